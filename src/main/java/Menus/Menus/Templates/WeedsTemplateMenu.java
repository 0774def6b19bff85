package Menus.Menus.Templates;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.SrcOverImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Random;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;
import unnamed.Logger;
import unnamed.MenuUtils;
import unnamed.PlaybackProject;
import unnamed.ScreenUtil;

public abstract class WeedsTemplateMenu extends BaseMenu implements BookmarkMenuListener {

    public final static float ZOOM_LEVEL_MAX = 1.0f;
    public final static float ZOOM_LEVEL_MIN = 0.2f;

    public final static float ALPHA_MAX = 1.0f;
    public final static float ALPHA_MIN = 0.0000005f;

    public final static float BEST_ANIMATION_STEPS_COUNT = 20.0f;
    public final static double BEST_ANIMATION_STEPS_DIFF = 2.0f;

    public static double mAnimationStepsCount = BEST_ANIMATION_STEPS_COUNT;
    public static int mTotalAnimationStepsCount = -1;
    public static double mAnimationStepsDiff = BEST_ANIMATION_STEPS_DIFF;

    public final static float RIGHT_HALF_DISPLACEMENT_FACTOR = 1.0f;

    public final static int BEST_UP_DOWN_STEP_COUNT = 10;
    public static int mUpDownStepsCount = BEST_UP_DOWN_STEP_COUNT;

    public final static int BEST_EPISODE_STEP_COUNT = 10;
    public static int mEpisodeStepsCount = BEST_EPISODE_STEP_COUNT;

    // this is to track if all the buttons present on the menu needs to be drawn or not
    public boolean mDrawAllButton = false;

    public int mToIndex = 0;

    // space between two consecutive buttons
    public int mSpaceBetweenButtons = 10;

    // for title-buttons difference
    public int mSpaceAfterTitle = 0;

    // these array stores some values that are employed in the calculation of the animation steps
    public double mAnimationStepsX[];
    public double mAnimationStepsY[];
    public double mZoomingSteps[];
    public double mAlphaSteps[];
    public double mAnimationMultipliers[];

    // start and end point of each button that helps in the calculation of the animation steps
    public Point mEffectStartPt[] = null;
    public Point mEffectEndPt[] = null;

    // Start and end point of the Menu Title that helps in the calculation of the animation steps
    public Point mTitleEffectStartPt = null, mTitleEffectEndPt = null;
    public double mTitleAnimationStepX = 0.0, mTitleAnimationStepY = 0.0;

    // start and end point of the Up Arrow that helps in the calculation of the animation steps
    public Point mUpArrEffectStartPt = null, mUpArrEffectEndPt = null;
    public double mUpArrAnimationStepX = 0.0, mUpArrAnimationStepY = 0.0;

    // start and end point of the Down Arrow that helps in the calculation of the animation steps
    public Point mDownArrEffectStartPt = null, mDownArrEffectEndPt = null;
    public double mDownArrAnimationStepX = 0.0, mDownArrAnimationStepY = 0.0;

    // initial and final size value of images used as Titles and buttons, for zooming animation
    public float mStartZoomLevel = 0.0f;
    public float mEndZoomLevel = 0.0f;

    // initial and final alpha value of images used as Titles and buttons, for alpha animation
    public float mStartAlpha = 0.0f;
    public float mEndAlpha = 0.0f;

    // positions of images for rendering animation
    public Point mUpperArrowPosition = null, mDownArrowPosition = null, mMenuTitlePosition = null;
    public int mDownArrowPositionConstant = 721;

    // AO Title button displayed
    public static ImageButton mAOTitleButton = null;

    public Random mSmudgeRand = new Random();
    public static Random mSmudgeDelta = new Random();
    public static int mSmudgeCount = 1;

    public WeedsTemplateMenu() {
        super();
        mFromIndex = 0;
        mSpaceAfterTitle = 10;

        mMenuTitlePosition = new Point();
        mUpperArrowPosition = new Point();
        mDownArrowPosition = new Point();

        // load upArrow/downArrow images
        mUpArrow = new SrcOverImageButton(MenuAssets.upArrow, 0.5f, 0.5f);
        mDownArrow = new SrcOverImageButton(MenuAssets.downArrow, 0.5f, 0.5f);

        mBGPosition = new Point(0, 0);

        menuLevel = 1;
    }

    public void init() {
        initInOutEffectVars();
    }

    /**
     * This function initialize the variables that are required for the in and out animation of the button
     */
    public void initInOutEffectVars() {
        mMaxNumOfShowableButtons = mNumberOfButtons;
        mButtonPosition = new Point[mMaxNumOfShowableButtons];

        mAnimationStepsX = new double[mMaxNumOfShowableButtons];
        mAnimationStepsY = new double[mMaxNumOfShowableButtons];

        mZoomingSteps = new double[mMaxNumOfShowableButtons];
        mAlphaSteps = new double[mMaxNumOfShowableButtons];

        mEffectStartPt = new Point[mMaxNumOfShowableButtons];
        mEffectEndPt = new Point[mMaxNumOfShowableButtons];

        mAnimationMultipliers = new double[mMaxNumOfShowableButtons];

        mTitleEffectStartPt = new Point();
        mTitleEffectEndPt = new Point();

        mUpArrEffectStartPt = new Point();
        mUpArrEffectEndPt = new Point();

        mDownArrEffectStartPt = new Point();
        mDownArrEffectEndPt = new Point();

        for (int i = 0; i < mMaxNumOfShowableButtons; ++i) {
            mButtonPosition[i] = new Point();
            mEffectStartPt[i] = new Point();
            mEffectEndPt[i] = new Point();
        }
    }

    /**
     * This function initialize the variables that are required for the in and out animation of the button
     */
    public void initInOutEffectVars1() {
        mMaxNumOfShowableButtons = Math.max(mMaxNumOfShowableButtons, mNumberOfShowableButtons);
        mButtonPosition = new Point[mMaxNumOfShowableButtons];

        mAnimationStepsX = new double[mMaxNumOfShowableButtons];
        mAnimationStepsY = new double[mMaxNumOfShowableButtons];

        mZoomingSteps = new double[mMaxNumOfShowableButtons];
        mAlphaSteps = new double[mMaxNumOfShowableButtons];

        mEffectStartPt = new Point[mMaxNumOfShowableButtons];
        mEffectEndPt = new Point[mMaxNumOfShowableButtons];

        mAnimationMultipliers = new double[mMaxNumOfShowableButtons];

        mTitleEffectStartPt = new Point();
        mTitleEffectEndPt = new Point();

        mUpArrEffectStartPt = new Point();
        mUpArrEffectEndPt = new Point();

        mDownArrEffectStartPt = new Point();
        mDownArrEffectEndPt = new Point();

        for (int i = 0; i < mMaxNumOfShowableButtons; ++i) {
            mButtonPosition[i] = new Point();
            mEffectStartPt[i] = new Point();
            mEffectEndPt[i] = new Point();
        }
    }

