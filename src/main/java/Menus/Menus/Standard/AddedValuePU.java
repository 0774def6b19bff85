/*
 * Implements a popup menu whose active buttons switch among three lists. The first is a two-button
 * main list and the second, used while the popup-menu flag is set, puts a resume button ahead of
 * the same two buttons. The third is a one-image-button SD list, used when the Studio flag is 1
 * and playback is not HD. SetButtonsList picks the active list, resets the visible window and
 * fonts, then calls init. It runs at construction and again on each OnStartFromParent, which also
 * registers for event 1101 and starts the popup timer; onExit unregisters. OnOK sends the
 * main-menu button to the top menu, the resume button to ResumeFeature and every other ID to the
 * superclass.
 */
package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.Implementations.WarTopMenu;

import unnamed.AppStateStore;
import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.MenuUtils;
import unnamed.MoviePlayer;
import unnamed.NotificationController;
import unnamed.PlaybackProject;
import unnamed.StringTable2;
import unnamed.ImageRepository;
import unnamed.TextBlock;

/**
 * AddedValuePU class.
 * This class is used to implement PopUp menu behavior.
 */

public class AddedValuePU extends WarTopMenu implements BookmarkMenuListener
{
    /** Buttons shown when not in the popup menu. */
    public Button[] buttonList1;

    /** Buttons shown when in the popup menu. */
    public Button[] buttonList2;

    /** Buttons of the SD menu. */
    public Button[] buttonlist_SPE_SD;

    /** Number of buttons in group 1. */
    public byte MAIN_BTN_COUNT;

    /** Number of buttons in group 2. */
    public byte PU_BTN_COUNT;

    /**
     * Created only when IfHasSpeSD holds during InitializeButtons; it belongs to no button list,
     * and SetButtonsList re-anchors it under the same condition.
     */
    public ImageButton SD_CloseButton;
    public ImageButton HD_CloseButton;
    public ImageButton HD_selectorButton;
    /**
     * Background for the non-SD layout; it stays null when MenuAssets.tier1Underlay is null, and
     * SetButtonsList copies it into mMenuBG.
     */
    public ImageButton HD_mMenuBG;
    /**
     * Read by IfHasSpeSD together with the Studio flag to decide whether the SD buttons are
     * created.
     */
    public boolean hasSD = true;
    /** Constructor */
    public AddedValuePU(BaseMenu mParentMenu)
    {
        super(null);
        // Builds the buttons, selects the first and picks the active list, so buttonList is set
        // before any start call.
        initializePUMenu();
    }

    /** Initialize buttons */
    public void InitializeButtons()
    {
        // The counts size the two lists below; SetButtonsList later recomputes the maximum from
        // the array lengths.
        MAIN_BTN_COUNT = 2;
        PU_BTN_COUNT = 3;
        mMenuID = 7;
        buttonList1 = new Button[MAIN_BTN_COUNT];
        // The byte passed in (-12 here) is the ID that OnOK switches on.
        buttonList1[0] = new TextButton(StringTable2.getInstance().getText("av_mm"), (byte)-12, ButtonProperties.TOPMENU_NORMAL_FONT);
        buttonList1[1] = new TextButton(StringTable2.getInstance().getText("av_close"), (byte)-9, ButtonProperties.TOPMENU_NORMAL_FONT);
        buttonList1[1].setID((byte)-9);
        buttonList2 = new Button[PU_BTN_COUNT];
        buttonList2[0] = new TextButton(StringTable2.getInstance().getText("av_res"), (byte)-13, ButtonProperties.TOPMENU_NORMAL_FONT);
        // buttonList2 holds the same two button objects as buttonList1, not copies, so button
        // state, anchor or fade set through one list shows in the other.
        buttonList2[1] = buttonList1[0];
        buttonList2[2] = buttonList1[1];

        if (IfHasSpeSD())
        {
            buttonlist_SPE_SD = new Button[1];
            // The SD home button carries the same -12 ID as the text main-menu button, so OnOK
            // treats both alike.
            buttonlist_SPE_SD[0] = new ImageButton(ImageRepository.getInstance().getRegion("av_sd_pu_home_n"), (byte) -12, 0, 0.5f);
            ((ImageButton) buttonlist_SPE_SD[0]).setImages(ImageRepository.getInstance().getRegion("av_sd_pu_home_n"),
                    ImageRepository.getInstance().getRegion("av_sd_pu_home_s"),
                    ImageRepository.getInstance().getRegion("av_sd_pu_home_a"));

            // Its -9 ID matches the text close button's ID.
            SD_CloseButton = new ImageButton(ImageRepository.getInstance().getRegion("av_sd_pu_x_n"), (byte) -9, 0, 0.5f);
            SD_CloseButton.SetButtonState((byte) 0);
            SD_CloseButton.setImages(ImageRepository.getInstance().getRegion("av_sd_pu_x_n"),
                    ImageRepository.getInstance().getRegion("av_sd_pu_x_s"),
                    ImageRepository.getInstance().getRegion("av_sd_pu_x_a"));
        }
        // With counts 2 and 3 this gives 3.
        mMaxNumOfShowableButtons = Math.max(MAIN_BTN_COUNT,PU_BTN_COUNT);

        // Only built when the underlay image exists; otherwise the HD layout has no background.
        HD_mMenuBG =  MenuAssets.tier1Underlay==null ?null:new ImageButton(MenuAssets.tier1Underlay,0, 0);
        // calculateSpaceBetweenButtons returns this stored value, so the gap between buttons is
        // 200.
        mSpaceBetweenButtons = 200;
    }

