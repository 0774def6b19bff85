/*
 * Menu for deleted and extended scenes. It uses a fixed stream profile, a shared RadioButtonGroup
 * and, when MenuAssets.menuSlotE is loaded, that slot as background. Before start drawing, studio
 * 1 projects make the TopMenu at MenuRegistry.menus[0] update its button list with -6, so that
 * entry must be a TopMenu. On exit, the selection is redrawn in its own draw pass before the
 * inherited exit.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.OnOffRadioButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;

import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

public class DeletedScenesMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
	private OnOffRadioButton mOnOffBtn;
	public RadioButtonGroup mRadioBGroup;
	public int SelectedIndexInsideCommentaryButton = 0;

	/**
	 * Constructor.
	 * Set the menu information and Objects.
	 */
	public DeletedScenesMenu(BaseMenu BParent)
	{
		super();
		mMenuID = 15;
		setSelectedButton(0);

		mMenuCaption = new TextButton( "DELETED AND\nEXTENDED SCENES", ButtonProperties.TITLE_FONT);
		((TextButton)mMenuCaption).setTextLinesAlignment(2);
		menuLevel = 2;
		mParentMenu = BParent;
		mRadioBGroup = new RadioButtonGroup();

		mStreamSettingsID = "SFPlaylist_StreamProfile_DS";


		// When the slot image is not loaded, mMenuBG is left as the parent set it instead of being
		// built from null.
		if(MenuAssets.menuSlotE != null)
		{
			mMenuBG = new ImageButton(MenuAssets.menuSlotE, 0.0F, 0.0F);

		}
		mMenuOriginalPosition = new Point(468,374);
	}

	/**
	 * For studio 1, update the top menu button list before drawing
	 */
	public void OnStartDraw(StartState nextMenu)
	{
		// The top menu update runs before super.OnStartDraw, so it is in place when drawing
		// begins.
		if (PlaybackProject.getInstance().Studio == 1)
		{
			((TopMenu)MenuRegistry.menus[0]).SetTopMenuButtonList(-6);
		}

		super.OnStartDraw( nextMenu );
	}

	public int[] listeningOn()
	{
		int[] listenList = { 38, 40, 39,
					37, 10,
					4000,4001 };

		return listenList;
	}

	/**
	 * Redraw the selection before leaving the menu.
	 */
	public void onExit(boolean isCurrent)
	{
		mDrawer.beginDraw();
		DrawSelection(true);
		mDrawer.endDraw();

		super.onExit(isCurrent);
	}

	/**
	 * {@inheritDoc}.
	 * Set the button animation values.
	 */
	public void initCrankTemplateMenuSpecificVars()
	{
		mFirstButtonAnimationIndex = 30;
		mOriginalButtonAnchorX = 0.4f;
		mOriginalButtonAnchorY = 0.5f;
		mNumberOfAnimationPoints = 16;
	}

	/**
	 * {@inheritDoc}.
	 * Init the visibility vars.
	 * Call parent initWARTemplateMenuSpecificVars(...).
	 */
	public void initWARTemplateMenuSpecificVars()
	{
		// Every button is showable at once.
		mNumberOfShowableButtons = mNumberOfButtons;

        super.initWARTemplateMenuSpecificVars();
	}

}