    @Override
    public void setSelectedBtnByIndex(int btnIndex, boolean isAnimationNeeded) {
        super.setSelectedBtnByIndex(btnIndex, isAnimationNeeded);

        AdjustFromIndex();
    }

    @Override
    public void GoToChildAnimation() {
        buttonsExitAnimation(false);
    }

    /**
     * This function draws the background of the pop-up menu once. Full screen menus draw no background.
     */
    public void DrawBG() {
        if (!mBGDrawn) {
            if (!MenuProperties.GetIsInPUMode()) {
                // full screen mode
                // full screen menus doesn't use background image
            } else {
                // pop-up mode
                if (MenuProperties.mDrawPopupBG) {
                    mDrawer.setAlpha(MenuProperties.PU_Panel_Alpha);

                    MenuProperties.mDrawPopupBG = false;
                } else {
                    // if ao mode, draw translucent AO screen
                    mDrawer.setAlpha(MenuProperties.AO_Panel_Alpha);
                }

                // draw the background image at BGPosition at current screen resolution
                if (PlaybackProject.getInstance().getActiveDisc().mResolutionChangedToHD) {
                    if (mBGImage != null)
                        mDrawer.drawImage(mBGImage, MenuUtils.getBGPosition2().x, MenuUtils.getBGPosition2().y, 1.0f);
                } else {
                    // draw the background image at half scale
                    if (mBGImage != null)
                        mDrawer.drawImage(mBGImage, (int) (MenuUtils.getBGPosition2().x * 0.5f), (int) (MenuUtils.getBGPosition2().y * 0.5f), 0.5f);
                }
                mDrawer.setAlpha(1.0f);

                mBGDrawn = true;
            }
        }
    }

    @Override
    public void OnStart(StartState reason) {
        // set smudge once before ao/pip menu is displayed
        if (ButtonProperties.ButtonsHasSmudge) {
            addSmudge();
        }

        super.OnStart(reason);
    }

    public void addSmudge() {
        for (int i = 0; i < mNumberOfButtons; ++i) {
            buttonList[i].RemoveSmudge();
        }

        mSmudgeCount = Math.max(1, (int) (mNumberOfButtons / 4.5f));

        int addCount = 0;
        int seed = -1;
        float delta = -1.0f;

        label:
        while (addCount < mSmudgeCount) {
            int offset = seed;
            seed = (int) Math.round(mSmudgeRand.nextFloat() * (mNumberOfButtons - 1));
            offset = seed;

            delta = mSmudgeDelta.nextFloat();

            do {
                if (buttonList[offset].addSmudge(delta)) {
                    ++addCount;
                    continue label;
                }

                offset = (offset + 1) % mNumberOfButtons;
            } while (offset != seed);

            // no button accepted a smudge
            break;
        }
    }

    /**
     * This function draws the AO title once when the menu is not a pop-up menu.
     */
    public void DrawAOTitle() {
        if (mAOTitleButton == null)
            return;

        // * Check PIP or AO.
        // * check if the title is already shown or not during ao mode
        if (!MenuProperties.GetIsInPUMenu() && !mAOTitleShown) {
            // draw button at given position
            mAOTitleButton.Draw(MenuProperties.AOTitlePosition, mDrawer);

            // get the rectangle surrounding it. flag the AOTitle shown as true
            Rectangle aoTitle_Rect = mAOTitleButton.getRectangle();
            mAOTitleShown = true;
        }
    }

    /**
     * This function clears the rectangle employed by title and buttons. All the buttons which are currently present on the screen is cleared from current position of FromIndex to FromIndex + NumberOfShowableButtons
     */
    public void clearMenuButtons() {
        int maxIndex = mFromIndex + mNumberOfShowableButtons;
        for (int i = mFromIndex; i < maxIndex; ++i) {
            ClearRect(buttonList[i].getRectangle());
        }
    }

    @Override
    public void buttonsIntroAnimation(boolean bNoAnimation) {
        // set selected button to selected state and enable button buffer
        buttonList[mSelectedButton].SetButtonState((byte) 1);

        EnableButtonBuffering(true);

        // check whether Menu animation is enabled or not. If it is enabled, do animation.
        if (MenuProperties.Menu_Transition) {
            // set drawing lock on the back-buffered screen buffer
            mDrawer.beginDraw();

            // draw background
            DrawBG();

            // release drawing lock
            mDrawer.endDraw();

            // draw in/out animation step
            buttonsInOutEffect(true, bNoAnimation);
        }
        // if menu animation is disabled, just draw the buttons
        else {
            // set drawing lock on the back-buffered screen buffer
            mDrawer.beginDraw();

            // draw without animation
            DrawWithoutAnimation();

            // release drawing lock
            mDrawer.endDraw();
        }

        // disable button buffer
        EnableButtonBuffering(false);
    }

    @Override
    public void buttonsExitAnimation(boolean bNoAnimation) {
        StopAnimationInsideButton(mSelectedButton);
        // Enable Button buffering
        EnableButtonBuffering(true);

        if (MenuProperties.Menu_Transition) {
            // set drawing lock on the back-buffered screen buffer
            mDrawer.beginDraw();
            // draw bg image
            DrawBG();

            // release drawing lock
            mDrawer.endDraw();

            buttonsInOutEffect(false, bNoAnimation);

        }
        // if menu animation is disabled, just clear the menu

        else if (MenuProperties.GetIsInPUMode())
            ClearMenu(true);
        else
            ClearMenu(false);

        // disable button buffering
        EnableButtonBuffering(false);
    }

    /**
     * This function draws the screen without any animation
     */
    public void DrawWithoutAnimation(boolean isDrawTitle, boolean isDrawbuttons) {
        // set zoom level to 100%
        setMenuZoomLevel(20);

        // position the menu at its original position
        setMenuPosition(mMenuOriginalPosition);
        // re-calculate the position
        CalculatePosition();

        DrawBG();

        if (PlaybackProject.getInstance().getActiveDisc().mResolutionChangedToHD) {
            Logger.info("Resolution is HD according to Playback!");

            // draw all the parts of the menu
            if (this.menuLevel != 0) {
                DrawTitle();
            }

            DrawUpperArrow();
            DrawMenuButtons(true);
            DrawDownArrow();
        } else {
            Logger.info("Resolution is SD according to Playback!");

            // draw all the parts in scaled down mode
            if (this.menuLevel != 0) {
                DrawTitle(0.5f);
            }
            DrawUpperArrow(0.5f);
            DrawMenuButtons(true, 0.5f);
            DrawDownArrow(0.5f);
        }
    }