    /** Initialize the popup menu related variable */
    public void initializePUMenu()
    {
        // The popup flag and title are set before the buttons are built.
        mIsAPopupMenu = true;
        mMenuTitle = new TextBlock("Pop Up Menu", ButtonProperties.TITLE_FONT);

        InitializeButtons();
        // set selected button
        setSelectedButton(0);
        // SetButtonsList needs buttonList1 and buttonList2, which InitializeButtons has just
        // built.
        SetButtonsList();
    }

    public void onExit()
    {
        // Undoes the 1101 registration made in OnStartFromParent, and clears both arrow flags
        // before ExitPU runs.
        NotificationController.getInstance().unregisterEvent(1101, this);
        NotificationController.getInstance().unregister(this);
        mbDownArrowShown = false;
        mbUpArrowShown = false;
        ExitPU();
    }

    /** @inheritdoc */
    public void OnOK()
    {
        // Dispatch is by button ID rather than index, so the same action fires from any list
        // holding a button with that ID.
        switch(buttonList[mSelectedButton].getID())
        {
        case (byte)-12:
            ExitPU();
            // The top menu's list and the current menu are reset to 0 only while the popup flag is
            // set.
            if (MenuProperties.GetIsInPUMenu() == true)
            {
                ((TopMenu)MenuRegistry.menus[0]).SetTopMenuButtonList(0);
                AppStateStore.getInstance().setCurrentMenu(0);
            }
            // on main menu and resume btn needs posting different event
            if (!BaseMenu.mIsOnPlayer)
            {
                // Both branches dispatch 2009 with the active disc's top-menu playlist ID. Off the
                // player, a menu event with code 3 is also posted for the current menu, which may
                // just have been set to 0 above.
                NotificationController.getInstance().dispatch(2009, PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID);
                MenuUtils.postMenuEvent(AppStateStore.getInstance().getCurrentMenu(), 3);
            }
            else
            {
                NotificationController.getInstance().dispatch(2009, PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID);
            }
            break;
        // The resume button exists only in buttonList2; it dispatches 2010 through ResumeFeature.
        case (byte) (-13):
            ResumeFeature(2010);
            break;
        // Every other ID, including the -9 close button, is handled by the superclass.
        default:
            super.OnOK();
            break;
        }
    }

    /** Moves the selector to the specified button position without any animation. */
    public void resetSelectorPosition()
    {
        //ignore in Added Value Menu
    }

    /** @inheritdoc */
    public void OnStart(StartState inputData)
    {
        super.OnStart(inputData);
    }

    public void CalculatePosition()
    {
        super.CalculatePosition();
    }

