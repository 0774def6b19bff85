/*
 * Sets up a second-level menu with a two-line title caption. When the project's Studio flag is 1,
 * OnStartDraw selects the button named in the start state, recomputes layout, re-selects this
 * menu's button in the parent and sets the top menu's button list to -6 before the template's own
 * start drawing runs. The two branches differ on whether a scroll control exists: without one, the
 * start index of the visible window is re-adjusted and the parent menu also gets AfterLoad. The
 * menu subscribes to seven event codes, redraws its selection on exit, and supplies crank and WAR
 * template layout values.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;

import unnamed.BookmarkMenuListener;
import unnamed.MenuRegistry;
import unnamed.PlaybackProject;

/**
 * TrailersMenu class.
 * This class is used to implement the trailers menu behavior.
 */

public class TrailersMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
    /** Constructor */
    public TrailersMenu(BaseMenu mParentMenu)
    {
        mMenuID = 9;
        setSelectedButton(0);
        menuLevel = 2;

        this.mParentMenu = mParentMenu;

        mMenuCaption = new TextButton("ORIGINAL\nTHEATRICAL TRAILERS", ButtonProperties.TITLE_FONT);
        mMenuCaption.setTextLinesAlignment(2);
        mMenuOriginalPosition = new Point(468, 374);
    }

    public void OnStartDraw(StartState inputData)
    {
        if (mScrollCtrl != null)
        {
            if (PlaybackProject.getInstance().Studio == 1)
            {
                // The button to select comes from the start state and is set before
                // CalculatePosition runs.
                setSelectedBtnByID(inputData.buttonId);
                CalculatePosition();
                mParentMenu.setSelectedBtnByID(mParentButtonID);
                ((TopMenu) MenuRegistry.menus[0]).SetTopMenuButtonList(-6);
            }
            super.OnStartDraw(inputData);
        }
        else
        {
            if (PlaybackProject.getInstance().Studio == 1)
            {
                setSelectedBtnByID(inputData.buttonId);
                // The flag is raised only around AdjustFromIndex and lowered straight after, so
                // only this call runs with it enabled.
                EnableUpdatingmFromIndex = true;
                AdjustFromIndex();
                EnableUpdatingmFromIndex = false;
                CalculatePosition();
                mParentMenu.setSelectedBtnByID(mParentButtonID);
                // Only this branch, without a scroll control, calls AfterLoad on the parent.
                mParentMenu.AfterLoad();
                ((TopMenu) MenuRegistry.menus[0]).SetTopMenuButtonList(-6);
            }
            // Both branches reach the template's OnStartDraw whatever the Studio value is.
            super.OnStartDraw(inputData);
        }
    }

    /** @inheritdoc **/
    public int[] listeningOn()
    {
        // Each call returns a new array, so a caller that edits it does not change the set the
        // menu reports.
        return new int[] {38,
                40,
                39,
                37,
                10,
                4000,
                4001};
    }

    /** @inheritdoc **/
    public void onExit(boolean isBookmarkExitingIntroLocation)
    {
        // The selection redraw is bracketed by beginDraw/endDraw so it is committed before the
        // superclass exit handling runs.
        mDrawer.beginDraw();

        DrawSelection(true);

        mDrawer.endDraw();

        super.onExit(isBookmarkExitingIntroLocation);
    }

    /** @inheritdoc */
    public void initCrankTemplateMenuSpecificVars()
    {
        // Crank layout values: animation starts at point 30 of 16 points, with the button anchor
        // at 40% across and mid-height.
        mFirstButtonAnimationIndex = 30;

        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;

        mNumberOfAnimationPoints = 16;
    }

    /** @inheritdoc */
    public void initWARTemplateMenuSpecificVars()
    {
        // Set before the superclass call so that call runs with every button counted as showable.
        mNumberOfShowableButtons = mNumberOfButtons;

        super.initWARTemplateMenuSpecificVars();
    }
}
