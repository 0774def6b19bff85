/*
 * Lays out and animates a vertical menu of buttons inside a fixed bar rectangle, with a caption on
 * top, up and down arrows, and a pair of divider images around the selected button. Layout comes
 * from one of two sources. When mScrollCtrl exists, positions and the visible window are copied
 * from it through UpdateMenuVariables. Otherwise CalculateArrowsPosition and
 * CalculateButtonsScaleAndPosition compute them around the selected button. CalculatePosition must
 * run before any drawing, since every draw and animation reads mButtonPosition, mFromIndex and
 * mToIndex. Input arrives through receive and ends in navigation, OK or exit handlers, which
 * repaint inside mDrawer.beginDraw/endDraw pairs. Static step counts shared by all instances set
 * the length of the intro, exit and scroll animations.
 */
package Menus.Menus.Templates;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.FloatPoint;
import unnamed.SharedState;
import unnamed.Logger;
import unnamed.AnimationUtils;
import unnamed.FadeAnimation;
import unnamed.ScreenUtil;
import unnamed.ClickTarget;
import unnamed.TextSelection;
import unnamed.MenuUtils;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.NotificationController;
import unnamed.MessageReceiver;
import unnamed.PathAnimation;
import unnamed.PlaybackManager;
import unnamed.PlaybackProject;
import unnamed.AppStateStore;
import unnamed.VideoScaler;
import unnamed.BdXlet;
import unnamed.ScrollControl;
import unnamed.ScrollControlProperties;

/**
 * Abstract menu base that implements MessageReceiver, so input arrives as numbered messages in
 * receive; onExit and onExit_OnDown unregister it from NotificationController before closing.
 */
public abstract class WarTemplateMenu extends BaseMenu implements MessageReceiver
{
	/**
	 * Bar bounds: x 130, y 105, width 503, height 740. The scroll-control bounds, the divider x
	 * and the constructor's mMenuOriginalPosition are derived from it.
	 */
	public Rectangle VerticalBarRectangle = new Rectangle(130, 105, 503, 740);

	/**
	 * Separate Rectangle built from the same four numbers when the field is initialised, so later
	 * edits to VerticalBarRectangle do not move it. Arrow, title, button x and animation centre
	 * points are computed from this copy.
	 */
	public Rectangle VerticalBAR_MENUPosition_Rectangle = new Rectangle(VerticalBarRectangle.x, VerticalBarRectangle.y, VerticalBarRectangle.width, VerticalBarRectangle.height);

	public Point[] HorizontalLines;

	/** Rectangle for Florish Selection */
	public Rectangle FlorishSelectionRectangle = null;

	/** Number of Pixels the Arrow will be drawn Away from the Buttons */
	public int mArrow_AwayFrom_Buttons = 50;

	/**
	 * Draw scale per button, indexed by absolute button index. The layout writes HIGHLIGHTED_SCALE
	 * or NORMAL_SCALE into it, DrawMenuButtons draws with it, and the intro and exit animations
	 * use it as the scale endpoint.
	 */
	public float[] mScale_Of_Position;

	/** Number of pixels the florish is drawn away from the button */
	public int FlorishAwayFromButton = 10;

	/**
	 * Floor for the scroll step count in UpOrDownAnimation. If mUpDownStepsCount is below it, that
	 * method uses this value plus 5, for example 3 + 5 = 8 steps.
	 */
	public int minimumUPDOWNAnimationLevel;

	/**
	 * Zoom and alpha bounds for buttonsInOutEffect1. Intro goes from ZOOM_LEVEL_MIN to
	 * ZOOM_LEVEL_MAX and ALPHA_MIN to ALPHA_MAX; exit goes the other way.
	 */
	public static final float ZOOM_LEVEL_MAX = 1.0f;
	public static final float ZOOM_LEVEL_MIN = 0.2f;
	public static final float ALPHA_MAX = 1.0f;
	public static final float ALPHA_MIN = 0.0000005f;
	/**
	 * Set by CanDrawAllButtons: true when the selected index lies outside the window that starts
	 * at mFromIndex and holds mNumberOfShowableButtons buttons.
	 */
	public boolean mDrawAllButton = false;

	/**
	 * Base frame count for the intro and exit effects. UpdateAnimationParameters subtracts 4 for
	 * graphics levels 16 and 256, then scales the result by MenuProperties.mAnimationMeter.
	 */
	public static float BEST_ANIMATION_STEPS_COUNT = 20.0f;
	/**
	 * Number of frames each later visible slot loses in buttonsInOutEffect1. With 20 frames and a
	 * difference of 2, slot 0 moves over 20 frames and slot 3 over 20 - 3*2 = 14. The same
	 * difference also sets how often a new button joins the effect.
	 */
	public static final double BEST_ANIMATION_STEPS_DIFF = 2.0f;

	/**
	 * These working values are static, so a change made by UpdateAnimationParameters, or the
	 * minimum of 6 forced by buttonsInOutEffect1, applies to every menu instance.
	 */
	public static double mAnimationStepsCount = BEST_ANIMATION_STEPS_COUNT;
	/**
	 * Stays -1 until buttonsInOutEffect1 copies the frame count into it. DrawInOutAnimationStep
	 * compares each frame index with this value minus one to detect the final frame.
	 */
	public static int mTotalAnimationStepsCount = -1;
	public static double mAnimationStepsDiff = BEST_ANIMATION_STEPS_DIFF;

	/**
	 * Index of the last visible button, inclusive, pairing with the inherited mFromIndex. The
	 * manual layout sets it, and UpdateMenuVariables copies it from the scroll model.
	 */
	public int mToIndex = 0;
	/**
	 * buttonsInOutEffect scales each button between half and all of this factor times its slot
	 * scale. With factor 1.0 and slot scale 1.0, an intro grows a button from 0.5 to 1.0.
	 */
	public static final float RIGHT_HALF_DISPLACEMENT_FACTOR = 1.0f;

	/**
	 * Base frame count for one scroll step. UpdateAnimationParameters rescales it into
	 * mUpDownStepsCount, which UpOrDownRendering passes to the scroll control and
	 * UpOrDownAnimation uses for its frames.
	 */
	public static int BEST_UP_DOWN_STEP_COUNT = 10;

	public static int mUpDownStepsCount = BEST_UP_DOWN_STEP_COUNT;


	/**
	 * Vertical gap in pixels between stacked buttons in the manual layout; the constructor sets it
	 * to 40.
	 */
	public int mSpaceBetweenButtons;

	public int mSpaceAfterTitle = 0;

	public final static float BEST_SCROLL_EFFECT_STEP_AO_COUNT = 10.0f;
	public final static float BEST_SCROLL_EFFECT_STEP_PU_COUNT = 6.0f;

	public final static float BEST_TOPMENU_INTRO_EFFECT_STEP_COUNT = 15.0f;

	/**
	 * Turns the divider images above and below the selection on or off. The constructor creates
	 * those images only when MenuAssets.optionSelectTop is non-null.
	 */
	public boolean mbDrawHorizontalDivider;

	public ImageButton mHorizontalDividerUp;
	public ImageButton mHorizontalDividerDown;

	/**
	 * Per-button, per-frame deltas for buttonsInOutEffect1. A button's value on a frame is its
	 * start value plus its delta times its entry in mAnimationMultipliers.
	 */
	public double[] mAnimationStepsX;
	public double[] mAnimationStepsY;
	public double[] mZoomingSteps;
	public double[] mArrowsZoomingSteps;
	public double[] mAlphaSteps;
	/**
	 * How many frames each button has been active in the current in/out effect. It is incremented
	 * once per frame and reset to zeros when the effect finishes.
	 */
	public double[] mAnimationMultipliers;

	/**
	 * Start and end points of each button's path in buttonsInOutEffect1, indexed by absolute
	 * button index.
	 */
	public Point[] mEffectStartPt = null;
	public Point[] mEffectEndPt= null;

	public Point mTitleEffectStartPt = null;
	public Point mTitleEffectEndPt = null;

	/**
	 * Per-frame x and y movement of the caption in buttonsInOutEffect1; its title path always
	 * spreads over the full frame count.
	 */
	public double mTitleAnimationStepX = 0, mTitleAnimationStepY = 0;

	public Point mUpArrEffectStartPt = null;
	public Point mUpArrEffectEndPt = null;
	public double mUpArrAnimationStepX = 0, mUpArrAnimationStepY = 0;

	public Point mDownArrEffectStartPt = null;
	public Point mDownArrEffectEndPt = null;
	public double mDownArrAnimationStepX = 0, mDownArrAnimationStepY = 0;

	/**
	 * Scratch zoom endpoints. buttonsInOutEffect1 reassigns mEndZoomLevel (intro) or
	 * mStartZoomLevel (exit) for each button before working out that button's zoom delta.
	 */
	public float mStartZoomLevel = 0;
	public float mEndZoomLevel = 0;
	public float mArrowsStartZoomLevel = 0;
	public float mArrowsEndZoomLevel = 0;

	/**
	 * Alpha endpoints for buttonsInOutEffect1. The final frame paints with mEndAlpha.
	 */
	public float mStartAlpha = 0;
	public float mEndAlpha = 0;

	/**
	 * CalculateButtonsScaleAndPosition copies the position of button 0 into mFirstButtonPosition
	 * and sets mLastButtonPosition to (0, 0).
	 */
	public Point mFirstButtonPosition = null;
	public Point mLastButtonPosition = null;

	public Point mUpperArrowPosition = null;

	public Point mDownArrowPosition = null;

	/**
	 * Top-centre point of the caption. calculateTitlePosition sets it and DrawTitle draws there
	 * with a 0.5, 0.0 anchor.
	 */
	public Point mMenuTitlePosition = null;

	public int mDownArrowPositionConstant = 721;

	public ImageButton mSelectorLeft;
	public ImageButton mSelectorRight;

	public ImageButton[] Selector;

	/**
	 * Passed as the first argument of setFade for every button in initWARTemplateMenuSpecificVars;
	 * the constructor sets it to 0.5.
	 */
	public float mNormalFadeLevel;

	/**
	 * Static, so all menus share a single title button. DrawAOTitle draws it at
	 * MenuProperties.AOTitlePosition.
	 */
	public static ImageButton mAOTitleButton = null;

	// for scrolling
	public int DeltaSpaceAfterArrows;

	/**
	 * When non-null, CalculatePosition, AdjustFromIndex, CanDrawUpperArrow/CanDrawDownArrow and
	 * UpOrDownRendering defer to this control rather than the manual layout.
	 */
	public ScrollControl mScrollCtrl;
	public ScrollControlProperties mScrollCtrlProperties;
	/**
	 * InitializeScrollCtrl returns early when this is false, leaving mScrollCtrl null so the
	 * manual layout path is used.
	 */
	public boolean mbUseScrollCtrl;

	public static volatile boolean mDoAnimate = false;
	public static Thread mAnimationThread = null;
	public int pAnimationFrameIndex = 0;
	/**
	 * True after OnStartFromParent or OnStartDraw and false after OnStartFromChild. At menu level
	 * 1 it makes the intro repaint the background and the top menu's selected and next buttons
	 * first.
	 */
	public boolean bUpdateBG = false;
	/**
	 * Horizontal centring offset, (bar width - button width)/2. The layout recomputes it for each
	 * button, and DrawMenuButtons then applies its current value to every visible button.
	 */
	public int DeltaInX = 0;


	/**
	 * Builds the placeholders the layout writes into. It places the arrows at (0, 0) until
	 * CalculateArrowsPosition or the scroll control moves them, and positions the background
	 * image.
	 */
	public WarTemplateMenu()
	{
		mbUseScrollCtrl = true;

		mFromIndex = 0;

		// Both scales are 1.0, so the highlighted button is drawn at the same size as the others
		// unless a subclass changes them.
		HIGHLIGHTED_SCALE = 1.0f;
		NORMAL_SCALE = 1.0f;

		mMenuTitlePosition = new Point();

		// up arrow position
		mUpperArrowPosition = new Point();

		mFirstButtonPosition = new Point();

		mLastButtonPosition = new Point();

		// down arrow position
		mDownArrowPosition = new Point();

		FlorishSelectionRectangle = new Rectangle();

		// up arrow
		mUpArrow = new ImageButton(MenuAssets.upArrow, 0.0f, 0.0f);

		// down arrow
		mDownArrow = new ImageButton(MenuAssets.downArrow, 0.0f, 0.0f);

		// menu background position
		mBGPosition = new Point(0, 0);

		mSpaceBetweenButtons = 40;
		mSpaceAfterTitle = 0;

		// Centre x of the bar, with y lifted 450 above the bar centre: (130 + 503/2, 105 + 740/2 -
		// 450) = (381, 25). buttonsInOutEffect1 and UpOrDownAnimation_New use it as the reference
		// point.
		mMenuOriginalPosition = new Point(VerticalBarRectangle.x + VerticalBarRectangle.width/2,(VerticalBarRectangle.y + VerticalBarRectangle.height/2) - 450);

		HorizontalLines = new Point[2];
		for(int i = 0; i < HorizontalLines.length; i++)
			HorizontalLines[i] = new Point();

		// The divider images exist only when the top asset is loaded; the bottom asset is used
		// without its own check.
		if(MenuAssets.optionSelectTop != null){
			mHorizontalDividerUp = new ImageButton(MenuAssets.optionSelectTop);
			mHorizontalDividerDown = new ImageButton(MenuAssets.optionSelectBottom);
		}

		mbDrawHorizontalDivider = true;

		minimumUPDOWNAnimationLevel = 3;

		// mMenuBG stays null when the underlay asset is missing; DrawMenuBG and the placement
		// below check for that.
		if(MenuAssets.tier2Underlay != null)
			mMenuBG = new ImageButton(MenuAssets.tier2Underlay, 0.0f, 0.0f);

		// CalculateBGPosition is public and overridable, so a subclass override runs here, before
		// that subclass's own field initialisers.
		CalculateBGPosition();

		if(mMenuBG != null)
		{
			mMenuBG.SetX(mBGPosition.x);
			mMenuBG.SetY(mBGPosition.y);
		}

		// Fade level applied to the buttons by initWARTemplateMenuSpecificVars.
		mNormalFadeLevel = 0.5f;

		DeltaSpaceAfterArrows = 0;
	}

