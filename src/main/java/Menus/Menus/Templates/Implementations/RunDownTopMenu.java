package Menus.Menus.Templates.Implementations;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.ProjectMenus.BDLiveErrorMenu;
import Menus.Menus.Templates.RunDownTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.SharedState;
import unnamed.BdXlet;
import unnamed.PathAnimation;
import unnamed.ImageSequenceAnimation;
import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.ImageRegion;
import unnamed.BlurayConstants;
import unnamed.LinkEntry;
import unnamed.MenuUtils;
import unnamed.MenusAudioManager;
import unnamed.TextSelection;
import unnamed.ImageRepository;
import unnamed.MenuAssets;
import unnamed.BDLiveManager;
import unnamed.MenuRegistry;
import unnamed.ScreenUtil;
import unnamed.BdLiveUpdater;
import unnamed.BDLiveService;
import unnamed.AnimationListener;
import unnamed.ImageSequence;
import unnamed.ClickTarget;
import unnamed.AppStateStore;
import unnamed.PlaybackProject;

/**
 * Combines the RunDownTemplateMenu drawing and animation machinery with the AnimationListener and
 * BookmarkMenuListener interfaces; the fields below are shared by navigation, shuffle and BD-Live
 * code, so a change to one usually affects several methods.
 */
public class RunDownTopMenu extends RunDownTemplateMenu implements AnimationListener, BookmarkMenuListener {

    /**
     * Button set for the non-popup menu; SetButtonsList and SetTopMenuButtonList point buttonList
     * at it, and InitializeButtons expects an ImageButton at index 4.
     */
    public Button[] buttonList1 = null;
    /**
     * Button set for the popup menu, chosen by SetButtonsList when MenuProperties.GetIsInPUMenu()
     * is true; its -7 button gets the same BD-Live images as buttonList1.
     */
    public Button[] buttonList2 = null;

    /**
     * One ImageButton per selector frame, rebuilt by InitializeButtons and by SetButtonsList
     * whenever the frames exist.
     */
    private Button[] mAnimatedBtns = null;
    private int overshootDistance = 25;
    /**
     * Index of the selected button kept beside mSelectedButton; outEffect does nothing while it is
     * 0, and buildButtonsToMoveLeftArray and buildButtonsToMoveRightArray use it to split the row,
     * so it must lie between 0 and mNumberOfShowableButtons - 1 before a shuffle.
     */
    public int selectedButtonPosition;
    /**
     * Per-step pacing in milliseconds handed to ScreenUtil.sleepRemaining by the slide and lift
     * loops; raising it slows every shuffle animation in proportion.
     */
    private int sleepTime = 25;
    /**
     * Optional second background; when non-null it is drawn, faded, clicked and dropped together
     * with mMenuBG.
     */
    public ImageButton mSecondBG = null;
    /**
     * Offset of mSecondBG from the menu position, set in the constructor to 20 pixels above the
     * tier line; DrawMenuBG adds mMenuPosition to it on each draw.
     */
    public Point mSecondBGPostion = null;
    /**
     * When true the ring animation inside the selected button runs after navigation; when false
     * GoLeftOrRightRendering draws the selector statically on its first frame.
     */
    public boolean bSelectorAniamte;
    /**
     * Passed to ImageSequence in Animate as the repeat flag of the selector frame sequence.
     */
    public boolean bRepeatAnimation;
    /**
     * Enables the 9-step sliding selector in GoLeftOrRightRendering, used only for moves to an
     * adjacent button.
     */
    public boolean bSelectorAnimateInNavigation;
    public TextButton mDownloadedContentBtn = null;
    /**
     * True when the BD-Live button must show gray images; set by InitializeBDLiveStatus and
     * UpdateButtonFont from BdLiveUpdater state and read by SetButtonsList and SetButtonFonts.
     */
    private boolean mGrayStatus = false;
    /**
     * Thread running the loop from getGraphicsThread; set by startDiscRotating and reset to null
     * by stopDiscRotating.
     */
    private Thread DownloadingGraphicThread = null;
    /**
     * Frames cycled on the BD-Live button while a download runs; endDiscRotating also reads the
     * width of the first frame.
     */
    public ImageRegion[] DownloadingDiscGraphics;
    /**
     * Loop condition of the animation thread, written from other threads by startDiscRotating and
     * stopDiscRotating; volatile so the thread sees the cleared value, leaves its loop and lets
     * join return.
     */
    private volatile boolean mIsBdLiveAnimating = false;
    public ImageRegion mMessageBoxBG = MenuAssets.messageBoxBackground;
    public boolean isSelectorConstantInY = false;
    /**
     * When true, DrawMenuButtons and calculateButtonsPosition rotate the order so the selected
     * button fills slot 0; several methods set it false around a natural-order layout and set it
     * back to true only when EnableTopMenuShuffle is on.
     */
    public boolean isSelectedBtnFirst = true;
    /**
     * Chooses how BD-Live messages appear: true routes them through the error menu at
     * MenuRegistry.menus[26], false shows them through BDLiveService at getBdLiveMsgPosition.
     */
    public boolean BDliveErrorIsMenu;
    /**
     * Last list built by addCloseButtonToButtonList: the current buttons followed by mCloseButton.
     */
    public Button[] closeButtonList = null;
    public int pAnimationFrameIndex = 0;

    /**
     * Positions derive from mTierPosition of the superclass, so super() must run first; selection
     * starts at 0, and buttons scale to 1.0 when highlighted and 0.61 otherwise.
     */
    public RunDownTopMenu(BaseMenu mParentMenu) {
        super();
        bSelectorAniamte = true;
        bRepeatAnimation = false;
        bSelectorAnimateInNavigation = false;
        BDliveErrorIsMenu = false;
        mSecondBGPostion = new Point(0, mTierPosition - 20);
        mMenuOriginalPosition = new Point(0, mTierPosition);
        this.mParentMenu = mParentMenu;
        setSelectedButton(0);
        FirstTear = true;
        menuLevel = 0;
        HIGHLIGHTED_SCALE = 1.0f;
        NORMAL_SCALE = 0.61f;
        mSelectedButtonPosition = 0;
        // The selector starts on the last selector frame, the same frame OnOK shows on press; with
        // no frames selectorButton stays null, which is why every selector path checks for null.
        if (MenuAssets.selectorFrames != null) {
            selectorButton = new ImageButton(MenuAssets.selectorFrames[MenuAssets.selectorFrames.length - 1], 0.0f, 0.0f);
        }
        DownloadingDiscGraphics = ImageRepository.getInstance().getRegionArray("bdlive");
        SelectorPositionDelta = new Point(0, 0);
        // Rotated ordering is used exactly when shuffle is enabled.
        if (EnableTopMenuShuffle) {
            isSelectedBtnFirst = true;
        } else {
            isSelectedBtnFirst = false;
        }
    }

    public void DrawDownArrow(float fTrans) {
    }

    public void DrawUpperArrow(float fTrans) {
    }

    /**
     * Requires buttonList1 to hold an ImageButton at index 4 and MenuAssets.selectorFrames to be
     * non-null; it assigns the BD-Live images to that button, rebuilds the list through
     * SetButtonsList and then calls init so the layout uses the chosen list.
     */
    public void InitializeButtons() {
        mMenuID = 0;

        mAnimatedBtns = new Button[12];

        for (int i = 0; i < MenuAssets.selectorFrames.length; i++) {
            mAnimatedBtns[i] = new ImageButton(MenuAssets.selectorFrames[i]);
        }
        ((ImageButton) buttonList1[4]).setImages(MenuAssets.bdLiveNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);

        selectedButtonPosition = 0;
        SetButtonsList();

        init();

    }

    @Override
    public void SetTopMenuButtonList(int iLastSelectedButton) {
        for (int i = 0; i < mNumberOfShowableButtons; i++) {
            buttonList[i].SetButtonState((byte) 0);
        }
        mIsAPopupMenu = false;
        mNumberOfButtons = buttonList1.length;
        buttonList = buttonList1;
        mNumberOfShowableButtons = mNumberOfButtons;
        setSelectedBtnByID(iLastSelectedButton);
    }

    /**
     * Only touches mGrayStatus when the profile supports BD-Live; then BdLiveUpdater states 2 and
     * 7 keep the normal images and every other state grays the button. Without BD-Live in the
     * profile the previous value stays.
     */
    private void InitializeBDLiveStatus() {
        if (PlaybackProject.getInstance().IsProfileHasBdLive()) {
            mGrayStatus = false;
            int bdLiveState = BdLiveUpdater.getInstance().getState();
            switch (bdLiveState) {
                case 2:
                case 7:
                    mGrayStatus = false;
                    break;
                default:
                    mGrayStatus = true;
                    break;
            }
        }
   }

    /**
     * Rebuilds the selector frame buttons, applies BD-Live images, refreshes gray status, clears
     * old states, resets sound and close focus, then picks buttonList2 in the popup or buttonList1
     * otherwise.
     */
    public void SetButtonsList() {

        mMenuID = 0;

        if (MenuAssets.selectorFrames != null) {
            mAnimatedBtns = new Button[MenuAssets.selectorFrames.length];
            for (int i = 0; i < MenuAssets.selectorFrames.length; i++) {
                mAnimatedBtns[i] = new ImageButton(MenuAssets.selectorFrames[i]);
            }
        }

        // Images here follow mGrayStatus as it stands on entry, before InitializeBDLiveStatus
        // below refreshes it; SetButtonFonts later applies the refreshed value. This gray branch
        // keeps the colored focused and pressed images. Both lists must contain a button with ID
        // -7.
        if (!mGrayStatus) {
            ((ImageButton) getBtnByID(buttonList1, -7)).setImages(MenuAssets.bdLiveNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);
            ((ImageButton) getBtnByID(buttonList2, -7)).setImages(MenuAssets.bdLiveNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);
        } else {
            ((ImageButton) getBtnByID(buttonList1, -7)).setImages(MenuAssets.bdLiveGrayNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);
            ((ImageButton) getBtnByID(buttonList2, -7)).setImages(MenuAssets.bdLiveGrayNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);
        }

        selectedButtonPosition = 0;

        InitializeBDLiveStatus();

        // Runs over the list still current, so the outgoing list is left in state 0 before
        // buttonList is replaced.
        for (int i = 0; i < mNumberOfShowableButtons; i++) {
            buttonList[i].SetButtonState((byte) 0);
        }

        ResetSoundButton();
        ResetCloseButton();

        if (MenuProperties.GetIsInPUMenu()) {
            mIsAPopupMenu = true;
            buttonList = buttonList2;
            mNumberOfButtons = buttonList2.length;
        } else {
            mIsAPopupMenu = false;
            mNumberOfButtons = buttonList1.length;
            buttonList = buttonList1;
        }

        // Every button is showable; there is no scrolling window, matching CalculateFromToIndex.
        mNumberOfShowableButtons = mNumberOfButtons;
    }

    @Override
    public int[] listeningOn() {
        int[] events = {	38,
                            40,
                            10,
                            37,
                            39
        };
        return events;
    }