    public void DrawWithoutAnimation() {
        DrawWithoutAnimation(true, true);
    }

    /**
     * This function is called when left and right arrow keys of the Remote are pressed
     *
     * @param isLeftDir : boolean : if true, Left Arrow was pressed. Else, Right Arrow.
     */
    public void GoLeftOrRight(boolean isLeftDir) {
        mPreviousSelectedButton = mSelectedButton;

        if (isLeftDir) {
            if (mSelectedButton == 0) {
                if (mNumberOfButtons == mNumberOfShowableButtons && mNumberOfButtons != 1) {
                    mSelectedButton = mNumberOfShowableButtons;
                } else {
                    return;
                }
            }
            setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
        } else {
            if (mSelectedButton == mNumberOfButtons - 1) {
                if (mNumberOfButtons == mNumberOfShowableButtons && mNumberOfButtons != 1) {
                    mSelectedButton = -1;
                } else {
                    return;
                }
            }
            setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
        }

        // play navigation sound
        if (MenuProperties.Button_Transition)
            PlayNavigationSound();

        // stop animation inside button
        StopAnimationInsideButton(mPreviousSelectedButton);

        SetPreviousAndCurrentBtnStates();

        UpOrDownRendering(isLeftDir);
        SelectionAnimation();

        // start animation inside button
        StartAnimationInsideSelectedButton();

        if (!MenuProperties.Button_Transition)
            PlayNavigationSound();
    }

    @Override
    public void onMouseClick(Point p) {
        // * Check up and down arrows
        if (mUpArrow.getRectangle().contains(p)) {
            GoLeftOrRight(true);
            return;
        }

        if (mDownArrow.getRectangle().contains(p)) {
            GoLeftOrRight(false);
            return;
        }

        // * Check buttons
        for (int i = 0; i < mNumberOfShowableButtons; ++i) {
            if (buttonList[mFromIndex + i].getRectangle().contains(p)) {
                if (mSelectedButton == (mFromIndex + i)) {
                    OnOK();
                } else {
                    mPreviousSelectedButton = mSelectedButton;

                    if (mSelectedButton == (mFromIndex + i))
                        return;

                    buttonList[mSelectedButton].SetButtonState((byte) 0);
                    setSelectedButton(mFromIndex + i);
                    buttonList[mSelectedButton].SetButtonState((byte) 1);

                    // get drawing lock
                    mDrawer.beginDraw();

                    // clear button rectangle
                    ClearRect(getButtonList()[mPreviousSelectedButton].getRectangle());
                    ClearRect(getButtonList()[mSelectedButton].getRectangle());
                    // draw menu buttons
                    getButtonList()[mPreviousSelectedButton].Redraw(mDrawer);
                    getButtonList()[mSelectedButton].Redraw(mDrawer);

                    // release drawing lock here
                    mDrawer.endDraw();

                    OnOK();
                }

                break;
            }
        }
    }

    @Override
    public int OnMouseMove(Point p) {
        for (int i = 0; i < mNumberOfShowableButtons; ++i) {
            if (buttonList[mFromIndex + i].getRectangle().contains(p)) {
                mPreviousSelectedButton = mSelectedButton;

                if (mSelectedButton == (mFromIndex + i))
                    return mSelectedButton;

                // stop animation inside button
                StopAnimationInsideButton(mPreviousSelectedButton);

                buttonList[mSelectedButton].SetButtonState((byte) 0);
                setSelectedButton(mFromIndex + i);
                buttonList[mSelectedButton].SetButtonState((byte) 1);

                // get drawing lock
                mDrawer.beginDraw();

                // clear button rectangle
                ClearRect(getButtonList()[mPreviousSelectedButton].getRectangle());
                ClearRect(getButtonList()[mSelectedButton].getRectangle());
                // draw menu buttons
                getButtonList()[mPreviousSelectedButton].Redraw(mDrawer);
                getButtonList()[mSelectedButton].Redraw(mDrawer);

                // release drawing lock here
                mDrawer.endDraw();

                StartAnimationInsideSelectedButton();

                return mSelectedButton;
            }
        }

        // no button under the pointer
        return -1;
    }