	/**
	 * Fills fresh ScrollControlProperties from the bar rectangle. The scrolled area starts below
	 * the caption: with a 60 px caption, the bounds become y 165, height 680.
	 */
	public void intializeScrollCtrlParameters()
	{
		mScrollCtrlProperties = new ScrollControlProperties();

		Rectangle rect = new Rectangle(VerticalBarRectangle);
		if(mMenuCaption != null)
		{
			rect.y += mMenuCaption.getHeight();
			rect.height -= mMenuCaption.getHeight();
		}

		mScrollCtrlProperties.setBounds(rect);
		// Item spacing and x offset are fixed here. DrawMenuButtons adds the same 75 px offset to
		// each button's x whenever the scroll control exists.
		mScrollCtrlProperties.setItemSpacing(40);
		mScrollCtrlProperties.setCheckDirection(true);
		mScrollCtrlProperties.setItemOffsetX(75);
		mScrollCtrlProperties.setSmoothScrolling(true);
		mScrollCtrlProperties.setRoundingMode(true);
		mScrollCtrlProperties.setInitialItem(0);
		mScrollCtrlProperties.setShowArrows(true);
		mScrollCtrlProperties.setAnimateScroll(true);
		mScrollCtrlProperties.setWrapAround(false);
		mScrollCtrlProperties.setKeepSelectionCentered(true);
	}

	/**
	 * Must run after buttonList, mMenuCaption and mMenuBG are set, because it hands the buttons
	 * and arrows to the control and reads the background image's coordinates.
	 */
	public void InitializeScrollCtrl()
	{
		if(mbUseScrollCtrl == false)
			return;

		intializeScrollCtrlParameters();

		// A new control is built on each call, so its model starts empty and the block below fills
		// it with buttons.
		mScrollCtrl = new ScrollControl(mScrollCtrlProperties);

		// add the buttons only once
		if(mScrollCtrl.getModel().getButtons().size() == 0)
		{
			// The control is given the arrows and buttons, then its model's button list is copied
			// back into buttonList. List.toArray fills the passed array when it is large enough,
			// so buttonList follows the model's order.
			mScrollCtrl.setArrows(mUpArrow, mDownArrow);

			mScrollCtrl.setButtons(buttonList);

			mScrollCtrl.setOffset(0.0f, 0.0f);

			mScrollCtrl.getModel().getButtons().toArray(buttonList);

			// Wraps the menu background, at its current coordinates, as the control's background
			// target.
			ClickTarget mbg = new ClickTarget(mMenuBG, mMenuBG.getX(), mMenuBG.getY());
			mScrollCtrl.setBackground(mbg);
		}
	}

	/**
	 * Dispatches numbered messages to navigation and action handlers and returns true for every
	 * message, including unknown ones. Messages 4000 and 4001 must carry a Point, or the cast
	 * fails.
	 */
	public boolean receive(int message, Object param)
	{
		switch(message)
		{
			// 4000 and 4001 forward the pointer position to OnMouseMove and onMouseClick.
			case 4000:
				OnMouseMove((Point)param);
				break;

			case 4001:
				onMouseClick((Point)param);
				break;

			// 38 moves the selection with the up/left flag and 40 without it; see
			// AdjustSelectedButtonOnLeftOrRight for the wrap and exit rules.
			case 38:
				GoLeftOrRight(true);
				break;

			case 40:
				GoLeftOrRight(false);
				break;

			// 39 acts as OK only when the selected button's target type is 1; any other target
			// type ignores it.
			case 39:
				if(buttonList[mSelectedButton].getTargetType() == 1)
					OnOK();
				break;

			// 37 stops the selected button's inner animation before leaving the menu; 10 acts as
			// OK unconditionally; 1101 exits through ExitPU.
			case 37:
				StopAnimationInsideButton(mSelectedButton);
				onExit();
				break;

			case 10:
				OnOK();
				break;

			case 1101:
				ExitPU();
				break;

			default:
				break;
		}
		return true;
	}


	/**
	 * Saves the selected button ID and visible window so the menu can restore them, then records
	 * which menu to return to.
	 */
	public void OnOkTargetPL()
	{
		super.OnOkTargetPL();

		// LastSelectedBtnID is read back by OnStartDraw, which reselects that button once and then
		// clears it to -1.
		LastSelectedBtnID = buttonList[mSelectedButton].getID();
		LastFromIndex = mFromIndex;
		LastToIndex = mToIndex;
		// Menu 12 hands its state to menu 3: menu 3 becomes the current and return menu and
		// receives the same selected button ID.
		if(mMenuID == 12)
		{
			MenuProperties.mMenuBeforePU = 3;
			AppStateStore.getInstance().setCurrentMenu(3);
			MenuRegistry.menus[3].setSelectedBtnByID(LastSelectedBtnID);
			MenuRegistry.menus[3].LastSelectedBtnID = LastSelectedBtnID;
		}
		else
		{
			MenuProperties.mMenuBeforePU = mMenuID;
			AppStateStore.getInstance().setCurrentMenu(mMenuID);
		}
	}

	/**
	 * Plays the OK sound, then buffers the selected button while the base OK runs and unbuffers it
	 * afterwards.
	 */
	public void OnOK()
	{
		PlayOkSound();

		buttonList[mSelectedButton].EnableBuffering();

		// Menus 0 and 7 skip this step. For other menus, target type 1 clears the dividers, while
		// other targets stop the selection animation when button transitions are on.
		if( (mMenuID != 0) && (mMenuID != 7))
		{
			if(buttonList[mSelectedButton].getTargetType() == 1)
			{
				mDrawer.beginDraw();

				DrawSelection(true);

				mDrawer.endDraw();
			}
			else if(MenuProperties.Button_Transition)
				DrawLastFlorishStep();
		}

		super.OnOK();

		buttonList[mSelectedButton].DisableBuffering();
	}

	/**
	 * Finishes the selection effect by stopping it through StopSelectionAnimation.
	 */
	public void DrawLastFlorishStep()
	{
		StopSelectionAnimation();
	}

	/**
	 * Clears the dividers before the base exit runs.
	 */
	public void onExit()
	{
		mDrawer.beginDraw();

		DrawSelection(true);

		mDrawer.endDraw();

		super.onExit();
	}

	/**
	 * Unregisters from NotificationController so this menu gets no more messages, plays the exit
	 * animation, then posts event 0 to the parent menu with the button that opened this menu.
	 */
	public void onExit(boolean playSound)
	{
		if(playSound)
			PlayExitSound();

		NotificationController.getInstance().unregister(this);

		// set direction of the closing animation
		setExitDirection();

		MenuUtils.postMenuEvent(mParentMenu.mMenuID, 0, mParentButtonID);
	}

	/**
	 * Applies mNormalFadeLevel to each non-null button; a null buttonList is left alone.
	 */
	public void initWARTemplateMenuSpecificVars()
	{
		if(buttonList != null)
		{
			for(int i = 0; i < buttonList.length; i++)
				if(buttonList[i] != null)
					buttonList[i].setFade(mNormalFadeLevel, 1.0f, 1.0f);
		}
	}


	/**
	 * Setup order matters. The effect arrays must exist before anything draws, fonts affect button
	 * sizes, and InitializeScrollCtrl comes last because it reads the caption height and hands
	 * buttonList to the control.
	 */
	public void init()
	{
		initWARTemplateMenuSpecificVars();

		// Sizes the per-button effect arrays by mNumberOfButtons, so they can be indexed by
		// absolute button index.
		initInOutEffectVars();

		SetButtonFonts();

		setButtonsBG();

		if(mMenuCaption != null)
			mMenuCaption.setBGPartCount(0);

		// Creates the scroll control unless mbUseScrollCtrl is false.
		InitializeScrollCtrl();
	}

	/**
	 * Level-0 menus get the TOPMENU font set and deeper menus the normal set; buttons that are not
	 * TextButtons keep their fonts.
	 */
	public void SetButtonFonts()
	{
		if(buttonList == null)
			return;

		for(int i = 0; i < buttonList.length; i++)
			if(buttonList[i] instanceof TextButton)
				if(menuLevel == 0)
					((TextButton)buttonList[i]).setFonts(ButtonProperties.TOPMENU_NORMAL_FONT , ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.TOPMENU_ACTIVATED_FONT);
				else
					((TextButton)buttonList[i]).setFonts(ButtonProperties.NORMAL_FONT , ButtonProperties.SELECTED_FONT, ButtonProperties.ACTIVATED_FONT);
	}


	/**
	 * Allocates one slot per button for positions, scales, per-frame deltas and path endpoints,
	 * with scales starting at 1.0 and points at (0, 0).
	 */
	public void initInOutEffectVars()
	{
		// Replaces mButtonPosition. When a scroll control exists, UpdateMenuVariables later swaps
		// in the control's own positions array.
		mButtonPosition = new Point[mNumberOfButtons];

		mScale_Of_Position = new float[mNumberOfButtons];

		mAnimationStepsX = new double[mNumberOfButtons];

		mAnimationStepsY = new double[mNumberOfButtons];

		mZoomingSteps = new double[mNumberOfButtons];

		mArrowsZoomingSteps = new double[mNumberOfButtons];

		mAlphaSteps = new double[mNumberOfButtons];

		mEffectStartPt = new Point[mNumberOfButtons];

		mEffectEndPt = new Point[mNumberOfButtons];

		mAnimationMultipliers = new double[mNumberOfButtons];

		mTitleEffectStartPt = new Point();
		mTitleEffectEndPt = new Point();

		mUpArrEffectStartPt = new Point();
		mUpArrEffectEndPt = new Point();

		mDownArrEffectStartPt = new Point();
		mDownArrEffectEndPt = new Point();

		for(int i = 0; i < mNumberOfButtons; i++)
		{
			mButtonPosition[i] = new Point();

			mScale_Of_Position[i] = 1.0f;

			mEffectStartPt[i] = new Point();

			mEffectEndPt[i] = new Point();
		}
	}

	/**
	 * Same allocation as initInOutEffectVars, but sized by the visible-window count instead of the
	 * total button count.
	 */
	public void initInOutEffectVars1()
	{
		// Raises mMaxNumOfShowableButtons to at least the current window size and keeps that
		// larger value afterwards.
		mMaxNumOfShowableButtons = Math.max(mMaxNumOfShowableButtons, mNumberOfShowableButtons);

		mButtonPosition		= new Point[mMaxNumOfShowableButtons];

		mScale_Of_Position	= new float[mMaxNumOfShowableButtons];

		mAnimationStepsX	= new double[mMaxNumOfShowableButtons];

		mAnimationStepsY	= new double[mMaxNumOfShowableButtons];

		mZoomingSteps		= new double[mMaxNumOfShowableButtons];

		mArrowsZoomingSteps 	= new double[mMaxNumOfShowableButtons];

		mAlphaSteps 		= new double[mMaxNumOfShowableButtons];

		mEffectStartPt		= new Point[mMaxNumOfShowableButtons];

		mEffectEndPt		= new Point[mMaxNumOfShowableButtons];

		mAnimationMultipliers = new double[mMaxNumOfShowableButtons];

		mTitleEffectStartPt = new Point();
		mTitleEffectEndPt = new Point();

		mUpArrEffectStartPt = new Point();
		mUpArrEffectEndPt	= new Point();

		mDownArrEffectStartPt = new Point();
		mDownArrEffectEndPt	= new Point();

		for(int i = 0; i < mMaxNumOfShowableButtons; i++)
		{
			mButtonPosition[i] = new Point();

			mScale_Of_Position[i] = 1.0f;

			mEffectStartPt[i] = new Point();

			mEffectEndPt[i] = new Point();
		}
	}



	/**
	 * Without a scroll control the visible window is moved so the new selection falls inside it.
	 */
	public void setSelectedBtnByIndex(int buttonIndex, boolean playSound)
	{
		super.setSelectedBtnByIndex(buttonIndex, playSound);

		// the scroll control keeps its own from index
		if(mScrollCtrl == null)
			AdjustFromIndex();
	}

	/**
	 * Runs the mirrored exit effect when menu transitions are on, otherwise just clears the menu,
	 * with buttons buffered during the change.
	 */
	public void GoToChildAnimation()
	{
		StopAnimationInsideButton(mSelectedButton);
		EnableButtonBuffering(true);

		if(MenuProperties.Menu_Transition)
			buttonsInOutEffect(false, true);
		else
			ClearMenu();
	}

	public void DrawBG()
	{
		if(mBGDrawn)
			return;

		mBGDrawn = true;
	}

	/**
	 * Draws the shared title button once; mAOTitleShown then blocks further draws. It is skipped
	 * while in the PU menu.
	 */
	public void DrawAOTitle()
	{
		if(mAOTitleButton == null)
			return;

		// Both checks come before drawing, so the title is never painted in the PU menu.
		if(MenuProperties.GetIsInPUMenu() || mAOTitleShown)
			return;

		mAOTitleButton.Draw(MenuProperties.AOTitlePosition, mDrawer);

		mAOTitleButton.getRectangle();

		mAOTitleShown = true;
	}


	public void DrawButtonState(byte w_ButtonState)
	{
		buttonList[mSelectedButton].SetButtonState((byte) 2);
	}

	/**
	 * Shows the menu: animated when menu transitions are on, otherwise drawn in one pass. The
	 * selected button is set to state 1 first so it is drawn highlighted.
	 */
	public void buttonsIntroAnimation(boolean MirrorTheAnimation)
	{
		// Buffering is on for the whole intro and switched off at the end, and only when both
		// transition flags allow it.
		buttonList[mSelectedButton].SetButtonState((byte) 1);
		EnableButtonBuffering(true);

		if(MenuProperties.Menu_Transition)
			buttonsInOutEffect(true, MirrorTheAnimation);
		else
		{
			mDrawer.beginDraw();

			// At level 1 after a fresh entry, the background area is repainted under a clip,
			// together with the top menu's background, its selected button and the one after it.
			if(menuLevel == 1 && bUpdateBG)
			{
				Rectangle oldClip = mDrawer.getClip();

				Rectangle BGRect = new Rectangle(mBGPosition.x, mBGPosition.y, mMenuBG.getWidth(), mMenuBG.getHeight());

				mDrawer.setClip(BGRect);

				TopMenu topMenu = (TopMenu)MenuRegistry.menus[0];

				if(topMenu.getButtonList()[topMenu.getSelectedButton()].getDrawnRect() != null)
				{
					mDrawer.clearRect(BGRect);

					MenuProperties.getInstance().DrawBGOnJava(BGRect);
				}

				DrawMenuBG(false);

				topMenu.DrawMenuBG(false);

				topMenu.getButtonList()[topMenu.getSelectedButton()].DisableBuffering();

				topMenu.getButtonList()[topMenu.getSelectedButton()].Redraw(mDrawer);

				// the top menu's next button is redrawn as well
				int index_Next = (topMenu.getSelectedButton() + 1) % topMenu.getNumberOfButtons();

				// The next index wraps around: with 5 top-menu buttons and button 4 selected,
				// button 0 is redrawn.
				topMenu.getButtonList()[index_Next].Redraw(mDrawer);

				topMenu.DrawSelection(false);

				mDrawer.setClip(oldClip);

				// Ends the background frame and opens a new one, so the background reaches the
				// screen before the buttons.
				mDrawer.endDraw();

				mDrawer.beginDraw();
			}

			int index_After_Check = 0;

			if(menuLevel == 1 && bUpdateBG)
				index_After_Check = 1;

			// Draws without the HD branch's background step, because drawBG is false.
			DrawWithoutAnimation(false, false);

			mDrawer.endDraw();
		}
		EnableButtonBuffering(false);
	}