    /**
     * Returns true whenever the event is handled here, including events swallowed while the sound
     * button has focus; only unlisted IDs return the superclass result. A selector animation event
     * from BDLiveManager restarts the ring animation and bypasses the switch.
     */
    public boolean receive(int iEventID, Object aArgs) {

        if (BDLiveManager.isSelectorAnimationEvent(iEventID)) {
            StartAnimationInsideSelectedButton();
        } else {
            switch (iEventID) {
                // With the sound button already focused the event is consumed; a selected button
                // with ID -2 hands focus to the sound button; otherwise the superclass handles it.
                case 38:
                    if (mSoundButtonHasFocus) {
                        return true;
                    } else if (buttonList[mSelectedButton].getID() == -2) {
                        HandleSoundButton(iEventID);
                    } else {
                        super.receive(iEventID, aArgs);
                    }
                    break;
                // Only a selected button with ID -2 passes event 40 on; for any other button it is
                // consumed with no effect.
                case 40:
                    if (buttonList[mSelectedButton].getID() == -2) {
                        HandleSoundButton(iEventID);
                    }
                    break;
                // Focus decides the target: the sound button first, then the close button, then
                // the selected list button through OnOK.
                case 10:
                    if (mSoundButtonHasFocus) {
                        HandleSoundButton(iEventID);
                    } else if (mCloseButtonHasFocus) {
                        HandleCloseButton(iEventID);
                    } else {
                        OnOK();
                    }
                    break;
                // Left and right are blocked while the sound button holds focus, so focus must
                // return to the list first.
                case 37:
                    if (mSoundButtonHasFocus) {
                        return true;
                    }
                    GoLeftOrRight(true);
                    break;
                case 39:
                    if (mSoundButtonHasFocus) {
                        return true;
                    }
                    GoLeftOrRight(false);
                    break;
                // Download completion; aArgs must be a LinkEntry or null.
                case 1108:
                    OnBdLiveDownloadEnd((LinkEntry) aArgs);
                    break;
                default:
                    return super.receive(iEventID, aArgs);
            }
        }
        return true;
    }

