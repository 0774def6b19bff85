/*
 * Menu for extended and alternate content with a hidden extra. Receiving key code 39 while the
 * button with ID -58 is selected draws an easter egg image over the menu. While the image is
 * shown, receive captures the next key: code 10 plays the SF_Easter Egg playlist, and any other
 * code erases the image and redraws the buttons, arrows and selection. The flag is cleared on each
 * start. Studio 1 projects also refresh the top menu button list before start drawing.
 */
package Menus.Menus.ProjectMenus;

import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRepository;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

public class EXTENDED_ALTERNATE_MENU extends CurrentTemplateMenu implements BookmarkMenuListener {
	public RadioButtonGroup mRadioBGroup;

	public int SelectedIndexInsideCommentaryButton = 0;

	/**
	 * True only between showEasterEgg and the next received key or the next start.
	 */
	public boolean bEasterEggShown = false;
	public ImageButton mEasterEggButton = null;

	/**
	 * Constructor.
	 * Set the menu information and Objects.
	 */
	public EXTENDED_ALTERNATE_MENU(BaseMenu BParent) {
		super();

		bEasterEggShown = false;
		mMenuID = 28;
		setSelectedButton(0);
		menuLevel = 2;
		mParentMenu = BParent;
		mRadioBGroup = new RadioButtonGroup();
		mStreamSettingsID = "SFPlaylist_StreamProfile_3";
		mMenuBG = new ImageButton(MenuAssets.menuSlotE, 0.0F, 0.0F);
		mMenuOriginalPosition = new Point(468, 374);
		mEasterEggButton = new ImageButton(ImageRepository.getInstance().getRegion("easteregg"), 0.0F, 0.0F);
	}

	/**
	 * Reset the easter egg state when the menu starts.
	 */
	public void OnStart(StartState oldMenu) {
		bEasterEggShown = false;

		super.OnStart(oldMenu);
	}

	/**
	 * For studio 1, update the top menu button list before drawing.
	 */
	public void OnStartDraw(StartState nextMenu) {
		if (PlaybackProject.getInstance().Studio == 1)
			((TopMenu)MenuRegistry.menus[0]).SetTopMenuButtonList(-6);
		super.OnStartDraw( nextMenu );
	}

	public int[] listeningOn() {
		int[] listenList = { 38, 40, 39,
					37, 10,
					4000,4001 };
		return listenList;
	}

	/**
	 * Redraw the selection before leaving the menu.
	 */
	public void onExit(boolean isCurrent) {
		mDrawer.beginDraw();
		DrawSelection(true);
		mDrawer.endDraw();
		super.onExit(isCurrent);
	}

	/**
	 * {@inheritDoc}.
	 * Set the button animation values.
	 */
	public void initCrankTemplateMenuSpecificVars() {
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
	public void initWARTemplateMenuSpecificVars() {
		mNumberOfShowableButtons = mNumberOfButtons;
		super.initWARTemplateMenuSpecificVars();
	}

    public boolean receive(int key_code, Object obj) {
		// while the easter egg is shown, OK plays it and any other key closes it
		if (bEasterEggShown ) {
			// The flag is reset before either branch, so the next key after this one is handled
			// normally.
			bEasterEggShown = false;
			if (key_code == 10)
				OnOkTargetPL("SF_Easter Egg");
			else
				CloseEasterEgg();
			return true;
		}
		else if ((key_code == 39) && (buttonList[mSelectedButton].getID() == -58)) {
			showEasterEgg();
		}
		return super.receive(key_code, obj);
    }

	private void showEasterEgg() {
		// The current button is drawn in state 2 before the image goes on top at 1130,727. The
		// flag is set last, so only later keys are captured.
		DrawButtonState((byte)2);
		mDrawer.beginDraw();
		mEasterEggButton.Draw(1130,727, mDrawer);
		mDrawer.endDraw();
		bEasterEggShown = true;
	}

	private void CloseEasterEgg() {
		mDrawer.beginDraw();
		// The image's own rectangle is cleared in a separate draw pass before the menu is redrawn.
		ClearRect(mEasterEggButton.getDrawnRect());
		mDrawer.endDraw();

		mDrawer.beginDraw();
			// State 1 replaces the state 2 set in showEasterEgg. Buttons and arrows are cleared
			// and redrawn, so no part of the image stays visible.
			buttonList[mSelectedButton].SetButtonState((byte)1);
			clearMenuButtons(true);
			ClearArrows(true);
			DrawMenuButtons(true);
			DrawUpperArrow(1.0F);
			DrawDownArrow(1.0F);
			DrawSelection(false, true);
		mDrawer.endDraw();
	}

}