	/**
	 * Hides the menu, then at level 1 repaints the parent menu inside the area the background
	 * image covered.
	 */
	public void buttonsExitAnimation(boolean MirrorTheAnimation)
	{
		StopAnimationInsideButton(mSelectedButton);
		EnableButtonBuffering(true);

		if(MenuProperties.Menu_Transition)
			buttonsInOutEffect(false, MirrorTheAnimation);
		else
			ClearMenu();


		// Clears that area without redrawing this menu's background, then repaints the parent and
		// its selection clipped to it.
		if(menuLevel == 1 && mMenuBG != null && IsMenuBgAvailableForCurrentAoPu())
		{
			mDrawer.beginDraw();
			ClearRect(mMenuBG.getDrawnRect(), false);
			Rectangle oldClip = mDrawer.getClip();
			mDrawer.setClip(mMenuBG.getDrawnRect());
			mParentMenu.DrawWithoutAnimation();
			mParentMenu.DrawSelection(false);
			mDrawer.setClip(oldClip);
			mDrawer.endDraw();
		}
		EnableButtonBuffering(false);
	}

	public void OnStart(StartState trasitionType)
	{
		super.OnStart(trasitionType);
	}


	/**
	 * Turns buffering on or off for every button, and for the caption when FirstTear is false. It
	 * does nothing unless menu transitions and button buffering are both enabled.
	 */
	public void EnableButtonBuffering(boolean e)
	{
		if(MenuProperties.Menu_Transition == false)
			return;

		if(ButtonProperties.BufferEnabled == false)
			return;

		for(int i = 0; i < mNumberOfButtons; i++)
		{
			if(e)
				buttonList[i].EnableBuffering();
			else
				buttonList[i].DisableBuffering();
		}

		if(e == false)
		{
			if(!FirstTear && mMenuCaption != null)
				mMenuCaption.DisableBuffering();

			// The garbage-collection request follows the release of the buffers.
			System.gc();
		}
		else if(!FirstTear && mMenuCaption != null)
		{
			mMenuCaption.EnableBuffering();
		}
	}


	/**
	 * Entering from the parent: the background is refreshed, the intro is not mirrored, and the
	 * dividers are drawn afterwards.
	 */
	public void OnStartFromParent(StartState trasitionType)
	{
		bUpdateBG = true;

		setSelectedBtnByID(trasitionType.buttonId);

		buttonsIntroAnimation(false);

		mDrawer.beginDraw();

		DrawSelection(false);

		mDrawer.endDraw();
	}


	/**
	 * Returning from a child: no background refresh and a mirrored intro.
	 */
	public void OnStartFromChild(StartState trasitionType)
	{
		bUpdateBG = false;

		setSelectedBtnByID(trasitionType.buttonId);

		buttonsIntroAnimation(true);

		mDrawer.beginDraw();
		DrawSelection(false);
		mDrawer.endDraw();
	}


	/**
	 * Draws the menu in one pass and brings every ancestor's selection in line with the path to
	 * this menu.
	 */
	public void OnStartDraw(StartState trasitionType)
	{
		bUpdateBG = true;

		// Selection source, in priority order: the ID carried in the start state, then the saved
		// LastSelectedBtnID, then the current index.
		if(trasitionType.buttonId != -1)
			setSelectedBtnByID(trasitionType.buttonId);
		else if (LastSelectedBtnID != -1)
		{
			// The saved ID also moves the window to the selection and recomputes the layout.
			setSelectedBtnByID(LastSelectedBtnID);

			AdjustFromIndexToSelection();

			CalculatePosition();

			// Cleared so the saved selection is applied only once.
			LastSelectedBtnID = -1;
		}
		else
			setSelectedBtnByIndex(mSelectedButton, true);

		mDrawer.beginDraw();

		DrawAOTitle();

		DrawWithoutAnimation();

		DrawSelection(false);

		// select the button leading to this menu in every parent menu
		int z_ButtonID = 0;

		// Walks up the parents. Each ancestor selects the button that led to the menu below it,
		// and z_ButtonID keeps the one chosen in menu 0. For a level-2 menu C under P under menu
		// 0, P selects C.mParentButtonID and menu 0 selects P.mParentButtonID.
		BaseMenu movaghatBackUpA = mParentMenu;

		BaseMenu lastParent = this;

		for(; movaghatBackUpA != null; movaghatBackUpA = movaghatBackUpA.getParent())
		{
			if(movaghatBackUpA.mMenuID == 0)
				z_ButtonID = lastParent.mParentButtonID;

			movaghatBackUpA.setSelectedBtnByID(lastParent.mParentButtonID);

			lastParent = movaghatBackUpA;
		}

		// Below the top level, menu 0 gets its button list for that button and is redrawn with its
		// selection.
		if(menuLevel != 0)
		{
			MenuRegistry.menus[0].SetTopMenuButtonList(z_ButtonID);

			MenuRegistry.menus[0].DrawWithoutAnimation();

			MenuRegistry.menus[0].DrawSelection(false);
		}

		mDrawer.endDraw();
	}

	/**
	 * Moves the window so the selection is visible: the scroll control path copies its window,
	 * while the manual path puts the selection at the top unless that would run past the last
	 * button.
	 */
	public void AdjustFromIndexToSelection()
	{
		if(mScrollCtrl != null)
		{
			UpdateMenuVariables();
		}
		else if( mSelectedButton >= mNumberOfShowableButtons)
		{
			// Example with 10 buttons and 4 visible. Selection 8 gives rem = 8 + 4 - 10 = 2, so
			// the window starts at 6 and shows 6 to 9. Selection 5 gives rem = -1, so the window
			// starts at 5. Selection 2 is below 4, so the window starts at 0.
			int rem =  mSelectedButton + mNumberOfShowableButtons -  mNumberOfButtons;
			if( rem > 0)
				mFromIndex =  mSelectedButton -  rem;
			else
				mFromIndex =  mSelectedButton;
		}
		else
			mFromIndex = 0;
	}

	/**
	 * Chooses the window source: the scroll control's values when it exists, otherwise the base
	 * class rule.
	 */
	public void AdjustFromIndex()
	{
		if((mScrollCtrl != null))
			UpdateMenuVariables();
		else
			super.AdjustFromIndex();
	}

	/**
	 * Places the horizontal dividers above and below the selected button.
	 */
	public void calculateSelectorPosition()
	{
		// Both dividers are centred on the bar, 2 px right of centre: with x 130 and width 503,
		// their centre is 383. The top divider sits 10 px above the button and the bottom one 10
		// px below it.
		if (mbDrawHorizontalDivider)
		{
			int space = 10;
			mHorizontalDividerUp.SetX(VerticalBarRectangle.x + 2 +VerticalBarRectangle.width/2 - mHorizontalDividerUp.getWidth()/2);
			mHorizontalDividerDown.SetX(mHorizontalDividerUp.getX());
			// Uses mButtonPosition of the selected button, so the layout must be current before
			// this runs.
			mHorizontalDividerUp.SetY(mButtonPosition[mSelectedButton].y - mHorizontalDividerUp.getHeight() - space);
			mHorizontalDividerDown.SetY(mButtonPosition[mSelectedButton].y + buttonList[mSelectedButton].getHeight() + space);
		}
	}


	/**
	 * @param w_Clean true clears the selection, false draws it
	 */
	public  void DrawSelection(boolean w_Clean)
	{
		DrawSelection(mSelectedButton, w_Clean);
	}

	/**
	 * With w_Clean, clears both divider rectangles and redraws the skin and menu background inside
	 * them, then repairs any neighbouring button they overlapped. Otherwise it recomputes the
	 * divider positions around mSelectedButton, whatever buttonIndex is, and draws them.
	 */
	public  void DrawSelection(int buttonIndex, boolean w_Clean)
	{
		if(w_Clean)
		{
			if(mbDrawHorizontalDivider)
			{
				// ClearRect repaints the background and menu background inside each rectangle, so
				// the area below the dividers reappears.
				ClearRect(mHorizontalDividerUp.getRectangle());
				ClearRect(mHorizontalDividerDown.getRectangle());

				// redraw neighbours the dividers overlapped
				if((buttonIndex - 1 >= 0) &&
				   (mHorizontalDividerUp.getRectangle().intersects(buttonList[buttonIndex - 1].getRectangle())))
				{
					ClearRect(buttonList[buttonIndex - 1].getRectangle());

					// A neighbour is redrawn in state 0 and its previous state restored
					// afterwards, so only the repaint shows it as unselected.
					int saveState = buttonList[buttonIndex - 1].GetButtonState();
					buttonList[buttonIndex - 1].SetButtonState((byte) 0);
					buttonList[buttonIndex - 1].Redraw(mDrawer);
					buttonList[buttonIndex - 1].SetButtonState((byte) saveState);
				}

				// The lower neighbour is checked only when it exists, meaning buttonIndex is below
				// the last index.
				if(buttonIndex + 1 <= mNumberOfButtons - 1 &&
				   mHorizontalDividerDown.getRectangle().intersects(buttonList[buttonIndex + 1].getRectangle()))
				{
					ClearRect(buttonList[buttonIndex + 1].getRectangle());

					int saveState = buttonList[buttonIndex + 1].GetButtonState();
					buttonList[buttonIndex + 1].SetButtonState((byte) 0);
					buttonList[buttonIndex + 1].Redraw(mDrawer);
					buttonList[buttonIndex + 1].SetButtonState((byte) saveState);
				}
			}
		}
		else
		{
			// The draw branch needs the dividers, which the constructor creates only when the top
			// asset is loaded.
			if(mbDrawHorizontalDivider)
			{
				calculateSelectorPosition();

				mHorizontalDividerUp.Redraw(mDrawer);
				mHorizontalDividerDown.Redraw(mDrawer);
			}
		}
	}

	/** Draws the menu without animation. */
	public void DrawWithoutAnimation()
	{
		DrawWithoutAnimation(true, true);
	}

	/**
	 * Recomputes the layout, then paints only if the active disc reports its resolution changed to
	 * HD. The order is background (when drawBG), caption, up arrow, buttons, down arrow.
	 */
	public void DrawWithoutAnimation(boolean sendDraw, boolean drawBG)
	{
		CalculatePosition();

		// If the flag is false, the layout is still updated but nothing is drawn.
		if(PlaybackProject.getInstance().getActiveDisc().mResolutionChangedToHD)
		{
			Logger.info("Resolution is HD according to Playback!");

			if(drawBG)
				DrawMenuBG(false);

			DrawTitle();

			// arrows
			DrawUpperArrow(1.0f);

			DrawMenuButtons(true);

			DrawDownArrow(1.0f);
		}
	}

	/**
	 * The exit effect is mirrored when FirstTear is true.
	 */
	private void setExitDirection()
	{
		if(FirstTear)
		{
			buttonsExitAnimation(true);
		}
		else
		{
			buttonsExitAnimation(false);
		}
	}

	/**
	 * Leaves past the last button. It stops messages, clears the dividers, plays the mirrored
	 * exit, repaints menu 0 where the background was, and posts event 5 to menu 0 or menu 7.
	 */
	public void onExit_OnDown(boolean playOkSound)
	{
		if(playOkSound)
			PlayExitSound();

		NotificationController.getInstance().unregister(this);

		mDrawer.beginDraw();

		DrawSelection(true);

		mDrawer.endDraw();

		// The exit effect runs before the repaint, so menu 0 is drawn over the hidden menu.
		buttonsExitAnimation(true);

		if((mMenuBG != null) && (IsMenuBgAvailableForCurrentAoPu()))
		{
			mDrawer.beginDraw();
			ClearRect(mMenuBG.getDrawnRect(), false);
			Rectangle oldClip = mDrawer.getClip();
			mDrawer.setClip(mMenuBG.getDrawnRect());
			MenuRegistry.menus[0].DrawWithoutAnimation();
			MenuRegistry.menus[0].DrawSelection(false);

			mDrawer.setClip(oldClip);
			mDrawer.endDraw();
		}


		// A direct child of menu 0 or 7 posts to its parent with its own parent button ID.
		if(mParentMenu == MenuRegistry.menus[0])
		{
			MenuUtils.postMenuEvent(0, 5, mParentButtonID);
			return;
		}
		else if (mParentMenu == MenuRegistry.menus[7])
		{
			MenuUtils.postMenuEvent(7, 5, mParentButtonID);
			return;
		}

		// walk up to the menu whose parent is menu 0 or menu 7
		BaseMenu backup_Current_Menu = mParentMenu;
		// Deeper menus climb until they find an ancestor whose parent is menu 0 or 7, and post
		// that ancestor's parent button ID. The loop has no other exit, so one such ancestor must
		// exist.
		while(true)
		{
			if(backup_Current_Menu.mParentMenu == MenuRegistry.menus[0])
			{
				MenuUtils.postMenuEvent(0, 5, backup_Current_Menu.mParentButtonID);
				break;
			}
			else if(backup_Current_Menu.mParentMenu == MenuRegistry.menus[7])
			{
				MenuUtils.postMenuEvent(7, 5, backup_Current_Menu.mParentButtonID);
				break;
			}

			backup_Current_Menu = backup_Current_Menu.mParentMenu;
		}
	}