    private void CalculateButtonsScaleAndPosition(int FirstIndex)
    {
        // Centres the menu horizontally: for a 1920-wide screen and a 600-wide menu, x = (1920 -
        // 600) / 2 = 660.
        int menu_width = calculateMenuWidth();

        mMenuOriginalPosition.x = (BdXlet.getWidth() - menu_width) / 2;
        // Slot 0 is centred on the vertical bar: bar centre minus half the width of the first
        // visible button.
        mButtonPosition[0].x = VerticalBarRectangle.x + VerticalBarRectangle.width / 2 - buttonList[FirstIndex].getWidth() / 2;
        if (mMenuBG != null)
        {
            // With a background, the row sits half the background's height below its top; without
            // one, a fixed 15 px below.
            mButtonPosition[0].y = mBGPosition.y + mMenuBG.getHeight() / 2;
        }
        else
        {
            // if no bg, arbitrary offset
            mButtonPosition[0].y = mBGPosition.y + 15;
        }
        // Slot 1 starts 40 px right of the bar's right edge, on the same row as slot 0.
        mButtonPosition[1].x = VerticalBarRectangle.x + VerticalBarRectangle.width + 40;
        mButtonPosition[1].y = mButtonPosition[0].y;
        mSpaceBetweenButtons = calculateSpaceBetweenButtons();
        // From slot 2 on, each slot is placed right of the previous one, by the previous button's
        // width plus the spacing, and drawn at normal scale.
        for (int i = 2; i < mNumberOfShowableButtons; i++)
        {
            int index = IndexHelper(i + FirstIndex);
            mScale_Of_Position[i] = NORMAL_SCALE;
            buttonList[index].SetScale(NORMAL_SCALE);
            mButtonPosition[i].y = mButtonPosition[0].y;
            // When the wrapped index is 0, it is set to the button count so index - 1 names the
            // last button, the one drawn just before it.
            if (index == 0)
            {
                index = mNumberOfShowableButtons;
            }

            mButtonPosition[i].x = mButtonPosition[i - 1].x + buttonList[index - 1].getWidth() + mSpaceBetweenButtons;

        }

        // The first and last slots are recorded for use outside this method.
        mFirstButtonPosition.x = mButtonPosition[0].x;
        mFirstButtonPosition.y = mButtonPosition[0].y;
        mLastButtonPosition.x = mButtonPosition[mNumberOfShowableButtons-1].x;
        mLastButtonPosition.y = mButtonPosition[mNumberOfShowableButtons - 1].y;
    }

    /** @inheritdoc */
    public void OnStartFromParent(StartState inputData)
    {
        // Crank values are chosen first and the list is reselected, because the popup flag may
        // differ from its state at construction.
        initCrankTemplateMenuSpecificVars();
        // determine Added Value Menu type
        SetButtonsList();
        NotificationController.getInstance().registerEvent(1101, this);
        super.OnStartFromParent(inputData);
        // The popup timer starts only after the superclass start has run.
        StartPUTimer();
    }

    /**
     * Checks the studio flag and whether the SD menu is available.
     */
    public boolean IfHasSpeSD()
    {
        // True only when Studio is 1 and hasSD is set.
        if (PlaybackProject.getInstance().Studio == 1 && hasSD == true)
            return true;

        return false;
    }

    /**
     * Checks the studio flag and whether playback is not HD.
     */
    public boolean IsSpeGlobalSD()
    {
        // True only when Studio is 1 and the player reports non-HD playback.
        if (PlaybackProject.getInstance().Studio == 1 && MoviePlayer.getInstance().IsHD() == false)
            return true;
        return false;
    }

