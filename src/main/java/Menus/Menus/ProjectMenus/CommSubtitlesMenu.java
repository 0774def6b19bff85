/*
 * Offers subtitle stream choices as StreamRadioButtons that share one RadioButtonGroup and the
 * disc's default feature stream profile. On each start, it gives every button in the group the
 * slot background image, then marks the starting subtitle stream's button, then runs the inherited
 * start. On exit, it redraws the selection in its own begin and end draw pair before the inherited
 * exit.
 */
package Menus.Menus.ProjectMenus;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.StreamRadioButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;

import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

public class CommSubtitlesMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{

	public RadioButtonGroup mRadioBGroup;

	public CommSubtitlesMenu(BaseMenu BParent)
	{
		super();
		mMenuID = 11;
		setSelectedButton(0);
		menuLevel = 2;
		// This slot image is what setBGImageToButtons hands to every radio button on start.
		mMenuBG = new ImageButton(MenuAssets.menuSlotE, 0.0F, 0.0F);
		mMenuOriginalPosition = new Point(468,374);
		mParentMenu = BParent;
		mParentButtonID = 2;
		mRadioBGroup = new RadioButtonGroup();

		mStreamSettingsID = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
	}

	public int[] listeningOn()
	{
		int[] listenList = { 38, 40, 39,
					37, 10,
					4000,4001 };

		return listenList;
	}


	/**
	 * When the menu start we will set the slot background image on the radio buttons
	 * and mark the starting subtitle stream button
	 */
	public void OnStart( StartState oldMenu )
	{
		 setBGImageToButtons();
		 SetStartingSubStreamButton(oldMenu, mRadioBGroup);
		 super.OnStart(oldMenu);
	}

	/**
	 * Redraw the selection before leaving the menu
	 */
	public void onExit(boolean isCurrent)
	{
		mDrawer.beginDraw();
		DrawSelection(true);
		mDrawer.endDraw();

		super.onExit(isCurrent);
	}

	private void InitializeProjectButtons()
	{
		mNumberOfButtons = 5;
		buttonList = new Button[mNumberOfButtons];


		// Button 0 is built with 3003 and the tag STR_NO_ID, while buttons 1 to 4 use 2004 with
		// one stream tag each. Each byte ID equals the button's index.
		buttonList[0] = new StreamRadioButton(getItemText(0), (byte)0,3003,mStreamSettingsID,"STR_NO_ID",mRadioBGroup);
		buttonList[1] = new StreamRadioButton(getItemText(1), (byte)1,2004,mStreamSettingsID,"STRS_DIR_FRENCH",mRadioBGroup);
		buttonList[2] = new StreamRadioButton(getItemText(2), (byte)2,2004,mStreamSettingsID,"STRS_DIR_SPA_LA",mRadioBGroup);
		buttonList[3] = new StreamRadioButton(getItemText(3), (byte)3,2004,mStreamSettingsID,"STRS_DIR_POR_POR",mRadioBGroup);
		buttonList[4] = new StreamRadioButton(getItemText(4), (byte)4,2004,mStreamSettingsID,"STRS_DIR_DUTCH",mRadioBGroup);
	}

	/**
	 * {@inheritDoc}.
	 * Init the visibility vars.
	 * Call parent initWARTemplateMenuSpecificVars(...).
	 */
	public void initWARTemplateMenuSpecificVars()
	{
		// Makes every button visible at once, so the count follows mNumberOfButtons.
		mNumberOfShowableButtons = mNumberOfButtons;

        super.initWARTemplateMenuSpecificVars();
	}

	/**
	 * Set the background image of the slot , before drawing the Buttons
	 */
	public void setBGImageToButtons()
	{
		// Walks the group's array rather than buttonList and casts each member. So every button in
		// the group must be a StreamRadioButton, or a ClassCastException is thrown.
		Button[] RadioButtonList = mRadioBGroup.getButtonArray();

		for(int i=0;i<RadioButtonList.length;i++)
		{
			((StreamRadioButton)RadioButtonList[i]).setBGImage(mMenuBG);
		}
	 }

	public void OnOK()
	{
		super.OnOK();
   }


}