    public void buttonsInOutEffect(boolean bEnterAnimation, boolean bNoAnimation) {
        // re-calculate the position
        CalculatePosition();

        float multiplier = 0;

        float startXPosition;
        float endXPosition;

        boolean upArrowShowable = isUpArrowShowable();
        boolean downArrowShowable = isDownArrowShowable();

        // initialize the relevant variables
        if (bEnterAnimation) {
            mStartZoomLevel = ZOOM_LEVEL_MIN;
            mEndZoomLevel = ZOOM_LEVEL_MAX;

            //set the alpha
            mStartAlpha = ALPHA_MIN;
            mEndAlpha = ALPHA_MAX;

            if (bNoAnimation) {
                multiplier = RIGHT_HALF_DISPLACEMENT_FACTOR;
            } else {
                multiplier = -1 * RIGHT_HALF_DISPLACEMENT_FACTOR;
            }
        }
        // set variable values as exit animation needed
        else {
            mStartZoomLevel = ZOOM_LEVEL_MAX;
            mEndZoomLevel = ZOOM_LEVEL_MIN;

            //set the alpha
            mStartAlpha = ALPHA_MAX;
            mEndAlpha = ALPHA_MIN;

            if (bNoAnimation) {
                multiplier = -1 * RIGHT_HALF_DISPLACEMENT_FACTOR;
            } else {
                multiplier = RIGHT_HALF_DISPLACEMENT_FACTOR;
            }
        }

        startXPosition = mMenuOriginalPosition.x - (multiplier * mMenuOriginalPosition.x);
        endXPosition = mMenuOriginalPosition.x + (multiplier * mMenuOriginalPosition.x);

        // set the StartXPosition, EndXPosition of Buttons and Title to the same Y position to perform buttonsInOutEffect animation effect
        // Taking last button as lastIndex
        Point startPt = new Point((int) (startXPosition), mButtonPosition[0].y + (mButtonPosition[mNumberOfShowableButtons - 1].y + buttonList[mFromIndex + mNumberOfShowableButtons - 1].getBigHeight() - mButtonPosition[0].y) / 2);
        Point endPt = new Point((int) (endXPosition), mButtonPosition[0].y + (mButtonPosition[mNumberOfShowableButtons - 1].y + buttonList[mFromIndex + mNumberOfShowableButtons - 1].getBigHeight() - mButtonPosition[0].y) / 2);
        if (!bNoAnimation) {
            if (bEnterAnimation)
                startPt.x += TextButton.getAverageTextButtonWidth();
            else
                endPt.x += TextButton.getAverageTextButtonWidth();
        }

        // compute the end point and start point of each button.
        for (int i = 0; i < mNumberOfShowableButtons; ++i) {
            if (bEnterAnimation) {
                // for buttons before the selected button
                if (mButtonPosition[i].y < startPt.y) {
                    mEffectStartPt[i].setLocation(startPt.x, (int) (startPt.y - 15 * Math.abs(mNumberOfShowableButtons / 2.0f - i)));
                }
                // for buttons after the selected button including the selected one
                else {
                    mEffectStartPt[i].setLocation(startPt.x, (int) (startPt.y + 25 * Math.abs(mNumberOfShowableButtons / 2.0f - i)));
                }
                mEffectEndPt[i].setLocation(mButtonPosition[i]);
            } else {
                // for buttons before the selected button
                if (mButtonPosition[i].y < endPt.y) {
                    mEffectEndPt[i].setLocation(endPt.x, endPt.y - 15 * Math.abs(mNumberOfShowableButtons / 2 - i));
                }
                // for buttons after the selected button including the selected one
                else {
                    mEffectEndPt[i].setLocation(endPt.x, endPt.y + 35 * Math.abs(mNumberOfShowableButtons / 2 - i));
                }
                mEffectStartPt[i].setLocation(mButtonPosition[i]);
            }

            mAnimationStepsX[i] = (mEffectEndPt[i].x - mEffectStartPt[i].x) / (mAnimationStepsCount - (i * mAnimationStepsDiff));
            mAnimationStepsY[i] = (mEffectEndPt[i].y - mEffectStartPt[i].y) / (mAnimationStepsCount - (i * mAnimationStepsDiff));

            mZoomingSteps[i] = (mEndZoomLevel - mStartZoomLevel) / (mAnimationStepsCount - (i * mAnimationStepsDiff));

            mAlphaSteps[i] = (mEndAlpha - mStartAlpha) / (mAnimationStepsCount - (i * mAnimationStepsDiff));
        }

        if (bEnterAnimation) {
            mTitleEffectStartPt.setLocation(mEffectStartPt[0].x, mEffectStartPt[0].y - 20);
            mUpArrEffectStartPt.setLocation(mEffectStartPt[0].x, mEffectStartPt[0].y - 10);
            mDownArrEffectStartPt.setLocation(mEffectStartPt[mNumberOfShowableButtons - 1].x, (mEffectStartPt[mNumberOfShowableButtons - 1].y) + 25);

            mTitleEffectEndPt.setLocation(mMenuTitlePosition);
            mUpArrEffectEndPt.setLocation(mUpperArrowPosition);
            mDownArrEffectEndPt.setLocation(mDownArrowPosition);
        } else {
            mTitleEffectEndPt.setLocation(mEffectEndPt[0].x, (mEffectEndPt[0].y - 15));
            mUpArrEffectEndPt.setLocation(mEffectEndPt[0].x, (mEffectEndPt[0].y - 10));
            mDownArrEffectEndPt.setLocation(mEffectEndPt[mNumberOfShowableButtons - 1].x, (mEffectEndPt[mNumberOfShowableButtons - 1].y) + 35);

            mTitleEffectStartPt.setLocation(mMenuTitlePosition);
            mUpArrEffectStartPt.setLocation(mUpperArrowPosition);
            mDownArrEffectStartPt.setLocation(mDownArrowPosition);
        }

        mTitleAnimationStepX = (mTitleEffectEndPt.x - mTitleEffectStartPt.x) / (mAnimationStepsCount - (0 * mAnimationStepsDiff));
        mTitleAnimationStepY = (mTitleEffectEndPt.y - mTitleEffectStartPt.y) / (mAnimationStepsCount - (0 * mAnimationStepsDiff));

        mUpArrAnimationStepX = (mUpArrEffectEndPt.x - mUpArrEffectStartPt.x) / (mAnimationStepsCount - (0 * mAnimationStepsDiff));
        mUpArrAnimationStepY = (mUpArrEffectEndPt.y - mUpArrEffectStartPt.y) / (mAnimationStepsCount - (0 * mAnimationStepsDiff));

        mDownArrAnimationStepX = (mDownArrEffectEndPt.x - mDownArrEffectStartPt.x) / (mAnimationStepsCount - (((mNumberOfShowableButtons - 1) * mAnimationStepsDiff)));
        mDownArrAnimationStepY = (mDownArrEffectEndPt.y - mDownArrEffectStartPt.y) / (mAnimationStepsCount - (((mNumberOfShowableButtons - 1) * mAnimationStepsDiff)));

        // array that keeps track of button index in the effects array
        int counter[] = new int[mNumberOfShowableButtons];
        for (int i = 0; i < mNumberOfShowableButtons; ++i) {
            counter[i] = i;
        }

        int startButtonCount = 0;
        int lastIndexUsed = -1;
        // grows by a fraction each step so that buttons start their animation one after another
        float endButtonCount = 1.0f;
        boolean bCalculateLastAnimationStep = false;

        mTotalAnimationStepsCount = (int) mAnimationStepsCount;
        for (int stepCount = 0; stepCount < mTotalAnimationStepsCount; ++stepCount) {
            if (stepCount == mTotalAnimationStepsCount - 1) {
                endButtonCount = mNumberOfShowableButtons;
                bCalculateLastAnimationStep = true;
            }
            ScreenUtil.markTime();
            // get drawing lock on front buffer
            mDrawer.beginDraw();

            // set rectangles for the title and buttons
            for (int buttonCount = startButtonCount; buttonCount < (int) endButtonCount; ++buttonCount) {
                int index = counter[buttonCount];

                mAnimationMultipliers[index] += 1.0f;

                if (mAnimationMultipliers[index] > mAnimationStepsCount) {
                    ++startButtonCount;

                    if (bEnterAnimation) {
                        // a finished button is not cleared during the enter animation
                        continue;
                    }
                } else if (bCalculateLastAnimationStep) {
                    mAnimationMultipliers[index] = mAnimationStepsCount;
                }

                if (mAnimationMultipliers[index] != 1 || !bEnterAnimation) {
                    ClearButton(index, upArrowShowable, downArrowShowable);
                }
            }

            // draw the buttons and title with the specified steps
            for (int i = startButtonCount; i < (int) endButtonCount; ++i) {
                int index = counter[i];
                DrawInOutAnimationStep(stepCount, index, index + mFromIndex, upArrowShowable, downArrowShowable);
            }

            // release drawing lock here
            mDrawer.endDraw();

            // set alpha to 1.0f. Otherwise, every time drawImage() method is called, it becomes very slow.
            mDrawer.setDrawAlpha(1.0f);

            // wait between animation steps
            ScreenUtil.sleepRemaining(10L);

            endButtonCount = Math.min(endButtonCount + (1.0f / (float) mAnimationStepsDiff), mNumberOfShowableButtons);
        }

        // If the Animation is out-Bound, then the Menu should be cleared.
        if (!bEnterAnimation) {
            // get drawing lock on front buffer
            mDrawer.beginDraw();

            for (int i = 0; i < mNumberOfShowableButtons; ++i) {
                int index = counter[i];

                ClearButton(index, upArrowShowable, downArrowShowable);

                // - Reset the scale of the button to the original scale
                buttonList[mFromIndex + index].SetScale(1.0f);
            }

            // release drawing lock
            mDrawer.endDraw();

            // - Reset the scale of the Up-Down Arrows.
            mUpArrow.SetScale(1.0f);
            mDownArrow.SetScale(1.0f);
        }

        // reset array
        mAnimationMultipliers = new double[mMaxNumOfShowableButtons];

        // reset clip region
        BdXlet.sceneGraphics.setClip(0, 0, BdXlet.getWidth(), BdXlet.getHeight());
    }