	/**
	 * Moves mSelectedButton one step and returns whether navigation should continue. It records
	 * the previous selection first so the redraw can clear it.
	 */
	public boolean AdjustSelectedButtonOnLeftOrRight(boolean left)
	{
		mPreviousSelectedButton = mSelectedButton;
		if(left)
		{
			// At the first button of a menu with a parent, moving back is refused and nothing
			// changes.
			if((mSelectedButton == 0) && (mParentMenu != null))
				return false;

			// to previous button
			setSelectedButton( (mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
		}
		else
		{
			// At the last button of a menu with a parent, moving forward leaves the menu downward
			// instead of wrapping.
			if((mSelectedButton == mNumberOfButtons - 1) && (mParentMenu != null))
			{
				onExit_OnDown(true);
				return false;
			}
			// to next button
			setSelectedButton( (mSelectedButton + 1 ) % mNumberOfButtons);
		}
		return true;
	}

	/**
	 * Runs one selection change: sound, state swap, scroll or redraw with buffering, then the
	 * selection animation. With button transitions on, the sound plays first; otherwise it plays
	 * last.
	 */
	public void HandleNavigation(boolean upBtn)
	{
		if(MenuProperties.Button_Transition)
			PlayNavigationSound();

		SetPreviousAndCurrentBtnStates();

		StopAnimationInsideButton(mPreviousSelectedButton);

		EnableButtonBuffering(true);

		UpOrDownRendering(upBtn);

		EnableButtonBuffering(false);

		// The selection effect starts only after the scroll has finished drawing.
		SelectionAnimation();

		if(MenuProperties.Button_Transition == false)
			PlayNavigationSound();
	}

	/**
	 * synchronized, so two navigation calls on the same menu cannot interleave their redraws.
	 */
	public synchronized void GoLeftOrRight(boolean upBtn)
	{
		if(AdjustSelectedButtonOnLeftOrRight(upBtn) == false)
			return;

		HandleNavigation(upBtn);
	}

	public void onMouseClick(Point pnt)
	{
	}


	public int OnMouseMove(Point pnt)
	{
		return -1;
	}


	/**
	 * Builds and plays a caption, arrow and button fly-in or fly-out through mAnimator. Items move
	 * between their laid-out positions and a point at the bar's vertical centre, off to the right
	 * (x 1000) or at the left edge (x 0) when mirrored.
	 */
	public void buttonsInOutEffect(boolean isIn, boolean isMirror)
	{
		CalculatePosition();

		// The level-1 background refresh happens only on intro, before any item is set up.
		if(menuLevel == 1 && bUpdateBG && isIn)
		{
			mDrawer.beginDraw();
			Rectangle oldClip = mDrawer.getClip();

			Rectangle BGRect = new Rectangle(mBGPosition.x, mBGPosition.y, mMenuBG.getWidth(), mMenuBG.getHeight());

			mDrawer.setClip(BGRect);

			TopMenu topMenu = (TopMenu)MenuRegistry.menus[0];

			if(topMenu.getButtonList()[topMenu.getSelectedButton()].getDrawnRect() != null)
			{
				mDrawer.clearRect(BGRect);

				MenuProperties.getInstance().DrawBGOnJava(BGRect);
			}

			DrawMenuBG(false);

			topMenu.DrawMenuBG(false);

			topMenu.getButtonList()[topMenu.getSelectedButton()].Redraw(mDrawer);

			int index_Next = (topMenu.getSelectedButton() + 1) % topMenu.getNumberOfButtons();

			topMenu.getButtonList()[index_Next].Redraw(mDrawer);

			topMenu.DrawSelection(false);

			mDrawer.setClip(oldClip);
			mDrawer.endDraw();
		}

		// Clears earlier animations, since the paths below are added to the shared animator.
		mAnimator.reset();

		int start_Time = 0;

		// Frames are numbered from 0, so 20 steps give end_Time 19.
		int end_Time = (int)mAnimationStepsCount - 1;

		// With the bar at y 105 and height 740, both centre points lie at y 105 + 370 = 475.
		Point MenuBarCenterPoint = new Point(1000, VerticalBAR_MENUPosition_Rectangle.y + VerticalBAR_MENUPosition_Rectangle.height/2);

		Point BarCenterPoint = new Point(0, VerticalBAR_MENUPosition_Rectangle.y + VerticalBAR_MENUPosition_Rectangle.height/2);

		// Arrow visibility is fixed before animating, so only arrows that should show are given
		// paths.
		mbUpArrowShown = CanDrawUpperArrow();

		mbDownArrowShown = CanDrawDownArrow();

		// Fade 0 and scale 1 first, so the intro's draw at the centre point below leaves nothing
		// visible.
		for(int i = mFromIndex; i <= mToIndex; i++)
		{
			buttonList[i].setFadeLevel(0.0f);
			buttonList[i].SetScale(1.0f);
		}

		if(mMenuCaption != null)
		{
			mMenuCaption.setFadeLevel(0.0f);
			mMenuCaption.SetScale(1.0f);
		}

		if(mUpArrow != null)
		{
			mUpArrow.setFadeLevel(0.0f);
			mUpArrow.SetScale(1.0f);
		}

		if(mDownArrow != null)
		{
			mDownArrow.setFadeLevel(0.0f);
			mDownArrow.SetScale(1.0f);
		}

		// On intro, caption and buttons are drawn once at the start point while invisible, before
		// the paths are set up.
		if(isIn && mMenuCaption != null)
		{
			if(isMirror)
			{
				mMenuCaption.Draw(BarCenterPoint, mDrawer);

				for(int i = mFromIndex; i <= mToIndex ; i++)
				{
					buttonList[i].Draw(BarCenterPoint, mDrawer);
				}
			}
			else
			{
				mMenuCaption.Draw(MenuBarCenterPoint, mDrawer);

				for(int i = mFromIndex; i <= mToIndex ; i++)
				{
					buttonList[i].Draw(MenuBarCenterPoint, mDrawer);
				}
			}
		}

		// Fade goes back to 1 before the paths are added.
		for(int i = mFromIndex; i <= mToIndex; i++)
		{
			buttonList[i].setFadeLevel(1.0f);
			buttonList[i].SetScale(1.0f);
		}

		if(mMenuCaption != null)
		{
			mMenuCaption.setFadeLevel(1.0f);
			mMenuCaption.SetScale(1.0f);
		}

		if(mUpArrow != null)
		{
			mUpArrow.setFadeLevel(1.0f);
			mUpArrow.SetScale(1.0f);
		}

		if(mDownArrow != null)
		{
			mDownArrow.setFadeLevel(1.0f);
			mDownArrow.SetScale(1.0f);
		}

		// Resets the saved clear rectangles so the first animated frame does not clear stale
		// areas.
		if(isIn)
		{
			resetButtonsRect();

			if(isMirror)
			{
				// Each item gets a path to its position over the whole span, then a second path
				// with equal ends at the last frame so it holds there.
				AnimationUtils.animatePath(mMenuCaption, BarCenterPoint, mMenuTitlePosition, start_Time, end_Time, true);

				AnimationUtils.animatePath(mMenuCaption, mMenuTitlePosition, mMenuTitlePosition, end_Time, end_Time, true);

				if(mbUpArrowShown)
				{
					AnimationUtils.animatePath(mUpArrow, BarCenterPoint, mUpperArrowPosition, start_Time, end_Time, true);

					AnimationUtils.animatePath(mUpArrow, mUpperArrowPosition, mUpperArrowPosition, end_Time, end_Time, true);
				}

				if(mbDownArrowShown)
				{
					AnimationUtils.animatePath(mDownArrow, BarCenterPoint, mDownArrowPosition, start_Time, end_Time, true);

					AnimationUtils.animatePath(mDownArrow, mDownArrowPosition, mDownArrowPosition, end_Time, end_Time, true);
				}
			}
			else
			{
				AnimationUtils.animatePath(mMenuCaption, MenuBarCenterPoint, mMenuTitlePosition, start_Time, end_Time, true);

				AnimationUtils.animatePath(mMenuCaption, mMenuTitlePosition, mMenuTitlePosition, end_Time, end_Time, true);

				if(mbUpArrowShown)
				{
					AnimationUtils.animatePath(mUpArrow, MenuBarCenterPoint, mUpperArrowPosition, start_Time, end_Time, true);

					AnimationUtils.animatePath(mUpArrow, mUpperArrowPosition, mUpperArrowPosition, end_Time, end_Time, true);
				}

				if(mbDownArrowShown)
				{
					AnimationUtils.animatePath(mDownArrow, MenuBarCenterPoint, mDownArrowPosition, start_Time, end_Time, true);

					AnimationUtils.animatePath(mDownArrow, mDownArrowPosition, mDownArrowPosition, end_Time, end_Time, true);
				}
			}

			// Fade and scale both go 0 to 1 on intro and 1 to 0 on exit, over the same frames as
			// the paths.
			AnimationUtils.animateToPosition(mMenuCaption, 0.0f, 1.0f, start_Time, end_Time, true);

			AnimationUtils.animateScale(mMenuCaption, 0.0f, 1.0f,  start_Time, end_Time, true);

			if(mbUpArrowShown)
			{
				AnimationUtils.animateToPosition(mUpArrow, 0.0f, 1.0f, start_Time, end_Time, true);

				AnimationUtils.animateScale(mUpArrow, 0.0f, 1.0f,  start_Time, end_Time, true);
			}

			if(mbDownArrowShown)
			{
				AnimationUtils.animateToPosition(mDownArrow, 0.0f, 1.0f, start_Time, end_Time, true);

				AnimationUtils.animateScale(mDownArrow, 0.0f, 1.0f,  start_Time, end_Time, true);
			}
		}
		else // exit
		{
			if(isMirror)
			{
				AnimationUtils.animatePath(mMenuCaption, mMenuTitlePosition, BarCenterPoint, start_Time, end_Time, true);

				if(mbUpArrowShown)
					AnimationUtils.animatePath(mUpArrow, mUpperArrowPosition, BarCenterPoint, start_Time, end_Time, true);

				if(mbDownArrowShown)
					AnimationUtils.animatePath(mDownArrow, mDownArrowPosition, BarCenterPoint, start_Time, end_Time, true);
			}
			else
			{
				AnimationUtils.animatePath(mMenuCaption, mMenuTitlePosition, MenuBarCenterPoint, start_Time, end_Time, true);

				if(mbUpArrowShown)
					AnimationUtils.animatePath(mUpArrow, mUpperArrowPosition, MenuBarCenterPoint, start_Time, end_Time, true);

				if(mbDownArrowShown)
					AnimationUtils.animatePath(mDownArrow, mDownArrowPosition, MenuBarCenterPoint, start_Time, end_Time, true);
			}

			if(mbUpArrowShown)
			{
				AnimationUtils.animateToPosition(mUpArrow, 1.0f, 0.0f, start_Time, end_Time, true);

				AnimationUtils.animateScale(mUpArrow, 1.0f, 0.0f,  start_Time, end_Time, true);
			}

			if(mbDownArrowShown)
			{
				AnimationUtils.animateToPosition(mDownArrow, 1.0f, 0.0f, start_Time, end_Time, true);

				AnimationUtils.animateScale(mDownArrow, 1.0f, 0.0f,  start_Time, end_Time, true);
			}

			AnimationUtils.animateToPosition(mMenuCaption, 1.0f, 0.0f, start_Time, end_Time, true);

			AnimationUtils.animateScale(mMenuCaption, 1.0f, 0.0f,  start_Time, end_Time, true);
		}

		// Buttons move between their laid-out point and the chosen centre point. Scale changes
		// between half and all of the slot scale times the factor.
		for(int i = mFromIndex; i <= mToIndex; i++)
		{
			if(isIn)
			{
				if(isMirror)
					AnimationUtils.animatePath(buttonList[i], BarCenterPoint, mButtonPosition[i], start_Time, end_Time, true);
				else
					AnimationUtils.animatePath(buttonList[i], MenuBarCenterPoint, mButtonPosition[i], start_Time, end_Time, true);

				AnimationUtils.animateToPosition(buttonList[i], 0.0f, 1.0f, start_Time, end_Time, true);

				// With slot scale 1.0 the button grows from 0.5 to 1.0; exit reverses this.
				AnimationUtils.animateScale(buttonList[i], mScale_Of_Position[i] * RIGHT_HALF_DISPLACEMENT_FACTOR/2, mScale_Of_Position[i] * RIGHT_HALF_DISPLACEMENT_FACTOR/1,  start_Time, end_Time, true);
			}
			else // exit
			{
				if(isMirror)
					AnimationUtils.animatePath(buttonList[i], mButtonPosition[i], BarCenterPoint, start_Time, end_Time, true);
				else
					AnimationUtils.animatePath(buttonList[i], mButtonPosition[i], MenuBarCenterPoint, start_Time, end_Time, true);

				AnimationUtils.animateToPosition(buttonList[i], 1.0f, 0.0f, start_Time, end_Time, true);

				AnimationUtils.animateScale(buttonList[i], mScale_Of_Position[i] * RIGHT_HALF_DISPLACEMENT_FACTOR/1, mScale_Of_Position[i] * RIGHT_HALF_DISPLACEMENT_FACTOR/2,  start_Time, end_Time, true);
			}
		}

		// The background is refreshed and added behind the animated items, plus the PU frame when
		// in PU mode.
		MenuProperties.getInstance().UpdateBGOnJava();

		if(IsMenuBgAvailableForCurrentAoPu())
			AnimationUtils.AddButtonAsBG(mMenuBG, false);

		// The PU frame sits at the current video position minus the frame offsets.
		if(MenuProperties.GetIsInPUMode())
		{
			Button m_MenuBG = new ImageButton(MenuAssets.popUpFrame);

			int menu_BG_X = VideoScaler.getCurrentX() - MenuProperties.Frame_DeltaX;

			int menu_BG_Y = VideoScaler.getCurrentY() - MenuProperties.Frame_DeltaY;

			m_MenuBG.SetX(menu_BG_X);

			m_MenuBG.SetY(menu_BG_Y);

			AnimationUtils.AddButtonAsBG(m_MenuBG, false);
		}


		// run the animation
		mAnimator.setFrameDelay(20L);

		// Plays all queued animations with 20 ms between frames, then restores fade and scale on
		// every item.
		mAnimator.play(SharedState.counterA);


		// restore alpha and scale after the animation
		for(int i = mFromIndex; i <= mToIndex; i++)
		{
			buttonList[i].setFadeLevel(1.0f);
			buttonList[i].SetScale(1.0f);
		}

		if(mMenuCaption != null)
		{
			mMenuCaption.setFadeLevel(1.0f);
			mMenuCaption.SetScale(1.0f);
		}

		if(mUpArrow != null)
		{
			mUpArrow.setFadeLevel(1.0f);
			mUpArrow.SetScale(1.0f);
		}

		if(mDownArrow != null)
		{
			mDownArrow.setFadeLevel(1.0f);
			mDownArrow.SetScale(1.0f);
		}
	}

	/**
	 * Hand-driven in/out effect. Buttons join one after another, each moving on its own straight
	 * path with its own frame count, while the caption and arrows follow the first and last
	 * visible buttons.
	 */
	public void buttonsInOutEffect1(boolean In, boolean Exit)
	{
		// Enforces at least 6 frames; because the field is static, this change persists for all
		// menus.
		if(mAnimationStepsCount < 6.0)
			mAnimationStepsCount = 6.0;

		CalculatePosition();

		float k = 1.0f;

		boolean canDrawAll_Up_Arrow = isUpArrowShowable();

		boolean canDrawAll_Down_Arrow = isDownArrowShowable();

		float toLeftSign;

		// The horizontal sign depends on both flags: In with Exit or out without Exit use +1, the
		// other two cases use -1.
		if(In)
		{
			mStartZoomLevel = ZOOM_LEVEL_MIN;
			mEndZoomLevel = ZOOM_LEVEL_MAX;

			mArrowsStartZoomLevel = ZOOM_LEVEL_MIN;
			mArrowsEndZoomLevel = ZOOM_LEVEL_MAX;

			mStartAlpha = ALPHA_MIN;
			mEndAlpha = ALPHA_MAX;

			// toLeftSign takes k (1.0) or its negative, which picks the side the buttons come from
			// or go to.
			if(Exit)
				toLeftSign = k;
			else
				toLeftSign = -k;
		}
		else
		{
			mStartZoomLevel = ZOOM_LEVEL_MAX;
			mEndZoomLevel = ZOOM_LEVEL_MIN;

			mArrowsStartZoomLevel = ZOOM_LEVEL_MAX;
			mArrowsEndZoomLevel = ZOOM_LEVEL_MIN;

			mStartAlpha = ALPHA_MAX;
			mEndAlpha = ALPHA_MIN;

			if(Exit)
				toLeftSign = -k;
			else
				toLeftSign = k;
		}


		// Without Exit the gathering point shifts left by 180 and then right by the average
		// text-button width.
		int xDisp = 0;
		if(!Exit)
			xDisp = 180;

		// start point for the intro, end point for the exit
		Point downCoordinate = new Point((int)(mMenuOriginalPosition.x - toLeftSign * mMenuOriginalPosition.x - xDisp), mMenuOriginalPosition.y + (mButtonPosition[mToIndex].y - mMenuOriginalPosition.y)/2);

		// Both points lie halfway between mMenuOriginalPosition.y and the last visible button. For
		// x, with origin x 381, sign -1 and xDisp 180, the point is 381 + 381 - 180 = 582; sign +1
		// gives -180.
		Point upCoordinate = new Point((int)(mMenuOriginalPosition.x + toLeftSign * mMenuOriginalPosition.x - xDisp), mMenuOriginalPosition.y + (mButtonPosition[mToIndex].y - mMenuOriginalPosition.y)/2);

		// The average-width shift goes to the start point on intro and to the end point on exit.
		if(!Exit)
		{
			if(In == true)
			{
				downCoordinate.x += TextButton.getAverageTextButtonWidth();
			}
			else
			{
				upCoordinate.x += TextButton.getAverageTextButtonWidth();
			}
		}

		// Counts visible slots from 0; it sets the vertical spread and each button's frame count.
		int middleSlot = 0;

		for(int i = mFromIndex; i <= mToIndex ;i++)
		{
			if(In)
			{
				// Buttons fan out from the gathering point by their distance from the middle slot:
				// 15 px per slot above it, 25 below (35 on exit). With 5 visible buttons the
				// middle is slot 2, so slot 0 starts 30 px above.
				if(mButtonPosition[i].y < downCoordinate.y)
					mEffectStartPt[i].setLocation(downCoordinate.x, downCoordinate.y - 15 * Math.abs(mNumberOfShowableButtons/2 - middleSlot));
				else
					mEffectStartPt[i].setLocation(downCoordinate.x, downCoordinate.y + 25 * Math.abs(mNumberOfShowableButtons/2 - middleSlot));

				mEffectEndPt[i].setLocation(mButtonPosition[i]);

				// The selected button ends at HIGHLIGHTED_SCALE and the others at NORMAL_SCALE.
				if(i == mSelectedButton)
					mEndZoomLevel = HIGHLIGHTED_SCALE;
				else
					mEndZoomLevel = NORMAL_SCALE;
			}
			else
			{
				if(mButtonPosition[i].y < upCoordinate.y)
					mEffectEndPt[i].setLocation(upCoordinate.x, upCoordinate.y - 15 * Math.abs(mNumberOfShowableButtons/2 - middleSlot));
				else
					mEffectEndPt[i].setLocation(upCoordinate.x, upCoordinate.y + 35 * Math.abs(mNumberOfShowableButtons/2 - middleSlot));

				mEffectStartPt[i].setLocation(mButtonPosition[i]);

				if(i == mSelectedButton)
					mStartZoomLevel = HIGHLIGHTED_SCALE;
				else
					mStartZoomLevel = NORMAL_SCALE;
			}

			// per-step deltas; later buttons get fewer steps
			mAnimationStepsX[i] = (double)(mEffectEndPt[i].x - mEffectStartPt[i].x)/(double)(mAnimationStepsCount - middleSlot*mAnimationStepsDiff);

			// Example with 20 frames, difference 2 and a 100 px drop: slot 0 moves 5 px per frame,
			// slot 2 moves 100/16 = 6.25 px per frame.
			mAnimationStepsY[i] = (double)(mEffectEndPt[i].y - mEffectStartPt[i].y)/(double)(mAnimationStepsCount - middleSlot*mAnimationStepsDiff);

			mZoomingSteps[i] = (double)(mEndZoomLevel - mStartZoomLevel)/(double)(mAnimationStepsCount - middleSlot*mAnimationStepsDiff);

			mArrowsZoomingSteps[i] = (double)(mArrowsEndZoomLevel - mArrowsStartZoomLevel)/(double)(mAnimationStepsCount - middleSlot*mAnimationStepsDiff);

			mAlphaSteps[i] = (double)(mEndAlpha - mStartAlpha)/(double)(mAnimationStepsCount - middleSlot*mAnimationStepsDiff);


			middleSlot++;
		}

		// The caption starts 20 px above the first button's start point, and the arrows 10 px
		// above it and 25 px below the last; exit uses 15 and 35 at the end points.
		if(In)
		{
			mTitleEffectStartPt.setLocation(mEffectStartPt[mFromIndex].x, mEffectStartPt[mFromIndex].y - 20);
			mUpArrEffectStartPt.setLocation(mEffectStartPt[mFromIndex].x, mEffectStartPt[mFromIndex].y - 10);
			mDownArrEffectStartPt.setLocation(mEffectStartPt[mToIndex].x, mEffectStartPt[mToIndex].y + 25);

			mTitleEffectEndPt.setLocation(mMenuTitlePosition);
			mUpArrEffectEndPt.setLocation(mUpperArrowPosition);
			mDownArrEffectEndPt.setLocation(mDownArrowPosition);
		}
		else
		{
			mTitleEffectEndPt.setLocation(mEffectEndPt[mFromIndex].x, mEffectEndPt[mFromIndex].y - 15);
			mUpArrEffectEndPt.setLocation(mEffectEndPt[mFromIndex].x, mEffectEndPt[mFromIndex].y - 10);
			mDownArrEffectEndPt.setLocation(mEffectEndPt[mToIndex].x, mEffectEndPt[mToIndex].y + 35);

			mTitleEffectStartPt.setLocation(mMenuTitlePosition);
			mUpArrEffectStartPt.setLocation(mUpperArrowPosition);
			mDownArrEffectStartPt.setLocation(mDownArrowPosition);
		}

		// The caption and up arrow spread over the full count; the down arrow uses the last slot's
		// count, for example 20 - (5 - 1)*2 = 12.
		mTitleAnimationStepX = (double)(mTitleEffectEndPt.x - mTitleEffectStartPt.x)/(double)(mAnimationStepsCount - 0 * mAnimationStepsDiff);
		mTitleAnimationStepY = (double)(mTitleEffectEndPt.y - mTitleEffectStartPt.y)/(double)(mAnimationStepsCount - 0 * mAnimationStepsDiff);

		mUpArrAnimationStepX = (double)(mUpArrEffectEndPt.x - mUpArrEffectStartPt.x)/(double)(mAnimationStepsCount - 0 * mAnimationStepsDiff);
		mUpArrAnimationStepY = (double)(mUpArrEffectEndPt.y - mUpArrEffectStartPt.y)/(double)(mAnimationStepsCount - 0 * mAnimationStepsDiff);

		mDownArrAnimationStepX = (double)(mDownArrEffectEndPt.x - mDownArrEffectStartPt.x)/(double)(mAnimationStepsCount - (mNumberOfShowableButtons - 1) * mAnimationStepsDiff);
		mDownArrAnimationStepY = (double)(mDownArrEffectEndPt.y - mDownArrEffectStartPt.y)/(double)(mAnimationStepsCount - (mNumberOfShowableButtons - 1) * mAnimationStepsDiff);

		// Maps each visible index to itself, so loop positions address buttons by their absolute
		// index.
		int[] alphaListArr = new int[mNumberOfButtons];

		for(int z = mFromIndex; z <= mToIndex; z++)
			alphaListArr[z] = z;

		// number of buttons taking part in the current step
		float numberOfDraws = 1.0f;

		// first button still animating
		int downArrDrawCount = mFromIndex;

		// Stored for DrawInOutAnimationStep, which treats its last frame as the end state.
		mTotalAnimationStepsCount = (int) mAnimationStepsCount;

		boolean finalStep = false;

		// Each frame clears and redraws the active buttons, then sleeps for the rest of a 10 ms
		// slot measured from markTime.
		for(int a = 0; a < mTotalAnimationStepsCount; a++)
		{
			// The final frame brings every visible button in at once so all reach their end state.
			if(a == mTotalAnimationStepsCount - 1)
			{
				numberOfDraws = mNumberOfShowableButtons;
				finalStep = true;
			}

			ScreenUtil.markTime();

			mDrawer.beginDraw();

			// Active buttons run from downArrDrawCount up to mFromIndex plus the truncated
			// numberOfDraws.
			for(int i = downArrDrawCount; i < mFromIndex + (int)numberOfDraws; i++)
			{
				mAnimationMultipliers[alphaListArr[i]] += 1.0;

				// A finished button moves the active range's start past itself; on intro it is
				// then skipped without clearing.
				if(mAnimationMultipliers[alphaListArr[i]] > mAnimationStepsCount)
				{
					downArrDrawCount++;
					if(In == true)
						continue;
				}
				else if(finalStep)
					mAnimationMultipliers[alphaListArr[i]] = mAnimationStepsCount;

				// On the first intro frame a button's area is not cleared, since it has not been
				// drawn yet.
				if(mAnimationMultipliers[alphaListArr[i]] != 1.0 || !In)
					ClearButton(alphaListArr[i], canDrawAll_Up_Arrow, canDrawAll_Down_Arrow);
			}

			for(int i = downArrDrawCount; i < mFromIndex + (int)numberOfDraws; i++)
			{
				DrawInOutAnimationStep(a, alphaListArr[i], alphaListArr[i], canDrawAll_Up_Arrow, canDrawAll_Down_Arrow, In);
			}

			mDrawer.endDraw();

			mDrawer.setAlpha(1.0f);

			// Pads the frame to 10 ms from the time marked at its start.
			ScreenUtil.sleepRemaining(10L);

			// Adds 1/difference per frame, so with difference 2 a new button joins every second
			// frame, up to the window size.
			numberOfDraws = Math.min(numberOfDraws + 1.0f/(float)mAnimationStepsDiff, mNumberOfShowableButtons);
		}

		// After an exit, all visible button areas and arrows are cleared and scales reset to 1.0.
		if(!In)
		{
			mDrawer.beginDraw();

			clearMenuButtons();

			mDrawer.endDraw();

			mDrawer.beginDraw();

			for(int i = mFromIndex; i <= mToIndex ; i++)
			{
				int buttonIndexInDrawList = alphaListArr[i];

				ClearButton(buttonIndexInDrawList, canDrawAll_Up_Arrow, canDrawAll_Down_Arrow);

				buttonList[buttonIndexInDrawList].SetScale(1.0f);
			}

			mDrawer.endDraw();

			mUpArrow.SetScale(1.0f);

			mDownArrow.SetScale(1.0f);
		}

		// Fresh zeroed counters for the next effect.
		mAnimationMultipliers = new double[mMaxNumOfShowableButtons];

		// Resets the scene clip to the full screen after the effect.
		BdXlet.sceneGraphics.setClip(0, 0, BdXlet.getWidth(), BdXlet.getHeight());
	}


	/**
	 * Paints one button for one frame, with the up arrow riding on the first visible button and
	 * the down arrow on the last. Mid-animation values are interpolated from the multiplier; the
	 * final frame or a finished button draws the end state.
	 */
	public void DrawInOutAnimationStep(int step, int ButtonIndex, int DrawListIndex, boolean canDrawAll_Upper_Arrow, boolean canDrawAll_Down_Arrow, boolean annimation_ExitIntro_Value)
	{
		// True only before the last frame and while the button's multiplier is below the frame
		// count.
		boolean btn_ANIM = (step != mTotalAnimationStepsCount - 1) && !(mAnimationMultipliers[ButtonIndex] >= mAnimationStepsCount);

		if(btn_ANIM)
		{
			// Alpha is clamped to 0..1. For intro with 20 frames the alpha step is about 0.05, so
			// multiplier 10 gives about 0.5.
			float alphaLevel = Math.min(Math.max(0.0f, (float)(mStartAlpha + mAlphaSteps[ButtonIndex] * mAnimationMultipliers[ButtonIndex])), 1.0f);

			// a fully transparent step is not painted
			if (alphaLevel != 0.0f)
			{
				mDrawer.setAlpha(alphaLevel);

				// Arrows use the arrow zoom delta and are skipped when the interpolated zoom would
				// be negative.
				if((ButtonIndex == mFromIndex))
				{
					if(canDrawAll_Upper_Arrow == true && (mStartZoomLevel + mArrowsZoomingSteps[ButtonIndex] * mAnimationMultipliers[ButtonIndex] >= 0.0))
						mUpArrow.Draw((int)(mUpArrEffectStartPt.x + (mUpArrAnimationStepX * mAnimationMultipliers[ButtonIndex])), (int)(mUpArrEffectStartPt.y + (mUpArrAnimationStepY * mAnimationMultipliers[ButtonIndex])), (float)(mStartZoomLevel + mArrowsZoomingSteps[ButtonIndex] * mAnimationMultipliers[ButtonIndex]), mDrawer);
				}
				else if (ButtonIndex == mToIndex && isDownArrowShowable()
						&& mStartZoomLevel + mArrowsZoomingSteps[ButtonIndex] * mAnimationMultipliers[ButtonIndex] >= 0.0)
				{
					mDownArrow.Draw((int)(mDownArrEffectStartPt.x + (mDownArrAnimationStepX * mAnimationMultipliers[ButtonIndex])), (int)(mDownArrEffectStartPt.y + (mDownArrAnimationStepY * mAnimationMultipliers[ButtonIndex])), (float)(mStartZoomLevel + mArrowsZoomingSteps[ButtonIndex] * mAnimationMultipliers[ButtonIndex]), mDrawer);
				}

				getButtonList()[DrawListIndex].Draw((int)(mEffectStartPt[ButtonIndex].x + (mAnimationStepsX[ButtonIndex] * mAnimationMultipliers[ButtonIndex])), (int)(mEffectStartPt[ButtonIndex].y + (mAnimationStepsY[ButtonIndex] * mAnimationMultipliers[ButtonIndex])), (float)(mStartZoomLevel + mZoomingSteps[ButtonIndex] * mAnimationMultipliers[ButtonIndex]), mDrawer);
			}
		}
		else
		{
			// End state: arrows are drawn at their end points and marked shown, then
			// ResetButtonSrcFlag is called.
			mDrawer.setAlpha(mEndAlpha);

			if(ButtonIndex == mFromIndex)
			{
				if(canDrawAll_Upper_Arrow)
				{
					mUpArrow.Draw(mUpArrEffectEndPt.x, mUpArrEffectEndPt.y, mArrowsEndZoomLevel, mDrawer);

					mbUpArrowShown = true;

					ResetButtonSrcFlag();
				}
			}
			else if(ButtonIndex == mToIndex && isDownArrowShowable())
			{
				mDownArrow.Draw(mDownArrEffectEndPt.x, mDownArrEffectEndPt.y, mArrowsEndZoomLevel, mDrawer);

				mbDownArrowShown = true;

				ResetButtonSrcFlag();
			}

			// Intro ends at HIGHLIGHTED_SCALE for the selection and NORMAL_SCALE otherwise; exit
			// ends every button at ZOOM_LEVEL_MIN.
			if(annimation_ExitIntro_Value)
			{
				if(DrawListIndex == mSelectedButton)
					mEndZoomLevel = HIGHLIGHTED_SCALE;
				else
					mEndZoomLevel = NORMAL_SCALE;
			}
			else
			{
				if(DrawListIndex == mSelectedButton)
					mEndZoomLevel = ZOOM_LEVEL_MIN;
				else
					mEndZoomLevel = ZOOM_LEVEL_MIN;
			}

			getButtonList()[DrawListIndex].Draw(mEffectEndPt[ButtonIndex].x , mEffectEndPt[ButtonIndex].y, mEndZoomLevel, mDrawer);
		}
	}


	/**
	 * Called when an arrow reaches its end state; it has an empty body here and subclasses may
	 * override it.
	 */
	public void ResetButtonSrcFlag()	{ }

	/**
	 * Drops the stored clear rectangles of the background, each non-null button and both arrows.
	 */
	public void resetButtonsRect()
	{
		if(mMenuBG != null)
			mMenuBG.resetClearRect();

		if(buttonList != null)
		{
			for(int i = 0; i < buttonList.length; i++)
				if(buttonList[i] != null)
					buttonList[i].resetClearRect();
		}

		if(mUpArrow != null)
			mUpArrow.resetClearRect();

		if(mDownArrow != null)
			mDownArrow.resetClearRect();
	}


	public void ClearRect(Rectangle rect)
	{
		ClearRect(rect, true);
	}

	/**
	 * Clears an area and repaints the global background there, then the skin and, when drawBg is
	 * true, the menu background, clipped to the area. The previous clip is restored afterwards.
	 */
	public void ClearRect(Rectangle rect, boolean drawBg)
	{
		mDrawer.clearRect(rect);
		// DrawBGOnJava is the first layer, so the skin and menu background land on top of it.
		MenuProperties.getInstance().DrawBGOnJava(rect);

		// redraw the skin (and optionally the menu background) inside the cleared area
		Rectangle oldClip = mDrawer.getClip();
		mDrawer.setClip(rect);
		DrawSkin();
		if(drawBg == true)
		{
			DrawMenuBG(false);
		}
		mDrawer.setClip(oldClip);
	}

	/**
	 * Draws the menu background at mBGPosition when it exists and is available for the current
	 * AO/PU state; otherwise draws nothing.
	 */
	public void DrawMenuBG(boolean w_somethingrect)
	{
		if((mMenuBG != null) && (IsMenuBgAvailableForCurrentAoPu()))
		{
			mMenuBG.Draw(mBGPosition.x , mBGPosition.y , mDrawer);
		}
	}

	/**
	 * In PU mode, restores the area from the pop-up frame image placed at the current video
	 * position minus the frame offsets; otherwise it uses the base class clear.
	 */
	public void ClearRectOld(Rectangle rect)
	{
		if(MenuProperties.GetIsInPUMode())
		{
			int menu_BG_X = VideoScaler.getCurrentX() - MenuProperties.Frame_DeltaX;

			int menu_BG_Y = VideoScaler.getCurrentY() - MenuProperties.Frame_DeltaY;

			mDrawer.restoreBackground(rect, menu_BG_X , menu_BG_Y , MenuAssets.popUpFrame);
		}
		else
			super.ClearRect(rect);
	}


	/**
	 * Clears one button's area, plus the up arrow when it is the first visible button or the down
	 * arrow when it is the last, if those may be drawn.
	 */
	public void ClearButton(int buttonIndexInDrawList, boolean canDrawAllUpperArrows, boolean canDrawAllDownArrows)
	{
		if(buttonIndexInDrawList == mFromIndex)
		{
			if(canDrawAllUpperArrows)
				ClearRect(mUpArrow.getRectangle());
		}
		else if((buttonIndexInDrawList == mToIndex))
		{
			if(canDrawAllDownArrows)
				ClearRect(mDownArrow.getRectangle());
		}

		Rectangle tempRect = getButtonList()[buttonIndexInDrawList].getRectangle();
		// The area is one pixel taller so the row just under the button is cleared too.
		tempRect.height = tempRect.height + 1;

		ClearRect(tempRect);

		// The height is put back, so if getRectangle returns the button's own rectangle it ends
		// unchanged.
		tempRect.height = tempRect.height - 1;
	}


	/**
	 * Only level-2 menus clear their caption here.
	 */
	public void ClearTitle()
	{
		if(menuLevel == 2)
			ClearRect(mMenuCaption.getRectangle());
	}

	public void DrawTitle(float scale)
	{
		DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, scale);
	}

	public void DrawTitle()
	{
		DrawTitle( mMenuTitlePosition.x, mMenuTitlePosition.y, 1.0f);
	}

	/**
	 * With anchor (0.5, 0.0), x is the caption's horizontal centre and y its top edge; a null
	 * caption draws nothing.
	 */
	public void DrawTitle(int x, int y, float scale)
	{
		if(mMenuCaption != null)
		{
			mMenuCaption.SetAnchor(0.5f, 0.0f);
			mMenuCaption.Draw(x, y, scale, mDrawer);
		}
	}

	/**
	 * Fades the level-2 caption in (0.1 to 1.0) or out (0.9 to 0.0) through mAnimator, then sets
	 * its fade back to 1.0.
	 */
	public void DoTitleEffect(boolean drawIn)
	{
		int mLocalUpDownStep = mUpDownStepsCount;

		// Without menu transitions the fade spans a single frame, 0 to 0.
		if(MenuProperties.Menu_Transition == false)
			mLocalUpDownStep = 1;

		if(menuLevel == 2)
		{
			mMenuCaption.SetX( mMenuTitlePosition.x - (mMenuCaption.getWidth()/2));
			mMenuCaption.SetY( mMenuTitlePosition.y );

			mAnimator.reset();

			FadeAnimation myEffect = null;
			// Both fades run from frame 0 to mLocalUpDownStep - 1.
			if(drawIn == true)
				myEffect = new FadeAnimation(mMenuCaption, 0, mLocalUpDownStep - 1, true, new FloatPoint(0.1f, 1.0f));
			else
				myEffect = new FadeAnimation(mMenuCaption, 0, mLocalUpDownStep - 1, true, new FloatPoint(0.9f, 0.0f));


			mAnimator.add(myEffect);
			mAnimator.setFrameDelay(20L);
			mAnimator.end();

			mMenuCaption.setFadeLevel(1.0f);
		}
	}


	public void DrawMenuButtons(boolean usePosVectors)
	{
		DrawMenuButtons(usePosVectors, 1.0f);
	}

	/**
	 * Draws each visible button at its stored y and at a shared x of bar x + DeltaInX, plus the
	 * scroll control's item offset when one exists.
	 */
	public void DrawMenuButtons(boolean usePosVectors, float posScale)
	{
		for(int i = mFromIndex; i <= mToIndex ; i++)
		{
			// Rewrites the stored x, so later reads of mButtonPosition see the drawn column.
			mButtonPosition[i].x = VerticalBAR_MENUPosition_Rectangle.x + DeltaInX;

			int X = mButtonPosition[i].x;

			int Y = mButtonPosition[i].y;

			int dXDeltaWithScrollCtrl = 0;
			if(mScrollCtrl != null)
				dXDeltaWithScrollCtrl = mScrollCtrlProperties.getItemOffsetX();

			getButtonList()[i].Draw(X + dXDeltaWithScrollCtrl, Y, mScale_Of_Position[i], mDrawer);
		}
	}

	/**
	 * Clears the last drawn area of every visible button.
	 */
	public void clearMenuButtons()
	{
		for(int i = mFromIndex; i <= mToIndex ; i++)
			ClearRect(buttonList[i].getDrawnRect());
	}

	/**
	 * Scroll effect through mAnimator. One button moves and fades out, the visible buttons slide
	 * to their new positions, and one moves and fades in, with both arrows kept in place.
	 */
	public void UpOrDownAnimation_New(boolean isUp)
	{
		int lower_Slot = 0;

		int upper_Slot = 0;


		int mLocalUpDownStep = mUpDownStepsCount;

		// Graphics level 16 uses 5 frames and 256 uses 2, replacing the scaled count.
		if(AppStateStore.graphicsLevel == 16)
		{
			mLocalUpDownStep = 5;
		}
		else if(AppStateStore.graphicsLevel == 256)
		{
			mLocalUpDownStep = 2;
		}

		// Last frame index: 10 frames give 9.
		int mLocalUpDownStepsCountEnd = mLocalUpDownStep - 1;


		// Saves current on-screen positions before CalculatePosition overwrites the layout.
		Point[] savedButtonPositions = new Point[mButtonPosition.length];
		for(int i = mFromIndex; i <= mToIndex ; i++)
		{
			savedButtonPositions[i] = new Point(buttonList[i].getX(), buttonList[i].getY());
		}

		CalculatePosition();

		Point e_coordinate = null;

		Point s_coordinate = null;

		// Scrolling up, the button at selection + window size leaves toward the area below the
		// last visible button, and the selected button enters from just above where the one after
		// it was.
		if(isUp == true)
		{
			lower_Slot = mSelectedButton + mNumberOfShowableButtons;

			upper_Slot = mSelectedButton;

			e_coordinate = new Point(mMenuOriginalPosition.x,mButtonPosition[mToIndex].y + buttonList[mToIndex].getHeight() + mSpaceBetweenButtons);

			s_coordinate = new Point(mMenuOriginalPosition.x, savedButtonPositions[mSelectedButton + 1].y - buttonList[mSelectedButton].getHeight() - mSpaceBetweenButtons);
		}
		else
		{
			// Scrolling down, the button before the window leaves toward the up arrow, and the
			// selected button enters just below its predecessor.
			lower_Slot = mFromIndex - 1;

			upper_Slot = mSelectedButton;

			e_coordinate = new Point(mMenuOriginalPosition.x, mUpperArrowPosition.y);

			s_coordinate = new Point(mMenuOriginalPosition.x, buttonList[upper_Slot - 1].getY() + buttonList[upper_Slot - 1].getHeight() + mSpaceBetweenButtons);
		}

		// Index 0 holds the leaving button. The loop fills indices 1 to the window size with the
		// visible buttons, and the entering button's animation then replaces the last index.
		PathAnimation[] translate_Animation = new PathAnimation[mNumberOfShowableButtons + 1];

		mAnimator.reset();

		// the leaving button moves out and fades away
		translate_Animation[0] = new PathAnimation(buttonList[lower_Slot], 0, mLocalUpDownStepsCountEnd, true, new TextSelection(new Point(mMenuOriginalPosition.x, buttonList[lower_Slot].getY()), e_coordinate));

		// The leaving button fades over the first half of the frames: with end frame 9, frames 0
		// to 4.
		FadeAnimation myEffect = new FadeAnimation(buttonList[lower_Slot], 0, mLocalUpDownStepsCountEnd/ 2, true, new FloatPoint(1.0f, 0.0f));

		mAnimator.add(translate_Animation[0]);

		mAnimator.add(myEffect);


		for(int i = 0; i < translate_Animation.length - 1; i++)
		{
			translate_Animation[i + 1] = new PathAnimation(buttonList[mFromIndex + i], 0, mLocalUpDownStepsCountEnd, true, new TextSelection(new Point(mMenuOriginalPosition.x, buttonList[mFromIndex + i].getY()), new Point(mMenuOriginalPosition.x, mButtonPosition[mFromIndex + i].y)));

			mAnimator.add(translate_Animation[i + 1]);
		}

		// the entering button moves in and fades in
		translate_Animation[translate_Animation.length - 1] = new PathAnimation(buttonList[upper_Slot], 0, mLocalUpDownStepsCountEnd, false, new TextSelection(s_coordinate, new Point(mMenuOriginalPosition.x, mButtonPosition[upper_Slot].y)));

		// The entering button fades from 0.1 to 1.0 over all frames.
		myEffect = new FadeAnimation(buttonList[upper_Slot], 0, mLocalUpDownStepsCountEnd, true, new FloatPoint(0.1f, 1.0f));

		mAnimator.add(translate_Animation[translate_Animation.length - 1]);

		mAnimator.add(myEffect);

		MenuProperties.getInstance().UpdateBGOnJava();

		// Shown arrows are added as fixed click targets at their positions so they stay on screen
		// during playback.
		if(mbUpArrowShown)
			mAnimator.add(new ClickTarget(mUpArrow, mUpperArrowPosition.x, mUpperArrowPosition.y));

		if(mbDownArrowShown)
			mAnimator.add(new ClickTarget(mDownArrow, mDownArrowPosition.x, mDownArrowPosition.y));


		mAnimator.setFrameDelay(20L);
		mAnimator.play(SharedState.counterA);

		mDrawer.beginDraw();

		DrawUpperArrow(1.0f);
		DrawDownArrow(1.0f);

		mDrawer.endDraw();

		// Restores full fade on every button after playback.
		for(int i = 0; i < buttonList.length; i++)
			buttonList[i].setFadeLevel(1.0f);
	}


	/**
	 * Hand-driven scroll effect. Each visible button slides from its old y to its new y in equal
	 * steps, with buttons crossing the arrow limits cleared instead of drawn; a final pass clears
	 * and redraws everything at exact positions.
	 */
	public void UpOrDownAnimation(boolean isUp)
	{
		float mLocalUpDownStep = mUpDownStepsCount;

		// A count below the floor is replaced by the floor plus 5.
		if(mLocalUpDownStep < minimumUPDOWNAnimationLevel)
			mLocalUpDownStep = minimumUPDOWNAnimationLevel + 5;

		double[] mAnimationSteps_Y = new double[mNumberOfButtons];

		double[] distance = new double[mNumberOfButtons];

		boolean[] isRectClearedBefore = new boolean[mNumberOfButtons];

		// positions before the selection change
		Point[] PrePt = new Point[mButtonPosition.length];
		// Old positions, all placed at the shared column x so the slide is purely vertical.
		for(int i = 0; i < mButtonPosition.length; i++)
		{
			PrePt[i] = new Point(mButtonPosition[i]);

			PrePt[i].x = VerticalBAR_MENUPosition_Rectangle.x + DeltaInX;
		}

		int mStartFrom = mFromIndex;
		int mLastToIndex = mToIndex;

		// The old selected button's area is cleared and saved, so the first frame can invalidate
		// it.
		ClearRect(buttonList[mPreviousSelectedButton].getDrawnRect());

		Rectangle buttonClearRect = new Rectangle(buttonList[mPreviousSelectedButton].getDrawnRect());

		buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);

		buttonList[mSelectedButton].SetButtonState((byte) 1);

		// States are set before the layout and then both reset to 0, so every button slides at
		// NORMAL_SCALE.
		CalculatePosition();


		// The new layout is now in mButtonPosition; the old window bounds were saved just above.
		buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);
		buttonList[mSelectedButton].SetButtonState((byte) 0);