    /**
     * Synchronized so concurrent events cannot interleave list swaps. In popup mode the close
     * button is appended for the duration of the move so selection can wrap onto and off it, then
     * removed again, with focus flags restored from the button finally selected.
     */
    public synchronized void GoLeftOrRight(boolean left) {
        int selectedId = buttonList[mSelectedButton].getID();
        boolean addClositButton = false;
        // Returns null outside popup mode, which skips both the append here and the removal at the
        // end.
        Button[] bkpButtonList = addCloseButtonToButtonList();
        if (bkpButtonList != null) {
            addClositButton = true;
            buttonList = bkpButtonList;
            mNumberOfButtons = buttonList.length;
            mNumberOfShowableButtons = mNumberOfButtons;
            init();
            CalculatePosition();
            // While the close or sound button has focus, mSelectedButton still points at a list
            // button, so the focus is translated into ID -9 or -16 and its flag cleared before the
            // step; the selector's clear rectangle is reset because it was not drawn there.
            if (mCloseButtonHasFocus) {
                selectedId = -9;
                mCloseButtonHasFocus = false;
                if (selectorButton != null) {
                    selectorButton.resetClearRect();
                }
            } else if (mSoundButtonHasFocus) {
                selectedId = -16;
                mSoundButtonHasFocus = false;
                if (selectorButton != null) {
                    selectorButton.resetClearRect();
                }
            }

            setSelectedBtnByID(selectedId);
        }

        // Kept so GoLeftOrRightRendering and StopAnimationInsideButton can redraw and stop the
        // button being left.
        mPreviousSelectedButton = mSelectedButton;
        if (left) {
            // Adding mNumberOfButtons keeps the left operand non-negative, because Java's % keeps
            // the sign of the dividend; with 5 entries, moving left from 0 gives (0 - 1 + 5) % 5 =
            // 4, which is the appended close button in popup mode.
            selectedButtonPosition = (mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons;
            setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
        } else {
            // Right wraps the other way: from index 4 of 5, (4 + 1) % 5 = 0.
            selectedButtonPosition = ((mSelectedButton + 1) % mNumberOfButtons);
            setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
        }
        // The navigation sound plays before the redraw when Button_Transition is set and after the
        // selector animation starts otherwise, so it plays exactly once per move.
        if (MenuProperties.Button_Transition) {
            PlayNavigationSound();
        }
        // Animations of the old selection stop before states and pixels change, otherwise they
        // would draw over the freshly rendered buttons.
        StopSelectionAnimation();
        StopAnimationInsideButton(mPreviousSelectedButton);

        SetPreviousAndCurrentBtnStates();
        // Buffering brackets only the rendering, so the whole move appears at once.
        EnableButtonBuffering(true);

        GoLeftOrRightRendering(left);

        EnableButtonBuffering(false);

        SelectionAnimation();
        if (!MenuProperties.Button_Transition) {
            PlayNavigationSound();
        }

        // The ID now selected is read before the close button is removed, because removal and init
        // can shift indices; an ID of -9 or -16 turns back into the matching focus flag.
        if (addClositButton) {
            int restoredId = buttonList[mSelectedButton].getID();
            buttonList = RemvoeCloseButtonFromButtonList();
            mNumberOfButtons = buttonList.length;
            mNumberOfShowableButtons = mNumberOfButtons;
            init();
            CalculatePosition();
            setSelectedBtnByID(restoredId);
            if (restoredId == -9) {
                mCloseButtonHasFocus = true;
            } else if (restoredId == -16) {
                mSoundButtonHasFocus = true;
            }
        }
        
    }

    public void SelectionAnimation() {
        StartAnimationInsideSelectedButton();
    }

    /**
     * A move counts as a direct jump when it lands on ID -9 or -16, leaves ID -9, or skips more
     * than one index, as a wrap from 0 to 4 does; direct jumps are drawn in place, while adjacent
     * moves get a sliding selector if bSelectorAnimateInNavigation is set.
     */
    public void GoLeftOrRightRendering(boolean isLeft) {

        boolean isForDirectJump = false;

        if (buttonList[mSelectedButton].getID() == -9 || 
            buttonList[mSelectedButton].getID() == -16 || 
            buttonList[mPreviousSelectedButton].getID() == -9 || 
            Math.abs(mSelectedButton - mPreviousSelectedButton) > 1){
            isForDirectJump = true;
        }
        
        
        // Animated path: skin, menu background and buttons are captured as a static background
        // with mDrawSelector off so the selector is not baked in, then the selector moves from the
        // previous button to the current one in 9 steps. Both points are raised by height times
        // anchor Y to turn the anchor point into the selector's drawing origin.
        if (bSelectorAnimateInNavigation && isForDirectJump == false) {
        
            mAnimator.reset();
            int numberOfSteps = 9;

            // calculate previous position (where the selector was before the move)
            Point previousPos = calculateSelectorPosition(mPreviousSelectedButton);
            Point currentPos = calculateSelectorPosition();

            previousPos.y -= (int) (selectorButton.getHeight() * selectorButton.getAnchorY());
            currentPos.y -= (int) (selectorButton.getHeight() * selectorButton.getAnchorY());

            mDrawSelector = false;

            MenuProperties.getInstance().UpdateBGOnJava();
            AddSkinAsBG();
            
            AddButtonAsBG(mMenuBG, false);
            AddMenuButtonsAsBG(false);
                        
            mDrawSelector = true;
            
            
            // Add selector animation
            MoveButton(selectorButton, previousPos, currentPos, 0, numberOfSteps);
            mAnimator.play(SharedState.counterA);
        } else {

            // Immediate path: erase the selector at its old spot, repaint the previous button and
            // its left neighbour, then the newly selected one.
            mDrawer.beginDraw();

            // clear selector's current position (don't forget that it still holds old position)
            DrawSelection(true, true);

            // clear previous position of the selected button
            ClearRect(buttonList[mPreviousSelectedButton].getDrawnRect());
            buttonList[mPreviousSelectedButton].Redraw(mDrawer);
            
            // Index 0 has no left neighbour, so that repaint is skipped there.
            if(mPreviousSelectedButton!=0){
            	ClearRect(buttonList[mPreviousSelectedButton - 1].getDrawnRect());
                buttonList[mPreviousSelectedButton - 1].Redraw(mDrawer);
            }
            
            // clear new position of the selected button
            ClearRect(buttonList[mSelectedButton].getDrawnRect());

            buttonList[mSelectedButton].Redraw(mDrawer);
            mDrawer.endDraw();

            // Without the ring animation the selector is drawn at once on its first frame; with
            // it, only the drawing point moves and the ring animation later started by
            // SelectionAnimation draws it.
            if (! bSelectorAniamte) {
                mDrawer.beginDraw();
                selectorButton.setImage(MenuAssets.selectorFrames[0]);
                DrawSelection(false, true);
                mDrawer.endDraw();
            } else {
                if (selectorButton != null) {
                    Point p = calculateSelectorPosition();
                    selectorButton.AdjustDrawingPoint(p.x, p.y);
                }
            }
        }
    }

    private void DrawDiscIndicator(boolean fromEvent) {
    }

    public void setFadesOnStates() {
    }

    /**
     * Linear search by ID in the current list; a missing ID yields 0, the same as a match on the
     * first button, which is why OnStart treats 0 as possibly not found.
     */
    private int getBtnIndexInList(int iID) {
        for (int i = 0; i < buttonList.length; i++) {
            if (buttonList[i].getID() == iID) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Prepares state before the superclass draws: focus flags cleared, sound toggle mirrored from
     * MenusAudioManager, BD-Live marked inactive, and the list rebuilt before the start position
     * is looked up in it.
     */
    public void OnStart(StartState aArgs) {
        mCloseButtonHadFocusBeforeSound = false;
        ResetCloseButton();
        ResetSoundButton();
        mSoundButton.SetIsOn(MenusAudioManager.shouldPlayMenuAudio());
        BDLiveManager.setActive(false);        
        SetButtonsList();

        selectedButtonPosition = getBtnIndexInList(aArgs.buttonId);

        // A result of 0 is ambiguous, so a stored LastSelectedBtnID other than -1 is tried
        // instead; if aArgs.buttonId really names the first button and a last ID is stored, the
        // last ID wins.
        if (selectedButtonPosition == 0 && LastSelectedBtnID != -1) {
            selectedButtonPosition = getBtnIndexInList(LastSelectedBtnID);
        }

        // Refreshes the gray state and BD-Live images so the first draw shows the current download
        // status; the animation flag is cleared and any BD-Live message hidden alongside.
        UpdateButtonFont(false);

        mIsBdLiveAnimating = false;
        BDLiveService.getInstance().hideMessage();

        super.OnStart(aArgs);
    }

    /**
     * The start draw uses natural order so slots match list indices; rotation comes back
     * afterwards only when shuffle is enabled.
     */
    public void OnStartDraw(StartState aArgs) {

        isSelectedBtnFirst = false;
        super.OnStartDraw(aArgs);
        if (EnableTopMenuShuffle) {
            isSelectedBtnFirst = true;
        }

    }

    /**
     * Entering from a parent: the sound button is drawn and layout reset, and when
     * PlaybackProject's Studio is 1 the popup starts with focus on the close button and the
     * selector hidden, while the top menu selects aArgs.buttonId. buttonsIntroAnimation(false)
     * then runs and the selector is enabled again.
     */
    public void OnStartFromParent(StartState aArgs) {

        DrawSoundButton();

        init();
        selectedButtonPosition = 0;
        if (PlaybackProject.getInstance().Studio == 1) {
            if (mIsAPopupMenu) {
                if (selectorButton != null) {
                    selectorButton.resetClearRect();
                }
                SetCloseButton();
                mSelectedButton = 0;
                mDrawSelector = false;
            } else {
                setSelectedBtnByID(aArgs.buttonId);
            }
        }


        drawLegendArrow = false;

        buttonsIntroAnimation(false);
        DrawDiscIndicator(false);
        mDrawSelector = true;
    }

    /**
     * Recomputes the BD-Live gray state first so the static draw never shows stale images; the
     * close button and then the selector are drawn over the menu.
     */
    public void DrawWithoutAnimation() {
        InitializeBDLiveStatus();
        UpdateButtonFont(false);

        super.DrawWithoutAnimation();
        DrawCloseButton();
        if (mDrawSelector) {
            DrawSelection(false, true);
        }
    }

    /**
     * The second background is offset by mMenuPosition so it moves with the menu whenever the
     * superclass shifts it.
     */
    public void DrawMenuBG(boolean bShowMenuItems) {
        super.DrawMenuBG(bShowMenuItems);
        if (mSecondBG != null) {
            mSecondBG.Draw(mSecondBGPostion.x + mMenuPosition.x, mSecondBGPostion.y + mMenuPosition.y, mDrawer);
        }
    }

    public void redrawMenu() {
        super.redrawMenu();
        DrawCloseButton();
        if (mDrawSelector) {
            DrawSelection(false);
        }
    }

    /**
     * Shuffling is only meaningful when enabled and the selection is not already in the first
     * slot.
     */
    public boolean CanShuffle() {
        if (EnableTopMenuShuffle && mSelectedButton != 0) {
            return true;
        }
        return false;
    }

    /**
     * Returning from a child with buffering on. A selected ID of -5 brings the menu back through
     * TopMenu_InOutEffect_SS; with shuffle enabled, positions are computed in natural order and
     * the buttons animate from the rotated layout back to their own slots.
     */
    public void OnStartFromChild(StartState aArgs) {

        EnableButtonBuffering(true);
        setSelectedBtnByID(aArgs.buttonId);

        if (buttonList[mSelectedButton].getID() == -5) {
            setSelectedBtnByID(aArgs.buttonId);
            init();
            TopMenu_InOutEffect_SS(true);
        } else if (EnableTopMenuShuffle) {
            isSelectedBtnFirst = false;
            CalculatePosition();
            isSelectedBtnFirst = true;
            // Split at the selection: with 5 buttons and selection 2, the left group holds 0 and
            // 1, the right group 2, 3 and 4, and finalPositions is the identity so every button
            // returns to the slot of its own index.
            int[] buttonsOnLeft = buttonsToReturnLeft();
            int[] buttonsOnRight = buttonsToReturnRight(buttonsOnLeft.length);

            int[] finalPositions = new int[mNumberOfButtons];
            for (int j = 0; j < finalPositions.length; j++) {
                finalPositions[j] = j;
            }

            moveButtons(finalPositions, buttonsOnLeft, buttonsOnRight);

        }

        selectedButtonPosition = mSelectedButton;
        EnableButtonBuffering(false);
    }

    /**
     * Indices from length up to mNumberOfButtons - 1; length 2 of 5 gives {2, 3, 4}.
     */
    private int[] buttonsToReturnRight(int length) {
        int[] buttonsOnRight;
        int buttonToMoveRightCount = mNumberOfButtons - length;
        buttonsOnRight = new int[buttonToMoveRightCount];
        for (int i = 0; i < buttonsOnRight.length; i++) {
            buttonsOnRight[i] = i + length;
        }
        return buttonsOnRight;
    }

    /**
     * Indices 0 to mSelectedButton - 1; empty when the first button is selected.
     */
    private int[] buttonsToReturnLeft() {
        int left = mSelectedButton;
        int[] buttonsOnLeft = new int[left];
        for (int k = 0; k < left; k++) {
            buttonsOnLeft[k] = k;
        }
        return buttonsOnLeft;
    }

    /**
     * Sets the selector's start at x 1920 on its final row, moves it to its computed position with
     * zero steps, and ends the animator with the menu as background; the selector flag stays off
     * while the frame is built.
     */
    private void IntroEffect() {

        int numOfSteps = 0;

        mDrawSelector = false;

        mAnimator.reset();
        Point end = new Point(calculateSelectorPosition());
        end.y -= (int) (selectorButton.getHeight() * selectorButton.getAnchorY());

        Point start = new Point(1920, end.y);

        MoveButton(selectorButton, start, end, 0, numOfSteps);

        MenuProperties.getInstance().UpdateBGOnJava();
        AddMenuAsBG(false);
        mAnimator.end();

        mDrawSelector = true;
    }

    /**
     * For every button overlapping rect, only the overlapping part is repainted by clipping to the
     * intersection; the previous clip is restored each time so later drawing is unaffected.
     */
    public void checkRedrawButton(Rectangle rect) {

        int buttonlength = buttonList.length;
        for (int i = 0; i < buttonlength; i++) {
            Rectangle buttonRect = buttonList[i].getRectangle();
            if (buttonRect.intersects(rect)) {
                Rectangle oldClip = mDrawer.getClip();
                mDrawer.setClip(buttonRect.intersection(rect));
                buttonList[i].Redraw(mDrawer);
                mDrawer.setClip(oldClip);
            }
        }
    }

    /**
     * In: positions are recomputed, then the menu either fades in with mDrawSelector off so the
     * selector is left out of the fade, or is drawn at once. Out: outEffect runs with transitions;
     * without them the buttons are cleared and drawn again with the selector erased and redrawn.
     */
    public void buttonsInOutEffect(boolean bInEffect, boolean bUseAnimation) {

        if (bInEffect) {
            CalculatePosition();

            if (MenuProperties.Menu_Transition) {
                if (mIsAPopupMenu) {
                    mDrawSelector = false;
                }
                MoveMenuRelativeToOriginal(0, 0, 0, 0);
                mDrawSelector = false;
                fadeInOutMenu(true);
                mDrawSelector = true;
            } else {
                DrawWithoutAnimation();
            }
        } else {
            if (MenuProperties.Menu_Transition) {

                outEffect();
                // Resetting selectedButtonPosition to 0 makes a second out effect do nothing.
                selectedButtonPosition = 0;

            } else {
                mDrawer.beginDraw();

                clearMenuButtons(false);
                DrawSelection(true);
                DrawMenuButtons(true);
                DrawSelection(false);
                mDrawer.endDraw();

            }


        }
    }

    /**
     * The ring animation is stopped before the exit effect so it cannot draw over moving buttons.
     */
    public void buttonsExitAnimation(boolean bUseAnimation) {
        StopAnimationInsideButton(mSelectedButton);
        EnableButtonBuffering(true);
        buttonsInOutEffect(false, bUseAnimation);
        EnableButtonBuffering(false);

    }

    /**
     * Shuffle menus play the exit reorder; otherwise only the top menu (mMenuID 0) with ID -5
     * selected slides out.
     */
    public void GoToChildAnimation() {
        if (EnableTopMenuShuffle) {
            buttonsExitAnimation(true);
        } else if (mMenuID == 0 && buttonList[mSelectedButton].getID() == -5) {
            TopMenu_InOutEffect_SS(false);
        }

    }

    /**
     * Natural order is forced for layout. The offset BdXlet.getHeight() - mMenuOriginalPosition.y
     * is passed as the first distance when fading in and as the second when fading out, so the two
     * directions mirror each other; both run over numofsteps frames at 20 ms per frame on the skin
     * background.
     */
    public void TopMenu_InOutEffect_SS(boolean bIn) {
        isSelectedBtnFirst = false;
        CalculatePosition();
        setMenuPosition(new Point(0, 0));
        int numofsteps = calculateNumOfSteps(10.0F, 1.0F);
        int initialDelay = 20;
        mAnimator.reset();		// initialize the animation

        if (bIn) {
            FadeMenu(0.0F, 1.0F, 0, numofsteps - 1);
            // fade-in of selector
            if (mDrawSelector && selectorButton != null) {
                resetSelectorPosition();
                FadeButton(selectorButton, 0.0F, 1.0F, 0, numofsteps - 1);
            }
            MoveMenuRelativeToOriginal(BdXlet.getHeight() - mMenuOriginalPosition.y, 0, 0, numofsteps - 1);

        } else {
            FadeMenu(1.0F, 0.0F, 0, numofsteps - 1);
            if (mDrawSelector && selectorButton != null) {
                resetSelectorPosition();
                FadeButton(selectorButton, 1.0F, 0.0F, 0, numofsteps - 1);
            }
            MoveMenuRelativeToOriginal(0, BdXlet.getHeight() - mMenuOriginalPosition.y, 0, numofsteps - 1);
        }

        MenuProperties.getInstance().UpdateBGOnJava();
        AddSkinAsBG();		// skin will be drawn as background

        mAnimator.setFrameDelay(initialDelay);
        mAnimator.play(SharedState.counterA);
        if (EnableTopMenuShuffle) {
            isSelectedBtnFirst = true;
        }

    }

    /**
     * Slot i draws button IndexHelper(i + mSelectedButton) when rotated and button i otherwise;
     * the position always comes from mButtonPosition[i], so the slot, not the button, decides
     * where it lands.
     */
    public void DrawMenuButtons(boolean forceAll, float fadeLevel) {

        int startIndex = 0;
        int endIndex = mNumberOfShowableButtons;

        // Without shuffle rotation stays off, since every place that sets it true first checks
        // EnableTopMenuShuffle.
        if (!EnableTopMenuShuffle) {
            isSelectedBtnFirst = false;
        }

        for (int i = startIndex; i < endIndex; i++) {

            int btnIndex = isSelectedBtnFirst ? IndexHelper(i + mSelectedButton) : i;
            getButtonList()[btnIndex].Draw(mButtonPosition[i].x, mButtonPosition[i].y, mDrawer);
        }


    }

    /**
     * All buttons are visible: the index range is 0 to mNumberOfButtons - 1.
     */
    public void CalculateFromToIndex() {
        mFromIndex = 0;
        mToIndex = mNumberOfButtons - 1;

    }

    @Override
    public void CalculateArrowsPosition() {
    }

    /**
     * x starts at the button's left edge (its x minus width times anchor X) plus
     * SelectorPositionDelta.x, then MenuUtils.getStartingPoint adjusts it from the button and
     * selector widths; y is the slot y plus half the button height. A 300-wide button at x 500
     * with anchor 0.4 has its left edge at 380.
     */
    public Point calculateSelectorPosition(int buttonNum) {
        int selectorWidth = (selectorButton == null ? 0 : selectorButton.getWidth());
        int x = buttonList[buttonNum].getX() - ((int) (buttonList[buttonNum].getWidth() * buttonList[buttonNum].getAnchorX())) + SelectorPositionDelta.x;

        x = MenuUtils.getStartingPoint(x, buttonList[buttonNum].getWidth(), selectorWidth);
        int y = mButtonPosition[buttonNum].y + (int) (buttonList[buttonNum].getHeight() / 2) + SelectorPositionDelta.y;
        return new Point(x, y);
    }

    /**
     * Fixed-width estimate: 302 pixels per button plus the gaps between them, plus one more gap
     * and the close button in the popup; 5 buttons with 20-pixel gaps give 1510 + 80 = 1590.
     */
    public int calculateMenuWidth1() {
        int ret = 302 * mNumberOfButtons + mSpaceBetweenButtons * (mNumberOfButtons - 1);
        if (MenuProperties.GetIsInPUMenu()) {
            ret += mSpaceBetweenButtons + mCloseButton.getWidth();
        }
        return ret;
    }

    /**
     * The superclass width plus the close button and one gap when this is a popup.
     */
    public int calculateMenuWidth() {
        int width = super.calculateMenuWidth();
        if (mIsAPopupMenu) {
            width += mCloseButton.getWidth() + mSpaceBetweenButtons;
        }
        return width;
    }

    /**
     * Centres the row: with a 1920-pixel width and a 1590-pixel menu, x starts at (1920 - 1590) /
     * 2 = 165; each later slot starts after the width of the button drawn in the previous slot
     * plus the gap.
     */
    public void calculateButtonsPosition() {
        SetButtonFonts();

        int menuWidth = calculateMenuWidth();

        mMenuOriginalPosition.x = (BdXlet.getWidth() - menuWidth) / 2;

        // calculate button position
        mButtonPosition[mFromIndex].x = mMenuOriginalPosition.x;
        mButtonPosition[mFromIndex].y = mMenuOriginalPosition.y + mDeltaButtonPositionInY;

        for (int i = mFromIndex + 1; i <= mToIndex; i++) {

            // Slot i - 1 shows button sumedReordering - 1; when the mapped index is 0 the previous
            // slot holds the last button, so 0 becomes buttonList.length before subtracting 1.
            // Without rotation this is just i - 1.
            int sumedReordering = isSelectedBtnFirst ? IndexHelper(i + mSelectedButton) : i;
            if (sumedReordering == 0) {
                sumedReordering = buttonList.length;
            }

            mButtonPosition[i].x = mButtonPosition[i - 1].x + buttonList[sumedReordering - 1].getWidth() + mSpaceBetweenButtons;
            mButtonPosition[i].y = mButtonPosition[mFromIndex].y;
        }

        mFirstButtonPosition.x = mButtonPosition[0].x;
        mFirstButtonPosition.y = mButtonPosition[0].y;
        mLastButtonPosition.x = mButtonPosition[mToIndex].x;
        mLastButtonPosition.y = mButtonPosition[mToIndex].y;

        // The close button goes one gap after the last slot, pulled back 20 pixels, on the same
        // row.
        mCloseButtonPoint.x = mButtonPosition[mToIndex].x + buttonList[mToIndex].getWidth() + mSpaceBetweenButtons - 20;
        mCloseButtonPoint.y = mButtonPosition[mFromIndex].y;
    }

    /**
     * Leaves popup mode and drops the subscription to event 1101.
     */
    public void onExit() {

        mIsAPopupMenu = false;
        NotificationController.getInstance().unregisterEvent(1101, this);
    }

    public void onUpdateButtonIntro() {
    }

    /**
     * The button with ID -7 gets no state redraw here; its look comes from SetButtonFonts and the
     * download animation.
     */
    public void DrawButtonState(byte byButtonState) {

        if (buttonList[mSelectedButton].getID() == -7) {
            //do nothing
        } else {
            super.DrawButtonState(byButtonState);
        }

    }

    /**
     * ID -7 ignores this; buttons whose target type is 1 activate as if OK were pressed.
     */
    public void OnUp() {

        if (buttonList[mSelectedButton].getID() == -7) {
            //do nothing
        } else if (buttonList[mSelectedButton].getTargetType() == 1) {

            OnOK();
        }


    }

    /**
     * Stops the ring and shows the selector's last frame before acting, so the selector looks
     * settled whatever the target does.
     */
    public void OnOK() {
        StopAnimationInsideButton(mSelectedButton);
        if (MenuAssets.selectorFrames != null) {
            mDrawer.beginDraw();
            ClearRect(selectorButton.getDrawnRect());
            selectorButton.setImage(MenuAssets.selectorFrames[MenuAssets.selectorFrames.length - 1]);
            selectorButton.Redraw(mDrawer);
            mDrawer.endDraw();
        }

        int id = buttonList[mSelectedButton].getID();
        switch (id) {

            // ID -9 triggers the close target.
            case -9:
                OnOkTargetClose();
                break;

            // ID -8: the superclass OK runs, the popup is exited, the current menu is set to -1
            // and event 2009 is dispatched with the active disc's TopMenuPl_ID; a menu event is
            // posted only when not on the player.
            case -8:
                super.OnOK();
                ExitPU();
                AppStateStore.getInstance().setCurrentMenu(-1);
                NotificationController.getInstance().dispatch(2009, PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID);

                if (!mIsOnPlayer) {
                    MenuUtils.postMenuEvent(0, -1);
                }
                break;
            // ID -7: pressed sound and state 2, then onBDLivePress decides between message,
            // launch, recheck and download.
            case -7:
                PlayOkSound();
                StopAnimationInsideButton(mSelectedButton);
                DrawButtonState((byte) 2);
                onBDLivePress();
                break;

            // ID -5 clears SS_Opened_From_Outside before the normal OK.
            case -5:
                MenuProperties.SS_Opened_From_Outside = false;
                super.OnOK();
                break;

            default:
                DrawDiscIndicator(true);
                super.OnOK();
        }

    }

    /**
     * Popup and top menu differ only in the first animation index, 25 versus 20; anchors and point
     * count are shared.
     */
    public void initCrankTemplateMenuSpecificVars() {
        if (MenuProperties.GetIsInPUMenu()) {
            mFirstButtonAnimationIndex = 25;
            mOriginalButtonAnchorX = 0.4f;
            mOriginalButtonAnchorY = 0.1f;
            mNumberOfAnimationPoints = 12;
        } else {
            mFirstButtonAnimationIndex = 20;
            mOriginalButtonAnchorX = 0.4f;
            mOriginalButtonAnchorY = 0.1f;
            mNumberOfAnimationPoints = 12;
        }
    }

    public void ReInitializeCrankMenu() {
        this.init();
    }

    /**
     * Shifts every button's anchor X by 0.015 per call, up or down; calls accumulate, so 0.4
     * becomes 0.415 after one increase and returns to 0.4 after one decrease.
     */
    public void updateBtnAnchor(boolean bIncreaseCounter) {
        for (int i = 0; i < buttonList.length; i++) {
            float anchor = buttonList[i].getAnchorX();
            float value = 0.0f;
            if (bIncreaseCounter) {
                value = anchor + 0.015f;
            } else {
                value = anchor - 0.015f;
            }
            buttonList[i].SetAnchorX(value);
        }

    }

    /**
     * Nothing moves when the selection already sits in slot 0. With shuffle, positions are
     * recomputed in rotated order and the buttons animate there; without it they are redrawn in
     * their new places in one frame.
     */
    private void outEffect() {
        if (selectedButtonPosition != 0) {
            int selBtnId = mSelectedButton;
            if (EnableTopMenuShuffle) {
                CalculatePosition();
                shuffleButtons(selBtnId);
            } else {
                mDrawer.beginDraw();

                clearMenuButtons(true);
                CalculatePosition();
                DrawMenuButtons(true);
                mDrawer.endDraw();

            }

        }
    }

    /**
     * With 5 buttons and selection at 2: the left group is {2, 3, 4}, the right group starts at 4
     * + 1 = 5 and wraps to {0, 1}, and the final slots are 2→0, 3→1, 4→2, 0→3, 1→4. The left group
     * is non-empty while selectedButtonPosition is below the showable count.
     */
    private void shuffleButtons(int selBtnId) {

        int[] buttonsOnLeft = buildButtonsToMoveLeftArray(selBtnId);
        int[] buttonsOnRight = buildButtonsToMoveRightArray(buttonsOnLeft[buttonsOnLeft.length - 1] + 1);

        int[] finalPositions = calculateFinalPositions(buttonsOnLeft, buttonsOnRight);

        moveButtons(finalPositions, buttonsOnLeft, buttonsOnRight);
    }

    /**
     * After the superclass moves the menu, the close button is placed at mCloseButtonPoint, raised
     * by half its width.
     */
    public void MoveMenuRelativeToOriginal(int deltaX, int deltaY, int iStartingFrame, int iEndingFrame) {
        super.MoveMenuRelativeToOriginal(deltaX, deltaY, iStartingFrame, iEndingFrame);
        
        mCloseButton.SetX(mCloseButtonPoint.x);
        mCloseButton.SetY(mCloseButtonPoint.y - (mCloseButton.getWidth() / 2));
    }

    /**
     * Three phases: the groups separate vertically, slide horizontally, then return vertically.
     * Counts depend on AppStateStore.graphicsLevel: with 12 base steps, level 1 uses 4 separation
     * steps and 12 sliding steps, level 16 uses 12 and 24, and any other level 1 and 12.
     */
    private void moveButtons(int[] finalPositions, int[] buttonsOnLeft, int[] buttonsOnRight) {

        int numberOfStepsForOveshooting = 0;
        int numberOfSteps = calculateNumOfSteps(20.0F, 3.0F);
       
        if (AppStateStore.graphicsLevel != 16) {
            numberOfStepsForOveshooting = numberOfSteps / 3;
        } else {
            numberOfStepsForOveshooting = numberOfSteps;
        }

        int overshootingForButtonsMovingRight = numberOfStepsForOveshooting;
        int overshootingForButtonsMovingLeft = 0;
        int movingSteps = 0;
        if (AppStateStore.graphicsLevel == 1) {
            overshootingForButtonsMovingLeft = numberOfStepsForOveshooting * 3;
            movingSteps = overshootingForButtonsMovingLeft;
        } else if (AppStateStore.graphicsLevel == 16) {
            overshootingForButtonsMovingLeft = numberOfStepsForOveshooting * 2;
            movingSteps = overshootingForButtonsMovingLeft;
        } else {
            overshootingForButtonsMovingRight = 1;
            overshootingForButtonsMovingLeft = numberOfStepsForOveshooting * 3;
            movingSteps = overshootingForButtonsMovingLeft;
        }


        // The second call passes false, reversing every vertical step of the first, so the buttons
        // end on their original row.
        adjustButtonPositions(buttonsOnLeft, buttonsOnRight, overshootingForButtonsMovingRight, true);
        slideButtonsLeftAndRight(buttonsOnLeft, buttonsOnRight, finalPositions, movingSteps, overshootingForButtonsMovingLeft);
        adjustButtonPositions(buttonsOnLeft, buttonsOnRight, overshootingForButtonsMovingRight, false);
    }

    /**
     * Both groups move linearly from their current x to their target slot; buttonsOnRight move
     * right and buttonsOnLeft move left, since distances are absolute and the sign comes from the
     * update formula.
     */
    private void slideButtonsLeftAndRight(int[] buttonsOnLeft, int[] buttonsOnRight, int[] finalPositions, int movingSteps, int overShooting) {

        float[] delta0 = new float[buttonsOnRight.length];
        for (int i = 0; i < buttonsOnRight.length; i++) {
            int buttonIndex = buttonsOnRight[i];
            delta0[i] = getTravelDistance(buttonIndex, finalPositions[buttonIndex]);
        }
        float[] delta1 = new float[buttonsOnLeft.length];
        for (int i = 0; i < buttonsOnLeft.length; i++) {
            int buttonIndex = buttonsOnLeft[i];
            delta1[i] = getTravelDistance(buttonIndex, finalPositions[buttonIndex]);
        }
        // Per-step increments: a 600-pixel trip over 12 steps moves 50 pixels per step.
        for (int i = 0; i < delta1.length; i++) {
            delta1[i] = delta1[i] / movingSteps;
        }

        for (int i = 0; i < delta0.length; i++) {
            delta0[i] = delta0[i] / overShooting;
        }

        int[] startingPositionsFor1 = new int[buttonsOnRight.length];
        for (int i = 0; i < buttonsOnRight.length; i++) {
            startingPositionsFor1[i] = buttonList[buttonsOnRight[i]].getX();
        }
        int[] startingPositionsFor0 = new int[buttonsOnLeft.length];
        for (int i = 0; i < buttonsOnLeft.length; i++) {
            startingPositionsFor0[i] = buttonList[buttonsOnLeft[i]].getX();
        }

        for (int i = 0; i < movingSteps - 0; i++) {
            
            ScreenUtil.markTime();
            
            // The right-moving group moves only during the first overShooting steps and is walked
            // from its last entry to its first.
            if (i < overShooting) {
                for (int j = buttonsOnRight.length - 1; j >= 0; j--) {
                    mDrawer.beginDraw();

                    int buttonIndex = buttonsOnRight[j];

                    Rectangle dirtyRect = buttonList[buttonIndex].getDrawnRect();
                    ClearRect(dirtyRect);
                    int x;
                    // The last step snaps to the exact slot x, discarding rounding left by the
                    // (int) casts of float increments.
                    if (i == overShooting - 1) {
                        x = mButtonPosition[finalPositions[buttonIndex]].x;
                    } else {
                        x = (int) (startingPositionsFor1[j] + delta0[j] * i);
                    }
                    buttonList[buttonIndex].SetX(x);
                    buttonList[buttonIndex].Redraw(mDrawer);
                    
                    if(buttonIndex==mSelectedButton){
                    	moveSelectorToSelectedButton();
                    }
                    // Clearing the button's old rectangle can erase part of the selector, so that
                    // part is redrawn clipped to the same rectangle.
                    DrawPartOfSelector(dirtyRect);
                    
                    mDrawer.endDraw();
                }
            }
            for (int j = 0; j < buttonsOnLeft.length; j++) {
                mDrawer.beginDraw();
                int buttonIndex = buttonsOnLeft[j];

                Rectangle dirtyRect = buttonList[buttonIndex].getDrawnRect();
                ClearRect(dirtyRect);
                int x;
                if (i == movingSteps - 1) {
                    x = mButtonPosition[finalPositions[buttonIndex]].x;
                } else {
                    x = (int) (startingPositionsFor0[j] - delta1[j] * i);
                }
                buttonList[buttonIndex].SetX(x);
                buttonList[buttonIndex].Redraw(mDrawer);
                
                if(buttonIndex==mSelectedButton){
                	moveSelectorToSelectedButton();
                }

                DrawPartOfSelector(dirtyRect);
                
                mDrawer.endDraw();
            }

            // No pause after the final step.
            if (i < movingSteps - 1) {
                ScreenUtil.sleepRemaining(sleepTime);
            }
        }
    }

	/**
	 * Redraws only the piece of the selector inside dirtyRect by clipping, then restores the old
	 * clip.
	 */
	public void DrawPartOfSelector(Rectangle dirtyRect) {
		Rectangle oldClip = mDrawer.getClip();
		mDrawer.setClip(dirtyRect);
		DrawSelection(false, false);
		mDrawer.setClip(oldClip);
	}

	/**
	 * Non-negative horizontal distance between the button's current x and the x of its target
	 * slot.
	 */
	private int getTravelDistance(int buttonIndex, int finalPosition) {
        int toX = 0;

        toX = Math.abs(buttonList[buttonIndex].getX() - mButtonPosition[finalPosition].x);

        return toX;
    }

    /**
     * Moves buttons vertically, the left group up and the right group down when bMovingRight is
     * true and the reverse when false, about undoAllMovementSteps (100) pixels per button. Starts
     * are staggered: the larger group starts one button every steps frames and the smaller group
     * spreads over the same span.
     */
    private void adjustButtonPositions(int[] buttonsOnLeft, int[] buttonsOnRight, int overShooting, boolean bMovingRight) {

        int totalSteps = 0;
        int undoAllMovementSteps = 100;

        int steps = 0;
        // Stagger per button by graphics level: 2 frames at 0x1, 1 at 0x10 and unlisted levels,
        // none at 0x100.
        switch (AppStateStore.graphicsLevel) {
            case 0x1:
                steps = 2;
                break;
            case 0x10:
                steps = 1;
                break;
            case 0x100:
                steps = 0;
                break;
            default:
            	steps = 1;
                break;
        }

        int advanceIndex0 = 0;
        int advanceIndex1 = 0;
        // number of steps between the first and the last button starting to move
        int spreadSteps = 0;


        // With 3 left, 2 right and steps 2: advanceIndex0 = 2, spreadSteps = (3 - 1) * 2 = 4,
        // advanceIndex1 = 4 / (2 - 1) = 4.
        if (buttonsOnLeft.length >= buttonsOnRight.length) {
            advanceIndex0 = steps;
            spreadSteps = (buttonsOnLeft.length - 1) * steps;
            if (buttonsOnRight.length == 1) {
                advanceIndex1 = 0;
            } else {
                advanceIndex1 = spreadSteps / (buttonsOnRight.length - 1);
            }
        } else {
            advanceIndex1 = steps;
            spreadSteps = (buttonsOnRight.length - 1) * steps;
            if (buttonsOnLeft.length == 1) {
                advanceIndex0 = 0;
            } else {
                advanceIndex0 = spreadSteps / (buttonsOnLeft.length - 1);
            }
        }

        // With overShooting 4 in that example, totalSteps is 4 + 4 = 8, so the last button to
        // start still gets its full overShooting frames.
        totalSteps = overShooting + spreadSteps;

        // A staggered group moves 100 / overShooting pixels per frame for overShooting frames (25
        // with 4 frames); an unstaggered group moves 100 / totalSteps every frame (12 with 8
        // frames, by integer division).
        int step0 = advanceIndex0 == 0 ? (int) undoAllMovementSteps / totalSteps : (int) undoAllMovementSteps / overShooting;
        int step1 = advanceIndex1 == 0 ? (int) undoAllMovementSteps / totalSteps : (int) undoAllMovementSteps / overShooting;


        for (double i = 0; i < totalSteps; i++) {
            
            ScreenUtil.markTime();
            
            if (advanceIndex0 != 0) {
            	
                for (int j = 0; j < buttonsOnLeft.length; j++) {
                    mDrawer.beginDraw();
                    // Button j starts at frame j * advanceIndex0 and moves vertically for
                    // overShooting frames; when bMovingRight is true it then drifts left by step0
                    // per frame until the loop ends.
                    boolean isStarted = (i >= j * advanceIndex0);
                    boolean stillMoving = i < (j * advanceIndex0 + overShooting);

                    if (isStarted) {
                        if (stillMoving) {
                            int buttonIndex = buttonsOnLeft[j];

                            ClearRect(buttonList[buttonIndex].getDrawnRect());

                            int buttonNewY = bMovingRight ? buttonList[buttonIndex].getY() - step0 : buttonList[buttonIndex].getY() + step0;
                            buttonList[buttonIndex].SetY(buttonNewY);
                            buttonList[buttonIndex].Redraw(mDrawer);
                            
                            if(buttonIndex==mSelectedButton){
                            	moveSelectorToSelectedButton();
                            }

                        } else if (bMovingRight) {
                            int buttonIndex = buttonsOnLeft[j];

                            ClearRect(buttonList[buttonIndex].getDrawnRect());

                            int buttonNewX = buttonList[buttonIndex].getX() - step0;
                            buttonList[buttonIndex].SetX(buttonNewX);
                            buttonList[buttonIndex].Redraw(mDrawer);
                            
                            if(buttonIndex==mSelectedButton){
                            	moveSelectorToSelectedButton();
                            }

                        }
                    }

                    mDrawer.endDraw();
                }
            } else {
                // Without stagger every button of the group moves on every frame.
                for (int j = 0; j < buttonsOnLeft.length; j++) {
                    mDrawer.beginDraw();
                    int buttonIndex = buttonsOnLeft[j];
                    ClearRect(buttonList[buttonIndex].getDrawnRect());
                    int buttonNewY = bMovingRight ? buttonList[buttonIndex].getY() - step0 : buttonList[buttonIndex].getY() + step0;
                    buttonList[buttonIndex].SetY(buttonNewY);
                    buttonList[buttonIndex].Redraw(mDrawer);
                    
                    if(buttonIndex==mSelectedButton){
                    	moveSelectorToSelectedButton();
                    }
                    
                    mDrawer.endDraw();
                }
            }


            if (advanceIndex1 != 0) {
                // Walking j downwards while reading entry length - (j + 1) gives entry k a start
                // frame of (length - 1 - k) * advanceIndex1, so the last entry starts first; in
                // the shuffle example {0, 1}, button 1 leads.
                for (int j = buttonsOnRight.length - 1; j >= 0; j--) {
                    mDrawer.beginDraw();
                    boolean isStarted = (i >= j * advanceIndex1);
                    boolean stillMoving = i < (j * advanceIndex1 + overShooting);

                    if (isStarted) {
                        if (stillMoving) {
                            int buttonIndex = buttonsOnRight[buttonsOnRight.length - (j + 1)];

                            ClearRect(buttonList[buttonIndex].getDrawnRect());

                            int buttonNewY = bMovingRight ? buttonList[buttonIndex].getY() + step1 : buttonList[buttonIndex].getY() - step1;
                            buttonList[buttonIndex].SetY(buttonNewY);
                            buttonList[buttonIndex].Redraw(mDrawer);
                            
                            if(buttonIndex==mSelectedButton){
                            	moveSelectorToSelectedButton();
                            }

                        } else if (bMovingRight) {
                            int buttonIndex = buttonsOnRight[buttonsOnRight.length - (j + 1)];

                            ClearRect(buttonList[buttonIndex].getDrawnRect());

                            int buttonNewX = buttonList[buttonIndex].getX() + step1;
                            buttonList[buttonIndex].SetX(buttonNewX);
                            buttonList[buttonIndex].Redraw(mDrawer);
                            
                            if(buttonIndex==mSelectedButton){
                            	moveSelectorToSelectedButton();
                            }
                        }
                    }                    
                    
                    mDrawer.endDraw();
                }
            } else {
                for (int j = 0; j < buttonsOnRight.length; j++) {
                    mDrawer.beginDraw();
                    int buttonIndex = buttonsOnRight[j];

                    ClearRect(buttonList[buttonIndex].getDrawnRect());
                    int bottonNewY = bMovingRight ? buttonList[buttonIndex].getY() + step1 : buttonList[buttonIndex].getY() - step1;
                    buttonList[buttonIndex].SetY(bottonNewY);
                    buttonList[buttonIndex].Redraw(mDrawer);
                    
                    if(buttonIndex==mSelectedButton){
                    	moveSelectorToSelectedButton();
                    }
                    
                    mDrawer.endDraw();
                }
            }

            // Every frame, the last included, is paced by sleepTime.
            ScreenUtil.sleepRemaining(sleepTime);
        }
    }

	private void moveSelectorToSelectedButton(){
		
	}
	
    /**
     * Count is the showable buttons from the selected position to the end; indices start at
     * selBtnId and wrap past the last index to 0.
     */
    private int[] buildButtonsToMoveLeftArray(int selBtnId) {
        int[] buttonsOnLeft;
        int buttonsOnLeftCount = mNumberOfShowableButtons - selectedButtonPosition;
        buttonsOnLeft = new int[buttonsOnLeftCount];
        int id = selBtnId;
        for (int i = 0; i < buttonsOnLeft.length; i++) {
            buttonsOnLeft[i] = id;
            id++;
            if (id >= mNumberOfShowableButtons) {
                id = 0;
            }
        }

        return buttonsOnLeft;
    }

    /**
     * selectedButtonPosition entries starting at startingIndex, wrapped to 0 before use so an
     * index equal to the count is never stored.
     */
    private int[] buildButtonsToMoveRightArray(int startingIndex) {
        int[] buttonsOnRight;
        int buttonToMoveRightCount = selectedButtonPosition;
        buttonsOnRight = new int[buttonToMoveRightCount];

        int newValue = startingIndex;

        for (int i = 0; i < buttonsOnRight.length; i++) {
            if (newValue >= mNumberOfShowableButtons) {
                newValue = 0;
            }
            buttonsOnRight[i] = newValue;
            newValue++;
        }

        return buttonsOnRight;
    }

    /**
     * Maps each button index to its target slot: the left group fills slots from 0 in list order
     * and the right group takes the slots after it.
     */
    private int[] calculateFinalPositions(int[] moveLeftButtons, int[] moveRightButtons) {
        int[] finalPositions = new int[mNumberOfShowableButtons];
        int index = 0;

        for (int i = 0; i < moveLeftButtons.length; i++) {
            finalPositions[moveLeftButtons[i]] = index;
            index++;
        }
        for (int i = 0; i < moveRightButtons.length; i++) {
            finalPositions[moveRightButtons[i]] = index;
            index++;
        }
        return finalPositions;
    }

    /**
     * In popup mode the close button is added as a click target over the superclass content;
     * paused targets are deactivated.
     */
    public void AddMenuButtonsAsBG(boolean paused) {
        super.AddMenuButtonsAsBG(paused);
        if (MenuProperties.GetIsInPUMode()) {
            ClickTarget pCT = new ClickTarget(mCloseButton, mCloseButton.getDrawnRect().x, mCloseButton.getDrawnRect().y);
            if (paused) {
                pCT.deactivate();
            }
            mAnimator.add(pCT);
        }
    }

    /**
     * Builds the whole menu as click targets: skin, menu background and second background, every
     * visible button, the close button in popup mode and the selector when drawn; paused
     * deactivates every target.
     */
    public void AddMenuAsBG1(boolean paused) {
        AddSkinAsBG();
        if (mMenuBG != null) {
            ClickTarget pCT = new ClickTarget(mMenuBG, mMenuBG.getX(), mMenuBG.getY());
            if (paused) {
                pCT.deactivate();
            }
            mAnimator.add(pCT);
            if (mSecondBG != null) {
                ClickTarget pCT2 = new ClickTarget(mSecondBG, mSecondBG.getX(), mSecondBG.getY());
                if (paused) {
                    pCT2.deactivate();
                }
                mAnimator.add(pCT2);

            }
        }
        
        for (int i = mFromIndex; i <= mToIndex; i++) {
            Button btn = getButtonList()[i];
            ClickTarget pCT = new ClickTarget(btn, btn.getDrawnRect().x, btn.getDrawnRect().y);
            if (paused) {
                pCT.deactivate();
            }
            mAnimator.add(pCT);
        }
        if (MenuProperties.GetIsInPUMode()) {
            ClickTarget pCT = new ClickTarget(mCloseButton, mCloseButton.getDrawnRect().x, mCloseButton.getDrawnRect().y);
            if (paused) {
                pCT.deactivate();
            }
            mAnimator.add(pCT);
        }

        if (mDrawSelector && selectorButton != null) {
            ClickTarget pCT = new ClickTarget(selectorButton, selectorButton.getDrawnRect().x, selectorButton.getDrawnRect().y);
            if (paused) {
                pCT.deactivate();
            }
            mAnimator.add(pCT);
        }
    }

    /**
     * Without shuffle the menu just fades out. With it the backgrounds, every button in rotated
     * order from the selection, and the selector fall below the screen; the popup and mMenuID 7
     * add the close button to the list and raise mNumberOfButtons for the animation, lowering it
     * after play.
     */
    public void dropMenuAnimation() {

        if (!EnableTopMenuShuffle) {
            fadeInOutMenu(false);
            return;
        }
        Button[] buttonsList = null;
        Point[] buttonsState = null;

        // only for Top Menu
        if (MenuProperties.GetIsInPUMenu() || mMenuID == 7) {
            buttonsList = new Button[buttonList.length + 1];
            buttonsState = new Point[mButtonPosition.length + 1];
        } else {
            buttonsList = new Button[buttonList.length];
            buttonsState = new Point[mButtonPosition.length];
        }

        // The modulo uses the count before the increment, so with 4 buttons and selection 1 the
        // list runs 1, 2, 3, 0, and the fifth entry wraps to 1 before being replaced by the close
        // button.
        for (int i = 0; i < buttonsList.length; i++) {
            buttonsList[i] = buttonList[(mSelectedButton + i) % mNumberOfButtons];
        }

        if (MenuProperties.GetIsInPUMenu() || mMenuID == 7) {
            buttonsList[buttonsList.length - 1] = mCloseButton;
            mNumberOfButtons += 1;
        }
        int initialDelay = 0;

        int numberOfSteps = calculateNumOfSteps(20.0F, 3.0F);

        int deltaStartFrameInBetweenButtons = 5;
        int RootButtonAnimationIndex = 0;


        // The end y is the screen height, plus the selector height when a selector exists, so the
        // whole selector leaves the screen.
        int end =0;
        if (selectorButton != null) {
            end = BdXlet.getHeight() + selectorButton.getHeight();
        } else {
            end = BdXlet.getHeight();
        }
        mAnimator.reset();		// initialize the animation

        if (mMenuBG != null) {
            PathAnimation motionAnimation;
            motionAnimation = new PathAnimation(mMenuBG, initialDelay, numberOfSteps, true, new TextSelection(new Point(mMenuBG.getX(), mMenuBG.getY()), new Point(mMenuBG.getX(), end)));
            mAnimator.add(motionAnimation);
            if (mSecondBG != null) {
                motionAnimation = new PathAnimation(mSecondBG, initialDelay, numberOfSteps, true, new TextSelection(new Point(mSecondBG.getX(), mSecondBG.getY()), new Point(mSecondBG.getX(), end)));
                mAnimator.add(motionAnimation);

            }
        }

        PathAnimation motionAnimation;

        int j = -1;
        // Buttons are started 5 frames apart from the end of the list backwards, so the last entry
        // falls first and the selected button last; both frame arguments of each path grow by the
        // same 5 frames per button.
        for (int i = buttonsList.length - 1; i >= 0; i--) {
            j++;
            // Motion animation for Top Menu buttons:
            motionAnimation = new PathAnimation(buttonsList[i], initialDelay + deltaStartFrameInBetweenButtons * j, numberOfSteps + deltaStartFrameInBetweenButtons * j, true, new TextSelection(new Point(buttonsList[i].getX(), buttonsList[i].getY()), new Point(buttonsList[i].getX(), end)));
            mAnimator.add(motionAnimation);
        }

        // The selector reuses the final j, matching the selected button's timing; the current menu
        // instance is then added as a paused background.
        if (selectorButton != null) {
            motionAnimation = new PathAnimation(selectorButton, initialDelay + deltaStartFrameInBetweenButtons * j, numberOfSteps + deltaStartFrameInBetweenButtons * j, true, new TextSelection(new Point(selectorButton.getX(), selectorButton.getY()), new Point(selectorButton.getX(), end)));
            mAnimator.add(motionAnimation);
        }

        ((RunDownTemplateMenu) MenuProperties.getInstance().mCurrentMenuInstance).AddMenuAsBG(true);

        // 20 ms per frame.
        mAnimator.setFrameDelay(20L);
        mAnimator.play(SharedState.counterA);
        if (MenuProperties.GetIsInPUMenu() || mMenuID == 7) {
            mNumberOfButtons -= 1;
        }
    }

    /**
     * Converts the anchored selector point to its drawing origin by subtracting width times anchor
     * X and height times anchor Y; does nothing without a selector.
     */
    public void resetSelectorPosition() {
        if (selectorButton == null) {
            return;
        }
        Point selectorPos = calculateSelectorPosition();
        selectorButton.SetX(selectorPos.x - (int) (selectorButton.getWidth() * selectorButton.getAnchorX()));
        selectorButton.SetY(selectorPos.y - (int) (selectorButton.getHeight() * selectorButton.getAnchorY()));
    }

    /**
     * Puts each button at its slot before fading it, raising y by height times anchor Y; rotation
     * applies only when shuffle is on and isSelectedBtnFirst is set.
     */
    public void FadeMenuButtons(float fStartFadeFactor, float fEndFadeFactor, int iStartFrame, int iEndFrame) {

        int nButtons = 0;
        nButtons = mNumberOfShowableButtons;

        for (int i = 0; i < nButtons; i++) {

            int btnIndex =  0;
            if ((EnableTopMenuShuffle) ? isSelectedBtnFirst : EnableTopMenuShuffle) {
                btnIndex = IndexHelper(i + mSelectedButton);
            } else {
                btnIndex = i;
            }
            getButtonList()[btnIndex].SetX(mButtonPosition[i].x);
            getButtonList()[btnIndex].SetY(mButtonPosition[i].y - (int) (getButtonList()[btnIndex].getHeight() * getButtonList()[btnIndex].getAnchorY()));
            FadeButton(buttonList[btnIndex], fStartFadeFactor, fEndFadeFactor, iStartFrame, iEndFrame);
        }

    }

    /**
     * Lays the menu out at the origin, then fades the menu, the selector when drawn and, in the
     * popup, the close button over numofsteps frames. The background is the skin, or the buttons
     * of aWhichMenuButtons when given, deactivated if paused; each frame lasts 20 ms.
     */
    public void fadeInOutMenu(boolean fadeIn, BaseMenu aWhichMenuButtons, boolean paused) {

        CalculatePosition();
        setMenuPosition(new Point(0, 0));
        int numofsteps = calculateNumOfSteps(10.0F, 1.0F);

        int initialDelay = 20;
        mAnimator.reset();		// initialize the animation

        if (fadeIn) {
            FadeMenu(0.0f, 1.0f, 0, numofsteps - 1);
            if (mDrawSelector && selectorButton != null) {
                resetSelectorPosition();
                FadeButton(selectorButton, 0.0f, 1.0f, 0, numofsteps - 1);
            }
            if (mIsAPopupMenu) {
                FadeButton(mCloseButton, 0.0f, 1.0f, 0, numofsteps - 1);
            }

        } else {
            FadeMenu(1.0f, 0.0f, 0, numofsteps - 1);
            if (mDrawSelector && selectorButton != null) {
                resetSelectorPosition();
                FadeButton(selectorButton, 1.0f, 0.f, 0, numofsteps - 1);
            }
            if (mIsAPopupMenu) {
                FadeButton(mCloseButton, 1.0f, 0.f, 0, numofsteps - 1);
            }
        }

        MenuProperties.getInstance().UpdateBGOnJava();
        if (aWhichMenuButtons != null) {	// if input parameter for menu is not null add that menu's buttons to animation
            ((RunDownTemplateMenu) aWhichMenuButtons).AddMenuAsBG(paused);
        } else {
            AddSkinAsBG(); // skin will be drawn as background
        }

        mAnimator.setFrameDelay(initialDelay);
        mAnimator.play(SharedState.counterA);

    }

    public void fadeInOutMenu(boolean fadeIn) {

        fadeInOutMenu(fadeIn, null, false);

    }

    /**
     * Event 10 triggers the close target and returns without the final repaint. Left from the
     * close button focuses the last list button and right the first; from a list button either
     * direction moves focus to the close button. State 1 marks the focused list button and 0
     * clears it, and the close button is repainted at the end.
     */
    private synchronized void HandleCloseButton(int iEventID) {
        switch (iEventID) {
            case 10:
                PlayOkSound();
                OnOkTargetClose();
                return;
            case 37:
                PlayNavigationSound();
                if (mCloseButtonHasFocus) {
                    ResetCloseButton();
                    mSelectedButton = buttonList.length - 1;
                    selectedButtonPosition = mSelectedButton;
                    buttonList[mSelectedButton].SetButtonState((byte) 1);
                    // Draws the selector on the newly focused button, or just the button when
                    // there is no selector.
                    if (selectorButton != null) {
                        fadeInOutSelector(false);
                    } else {
                        mDrawer.beginDraw();
                        ClearRect(buttonList[mSelectedButton].getRectangle());
                        buttonList[mSelectedButton].SetButtonState((byte) 1);
                        buttonList[mSelectedButton].Redraw(mDrawer);
                        DrawSelection(false);
                        mDrawer.endDraw();
                    }
                } else {
                    // Leaving a list button: its animation stops, focus goes to the close button,
                    // and the button is redrawn in state 0 before the selector is erased.
                    StopAnimationInsideButton(mSelectedButton);
                    SetCloseButton();
                    mDrawer.beginDraw();
                    ClearRect(buttonList[mSelectedButton].getRectangle());
                    buttonList[mSelectedButton].SetButtonState((byte) 0);
                    buttonList[mSelectedButton].Redraw(mDrawer);
                    mDrawer.endDraw();
                    if (selectorButton != null) {
                        fadeInOutSelector(true);
                    }
                }
                break;
            case 39:
                PlayNavigationSound();
                if (mCloseButtonHasFocus) {
                    ResetCloseButton();
                    mSelectedButton = 0;
                    selectedButtonPosition = mSelectedButton;
                    buttonList[mSelectedButton].SetButtonState((byte) 1);
                    if (selectorButton != null) {
                        fadeInOutSelector(false);
                    } else {
                        mDrawer.beginDraw();
                        ClearRect(buttonList[mSelectedButton].getRectangle());
                        buttonList[mSelectedButton].SetButtonState((byte) 1);
                        buttonList[mSelectedButton].Redraw(mDrawer);
                        DrawSelection(false);
                        mDrawer.endDraw();
                    }
                } else {
                    StopAnimationInsideButton(mSelectedButton);
                    SetCloseButton();
                    mDrawer.beginDraw();
                    ClearRect(buttonList[mSelectedButton].getRectangle());
                    buttonList[mSelectedButton].SetButtonState((byte) 0);
                    buttonList[mSelectedButton].Redraw(mDrawer);
                    mDrawer.endDraw();
                    if (selectorButton != null) {
                        fadeInOutSelector(true);
                    } else {
                        mDrawer.beginDraw();
                        ClearRect(buttonList[mSelectedButton].getRectangle());
                        buttonList[mSelectedButton].SetButtonState((byte) 0);
                        buttonList[mSelectedButton].Redraw(mDrawer);
                        mDrawer.endDraw();
                    }
                }
                break;
        }

        mDrawer.beginDraw();
        ClearRect(mCloseButton.getRectangle());
        mCloseButton.Redraw(mDrawer);
        mDrawer.endDraw();


    }

    /**
     * Does nothing while the sound button is hidden. Event 38 moves focus up to the sound button,
     * 40 returns it to the list button, and 10 toggles sound while the sound button is focused;
     * afterwards the sound button is repainted and the ring animation resumes whenever the list
     * has focus.
     */
    private synchronized void HandleSoundButton(int iEventID) {

        if (!isSoundButtonVisible()) {
            return;
        }

        switch (iEventID) {
            case 10:
                if (!mSoundButtonHasFocus) {
                    return;
                }
                // The pressed state shows for 250 ms before the toggle so the press is visible;
                // the toggle is broadcast through NotificationController and focus returns to the
                // list button with its selector and ring.
                mSoundButton.SetButtonState((byte) 2);

                mDrawer.beginDraw();
                ClearRect(mSoundButton.getDrawnRect());
                mSoundButton.Redraw(mDrawer);
                mDrawer.endDraw();
                ScreenUtil.sleepMillis(250L);
                mSoundButton.ToggleIsOn();
                mSoundButtonHasFocus = false;
                mSoundButton.SetButtonState((byte) 0);
                NotificationController.getInstance().dispatchMessage(mSoundButton.getToggleNotificationStruct());

                mDrawer.beginDraw();
                ClearRect(mSoundButton.getRectangle());
                mSoundButton.Redraw(mDrawer);
                mDrawer.endDraw();
                buttonList[mSelectedButton].SetButtonState((byte) 1);

                if (selectorButton != null) {
                    fadeInOutSelector(false);
                    SelectionAnimation();
                }
                return;
            case 38:
                if (mSoundButtonHasFocus) {
                    return;
                }
                // Animations stop first so nothing redraws over the list button while its state
                // drops to 0 and the selector is erased.
                StopSelectionAnimation();
                StopAnimationInsideButton(mSelectedButton);
                mSoundButtonHasFocus = true;

                mSoundButton.SetButtonState((byte) 1);
                buttonList[mSelectedButton].SetButtonState((byte) 0);
                if (selectorButton != null) {
                    fadeInOutSelector(true);
                }
                break;
            case 40:
                if (!mSoundButtonHasFocus) {
                    return;
                }
                StopSelectionAnimation();
                StopAnimationInsideButton(mSelectedButton);
                mSoundButtonHasFocus = false;
                mSoundButton.SetButtonState((byte) 0);
                buttonList[mSelectedButton].SetButtonState((byte) 1);
                if (selectorButton != null) {
                    fadeInOutSelector(false);
                }
                break;
        }
        mDrawer.beginDraw();
        ClearRect(mSoundButton.getRectangle());
        mSoundButton.Redraw(mDrawer);
        mDrawer.endDraw();
        if (!mSoundButtonHasFocus) {
            SelectionAnimation();
        }
    }

    /**
     * Clears the rectangle then repaints only inside it by clipping: the menu background alone, or
     * the full static menu when usingAnimation is true.
     */
    public void ClearRect1(Rectangle pDrawnRect, boolean usingAnimation) {
        mDrawer.clearRect(pDrawnRect);
        Rectangle oldClip = mDrawer.getClip();
        mDrawer.setClip(pDrawnRect);
        if (!usingAnimation) {
            DrawMenuBG(false);
        } else {
            DrawWithoutAnimation();
        }
        mDrawer.setClip(oldClip);
    }

    /**
     * With fadeIn true the selector's rectangle is repainted from skin, menu background and
     * buttons, which removes the selector; with false the selected button is redrawn and the
     * selector drawn on it. The repaint uses natural order and rotation returns only when shuffle
     * is on.
     */
    private void fadeInOutSelector(boolean fadeIn) {
        if (selectorButton == null) {
            return;
        }

        StopAnimationInsideButton(mSelectedButton);
        isSelectedBtnFirst = false;

        if (fadeIn) {

            mDrawer.beginDraw();

            mDrawer.clearRect(selectorButton.getDrawnRect());
            Rectangle oldClip = mDrawer.getClip();
            mDrawer.setClip(selectorButton.getDrawnRect());
            DrawSkin();

            DrawMenuBG(false);
            DrawMenuButtons(true);
            mDrawer.setClip(oldClip);
            mDrawer.endDraw();

        } else {

            mDrawer.beginDraw();

            ClearRect(buttonList[mSelectedButton].getDrawnRect());
            buttonList[mSelectedButton].Redraw(mDrawer);

            selectorButton.Draw(calculateSelectorPosition(), mDrawer);

            mDrawer.endDraw();

        }

        if (EnableTopMenuShuffle) {
            isSelectedBtnFirst = true;
        }

    }

    /**
     * After the superclass resets button fades, the close button, second background and selector
     * are made fully opaque too.
     */
    public void resetButtonsFade() {
        super.resetButtonsFade();
        mCloseButton.setFadeLevel(1.0f);
        if (mSecondBG != null) {
            mSecondBG.setFadeLevel(1.0f);
        }
        if (selectorButton != null) {
            selectorButton.setFadeLevel(1.0f);
        }

    }

    /**
     * The menu background, second background and, in popup mode, the close button fade together.
     */
    public void FadeBG(float fStartFadeFactor, float fEndFadeFactor, int iStartFrame, int iEndFrame) {
        FadeButton(mMenuBG, fStartFadeFactor, fEndFadeFactor, iStartFrame, iEndFrame);
        if (mSecondBG != null) {
            FadeButton(mSecondBG, fStartFadeFactor, fEndFadeFactor, iStartFrame, iEndFrame);
        }
        if (MenuProperties.GetIsInPUMode()) {
            FadeButton(mCloseButton, fStartFadeFactor, fEndFadeFactor, iStartFrame, iEndFrame);
        }

    }

    /**
     * Unlike InitializeBDLiveStatus, only states 4 to 6 and 8 to 11 gray the button and only 7
     * clears it; other states leave mGrayStatus unchanged. Images are reapplied, and redrawButton
     * repaints just the -7 button.
     */
    public void UpdateButtonFont(boolean redrawButton) {
        switch (BdLiveUpdater.getInstance().getState()) {
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
                mGrayStatus = true;
                break;
            case 7:
                mGrayStatus = false;
                break;
            default:
                break;
        }


        SetButtonFonts();
        if (redrawButton) {
            mDrawer.beginDraw();
            ClearRect(getBtnByID(-7).getRectangle());
            getBtnByID(-7).Redraw(mDrawer);
            mDrawer.endDraw();
        }
    }

    /**
     * Returns early before any list exists. BD-Live profiles then get either the three gray images
     * or the three normal images on the -7 button; a list without that button is left alone.
     */
    public void SetButtonFonts() {

        if (buttonList == null) {
            return;
        }
        super.SetButtonFonts();		// set all the fonts

        if (PlaybackProject.getInstance().IsProfileHasBdLive()) {
            ImageButton btnBdLive = (ImageButton) getBtnByID(-7);
            if (btnBdLive == null) {
                return;
            }
            if (mGrayStatus) {
                btnBdLive.setImages(MenuAssets.bdLiveGrayNormalImage, MenuAssets.bdLiveGrayFocusedImage, MenuAssets.bdLiveGrayPressedImage);
            } else {
                btnBdLive.setImages(MenuAssets.bdLiveNormalImage, MenuAssets.bdLiveFocusedImage, MenuAssets.bdLivePressedImage);
            }
        }

    }

    /**
     * Either hands the message ID to the error menu at MenuRegistry.menus[26] and opens it through
     * OnOkTargetMenu, or registers this menu for notifications and shows the message at x, y.
     */
    private void ShowBDLiveErrorMessage(int msgId, int x, int y) {
        if (BDliveErrorIsMenu) {
            ((BDLiveErrorMenu)MenuRegistry.menus[26]).setMessageID(msgId);
            OnOkTargetMenu();
        } else {
            NotificationController.getInstance().register(this);
            BDLiveService.getInstance().showMessage(msgId, x, y);
        }
    }

    private void onBDLivePress() {
        //handle BDLV press
    	NotificationController.getInstance().unregister(this);
    	// BDLiveManager is active only for the duration of this call. With no running entry
    	// nothing else happens; a selected entry refreshes the images. linkMark 1 shows an error
    	// using entry.kind, 2 and 3 launch content, 4 rechecks state, 5 starts a download, other
    	// values do nothing.
    	BDLiveManager.setActive(true);
        Point pt = getBdLiveMsgPosition();
        LinkEntry entry = BDLiveManager.getRunningEntry();

        if (entry != null) {
            if (entry.selected) {
                UpdateButtonFont(true);
            }
            switch (entry.linkMark) {
                case 1:
                    ShowBDLiveErrorMessage(entry.kind, pt.x, pt.y);
                    break;
                case 2:
                case 3:
                    NotificationController.getInstance().unregister(this);
                    BDLiveManager.launchContent();
                    break;
                case 4:
                    reCheckBDLive(pt.x, pt.y);
                    break;
                case 5:
                    startDownloading();
                    break;
            }
        }
        BDLiveManager.setActive(false);
    }

    public void ExitPU() {
        super.ExitPU();
        BlurayConstants.setEnabled(true);
    }

    /**
     * Updater state 4 shows message 2; any other state reruns onBDLivePress against the current
     * running entry.
     */
    private void reCheckBDLive(int x, int y) {

        BdLiveUpdater.getInstance().getState();
        int bdLiveStatus = BdLiveUpdater.getInstance().getState();
        if (bdLiveStatus == 4) {
            ShowBDLiveErrorMessage(2, x, y);
        } else {
            onBDLivePress();
        }
    }

    /**
     * The error menu path does not use the position, so (0, 0) is returned; on-screen messages are
     * placed at (960, 113).
     */
    public Point getBdLiveMsgPosition() {
        if (BDliveErrorIsMenu) {
            return new Point(0, 0);
        } else {
            return new Point(960, 113);
        }
    }

    /**
     * Unsubscribes from event 1108 first, so each download delivers one end. The selected button
     * and its left neighbour are repainted with the selector. linkMark 6 launches the content; any
     * other non-null result shows an error with its kind; downloading is cleared in every case.
     */
    private void OnBdLiveDownloadEnd(LinkEntry aResult) {
        NotificationController.getInstance().unregisterEvent(1108, this);
        Point pt = getBdLiveMsgPosition();
        mDrawer.beginDraw();
        DrawSelection(true, true);

        if (mSelectedButton != 0) {
            ClearRect(buttonList[mSelectedButton - 1].getDrawnRect());
        }
        ClearRect(buttonList[mSelectedButton].getDrawnRect());
        if (mSelectedButton != 0) {
            buttonList[mSelectedButton - 1].Redraw(mDrawer);
        }
        buttonList[mSelectedButton].Redraw(mDrawer);
        DrawSelection(false, true);
        mDrawer.endDraw();

        if (aResult != null && aResult.linkMark == 6) {
            NotificationController.getInstance().unregister(this);
            BDLiveManager.launchContent();
            BDLiveService.getInstance().setDownloading(false);
            return;
        }

        BDLiveService.getInstance().setDownloading(false);
        if (aResult != null) {
            ShowBDLiveErrorMessage(aResult.kind, pt.x, pt.y);
        }
    }

    /**
     * Replaces the general registration with a subscription to event 1108, which receive forwards
     * to OnBdLiveDownloadEnd.
     */
    private void startDownloading() {
        NotificationController.getInstance().unregister(this);
        NotificationController.getInstance().registerEvent(1108, this);
        BDLiveManager.startDownload(this);
    }

    /**
     * Each pass rebuilds mAnimator: the -7 button cycles DownloadingDiscGraphics over the skin
     * (outside popup mode), the menu background and the selector, looping at 100 ms per frame,
     * then end is called. The flag is checked only between passes, so stopping waits for the
     * current pass to return.
     */
    private Thread getGraphicsThread() {
        return new Thread() {
            public void run() {
                while (mIsBdLiveAnimating) {
                    ImageButton btnBdLive = (ImageButton) getBtnByID(-7);
                    btnBdLive.SetX(getBtnByID(-7).getX());
                    btnBdLive.SetY(getBtnByID(-7).getY());
                    mAnimator.reset();
                    ImageSequenceAnimation anim = new ImageSequenceAnimation(btnBdLive, 0, DownloadingDiscGraphics.length, true, new ImageSequence(DownloadingDiscGraphics, 0, true, false));
                    mAnimator.add(anim);
                    if (!MenuProperties.GetIsInPUMode()) {
                        AddButtonAsBG(MenuProperties.getMenuSkin(), false);
                    }
                    AddButtonAsBG(mMenuBG, false);
                    AddButtonAsBG(selectorButton, true);

                    mAnimator.setLooping(true);
                    mAnimator.setFrameDelay(100L);

                    mAnimator.end();
                }
            }
        };
    }

    /**
     * Image of the -7 button saved before the download animation and put back by endDiscRotating.
     */
    public ImageRegion OriginalRegion = null;

    /**
     * Saves the current image, stops a running thread so only one animates, stops the popup timer
     * in a popup and starts a fresh thread.
     */
    private void startDiscRotating() {
    
        OriginalRegion = ((ImageButton) getBtnByID(-7)).getImage();
        if (DownloadingGraphicThread != null) {
            stopDiscRotating();
        }
        mIsBdLiveAnimating = true;
        if (MenuProperties.GetIsInPUMenu()) {
            StopPUTimer();
        }

        DownloadingGraphicThread = new Thread(getGraphicsThread());
        DownloadingGraphicThread.start();
    }

    /**
     * Stops and joins the thread, restores the saved image and repaints the button if it has a
     * drawn rectangle.
     */
    public void endDiscRotating() {
    	
        int x = (1920 - DownloadingDiscGraphics[0].getWidth()) / 2;
        int y = 400;
        stopDiscRotating();
        ImageButton btnBdLive = (ImageButton) getBtnByID(-7);
        if (OriginalRegion != null) {
            btnBdLive.setImage(OriginalRegion);
        }
        mDrawer.beginDraw();
        if (btnBdLive.getDrawnRect() != null) {
            ClearRect(btnBdLive.getDrawnRect());
            btnBdLive.Redraw(mDrawer);
        }
        mDrawer.endDraw();
    }

    /**
     * Clearing the flag before join lets the loop exit; the popup timer restarts after the join.
     * An interrupt is printed and the field is still cleared.
     */
    private void stopDiscRotating() {
        mIsBdLiveAnimating = false;
        try {
            DownloadingGraphicThread.join();
            if (MenuProperties.GetIsInPUMenu()) {
                StartPUTimer();
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        DownloadingGraphicThread = null;
    }

    /**
     * Places the selector at its point, raised by half its height, at full opacity, then plays its
     * frames starting at frame 1 with the menu background, the selected button and its left
     * neighbour as click targets; level 1 passes the last frame index and other levels 5.
     */
    private void AnimateSelector1(boolean repeat) {

        Point selectorPos = calculateSelectorPosition();
        selectorButton.SetX(selectorPos.x);
        selectorButton.SetY(selectorPos.y - (selectorButton.getHeight() / 2));
        selectorButton.setFadeLevel(1.0f);

        int startingFrame = MenuAssets.selectorFrames.length - 1;

        startingFrame = AppStateStore.graphicsLevel == 1 ? MenuAssets.selectorFrames.length - 1 : 5;

        mAnimator.reset();
        ImageSequenceAnimation seqAnim;
        seqAnim = new ImageSequenceAnimation(selectorButton, 0, startingFrame, repeat, new ImageSequence(MenuAssets.selectorFrames, 1, false, false));
        mAnimator.add(seqAnim);

        mAnimator.add(new ClickTarget(mMenuBG, mMenuBG.getX(), mMenuBG.getY()));
        mAnimator.add(new ClickTarget(buttonList[mSelectedButton], buttonList[mSelectedButton].getX(), buttonList[mSelectedButton].getY()));
        if (mSelectedButton != 0) {
            mAnimator.add(new ClickTarget(buttonList[mSelectedButton - 1], buttonList[mSelectedButton - 1].getX(), buttonList[mSelectedButton - 1].getY()));
        }
        mAnimator.setFrameDelay(20L);
        mAnimator.end();

    }

    /**
     * Keeps the selector's fade in step with the menu.
     */
    public void setMenuFade(float fFade) {
        super.setMenuFade(fFade);
        if (selectorButton != null) {
            selectorButton.setFadeLevel(fFade);
        }
    }

    /**
     * Runs only when the selector exists and is drawn, the close button lacks focus and the
     * selection is not ID -9; the old animation stops before Animate restarts it.
     */
    public void StartRingAnimation() {


        if (mDrawSelector && !mCloseButtonHasFocus && selectorButton != null) {
            if (buttonList[mSelectedButton].getID() == -9) {
                return;
            }
            StopAnimationInsideButton(mSelectedButton);
            mDoAnimate = true;
            Animate();

        }

    }

    /**
     * In popup mode returns a copy of the list with mCloseButton appended, kept in
     * closeButtonList; otherwise null.
     */
    private Button[] addCloseButtonToButtonList() {
        if (MenuProperties.GetIsInPUMode()) {
            closeButtonList = new Button[buttonList.length + 1];
            for (int i = 0; i < buttonList.length; i++) {
                closeButtonList[i] = buttonList[i];
            }
            closeButtonList[buttonList.length] = mCloseButton;
            return closeButtonList;
        }
        return null;
    }

    /**
     * Drops the final entry, which addCloseButtonToButtonList appended; null outside popup mode.
     */
    private Button[] RemvoeCloseButtonFromButtonList() {
        if (MenuProperties.GetIsInPUMode()) {
            Button[] oldCloseButtonList = new Button[buttonList.length - 1];
            for (int i = 0; i < oldCloseButtonList.length; i++) {
                oldCloseButtonList[i] = buttonList[i];
            }
            return oldCloseButtonList;
        }
        return null;
    }

    /**
     * Gated by bSelectorAniamte.
     */
    public void StartAnimationInsideSelectedButton() {

        if ((bSelectorAniamte)) {
            StartRingAnimation();
        }

    }

    /**
     * Places the selector at its computed point and plays its frames on a non-looping animator at
     * 20 ms per frame, with the selected button as background; mDrawSelector stays false while the
     * animation is assembled.
     */
    private void Animate() {
        if (selectorButton == null) {
            return;
        }
        mDrawSelector = false;
        Point selectorPos = calculateSelectorPosition();
        selectorButton.SetX(selectorPos.x);
        selectorButton.SetY(selectorPos.y);


        mAnimator.reset();
        ImageSequenceAnimation seqAnim;
        seqAnim = new ImageSequenceAnimation(selectorButton, 0, MenuAssets.selectorFrames == null ? SharedState.MAX_VALUE : MenuAssets.selectorFrames.length, true,
                new ImageSequence(MenuAssets.selectorFrames, 0, bRepeatAnimation, false));

        mAnimator.add(seqAnim);

        MenuProperties.getInstance().UpdateBGOnJava();
        AddButtonAsBG(buttonList[mSelectedButton], false);

        mAnimator.setLooping(false);
        mAnimator.setFrameDelay(20L);
        mAnimator.end();

        mDrawSelector = true;
    }



    /**
     * Public entry points for endDiscRotating and startDiscRotating.
     */
    public void EndBDLiveAnimation() {
       endDiscRotating();
    }

    public void StartBDLiveAnimation() {
        startDiscRotating();
    }

}
