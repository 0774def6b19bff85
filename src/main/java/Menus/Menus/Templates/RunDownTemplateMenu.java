/*
 * Runs one horizontal menu tier that shows a scrolling window of buttons between an up arrow and a
 * down arrow, with an optional underlay, selector and legend arrow. Messages come in through
 * receive and lead to navigation (AdjustSelectedButtonOnLeftOrRight, then HandleNavigation, then
 * GoLeftOrRightRendering), to confirmation or to exit. CalculatePosition builds the layout from
 * mTierPosition, mFromIndex and mNumberOfShowableButtons, and the draw methods read those
 * positions shifted by mMenuPosition. Most transitions reset mAnimator, queue fade, path and
 * static background layers, then play it, so anything queued before a reset is dropped. Parent and
 * child menus cast each other to this class to fade, drop and redraw one another, and the static
 * fields are shared by every instance.
 */
package Menus.Menus.Templates;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.ImagePlaylistButton;
import Menus.Buttons.Implementations.ProjectButtons.ImageToggleButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.Implementations.RunDownTopMenu;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AppStateStore;
import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.ClickTarget;
import unnamed.FadeAnimation;
import unnamed.FloatPoint;
import unnamed.ImageRegion;
import unnamed.Logger;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.MenuUtils;
import unnamed.MenusAudioManager;
import unnamed.NotificationController;
import unnamed.PathAnimation;
import unnamed.ScreenUtil;
import unnamed.SharedState;
import unnamed.TextSelection;

public abstract class RunDownTemplateMenu extends BaseMenu implements BookmarkMenuListener
{
	public static boolean EnableTopMenuShuffle = false;
	/**
	 * When true, left and right navigation wrap past either end, and both arrows are drawn
	 * whenever not every button fits in the window.
	 */
	public static boolean EnableMenuLooping = true;
	public static boolean IsSelectorConstantInY = false;
	public static final Rectangle VerticalBarRectangle = new Rectangle(110,0,622,1080);
	public static final Rectangle VerticalBAR_MENUPosition_Rectangle = new Rectangle(110,82,622,804);
	public Point[] HorizontalLines;
	public Rectangle mSelectorRectangle = null;
	public int mArrow_AwayFrom_Buttons = 50;
	public float[] mScale_Of_Position;
	public int FlorishAwayFromButton = 10;
	public int mArrowAwayFromButton = 50;

	public static final float ZOOM_LEVEL_MAX = 1.0f;
	public static final float ZOOM_LEVEL_MIN = 0.2f;
	public static final float ALPHA_MAX = 1.0f;
	public static final float ALPHA_MIN = 0.0000005f;
	
	/**
	 * Used as the maximum and minimum inputs to calculateNumOfSteps for the drop, rise and
	 * first-level slide effects.
	 */
	public final static float BEST_ANIMATION_STEPS_COUNT = 20;
	public final static float MIN_ANIMATION_STEPS_COUNT = 3;
	public final static double BEST_ANIMATION_STEPS_DIFF = 2;
	
	/**
	 * Both values are recomputed by UpdateAnimationParameters from the animation meter.
	 */
	public static double mAnimationStepsCount = BEST_ANIMATION_STEPS_COUNT;
	public static int mTotalAnimationStepsCount = -1;
	public static double mAnimationStepsDiff = BEST_ANIMATION_STEPS_DIFF;
	public static final float RIGHT_HALF_DISPLACEMENT_FACTOR = 1.0f;
	public static int BEST_UP_DOWN_STEP_COUNT = 10;
	/**
	 * Frame count for the title fade; LeftRightAnimation also uses it except at graphics levels 16
	 * and 256, which use fixed counts.
	 */
	public static int mUpDownStepsCount = BEST_UP_DOWN_STEP_COUNT;
	/**
	 * fadeInOutMenu takes its default step count from this value, with a minimum of 1.
	 */
	public static final float BEST_SCROLL_EFFECT_STEP_AO_COUNT = 10;
	public static final float BEST_SCROLL_EFFECT_STEP_PU_COUNT = 6;
	public static final float BEST_TOPMENU_INTRO_EFFECT_STEP_COUNT = 15;
	
	/**
	 * Set by CanDrawAllButtons: true means the window has to scroll and every visible button is
	 * repainted, false means only the previous and the new selection are repainted.
	 */
	public boolean mDrawAllButton = false;
	/**
	 * Index of the last visible button, always recomputed as (mFromIndex +
	 * mNumberOfShowableButtons - 1) % mNumberOfButtons, so it can be smaller than mFromIndex when
	 * the window wraps.
	 */
	public int mToIndex = 0;
	/**
	 * Horizontal gap in pixels between neighbouring buttons; init sets it to 60 for level 0, and
	 * other levels keep 100 from the constructor.
	 */
	public int mSpaceBetweenButtons = 0;
	public int mSpaceAfterTitle = 0;
	/**
	 * These per-button arrays are reallocated to mNumberOfButtons entries by initInOutEffectVars.
	 */
	public double mAnimationStepsX[];
	public double mAnimationStepsY[];
	public double mZoomingSteps[];
	public double mArrowsZoomingSteps[];
	public double mAlphaSteps[];
	public double mAnimationMultipliers[];
	public Point[] mEffectStartPt = null;
	public Point[] mEffectEndPt = null;
	public Point mTitleEffectStartPt = null;
	public Point mTitleEffectEndPt = null;
	public double mTitleAnimationStepX = 0;
	public double mTitleAnimationStepY = 0;
	public Point mUpArrEffectStartPt = null;
	public Point mUpArrEffectEndPt = null;
	public double mUpArrAnimationStepX = 0;
	public double mUpArrAnimationStepY = 0;
	public Point mDownArrEffectStartPt = null;
	public Point mDownArrEffectEndPt = null;
	public double mDownArrAnimationStepX = 0;
	public double mDownArrAnimationStepY = 0;
	public float mStartZoomLevel = 0;
	public float mEndZoomLevel = 0;
	public float mArrowsStartZoomLevel = 0;
	public float mArrowsEndZoomLevel = 0;
	public float mStartAlpha = 0;
	public float mEndAlpha = 0;
	public Point mFirstButtonPosition = null;
	public Point mLastButtonPosition = null;
	public Point mUpperArrowPosition = null;
	public Point mDownArrowPosition = null;
	public Point mMenuTitlePosition = null;
	public int mDownArrowPositionConstant = 721;

	/**
	 * Static, so each constructed menu replaces the one sound button that every menu draws.
	 */
	public static ImageToggleButton mSoundButton = null;
	public ImageButton mCloseButton = null;
	/**
	 * Focus flags are static, so every menu sees the same sound and close focus state.
	 */
	public static boolean mSoundButtonHasFocus = false;
	public static boolean mCloseButtonHasFocus = false;
	public static boolean mCloseButtonHadFocusBeforeSound = false;
	public Point mCloseButtonPoint = null;
	public static ImageButton mAOTitleButton = null;

	/**
	 * Chooses the underlay and tier height in init (0, 1 or 2), selects top-level fonts in
	 * SetButtonFonts, and at 0 turns off the legend arrow and the selector redraw.
	 */
	public int menuLevel;
	/**
	 * Subtracted from the drop distance between this menu and the top menu; at 0 a dropped child
	 * lands exactly on the top menu's original y.
	 */
	public final int SecondTierDroppingDelta = 0;
	public ImageButton mMenuBG = null;
	public ImageButton mLegandButton = null;
	public Point mLegandPosition = null;

	/**
	 * Vertical centre line of this tier; calculateBGPosition copies it into
	 * mMenuOriginalPosition.y and mBGPosition.y.
	 */
	public int mTierPosition;
	public int mDeltaButtonPositionInY;
	public int mFirstButtonPositionIn_X;
	public boolean mCenterButtons;

	public ImageButton selectorButton;
	
	/**
	 * Offset of the selector from the selected button's x and from the menu's original y; the
	 * constructor allocates it only when a selector exists.
	 */
	public Point SelectorPositionDelta;

	/**
	 * Fade level that setButtonsFadeOnSelection applies to every button.
	 */
	public float NormalFadeLevel;
	public boolean mDrawSelector = true;

	//------------------------------
	public static boolean ActivateFontPermenant = true;
	public static boolean bOnOkFlash = true;
	//------------------------------

	public String easterEggPL;
	public ImagePlaylistButton EasterEggButton;
	/**
	 * While true, receive sends confirmation to the easter-egg playlist, and the four other
	 * handled navigation types only hide the icon.
	 */
	public boolean easterEggShown;

	/**
	 * When false, AdjustFromIndex keeps the current mFromIndex and only recomputes mToIndex;
	 * OnStart clears it for start types 0 and 3.
	 */
	public boolean EnableUpdatingmFromIndex = true;
	
	/**
	 * Read by canDrawLegandArrow; several transitions switch it off during a fade and back on
	 * afterwards.
	 */
	public boolean drawLegendArrow = false;
	public int FirstBufferedPositionY = 100;
	public int SecondBufferedPositionY = 700;

	public Rectangle SrcRectangle = null;
	public Rectangle DestinationRectangle = null;
	/**
	 * While true, DrawUpperArrow and DrawDownArrow in non-looping mode redraw an arrow even if it
	 * is already marked shown.
	 */
	private boolean ForceDrawingArrows = false;
	
	//-------------------------------------------------
	public static volatile boolean mDoAnimate = false;
	public static Thread mAnimationThread = null;