		buttonList[mSelectedButton].SetScale(NORMAL_SCALE);
		buttonList[mPreviousSelectedButton].SetScale(NORMAL_SCALE);

		PrePt[mPreviousSelectedButton].x = VerticalBAR_MENUPosition_Rectangle.x + DeltaInX;

		// Per-frame y step. A button moving from 300 to 360 over 10 frames moves 6 px per frame.
		for(int i = mFromIndex; i <= mToIndex ; i++)
		{
			mAnimationSteps_Y[i] = (mButtonPosition[i].y - PrePt[i].y) / mLocalUpDownStep;
		}

		int World = mStartFrom;
		int Custodian = mLastToIndex;

		// Top limit is just below the up arrow; bottom limit is the down arrow's y.
		int Slot_Number = calculateLimitFromAbove();
		int DownSlot_Number = calculateLimitFromDown();

		// button entering from outside the visible range
		int ONLY_ONE_DrawOnce_Index = -1;

		// When the window start changed: scrolling up, the new first button enters from just above
		// the up arrow's y; scrolling down, the old first button is sent there instead.
		if(mFromIndex != mStartFrom)
		{
			if(isUp)
			{
				PrePt[mFromIndex] = new Point(mButtonPosition[mFromIndex].x + (int)(buttonList[mFromIndex].getWidth() * buttonList[mFromIndex].getAnchorX()), mUpperArrowPosition.y - DeltaSpaceAfterArrows);

				mAnimationSteps_Y[mFromIndex] = (mButtonPosition[mFromIndex].y - PrePt[mFromIndex].y) / mLocalUpDownStep;

				World = mFromIndex;

				ONLY_ONE_DrawOnce_Index = World;
			}
			else
			{
				// Moving the target above the top limit makes the leaving button slide out and
				// then be cleared once.
				mButtonPosition[mStartFrom].y = mUpperArrowPosition.y - DeltaSpaceAfterArrows;

				mAnimationSteps_Y[mStartFrom] = (mButtonPosition[mStartFrom].y - PrePt[mStartFrom].y) / mLocalUpDownStep;
			}
		}