    /**
     * This function draws title, a button and arrow keys in specified steps
     *
     * @param step:         int:     step count for the animation
     * @param index:        integer: index of the menu button that has current focus in the effects array
     * @param buttonIndex:  integer: index of the current menu button in the buttons list
     * @param upShowable:   boolean : if true, up arrow key is considered. else, ignored
     * @param downShowable: boolean : if true, down arrow key is considered. else, ignored
     */
    public void DrawInOutAnimationStep(int step, int index, int buttonIndex, boolean upShowable, boolean downShowable) {
        // for the last animation step, draw title, buttons and arrow at their end position, zoom and alpha.
        if (step == mTotalAnimationStepsCount - 1 || mAnimationMultipliers[index] >= mAnimationStepsCount) {
            mDrawer.setDrawAlpha(mEndAlpha);

            if (index == 0) {
                // draw title image
                if (menuLevel != 0) {
                    mMenuTitle.Draw(mTitleEffectEndPt.x, mTitleEffectEndPt.y, mEndZoomLevel, mDrawer);
                }

                // draw UpArrow image
                if (upShowable) {
                    mUpArrow.Draw(mUpArrEffectEndPt.x, mUpArrEffectEndPt.y, mEndZoomLevel, mDrawer);
                    mbUpArrowShown = true;
                    ResetButtonSrcFlag();
                }
            } else if (index == mNumberOfShowableButtons - 1 && isDownArrowShowable()) {
                // draw DownArrow image
                mDownArrow.Draw(mDownArrEffectEndPt.x, mDownArrEffectEndPt.y, mEndZoomLevel, mDrawer);
                mbDownArrowShown = true;
                ResetButtonSrcFlag();
            }

            // draw menu button image
            getButtonList()[buttonIndex].Draw(mEffectEndPt[index].x, mEffectEndPt[index].y, mEndZoomLevel, mDrawer);
        } else {
            // for intermediate animation steps, modify the Zoom level and Alpha to animate image drawing
            float alpha = Math.min(Math.max(0, (float) (mStartAlpha + (mAlphaSteps[index] * mAnimationMultipliers[index]))), 1.0f);

            if (alpha != 0) {
                mDrawer.setDrawAlpha(alpha);

                if (index == 0) {
                    // draw title image
                    if (menuLevel != 0) {
                        mMenuTitle.Draw((int) (mTitleEffectStartPt.x + (mTitleAnimationStepX * mAnimationMultipliers[index])), (int) (mTitleEffectStartPt.y + (mTitleAnimationStepY * mAnimationMultipliers[index])), (float) (mStartZoomLevel + (mZoomingSteps[index] * mAnimationMultipliers[index])), mDrawer);
                    }

                    // draw UpArrow image
                    if (upShowable) {
                        mUpArrow.Draw((int) (mUpArrEffectStartPt.x + (mUpArrAnimationStepX * mAnimationMultipliers[index])), (int) (mUpArrEffectStartPt.y + (mUpArrAnimationStepY * mAnimationMultipliers[index])), (float) (mStartZoomLevel + (mZoomingSteps[index] * mAnimationMultipliers[index])), mDrawer);
                    }
                } else if (index == mNumberOfShowableButtons - 1 && isDownArrowShowable()) {
                    // draw DownArrow image
                    mDownArrow.Draw((int) (mDownArrEffectStartPt.x + (mDownArrAnimationStepX * mAnimationMultipliers[index])), (int) (mDownArrEffectStartPt.y + (mDownArrAnimationStepY * mAnimationMultipliers[index])), (float) (mStartZoomLevel + (mZoomingSteps[index] * mAnimationMultipliers[index])), mDrawer);
                }

                // draw menu button image
                getButtonList()[buttonIndex].Draw((int) (mEffectStartPt[index].x + (mAnimationStepsX[index] * mAnimationMultipliers[index])), (int) (mEffectStartPt[index].y + (mAnimationStepsY[index] * mAnimationMultipliers[index])), (float) (mStartZoomLevel + (mZoomingSteps[index] * mAnimationMultipliers[index])), mDrawer);
            }
        }
    }

    /**
     * This function clears the region occupied by the Title or Button
     *
     * @param index:        integer:        index of the menu button in the effects array
     * @param bUpShowable:  boolean:        true if up arrow key is showable
     * @param bDownShowable boolean:        true if down arrow key is showable
     */
    public void ClearButton(int index, boolean bUpShowable, boolean bDownShowable) {
        if (index == 0) {
            // clear the title together with the first button
            if (!MenuProperties.GetIsInPUMode())
                ClearTitle(false);
            else
                ClearTitle(true);

            if (bUpShowable) {
                ClearRect(mUpArrow.getRectangle());
            }
        } else if (index == mNumberOfShowableButtons - 1 && isDownArrowShowable()) {
            ClearRect(mDownArrow.getRectangle());
        }

        // clear one extra pixel row below the button
        Rectangle rect = getButtonList()[index + mFromIndex].getRectangle();
        rect.height += 1;
        ClearRect(rect);
        rect.height -= 1;
    }

    /**
     * This function clears the title of the menu
     *
     * @param bIsPIP : if true, menu is in PIP mode. Else, menu is in AO mode.
     */
    public void ClearTitle(boolean bIsPIP) {
        if (menuLevel == 0)
            return;

        if (bIsPIP) {
            // if PIP mode, rectangle of the title has to be cleared
            if (mMenuCaption != null)
                ClearRect(mMenuCaption.getRectangle());
            else
                // AOCaption is not present. It will be same as the menu name
                ClearRect(mMenuTitle.getRectangle());
        } else {
            // if AO mode, the title area is cleared on the drawer directly
            if (mMenuCaption != null)
                mDrawer.clearRect(mMenuCaption.getRectangle());
            else
                mDrawer.clearRect(mMenuTitle.getRectangle());
        }
    }