    /** Set correct popup menu buttons list */
    public void SetButtonsList()
    {
        // Recomputed from the array lengths: 2 and 3 give 3.
        mMaxNumOfShowableButtons = Math.max(buttonList1.length, buttonList2.length);
        if (buttonList != null)
        {
            // Buttons of the list being replaced are reset to state 0 so none stays highlighted if
            // that list is shown again.
            for (int i = 0; i < buttonList.length; i++)
            {
                buttonList[i].SetButtonState((byte) 0);
            }
        }

        // SD layout: no background and the single-button SD list.
        if (IsSpeGlobalSD())
        {
            mMenuBG = null;
            mNumberOfButtons = buttonlist_SPE_SD.length;
            buttonList = buttonlist_SPE_SD;
        }
        else
        {
            mMenuBG = HD_mMenuBG;
            // The popup flag picks the three-button list; otherwise the two-button list is used.
            if (MenuProperties.GetIsInPUMenu() == true)
            {
                mNumberOfButtons = buttonList2.length;
                buttonList = buttonList2;
            }
            else
            {
                mNumberOfButtons = buttonList1.length;
                buttonList = buttonList1;
            }
        }
        // Every active button is visible: the window runs from 0 to n - 1, e.g. 0 to 2 for the
        // three-button list.
        mNumberOfShowableButtons = mNumberOfButtons;
        mFromIndex = 0;
        mToIndex = mNumberOfShowableButtons - 1;

        for (int i = 0; i < buttonList.length; i++)
        {
            // Only text buttons get the vertical offset and top-menu fonts; the SD image button is
            // skipped.
            if (buttonList[i] instanceof TextButton)
            {
                ((TextButton)buttonList[i]).setTextVertCompensation(-15);
                ((TextButton)buttonList[i]).setFonts(ButtonProperties.TOPMENU_NORMAL_FONT, ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.TOPMENU_ACTIVATED_FONT);
            }
        }

        if (IfHasSpeSD())
        {
            SD_CloseButton.SetAnchor(0, 0.5f);
        }
        // init runs last, after the list, counts and window are set.
        init();
    }

    // Resume applications and dispatches an event.
    // Parameter nEvent the event to dispatch after resuming.
    public void ResumeFeature(int nEvent)
    {
        // The selected button is reset to state 0 before the popup exits, then the event is
        // dispatched with null data.
        buttonList[mSelectedButton].SetButtonState((byte) 0);
        ExitPU();
        NotificationController.getInstance().dispatch(nEvent, null);
    }

    public void PlayOkSound()
    {
        MenuUtils.playActivateSound();
    }

    // This function groups all non-crank menu specific initializations
    /** @inheritdoc */
    public void initWARTemplateMenuSpecificVars()
    {
        // All buttons are made showable before the superclass setup runs.
        mNumberOfShowableButtons = mNumberOfButtons;

        if (buttonList1 != null)
        {
            for (int i = 0; i < buttonList1.length; i++)
            {
                // Buttons shared by both lists get the same anchor, fade and alignment twice, with
                // identical values.
                buttonList1[i].SetAnchor(0, 0.5f);
                buttonList1[i].setFade(mNormalFadeLevel, 1.0f, 1.0f);
                if (buttonList1[i] instanceof TextButton)
                {
                    ((TextButton)buttonList1[i]).setTextHorizAlignment(2);
                }
            }
        }

        if (buttonList2 != null)
        {
            for (int i = 0; i < buttonList2.length; i++)
            {
                buttonList2[i].SetAnchor(0, 0.5f);
                buttonList2[i].setFade(mNormalFadeLevel, 1.0f, 1.0f);
                if (buttonList2[i] instanceof TextButton)
                {
                    ((TextButton)buttonList2[i]).setTextHorizAlignment(2);
                }
            }
        }

        super.initWARTemplateMenuSpecificVars();

    }

    // This function groups all crank menu specific initializations
    /** @inheritdoc */
    public void initCrankTemplateMenuSpecificVars()
    {
        // Only the first animation index differs: 30 in the popup menu, 35 otherwise.
        if (MenuProperties.GetIsInPUMenu() == true)
        {
            mNumberOfAnimationPoints = 16;
            mFirstButtonAnimationIndex = 30;
            mOriginalButtonAnchorX = 0.4f;
            mOriginalButtonAnchorY = 0.5f;
        }
        else
        {
            mNumberOfAnimationPoints = 16;
            mFirstButtonAnimationIndex = 35;
            mOriginalButtonAnchorX = 0.4f;
            mOriginalButtonAnchorY = 0.5f;
        }
    }

    /** Re-initializes the crank menu (like recalculate positions). */
    public void ReInitializeCrankMenu()
    {
        // Re-runs init, which recomputes layout for the current button list.
        init();
    }

    public boolean receive(int eventID, Object eventData)
    {
        // The down key is consumed without action.
        if (eventID == 40)
        {
            // Returning true here means the superclass never receives event 40.
            return true;
        }

        return super.receive(eventID, eventData);
    }

    public int calculateSpaceBetweenButtons()
    {
        // Returns the 200 stored in InitializeButtons.
        return mSpaceBetweenButtons;
    }
}