	/**
	 * Sets defaults only; init must run later to size the per-button arrays and place the tier.
	 */
	public RunDownTemplateMenu()
	{
		super();

		menuLevel = 1;
		mFromIndex = 0;

		// Both scales stay at 1.0, so highlighting a button does not change its size.
		HIGHLIGHTED_SCALE = 1.0f;
		NORMAL_SCALE = 1.0f;
		NormalFadeLevel = 1.0f;

		mMenuTitlePosition		= new Point();
		mUpperArrowPosition		= new Point();
		mFirstButtonPosition	= new Point();
		mLastButtonPosition		= new Point();
		mDownArrowPosition		= new Point();
		mSelectorRectangle		= new Rectangle();

		mUpArrow				= new ImageButton(MenuAssets.upArrow, 0, 0.5f);
		mDownArrow				= new ImageButton(MenuAssets.downArrow, 0, 0.5f);

		if (MenuAssets.legendArrow != null)
		{
			mLegandButton = new ImageButton(MenuAssets.legendArrow, 0.5f, 0);
		}
		mLegandPosition = new Point();

		mBGPosition	= new Point(0, 0);

		mSpaceBetweenButtons	= 100;
		mSpaceAfterTitle		= 0;

		mDeltaButtonPositionInY	= 0;
		mFirstButtonPositionIn_X	= 300;

		selectorButton		= null;

		if (selectorButton != null)
		{
			selectorButton.setImages(MenuAssets.submenuIndicator, MenuAssets.submenuIndicator, MenuAssets.activeStream);
			SelectorPositionDelta		= new Point(0, 0);
		}
		// mTierPosition is still 0 at this point, so the original y stays 0 until
		// calculateBGPosition copies the real tier height.
		mMenuOriginalPosition		= new Point(0 , mTierPosition);
		mMenuPosition				= new Point(0, 0);
		
		mBGPosition = new Point();
		HorizontalLines = new Point[2];
		for (int i = 0; i < 2; i++)
		{
			HorizontalLines[i] = new Point();
		}

		// The toggle starts in whatever on/off state the audio manager reports at construction
		// time.
		mSoundButton = new ImageToggleButton(MenuAssets.soundOnNormalA, 2019, (byte)0);
		mSoundButton.SetIsOn(MenusAudioManager.shouldPlayMenuAudio());
		mSoundButton.SetButtonState((byte)0);
		
		mCloseButton = new ImageButton(MenuAssets.transientSlotA, (byte)-9);
		mCloseButton.setImages(MenuAssets.transientSlotA, MenuAssets.transientSlotB, MenuAssets.transientSlotC);
		mCloseButton.SetButtonState((byte)0);
		mCloseButtonPoint = new Point();	
		
		mCenterButtons = true;
	}

//---------------------------
	@Override
	public boolean receive(int iMsgType, Object iMsg)
	{
		// Every message is consumed: the method returns true for every type, including ones it
		// does not handle.
		switch (iMsgType)
		{
			case 10:
				// With the easter egg showing, confirmation goes to the egg's target playlist
				// instead of the selected button.
				if (easterEggShown)
				{
					OnOkTargetPL(EasterEggButton.getTargetPlaylist());
					return true;
				}
				OnOK();
				break;
			case 37:
				if (easterEggShown)
				{
					hideEasterEggIcon();
					return true;
				}
				GoLeftOrRight(true);
				break;
			case 38:
				if (easterEggShown)
				{
					hideEasterEggIcon();
					return true;
				}
				OnUp();
				break;
			case 39:
				if (easterEggShown)
				{
					hideEasterEggIcon();
					return true;
				}
				GoLeftOrRight(false);
				break;
			case 40:
				// The running button animation is stopped before the easter-egg check, so it stops
				// even when this type only hides the icon.
				StopAnimationInsideButton(mSelectedButton);
				if (easterEggShown)
				{
					hideEasterEggIcon();
					return true;
				}
				onExit();
				break;
			case 1101:
				ExitPU();
				break;
			case 4000:
				OnMouseMove((Point) iMsg);
				break;
			case 4001:
				onMouseClick((Point) iMsg);
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Acts only when the selected button's target type is 1, and then behaves like confirmation.
	 */
	public void OnUp()
	{
		if (buttonList[mSelectedButton].getTargetType() == 1)
		{
			OnOK();
		}
	}

	public void OnOkTargetPL(String iTargetPL)
	{
		super.OnOkTargetPL(iTargetPL);
		// Saves the selection and window so OnStartDraw can restore them when the menu is shown
		// again.
		LastSelectedBtnID = buttonList[mSelectedButton].getID();
		LastFromIndex = mFromIndex;
		LastToIndex = mToIndex;

		// Menu 12 hands its state to menu 3, which becomes the current menu and gets the same
		// selected button ID.
		if (mMenuID == 12)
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

	public void OnOkRadioTarget(BaseRadioButton oButton)
	{
		// An enabled radio button only dispatches its notification; otherwise it is first selected
		// within the visible range and redrawn inside one begin/end draw pair.
		if (oButton.getIsEnabled())
		{
			NotificationController.getInstance().dispatchMessage(oButton.getTargetNotificationStruct());
			return;
		}

		mDrawer.beginDraw();
		oButton.getRadioButtonGroup().selectButtonInRange(oButton, true, mFromIndex, mToIndex, mDrawer);
		mDrawer.endDraw();
		NotificationController.getInstance().dispatchMessage(oButton.getTargetNotificationStruct());
	}

	public void OnOK()
	{
		// Below the top level, a target of type 1 turns on the legend arrow before the base class
		// handles confirmation.
		if (menuLevel != 0 && buttonList[mSelectedButton].getTargetType() == 1)
		{
			drawLegendArrow = true;
		}
		super.OnOK();
	}

	public void DrawLastFlorishStep()
	{
		StopSelectionAnimation();
		mDrawer.beginDraw();
		// Draws only the last frame of FlorishSet at the selector rectangle, after the selection
		// animation is stopped.
		mDrawer.drawImage(FlorishSet[FlorishSet.length - 1], mSelectorRectangle.x, mSelectorRectangle.y, 1.0f);
		mDrawer.endDraw();
	}

	public void onExit(boolean isPlayOnExitSound)
	{
		if (isPlayOnExitSound)
			PlayExitSound();

		// Unregistering first means no further notifications reach this menu during its exit
		// animation.
		NotificationController.getInstance().unregister(this);
		setExitDirection();
		// Posts an event of type 0 to the parent menu with the button that opened this one, so the
		// parent can reselect it.
		MenuUtils.postMenuEvent(getParent().mMenuID, 0, mParentButtonID);
	}

	// WAR Template menu specific initializations
	public void initWARTemplateMenuSpecificVars()
	{
	}

//---------------------------
	
	public void init()
	{
		// Template 2 runs the WAR-specific hook before the shared setup.
		if (MenuProperties.getMenuTemplate() == 2)
		{
			initWARTemplateMenuSpecificVars();
		}

		// Must run after mNumberOfButtons is known and before any CalculatePosition call, because
		// it allocates the mButtonPosition array that layout fills.
		initInOutEffectVars();

		if (menuLevel == 0)
		{
			// The underlay is created only once; a later init keeps the existing one.
			if( mMenuBG == null && MenuAssets.tier1Underlay != null){
				mMenuBG = new ImageButton(MenuAssets.tier1Underlay,0,0.5f);
			}
			
			mTierPosition = 860;
			mDeltaButtonPositionInY		= 0;
			mSpaceBetweenButtons	= 60;
		}	
		else if (menuLevel == 1)
		{
			if( mMenuBG == null && MenuAssets.tier2Underlay != null){
				mMenuBG = new ImageButton(MenuAssets.tier2Underlay,0,0.5f);
			}

			mTierPosition = 678;
			mDeltaButtonPositionInY		= 0;
		}
		else if (menuLevel == 2)
		{
			if( mMenuBG == null && MenuAssets.menuSlotE != null){
				mMenuBG = new ImageButton(MenuAssets.menuSlotE,0,0.5f);
			}

			mTierPosition = 670;
			mDeltaButtonPositionInY		= 0;
		}
	}

	/**
	 * Every array is reallocated, so calling this again discards earlier positions and effect
	 * points; with zero buttons the arrays are empty.
	 */
	public void initInOutEffectVars()
	{
		int i = 0;

		mButtonPosition		= new Point[mNumberOfButtons];
		mScale_Of_Position		= new float[mNumberOfButtons];
		mAnimationStepsX   	= new double[mNumberOfButtons];
		mAnimationStepsY	= new double[mNumberOfButtons];
		mZoomingSteps		= new double[mNumberOfButtons];
		mArrowsZoomingSteps	= new double[mNumberOfButtons];
		mAlphaSteps         = new double[mNumberOfButtons];
		mEffectStartPt  = new Point[mNumberOfButtons];
		mEffectEndPt	= new Point[mNumberOfButtons];
		mAnimationMultipliers	= new double[mNumberOfButtons];
		mTitleEffectStartPt     = new Point();
		mTitleEffectEndPt		= new Point();
		mUpArrEffectStartPt     = new Point();
		mUpArrEffectEndPt		= new Point();
		mDownArrEffectStartPt   = new Point();
		mDownArrEffectEndPt		= new Point();

		for (i = 0; i < mNumberOfButtons; i++)
		{
			mButtonPosition[i] = new Point();
			mScale_Of_Position[i] = 1.0f;
			mEffectStartPt[i] = new Point();
			mEffectEndPt[i] = new Point();
		}
	}


	public void setSelectedBtnByIndex(int iIndex, boolean isPassingNavigation)
	{
		// After the base selection, the visible window is re-derived so the new selection lies
		// inside it.
		super.setSelectedBtnByIndex(iIndex, isPassingNavigation);
		AdjustFromIndex();
	}
	
	public void DrawAOTitle()
	{
		if( mAOTitleButton == null)
			return ;
		
		// The title is drawn at most once while BaseMenu.mAOTitleShown stays true, and never in PU
		// menus.
		if (!MenuProperties.GetIsInPUMenu() && !BaseMenu.mAOTitleShown)
		{
			mAOTitleButton.Draw(MenuProperties.AOTitlePosition, mDrawer);
			mAOTitleButton.getRectangle();
			BaseMenu.mAOTitleShown = true;
		}
	}

	public void buttonsIntroAnimation(boolean isPlaySound)
	{
		// Button buffering is on only for the length of the intro; without transitions the menu is
		// drawn statically in one pass.
		EnableButtonBuffering(true);
		if (MenuProperties.Menu_Transition)
		{
			buttonsInOutEffect(true, isPlaySound);
		}
		else
		{
			mDrawer.beginDraw();
			DrawWithoutAnimation();
			mDrawer.endDraw();
		}

		EnableButtonBuffering(false);
	}

	/**
	 * The parent fades out using this menu as its background layer, then this menu drops to the
	 * top menu's height; both menus buffer their buttons meanwhile.
	 */
	public void GoToChildAnimation()
	{
		// arrows are must
		ForceDrawingArrows = true;
		EnableButtonBuffering(true); 
		if (getParent() != null)
			getParent().EnableButtonBuffering(true); 
		// The legend arrow is kept out of the parent's fade and turned on again for this menu's
		// drop.
		drawLegendArrow = false;
		((RunDownTemplateMenu) getParent()).fadeInOutMenu(false, this, false);
		drawLegendArrow = true;

		dropToParentPosition();

		EnableButtonBuffering(false); 
		if (getParent() != null)
			getParent().EnableButtonBuffering(false);
		ForceDrawingArrows = false;
	}

	private void dropToParentPosition() {

		// Step count is halved at graphics level 1.
		int i = calculateNumOfSteps(BEST_ANIMATION_STEPS_COUNT, MIN_ANIMATION_STEPS_COUNT);
		
		if( AppStateStore.graphicsLevel == 1)
			i /= 2;

		Point lFrom = new Point(0, 0);
		BaseMenu lTopMenu = (TopMenu) MenuRegistry.menus[0];
		// Drop distance equals the top menu's original y minus this menu's original y; for example
		// 860 and 678 give a slide of 182 pixels down.
		Point lMove = new Point(0, lTopMenu.getMenuOriginalPosition().y - getMenuOriginalPosition().y - SecondTierDroppingDelta);

		// The selector is set to state 2 before it is queued to move with the menu.
		if (selectorButton != null)
			selectorButton.SetButtonState((byte)2);
		
		mAnimator.reset();

		MoveMenuRelativeToOriginal(lFrom.y, lMove.y, 0, i);

		MenuProperties.getInstance().UpdateBGOnJava();
		AddSkinAsBG();

		mAnimator.setFrameDelay(20L);
		mAnimator.play(SharedState.counterA);

		// Storing the offset keeps later draws at the dropped position instead of the original
		// one.
		mMenuPosition = new Point(lMove);
		
		mDrawer.beginDraw();
			DrawLegendArrow();
		mDrawer.endDraw();
	}

	private void dropParentMenu() {
			
		((RunDownTopMenu) getParent()).dropMenuAnimation();

	}

	/**
	 * With needsPaint false the underlay is wiped with a raw clear too; with needsPaint true
	 * ClearRect repaints the backgrounds under the buttons and arrows.
	 */
	public void ClearMenu(boolean needsPaint)
	{
		if (!needsPaint)
		{
			clearMenuBG();
		}
		clearMenuButtons(needsPaint);
		ClearArrows(needsPaint);
	}
	//------------------------------------------------------//


	//--------- Exit Animation of Buttons ------------------//
	public void buttonsExitAnimation(boolean isPlaySound)
	{
		// Any button animation is stopped before the exit effect; without transitions the menu is
		// simply cleared.
		StopAnimationInsideButton(mSelectedButton);
		EnableButtonBuffering(true);

		if (MenuProperties.Menu_Transition)
		{
			buttonsInOutEffect(false, isPlaySound);
		}
		else
		{
			mDrawer.beginDraw();
			ClearMenu(false);
			mDrawer.endDraw();
		}

		EnableButtonBuffering(false);

	}

	public void EnableButtonBuffering(boolean isEnable)
	{
		int index = 0;

		// No-op when menu transitions are off or button buffering is disabled globally.
		if (!MenuProperties.Menu_Transition)
		{
			 return;
		}

		if (ButtonProperties.BufferEnabled)
		{
			for (index = 0; index < mNumberOfButtons; index++)
			{
				if (isEnable)
				{
					buttonList[index].EnableBuffering();
				}
				else
				{
					buttonList[index].DisableBuffering();
				}
			}

			// After the buffers are released on disable, a garbage collection is requested.
			if(!isEnable)
				System.gc();
		}
	}
	//------------------------------------------------------//

	public void AfterLoad()
	{

		if (mSelectedButton >= mNumberOfShowableButtons)
		{
			// Example with 10 buttons and 4 showable: selected 8 gives 8 + 4 - 10 = 2, so
			// mFromIndex is 6 and buttons 6 to 9 are shown; selected 5 gives -1, so mFromIndex is
			// 5; any selection below 4 gives 0.
			int iMismatchedIndex = (mSelectedButton + mNumberOfShowableButtons) - mNumberOfButtons;
			if (iMismatchedIndex > 0)
			{
				mFromIndex = mSelectedButton - iMismatchedIndex;
			}
			else
			{
				mFromIndex = mSelectedButton;
			}
		}
		else
		{
			mFromIndex = 0;
		}

	}

	/**
	 * Uses the same rule as AfterLoad but can be frozen by EnableUpdatingmFromIndex; mToIndex is
	 * recomputed either way, for example from 6 with 4 showable of 10 gives 9.
	 */
	public void AdjustFromIndex()
	{	
		if (EnableUpdatingmFromIndex)
		{
			if (mSelectedButton >= mNumberOfShowableButtons)
			{
				int iMismatchedIndex = (mSelectedButton + mNumberOfShowableButtons) - mNumberOfButtons;
				if (iMismatchedIndex > 0)
				{
					mFromIndex = mSelectedButton - iMismatchedIndex;
				}
				else
				{
					mFromIndex = mSelectedButton;
				}
			}
			else
			{
				mFromIndex = 0;
			}
		}
		
		mToIndex = (mFromIndex + mNumberOfShowableButtons - 1) % mNumberOfButtons;
	}

	public void resetButtonsFade()
	{
		setMenuFade(1.0f);
	}
	
	/**
	 * Applies the level to the underlay, every button (not only the visible ones) and both arrows;
	 * the legend button and selector are left alone.
	 */
	public void setMenuFade(float level)
	{
		int index;
		
		if (mMenuBG != null)
		{
			mMenuBG.setFadeLevel(level);
		}
		
		if (buttonList != null)
		{
			for (index = 0; index < buttonList.length; index++)
			{
				buttonList[index].setFadeLevel(level);
			}
		}
		
		if (mUpArrow != null)
		{
			mUpArrow.setFadeLevel(level);
		}

		if (mDownArrow != null)
		{
			mDownArrow.setFadeLevel(level);
		}
	}
	
	public void resetButtonsRect()
	{
		
		int index;
		
		if (mMenuBG != null)
		{
			mMenuBG.resetClearRect();
		}
		
		if (buttonList != null)
		{
			for (index = 0; index < buttonList.length; index++)
			{
				buttonList[index].resetClearRect();
			}
		}
		
		if (mUpArrow != null)
		{
			mUpArrow.resetClearRect();
		}

		if (mDownArrow != null)
		{
			mDownArrow.resetClearRect();
		}
		
	}

	public void OnStart(StartState oMsg)
	{
		// The selector starts in state 1, and the fades, easter egg and focus buttons are reset
		// before layout.
		if (selectorButton != null)
			selectorButton.SetButtonState((byte)1);
		
		resetButtonsFade();
		setButtonsFadeOnSelection();
		easterEggShown = false;
		
		ResetCloseButton();
		ResetSoundButton();
		mCloseButtonHadFocusBeforeSound = false;
		
		// Start types 0 and 3 freeze this menu's window and its parent's, so AdjustFromIndex and
		// the base OnStart keep the saved mFromIndex.
		if (oMsg.type == 0 || oMsg.type == 3)
		{
			EnableUpdatingmFromIndex = false;
			if (getParent() != null)
			{
				((RunDownTemplateMenu) getParent()).EnableUpdatingmFromIndex = false;
			}
		}
		else
		{
			EnableUpdatingmFromIndex = true;
		}

		// The window must be settled before CalculatePosition, because button positions chain out
		// from mFromIndex.
		AdjustFromIndex();
		CalculatePosition();
		setMenuPosition(0, 0);

		super.OnStart(oMsg);
		
		// Only this menu's flag is turned back on after the base start.
		EnableUpdatingmFromIndex = true;
	}
	
	public void resetSelectorPosition()
	{
		if (selectorButton == null)
		{
			return;
		}
		// The selector position is anchor based, so width times anchorX and height times anchorY
		// are subtracted to get its top-left corner.
		Point pt = calculateSelectorPosition();
		selectorButton.SetX(pt.x - (int)(selectorButton.getWidth() * selectorButton.getAnchorX()));
		selectorButton.SetY(pt.y - (int)(selectorButton.getHeight()* selectorButton.getAnchorY()));
	}
		
	public void fadeInOutMenu(boolean isFadeIn, BaseMenu oWorkingMenu, boolean isParent) {
		// Uses calculateNumOfSteps with a maximum of 10 and a minimum of 1.
		fadeInOutMenu(isFadeIn, oWorkingMenu, isParent, calculateNumOfSteps(BEST_SCROLL_EFFECT_STEP_AO_COUNT, 1));
	}
	
	/**
	 * Fades this menu in or out over the given number of steps, using oWorkingMenu
	 * as background (the skin when oWorkingMenu is null).
	 */
	public void fadeInOutMenu(boolean isFadeIn, BaseMenu oWorkingMenu, boolean isParent, int menuSteps) {
		// Layout is refreshed first so the fades cover the current window and arrow set.
		CalculatePosition();
		
		int lHoldTime = 20;

		mAnimator.reset();
		
		// animate this menu
		if (isFadeIn)
		{					
			// The fade runs over steps 0 to menuSteps - 1, so a menuSteps of 1 gives a single-step
			// change.
			FadeMenu(0.0f, 1.0f, 0, menuSteps - 1);
			
			if (mDrawSelector)
			{
				if( selectorButton != null) {
					resetSelectorPosition();
					FadeButton(selectorButton, 0.0f, 1.0f, 0, menuSteps - 1);
				}
			}
		}
		else
		{
			FadeMenu(1.0f, 0.0f, 0, menuSteps - 1);
			
			if (mDrawSelector)
			{
				if( selectorButton != null) {
					resetSelectorPosition();
					FadeButton(selectorButton, 1.0f, 0.0f, 0, menuSteps - 1);
				}
			}
		}
		MenuProperties.getInstance().UpdateBGOnJava();

		// The working menu is painted as static background layers behind the fade; without one
		// only the skin is used.
		if( oWorkingMenu != null)
			((RunDownTemplateMenu) oWorkingMenu).AddMenuAsBG(isParent);
		else
			AddSkinAsBG();
		mAnimator.setFrameDelay(lHoldTime);
		mAnimator.play(SharedState.counterA);
	}

	public void setButtonsFadeOnSelection() {

		// Every button, visible or not, gets the normal fade level.
		for(int  i= 0; i < buttonList.length; i ++) {
			buttonList[i].setFade(NormalFadeLevel,1,1);
		}		
	}

	public void OnStartFromParent(StartState oMsg)
	{
		// Coming from the parent, the legend arrow stays off and the menu enters with its intro
		// effect, without sound.
		drawLegendArrow = false;
		setSelectedBtnByID(oMsg.buttonId);
		buttonsIntroAnimation(false);
	}

	public void OnStartFromChild(StartState oMsg)
	{
		// cant hide or show arrows! must
		ForceDrawingArrows = true;

		drawLegendArrow = false;
		EnableButtonBuffering(true); 
		if (getParent() != null)
			getParent().EnableButtonBuffering(true); 
			
		setSelectedBtnByID(oMsg.buttonId);
		if (MenuProperties.Menu_Transition)
		{
			// The menu first rises back to its own tier, then its parts are placed at their
			// resting positions before the parent fades back in over it.
			riseToOriginalPosition();

			MoveMenuRelativeToOriginal(0,0, 0, 0);
			((RunDownTemplateMenu) getParent()).fadeInOutMenu(true, this, false);
		}
		else
		{
			// Without transitions, both this menu and its parent are cleared and redrawn at offset
			// 0 in one draw pass.
			mDrawer.beginDraw();
			ClearMenu(false);
			setMenuPosition(0, 0);
			DrawWithoutAnimation();
			
			getParent().setMenuPosition(0,0);
			getParent().DrawWithoutAnimation();
			mDrawer.endDraw();
		}
		
		EnableButtonBuffering(false);
		if (getParent() != null)
			getParent().EnableButtonBuffering(false);
	
		ForceDrawingArrows = false;
	}

	private void riseToOriginalPosition() {
		Point toPos, fromPos;
		int i;
		int lStartStep = 0;

		i = calculateNumOfSteps(BEST_ANIMATION_STEPS_COUNT, MIN_ANIMATION_STEPS_COUNT);
		
		if( AppStateStore.graphicsLevel == 1)
			i /= 2;
		
		BaseMenu lTopMenu = (TopMenu) MenuRegistry.menus[0];

		// Starts at the dropped offset, the same distance dropToParentPosition used, and slides
		// back to offset 0.
		fromPos = new Point(0, lTopMenu.getMenuOriginalPosition().y - getMenuOriginalPosition().y - SecondTierDroppingDelta);

		setMenuPosition(fromPos.x,fromPos.y);
		toPos = new Point(0, 0);
		
		drawLegendArrow = true;

		((RunDownTemplateMenu) mParentMenu).setMenuFade( 0.0f);
		mDrawer.beginDraw();
		if (mLegandButton != null)
			ClearRect(mLegandButton.getDrawnRect());
		mDrawer.endDraw();

		if( selectorButton != null)
			selectorButton.SetButtonState((byte)1);
		
		mAnimator.reset();
		
		MoveMenuRelativeToOriginal(fromPos.y, toPos.y, lStartStep, i);

		MenuProperties.getInstance().UpdateBGOnJava();
		AddSkinAsBG();
		
		mAnimator.setFrameDelay(20L);
		mAnimator.play(SharedState.counterA);

		// After the animation the stored offset is reset to 0 and the legend arrow is turned off
		// again.
		setMenuPosition(toPos.x, toPos.y);
		drawLegendArrow = false;
	}

	public boolean isSoundButtonVisible() {
		
		// Hidden in PU mode and shown otherwise.
		if (MenuProperties.GetIsInPUMode())
		{
			return false;
		}
		
		return true;
	}
	
	public void DrawSoundButton()
	{
		if (!isSoundButtonVisible()) {
			return;
		}

		// The toggle is resynced with the audio manager each time, then the skin is redrawn under
		// it before it is drawn at 188, 123.
		mSoundButton.SetIsOn(MenusAudioManager.shouldPlayMenuAudio());
		
		mDrawer.beginDraw();
		
		DrawSkin();
		mSoundButton.Draw(188, 123, mDrawer);
		
		mDrawer.endDraw();
	}
	
	public void DrawCloseButton()
	{
		// The close button is drawn only in PU mode, at mCloseButtonPoint.
		if (MenuProperties.GetIsInPUMode())
		{
			mCloseButton.Draw(mCloseButtonPoint.x, mCloseButtonPoint.y, mDrawer);
		}
	}

	public void OnStartDraw(StartState oMsg)
	{
		drawLegendArrow = false;
		
		// The sound button is drawn first; the close button only for a root menu or a child of
		// menu 0.
		DrawSoundButton();
		
		if (getParent() == null || getParent().mMenuID == 0)
		{
			mDrawer.beginDraw();
			DrawCloseButton();
			mDrawer.endDraw();
		}
		
		// Selection priority: an explicit button ID in the message, else the saved
		// LastSelectedBtnID (used once, then reset to -1), else the current index.
		if (oMsg.buttonId != -1)
		{
			setSelectedBtnByID(oMsg.buttonId);
		}
		else if (LastSelectedBtnID != -1)
		{
			setSelectedBtnByID(LastSelectedBtnID);
			AfterLoad();
			CalculatePosition();
			LastSelectedBtnID = -1;
		}
		else
		{
			setSelectedBtnByIndex(mSelectedButton, true);
		}

		mDrawer.beginDraw();
		DrawAOTitle();
		setMenuPosition(0, 0);

		// Draw parent path, moving the selection up
		BaseMenu lParentVar = mParentMenu;
		BaseMenu lSelectionVar = this;
		// Walks up the ancestors, making each select and mark the button that opened the menu
		// below it, so the whole path appears chosen.
		while (lParentVar != null)
		{
			lParentVar.setSelectedBtnByID(lSelectionVar.mParentButtonID);

			lParentVar.CalculatePosition();
			
			if( ActivateFontPermenant)
				((RunDownTemplateMenu)lParentVar).getBtnByID(lSelectionVar.mParentButtonID).SetButtonState((byte)2);
			else
				((RunDownTemplateMenu)lParentVar).getBtnByID(lSelectionVar.mParentButtonID).SetButtonState((byte)1);
			
			// move one step up
			lSelectionVar = lParentVar;
			lParentVar = lParentVar.getParent();
		}
		
		CalculatePosition();
		
		DrawWithoutAnimation();
		
		if ( getParent() != null)
		{
			RunDownTemplateMenu lParent = (RunDownTemplateMenu) getParent();

			Button lButton = lParent.getBtnByID(mParentButtonID);
			
			lParent.setSelectedBtnByID(mParentButtonID);
			
			if( ActivateFontPermenant)
				lButton.SetButtonState((byte)2);
			else
				lButton.SetButtonState((byte)1);
			
			if( ActivateFontPermenant)
				lButton.SetButtonState((byte)2);
			else
				lButton.SetButtonState((byte)1);
			
			// The parent's window and layout are rebuilt around the selected path before the
			// parent is drawn.
			lParent.AfterLoad();

			calculateFromIndex();
			lParent.CalculatePosition();
			
			if( lParent.mMenuID == 0)
				lParent.setMenuPosition(0, 0);
			else{
				lParent.drawLegendArrow = true;
				
				// A non-root parent is drawn at its dropped offset: its own parent's original y
				// minus its original y, for example 860 - 678 gives 182.
				int gap = lParent.mParentMenu.getMenuOriginalPosition().y - 
					lParent.getMenuOriginalPosition().y;
				
				lParent.setMenuPosition(0,  gap - lParent.SecondTierDroppingDelta);
			}
			
			lParent.ForceDrawingArrows = true;
			lParent.resetButtonsFade();
			lParent.DrawWithoutAnimation();
			// Below the top level the parent's selector is drawn in state 2 just below its
			// selected button.
			if( lParent.menuLevel != 0) 
			{
				if( lParent.GetSelector() != null)
					lParent.GetSelector().SetButtonState((byte)2);
				
				lButton = lParent.getButtonList()[lParent.getSelectedButton()];
				int Y = lParent.mDeltaButtonPositionInY;
				
				if( lParent.GetSelector() != null){
					Point lPointA = new Point(lButton.getX() + lParent.SelectorPositionDelta.x, lButton.getY() + lParent.GetSelector().getHeight() + Y);
					lParent.GetSelector().Draw(lPointA, mDrawer);	
				}
				lParent.ForceDrawingArrows = false;
			}
		}
		
		mDrawer.endDraw();
		// This menu's own selector is drawn after the main draw pass, and only below the top
		// level.
		if (menuLevel != 0)
		{
			if (selectorButton != null)
			{
				mDrawer.beginDraw();
				DrawSelection(false, true);
				mDrawer.endDraw();
			}
		}
	}

	public void DrawHorizontalDivider(int x, int y)
	{
		mDrawer.drawImage(MenuAssets.horizontalDivider, x, y, 1.0f);
	}
	
	/**
	 * Empty hooks that subclasses can override for a running selection effect.
	 */
	public void ExitSelectionAnimation()
	{
		
	}

	public void StartSelectionAnimation()
	{
		
	}

	public void StopSelectionAnimation()
	{
		
	}

	public void DrawWithoutAnimation()
	{
		
		// Fades are reset and both shown flags cleared, so the arrow draw calls really paint
		// instead of skipping.
		resetButtonsFade();
		
		mbUpArrowShown = false;
		mbDownArrowShown = false;
		DrawWithoutAnimation(true, true);
	}
	
	public void DrawWithoutAnimation(boolean isHorLayoutFixed, boolean isVerticalLayoutFixed)
	{
		//---------------------------
		if (isVerticalLayoutFixed)
		{
			DrawMenuBG(isHorLayoutFixed);
		}
		//---------------------------
		DrawUpperArrow(1.0f);
		
		//---------------------------
		DrawMenuButtons(true);
		//---------------------------
		
		DrawDownArrow(1.0f);
		//---------------------------
		DrawLegendArrow();
	}
	
	public void DrawLegendArrow()
	{
		if (canDrawLegandArrow() && mMenuBG != null)
		{
			// The legend arrow sits at x 960, 58 pixels below the bottom edge of the underlay.
			mLegandPosition = new Point(960, mBGPosition.y + mMenuBG.getHeight() + 58);
			mLegandButton.Draw(mLegandPosition.x, mLegandPosition.y, mDrawer);
		}
	}
	
	public void DrawMenuBG(boolean isVerticalLayoutFixed)
	{
		// The parameter is ignored; the underlay is always drawn at its base position plus the
		// current offset.
		if (mMenuBG != null)
		{
			mMenuBG.Draw(mBGPosition.x + mMenuPosition.x, mBGPosition.y + mMenuPosition.y, mDrawer);
		}
	}

	public ImageRegion getBG()
	{
		return mMenuBG.getImage();
	}
	
	public void clearMenuBG()
	{
		if (mMenuBG != null)
		{
			mDrawer.clearRect(mMenuBG.getDrawnRect());
		}
	}

	private void setExitDirection() {
		// FirstTear decides whether the exit animation plays with sound.
		if ( FirstTear)
			buttonsExitAnimation(true);
		else
			buttonsExitAnimation(false);
	}
	
	/**
	 * Exits straight back to the top level: the event goes to menu 0 with the button of the
	 * ancestor whose parent is the root.
	 */
	public void onExit_OnDown(boolean isPlayOnExitSound)
	{
		if (isPlayOnExitSound)
			PlayExitSound();

		NotificationController.getInstance().unregister(this);
		
		buttonsExitAnimation(true);

		BaseMenu oWorkingMenu = getParent();
		
		// Find the menu whose parent is the root
		if (getParent() != MenuRegistry.menus[0])
		{
			// The loop expects the parent chain to reach MenuRegistry.menus[0].
			while (true)
			{
				if (oWorkingMenu.getParent() == MenuRegistry.menus[0])
				{
					break;
				}
				else
				{
					oWorkingMenu = oWorkingMenu.getParent();
				}
			}

			MenuUtils.postMenuEvent(0, 5, oWorkingMenu.mParentButtonID);
		}
		else
		{
			MenuUtils.postMenuEvent(0, 5, mParentButtonID);
		}
	}

	public boolean AdjustSelectedButtonOnLeftOrRight(boolean isGoLeft)
	{
		// The previous index is saved before the change, because the rendering clears and redraws
		// both buttons.
		mPreviousSelectedButton = mSelectedButton;
		// set selected button
		if (isGoLeft)
		{
			// if not enabling menu looping and already at the head, just return
			if (!EnableMenuLooping && mSelectedButton == 0)
			{
				return false;
			}
			// Wraps backwards: with 5 buttons, 0 goes to (0 - 1 + 5) % 5 = 4.
			setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
		}
		else
		{
			// if not enabling menu looping and already at the end, just return
			if (!EnableMenuLooping && mSelectedButton == mNumberOfButtons - 1)
			{
				return false;
			}
			setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
		}
		return true;
	}

	/**
	 * Synchronized so two navigation requests on this menu cannot change the selection and render
	 * at the same time.
	 */
	public synchronized void GoLeftOrRight(boolean isGoLeft)
	{
		if (!AdjustSelectedButtonOnLeftOrRight(isGoLeft))
		{
			return;
		}

		HandleNavigation(isGoLeft);
	}
	
	public void HandleNavigation(boolean isGoLeft)
	{
		// With button transitions the navigation sound plays before the animation, without them it
		// plays after the redraw.
		if( MenuProperties.Button_Transition)
			PlayNavigationSound();
		
		StopAnimationInsideButton(mPreviousSelectedButton);
		
		SetPreviousAndCurrentBtnStates();

		EnableButtonBuffering(true);
		
		GoLeftOrRightRendering(isGoLeft);
		
		EnableButtonBuffering(false);
		
		SelectionAnimation();

		if( !MenuProperties.Button_Transition)
			PlayNavigationSound();
	}

	/**
	 * The index is not used: the one shared animation thread is stopped and joined, so on return
	 * it has ended unless the join was interrupted.
	 */
	public void StopAnimationInsideButton(int iAnimationBtnIndex)
	{
		mDoAnimate = false;
		if (mAnimationThread != null)
		{
			try {
				BdXlet.mAnimator.stop();
				
				mAnimationThread.join();
			} catch (InterruptedException e) {
				Logger.info("Exception in stopping animation thread: " + e.toString());
			}
		}
		
		// The reference is dropped even when the join was interrupted.
		mAnimationThread = null;
	}

	public void onMouseClick(Point oMsg)
	{
	}

	public int OnMouseMove(Point oMousePoint)
	{
		return -1;
	}
	
	//------------------------------------------//
	public void DrawRect(Rectangle oRect)
	{
		 BdXlet.sceneGraphics.drawRect(oRect.x, oRect.y, oRect.width, oRect.height);
	}
	
	/**
	 * A null button is ignored, which lets callers pass an optional underlay or arrow.
	 */
	public void FadeButton(Button iButton, float startAlpha, float endAlpha, int startStep, int endStep) {
		if (iButton != null)
		{
			FadeAnimation lFadeAnim = new FadeAnimation( iButton,startStep,endStep,true, new FloatPoint(startAlpha, endAlpha));
			mAnimator.add(lFadeAnim);
		}
	}

	public void FadeBG(float startAlpha, float endAlpha, int startStep, int endStep) {
		FadeButton(mMenuBG, startAlpha, endAlpha,  startStep, endStep);
	}

	public void FadeMenuButtons(float startAlpha, float endAlpha, int startStep, int endStep) {
		// Covers the visible window only, with each index mapped through IndexHelper.
		for (int i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
			FadeButton(buttonList[IndexHelper(i)], startAlpha, endAlpha, startStep, endStep);
	}

	public void FadeMenu(float startAlpha, float endAlpha, int startStep, int endStep) {
		FadeBG( startAlpha,  endAlpha, startStep, endStep);
		FadeMenuButtons( startAlpha,  endAlpha, startStep, endStep);
		
		// Arrows are faded only when they would be drawn, and the legend arrow only when
		// canDrawLegandArrow allows it.
		if ( CanDrawUpperArrow()){
			FadeButton(mUpArrow, startAlpha, endAlpha, startStep, endStep);
		}

		if ( CanDrawDownArrow())
			FadeButton(mDownArrow, startAlpha, endAlpha,  startStep, endStep);
		
		
		if( canDrawLegandArrow())
			FadeButton(mLegandButton, startAlpha, endAlpha,  startStep, endStep);
	}

	public void MoveButton(Button button, Point startPt, Point endPt, int startStep, int endStep) {
		if (button != null) {

			// The button is placed at its start point at once, so it does not show at its old spot
			// before the first frame.
			button.SetX(startPt.x);
			button.SetY(startPt.y);
			
			PathAnimation lMoveAnimation = new PathAnimation(
					button, 
					startStep, 
					endStep, 
					true, 
					new TextSelection(startPt, endPt));
			
			mAnimator.add(lMoveAnimation);
		}
	}

	/**
	 * Offsets are added to each part's top edge, found as its anchor-based position minus height
	 * times anchorY; for example a 40-pixel button with anchor 0.5 at y 678 and an offset of 182
	 * starts at 678 - 20 + 182 = 840.
	 */
	public void MoveMenuRelativeToOriginal(int from_y_position, int to_y_position, int startStep, int endStep) {
		
		int i;
		if (mMenuBG != null)
		{
			MoveButton(mMenuBG, 
					new Point(mBGPosition .x, mBGPosition.y - (int)(mMenuBG.getHeight() * mMenuBG.getAnchorY()) + from_y_position), 
					new Point(mBGPosition.x, mBGPosition.y - (int)(mMenuBG.getHeight() * mMenuBG.getAnchorY()) + to_y_position), startStep, endStep);
		}
		
		for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			int j = IndexHelper(i);

			MoveButton(buttonList[j],
					new Point(mButtonPosition[j].x, mButtonPosition[j].y - (int)(buttonList[j].getHeight() * buttonList[j].getAnchorY()) + from_y_position), 
					new Point(mButtonPosition[j].x, mButtonPosition[j].y - (int)(buttonList[j].getHeight() * buttonList[j].getAnchorY()) + to_y_position),
					startStep, 
					endStep);
		}

		if ( CanDrawUpperArrow())
		{
			MoveButton(mUpArrow,
					new Point(mUpperArrowPosition.x, mUpperArrowPosition.y - (int)(mUpArrow.getHeight() * mUpArrow.getAnchorY()) + from_y_position),
					new Point(mUpperArrowPosition.x, mUpperArrowPosition.y - (int)(mUpArrow.getHeight() * mUpArrow.getAnchorY()) + to_y_position),
					startStep,
					endStep);
		}

		if ( CanDrawDownArrow())
		{
			MoveButton(mDownArrow, 
					new Point(mDownArrowPosition.x, mDownArrowPosition.y - (int)(mDownArrow.getHeight() * mDownArrow.getAnchorY()) + from_y_position), 
					new Point(mDownArrowPosition.x, mDownArrowPosition.y - (int)(mDownArrow.getHeight() * mDownArrow.getAnchorY()) + to_y_position),
					startStep, 
					endStep);
		}
		
		// The selector moves with the menu from the position computed for the current selection.
		if (selectorButton != null)
		{
			Point pt = calculateSelectorPosition();
			MoveButton(selectorButton, 
					new Point(pt.x, pt.y - (int)(selectorButton.getHeight() * selectorButton.getAnchorY()) + from_y_position),
					new Point(pt.x, pt.y - (int)(selectorButton.getHeight() * selectorButton.getAnchorY()) + to_y_position), 
					startStep, 
					endStep);
		}
	}

	private void FirstLevel_InOutEffect(boolean isIn, boolean isPlaySound) {
		int lSteps;
		int i;
		
		// Half the computed steps are used, except at graphics levels 16 and 256, which use a
		// fixed 3.
		lSteps = calculateNumOfSteps(BEST_ANIMATION_STEPS_COUNT, MIN_ANIMATION_STEPS_COUNT);

		if (AppStateStore.graphicsLevel != 16 && AppStateStore.graphicsLevel != 256)
			i = lSteps / 2;
		else
			i = 3;// minimum
		
		mAnimator.reset();
		
		int lOuterLimit = 100;
		if (isIn)
		{
			// The hidden position is 100 pixels below the screen's bottom edge; for example a 1080
			// high screen and original y 860 give an offset of 320.
			MoveMenuRelativeToOriginal(BdXlet.getHeight() + lOuterLimit - mMenuOriginalPosition.y, 
					0,
					0, 
					i); 
		}
		else
		{
			MoveMenuRelativeToOriginal(0, 
					BdXlet.getHeight() + lOuterLimit - mMenuOriginalPosition.y,
					0, 
					i); 
		}
		
		MenuProperties.getInstance().UpdateBGOnJava();
		
		mParentMenu.EnableButtonBuffering(true);
		
		((RunDownTemplateMenu)mParentMenu).AddMenuAsBG(true);

		mAnimator.setFrameDelay(20L);
		mAnimator.play(SharedState.counterA);
		
		mParentMenu.EnableButtonBuffering(false);
	}
	
	/**
	 * Adds a static layer at the button's current position; parent layers are deactivated so they
	 * stay as background.
	 */
	public void AddButtonAsBG(Button oButton, boolean isParent)
	{
		if (oButton != null)
		{
			ClickTarget lBG = new ClickTarget(oButton, oButton.getX(), oButton.getY());

			if (isParent)
				lBG.deactivate();
			mAnimator.add(lBG);
		}
	}

	public void AddMenuButtonsAsBG(boolean isParent)
	{
		int i;
		for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			int j = IndexHelper(i);
			AddButtonAsBG(getButtonList()[j], isParent);
		}
	}

	public void AddMenuAsBG(boolean isParent)
	{
	 	AddSkinAsBG();
	
		AddButtonAsBG(mMenuBG, isParent);
		
		AddMenuButtonsAsBG(isParent);

		if ( CanDrawUpperArrow())
			AddButtonAsBG(mUpArrow, isParent);

		if ( CanDrawDownArrow())
			AddButtonAsBG(mDownArrow, isParent);

		// The selector is added only when it has been drawn, using its last drawn rectangle.
		if (mDrawSelector && selectorButton != null
				&& selectorButton.getDrawnRect() != null)
		{
			ClickTarget lBG = new ClickTarget( selectorButton, selectorButton.getDrawnRect().x,  selectorButton.getDrawnRect().y);
			
			if (isParent)
				lBG.deactivate();
			mAnimator.add(lBG);
		}
	}


	public void SetButtonFonts() {

		if( buttonList == null)
			return;
		
		// Only text buttons get fonts; level 0 uses the top-menu set and other levels the normal
		// set.
		for(int i=0; i< buttonList.length;i ++) {

			if( buttonList[i] instanceof TextButton) {
				if (menuLevel == 0) {
					((TextButton)buttonList[i]).setFonts(ButtonProperties.TOPMENU_NORMAL_FONT, ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.TOPMENU_ACTIVATED_FONT);
				} else {
					((TextButton) buttonList[i]).setFonts(ButtonProperties.NORMAL_FONT, ButtonProperties.SELECTED_FONT, ButtonProperties.ACTIVATED_FONT);
				}
			}
		}
	}
	
	public void SecondLevel_InOutEffect(boolean isIn, boolean isPlaySound) {
		int lSteps;
		int i;
		
		lSteps = calculateNumOfSteps(BEST_ANIMATION_STEPS_COUNT, MIN_ANIMATION_STEPS_COUNT);

		// Steps are halved at level 1, and each half of the effect uses half of the result.
		if( AppStateStore.graphicsLevel == 1)
			lSteps /= 2;
		
		int holdTime = 20;
		
		i = lSteps / 2;
		
		if (isIn)
		{
			resetButtonsRect();
			
			// This call only places the parts one menu height above their rest position; the reset
			// below drops the queued paths, so the fade plays at that raised spot.
			MoveMenuRelativeToOriginal(-getMenuRectangle().height, 0, 0, i - 1);
			
			if (MenuProperties.GetIsInPUMode())
			{
				mMenuBG.Redraw(mDrawer);
			}

			mAnimator.reset();
			
			FadeMenu(0.0f, 1.0f, 0, i - 1);

			MenuProperties.getInstance().UpdateBGOnJava();
			
			// paint this menu as buffer
			AddSkinAsBG();
			mAnimator.setFrameDelay(holdTime);
			mAnimator.play(SharedState.counterA);
			
			mAnimator.reset();
			
			// Second pass: the menu slides down over the parent, which is painted as inactive
			// background.
			MoveMenuRelativeToOriginal(-getMenuRectangle().height, 0, 0, i - 1);

			MenuProperties.getInstance().UpdateBGOnJava();
			
			mParentMenu.EnableButtonBuffering(true);
			((RunDownTemplateMenu)mParentMenu).AddMenuAsBG(true);
			
			mAnimator.setFrameDelay(holdTime);
			mAnimator.play(SharedState.counterA);

			mParentMenu.EnableButtonBuffering(false);
		}
		else
		{
			mAnimator.reset();
			// The exit reverses the order: slide up over the parent first, then fade out over the
			// skin.
			MoveMenuRelativeToOriginal(0, -getMenuRectangle().height, 0, i - 1);
				
			MenuProperties.getInstance().UpdateBGOnJava();
			
			((RunDownTemplateMenu)mParentMenu).AddMenuAsBG(true);
			mAnimator.setFrameDelay(holdTime);
			mAnimator.play(SharedState.counterA);
			mAnimator.reset();
		
			FadeMenu(1.0f, 0.0f, 0, i - 1);
			
			MenuProperties.getInstance().UpdateBGOnJava();
			
			// paint this menu as buffer
			AddSkinAsBG();
			mAnimator.setFrameDelay(holdTime);
			mAnimator.play(SharedState.counterA);
		}
	}

	private void clearLegendArrow()
	{
	}
	
	/**
	 * Everything is placed at offset 0 before the fade; the exit fade uses one step, so it is
	 * immediate.
	 */
	public void buttonsInOutEffect(boolean isIn, boolean isPlaySound) {
		
		CalculatePosition();
		EnableMenuBuffering();
		ForceDrawingArrows = true;
		MoveMenuRelativeToOriginal(0, 0, 0, 0);
		if ( isIn)
			fadeInOutMenu(true, mParentMenu, true);
		else
			fadeInOutMenu(false, mParentMenu, true,1);

		ForceDrawingArrows = false;
		// conditions for up and down arrows
		if ( CanDrawUpperArrow())
			mbUpArrowShown = true;
		
		if ( CanDrawDownArrow())
			mbDownArrowShown = true;

		DisableMenuBuffering();
	}

	/**
	 * Full-width band as tall as the larger of the underlay and the largest button, centred on the
	 * original y plus offset; for example original y 678, offset 0 and height 120 give y 618.
	 */
	public Rectangle getMenuRectangle()
	{
		int maxHeight = 0;
		int biggestButton = 0;
		if (mMenuBG != null)
		{
			maxHeight = mMenuBG.getHeight(); 
		}

		biggestButton = getLargestButtonHeight();

		if (maxHeight < biggestButton)
		{
			maxHeight = biggestButton;
		}
		
		int y = mMenuOriginalPosition.y + mMenuPosition.y - maxHeight/2;
		
		return new Rectangle(0 , y, BdXlet.getWidth() ,maxHeight);

	}

	public int calculateNumOfSteps(float maxSteps, float minSteps) {
		
		// The scaled count is truncated to an int but kept at least 1 before the level rules
		// apply.
		float steps = (int) Math.max(1, maxSteps * MenuProperties.mAnimationMeter);
		
		// Level 1 only raises the count to the minimum.
		if (AppStateStore.graphicsLevel == 1)
		{
			if (steps < minSteps)
				steps = minSteps;
		}
		else if (AppStateStore.graphicsLevel == 16)
		{
		    // Level 16: below the minimum or above the maximum gives the minimum, otherwise (max +
		    // min) / 3; for 20 and 3 that is 23 / 3, truncated to 7.
		    if( steps < minSteps ) //Minimum threshold
		        steps = minSteps;
		    else if( steps > maxSteps )
				steps  = minSteps;
			else
				steps = (maxSteps + minSteps)/3.0f;
		}
		else
		{
			// Any other level caps the count at the minimum, so with 20 and 3 it is at most 3.
			if (steps > minSteps)
				steps = minSteps;
		}
		
		return (int)steps;
	}
	
	public void ResetButtonSrcFlag()
	{

	}

	public void ClearButton(int iIndex, boolean isClearUpArrow, boolean isClearDownArrow) {

		// The up arrow is cleared only with the first visible button, and the down arrow only with
		// the last.
		if (iIndex == mFromIndex) {
			if (isClearUpArrow)
				ClearRect(mUpArrow.getRectangle());
		} else if (iIndex == mToIndex) {
			if (isClearDownArrow)
				ClearRect(mDownArrow.getRectangle());
		}
		Rectangle lTempRect = getButtonList()[iIndex].getRectangle();
		// The height is grown by one pixel for the clear and put back afterwards.
		lTempRect.height++;
		ClearRect(lTempRect);
		lTempRect.height--;
	}

	public void ClearTitle() {
		// FirstTear menus have no caption, so it is neither cleared nor drawn.
		if ( !FirstTear)
			ClearRect(mMenuCaption.getRectangle());
	}

	public void DrawTitle(float zoomLevel) {
		DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, zoomLevel);
	}

	public void DrawTitle() {
		DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, 1.0f);
	}

