/*
 * Runs a level-1 menu of centred buttons where picking an entry records its playlist as the
 * current feature playlist, and the button at index 2 acts as back. On start, the radio button
 * tagged with the current feature playlist is enabled and the start request is pointed at index 2.
 * When the project's Studio value is 1, the start draw also recomputes the visible range and
 * position and syncs the parent and top menus. A radio choice moves the highlight to index 2,
 * selects that radio within the visible range, and dispatches the radio's notification.
 */
package Menus.Menus.ProjectMenus;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.FeaturePlaylist;
import unnamed.MenuRegistry;
import unnamed.NotificationController;
import unnamed.PlaylistTarget;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

public class PlayMovieMenu extends CurrentTemplateMenu implements BookmarkMenuListener {

    public RadioButtonGroup mRadioBGroup;

    /**
     * Constructor for playback menu
     *
     * @param parentMenu parentMenu
     */
    public PlayMovieMenu(BaseMenu parentMenu) {
        super();

        mMenuID = 27;
        setSelectedButton(0);

        mRadioBGroup = new RadioButtonGroup();

        menuLevel = 1;

        mParentMenu = parentMenu;

        mCenterButtons = true;
    }

    public void OnStartDraw(StartState args) {
        if (PlaybackProject.getInstance().Studio == 1) {
            setSelectedBtnByID(args.buttonId);
            // The flag is raised only for the AdjustFromIndex call.
            EnableUpdatingmFromIndex = true;
            AdjustFromIndex();
            EnableUpdatingmFromIndex = false;
            CalculatePosition();
            mParentMenu.setSelectedBtnByID(mParentButtonID);
            mParentMenu.AfterLoad();
            ((TopMenu) MenuRegistry.menus[0]).SetTopMenuButtonList(-2);
        }

        super.OnStartDraw(args);
    }


    public int[] listeningOn() {
        return new int[]{38, 40, 39, 37, 10, 4000, 4001};
    }

    public void OnOK() {
        // Any index other than 2 must implement PlaylistTarget; its playlist is stored before the
        // base OnOK runs.
        if (mSelectedButton == 2) //BACK
            super.OnOK();
        else {
            FeaturePlaylist.setCurrentFeaturePLID(((PlaylistTarget) buttonList[mSelectedButton])
                    .getTargetPlaylist());
            super.OnOK();
        }
    }

    public void OnOkTargetPL(String targetPlaylist){
        // The argument is ignored, and the ID stored by OnOK is passed on instead.
        super.OnOkTargetPL(FeaturePlaylist.getCurrentFeaturePLID());
    }

    public void OnOkRadioTarget(BaseRadioButton radioButton){
    	mDrawer.beginDraw();
        // The highlight is erased on the current button, moved to index 2 and drawn there, all in
        // one drawing pass.
        DrawSelection(true, true);
        setSelectedButton(2);
        DrawSelection(false, true);

        (radioButton).getRadioButtonGroup().selectButtonInRange(
        		radioButton, true, mFromIndex,
                        mToIndex, mDrawer);

        mDrawer.endDraw();

        // The notification goes out after endDraw, once the new state is drawn.
        NotificationController.getInstance().dispatchMessage(
                (radioButton).getTargetNotificationStruct());
    }

    public void OnStart(StartState args) {
        // enable the radio button of the current feature playlist
        Button btn = getBtnByTag(FeaturePlaylist.getCurrentFeaturePLID());
        if (btn != null) {
            ((BaseRadioButton) btn)
                    .SetIsEnabled(true, mDrawer);
        }
        if (buttonList != null && buttonList.length >= 3)//Back
        {
            // With at least three buttons, the start request is redirected to index 2's ID,
            // whatever ID the caller asked for.
            args.buttonId = buttonList[2].getID();
        }

        super.OnStart(args);
    }

    public void onExit(boolean fade) {
        mDrawer.beginDraw();
        // The selection is drawn with true in its own drawing pass before the base exit.
        DrawSelection(true);
        mDrawer.endDraw();
        super.onExit(fade);
    }

    public void initCrankTemplateMenuSpecificVars() {
        mFirstButtonAnimationIndex = 30;
        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 16;
    }

    public void initWARTemplateMenuSpecificVars() {
        mNumberOfShowableButtons = mNumberOfButtons;
        super.initWARTemplateMenuSpecificVars();
    }
}