		// When the window end changed: scrolling up sends the old last button below the down
		// arrow; scrolling down brings the new last button in from there.
		if(mToIndex != mLastToIndex)
		{
			if(isUp)
			{
				mButtonPosition[mLastToIndex].y = mDownArrowPosition.y + DeltaSpaceAfterArrows;

				mAnimationSteps_Y[mLastToIndex] = (mButtonPosition[mLastToIndex].y - PrePt[mLastToIndex].y) / mLocalUpDownStep;
			}
			else
			{
				PrePt[mToIndex].x = mButtonPosition[mToIndex].x + (int)(buttonList[mToIndex].getWidth() * buttonList[mToIndex].getAnchorX());

				PrePt[mToIndex].y = mDownArrowPosition.y + DeltaSpaceAfterArrows;

				mAnimationSteps_Y[mToIndex] = (mButtonPosition[mToIndex].y - PrePt[mToIndex].y) / mLocalUpDownStep;

				Custodian = mToIndex;

				ONLY_ONE_DrawOnce_Index = Custodian;
			}
		}

		// Set once the entering button has been drawn, so from then on its previous frame's area
		// is cleared before the move.
		boolean do_Not_Draw_Just_Clear_The_DownSlot = false;

		// animate
		for(int t = 0; t < mLocalUpDownStep - 1.0f; t++)
		{
			ScreenUtil.markTime();

			mDrawer.beginDraw();

			if(isUp)
			{
				// Scrolling up walks from the bottom slot to the top one; scrolling down walks top
				// to bottom.
				for(int slot = Custodian; slot >= World; slot--)
				{
					// On the first frame the old selected button's saved area is invalidated.
					if(t == 0 && slot == mPreviousSelectedButton)
					{
						mDrawer.invalidate(buttonClearRect);
					}

					// The entering button is cleared only after its first draw; other buttons are
					// cleared when their current y is inside the limits.
					if(ONLY_ONE_DrawOnce_Index == slot)
					{
						if (do_Not_Draw_Just_Clear_The_DownSlot)
							ClearRect(buttonList[slot].getDrawnRect());
					}
					else
					{
						int offsettedPoint = PrePt[slot].y + (int)distance[slot];

						// A button is cleared only if its y lies between the top limit and the
						// bottom limit minus its height.
						if((offsettedPoint <= DownSlot_Number - buttonList[slot].getHeight())
								&& (offsettedPoint >= Slot_Number))
						{
							ClearRect(buttonList[slot].getDrawnRect());
						}
					}

					// distance accumulates the steps as a double and is truncated when added, so
					// fractional steps still add up.
					distance[slot] = distance[slot] + mAnimationSteps_Y[slot];

					int offsettedPoint = PrePt[slot].y + (int)distance[slot];

					// Below the bottom limit a button is cleared once and then skipped on later
					// frames.
					if (offsettedPoint >= Slot_Number)
					{
						// below the visible area: clear once
						if((offsettedPoint) > (DownSlot_Number - buttonList[slot].getHeight()))
						{
							if(isRectClearedBefore[slot] == true)
								continue;

							ClearRect(buttonList[slot].getDrawnRect());
							isRectClearedBefore[slot] = true;
							continue;
						}

						// Marks the entering button as drawn so the next frame clears it before
						// moving it.
						if(ONLY_ONE_DrawOnce_Index == slot)
							do_Not_Draw_Just_Clear_The_DownSlot = true;

						if(buttonList[slot].getDrawnRect() != null)
							ClearRect(buttonList[slot].getDrawnRect());

						buttonList[slot].Draw(PrePt[slot].x, offsettedPoint, NORMAL_SCALE, mDrawer);
					}
				}
			}
			else
			{
				// Scrolling down, a button passing above the top limit is cleared once and then
				// skipped.
				for(int slot = World; slot <= Custodian; slot++)
				{
					if(t == 0 && slot == mPreviousSelectedButton)
					{
						mDrawer.invalidate(buttonClearRect);
					}

					if(slot == ONLY_ONE_DrawOnce_Index)
					{
						if(do_Not_Draw_Just_Clear_The_DownSlot)
							ClearRect(buttonList[slot].getDrawnRect());
					}
					else
					{
						int offsettedPoint = PrePt[slot].y + (int)distance[slot];

						if((offsettedPoint <= DownSlot_Number - buttonList[slot].getHeight())
								&& (offsettedPoint >= Slot_Number))
						{
							ClearRect(buttonList[slot].getDrawnRect());
						}
					}

					distance[slot] = distance[slot] + mAnimationSteps_Y[slot];

					int offsettedPoint = PrePt[slot].y + (int)distance[slot];

					// above the visible area: clear once
					if (offsettedPoint < Slot_Number)
					{
						if(isRectClearedBefore[slot] == true)
							continue;

						ClearRect(buttonList[slot].getDrawnRect());
						isRectClearedBefore[slot] = true;
						continue;
					}

					// A button is drawn only while it fits fully above the bottom limit.
					if(offsettedPoint < DownSlot_Number - buttonList[slot].getHeight())
					{
						if(slot == ONLY_ONE_DrawOnce_Index)
							do_Not_Draw_Just_Clear_The_DownSlot = true;

						buttonList[slot].Draw(PrePt[slot].x, offsettedPoint, NORMAL_SCALE, mDrawer);
					}
				}
			}

			mDrawer.endDraw();

			// Pads each frame to 20 ms.
			ScreenUtil.sleepRemaining(20L);
		}

