/*
 * Sets up a level-2 sub-menu with its own background slot and a fixed starting point of (468,
 * 374), and changes how it starts and exits on top of CurrentTemplateMenu. When the project's
 * Studio value is 1, the start draw first reselects the requested button, recomputes the visible
 * range and position, and syncs the parent menu and the top menu; the base drawing runs in every
 * case.
 */
package Menus.Menus.ProjectMenus;

import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;

import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.PlaybackProject;

public class ExtendedInterviewsMenu extends CurrentTemplateMenu implements BookmarkMenuListener {
    public ExtendedInterviewsMenu(BaseMenu parent) {
        super();

        mMenuID = 24;
        setSelectedButton(0);
        menuLevel = 2;
        mParentMenu = parent;
        mMenuBG = new ImageButton(MenuAssets.menuSlotE, 0.0F, 0.0F);

        mMenuOriginalPosition = new Point(468, 374);
    }

    public void OnStartDraw(StartState args) {
        if (PlaybackProject.getInstance().Studio == 1) {
            setSelectedBtnByID(args.buttonId);
            // The flag is raised only around AdjustFromIndex and lowered again before the position
            // is recalculated.
            EnableUpdatingmFromIndex = true;
            AdjustFromIndex();
            EnableUpdatingmFromIndex = false;
            CalculatePosition();
            // The parent is pointed at mParentButtonID and reloaded before the top menu gets -6,
            // so both sit behind this menu in a matching state.
            mParentMenu.setSelectedBtnByID(mParentButtonID);
            mParentMenu.AfterLoad();
            ((TopMenu) MenuRegistry.menus[0]).SetTopMenuButtonList(-6);
        }
        super.OnStartDraw(args);
    }

    public int[] listeningOn() {
        return new int[]{38, 40, 39, 37, 10, 4000, 4001};
    }

    public void onExit(boolean draw) {
        // This runs before the base exit and outside any other drawing pass, so it brackets its
        // selection drawing with its own beginDraw/endDraw.
        mDrawer.beginDraw();
        DrawSelection(true);
        mDrawer.endDraw();
        super.onExit(draw);
    }

    public void initCrankTemplateMenuSpecificVars() {
        mFirstButtonAnimationIndex = 30;
        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 16;
    }

    public void initWARTemplateMenuSpecificVars() {
        // all buttons are shown
        mNumberOfShowableButtons = mNumberOfButtons;
        super.initWARTemplateMenuSpecificVars();
    }

    public void OnOK() {
        super.OnOK();
    }
}