	public void DrawTitle(int x, int y, float zoomLevel) {
		
		if( !FirstTear)
			mMenuCaption.Draw(x, y, zoomLevel, mDrawer);

	}
	
	public void DoTitleEffect(boolean isIn)
	{
		
		// Without menu transitions the title is left as it is.
		if (!MenuProperties.Menu_Transition)
		{
			 return;
		}
		
		if ( !FirstTear)
		{
			float alpha = 0.0f;
			int l = mUpDownStepsCount;
			int m = 0;
			// curve does not begin from 0
			for (m = 1; m < l; m++)
			{
				// Index into PROGRESS_STEPS scales m to 0..20; with 10 steps, m runs 1 to 9 and j
				// goes 2, 4, ..., 18, so the table needs at least 20 entries.
				int j = ((m * 20) / l);
				if (isIn)
					alpha = ScreenUtil.PROGRESS_STEPS[j];
				else
					alpha = ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - j];

				// Each frame is paced to 20 ms by marking the time before drawing and sleeping for
				// the rest.
				ScreenUtil.markTime();
				mDrawer.beginDraw();
				mDrawer.setAlpha(alpha);
				DrawTitle();
				mDrawer.endDraw();
				mDrawer.clearRect(mMenuCaption.getRectangle());
				ScreenUtil.sleepRemaining(20L);
			}
			// Draw Title when there is no fade
			mDrawer.setAlpha(1.0f);
			mDrawer.beginDraw();
			if( isIn)
				DrawTitle();
			else
				mDrawer.clearRect(mMenuCaption.getRectangle());
			mDrawer.endDraw();
		}
	}

	public void DrawMenuButtons(boolean needsFreshPaint, float zoomLevel) {
		
		if (needsFreshPaint)
		{
			int i;
			for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
			{
				int j = IndexHelper(i);
				
				getButtonList()[j].Draw(mButtonPosition[j].x + mMenuPosition.x, mButtonPosition[j].y + mMenuPosition.y, mDrawer);

			}
		}
		else
		{
			// Without a fresh paint only the previous and the new selected buttons are redrawn,
			// unless the window scrolled.
			if (mDrawAllButton)
			{
				int i;
				for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
				{
					int j = IndexHelper(i);
					getButtonList()[j].Draw(mButtonPosition[j].x + mMenuPosition.x, mButtonPosition[j].y + mMenuPosition.y, mDrawer);
				}
			}
			else
			{

				getButtonList()[mPreviousSelectedButton].Draw(mButtonPosition[mPreviousSelectedButton].x + mMenuPosition.x,
						mButtonPosition[mPreviousSelectedButton].y + mMenuPosition.y, mDrawer);


				getButtonList()[mSelectedButton].Draw(mButtonPosition[mSelectedButton].x + mMenuPosition.x,
								mButtonPosition[mSelectedButton].y + mMenuPosition.y, mDrawer);
			}
			
		}
	}
	
	public void DrawMenuButtons(boolean needsFreshPaint) {
		DrawMenuButtons(needsFreshPaint, 1.0f);
	}


	public void clearMenuButtons(boolean needsRedraw) {
		
		int i;
		// With needsRedraw each rectangle is refilled with the backgrounds through ClearRect;
		// otherwise it is only wiped.
		if (needsRedraw)
		{
			for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
			{
				int j = IndexHelper(i);
				ClearRect(buttonList[j].getDrawnRect());
			}
		}
		else
		{
			for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
			{
				int j = IndexHelper(i);
				mDrawer.clearRect(buttonList[j].getDrawnRect());
			}
		}
	}

	// for left and right the buttons up and down animation
	public void SetPreviousAndCurrentBtnStates()
	{
		// The old selection goes to state 0 and the new one to state 1.
		buttonList[mPreviousSelectedButton].SetButtonState((byte)0);
		buttonList[mSelectedButton].SetButtonState((byte)1);
	}

	public void DrawUpArrowWithStep(int j, float i) {

		if ( CanDrawUpperArrow())
		{
			mDrawer.clearRect(mUpArrow.getRectangle());
			
			if (!mbUpArrowShown)
			{
				// Fade level follows PROGRESS_STEPS at j * 20 / i and is forced to index 20 at
				// step i - 2, so the arrow ends fully drawn; the table needs at least 21 entries.
				int k = (int)((j * 20)/i);
				if( j == i-2)
					k = 20; // force to end
				
				mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, ScreenUtil.PROGRESS_STEPS[k], mDrawer);
			}
			else
			{
				mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, 1.0f, mDrawer);
			}
		}
		else
		{
			// When the arrow is no longer allowed but was shown, it is erased.
			if (mbUpArrowShown)
			{
				mDrawer.clearRect(mUpArrow.getRectangle());
			}
		}

	}

	public void ExitPU()
	{
		StopSelectionAnimation();
		super.ExitPU();
	}
	
	public void LeftRightAnimation(boolean isGoLeft)
	{
		int lStartStep = 0;
		int i;
		
		int lStepCount = mUpDownStepsCount;
		// Level 16 uses 5 frames and level 256 uses 2, otherwise mUpDownStepsCount.
		if( AppStateStore.graphicsLevel == 16)
			lStepCount = 5;
		else if( AppStateStore.graphicsLevel == 256)
			lStepCount = 2;
		
		int lEndStep = lStepCount - 1;
		int j;
		int k;
		
		Point[] lMoveStart = new Point[mButtonPosition.length];

		// Current on-screen positions are saved before the window moves, so paths can start from
		// them.
		for (i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			j = IndexHelper(i);
			lMoveStart[j] = new Point(buttonList[j].getX(), buttonList[j].getY());
		}

		// Window and layout are moved first, so mButtonPosition holds the target positions.
		calculateFromIndex(isGoLeft);
		CalculatePosition();
		
		Point lMovePoint = null, lEnd = null;
		
		// k is the button leaving the window and j the new selection entering it; the leaving
		// button slides past the far edge.
		if (isGoLeft)
		{
			j = mSelectedButton;
			k = IndexHelper(mSelectedButton + mNumberOfShowableButtons);
			
			lMovePoint = new Point(mButtonPosition[mToIndex].x + buttonList[mToIndex].getWidth() + mSpaceBetweenButtons, mFirstButtonPosition.y);
			
			// Going left, the new selection starts one gap to the left of its old right-hand
			// neighbour's saved position.
			lEnd = new Point(lMoveStart[IndexHelper(mSelectedButton + 1)].x - buttonList[j].getWidth() - mSpaceBetweenButtons,mFirstButtonPosition.y);
		}
		else
		{
			k =IndexHelper(mFromIndex - 1);
			j = mSelectedButton;
			lMovePoint = new Point(mButtonPosition[k].x - buttonList[k].getWidth() - mSpaceBetweenButtons, mFirstButtonPosition.y);
			lEnd = new Point(buttonList[IndexHelper(j - 1)].getX() + buttonList[IndexHelper(j - 1)].getWidth() + mSpaceBetweenButtons,mFirstButtonPosition.y);
		}

		PathAnimation[] lMove;
		FadeAnimation lFade;
		
		//Out
		lMove = new PathAnimation[mNumberOfShowableButtons + 1];
		mAnimator.reset();
		lMove[0] = new PathAnimation(
				buttonList[k], 
				lStartStep, 
				lEndStep, 
				true, 
				new  TextSelection(
						new Point(buttonList[k].getX(), mFirstButtonPosition.y - buttonList[k].getHeight()/2), 
						new Point(lMovePoint.x, lMovePoint.y - buttonList[k].getHeight()/2)));
	 	
		// The leaving button's fade runs from step 0 to step 0, so it drops to 0 at the start.
		lFade = new FadeAnimation(buttonList[k], lStartStep, lStartStep, true, new FloatPoint(1.0f,0.0f));
		mAnimator.add(lMove[0]);
		mAnimator.add(lFade);

		//stable
		for (i = 0; i < lMove.length - 1; i++)
		{
			int x =IndexHelper(mFromIndex + i);
			Button lButton = buttonList[x];
			lMove[i + 1] = new PathAnimation(
					lButton, 
					lStartStep, 
					lEndStep, 
					true, 
					new  TextSelection(
							new Point(buttonList[x].getX(), mFirstButtonPosition.y - lButton.getHeight()/2), 
							new Point(mButtonPosition[x].x, mFirstButtonPosition.y - lButton.getHeight()/2)));
			mAnimator.add(lMove[i + 1]);
		}
		
		//in
		lMove[lMove.length - 1] = new PathAnimation(
				buttonList[j], 
				lStartStep, 
				lEndStep, 
				false,
				new  TextSelection(
						new Point(lEnd.x, lEnd.y - buttonList[j].getHeight()/2), 
						new Point(mButtonPosition[j].x, mFirstButtonPosition.y - buttonList[j].getHeight()/2)));

		mAnimator.add(lMove[lMove.length - 1]);
		
		// The entering button stays transparent until the second-to-last frame and then fades in
		// over the last step.
		lFade = new FadeAnimation(buttonList[j], lStartStep, lEndStep - 1, true, new FloatPoint(0.0f,0.0f));
		mAnimator.add(lFade);
	
		lFade = new FadeAnimation(buttonList[j], lEndStep - 1, lEndStep, true, new FloatPoint(0.0f,1.0f));
		mAnimator.add(lFade);

		MenuProperties.getInstance().UpdateBGOnJava();
		
		if (mMenuBG != null)
		{
			AddButtonAsBG(mMenuBG, false);
		}

		// Only arrows already on screen are added as static layers, then both are drawn again once
		// the animation has played.
		if (mbUpArrowShown)
		{
			AddButtonAsBG(mUpArrow, false);
		}

		if (mbDownArrowShown)
		{
			AddButtonAsBG(mDownArrow, false);
		}
		mAnimator.setFrameDelay(20L);
		mAnimator.play(SharedState.counterA);
		mDrawer.beginDraw();
		DrawUpperArrow(1.0f);
		DrawDownArrow(1.0f);
		mDrawer.endDraw();

		// All fade levels are restored to 1.0, because the fade animations leave the entering and
		// leaving buttons transparent.
		for( int ii=0;ii<buttonList.length;ii++) {
			buttonList[ii].setFadeLevel(1.0f);
		}
	}

	public void GoLeftOrRightRendering(boolean isGoLeft)
	{
		// Decides whether the window must scroll before anything is drawn; the selector is erased
		// first and drawn again at the end.
		CanDrawAllButtons(isGoLeft);
		
		mDrawer.beginDraw();
		DrawSelection(true, true);
		mDrawer.endDraw();
		
		if (mDrawAllButton)
		{

			if (MenuProperties.Button_Transition)
			{
				LeftRightAnimation(isGoLeft);
			}			
			else
			{
				mDrawer.beginDraw();

				// Without button transitions the scroll is done in one pass: clear, move the
				// window, lay out and draw.
				clearMenuButtons(true);
				calculateFromIndex(isGoLeft);
				CalculatePosition();
				DrawMenuButtons(true);
				DrawUpperArrow(1.0f);
				DrawDownArrow(1.0f);
				mDrawer.endDraw();
			}
		}
		else
		{
			mDrawer.beginDraw();

			// restore selection to background
			
			ClearRect(getButtonList()[mPreviousSelectedButton].getDrawnRect());

			ClearRect(getButtonList()[mSelectedButton].getDrawnRect());

			DrawMenuButtons(false);
			
			if( mParentMenu != null){
				RunDownTemplateMenu lPartentMenu = ((RunDownTemplateMenu) mParentMenu);
				// Lets the parent redraw its selector inside the two cleared rectangles.
				lPartentMenu.DrawPartOfSelector(getButtonList()[mPreviousSelectedButton].getDrawnRect());
				lPartentMenu.DrawPartOfSelector(getButtonList()[mSelectedButton].getDrawnRect());
			}
			mDrawer.endDraw();
		}
		mDrawer.beginDraw();
		DrawSelection(false, true);
		mDrawer.endDraw();
		
	}
	
	/**
	 * Empty hook; subclasses with a selector can repaint the part of it that lies inside the given
	 * rectangle.
	 */
	public void DrawPartOfSelector(Rectangle rect)
	{
		
	}

	public void CanDrawAllButtons(boolean isGoLeft)
	{
		// True only when not every button fits and the new selection is outside the current
		// window; for example with 6 buttons and 4 showable from 0, selecting 4 gives true.
		if (mNumberOfShowableButtons != mNumberOfButtons)
		{
			mDrawAllButton = true;
			
			for (int i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
			{
				int iNewIndex = IndexHelper(i);
				if (mSelectedButton == iNewIndex)
				{
					mDrawAllButton = false;
				}
			}
		}
		else
		{
			mDrawAllButton = false;			
		}
	}
		
	public boolean isUpArrowShowable()
	{
		// With 8 buttons and 4 showable the up arrow shows only when mFromIndex is above 0.
		if (mNumberOfButtons > mNumberOfShowableButtons)
		{
			if (mFromIndex > 0)
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
	}
	
	public boolean isDownArrowShowable()
	{
		
			// Shows while the window's last index is below the last button; for example 4 showable
			// from 2 of 8 ends at 5, so the arrow shows.
			if (mNumberOfButtons > mNumberOfShowableButtons)
			{
				if (mFromIndex + mNumberOfShowableButtons - 1 < mNumberOfButtons - 1)
					return true;
				else
					return false;
			}
			else
			{
				return false;
			}

	}
	
	public int getSmallestX()
	{
		// Returns 9999 when no button is visible.
		int smallestX = 9999;
		
		for (int i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			if (smallestX > buttonList[IndexHelper(i)].getX())
			{
				smallestX = buttonList[IndexHelper(i)].getX();
			}
		}
		
		return smallestX;
	}
	
	public void calculateBGPosition()
	{	
		// The horizontal origin is always 0 and the underlay shares the original position.
		mMenuOriginalPosition.x = 0;
		
		mMenuOriginalPosition.y = mTierPosition;

		mBGPosition.x = mMenuOriginalPosition.x;
		mBGPosition.y = mMenuOriginalPosition.y;
	}

	public void CalculateArrowsPosition()
	{
		// In CalculatePosition this runs before calculateBGPosition, so it reads mBGPosition and
		// mMenuOriginalPosition.y as left by the previous pass.
		int templateDistScaleAware = mMenuOriginalPosition.y + mDeltaButtonPositionInY;

		// The up arrow sits 198 pixels right of the underlay and 10 below the button line; the
		// down arrow is fixed at x 1693.
		mUpperArrowPosition = new Point(mBGPosition .x + 198, 
										templateDistScaleAware + 10);
		
		mDownArrowPosition = new Point(1693, 
									   templateDistScaleAware);
	}

	public void calculateFromIndex() {
		// Moves the window by one toward the selection when it lies past either end.
		if (IndexHelper(mFromIndex + mNumberOfShowableButtons - 1) < mSelectedButton)
		{
			mFromIndex = IndexHelper(mFromIndex + 1);
		}
		else if( mSelectedButton < mFromIndex )
			mFromIndex = IndexHelper(mFromIndex - 1);
		
		mToIndex = (mFromIndex + mNumberOfShowableButtons - 1) % mNumberOfButtons;
	}

	public void calculateFromIndex(boolean isGoLeft)
	{
		// Scrolls only when the previous selection was at an edge: from 2 to 5, a previous
		// selection of 5 gives mFromIndex 3; when every button fits the window stays at 0.
		if (mNumberOfButtons != mNumberOfShowableButtons)
		{
			// change from index
			if (mPreviousSelectedButton == mFromIndex)
			{
				mFromIndex = IndexHelper(mFromIndex - 1);
			}
			else if (mPreviousSelectedButton == mToIndex)
			{
				mFromIndex = (mFromIndex + 1) % mNumberOfButtons;
			}
		}
		else
		{
			mFromIndex = 0;
		}

		mToIndex = (mFromIndex + mNumberOfShowableButtons - 1) % mNumberOfButtons;
	}
	
	public void CalculatePosition()
	{
		// Arrows first, then buttons (which center between the arrows), then underlay, then
		// legend.
		CalculateArrowsPosition();
		calculateButtonsPosition();
		calculateBGPosition();
		calculateArrowLegandPosition();
	}

	public void calculateArrowLegandPosition()
	{
		// The legend point is the horizontal centre of the full-width band at its bottom edge.
		Rectangle lMenuBorder = getMenuRectangle();
		mLegandPosition = new Point(lMenuBorder.width / 2, lMenuBorder.y + lMenuBorder.height);
	}
	
	public int calculateMenuWidth()
	{
		int totalWidth = 0;
		int index = 0;
		// mToIndex is recomputed here, so gaps are left out only after the last visible button.
		mToIndex = (mFromIndex + mNumberOfShowableButtons - 1) % mNumberOfButtons;
		
		// For example three 200-pixel buttons with a 100-pixel gap give 200 + 100 + 200 + 100 +
		// 200 = 800.
		for (int i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			index = IndexHelper(i);
			totalWidth = totalWidth + buttonList[index].getWidth();
			
			if (index != mToIndex)
			{
				totalWidth = totalWidth + mSpaceBetweenButtons;				
			}
		}		
		return totalWidth;
	}
	
	public void CenterButtons()
	{
		int lButtonWidth = calculateMenuWidth();
		// calculate the space
		int freeSpace = mDownArrowPosition.x - (mUpperArrowPosition.x + mUpArrow.getWidth());
		
		// Example: up arrow at 198 and 60 wide gives 258, and 1693 - 258 = 1435; for an 800-pixel
		// row x is 258 + (1435 - 800) / 2 = 575.
		mMenuOriginalPosition.x = mUpperArrowPosition.x + mUpArrow.getWidth() +
						(freeSpace - lButtonWidth) / 2;
	}
	
	public void calculateButtonsPosition()
	{
		int i = 0;
		
		// A scrolling window is always centred; a window showing every button is centred only when
		// mCenterButtons is set.
		if (mNumberOfShowableButtons != mNumberOfButtons)
		{
			CenterButtons();
		}
		else
		{
			if (mCenterButtons)
			{
				CenterButtons();
			}
			else
			{
				mMenuOriginalPosition.x = mFirstButtonPositionIn_X;
			}
		}
		
		mButtonPosition[mFromIndex].x = mMenuOriginalPosition.x;		
		mButtonPosition[mFromIndex].y = mMenuOriginalPosition.y + mDeltaButtonPositionInY;
		
		// Each button starts one gap right of its predecessor's right edge, and all share the
		// first button's y.
		for (i = mFromIndex + 1; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			int lCurrentIndex = IndexHelper(i);
			int j = IndexHelper(lCurrentIndex - 1);
			mButtonPosition[lCurrentIndex].x = mButtonPosition[j].x + buttonList[j].getWidth() + mSpaceBetweenButtons;
			mButtonPosition[lCurrentIndex].y = mButtonPosition[mFromIndex].y; 
		}
		
		// Copies are kept, so later changes to mButtonPosition do not move these points.
		mFirstButtonPosition = new Point(mButtonPosition[mFromIndex]);
		mLastButtonPosition = new Point(mButtonPosition[mToIndex]);
	}
	
	public void RedrawMenuButtons()
	{
		// Redraws the visible window with the buttons' own stored positions instead of recomputing
		// them.
		for (int i = mFromIndex; i < mFromIndex + mNumberOfShowableButtons; i++)
		{
			this.buttonList[IndexHelper(i)].Redraw(mDrawer);
		}
	}
	//-----------------------------------//
	public void redrawMenu()
	{
		DrawMenuBG(true);
		DrawUpperArrow(1.0f);
		RedrawMenuButtons();
		DrawDownArrow(1.0f);
	}
	//-----------------------------------//
	public boolean CanDrawUpperArrow()
	{
		// Not shown when every button fits; with looping always shown, otherwise only when the
		// window is not at the start.
		if (mNumberOfShowableButtons != mNumberOfButtons)
		{
			if (EnableMenuLooping)
			{
				return true;
			}
			else
			{
				if (mFromIndex > 0)
				{
					return true;
				}				
			}
		}
		return false;
	}
	
	public boolean CanDrawDownArrow()
	{
		// With looping always shown when the window scrolls, otherwise only when mToIndex is not
		// the last button.
		if (mNumberOfShowableButtons != mNumberOfButtons)
		{
			if (EnableMenuLooping)
			{
				return true;
			}
			
			if (mToIndex < mNumberOfButtons - 1)
			{
				return true;				
			}
		}
		return false;
	}
	
	public boolean canDrawLegandArrow() {
		
		// Needs a legend image, a non-top level and the drawLegendArrow flag.
		if (mLegandButton != null && menuLevel != 0 && drawLegendArrow) {
			return true;
		}
		return false;
	}
	
	public void DrawUpperArrow(float scale)
	{
		// In looping mode the arrow is drawn once and kept; ForceDrawingArrows has no effect
		// there.
		if ((mNumberOfShowableButtons != mNumberOfButtons) && EnableMenuLooping) {
			if (!mbUpArrowShown) {
				mUpArrow.Draw(mUpperArrowPosition.x + mMenuPosition.x, mUpperArrowPosition.y + mMenuPosition.y, scale, mDrawer);
				mbUpArrowShown = true;
			}
		} else {
			// In non-looping mode the arrow shows past the start and is erased with the
			// backgrounds when the window returns to 0.
			if (mFromIndex > 0) {
				if( ForceDrawingArrows)
					mbUpArrowShown = false;
				if (!mbUpArrowShown) {
					mUpArrow.Draw(mUpperArrowPosition.x + mMenuPosition.x, mUpperArrowPosition.y + mMenuPosition.y, scale, mDrawer);
					mbUpArrowShown = true;
				}
			} else {
				if (mbUpArrowShown) {
					ClearRect(mUpArrow.getRectangle());
					mbUpArrowShown = false;
				}
			}
		}
	}

public void DrawDownArrow(float scale)
{
	// Same rules as DrawUpperArrow, with the end test based on mToIndex.
	if ((mNumberOfShowableButtons != mNumberOfButtons) && EnableMenuLooping)
	{
		if (!mbDownArrowShown)
		{
			mDownArrow.Draw(mDownArrowPosition.x + mMenuPosition.x, mDownArrowPosition.y + mMenuPosition.y, scale, mDrawer);
			mbDownArrowShown = true;
		}
	}
	else
	{
		if (mToIndex < mNumberOfButtons - 1)
		{
			if( ForceDrawingArrows)
				mbDownArrowShown = false;

			if (!mbDownArrowShown)
			{
				mDownArrow.Draw(mDownArrowPosition.x + mMenuPosition.x, mDownArrowPosition.y + mMenuPosition.y, scale, mDrawer);
				mbDownArrowShown = true;
			}
		}
		else
		{
			if (mbDownArrowShown)
			{
				ClearRect(mDownArrow.getRectangle());
				mbDownArrowShown = false;
			}
		}
	}	
}
public void ClearRect(Rectangle clearArea)
{
	// Layers are repainted in order inside the clip: reference background, skin, own underlay,
	// then the parent's underlay if its band overlaps, so later layers end up on top.
	mDrawer.clearRect(clearArea);

	DrawBGOnJava(clearArea);

	Rectangle lOriginalRect = mDrawer.getClip();

	mDrawer.setClip(clearArea);
	DrawSkin();
	
	DrawMenuBG(false);
	
	// redraw the parent menu background when it is affected
	if (mParentMenu != null)
	{
		RunDownTemplateMenu lParent = (RunDownTemplateMenu) mParentMenu;

		if (lParent.getMenuRectangle().intersects(clearArea))
		{
			lParent.DrawMenuBG(false);
		}
	}
	
	// The clip saved on entry is restored so later drawing is not limited to the cleared area.
	mDrawer.setClip(lOriginalRect);
}

public void DrawBGOnJava(Rectangle oValue) {
	
	// The reference background is painted only off the player, outside PU mode, and when one
	// exists, clipped to the given area.
	if( !BaseMenu.mIsOnPlayer && !MenuProperties.GetIsInPUMode() && MenuProperties.ReferenceBG != null){
		
		Rectangle lOriginalRect = mDrawer.getClip();
		mDrawer.setClip(oValue);
		MenuProperties.ReferenceBG.Draw(0 , 0, mDrawer);
		mDrawer.setClip(lOriginalRect);
	}
}

	public static void UpdateAnimationParameters()
	{
		// Example with a meter of 1: levels 16 and 256 give 16 total steps and 6 up/down steps,
		// other levels 10 and 10; the step difference is 2 either way.
		int lAniStepCount = BEST_UP_DOWN_STEP_COUNT;
		float lBestStepCount = BEST_UP_DOWN_STEP_COUNT;
		if( AppStateStore.graphicsLevel == 16 || AppStateStore.graphicsLevel == 256){
			lAniStepCount = BEST_UP_DOWN_STEP_COUNT - 4;
			lBestStepCount = 16;
		}

		mAnimationStepsCount = Math.max(1, lBestStepCount * MenuProperties.mAnimationMeter);
		mAnimationStepsDiff = Math.max(1, BEST_ANIMATION_STEPS_DIFF * MenuProperties.mAnimationMeter);
		mUpDownStepsCount = (int)Math.max(1, lAniStepCount * MenuProperties.mAnimationMeter);
	}

	public int getMenuLevel() {
		return menuLevel;
	}

	public void setMenuLevel(int menuLevel) {
		this.menuLevel = menuLevel;
	}

	public boolean isDrawLegendArrow() {
		return drawLegendArrow;
	}

	public void setDrawLegendArrow(boolean isDrawLegendArrow) {
		this.drawLegendArrow = isDrawLegendArrow;
	}
	
	public void ResetSoundButton()
	{
		mSoundButtonHasFocus = false;
		mSoundButton.SetButtonState((byte)0);
	}
	
	public void SetSoundButton()
	{
		mSoundButtonHasFocus = true;
		mSoundButton.SetButtonState((byte)1);
	}
	
	public void ResetCloseButton()
	{
		mCloseButtonHasFocus = false;
		mCloseButton.SetButtonState((byte)0);
	}
	
	public void SetCloseButton()
	{
		mCloseButtonHasFocus = true;
		mCloseButton.SetButtonState((byte)1);
	}
	
	public void DrawSkin() {
		
		MenuProperties.DrawSkin();
	}
	
	public void AddSkinAsBG()
	{
		// In PU mode no skin layer is added behind the animation.
		if (!MenuProperties.GetIsInPUMode())
		{
			if( MenuProperties.getMenuSkin() != null){
				ClickTarget lBG = new ClickTarget(MenuProperties.getMenuSkin(), MenuProperties.getMenuSkin().getDrawnRect().x,MenuProperties.getMenuSkin().getDrawnRect().y);
			
				mAnimator.add(lBG);
			}
		}
	}
	
	/**
	 * x follows the selected button, while y stays at the menu's original y plus the delta
	 * whatever the button's own y; SelectorPositionDelta must be set.
	 */
	public Point calculateSelectorPosition(int lSelectedButtonIndex)
	{
		 return new Point(
				 mButtonPosition[lSelectedButtonIndex].x + SelectorPositionDelta.x,
				 mMenuOriginalPosition.y + SelectorPositionDelta.y);
	}
	
	public Point calculateSelectorPosition()
	{
		return calculateSelectorPosition(mSelectedButton);
	}
	
	public void DrawSelection(boolean needsRestore, boolean considerNewRect)
	{
		if (selectorButton == null)
		{
			return;
		}
		
		// With needsRestore the selector is erased, with the backgrounds repainted when
		// considerNewRect is set; otherwise it is drawn unless the selected button's ID is -9.
		if (needsRestore)
		{
			if( selectorButton.getDrawnRect() != null){
				if( considerNewRect){
					ClearRect(selectorButton.getDrawnRect());
				}else
					mDrawer.clearRect(selectorButton.getDrawnRect());
			}
		}
		else
		{
			if ( buttonList[mSelectedButton].getID() != -9) {
				selectorButton.Draw(calculateSelectorPosition(), mDrawer);
			}
		}	
	}

	public void DrawButtonState(byte iButtonState)
	{

		// Permanent mode only sets state 2; otherwise, with bOnOkFlash, the button shows state 2
		// for 250 ms and then state 1, which it keeps.
		if( ActivateFontPermenant){
			buttonList[mSelectedButton].SetButtonState((byte)2);
		}else{
			if( bOnOkFlash){
				
				mDrawer.beginDraw();
				ClearRect(getButtonList()[mSelectedButton].getDrawnRect());
				buttonList[mSelectedButton].SetButtonState((byte)2);
				buttonList[mSelectedButton].Redraw(mDrawer);
				mDrawer.endDraw();
				
				ScreenUtil.sleepMillis(250L);
				mDrawer.beginDraw();
				ClearRect(getButtonList()[mSelectedButton].getDrawnRect());
				buttonList[mSelectedButton].SetButtonState((byte)1);
				buttonList[mSelectedButton].Redraw(mDrawer);
				mDrawer.endDraw();
			}
			buttonList[mSelectedButton].SetButtonState((byte)1);
		}
	}
	
	public Button GetSelector()
	{
		return selectorButton;
	}

	public void TestLines()
	{
		// Outlines are drawn in red, adding the underlay and selector rectangles to those of the
		// base class.
		BdXlet.sceneGraphics.setColor(Color.red);
		super.TestLines();
		if (mMenuBG != null)
		{
			ScreenUtil.DrawRect(mMenuBG.getDrawnRect());
		}
		if (selectorButton != null)
		{
			ScreenUtil.DrawRect( (selectorButton.getDrawnRect()));
		}
	}

	public void hideEasterEggIcon() {
		
		// Without an easter-egg button nothing changes, not even the shown flag.
		if (EasterEggButton == null)
			return;
		
		easterEggShown = false;
		
		// The icon area is repainted only if it has been drawn.
		if (EasterEggButton.getDrawnRect() != null)
		{
			mDrawer.beginDraw();
			ClearRect(EasterEggButton.getDrawnRect());
			mDrawer.endDraw();
		}
	}

}
