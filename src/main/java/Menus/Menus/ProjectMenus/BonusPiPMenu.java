/*
 * Lets the user pick a feature playlist with radio buttons tied to the disc's default feature
 * stream profile. OnStart preselects the button tagged with the current feature playlist ID, if
 * one matches. OnOK always stores the chosen playlist as current. In the pop-up menu it starts
 * that playlist only when it differs from a non-null previous one; elsewhere it defers to the
 * inherited OnOK.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.FeaturePlaylist;
import unnamed.PlaybackProject;
import unnamed.PlaylistTarget;
import unnamed.RadioButtonGroup;

public class BonusPiPMenu extends CurrentTemplateMenu implements BookmarkMenuListener{

	public RadioButtonGroup mRadioBGroup;

	/**
	 * Constructor
	 * Set the menu information
	 */
	public BonusPiPMenu(BaseMenu BParent)
	{
		super();
		mMenuID = 31;
		setSelectedButton(0);
		menuLevel = 2;
		mRadioBGroup = new RadioButtonGroup();


		mStreamSettingsID = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();

		mParentMenu = BParent;
	}

	public int[] listeningOn()
	{

		int[] listenList = { 38, 40, 39,
					37, 10, 4000, 4001 };

		return listenList;
	}


	/**
	 * Select and enable the button of the current feature playlist
	 */
	public void OnStart( StartState oldMenu )
	{
		Button selectedBTN = (Button)getBtnByTag(FeaturePlaylist.getCurrentFeaturePLID());
		if(selectedBTN!= null)
		{
			// Writing the ID into the start state makes the inherited OnStart begin on this
			// button. With no match, the start state is left as it came.
			oldMenu.buttonId = selectedBTN.getID();
			((BaseRadioButton) selectedBTN).SetIsEnabled(true,mDrawer);
		}

		super.OnStart(oldMenu);
	}

	/**
	 * {@inheritDoc}.
	 * Set the selected featurePL; in the pop-up menu, start it when it changed.<br>
	 */
	public void OnOK() {
		String oldPLID = FeaturePlaylist.getCurrentFeaturePLID();
		// The selected button must implement PlaylistTarget, or this cast throws.
		String newPLID = ((PlaylistTarget)buttonList[mSelectedButton]).getTargetPlaylist();
		FeaturePlaylist.setCurrentFeaturePLID(newPLID);

		if(MenuProperties.GetIsInPUMenu())
		{
			PlayOkSound();
			if (oldPLID != null && !oldPLID.equals(newPLID))
			{
				OnOkTargetPL(newPLID);
			}
		}
		else
		{
			super.OnOK();
		}
	}
}