    /**
     * This function draws the title of the menu at the position stored in mMenuTitlePosition
     *
     * @param imgScale : scale of image
     */
    public void DrawTitle(float imgScale) {
        DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, imgScale);
    }

    /**
     * This function draws the title of the menu at the position stored in mMenuTitlePosition
     */
    public void DrawTitle() {
        DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, ALPHA_MAX);
    }

    /**
     * This function draws the menu title at the specified position
     *
     * @param posX     : x position
     * @param posY     : y position
     * @param imgScale : scale of image
     */
    public void DrawTitle(int posX, int posY, float imgScale) {
        // draw the menu title image
        mMenuTitle.Draw(posX, posY, imgScale, mDrawer);
    }

    /**
     * This function draws the menu buttons. If the function argument value is true, all the buttons present on the screen is drawn. If not, only selected buttons state and the previous selected buttons state are drawn.
     *
     * @param bDrawAllBtns : boolean: if true, all the menu buttons present on screen are drawn
     * @param imgScale     : float : scale of image
     */
    public void DrawMenuButtons(boolean bDrawAllBtns, float imgScale) {
        // decide whether to draw all the buttons or only the previous selected and currently selected buttons alone
        if (bDrawAllBtns) {
            for (int i = 0; i < mNumberOfShowableButtons; ++i) {
                // draw menu buttons
                getButtonList()[mFromIndex + i].Draw(mButtonPosition[i].x, mButtonPosition[i].y, imgScale, mDrawer);
            }
        } else {
            if (mDrawAllButton) {
                for (int i = 0; i < mNumberOfShowableButtons; ++i) {
                    // draw menu buttons
                    getButtonList()[mFromIndex + i].Draw(mButtonPosition[i].x, mButtonPosition[i].y, imgScale, mDrawer);
                }
            } else {
                // draw menu button
                getButtonList()[mPreviousSelectedButton].Redraw(mDrawer);
                getButtonList()[mSelectedButton].Redraw(mDrawer);
            }
        }
    }

    public void DrawMenuButtons(boolean bDrawAllBtns) {
        DrawMenuButtons(bDrawAllBtns, 1.0f);
    }

    /**
     * This function performs Up/Down animation of the menu button elements
     */
    public void UpOrDownRendering(boolean isUpDir) {
        CanDrawAllButtons();
        Rectangle rect = null;
        if (mDrawAllButton) {
            if (MenuProperties.Button_Transition) {
                EnableButtonBuffering(true);
                UpOrDownAnimation();
                EnableButtonBuffering(false);
            } else {
                int x = getSmallestX();

                // position to draw buttons
                CalculatePosition();

                // get drawing lock on front buffer
                mDrawer.beginDraw();

                // clear the buttons area of the screen
                if (mMenuID == 3) {
                    rect = new Rectangle(x, (mUpperArrowPosition.y + MenuAssets.upArrow.getHeight() - 10), getLargestButtonWidth(), ((mDownArrowPosition.y - (MenuAssets.downArrow.getHeight() / 2)) - (mUpperArrowPosition.y + MenuAssets.upArrow.getHeight())) + 10);
                } else {
                    rect = new Rectangle(x, (mUpperArrowPosition.y + MenuAssets.upArrow.getHeight() - MenuAssets.upArrow.getHeight() / 2), getLargestButtonWidth(), ((mDownArrowPosition.y - (MenuAssets.downArrow.getHeight() / 2)) - (mUpperArrowPosition.y + MenuAssets.upArrow.getHeight())) + MenuAssets.upArrow.getHeight() / 2);
                }
                ClearRect(rect);

                // draw up arrow
                DrawUpperArrow();

                // draw menu buttons
                DrawMenuButtons(false);

                // draw down arrow
                DrawDownArrow();

                // release drawing lock
                mDrawer.endDraw();
            }
        }
        // the page does not change, only the previous and the current button are redrawn.
        else {
            // get drawing lock on front buffer
            mDrawer.beginDraw();

            // clear button rectangle
            ClearRect(getButtonList()[mPreviousSelectedButton].getRectangle());
            ClearRect(getButtonList()[mSelectedButton].getRectangle());
            // draw menu buttons
            DrawMenuButtons(false);

            // release drawing lock here
            mDrawer.endDraw();
        }
    }

    /**
     * This function performs Up/Down animation of the menu button elements so as to display all the buttons of the menu
     */
    public void UpOrDownAnimation() {
        int animationStepCount = mUpDownStepsCount;
        if (animationStepCount <= 3)
            animationStepCount = 3;
        // Copy the button position to local variable
        Point mLocalButtonPosition[] = new Point[mNumberOfShowableButtons];
        for (int i = 0; i < mNumberOfShowableButtons; i++) {
            mLocalButtonPosition[i] = new Point(mButtonPosition[i]);
        }

        // first visible button before CalculatePosition() moves the page
        int xStartSelectBtt = mFromIndex;
        Point mCurrentSelectedButtonPosition = null;
        int Index = 0;
        if (mPreviousSelectedButton < mSelectedButton) {
            mCurrentSelectedButtonPosition = new Point(mButtonPosition[1]);
            Index = 1;
        } else {
            mCurrentSelectedButtonPosition = new Point(mButtonPosition[0]);
            Index = 0;
        }

        // Get x-co-ordinate of the Current Background rectangle of the menu.
        int x = getSmallestX();
        // Get the width of the Current Background rectangle.
        int width = getLargestButtonWidth();

        // position to draw buttons
        CalculatePosition();

        int yMove = 0, step = 0;
        if (Index != 0)
            step = (mButtonPosition[0].y - mCurrentSelectedButtonPosition.y) / animationStepCount;
        else
            step = (mButtonPosition[1].y - mCurrentSelectedButtonPosition.y) / animationStepCount;

        // Set the combined rectangle of the title and upArrow
        Rectangle TopRect = null;
        TopRect = new Rectangle(x, (mMenuTitlePosition.y + mMenuTitle.getHeight()), width, ((mDownArrowPositionY - (MenuAssets.downArrow.getHeight() / 2)) + MenuAssets.downArrow.getHeight()) - (mMenuTitlePosition.y + mMenuTitle.getHeight()) + 55 + 60);
        int upArrowSahdowY = mUpperArrowPosition.y + (mUpArrow.getHeight() / 2);
        int downArrowShadowY = mDownArrowPosition.y - (mDownArrow.getHeight() / 2);

        int index = 0;

        for (int count = 0; count <= animationStepCount; count++) {
            index = count * 20 / animationStepCount;
            if (count == animationStepCount) {
                index = ScreenUtil.PROGRESS_STEPS.length - 1;
            }
            ScreenUtil.markTime();
            // get drawing lock on front buffer
            mDrawer.beginDraw();

            // set the clear rect
            ClearRect(TopRect);

            //Draw UpArrow
            if (isUpArrowShowable() && mbUpArrowShown) {
                mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, 1.0f, false, mDrawer);
                ResetButtonSrcFlag();
            }
            // Draw down arrow
            if (isDownArrowShowable() && mbDownArrowShown) {
                mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, 1.0f, false, mDrawer);
                ResetButtonSrcFlag();
            }

            // draw menu buttons
            for (int i = 0; i < (mNumberOfShowableButtons + 1); i++) {
                // if previous selected button is before the current button, move upwards
                if (Index != 0) {
                    if (i == 0) {
                        mDrawer.setAlpha((float) ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - index]);
                        // draw menu buttons
                        if (mLocalButtonPosition[i].y < upArrowSahdowY) {
                            getButtonList()[xStartSelectBtt + i].Draw(mLocalButtonPosition[i].x, (mLocalButtonPosition[i].y + yMove), 1.0f, mDrawer);
                        }
                        mDrawer.setAlpha((float) 1);
                        ResetButtonSrcFlag();
                    } else if (i == mNumberOfShowableButtons) {
                        mDrawer.setAlpha((float) ScreenUtil.PROGRESS_STEPS[index]);
                        if (((mLocalButtonPosition[i - 1].y + getButtonList()[xStartSelectBtt + i - 1].getHeight() + mSpaceBetweenButtons) + yMove) > downArrowShadowY) {
                            getButtonList()[xStartSelectBtt + i].Draw(mLocalButtonPosition[i - 1].x, ((mLocalButtonPosition[i - 1].y) + (getButtonList()[xStartSelectBtt + i - 1].getHeight()) + mSpaceBetweenButtons) + yMove, 1.0f, mDrawer);
                        }
                        mDrawer.setAlpha((float) 1);
                        ResetButtonSrcFlag();
                    } else {
                        getButtonList()[xStartSelectBtt + i].Draw(mLocalButtonPosition[i].x, (mLocalButtonPosition[i].y + yMove), 1.0f, mDrawer);
                    }

                } else {
                    if (i == mNumberOfShowableButtons - 1) {
                        mDrawer.setAlpha((float) ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - index]);
                        if ((mLocalButtonPosition[i].y + yMove) > downArrowShadowY) {
                            getButtonList()[xStartSelectBtt + i].Draw(mLocalButtonPosition[i].x, (mLocalButtonPosition[i].y + yMove), 1.0f, mDrawer);
                        }
                        mDrawer.setAlpha((float) 1);
                        ResetButtonSrcFlag();
                    } else if (i == mNumberOfShowableButtons) {
                        mDrawer.setAlpha((float) ScreenUtil.PROGRESS_STEPS[index]);
                        if (((mLocalButtonPosition[0].y) - mSpaceBetweenButtons - getButtonList()[xStartSelectBtt - 1].getHeight()) + yMove > (mUpArrow.getY() + (mUpArrow.getWidth()))) {
                            getButtonList()[xStartSelectBtt - 1].Draw(mLocalButtonPosition[i - 1].x, (((mLocalButtonPosition[0].y) - mSpaceBetweenButtons - getButtonList()[xStartSelectBtt - 1].getHeight()) + yMove), 1.0f, mDrawer);
                        }
                        mDrawer.setAlpha((float) 1);
                        ResetButtonSrcFlag();
                    } else {
                        getButtonList()[xStartSelectBtt + i].Draw(mLocalButtonPosition[i].x, (mLocalButtonPosition[i].y + yMove), 1.0f, mDrawer);
                    }

                }
            }

            // draw up arrow
            if (isUpArrowShowable() && !mbUpArrowShown) {
                mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, (float) (ScreenUtil.PROGRESS_STEPS[index]), false, mDrawer);
                ResetButtonSrcFlag();
            } else if (!isUpArrowShowable()) {
                MenuProperties.DrawButtonSrc = false;
                mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, (float) (ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - index]), false, mDrawer);
                ResetButtonSrcFlag();
            }

            // draw down arrow
            if (isDownArrowShowable() && !mbDownArrowShown) {
                MenuProperties.DrawButtonSrc = false;
                mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, (float) (ScreenUtil.PROGRESS_STEPS[index]), false, mDrawer);
                ResetButtonSrcFlag();
            } else if (!isDownArrowShowable()) {
                MenuProperties.DrawButtonSrc = false;
                mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, (float) (ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - index]), false, mDrawer);
                ResetButtonSrcFlag();
            }

            // increment move in y direction
            yMove += step;

            // release drawing lock
            mDrawer.endDraw();

            // wait between animation steps
            ScreenUtil.sleepRemaining(10L);
        }

        if (isUpArrowShowable()) {
            mbUpArrowShown = true;
        } else {
            mbUpArrowShown = false;
        }

        if (isDownArrowShowable()) {
            mbDownArrowShown = true;
        } else {
            mbDownArrowShown = false;
        }

        // get drawing lock on front buffer
        mDrawer.beginDraw();

        //Clear the full height of the current menu rectangle.
        ClearRect(new Rectangle(x, mUpperArrowPosition.y + MenuAssets.upArrow.getHeight() + 1, width, (mDownArrowPosition.y - (MenuAssets.downArrow.getHeight() / 2)) - (mUpperArrowPosition.y + MenuAssets.upArrow.getHeight() + 1)));

        // draw menu buttons
        for (int i = 0; i < mNumberOfShowableButtons; ++i) {
            // draw menu buttons
            getButtonList()[mFromIndex + i].Draw(mButtonPosition[i].x, mButtonPosition[i].y, 1.0f, mDrawer);
        }

        // release drawing lock
        mDrawer.endDraw();
        ResetButtonSrcFlag();
    }

    /**
     * This function checks whether all the items present in the menu can be shown on a page or not.
     */
    public void CanDrawAllButtons() {
        if ((mFromIndex + mNumberOfShowableButtons - 1) < mSelectedButton) {
            // this case corresponds to the selected button is towards along the end of the buttons present in menu
            mDrawAllButton = true;
        } else if (mSelectedButton < mFromIndex) {
            // this case corresponds to the selected button is somewhere before from mFromIndex button
            mDrawAllButton = true;
        } else {
            mDrawAllButton = false;
        }
    }

    /**
     * This function check whether menu up arrow has to be shown or not.
     *
     * @return boolean : true if it has to be shown. Else false.
     */
    public boolean isUpArrowShowable() {
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            if (mFromIndex > 0)
                return true;
            else
                return false;
        }

        return false;
    }

    /**
     * This function check whether down arrow has to be shown or not.
     *
     * @return boolean : true if it has to be shown. Else false.
     */
    public boolean isDownArrowShowable() {
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            if ((mFromIndex + mNumberOfShowableButtons - 1) < (mNumberOfButtons - 1)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * This function finds the smallest x of all the buttons.
     *
     * @return integer : smallest value of x of all the buttons.
     */
    public int getSmallestX() {
        int smallestValue = 9999;

        for (int i = mFromIndex; i < (mFromIndex + mNumberOfShowableButtons); ++i) {
            if (smallestValue > buttonList[i].getX()) {
                smallestValue = buttonList[i].getX();
            }
        }

        return smallestValue;
    }

    public void AdjustFromIndex() {
        if (mSelectedButton < mNumberOfShowableButtons) {
            mFromIndex = 0;
        } else {
            int toIndex = mSelectedButton + mNumberOfShowableButtons - mNumberOfButtons;
            if (toIndex > 0) {
                mFromIndex = mSelectedButton - toIndex;
            } else {
                mFromIndex = mSelectedButton;
            }
        }
    }

    /**
     * @param maxMenuButtonWidth
     */
    public void CalculateButtonsPosition(int maxMenuButtonWidth) {
        for (int i = 0; i < mNumberOfShowableButtons; ++i) {
            mButtonPosition[i].x = mMenuOriginalPosition.x;
            mButtonPosition[i].y = mButtonPoint.y;

            if (i != (mNumberOfShowableButtons - 1)) {
                // leave space between buttons
                mButtonPoint.y += getButtonList()[mFromIndex + i].getHeight() + mSpaceBetweenButtons;
            }
        }
    }

    @Override
    public void CalculatePosition() {
        // Determine the Maximum width of the menu buttons.
        int maxMenuButtonWidth = getLargestButtonWidth();

        mMenuTitlePosition.x = mMenuOriginalPosition.x + 10;
        mMenuTitlePosition.y = mMenuOriginalPosition.y;

        /**
         * Recalculate the buttons position.
         */
        if ((mFromIndex + mNumberOfShowableButtons - 1) < mSelectedButton) {
            mFromIndex++;
        } else if (mSelectedButton < mFromIndex) {
            mFromIndex--;
        }

        mToIndex = mFromIndex + mNumberOfShowableButtons - 1;
        // position from where the first button will be drawn
        mButtonPoint = new Point(mMenuOriginalPosition.x, mMenuTitlePosition.y + mMenuTitle.getHeight());

        mDownArrowPositionY = mMenuOriginalPosition.y + mDownArrowPositionConstant;

        // If total number of buttons are greater than max number of Showable buttons then Arrows are needed
        // for navigation.
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            if (mFromIndex > 0) {
                mUpperArrowPosition.x = (mMenuOriginalPosition.x + ((maxMenuButtonWidth - MenuAssets.upArrow.getWidth()) / 2)) + MenuAssets.upArrow.getWidth() / 2;
                mUpperArrowPosition.y = (mButtonPoint.y + 10) + MenuAssets.upArrow.getHeight() / 2;
            }
        }

        // position for the up arrow and the first button
        int topPositionY = (mMenuTitlePosition.y + mMenuTitle.getHeight() + mSpaceAfterTitle) + MenuAssets.upArrow.getHeight() + 10;
        int spaceLeftY = mDownArrowPositionY - topPositionY;

        if (mNumberOfButtons > mNumberOfShowableButtons) {
            int totalHeightOfShowableButtons = 0;

            for (int i = 0; i < mNumberOfShowableButtons; ++i) {
                totalHeightOfShowableButtons += getButtonList()[mFromIndex + i].getHeight();

                if (i != (mNumberOfShowableButtons - 1)) {
                    totalHeightOfShowableButtons += mSpaceBetweenButtons;
                }
            }

            mButtonPoint.y = topPositionY + (spaceLeftY - totalHeightOfShowableButtons) / 2;
        } else {
            mButtonPoint.y += mSpaceAfterTitle;
        }

        // continue with calculations for the buttons
        CalculateButtonsPosition(maxMenuButtonWidth);

        // final calculations for the positions of the down arrow
        mDownArrowPosition.x = mMenuOriginalPosition.x + ((maxMenuButtonWidth - MenuAssets.downArrow.getWidth()) / 2) + MenuAssets.downArrow.getWidth() / 2;
        mDownArrowPosition.y = mDownArrowPositionY + MenuAssets.downArrow.getHeight() / 2;
    }

    /**
     * This function draws the Up arrow key at the position specified in its globally declared variable
     *
     * @param imgScale : scale of image
     */
    public void DrawUpperArrow(float imgScale) {
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            if (mFromIndex > 0) {
                if (!mbUpArrowShown) {
                    MenuProperties.DrawButtonSrc = false;
                    // Draw up arrow
                    mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, imgScale, mDrawer);
                    mbUpArrowShown = true;
                    ResetButtonSrcFlag();
                }
            } else if (mbUpArrowShown) {
                // clear UpArrow image
                ClearRect(mUpArrow.getRectangle());
                mbUpArrowShown = false;
            }
        }
    }

    /**
     * This function draws the Up arrow key at the position specified in its globally declared variable
     */
    public void DrawUpperArrow() {
        DrawUpperArrow(ALPHA_MAX);
    }

    /**
     * This function draws the down arrow at the position specified in its globally declared variable
     *
     * @param imgScale : scale of image
     */
    public void DrawDownArrow(float imgScale) {
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            if ((mFromIndex + mNumberOfShowableButtons - 1) < (mNumberOfButtons - 1)) {
                if (!mbDownArrowShown) {
                    MenuProperties.DrawButtonSrc = false;
                    mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, imgScale, mDrawer);
                    mbDownArrowShown = true;
                    ResetButtonSrcFlag();
                }
            } else if (mbDownArrowShown) {
                ClearRect(mDownArrow.getRectangle());
                mbDownArrowShown = false;
            }
        }
    }

    /**
     * This function draws the down arrow at the position specified in its globally declared variable
     */
    public void DrawDownArrow() {
        DrawDownArrow(ALPHA_MAX);
    }

    /**
     * This function scales the animation step counts by the animation meter.
     */
    public static void UpdateAnimationParameters() {
        mAnimationStepsCount = Math.max(1, BEST_ANIMATION_STEPS_COUNT * MenuProperties.mAnimationMeter);
        mAnimationStepsDiff = Math.max(1, BEST_ANIMATION_STEPS_DIFF * MenuProperties.mAnimationMeter);
        mUpDownStepsCount = (int) Math.max(1, BEST_UP_DOWN_STEP_COUNT * MenuProperties.mAnimationMeter);
        mEpisodeStepsCount = (int) Math.max(1, BEST_EPISODE_STEP_COUNT * MenuProperties.mAnimationMeter);
    }
}