		// clear the animated buttons before the final draw
		mDrawer.beginDraw();

		// Clears every visible slot, plus the old first or last button if it left the window,
		// before the final exact draw.
		for(int slot = mFromIndex; slot <= mToIndex; slot++)
		{
			if(ONLY_ONE_DrawOnce_Index == slot)
			{
				if(do_Not_Draw_Just_Clear_The_DownSlot)
					ClearRect(buttonList[slot].getDrawnRect());
			}
			else
				ClearRect(buttonList[slot].getDrawnRect());
		}

		if(mFromIndex != mStartFrom)
			ClearRect(buttonList[mStartFrom].getDrawnRect());

		if(mToIndex != mLastToIndex)
			ClearRect(buttonList[mLastToIndex].getDrawnRect());

		// Arrows are drawn first, then the buttons at their final positions with the new selection
		// state.
		DrawUpperArrow(1.0f);

		DrawDownArrow(1.0f);

		SetPreviousAndCurrentBtnStates();

		DrawMenuButtons(true);

		mDrawer.endDraw();
	}


	/**
	 * Bottom limit for sliding buttons: the down arrow's y.
	 */
	public int calculateLimitFromDown()
	{
		return mDownArrowPosition.y;
	}

	/**
	 * Top limit: the first pixel row below the up arrow.
	 */
	public int calculateLimitFromAbove()
	{
		return mUpperArrowPosition.y + mUpArrow.getHeight();
	}


	/**
	 * Redraws the up arrow scaled by a progress table when it is first appearing, at full size
	 * when already shown, and clears it when it can no longer show.
	 */
	public void DrawUpArrowWithStep(int stortHail,  float second)
	{
		if(CanDrawUpperArrow())
		{
			mDrawer.clearRect(mUpArrow.getRectangle());
			if(mbUpArrowShown == false)
			{
				// Maps step stortHail of second onto indices 0 to 20. With second 10, step 5 gives
				// 10, and step 8 equals second - 2, so it is forced to 20.
				int index = (int)((stortHail * 20)/ second);

				if(stortHail == (second - 2))
					index =  20;

				mUpArrow.Draw(mUpperArrowPosition.x,mUpperArrowPosition.y, ScreenUtil.PROGRESS_STEPS[index], mDrawer);
			}
			else
				mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, 1.0f, mDrawer);
		}
		else
		{
			// When the arrow cannot be drawn, its area is cleared only if it was shown.
			if(mbUpArrowShown == true)
				mDrawer.clearRect(mUpArrow.getRectangle());
		}
	}


	/**
	 * Same rules as DrawUpArrowWithStep, for the down arrow.
	 */
	public void DrawDownArrowWithStep(int stortHail,  float second)
	{
		if(CanDrawDownArrow())
		{
			mDrawer.clearRect(mDownArrow.getRectangle());

			if(mbDownArrowShown == false)
			{
				int index = (int)((stortHail * 20)/ second);

				if(stortHail == (second - 2))
					index =  20;

				mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, ScreenUtil.PROGRESS_STEPS[index], mDrawer);
			}
			else
				mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, 1.0f, mDrawer);
		}
		else
		{
			if(mbDownArrowShown == true)
				mDrawer.clearRect(mDownArrow.getRectangle());
		}
	}


	/**
	 * Stops the selection effect before the base PU exit.
	 */
	public void ExitPU()
	{
		StopSelectionAnimation();
		super.ExitPU();
	}


	/**
	 * Previous selection goes to state 0 and current to state 1; mPreviousSelectedButton must
	 * already be set.
	 */
	public void SetPreviousAndCurrentBtnStates()
	{
		buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);

		buttonList[mSelectedButton].SetButtonState((byte) 1);
	}

	/**
	 * With button transitions, clears the old dividers, scrolls through the control or
	 * UpOrDownAnimation, then draws the new dividers. Without them, it repaints the whole bar in
	 * one step.
	 */
	public void UpOrDownRendering(boolean up)
	{
		if(MenuProperties.Button_Transition)
		{
			mDrawer.beginDraw();
			DrawSelection(mPreviousSelectedButton, true);
			mDrawer.endDraw();

			// The control gets the current step count before each scroll, then the menu copies its
			// window and positions back.
			if(mScrollCtrl != null)
			{
				int MenuStep = mUpDownStepsCount;

				mScrollCtrl.setStepCount(MenuStep);
				if(up)
					mScrollCtrl.scrollUp();
				else
					mScrollCtrl.scrollDown();

				UpdateMenuVariables();
			}
			else
				UpOrDownAnimation(up);

			mDrawer.beginDraw();

			DrawSelection(false);

			mDrawer.endDraw();
		}
		else
		{
			mDrawer.beginDraw();

			DrawSelection(true);

			// Clears the bar without the menu background and clips drawing to it.
			ClearRect(VerticalBAR_MENUPosition_Rectangle, false);

			Rectangle oldClip = mDrawer.getClip();

			mDrawer.setClip(VerticalBAR_MENUPosition_Rectangle);

			// Both arrow flags are reset so DrawWithoutAnimation draws the arrows again.
			mbDownArrowShown = false;
			mbUpArrowShown = false;

			DrawWithoutAnimation();

			DrawSelection(false);

			mDrawer.setClip(oldClip);

			mDrawer.endDraw();
		}
	}


	/**
	 * Example with window start 2 and 4 visible: selection 6 is past 2 + 4 - 1 = 5 and selection 1
	 * is before 2, both true; selection 3 gives false.
	 */
	public void CanDrawAllButtons()
	{
		if(( mFromIndex + mNumberOfShowableButtons) - 1 < mSelectedButton)
			mDrawAllButton = true;
		else  if(mSelectedButton < mFromIndex)
			mDrawAllButton = true;
		else
			mDrawAllButton = false;
	}

	/**
	 * True only when not all buttons fit and the window does not start at 0.
	 */
	public boolean isUpArrowShowable()
	{
		if(mNumberOfButtons > mNumberOfShowableButtons )
		{
			if(mFromIndex > 0)
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * True only when not all buttons fit and the window ends before the last button. With 10
	 * buttons, 4 visible and start 6, the end is 9, so it returns false.
	 */
	public boolean isDownArrowShowable()
	{
		if(mNumberOfButtons > mNumberOfShowableButtons)
		{
			if(((mFromIndex + mNumberOfShowableButtons) - 1) < (mNumberOfButtons - 1))
				return true;
			else
				return false;
		}
		else
			return false;
	}

	/**
	 * Smallest x among the visible buttons; returns 9999 if the window is empty.
	 */
	public int getSmallestX()
	{
		int x = 9999;
		for(int i = mFromIndex;i < mFromIndex + mNumberOfShowableButtons; i++)
			if(x > buttonList[i].getX())
				x = buttonList[i].getX();

		return x;
	}


	/**
	 * Centres the selected button vertically between the arrows at HIGHLIGHTED_SCALE. With the up
	 * arrow at y 200, 30 px tall, the down arrow at y 700 and a 40 px button: up_Space 230, gap
	 * 470, y = 230 + 235 - 20 = 445.
	 */
	public void calcualteSelectedButtonPosition()
	{
		int up_Space = mUpperArrowPosition.y + mUpArrow.getHeight();

		int space_Gap = mDownArrowPosition.y  - up_Space;

		// Horizontal centre offset within the bar, also stored for DrawMenuButtons.
		DeltaInX  = (VerticalBAR_MENUPosition_Rectangle.width - buttonList[mSelectedButton].getWidth())/2;

		mScale_Of_Position[mSelectedButton]  = HIGHLIGHTED_SCALE;

		buttonList[mSelectedButton].SetScale(HIGHLIGHTED_SCALE);

		// Subtracting width times the x anchor places the anchor point at that offset.
		mButtonPosition[mSelectedButton].x = VerticalBAR_MENUPosition_Rectangle.x + DeltaInX - (int)(buttonList[mSelectedButton].getWidth() * buttonList[mSelectedButton].getAnchorX());

		// vertically centred between the arrows
		mButtonPosition[mSelectedButton].y = ((up_Space + space_Gap/2)) - (buttonList[mSelectedButton].getHeight()/2) ;
	}

	/**
	 * Lays out the manual window around the selection. The selection is centred, up to
	 * Num_Of_Btns_Before_Selecttion buttons are stacked above it and up to
	 * Num_Of_Btns_After_Selecttion below, stopping at the list ends, and mFromIndex and mToIndex
	 * are widened as each is placed.
	 */
	public void CalculateButtonsScaleAndPosition()
	{
		mFromIndex = mSelectedButton;
		mToIndex = mSelectedButton;

		int Y_Position = 0;

		// Arrow positions must already be computed, because the centring reads them.
		calcualteSelectedButtonPosition();

		Y_Position = mSelectedButton;

		// buttons above the selection
		for(int i = 1; i <= Num_Of_Btns_Before_Selecttion; i++)
		{
			int Index = mSelectedButton - i;
			if(Index < 0)
				break;

			mFromIndex = Index;

			mScale_Of_Position[Index]  = NORMAL_SCALE;
			buttonList[Index].SetScale(NORMAL_SCALE);

			DeltaInX  = (VerticalBAR_MENUPosition_Rectangle.width - buttonList[Index].getWidth())/2;

			// Each button above sits its own height plus the gap above the previous one, less its
			// height times its y anchor. With the selection at 445, 40 px buttons, a 40 px gap and
			// anchor 0: 445 - 40 - 40 = 365.
			mButtonPosition[Index].y =  mButtonPosition[Y_Position].y - buttonList[Index].getHeight() - mSpaceBetweenButtons - (int)(buttonList[Index].getHeight() * buttonList[Index].getAnchorY());

			mButtonPosition[Index].x = VerticalBAR_MENUPosition_Rectangle.x + DeltaInX - (int)(buttonList[Index].getWidth() * buttonList[Index].getAnchorX());

			Y_Position = Index;
		}

		// buttons below the selection
		Y_Position = mSelectedButton;
		for(int i = 1; i <= Num_Of_Btns_After_Selecttion; i++)
		{
			int Index = mSelectedButton + i;
			if(Index >= mNumberOfButtons)
				break;

			mToIndex = Index;

			mScale_Of_Position[Index] = NORMAL_SCALE;
			buttonList[Index].SetScale(NORMAL_SCALE);

			DeltaInX  = (VerticalBAR_MENUPosition_Rectangle.width - buttonList[Index].getWidth())/2;

			// Each button below sits under the previous one's bottom plus the gap: 445 + 40 + 40 =
			// 525 for the example above.
			mButtonPosition[Index].y =  mButtonPosition[Y_Position].y + buttonList[Y_Position].getHeight() + mSpaceBetweenButtons - (int)(buttonList[Index].getHeight() * buttonList[Index].getAnchorY());

			mButtonPosition[Index].x = VerticalBAR_MENUPosition_Rectangle.x + DeltaInX - (int)(buttonList[Index].getWidth() * buttonList[Index].getAnchorX());

			Y_Position = Index;
		}

		// Copies button 0's stored position, so its point must already exist.
		mFirstButtonPosition.x = mButtonPosition[0].x;
		mFirstButtonPosition.y = mButtonPosition[0].y;
		mLastButtonPosition.x = 0;
		mLastButtonPosition.y = 0;
	}


	/**
	 * @return the space between buttons that fills the area between the arrows
	 */
	private int calculateSpace()
	{
		int spaceBtwnBtns = mSpaceBetweenButtons;

		for(int i = 1; i <= Num_Of_Btns_Before_Selecttion; i++)
		{
			int Index = mSelectedButton - i;
			if(Index < 0)
				break;

			mFromIndex = Index;
		}

		for(int i = 1; i <= Num_Of_Btns_After_Selecttion; i++)
		{
			int Index = mSelectedButton + i;
			if(Index >= mNumberOfButtons)
				break;

			mToIndex = Index;
		}

		mNumberOfShowableButtons = mToIndex - mFromIndex + 1;

		// all buttons are visible
		if(mNumberOfShowableButtons == mNumberOfButtons)
			return spaceBtwnBtns;

		int sum_Of_Each_Button_Height = 0;

		for(int i = mFromIndex; i <= mToIndex; i++)
		{
			int alphabet = IndexHelper(i);

			sum_Of_Each_Button_Height += buttonList[alphabet].getHeight();
		}

		int Y_pomin = mUpperArrowPosition.y + mUpArrow.getHeight();

		return (mDownArrowPosition.y  - Y_pomin - sum_Of_Each_Button_Height)/mNumberOfShowableButtons;
	}



	/**
	 * Centres both arrows in the bar. The up arrow sits the caption height plus 10 below the bar
	 * top, and the down arrow 10 above the bar bottom. With a 40 px wide arrow: x = 130 + 251 - 20
	 * = 361.
	 */
	public void CalculateArrowsPosition()
	{
		mUpperArrowPosition.x = VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width/2 - (mUpArrow.getWidth()/2);

		int off_Set_Between_Title_And_UpArrow = 10;

		// With a 60 px caption the up arrow's y is 105 + 70 = 175; without a caption it is 115.
		int caption_Height = off_Set_Between_Title_And_UpArrow;
		if(mMenuCaption != null)
			caption_Height =  off_Set_Between_Title_And_UpArrow  + mMenuCaption.getHeight();


		mUpperArrowPosition.y = VerticalBAR_MENUPosition_Rectangle.y + caption_Height;


		mDownArrowPosition.x = VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width/2 - (mDownArrow.getWidth()/2);

		int off_Set_Between_DownArrow_And_Bottom = 10;
		// With a 30 px arrow the down arrow's y is 105 + 740 - 30 - 10 = 805.
		mDownArrowPosition.y = VerticalBAR_MENUPosition_Rectangle.y + VerticalBAR_MENUPosition_Rectangle.height - mDownArrow.getHeight() - off_Set_Between_DownArrow_And_Bottom;
	}


	public void CalculateHorizontalLinesSelection()
	{
	}

	/**
	 * Replaces mBGPosition with a new Point(135, 0) on each call.
	 */
	public void CalculateBGPosition()
	{
		mBGPosition = new Point(135, 0);
	}


	/**
	 * Refreshes all layout fields, from the scroll control when it exists, otherwise by computing
	 * them. Arrows come before buttons because the button layout reads the arrow positions.
	 */
	public void CalculatePosition()
	{
		if(mScrollCtrl != null)
		{
			// set selected button
			mScrollCtrl.setSelectedIndex(mSelectedButton);

			// The control's state is set from the current selection before its order and window
			// are copied back.
			mScrollCtrl.update(1);

			CalculateBGPosition();

			// Copies the model's button order back into buttonList, as in InitializeScrollCtrl.
			mScrollCtrl.getModel().getButtons().toArray(buttonList);

			UpdateMenuVariables();

			CalculateHorizontalLinesSelection();

			calculateTitlePosition();
		}
		else
		{
			CalculateBGPosition();

			// Manual path: arrows, then buttons around the selection, then the window size from
			// the indices.
			CalculateArrowsPosition();

			CalculateButtonsScaleAndPosition();

			CalculateHorizontalLinesSelection();

			// Window size is inclusive, so indices 3 to 6 give 4.
			mNumberOfShowableButtons = mToIndex - mFromIndex + 1;

			calculateTitlePosition();
		}
	}

	/**
	 * Copies the window, button positions and arrow points from the scroll control, replacing this
	 * menu's arrays and points; does nothing without a control.
	 */
	public void UpdateMenuVariables()
	{
		if(mScrollCtrl == null)
			return;

		mButtonPosition = mScrollCtrl.getButtonPositions();

		mNumberOfShowableButtons = mScrollCtrl.getModel().getNumberOfShowableButtons();

		mFromIndex = mScrollCtrl.getModel().getFromIndex();
		mToIndex = mScrollCtrl.getModel().getToIndex();

		mDownArrowPosition = mScrollCtrl.getDownArrowPosition();
		mUpperArrowPosition = mScrollCtrl.getUpArrowPosition();
	}


	/**
	 * Caption top-centre at the bar's horizontal centre and top edge.
	 */
	public void calculateTitlePosition()
	{
		mMenuTitlePosition.x = VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width/2;
		mMenuTitlePosition.y = VerticalBAR_MENUPosition_Rectangle.y;

		if(mMenuCaption != null)
			mMenuCaption.SetAnchor(0.5f, 0.0f);
	}

	/**
	 * Asks the scroll control when present, otherwise checks mFromIndex > 0. DrawUpperArrow itself
	 * checks only mFromIndex.
	 */
	public boolean CanDrawUpperArrow()
	{
		if(mScrollCtrl != null)
		{
			return mScrollCtrl.canScrollUp();
		}
		else
		{
			if(mFromIndex > 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Asks the scroll control when present, otherwise checks whether the window ends before the
	 * last button.
	 */
	public boolean CanDrawDownArrow()
	{
		if(mScrollCtrl != null)
		{
			return mScrollCtrl.canScrollDown();
		}
		else
		{
			if(mToIndex < mNumberOfButtons - 1)
				return true;
			else
				return false;
		}
	}

	/**
	 * Draws the up arrow once while the window starts after 0, and clears it once when the window
	 * reaches 0; mbUpArrowShown prevents repeat draws.
	 */
	public void DrawUpperArrow(float scale)
	{
		if(mFromIndex > 0)
		{
			// An arrow already marked shown is not redrawn, so callers that repaint the bar reset
			// the flag first.
			if(mbUpArrowShown == false)
			{
				mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, scale, mDrawer);
				mbUpArrowShown = true;
			}
		}
		else
		{
			if(mbUpArrowShown == true)
			{
				ClearRect(mUpArrow.getRectangle());
				mbUpArrowShown = false;
			}
		}
	}

	/**
	 * Same pattern for the down arrow, keyed on whether mToIndex is before the last button.
	 */
	public void DrawDownArrow(float scale)
	{
		if(mToIndex < mNumberOfButtons - 1)
		{
			if(mbDownArrowShown == false)
			{
				mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, scale, mDrawer);
				mbDownArrowShown = true;
			}
		}
		else
		{
			if(mbDownArrowShown == true)
			{
				ClearRect(mDownArrow.getRectangle());
				mbDownArrowShown = false;
			}
		}
	}

	/**
	 * Recomputes the shared static step counts from MenuProperties.mAnimationMeter, each clamped
	 * to at least 1. With meter 1.5 on normal graphics: 30 frames, difference 3, 15 scroll steps;
	 * on levels 16 or 256: 24 frames and 9 scroll steps.
	 */
	public static void UpdateAnimationParameters()
	{
		int upDownSteps = BEST_UP_DOWN_STEP_COUNT;
		float animationSteps = BEST_ANIMATION_STEPS_COUNT;

		// fewer steps for render modes 16 and 256
		if(AppStateStore.graphicsLevel == 16 || AppStateStore.graphicsLevel == 256)
		{
			upDownSteps = BEST_UP_DOWN_STEP_COUNT - 4;
			animationSteps = BEST_ANIMATION_STEPS_COUNT - 4.0f;
		}

		// A meter of 0 still leaves one frame, because of the max with 1.0.
		mAnimationStepsCount = Math.max(1.0, animationSteps * MenuProperties.mAnimationMeter);

		mAnimationStepsDiff	= Math.max(1.0, BEST_ANIMATION_STEPS_DIFF * MenuProperties.mAnimationMeter);

		// Truncated to int after scaling: 10 * 0.75 = 7.5 becomes 7.
		mUpDownStepsCount = (int) Math.max(1.0, upDownSteps * MenuProperties.mAnimationMeter);
	}

	/**
	 * Called from init before the scroll control is built; empty here so subclasses can set button
	 * backgrounds.
	 */
	public void setButtonsBG()
	{
	}
}
