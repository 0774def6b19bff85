/*
 * Lays out and animates one tier of a vertical menu: a background image, a scrolling window of
 * buttons, up and down arrows, a selector image beside the selected button and an optional legend
 * marker. CalculatePosition derives the menu's x origin from its parent. It then fills the
 * background, arrow, button and legend positions in that order, each step reading the previous
 * one's results. Navigation messages enter through receive and GoLeftOrRight, which move
 * mSelectedButton, shift the visible window mFromIndex..mToIndex and redraw inside
 * beginDraw/endDraw batches on the shared drawer. Transitions queue path, fade and static
 * background targets on mAnimator and then play it. Step counters, the sound button and the focus
 * flags are static, so every menu instance shares them.
 */
package Menus.Menus.Templates;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.CutRadioButton;
import Menus.Buttons.Implementations.ProjectButtons.ImageToggleButton;
import Menus.Buttons.Implementations.ProjectButtons.OnOffRadioButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.Implementations.CustomTopMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.SharedState;
import unnamed.BdXlet;
import unnamed.PathAnimation;
import unnamed.FontManager;
import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.FadeAnimation;
import unnamed.ImageRegion;
import unnamed.MenuUtils;
import unnamed.MenusAudioManager;
import unnamed.TextSelection;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.ScreenUtil;
import unnamed.FloatPoint;
import unnamed.Logger;
import unnamed.ClickTarget;
import unnamed.AppStateStore;

/**
 * Subclasses supply the buttons and may override the empty hooks (selection animation, mouse
 * handling, template-specific init). Several methods cast mParentMenu, and sometimes the
 * grandparent, to CustomTemplateMenu or CustomTopMenu, so the menu tree must be built from those
 * types.
 */
public abstract class CustomTemplateMenu extends BaseMenu implements BookmarkMenuListener {
   
   /**
    * Used only at menuLevel 2: the menu's x origin is the parent's origin x plus the parent
    * background width minus this value. With the default 90 and a delta of -10, arrows and buttons
    * shift 90/2 - 10 = 35 px to the right.
    */
   public int SECOND_LEVEL_SUBMENU_DELTA_WIDTH = 90;
   public int SECOND_LEVEL_SUBMENU_BTNS_DELTA_X = -10;
   /**
    * When true, a level-1 menu is positioned relative to the parent's first button position rather
    * than the parent's selected button.
    */
   public static boolean EnableTopMenuShuffle = true;
   
   /**
    * When true, navigation wraps at both ends and both arrows are drawn whenever not all buttons
    * fit in the window.
    */
   public boolean EnableMenuLooping;
   public static final Rectangle VerticalBarRectangle = new Rectangle(110, 0, 622, 1080);
   public static final Rectangle VerticalBAR_MENUPosition_Rectangle = new Rectangle(110, 82, 622, 804);
   public Point[] HorizontalLines;
   /**
    * Top-left corner where DrawLastFlorishStep paints the final FlorishSet frame.
    */
   public Rectangle mSelectorRectangle;
   public int mArrow_AwayFrom_Buttons;
   public float[] mScale_Of_Position;
   public int FlorishAwayFromButton;
   public int mArrowAwayFromButton;
   public static final float ZOOM_LEVEL_MAX = 1.0F;
   public static final float ZOOM_LEVEL_MIN = 0.2F;
   public static final float ALPHA_MAX = 1.0F;
   public static final float ALPHA_MIN = 5.0E-7F;
   /**
    * These constants equal the literal values used elsewhere: 20 and 3 are the arguments every
    * caller passes to calculateNumOfSteps, and 2.0 is the multiplier in UpdateAnimationParameters.
    */
   public static final float BEST_ANIMATION_STEPS_COUNT = 20.0F;
   public static final float MIN_ANIMATION_STEPS_COUNT = 3.0F;
   public static final double BEST_ANIMATION_STEPS_DIFF = 2.0D;
   /**
    * These static step counters are shared by every menu and recomputed by
    * UpdateAnimationParameters from MenuProperties.mAnimationMeter. mUpDownStepsCount paces
    * DoTitleEffect and LeftRightAnimation.
    */
   public static double mAnimationStepsCount;
   public static int mTotalAnimationStepsCount;
   public static double mAnimationStepsDiff;
   public static final float RIGHT_HALF_DISPLACEMENT_FACTOR = 1.0F;
   public static int BEST_UP_DOWN_STEP_COUNT;
   public static int mUpDownStepsCount;
   public static final float BEST_SCROLL_EFFECT_STEP_AO_COUNT = 10.0F;
   public static final float BEST_SCROLL_EFFECT_STEP_PU_COUNT = 6.0F;
   public static final float BEST_TOPMENU_INTRO_EFFECT_STEP_COUNT = 15.0F;
   /**
    * Set by CanDrawAllButtons. It is true when the new selection lies outside the visible window,
    * so the window must be recomputed and all visible buttons redrawn, not only the previous and
    * current ones.
    */
   public boolean mDrawAllButton;
   /**
    * Index of the last visible button, computed as (mFromIndex + showable - 1) % mNumberOfButtons.
    * It can wrap below mFromIndex: from 8 with 4 shown out of 10 gives 1.
    */
   public int mToIndex;
   /**
    * Pixels added between consecutive buttons in the width, height and position sums. The
    * constructor sets -15, so adjacent buttons overlap by 15 px.
    */
   public int mSpaceBetweenButtons;
   public int mSpaceAfterTitle;
   public double[] mAnimationStepsX;
   public double[] mAnimationStepsY;
   public double[] mZoomingSteps;
   public double[] mArrowsZoomingSteps;
   public double[] mAlphaSteps;
   public double[] mAnimationMultipliers;
   public Point[] mEffectStartPt;
   public Point[] mEffectEndPt;
   public Point mTitleEffectStartPt;
   public Point mTitleEffectEndPt;
   public double mTitleAnimationStepX;
   public double mTitleAnimationStepY;
   public Point mUpArrEffectStartPt;
   public Point mUpArrEffectEndPt;
   public double mUpArrAnimationStepX;
   public double mUpArrAnimationStepY;
   public Point mDownArrEffectStartPt;
   public Point mDownArrEffectEndPt;
   public double mDownArrAnimationStepX;
   public double mDownArrAnimationStepY;
   public float mStartZoomLevel;
   public float mEndZoomLevel;
   public float mArrowsStartZoomLevel;
   public float mArrowsEndZoomLevel;
   public float mStartAlpha;
   public float mEndAlpha;
   /**
    * CalculatePosition fills these in place, relative to the menu's resting position. Drawing adds
    * mMenuPosition as a temporary offset during drop and rise moves.
    */
   public Point mFirstButtonPosition;
   public Point mLastButtonPosition;
   public Point mUpperArrowPosition;
   public Point mDownArrowPosition;
   public Point mMenuTitlePosition;
   public int mDownArrowPositionConstant;
   /**
    * Static and replaced by every constructor, so all menus draw the same sound button instance,
    * the one built by the most recently constructed menu.
    */
   public static ImageToggleButton mSoundButton;
   public ImageButton mCloseButton;
   /**
    * Focus flags shared by all menus; OnStart clears them through ResetCloseButton and
    * ResetSoundButton.
    */
   public static boolean mSoundButtonHasFocus;
   public static boolean mCloseButtonHasFocus;
   public static boolean mCloseButtonHadFocusBeforeSound;
   public Point mCloseButtonPoint;
   /**
    * DrawAOTitle draws this at most once while BaseMenu.mAOTitleShown is false.
    */
   public static ImageButton mAOTitleButton;
   /**
    * Depth in the menu tree. 0, 1 and 2 choose different positioning, animation and font paths;
    * other values fall through most of those branches. Defaults to 1.
    */
   public int menuLevel;
   /**
    * Fixed at 0 in the constructor; it is subtracted from the vertical distance used by the drop
    * and rise moves.
    */
   final public int SecondTierDroppingDelta;
   public ImageButton mMenuBG;
   public ImageButton mLegandButton;
   public Point mLegandPosition;
   public int mTierPosition;
   /**
    * Extra vertical space added in CenterButtonsInY before the free space is halved. A value of 20
    * moves the button column down by 10 px.
    */
   public int mDeltaButtonPositionInY;
   public int mFirstButtonPositionIn_X;
   public boolean mCenterButtons;
   public ImageButton selectorButton;
   /**
    * Offset from the selected button's left edge and vertical middle to the selector. The
    * constructor sets x to minus (selector width + 10), so the selector ends 10 px left of the
    * button.
    */
   public Point SelectorPositionDelta;
   /**
    * A child clears this while it adds the parent menu as a static background, so the parent's
    * selector is left out of that snapshot.
    */
   public boolean mDrawSelector;
   /**
    * Fade level given to every button by setButtonsFadeOnSelection; at menuLevel 0 it is forced to
    * 1.
    */
   public float NormalFadeLevel;
   /**
    * Static, true by default. Selected buttons, and the parent buttons that opened a child, are
    * then put in state 2 instead of state 1, and DrawButtonState redraws the whole window instead
    * of flashing.
    */
   public static boolean ActivateFontPermenant;
   public static boolean bOnOkFlash;
   /**
    * When false, AdjustFromIndex keeps the current mFromIndex and recomputes only mToIndex.
    * OnStart turns it off for start types 0 and 3 and turns it back on at the end.
    */
   public boolean EnableUpdatingmFromIndex;
   /**
    * Legend marker is drawn only when this is true, the legend button exists and menuLevel is 1
    * (see canDrawLegandArrow).
    */
   public boolean drawLegendArrow;
   public int FirstBufferedPositionY;
   public int SecondBufferedPositionY;
   public Rectangle SrcRectangle;
   public Rectangle DestinationRectangle;
   /**
    * While true, DrawUpperArrow and DrawDownArrow reset their shown flags in the non-looping case,
    * so an arrow is drawn again even if it is already marked shown.
    */
   private boolean ForceDrawingArrows;
   /**
    * Shared by all menus, so only one in-button animation thread exists at a time.
    * StopAnimationInsideButton clears the flag and joins the thread.
    */
   public volatile static boolean mDoAnimate = false;
   public static Thread mAnimationThread = null;
   
   /**
    * The order matters: the Points and the arrow, background and selector images must exist before
    * anything is positioned. SelectorPositionDelta is derived from the selector image width, so it
    * must be set after the selector is built.
    */
   public CustomTemplateMenu() {
      this.mArrow_AwayFrom_Buttons = 50;
      this.FlorishAwayFromButton = 10;
      this.mArrowAwayFromButton = 50;
      this.mAnimationStepsX = null;
      this.mAnimationStepsY = null;
      this.mZoomingSteps = null;
      this.mArrowsZoomingSteps = null;
      this.mAlphaSteps = null;
      this.mEffectStartPt = null;
      this.mEffectEndPt = null;
      this.mTitleEffectStartPt = null;
      this.mTitleEffectEndPt = null;
      this.mTitleAnimationStepX = 0.0D;
      this.mTitleAnimationStepY = 0.0D;
      this.mUpArrEffectStartPt = null;
      this.mUpArrEffectEndPt = null;
      this.mUpArrAnimationStepX = 0.0D;
      this.mUpArrAnimationStepY = 0.0D;
      this.mDownArrEffectStartPt = null;
      this.mDownArrEffectEndPt = null;
      this.mDownArrAnimationStepX = 0.0D;
      this.mDownArrAnimationStepY = 0.0D;
      this.mStartZoomLevel = 0.0F;
      this.mEndZoomLevel = 0.0F;
      this.mArrowsStartZoomLevel = 0.0F;
      this.mArrowsEndZoomLevel = 0.0F;
      this.mStartAlpha = 0.0F;
      this.mEndAlpha = 0.0F;
      this.mFirstButtonPosition = null;
      this.mLastButtonPosition = null;
      this.mUpperArrowPosition = null;
      this.mDownArrowPosition = null;
      this.mMenuTitlePosition = null;
      this.mDownArrowPositionConstant = 721;
      this.mCloseButton = null;
      this.mCloseButtonPoint = null;
      this.SECOND_LEVEL_SUBMENU_DELTA_WIDTH = 90;
      this.SECOND_LEVEL_SUBMENU_BTNS_DELTA_X = -10;
      this.mDrawSelector = true;
      this.EnableUpdatingmFromIndex = true;
      this.drawLegendArrow = false;
      this.SecondTierDroppingDelta = 0;
      this.FirstBufferedPositionY = 100;
      this.SecondBufferedPositionY = 700;
      this.SrcRectangle = null;
      this.DestinationRectangle = null;
      this.mToIndex = 0;
      this.mDrawAllButton = false;
      this.mSpaceBetweenButtons = 0;
      this.mSpaceAfterTitle = 0;
      this.EnableMenuLooping=false;
      this.mSelectorRectangle = null;
      this.menuLevel = 1;
      this.mFromIndex = 0;
      this.HIGHLIGHTED_SCALE = 1.0F;
      this.NORMAL_SCALE = 1.0F;
      this.NormalFadeLevel = 1.0F;
      // These Points are later changed in place by CalculatePosition rather than replaced, except
      // the first and last button positions, which calculateButtonsPosition replaces with copies.
      this.mMenuTitlePosition = new Point();
      this.mUpperArrowPosition = new Point();
      this.mFirstButtonPosition = new Point();
      this.mLastButtonPosition = new Point();
      this.mDownArrowPosition = new Point();
      this.mSelectorRectangle = new Rectangle();
      this.mUpArrow = new ImageButton(MenuAssets.upArrow, 0.0F, 0.5F);
      this.mDownArrow = new ImageButton(MenuAssets.downArrow, 0.0F, 0.5F);
      // The legend button is created only when its asset is present. Every later use goes through
      // a null check or canDrawLegandArrow.
      if (MenuAssets.menuSlotAp != null) {
          this.mLegandButton = new ImageButton(MenuAssets.menuSlotAp, 0.0f, 0.5F);
       }
       this.mLegandPosition = new Point();
       this.mMenuBG = (ImageButton)new ImageButton(MenuAssets.tier2Underlay, 0.0F, 0.0F);
       this.mBGPosition = (new Point(0, 0));
       this.mSpaceBetweenButtons = -15;
       this.mSpaceAfterTitle = 0;
       this.mTierPosition = 850;
       this.mDeltaButtonPositionInY = 0;
       this.mFirstButtonPositionIn_X = 300;
       this.selectorButton =  (ImageButton)new ImageButton(MenuAssets.submenuIndicator, 0.0F, 0.5F);
       if(this.selectorButton!=null)
       {
           // Normal and selected images are the same indicator; only the activated state (2) uses
           // a different image, which dropToParentPosition switches to.
           selectorButton.setImages(MenuAssets.submenuIndicator, MenuAssets.submenuIndicator, MenuAssets.activeStream);
           this.SelectorPositionDelta = new Point(-selectorButton.getWidth()-10, 7);
       }
      // x is overwritten by CalculatePosition for levels 1 and 2; y is kept and drives the
      // vertical layout and getMenuRectangle.
      this.mMenuOriginalPosition = new Point(143, 366);
      this.mMenuPosition = new Point(0, 0);
      this.mBGPosition = new Point();
      this.HorizontalLines = new Point[2];
      int infoStringInt;
      for(infoStringInt = 0; infoStringInt < 2; ++infoStringInt) {
         this.HorizontalLines[infoStringInt] = new Point();
      }
      // The sound button starts in the on state exactly when MenusAudioManager says menu audio
      // should play. Its ID -16 is one of the two IDs DrawSelection refuses to mark.
      mSoundButton = new ImageToggleButton(MenuAssets.soundOnNormalA, 2019, (byte)0);
      mSoundButton.SetIsOn(MenusAudioManager.shouldPlayMenuAudio());
      mSoundButton.SetButtonState((byte)0);
      mSoundButton.setID((byte)-16);
      // The close button gets ID -9, the other ID skipped by DrawSelection. It is drawn only in PU
      // mode (see DrawCloseButton).
      this.mCloseButton = new ImageButton(MenuAssets.transientSlotA, (byte)-9, 0.0F, 0.5F);
      this.mCloseButton.setImages(MenuAssets.transientSlotA, MenuAssets.transientSlotB, MenuAssets.transientSlotC);
      this.mCloseButton.SetButtonState((byte)0);
      this.mCloseButtonPoint = new Point();
      this.mCenterButtons = false;
   }
   /**
    * Routes each notification id to a navigation, confirm, exit or mouse handler. Id 39 confirms
    * only when the selected button's target type is 1. Ids 4000 and 4001 require a Point param,
    * since it is cast without a check. Unknown ids do nothing, and every id returns true.
    */
   public boolean receive(int msgId, Object param) {
       switch (msgId) {
           case 38: {
               this.GoLeftOrRight(true);
               break;
           }
           case 40: {
               this.GoLeftOrRight(false);
               break;
           }
           case 39: {
               if (this.buttonList[this.mSelectedButton].getTargetType() == 1) {
                   this.OnOK();
                   break;
               }
               break;
           }
           case 10: {
               this.OnOK();
               break;
           }
           case 37: {
               // The in-button animation thread is stopped and joined before the exit animation
               // starts drawing.
               this.StopAnimationInsideButton(this.mSelectedButton);
               this.onExit();
               break;
           }
           case 1101: {
               this.ExitPU();
               break;
           }
           case 4001: {
               final Point sentPosition = (Point) param;
               this.onMouseClick(sentPosition);
               break;
           }
           case 4000: {
               final Point sentPosition = (Point) param;
               this.OnMouseMove(sentPosition);
           }
       }
       return true;
      
   }
   /**
    * Remembers the selected button ID and the visible window so they can be restored later;
    * OnStartDraw consumes LastSelectedBtnID. For menu 12 the state is redirected to menu 3, which
    * also receives the remembered selection. Any other menu records itself.
    */
   public void OnOkTargetPL(String launchStringArg) {
      super.OnOkTargetPL(launchStringArg);
      this.LastSelectedBtnID = this.buttonList[this.mSelectedButton].getID();
      this.LastFromIndex = this.mFromIndex;
      this.LastToIndex = this.mToIndex;
      if (this.mMenuID == 12) {
         MenuProperties.mMenuBeforePU = 3;
         AppStateStore.getInstance().setCurrentMenu(3);
         MenuRegistry.menus[3].setSelectedBtnByID(this.LastSelectedBtnID);
         MenuRegistry.menus[3].LastSelectedBtnID = this.LastSelectedBtnID;
      } else {
         MenuProperties.mMenuBeforePU = this.mMenuID;
         AppStateStore.getInstance().setCurrentMenu(this.mMenuID);
      }

   }
   /**
    * Both branches dispatch the same notification. A disabled radio button is first selected
    * within the visible range mFromIndex..mToIndex inside a single draw batch, so the change
    * appears in one frame.
    */
   public void OnOkRadioTarget(BaseRadioButton rbtnLauncher) {
      if (rbtnLauncher.getIsEnabled()) {
          NotificationController.getInstance().dispatchMessage(rbtnLauncher.getTargetNotificationStruct());
      } else {
         this.mDrawer.beginDraw();
         rbtnLauncher.getRadioButtonGroup().selectButtonInRange(rbtnLauncher, true, this.mFromIndex, this.mToIndex, this.mDrawer);
         this.mDrawer.endDraw();
         NotificationController.getInstance().dispatchMessage(rbtnLauncher.getTargetNotificationStruct());
      }

   }
   /**
    * Only a level-1 confirm on a button of target type 1 turns the legend marker on, before the
    * base class handles the confirm.
    */
   public void OnOK() {
      if (this.menuLevel == 1 && this.buttonList[this.mSelectedButton].getTargetType() == 1) {
         this.drawLegendArrow = true;
      }

      super.OnOK();
   }
   /**
    * Stops the selection animation (a no-op hook unless overridden), then paints the last
    * FlorishSet frame at full opacity at the selector rectangle.
    */
   public void DrawLastFlorishStep() {
      this.StopSelectionAnimation();
      this.mDrawer.beginDraw();
      this.mDrawer.drawImage(this.FlorishSet[this.FlorishSet.length - 1], this.mSelectorRectangle.x, this.mSelectorRectangle.y, 1.0F);
      this.mDrawer.endDraw();
   }
   /**
    * Unregistering first stops further notifications reaching this menu during its exit animation.
    * The parent is then told, by a menu event carrying this menu's parent button ID, which button
    * opened it.
    */
   public void onExit(boolean playSound) {
      if (playSound) {
         this.PlayExitSound();
      }

      NotificationController.getInstance().unregister(this);
      this.setExitDirection();
      MenuUtils.postMenuEvent(this.getParent().mMenuID, 0, this.mParentButtonID);
   }
   public void initWARTemplateMenuSpecificVars() {
   }
 
   /**
    * Must run after mNumberOfButtons is known, because initInOutEffectVars sizes all per-button
    * arrays from it. The template-specific hook runs only when the menu template is 2.
    */
   public void init() {
      if (MenuProperties.getMenuTemplate() == 2) {
         this.initWARTemplateMenuSpecificVars();
      }

      this.initInOutEffectVars();
      this.SetButtonFonts();
   }
   /**
    * Reallocates mButtonPosition, so any earlier positions are lost and CalculatePosition must run
    * before the next draw. Every per-button array is indexed by button index, not by window slot.
    */
   public void initInOutEffectVars() {
      this.mButtonPosition = new Point[this.mNumberOfButtons];
      this.mScale_Of_Position = new float[this.mNumberOfButtons];
      this.mAnimationStepsX = new double[this.mNumberOfButtons];
      this.mAnimationStepsY = new double[this.mNumberOfButtons];
      this.mZoomingSteps = new double[this.mNumberOfButtons];
      this.mArrowsZoomingSteps = new double[this.mNumberOfButtons];
      this.mAlphaSteps = new double[this.mNumberOfButtons];
      this.mEffectStartPt = new Point[this.mNumberOfButtons];
      this.mEffectEndPt = new Point[this.mNumberOfButtons];
      this.mAnimationMultipliers = new double[this.mNumberOfButtons];
      this.mTitleEffectStartPt = new Point();
      this.mTitleEffectEndPt = new Point();
      this.mUpArrEffectStartPt = new Point();
      this.mUpArrEffectEndPt = new Point();
      this.mDownArrEffectStartPt = new Point();
      this.mDownArrEffectEndPt = new Point();

      for(int i = 0; i < this.mNumberOfButtons; ++i) {
         this.mButtonPosition[i] = new Point();
         this.mScale_Of_Position[i] = 1.0F;
         this.mEffectStartPt[i] = new Point();
         this.mEffectEndPt[i] = new Point();
      }

   }  
   /**
    * After the base selection, the visible window is re-derived so the new selection falls inside
    * it.
    */
   public void setSelectedBtnByIndex(int selectedIndex, boolean drawButtonState) {
      super.setSelectedBtnByIndex(selectedIndex, drawButtonState);
      this.AdjustFromIndex();
   }
   /**
    * Requires the title button to exist and the menu not to be in the PU menu. Setting
    * mAOTitleShown makes later calls from any menu skip the draw.
    */
   public void DrawAOTitle() {
      if (mAOTitleButton != null) {
         if (!MenuProperties.GetIsInPUMenu() && !BaseMenu.mAOTitleShown) {
            mAOTitleButton.Draw(MenuProperties.AOTitlePosition, this.mDrawer);
            mAOTitleButton.getRectangle();
            BaseMenu.mAOTitleShown = true;
         }
      }

   }
   /**
    * Buffering wraps the whole intro, so buttons buffer only while they animate. Without
    * Menu_Transition the menu is drawn once, statically, in one batch.
    */
   public void buttonsIntroAnimation(boolean fromParent) {
      this.EnableButtonBuffering(true);
      if (MenuProperties.Menu_Transition) {
         this.buttonsInOutEffect(true, fromParent);
      } else {
         this.mDrawer.beginDraw();
         this.DrawWithoutAnimation();
         this.mDrawer.endDraw();
      }

      this.EnableButtonBuffering(false);
   }
   public void GoToChildAnimation() {
   }
   /**
    * Slides the menu from its resting place down to the parent's vertical origin. With a parent y
    * of 500 and an own y of 366, the target offset is 134 px. Steps are halved at graphicsLevel 1.
    * mMenuPosition is set to the target afterwards, so later draws keep the dropped offset.
    */
   private void dropToParentPosition() {
      Point fromPt = null;
      Point toPt = null;
      int numSteps = (int)this.calculateNumOfSteps(20.0F, 3.0F);
      if (AppStateStore.graphicsLevel == 1) {
         numSteps /= 2;
      }

      fromPt = new Point(0, 0);
      toPt = new Point(0, this.mParentMenu.getMenuOriginalPosition().y - this.getMenuOriginalPosition().y - this.SecondTierDroppingDelta);
      if (this.selectorButton != null) {
         this.selectorButton.SetButtonState((byte)2);
      }

      this.mAnimator.reset();
      this.MoveMenuRelativeToOriginal(0, 0, fromPt.y, toPt.y, 0, numSteps);
      MenuProperties.getInstance().UpdateBGOnJava();
      this.AddSkinAsBG();
      this.mAnimator.setFrameDelay(20L);
      this.mAnimator.play(SharedState.counterA);
      this.mMenuPosition = new Point(toPt);
      this.mDrawer.beginDraw();
      this.DrawLegendArrow();
      this.mDrawer.endDraw();
   }
   /**
    * Requires the parent to be a CustomTopMenu, or the cast throws ClassCastException.
    */
   private void dropParentMenu() {
      ((CustomTopMenu)this.getParent()).dropMenuAnimation();
   }
   /**
    * Clears the background, visible buttons and arrows; with useClearRect the cleared areas are
    * repainted with skin and backgrounds by ClearRect.
    */
   public void ClearMenu(boolean useClearRect) {
      this.clearMenuBG();
      this.clearMenuButtons(useClearRect);
      this.ClearArrows(useClearRect);
   }
   /**
    * The in-button animation is stopped first so its thread does not draw over the exit animation.
    */
   public void buttonsExitAnimation(boolean movingUp) {
      this.StopAnimationInsideButton(this.mSelectedButton);
      this.EnableButtonBuffering(true);
      
      if (MenuProperties.Menu_Transition) {
         this.buttonsInOutEffect(false, movingUp);
      } else {
         this.mDrawer.beginDraw();
         this.ClearMenu(false);
         this.mDrawer.endDraw();
      }

      this.EnableButtonBuffering(false);
   }
   /**
    * Does nothing unless both Menu_Transition and ButtonProperties.BufferEnabled are set. It
    * toggles buffering on every button, not only the visible ones, and asks the JVM for a garbage
    * collection right after buffering is turned off.
    */
   public void EnableButtonBuffering(boolean Enable) {
      if (MenuProperties.Menu_Transition) {
         if (ButtonProperties.BufferEnabled) {
            for(int i = 0; i < this.mNumberOfButtons; ++i) {
               if (Enable) {
                  this.buttonList[i].EnableBuffering();
               } else {
                  this.buttonList[i].DisableBuffering();
               }
            }

            if (!Enable) {
               System.gc();
            }

         }
      }
   }
   /**
    * Places the window so the selection is visible and the window never runs past the end. For 10
    * buttons with 4 shown: selected 8 gives over = 8 + 4 - 10 = 2, so from 6 (window 6..9);
    * selected 5 gives over = -1, so from 5; selected 2 gives from 0.
    */
   public void AfterLoad() {
      if (this.mSelectedButton >= this.mNumberOfShowableButtons) {
         int over = this.mSelectedButton + this.mNumberOfShowableButtons - this.mNumberOfButtons;
         if (over > 0) {
            this.mFromIndex = this.mSelectedButton - over;
         } else {
            this.mFromIndex = this.mSelectedButton;
         }
      } else {
         this.mFromIndex = 0;
      }
   }
   /**
    * Same window rule as AfterLoad, but mFromIndex is changed only when updating is enabled.
    * mToIndex is always recomputed, and the modulo lets it wrap: from 6 with 4 of 10 shown gives
    * 9.
    */
   public void AdjustFromIndex() {
      if (this.EnableUpdatingmFromIndex) {
         if (this.mSelectedButton >= this.mNumberOfShowableButtons) {
            int over = this.mSelectedButton + this.mNumberOfShowableButtons - this.mNumberOfButtons;
            if (over > 0) {
               this.mFromIndex = this.mSelectedButton - over;
            } else {
               this.mFromIndex = this.mSelectedButton;
            }
         } else {
            this.mFromIndex = 0;
         }
      }

      this.mToIndex = (this.mFromIndex + this.mNumberOfShowableButtons - 1) % this.mNumberOfButtons;
   }
   /**
    * Restores full opacity on the background, all buttons and both arrows.
    */
   public void resetButtonsFade() {
      this.setMenuFade(1.0F);
   }
   /**
    * Applies one alpha to every button in buttonList, not only the visible window, plus the
    * background and arrows. Null parts are skipped.
    */
   public void setMenuFade(float alphaLevel) {
      if (this.mMenuBG != null) {
         this.mMenuBG.setFadeLevel(alphaLevel);
      }

      if (this.buttonList != null) {
         for(int i = 0; i < this.buttonList.length; ++i) {
            this.buttonList[i].setFadeLevel(alphaLevel);
         }
      }

      if (this.mUpArrow != null) {
         this.mUpArrow.setFadeLevel(alphaLevel);
      }

      if (this.mDownArrow != null) {
         this.mDownArrow.setFadeLevel(alphaLevel);
      }

   }
   /**
    * Resets the stored clear rectangle of each part, with the same null checks as setMenuFade.
    */
   public void resetButtonsRect() {
      if (this.mMenuBG != null) {
         this.mMenuBG.resetClearRect();
      }

      if (this.buttonList != null) {
         for(int i = 0; i < this.buttonList.length; ++i) {
            this.buttonList[i].resetClearRect();
         }
      }

      if (this.mUpArrow != null) {
         this.mUpArrow.resetClearRect();
      }

      if (this.mDownArrow != null) {
         this.mDownArrow.resetClearRect();
      }

   }
   /**
    * The order matters. Fades and focus are reset, the window is fixed (frozen for start types 0
    * and 3), positions are computed and the offset is zeroed before the base OnStart draws.
    * Updating is re-enabled only afterwards. The parent's flag, cleared for types 0 and 3, is not
    * restored here.
    */
   public void OnStart(StartState params) {
	  if (this.selectorButton != null) {
         this.selectorButton.SetButtonState((byte)1);
      }
      this.resetButtonsFade();
      this.setButtonsFadeOnSelection();
      this.ResetCloseButton();
      this.ResetSoundButton();
      mCloseButtonHadFocusBeforeSound = false;
      if (params.type == 0 || params.type == 3) {
         this.EnableUpdatingmFromIndex = false;

         if(this.getParent()!=null) {
            ((CustomTemplateMenu)this.getParent()).EnableUpdatingmFromIndex = false;
        }
      } else {
         this.EnableUpdatingmFromIndex = true;
      }

      this.AdjustFromIndex();
      
      this.CalculatePosition();

       this.setMenuPosition(0,0);

      super.OnStart(params);
      this.EnableUpdatingmFromIndex = true;
   }
   /**
    * Top-level menus always use full opacity; the two trailing 1.0 arguments are passed unchanged
    * to every button.
    */
   public void setButtonsFadeOnSelection() {
      if (this.menuLevel == 0) {
         this.NormalFadeLevel = 1.0F;
      }

      for(int i = 0; i < this.buttonList.length; ++i) {
         this.buttonList[i].setFade(this.NormalFadeLevel, 1.0F, 1.0F);
      }

   }
   /**
    * Selects the button the parent asked for, then plays the intro without the legend marker.
    */
   public void OnStartFromParent(StartState params) {
	this.drawLegendArrow = false;
    this.setSelectedBtnByID(params.buttonId);
    this.buttonsIntroAnimation(false);
   }
   /**
    * ForceDrawingArrows is true only for the duration of setSelectedBtnByID, so arrow drawing
    * reached from that call redraws arrows even when marked shown. The redraw then sets the
    * selected button to state 1 and repaints buttons, arrows and selector in one batch.
    */
   public void OnStartFromChild(StartState params) {
	  this.ForceDrawingArrows = true;
      this.drawLegendArrow = false;
      this.setSelectedBtnByID(params.buttonId);
      this.ForceDrawingArrows = false;
      this.mDrawer.beginDraw();
      this.buttonList[this.mSelectedButton].SetButtonState((byte)1);
      this.clearMenuButtons(true);
      this.ClearArrows(true);
      this.DrawMenuButtons(true);
      this.DrawUpperArrow(1.0F);
      this.DrawDownArrow(1.0F);
      this.DrawSelection(false, true);
      this.mDrawer.endDraw();
   }
   /**
    * Reverse of dropToParentPosition. The menu is first placed at the dropped offset and the
    * parent is faded to 0. The legend area is repainted, then the menu slides back to offset 0.
    * drawLegendArrow is true only while that slide runs.
    */
   private void riseToOriginalPosition() {
      Point fromPt = null;
      Point toPt = null;
      int numSteps = (int)this.calculateNumOfSteps(20.0F, 3.0F);
      if (AppStateStore.graphicsLevel == 1) {
         numSteps /= 2;
      }

       fromPt = new Point(0,this.mParentMenu.getMenuOriginalPosition().y - this.getMenuOriginalPosition().y - this.SecondTierDroppingDelta);
       this.setMenuPosition(fromPt.x,fromPt.y);
      
      toPt = new Point(0,0);
      this.drawLegendArrow = true;
      ((CustomTemplateMenu)this.mParentMenu).setMenuFade(0.0F);
      this.mDrawer.beginDraw();
      if (this.mLegandButton != null)
         this.ClearRect(this.mLegandButton.getDrawnRect());
      this.mDrawer.endDraw();
      if (this.selectorButton != null) {
         this.selectorButton.SetButtonState((byte)1);
      }
      
      this.mAnimator.reset();
      this.MoveMenuRelativeToOriginal(0, 0, fromPt.y, toPt.y, 0, numSteps);
      MenuProperties.getInstance().UpdateBGOnJava();
      this.AddSkinAsBG();
      this.mAnimator.setFrameDelay(20L);
      this.mAnimator.play(SharedState.counterA);
      this.setMenuPosition(toPt.x,toPt.y);
      this.drawLegendArrow = false;
      
   }
   /**
    * The sound button is hidden in PU mode, while the close button is drawn only in PU mode.
    */
   public boolean isSoundButtonVisible() {
      return !MenuProperties.GetIsInPUMode();
   }
   /**
    * Repaints the skin before the sound button, which sits at fixed screen coordinates.
    */
   public void DrawSoundButton() {
	   if (this.isSoundButtonVisible()) {
         this.mDrawer.beginDraw();
         this.DrawSkin();
         mSoundButton.Draw(1694, 838, this.mDrawer);
         this.mDrawer.endDraw();
      }

   }
   public void DrawCloseButton() {
      if (MenuProperties.GetIsInPUMode()) {
         this.mCloseButton.Draw(this.mCloseButtonPoint.x, this.mCloseButtonPoint.y, this.mDrawer);
      }

   }
   /**
    * Selection priority is the explicit button ID in params, then a remembered LastSelectedBtnID,
    * which is consumed and reset to -1, then the current index. The ancestor chain is then marked,
    * this menu is drawn, and the parent and grandparent are re-laid out and redrawn. The selector
    * is drawn last, in its own batch.
    */
   public void OnStartDraw(StartState params) {
      this.drawLegendArrow = false;
      this.DrawSoundButton();
      if (this.getParent() == null || this.getParent().mMenuID == 0) {
         this.mDrawer.beginDraw();
         this.DrawCloseButton();
         this.mDrawer.endDraw();
      }
	  if (params.buttonId != -1) {
         this.setSelectedBtnByID(params.buttonId);
      } else if (this.LastSelectedBtnID != -1) {
         this.setSelectedBtnByID(this.LastSelectedBtnID);
         this.AfterLoad();
         this.CalculatePosition();
         this.LastSelectedBtnID = -1;
      }
      else
      {
          this.setSelectedBtnByIndex(this.mSelectedButton, true);
      }
     
      this.mDrawer.beginDraw();
      this.DrawAOTitle();
      this.setMenuPosition(0,0);
      BaseMenu parent = this.mParentMenu;
      BaseMenu child = this;
      // Walks up to the root. Each ancestor selects the button that opened the menu below it and
      // shows it in state 2 or 1, depending on ActivateFontPermenant.
      while(parent != null) {
         parent.setSelectedBtnByID(child.mParentButtonID);
         CustomTemplateMenu parentCast = (CustomTemplateMenu)parent;
         if (ActivateFontPermenant) {
            parentCast.getBtnByID(child.mParentButtonID).SetButtonState((byte)2);
         } else {
            parentCast.getBtnByID(child.mParentButtonID).SetButtonState((byte)1);
         }

         child = parent;
         parent = parent.getParent();
      }
      this.CalculatePosition();
      this.DrawWithoutAnimation();
      // The direct parent is recomputed and repainted after this menu so its highlighted button
      // matches. The grandparent is also repainted unless the parent is top level.
      if (this.getParent() != null) {
         CustomTemplateMenu parentCast = (CustomTemplateMenu)this.getParent();
         Button gpChild = parentCast.getBtnByID(this.mParentButtonID);
         parentCast.setSelectedBtnByID(this.mParentButtonID);
         if (ActivateFontPermenant) {
            gpChild.SetButtonState((byte)2);
         } else {
            gpChild.SetButtonState((byte)1);
         }
         parentCast.AfterLoad();
         this.calculateFromIndex();
         parentCast.CalculatePosition();
         parentCast.resetButtonsFade();
         parentCast.DrawWithoutAnimation();
         if (parentCast.menuLevel != 0) {
            parentCast.mParentMenu.CalculatePosition();
            parentCast.mParentMenu.DrawWithoutAnimation();
         }
      }

      this.mDrawer.endDraw();
      if (this.menuLevel != 0 && this.selectorButton != null) {
         this.mDrawer.beginDraw();
         this.DrawSelection(false, true);
         this.mDrawer.endDraw();
      }

   }
   /**
    * Draws the divider image at full opacity at the given top-left point; the caller must be
    * inside a draw batch.
    */
   public void DrawHorizontalDivider(int x, int y) {
      this.mDrawer.drawImage(MenuAssets.optionSelectTop, x, y, 1.0F);
   }
   /**
    * These hooks are empty here. DrawLastFlorishStep and ExitPU both call StopSelectionAnimation,
    * so an override affects both.
    */
   public void ExitSelectionAnimation() {
   }
   public void StartSelectionAnimation() {
   }
   public void StopSelectionAnimation() {
   }
   /**
    * Clearing both shown flags makes DrawUpperArrow and DrawDownArrow draw any arrow whose
    * condition holds, instead of skipping it as already shown.
    */
   public void DrawWithoutAnimation() {
      this.resetButtonsFade();
      this.mbUpArrowShown =  this.mbDownArrowShown = false;
      this.DrawWithoutAnimation(true, true);
      
   }
   
   /**
    * Draw order is background, up arrow, buttons, down arrow and legend, so later items paint over
    * earlier ones.
    */
   public void DrawWithoutAnimation(boolean addSkin, boolean drawMenuBG) {

	  if (drawMenuBG) {
         this.DrawMenuBG(addSkin);
      }

      this.DrawUpperArrow(1.0F);
      this.DrawMenuButtons(true);
      this.DrawDownArrow(1.0F);
      this.DrawLegendArrow();
   }
   /**
    * The legend is placed at the horizontal middle of the screen-wide menu band and at its bottom
    * edge. This replaces the position set by calculateArrowLegandPosition.
    */
   public void DrawLegendArrow() {   
      if (this.canDrawLegandArrow()) {
         Rectangle r = this.getMenuRectangle();
          this.mLegandPosition = new Point(r.width / 2, r.y + r.height);
          this.mLegandButton.Draw(this.mLegandPosition.x, this.mLegandPosition.y, this.mDrawer);
      }
   }
   /**
    * The background's resting position is shifted by the current menu offset, so drop and rise
    * moves carry it along.
    */
   public void DrawMenuBG(boolean addSkinAsBG) {
      if (this.mMenuBG != null) {
         this.mMenuBG.Draw(this.mBGPosition.x+this.mMenuPosition.x, this.mBGPosition.y+this.mMenuPosition.y, this.mDrawer);
      }
      
   }
   /**
    * Requires mMenuBG to be non-null; CalculatePosition calls this for both the menu and its
    * parent.
    */
   public ImageRegion getBG() {
      return this.mMenuBG.getImage();
   }
   /**
    * Uses the drawer's plain clearRect, so unlike ClearRect nothing underneath is repainted.
    */
   public void clearMenuBG() {
      if (this.mMenuBG != null) {
         this.mDrawer.clearRect(this.mMenuBG.getDrawnRect());
      }

   }
   /**
    * When FirstTear is set, the exit animation gets true as its direction argument.
    */
   private void setExitDirection() {
      if (FirstTear) {
         this.buttonsExitAnimation(true);
      } else {
         this.buttonsExitAnimation(false);
      }

   }  
   /**
    * Unlike onExit, this reports to the root menu (id 0, event 5). The button ID sent is that of
    * the ancestor directly below the root. The loop ends only at an ancestor whose parent is
    * MenuRegistry.menus[0].
    */
   public void onExit_OnDown(boolean playSound) {
      if (playSound) {
         this.PlayExitSound();
      }

      NotificationController.getInstance().unregister(this);
      this.buttonsExitAnimation(true);
      BaseMenu menu_exit = this.getParent();
      if ( this.getParent() != MenuRegistry.menus[0]) 
      {
         // climb to the ancestor that sits directly below the root menu
         for(menu_exit = this.getParent(); menu_exit.getParent() != MenuRegistry.menus[0]; menu_exit = menu_exit.getParent()) 
         {
         }

         MenuUtils.postMenuEvent(0, 5, menu_exit.mParentButtonID);
      } 
      else 
      {

         MenuUtils.postMenuEvent(0,5,this.mParentButtonID);
      }
   }
   /**
    * mPreviousSelectedButton is updated even when the move is refused. Wrapping uses modulo: with
    * 5 buttons, moving left from 0 with looping on gives (0 - 1 + 5) % 5 = 4. Without looping the
    * first and last buttons are hard stops, and false means nothing changed.
    */
   public boolean AdjustSelectedButtonOnLeftOrRight(boolean goLeft) {
      this.mPreviousSelectedButton = this.mSelectedButton;
      if (goLeft) {
         if (!this.EnableMenuLooping && this.mSelectedButton == 0) {
            return false;
         }

         this.setSelectedButton((this.mSelectedButton - 1 + this.mNumberOfButtons) % this.mNumberOfButtons);
      } else {
         if (!this.EnableMenuLooping && this.mSelectedButton == this.mNumberOfButtons - 1) {
            return false;
         }

         this.setSelectedButton((this.mSelectedButton + 1) % this.mNumberOfButtons);
      }

      return true;
   }   
   /**
    * Synchronized so two navigation messages cannot interleave their state changes and redraws. An
    * exit check takes precedence over moving, and the redraw runs only when the selection actually
    * changed.
    */
   public synchronized void GoLeftOrRight(boolean move_Left) {
      if (this.DoExitOnNavigation(move_Left)) {
         this.onExit();
      } else {
         if (this.AdjustSelectedButtonOnLeftOrRight(move_Left)) {
            this.HandleNavigation(move_Left);
         }

      }
   }
   /**
    * True only at menuLevel 1, when the argument is false and the last button is selected.
    * GoLeftOrRight passes its move_Left flag here, so a move with move_Left false from the last
    * button exits instead of moving.
    */
   public boolean DoExitOnNavigation(boolean goRight) {
      return this.menuLevel == 1 && !goRight && this.mSelectedButton == this.mNumberOfButtons - 1;
   }
   /**
    * The navigation sound plays before the redraw when Button_Transition is on and after it
    * otherwise. The previous button's animation is stopped before button states change, and
    * buffering is enabled only around the redraw.
    */
   public void HandleNavigation(boolean move_Left) {
      if (MenuProperties.Button_Transition) {
         this.PlayNavigationSound();
      }

      this.StopAnimationInsideButton(this.mPreviousSelectedButton);
      this.SetPreviousAndCurrentBtnStates();
      this.EnableButtonBuffering(true);
      this.GoLeftOrRightRendering(move_Left);
      this.EnableButtonBuffering(false);
      this.SelectionAnimation();
      if (!MenuProperties.Button_Transition) {
         this.PlayNavigationSound();
      }

   }
   /**
    * Clears the shared flag, stops the global animator and blocks in join until the thread ends.
    * If the join is interrupted, the exception is logged and the reference is still dropped, so
    * the next call will not try to join the same thread again.
    */
   public void StopAnimationInsideButton(int caller_Index) {
      mDoAnimate = false;
      if (mAnimationThread != null)
       {
          try
          {
           BdXlet.mAnimator.stop();
           mAnimationThread.join();
            
          }
         catch (InterruptedException e)
         {
            Logger.info("Exception in stopping animation thread: "+e.toString());
         }
      }
      mAnimationThread = null;
   } 
   public void onMouseClick(Point click_point) {
   }
   /**
    * -1 is returned when no button is under the pointer; subclasses override this.
    */
   public int OnMouseMove(Point mouse_point) {
      return -1;
   }
   /**
    * Draws straight to the scene graphics, not through mDrawer, so it is outside any
    * beginDraw/endDraw batch.
    */
   public void DrawRect(Rectangle rect_to_draw) {
      BdXlet.sceneGraphics.drawRect(rect_to_draw.x, rect_to_draw.y, rect_to_draw.width, rect_to_draw.height);
   }
   /**
    * Only queues a fade on mAnimator; nothing is drawn until the animator is played. Null objects
    * are ignored, which lets callers pass optional parts.
    */
   public void FadeButton(Button object, float alpha_from, float alpha_to, int start_frame, int end_frame) {
      if (object != null) {
          FadeAnimation fade = new FadeAnimation(object, start_frame,  end_frame, true,  new FloatPoint(alpha_from, alpha_to));
          this.mAnimator.add(fade);
      }
   }
   public void FadeBG(float alpha_from, float alpha_to, int start_frame, int end_frame) {
      this.FadeButton(this.mMenuBG, alpha_from, alpha_to, start_frame, end_frame);
   }
   /**
    * Only the visible window is faded; the loop maps window slots to button indices through
    * IndexHelper.
    */
   public void FadeMenuButtons(float alpha_from, float alpha_to, int start_frame, int end_frame) {
      for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         this.FadeButton(this.buttonList[this.IndexHelper(i)], alpha_from, alpha_to, start_frame, end_frame);
      }

   }
   /**
    * Arrows and the legend are faded only when they would currently be drawn, so hidden parts do
    * not fade in.
    */
   public void FadeMenu(float alpha_from, float alpha_to, int start_frame, int end_frame) {
      this.FadeBG(alpha_from, alpha_to, start_frame, end_frame);
      this.FadeMenuButtons(alpha_from, alpha_to, start_frame, end_frame);
      if (this.CanDrawUpperArrow()) {
         this.FadeButton(this.mUpArrow, alpha_from, alpha_to, start_frame, end_frame);
      }

      if (this.CanDrawDownArrow()) {
         this.FadeButton(this.mDownArrow, alpha_from, alpha_to, start_frame, end_frame);
      }

      if (this.canDrawLegandArrow()) {
         this.FadeButton(this.mLegandButton, alpha_from, alpha_to, start_frame, end_frame);
      }

   }
   /**
    * The object is first moved to the start point, so the first frame begins there even if it was
    * drawn elsewhere.
    */
   public void MoveButton(Button object, Point from, Point to, int start_frame, int end_frame) 
   {
      if (object != null) 
      {
         object.SetX(from.x);
         object.SetY(from.y);
         PathAnimation path = new PathAnimation(object, start_frame,  end_frame, true, new TextSelection(from, to));
         this.mAnimator.add(path);
      }
   }
   /**
    * Radio buttons never get the selector moved. The selector position from
    * calculateSelectorPosition is a vertical middle, so height * anchorY is subtracted to get the
    * top used by the path.
    */
   public void MoveSelectorButton(int delta_x_start,int delta_x_stop,int delta_y_start,int delta_y_stop, int start_frame, int end_frame) 
   {
         if (this.selectorButton != null) 
         {
            if (!(this.buttonList[this.mSelectedButton] instanceof OnOffRadioButton) && !(this.buttonList[this.mSelectedButton] instanceof BaseRadioButton)) 
            {
               Point Start_Position = this.calculateSelectorPosition();
               this.MoveButton(this.selectorButton, new Point(Start_Position.x + delta_x_start, Start_Position.y - (int)((float)this.selectorButton.getHeight() * this.selectorButton.getAnchorY()) + delta_y_start), new Point(Start_Position.x + delta_x_stop, Start_Position.y - (int)((float)this.selectorButton.getHeight() * this.selectorButton.getAnchorY()) + delta_y_stop), start_frame, end_frame);
            }
         }
      
   }
   /**
    * Every part's anchored position is turned into its top-left corner by subtracting width *
    * anchorX and height * anchorY, and the start and stop deltas are added. Example: a button at
    * (300, 400), 200x40 with anchors (0, 0.5), has top-left (300, 380); with y deltas 100 and 0 it
    * slides from (300, 480) to (300, 380).
    */
   public void MoveMenuRelativeToOriginal(int delta_x_start,int delta_x_stop,int delta_y_start,int delta_y_stop, int start_frame, int end_frame) 
   {
      if (this.mMenuBG != null) 
      {
          this.MoveButton(this.mMenuBG, new Point(this.mBGPosition.x - (int)((float)this.mMenuBG.getWidth() * this.mMenuBG.getAnchorX()) + delta_x_start, this.mBGPosition.y - (int)((float)this.mMenuBG.getHeight() * this.mMenuBG.getAnchorY()) + delta_y_start), new Point(this.mBGPosition.x - (int)((float)this.mMenuBG.getWidth() * this.mMenuBG.getAnchorX()) + delta_x_stop, this.mBGPosition.y - (int)((float)this.mMenuBG.getHeight() * this.mMenuBG.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      int i;
      int j;
      for(i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) 
      {
         j = this.IndexHelper(i);
         this.MoveButton(this.buttonList[j], new Point(this.mButtonPosition[j].x - (int)((float)this.buttonList[j].getWidth() * this.buttonList[j].getAnchorX()) + delta_x_start, this.mButtonPosition[j].y - (int)((float)this.buttonList[j].getHeight() * this.buttonList[j].getAnchorY()) + delta_y_start), new Point(this.mButtonPosition[j].x - (int)((float)this.buttonList[j].getWidth() * this.buttonList[j].getAnchorX()) + delta_x_stop, this.mButtonPosition[j].y - (int)((float)this.buttonList[j].getHeight() * this.buttonList[j].getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      if (this.CanDrawUpperArrow()) {
         this.MoveButton(this.mUpArrow, new Point(this.mUpperArrowPosition.x - (int)((float)this.mUpArrow.getWidth() * this.mUpArrow.getAnchorX()) + delta_x_start, this.mUpperArrowPosition.y - (int)((float)this.mUpArrow.getHeight() * this.mUpArrow.getAnchorY()) + delta_y_start), new Point(this.mUpperArrowPosition.x - (int)((float)this.mUpArrow.getWidth() * this.mUpArrow.getAnchorX()) + delta_x_stop, this.mUpperArrowPosition.y - (int)((float)this.mUpArrow.getHeight() * this.mUpArrow.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      if (this.CanDrawDownArrow()) {
         this.MoveButton(this.mDownArrow, new Point(this.mDownArrowPosition.x - (int)((float)this.mDownArrow.getWidth() * this.mDownArrow.getAnchorX()) + delta_x_start, this.mDownArrowPosition.y - (int)((float)this.mDownArrow.getHeight() * this.mDownArrow.getAnchorY()) + delta_y_start), new Point(this.mDownArrowPosition.x - (int)((float)this.mDownArrow.getWidth() * this.mDownArrow.getAnchorX()) + delta_x_stop, this.mDownArrowPosition.y - (int)((float)this.mDownArrow.getHeight() * this.mDownArrow.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      this.MoveSelectorButton(delta_x_start, delta_x_stop,delta_y_start,delta_y_stop, start_frame, end_frame);
   }
   /**
    * Vertical-only variant: x is taken as stored, with no anchorX adjustment and no x delta. The
    * selector moves even when a radio button is selected.
    */
   public void MoveMenuRelativeToOriginal1(int delta_y_start, int delta_y_stop, int start_frame, int end_frame) {
      if (this.mMenuBG != null) {
         this.MoveButton(this.mMenuBG, new Point(this.mBGPosition.x, this.mBGPosition.y - (int)((float)this.mMenuBG.getHeight() * this.mMenuBG.getAnchorY()) + delta_y_start), new Point(this.mBGPosition.x, this.mBGPosition.y - (int)((float)this.mMenuBG.getHeight() * this.mMenuBG.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      int i;
      int j;
      for(i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         j = this.IndexHelper(i);
         this.MoveButton(this.buttonList[j], new Point(this.mButtonPosition[j].x, this.mButtonPosition[j].y - (int)((float)this.buttonList[j].getHeight() * this.buttonList[j].getAnchorY()) + delta_y_start), new Point(this.mButtonPosition[j].x, this.mButtonPosition[j].y - (int)((float)this.buttonList[j].getHeight() * this.buttonList[j].getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      if (this.CanDrawUpperArrow()) {
         this.MoveButton(this.mUpArrow, new Point(this.mUpperArrowPosition.x, this.mUpperArrowPosition.y - (int)((float)this.mUpArrow.getHeight() * this.mUpArrow.getAnchorY()) + delta_y_start), new Point(this.mUpperArrowPosition.x, this.mUpperArrowPosition.y - (int)((float)this.mUpArrow.getHeight() * this.mUpArrow.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      if (this.CanDrawDownArrow()) {
         this.MoveButton(this.mDownArrow, new Point(this.mDownArrowPosition.x, this.mDownArrowPosition.y - (int)((float)this.mDownArrow.getHeight() * this.mDownArrow.getAnchorY()) + delta_y_start), new Point(this.mDownArrowPosition.x, this.mDownArrowPosition.y - (int)((float)this.mDownArrow.getHeight() * this.mDownArrow.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

      if (this.selectorButton != null) {
         Point Start_Position = null;
         Start_Position = this.calculateSelectorPosition();
         this.MoveButton(this.selectorButton, new Point(Start_Position.x, Start_Position.y - (int)((float)this.selectorButton.getHeight() * this.selectorButton.getAnchorY()) + delta_y_start), new Point(Start_Position.x, Start_Position.y - (int)((float)this.selectorButton.getHeight() * this.selectorButton.getAnchorY()) + delta_y_stop), start_frame, end_frame);
      }

   }
   /**
    * The menu slides between its resting place and 100 px below the screen bottom: with a screen
    * height of 1080 and an origin y of 366, that is 814 px. Steps are fixed at 3 for graphicsLevel
    * 16 and 256 and halved otherwise. The parent is queued as a static background with its
    * selector left out.
    */
   private void FirstLevel_InOutEffect(boolean moving_down, boolean fromParent) {
      int totalSteps = (int)this.calculateNumOfSteps(20.0F, 3.0F);
      if (AppStateStore.graphicsLevel != 16 && AppStateStore.graphicsLevel != 256) {
         totalSteps /= 2;
      } else {
         totalSteps = 3;
      }

      this.mAnimator.reset();
      int dropOffset = 100;
      if (moving_down) {
         this.MoveMenuRelativeToOriginal(0, 0, BdXlet.getHeight() + dropOffset - this.mMenuOriginalPosition.y, 0, 0, totalSteps);
      } else {
         this.MoveMenuRelativeToOriginal(0, 0, 0, BdXlet.getHeight() + dropOffset - this.mMenuOriginalPosition.y, 0, totalSteps);
      }

      MenuProperties.getInstance().UpdateBGOnJava();
      this.mParentMenu.EnableButtonBuffering(true);
      ((CustomTemplateMenu)this.mParentMenu).mDrawSelector = false;
      ((CustomTemplateMenu)this.mParentMenu).AddMenuAsBG(true);
      ((CustomTemplateMenu)this.mParentMenu).mDrawSelector = true;
      this.mAnimator.setFrameDelay(20L);
      this.mAnimator.play(SharedState.counterA);
      this.mParentMenu.EnableButtonBuffering(false);
   }
   /**
    * Queues a static image of the object at its current coordinates so the animator keeps it on
    * screen while other parts move. With Localize true the target is deactivated before it is
    * queued.
    */
   public void AddButtonAsBG(Button object, boolean Localize) {
      if (object != null) {
         ClickTarget click = new ClickTarget(object, object.getX(), object.getY());
         if (Localize) {
            click.deactivate();
         }

         this.mAnimator.add(click);
      }
   }
   public void AddMenuButtonsAsBG(boolean Localize) {
      for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         int j = this.IndexHelper(i);
         this.AddButtonAsBG(this.getButtonList()[j], Localize);
      }
      
   }
   /**
    * Queues, in order, the skin, the background, the visible buttons, any drawable arrows, and the
    * selector. The selector is added only when selector drawing is on, the selected button is not
    * in state 2 and the selector exists.
    */
   public void AddMenuAsBG(boolean Localize) {
      this.AddSkinAsBG();
      this.AddButtonAsBG(this.mMenuBG, Localize);
      this.AddMenuButtonsAsBG(Localize);
      if (this.CanDrawUpperArrow()) {
         this.AddButtonAsBG(this.mUpArrow, Localize);
      }

      if (this.CanDrawDownArrow()) {
         this.AddButtonAsBG(this.mDownArrow, Localize);
      }

      if (this.mDrawSelector && this.buttonList[this.mSelectedButton].GetButtonState() != 2 && this.selectorButton != null) {
         ClickTarget click = new ClickTarget(this.selectorButton, this.selectorButton.getDrawnRect().x, this.selectorButton.getDrawnRect().y);
         if (Localize) {
            click.deactivate();
         }

         this.mAnimator.add(click);
      }

   } 
  /**
   * Step count is halved at graphicsLevel 1 and then halved again for every level. With a meter of
   * 1 at level 1: 20, then 10, then 5, so animations span frames 0..4 at a 20 ms frame delay.
   * Moving down plays two passes: a fade-in, then a slide from one menu height above with the
   * parent as background. Moving up runs the slide first and the fade-out second.
   */
  public void SecondLevel_InOutEffect(boolean moving_down, boolean fromParent) {
      int currentStep = 1;
      int totalSteps = (int)this.calculateNumOfSteps(20.0F, 3.0F);
      if (AppStateStore.graphicsLevel == 1) 
      {
          totalSteps /= 2;
      }
      int onsStep = 20;
      
      totalSteps = totalSteps/2;
      if (moving_down) 
      {
        
		  this.resetButtonsRect();
         this.MoveMenuRelativeToOriginal(0, 0, -this.getMenuRectangle().height, 0, 0, totalSteps -  currentStep);
      	if(MenuProperties.GetIsInPUMode())
      	this.mMenuBG.Redraw(this.mDrawer);
         this.mAnimator.reset();
          
		 this.FadeMenu(0.0F, 1.0F, 0, totalSteps - currentStep);
         
		 MenuProperties.getInstance().UpdateBGOnJava();
         this.AddSkinAsBG();
         this.mAnimator.setFrameDelay(onsStep);
         this.mAnimator.play(SharedState.counterA);
         this.mAnimator.reset();
         this.MoveMenuRelativeToOriginal(0, 0, -this.getMenuRectangle().height, 0, 0, totalSteps -  currentStep);
         MenuProperties.getInstance().UpdateBGOnJava();
         this.mParentMenu.EnableButtonBuffering(true);
         ((CustomTemplateMenu)this.mParentMenu).AddMenuAsBG(true);
         this.mAnimator.setFrameDelay(onsStep);
         this.mAnimator.play(SharedState.counterA);
         this.mParentMenu.EnableButtonBuffering(false);
      }
      else
      {
          this.mAnimator.reset();
         this.MoveMenuRelativeToOriginal(0, 0, 0, -this.getMenuRectangle().height, 0, totalSteps - currentStep);
         MenuProperties.getInstance().UpdateBGOnJava();
         ((CustomTemplateMenu)this.mParentMenu).AddMenuAsBG(true);
	 this.mAnimator.setFrameDelay(onsStep);
         this.mAnimator.play(SharedState.counterA);
         this.mAnimator.reset();
         this.FadeMenu(1.0F, 0.0F, 0, totalSteps - currentStep);
         MenuProperties.getInstance().UpdateBGOnJava();
         this.AddSkinAsBG();
                 this.mAnimator.setFrameDelay(onsStep);
                 this.mAnimator.play(SharedState.counterA);
        
      }
   }

   private void clearLegendArrow() {
   }
    
   /**
    * Level 1 slides vertically between the screen bottom and the resting place: 1080 - 366 = 714
    * px for those values. Level 2 slides horizontally from (parent x + 20) to its own x: an own x
    * of 700 and a parent x of 400 give -280. Exiting swaps start and end. ForceDrawingArrows is
    * set here and left true.
    */
   public void buttonsInOutEffect(boolean moving_down, boolean fromParent)
   {
       this.CalculatePosition();
       
      ForceDrawingArrows = true;
      int totalSteps = (int)this.calculateNumOfSteps(20.0F, 3.0F);
      if (AppStateStore.graphicsLevel != 16 && AppStateStore.graphicsLevel != 256) {
         totalSteps /= 2;
      } else {
         totalSteps = 3;
      }
      int fromX = 0;
      int stopX = 0;
      int stopY=0,fromY=0;
      if (this.menuLevel == 1) 
      {
         if(moving_down)
         {
        	 fromY =  BdXlet.getHeight() - this.mMenuOriginalPosition.y;
        	 stopY = 0;
         }
         else
         {
        	 fromY = 0;
        	 stopY =  BdXlet.getHeight() - this.mMenuOriginalPosition.y;
         }
      } 
      else
          if(this.menuLevel == 2)
          {
       	   fromX = -(this.getMenuOriginalPosition().x - this.getParent().getMenuOriginalPosition().x - 20);
       	if(moving_down)
        	 stopX = 0;
       	else
       	{
						stopX=fromX;
						fromX=0;
       	}
          }    
         
      this.mAnimator.reset();
      this.MoveMenuRelativeToOriginal(fromX, stopX, fromY, stopY, 0, totalSteps);
      
      MenuProperties.getInstance().UpdateBGOnJava();
      this.mParentMenu.EnableButtonBuffering(true);
      ((CustomTemplateMenu)this.mParentMenu).AddMenuAsBG(true);
      // A level-2 menu also needs the grandparent in the snapshot, so the grandparent must be a
      // CustomTemplateMenu.
      if (this.menuLevel == 2) {
         ((CustomTemplateMenu)this.mParentMenu.mParentMenu).AddMenuAsBG(true);
      }
      
      this.mAnimator.setFrameDelay(20L);
      this.mAnimator.play(SharedState.counterA);
      
      this.mParentMenu.EnableButtonBuffering(false);
      // After a level-2 exit, everything inside this menu's background rectangle is cleared, then
      // the parent and grandparent are repainted within that clip to remove what was left behind.
      if (this.menuLevel == 2 && !moving_down)
      {
    	  this.mDrawer.beginDraw();
         
         Rectangle oldClip = this.mDrawer.getClip();
         this.mDrawer.setClip(this.mMenuBG.getDrawnRect());
         this.ClearMenu(false);
         this.mParentMenu.ClearMenu(false);
         this.mParentMenu.mParentMenu.ClearMenu(false);
         this.mParentMenu.DrawWithoutAnimation();
         this.mParentMenu.mParentMenu.DrawWithoutAnimation();
         this.mDrawer.setClip(oldClip);
         this.mDrawer.endDraw();
      }
      // Records which arrows the animation showed, so the next DrawUpperArrow or DrawDownArrow
      // call does not draw them again.
      if (this.CanDrawUpperArrow()) 
      {
         this.mbUpArrowShown = true;
      }
      if (this.CanDrawDownArrow()) 
      {
         this.mbDownArrowShown = true;
      }
   } 
   /**
    * Returns a screen-wide band centred on the menu's current vertical origin. Its height is the
    * larger of the background height and the tallest button: a 300 px background, an 80 px button
    * and an origin y of 366 give a band starting at 216.
    */
   public Rectangle getMenuRectangle() {
      int menuHeight = 0;
      if (this.mMenuBG != null) {
         menuHeight = this.mMenuBG.getHeight();
      }

      int menuBtnsHeight = this.getLargestButtonHeight();
      if (menuHeight < menuBtnsHeight) {
         menuHeight = menuBtnsHeight;
      }

      return new Rectangle(0, this.mMenuOriginalPosition.y + this.mMenuPosition.y - menuHeight / 2, BdXlet.getWidth(), menuHeight);
   }
   /**
    * Base steps are max(1, X * meter), truncated. Level 1 raises them to at least Y. Level 16 uses
    * Y when below Y or above X, otherwise (X + Y) / 3. Other levels cap them at Y. With X = 20, Y
    * = 3 and a meter of 1 (base 20): level 1 gives 20, level 16 gives 23 / 3 truncated to 7,
    * others give 3.
    */
   public int calculateNumOfSteps(float numOfStepsX, float numOfStepsY) {
      float numOfSteps = 0.0F;
      numOfSteps = (float)((int)Math.max(1.0D, (double)numOfStepsX * MenuProperties.mAnimationMeter));
      if (AppStateStore.graphicsLevel == 1) 
      {
         if (numOfSteps < numOfStepsY) 
         {
            numOfSteps = numOfStepsY;
         }
      } 
      else
         if (AppStateStore.graphicsLevel == 16) 
         {
             if (numOfSteps < numOfStepsY) 
             {
                 numOfSteps = numOfStepsY;
             } 
             else
                 if (numOfSteps > numOfStepsX) 
                 {
                     numOfSteps = numOfStepsY;
                 } 
                 else 
                 {
                     numOfSteps = (numOfStepsX + numOfStepsY) / 3.0F;
                 }
         } 
         else
             if (numOfSteps > numOfStepsY) 
             {
                 numOfSteps = numOfStepsY;
             }
      
      return (int)numOfSteps;
   }
   public void ResetButtonSrcFlag() {
   }
   /**
    * At the window's first or last index, the matching arrow is cleared too when requested. The
    * button rectangle is grown by one row for the clear and then restored, so the rectangle
    * returned by getRectangle keeps its size.
    */
   public void ClearButton(int index, boolean first, boolean last) {
      if (index == this.mFromIndex) 
      {
         if (first) 
         {
             this.ClearRect(this.mUpArrow.getRectangle());
         }
      } 
      else 
         if (index == this.mToIndex && last) 
         {
             this.ClearRect(this.mDownArrow.getRectangle());
         }

      Rectangle ClearedRect = this.getButtonList()[index].getRectangle();
      ++ClearedRect.height;
      this.ClearRect(ClearedRect);
      --ClearedRect.height;
   } 
   /**
    * No title is cleared or drawn while FirstTear is set.
    */
   public void ClearTitle() {
      if (!FirstTear) {
         this.ClearRect(this.mMenuCaption.getRectangle());
      }

   } 
   public void DrawTitle(float alpha) {
      this.DrawTitle(this.mMenuTitlePosition.x, this.mMenuTitlePosition.y, alpha);
   } 
   public void DrawTitle() {
      this.DrawTitle(this.mMenuTitlePosition.x, this.mMenuTitlePosition.y, 1.0F);
   } 
   public void DrawTitle(int x, int y, float alpha) {
      if (!FirstTear) {
         this.mMenuCaption.Draw(x, y, alpha, this.mDrawer);
      }

   } 
   /**
    * Fades the title over mUpDownStepsCount frames paced at 20 ms. Each frame reads PROGRESS_STEPS
    * at step * 20 / total, forward for a fade-in and backward for a fade-out; with 10 steps the
    * indices are 2, 4, ..., 18. The caption is cleared after every frame, and the last frame
    * either draws it at full alpha or leaves it cleared.
    */
   public void DoTitleEffect(boolean switchToNextScreenOnEnd) 
   {
      if (MenuProperties.Menu_Transition) 
      {
          if (!FirstTear) 
          {
              int totalSteps = mUpDownStepsCount;
              int currentStep = 1;
              int index = 0;
               
              for (; currentStep < totalSteps; ++currentStep) 
              {
                   float alpha = 0.0F;
                  index = currentStep * 20 / totalSteps;
                  if (switchToNextScreenOnEnd) 
                  {
                     alpha = ScreenUtil.PROGRESS_STEPS[index];
                  } 
                  else 
                  {
                     alpha = ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - index];
                  }
                  ScreenUtil.markTime();
                  this.mDrawer.beginDraw();
                  this.mDrawer.setAlpha(alpha);
                  this.DrawTitle();
                  this.mDrawer.endDraw();
                  this.mDrawer.clearRect(this.mMenuCaption.getRectangle());
                  ScreenUtil.sleepRemaining(20L);
              }
              this.mDrawer.setAlpha(1.0F);
              this.mDrawer.beginDraw();
              if (switchToNextScreenOnEnd) 
              {
                  this.DrawTitle();
              } 
              else 
              {
                  this.mDrawer.clearRect(this.mMenuCaption.getRectangle());
              }
              this.mDrawer.endDraw();
          }
      }
   }
   /**
    * A full draw paints the whole visible window. Otherwise, unless mDrawAllButton is set, only
    * the previously and currently selected buttons are redrawn. All positions are shifted by
    * mMenuPosition.
    */
   public void DrawMenuButtons(boolean DrawFullMenu, float height) {
      int i;
      int j;
      if (DrawFullMenu) {
         for(i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
            j = this.IndexHelper(i);
            this.getButtonList()[j].Draw(this.mButtonPosition[j].x + this.mMenuPosition.x, this.mButtonPosition[j].y + this.mMenuPosition.y, this.mDrawer);
         }
      } else
          if (this.mDrawAllButton) 
          {
              for (i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) 
              {
                  j = this.IndexHelper(i);
                   this.getButtonList()[j].Draw(this.mButtonPosition[j].x + this.mMenuPosition.x, this.mButtonPosition[j].y + this.mMenuPosition.y, this.mDrawer);
             }
          } 
          else 
          {
              this.getButtonList()[this.mPreviousSelectedButton].Draw(this.mButtonPosition[this.mPreviousSelectedButton].x + this.mMenuPosition.x, this.mButtonPosition[this.mPreviousSelectedButton].y + this.mMenuPosition.y, this.mDrawer);
              this.getButtonList()[this.mSelectedButton].Draw(this.mButtonPosition[this.mSelectedButton].x + this.mMenuPosition.x, this.mButtonPosition[this.mSelectedButton].y + this.mMenuPosition.y, this.mDrawer);
          }
      
   }
   public void DrawMenuButtons(boolean onBackspaceOrFirstEntry) {
      this.DrawMenuButtons(onBackspaceOrFirstEntry, 1.0F);
   } 
   /**
    * With useClipRect each button area is repainted through ClearRect (background, skin, parent);
    * otherwise it is only wiped.
    */
   public void clearMenuButtons(boolean useClipRect) {
      int i;
      int j;
      if (useClipRect) {
         for(i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
            j = this.IndexHelper(i);
            this.ClearRect(this.buttonList[j].getDrawnRect());
         }
      } else {
         for(i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
            j = this.IndexHelper(i);
            this.mDrawer.clearRect(this.buttonList[j].getDrawnRect());
         }
      }
      
   }   
   /**
    * Requires mPreviousSelectedButton to be valid; the old button goes back to state 0 and the new
    * one to state 1.
    */
   public void SetPreviousAndCurrentBtnStates() {
      this.buttonList[this.mPreviousSelectedButton].SetButtonState((byte)0);
      this.buttonList[this.mSelectedButton].SetButtonState((byte)1);
   }
   /**
    * A hidden arrow fades in using index currentStep * 20 / totalSteps. Step 5 of 10 gives index
    * 10, and step totalSteps - 2 jumps straight to index 20. An arrow already shown is drawn at
    * full opacity, and a shown arrow that can no longer be drawn is cleared.
    */
   public void DrawUpArrowWithStep(int currentStep, float totalSteps) {
      if (this.CanDrawUpperArrow()) {
         this.mDrawer.clearRect(this.mUpArrow.getRectangle());
         if (!this.mbUpArrowShown) 
         {
            int index = 0;
            index = (int)(currentStep * 20 / totalSteps);
            if ((float)currentStep == totalSteps - 2.0F) {
               index = 20;
            }

            this.mUpArrow.Draw(this.mUpperArrowPosition.x, this.mUpperArrowPosition.y, ScreenUtil.PROGRESS_STEPS[index], this.mDrawer);
         } else {
            this.mUpArrow.Draw(this.mUpperArrowPosition.x, this.mUpperArrowPosition.y, 1.0F, this.mDrawer);
         }
      } else if (this.mbUpArrowShown) {
         this.mDrawer.clearRect(this.mUpArrow.getRectangle());
      }
      
   }
  
    /**
     * Selection animation stops before the base class leaves PU.
     */
    public void ExitPU() {
       this.StopSelectionAnimation();
       super.ExitPU();
    } 
    
   /**
    * Scrolls the window by one: visible buttons slide from their old to their new positions. One
    * button leaves the window and is faded to 0 on the first frame, and the selected button slides
    * in from Stop_Pt at alpha 0 until the last frame. Steps are 5 at level 16, 2 at level 256,
    * otherwise mUpDownStepsCount.
    */
   public void LeftRightAnimation(boolean moveLeftToRight) {
      Point Start_Pt = null;
      Point Stop_Pt = null;
      Object _Start_Pt = null;
      Object _Stop_Pt = null;
      int mToLeftShifter = 0;
      int mToRightShifter = 0;
      int numOfSteps = mUpDownStepsCount;
      if (AppStateStore.graphicsLevel == 16) {
         numOfSteps = 5;
      } else if (AppStateStore.graphicsLevel == 256) {
         numOfSteps = 2;
      }

      int start_frame = 0;
      int end_frame = numOfSteps - 1;
      // Indexed by button index, but only visible buttons are filled, so reads must use buttons
      // that were in the old window.
      Point[] Old_ButtonsPosition = new Point[this.mButtonPosition.length];

      int i;
      int j;
      for(i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) 
      {
         j = this.IndexHelper(i);
         Old_ButtonsPosition[j] = new Point(this.buttonList[j].getX(), this.buttonList[j].getY());
      }

      // The new window and positions must be computed before the start and stop points, which read
      // mButtonPosition.
      this.calculateFromIndex(moveLeftToRight);
      this.CalculatePosition();
      
      int selected;
      if (moveLeftToRight) {
         selected = this.mSelectedButton;
         mToLeftShifter = this.IndexHelper(this.mSelectedButton + this.mNumberOfShowableButtons);
         Start_Pt = new Point(this.mButtonPosition[this.mToIndex].x + this.buttonList[this.mToIndex].getWidth() + this.mSpaceBetweenButtons, this.mFirstButtonPosition.y);
         Stop_Pt = new Point(Old_ButtonsPosition[this.IndexHelper(this.mSelectedButton + 1)].x - this.buttonList[selected].getWidth() - this.mSpaceBetweenButtons, this.mFirstButtonPosition.y);
      } else {
         mToLeftShifter = this.IndexHelper(this.mFromIndex - 1);
         selected = this.mSelectedButton;
         Start_Pt = new Point(this.mButtonPosition[mToLeftShifter].x - this.buttonList[mToLeftShifter].getWidth() - this.mSpaceBetweenButtons, this.mFirstButtonPosition.y);
         Stop_Pt = new Point(this.buttonList[this.IndexHelper(selected - 1)].getX() + this.buttonList[this.IndexHelper(selected - 1)].getWidth() + this.mSpaceBetweenButtons, this.mFirstButtonPosition.y);
      }

      i = 0;
      PathAnimation[] Animations = new PathAnimation[this.mNumberOfShowableButtons + 1];
      this.mAnimator.reset();
      Animations[i] = new PathAnimation(this.buttonList[mToLeftShifter], start_frame,  end_frame, true, new TextSelection(new Point(this.buttonList[mToLeftShifter].getX(), this.mFirstButtonPosition.y - this.buttonList[mToLeftShifter].getHeight() / 2), new Point(Start_Pt.x, Start_Pt.y - this.buttonList[mToLeftShifter].getHeight() / 2)));
      FadeAnimation fade = new FadeAnimation(this.buttonList[mToLeftShifter], start_frame, start_frame, true, new FloatPoint(1.0F, 0.0F));

      this.mAnimator.add(Animations[i]);
      this.mAnimator.add(fade);
      for(i = 0; i < Animations.length - 1; ++i) 
      {
         j = this.IndexHelper(this.mFromIndex + i);
         Button obj = this.buttonList[j];
         Animations[i + 1] = new PathAnimation(obj, start_frame,  end_frame, true, new TextSelection(new Point(this.buttonList[j].getX(), this.mFirstButtonPosition.y - obj.getHeight() / 2), new Point(this.mButtonPosition[j].x, this.mFirstButtonPosition.y - obj.getHeight() / 2)));
         this.mAnimator.add(Animations[i + 1]);
      }

      Animations[Animations.length - 1] = new PathAnimation(this.buttonList[selected], start_frame,  end_frame, false, new TextSelection(new Point(Stop_Pt.x, Stop_Pt.y - this.buttonList[selected].getHeight() / 2), new Point(this.mButtonPosition[selected].x, this.mFirstButtonPosition.y - this.buttonList[selected].getHeight() / 2)));
      this.mAnimator.add(Animations[Animations.length - 1]);
      fade = new FadeAnimation(this.buttonList[selected], start_frame, end_frame - 1, true, new FloatPoint(0.0F, 0.0F));
      this.mAnimator.add(fade);
      fade = new FadeAnimation(this.buttonList[selected], end_frame - 1, end_frame, true, new FloatPoint(0.0F, 1.0F));
      this.mAnimator.add(fade);
      // The parent menu and this menu's background and shown arrows are queued as static images so
      // they stay visible while the buttons move.
      MenuProperties.getInstance().UpdateBGOnJava();
      ((CustomTemplateMenu)this.mParentMenu).AddMenuAsBG(true);
      if (this.mMenuBG != null) 
      {
          this.AddButtonAsBG(this.mMenuBG, false);
      }
      if (this.mbUpArrowShown) 
      {
          this.AddButtonAsBG(this.mUpArrow, false);
      }

      if (this.mbDownArrowShown) 
      {
          this.AddButtonAsBG(this.mDownArrow, false);
      }
      this.mAnimator.setFrameDelay(20L);
      this.mAnimator.play(SharedState.counterA);

      this.mDrawer.beginDraw();
      this.DrawUpperArrow(1.0F);
      this.DrawDownArrow(1.0F);
      this.mDrawer.endDraw();

      // Each button's fade level is restored to full opacity after the animation.
      for(i = 0; i < this.buttonList.length; ++i) 
      {
          this.buttonList[i].setFadeLevel(1.0F);
      }

   }
   
   /**
    * The whole update happens in one draw batch: the selector is erased, the visible buttons and
    * arrows are cleared, the window is moved only when the selection left it, and everything is
    * redrawn with the selector last.
    */
   public void GoLeftOrRightRendering(boolean left) 
   {
       this.CanDrawAllButtons(left);
          this.mDrawer.beginDraw();
          this.DrawSelection(true, true);
          this.clearMenuButtons(true);
          this.ClearArrows(true);
          if (this.mDrawAllButton) 
          {
              this.calculateFromIndex(left);
              this.CalculatePosition();
          }
          this.DrawMenuButtons(true);
          this.DrawUpperArrow(1.0F);
          this.DrawDownArrow(1.0F);
          this.DrawSelection(false, true);
          this.mDrawer.endDraw();
      
   } 
   
   /**
    * Variant with separate batches. When the window does not move, only the previous and current
    * buttons are cleared and redrawn instead of the whole window.
    */
   public void GoLeftOrRightRendering1(boolean left) {
       this.CanDrawAllButtons(left);
          this.mDrawer.beginDraw();
          this.DrawSelection(true, true);
          this.mDrawer.endDraw();
          if (this.mDrawAllButton) {
              this.mDrawer.beginDraw();
              this.clearMenuButtons(true);
              this.calculateFromIndex(left);
              this.CalculatePosition();
              this.DrawMenuButtons(true);
              this.DrawUpperArrow(1.0F);
              this.DrawDownArrow(1.0F);
              this.mDrawer.endDraw();
          } else {
              this.mDrawer.beginDraw();
              this.ClearRect(this.getButtonList()[this.mPreviousSelectedButton].getDrawnRect());
              this.ClearRect(this.getButtonList()[this.mSelectedButton].getDrawnRect());
              this.DrawMenuButtons(false);
              this.mDrawer.endDraw();
          }

          this.mDrawer.beginDraw();
          this.DrawSelection(false, true);
          this.mDrawer.endDraw();
      }
   
   public void DrawPartOfSelector(Rectangle selectorRect) {
   }
   /**
    * mDrawAllButton ends true only when the window is smaller than the list and the selected index
    * is not among the visible slots. When all buttons fit, it is always false.
    */
   public void CanDrawAllButtons(boolean Dain) {
      this.mDrawAllButton = true;
      if (this.mNumberOfShowableButtons != this.mNumberOfButtons) {
         for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
            int j = this.IndexHelper(i);
            if (this.mSelectedButton == j) {
               this.mDrawAllButton = false;
            }
         }

      } else {
         this.mDrawAllButton = false;
      }
   }
   /**
    * True only when buttons are hidden above the window. For 10 buttons with 4 shown, any
    * mFromIndex above 0 qualifies.
    */
   public boolean isUpArrowShowable() {
      if (this.mNumberOfButtons > this.mNumberOfShowableButtons) {
         if (this.mFromIndex > 0) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   } 
   /**
    * True only when the last visible index is before the final button: with 10 buttons, 4 shown
    * and from 6, the last is 9, so it returns false.
    */
   public boolean isDownArrowShowable() {
      if (this.mNumberOfButtons > this.mNumberOfShowableButtons) {
         if (this.mFromIndex + this.mNumberOfShowableButtons - 1 < this.mNumberOfButtons - 1) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   } 
   /**
    * Returns 9999 when the window is empty; otherwise the leftmost current x among the visible
    * buttons.
    */
   public int getSmallestX() {
      int min = 9999;
      for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         if (min > this.buttonList[this.IndexHelper(i)].getX()) {
            min = this.buttonList[this.IndexHelper(i)].getX();
         }
      }

      return min;
   } 
   /**
    * Levels 1 and 2 put the background at the menu origin; at other levels mBGPosition keeps its
    * previous value.
    */
   public void calculateBGPosition() {
      if (this.menuLevel == 1) {
         this.mBGPosition.x = this.mMenuOriginalPosition.x;
         this.mBGPosition.y = this.mMenuOriginalPosition.y;
      } else if (this.menuLevel == 2) {
         this.mBGPosition.x = this.mMenuOriginalPosition.x;
         this.mBGPosition.y = this.mMenuOriginalPosition.y;
      }

   }
   /**
    * Arrows are centred on the background, 50 px inside its top and bottom edges. With a
    * background at x 143 and 400 px wide, and a 40 px arrow, x = 143 + 200 - 20 = 323. Level 2
    * shifts both 35 px right and drops the down arrow a further 20 px.
    */
   public void CalculateArrowsPosition() {
      this.mUpperArrowPosition.x = this.mBGPosition.x + this.mMenuBG.getWidth() / 2 - this.mUpArrow.getWidth() / 2;
      this.mUpperArrowPosition.y = this.mBGPosition.y + 50;
      this.mDownArrowPosition.x = this.mBGPosition.x + this.mMenuBG.getWidth() / 2 - this.mDownArrow.getWidth() / 2;
      this.mDownArrowPosition.y = this.mBGPosition.y + this.mMenuBG.getHeight() - this.mDownArrow.getHeight() - 50;
      if (this.menuLevel == 2) {
         this.mUpperArrowPosition.x += this.SECOND_LEVEL_SUBMENU_DELTA_WIDTH / 2 + this.SECOND_LEVEL_SUBMENU_BTNS_DELTA_X;
         this.mDownArrowPosition.x += this.SECOND_LEVEL_SUBMENU_DELTA_WIDTH / 2 + this.SECOND_LEVEL_SUBMENU_BTNS_DELTA_X;
         this.mDownArrowPosition.y += 20;
      }

   } 
   /**
    * Moves the window by at most one slot toward the selection, so it suits moves of a single
    * step.
    */
   public void calculateFromIndex() {
      if (this.IndexHelper(this.mFromIndex + this.mNumberOfShowableButtons - 1) < this.mSelectedButton) {
         this.mFromIndex = this.IndexHelper(this.mFromIndex + 1);
      } else if (this.mSelectedButton < this.mFromIndex) {
         this.mFromIndex = this.IndexHelper(this.mFromIndex - 1);
      }

      this.mToIndex = (this.mFromIndex + this.mNumberOfShowableButtons - 1) % this.mNumberOfButtons;
   }   
   /**
    * The window moves only when the button that was selected sat at an edge. With 10 buttons and 4
    * shown in window 3..6, a previous 6 moves it to 4..7 and a previous 3 moves it to 2..5. When
    * all buttons fit, it resets to 0.
    */
   public void calculateFromIndex(boolean DirectionLeft) {   
      if (this.mNumberOfButtons != this.mNumberOfShowableButtons) {
         if (this.mPreviousSelectedButton == this.mFromIndex) {
            this.mFromIndex = this.IndexHelper(this.mFromIndex - 1);
         } else if (this.mPreviousSelectedButton == this.mToIndex) {
            this.mFromIndex = (this.mFromIndex + 1) % this.mNumberOfButtons;
         }
      } else {
         this.mFromIndex = 0;
      }

      this.mToIndex = (this.mFromIndex + this.mNumberOfShowableButtons - 1) % this.mNumberOfButtons;
   }
   /**
    * Must run before drawing. The parent is positioned first, so a chain recomputes from the top
    * down. A level-1 menu whose parent has no button list first has the parent build it for this
    * menu's parent button and update its fonts. The steps after the x origin depend on each other
    * in this order.
    */
   public void CalculatePosition() {
      Button ParentBtn = null;
      if (this.menuLevel == 1) {
         Button[] parentButtons = this.getParent().getButtonList();
         if (parentButtons == null) {
            ((CustomTopMenu)this.getParent()).SetTopMenuButtonList(this.mParentButtonID);
            ((CustomTopMenu)this.getParent()).UpdateButtonFont(false);
            parentButtons = this.getParent().getButtonList();
         }

         ParentBtn = parentButtons[this.getParent().getSelectedButton()];
         this.getParent().CalculatePosition();
         int parentBtnX = 0;
         if (EnableTopMenuShuffle) {
            parentBtnX = this.getParent().mButtonPosition[0].x;
         } else {
            parentBtnX = this.getParent().mButtonPosition[this.getParent().getSelectedButton()].x;
         }
         // Centres this menu's background under the parent button: a parent x of 500, a button
         // width of 200 and a menu width of 400 give 500 + 100 - 200 = 400.
         this.mMenuOriginalPosition.x = this.getStartingPoint(parentBtnX, ParentBtn.getWidth(), this.getBG().getWidth());
       
      } else if (this.menuLevel == 2) {
         this.getParent().CalculatePosition();
         this.mMenuOriginalPosition.x = this.getParent().getMenuOriginalPosition().x + this.getParent().getBG().getWidth() - this.SECOND_LEVEL_SUBMENU_DELTA_WIDTH;
      }

      this.calculateBGPosition();
      this.CalculateArrowsPosition();
      this.calculateButtonsPosition();
      this.calculateArrowLegandPosition();
      
   }
   public int getStartingPoint(int startingPointX, int buttonWidth, int menuWidth) {
      return startingPointX + buttonWidth / 2 - menuWidth / 2;
   }
   /**
    * The legend sits 30 px inside the background's left edge and is vertically centred on it.
    */
   public void calculateArrowLegandPosition() {
      if (this.mLegandButton != null) {
         this.mLegandPosition.x = this.mBGPosition.x + 30;
         this.mLegandPosition.y = this.mBGPosition.y + (this.mMenuBG.getHeight() - this.mLegandButton.getHeight()) / 2;
      }
   }   
   /**
    * Also recomputes mToIndex. The spacing is added after every visible button except mToIndex:
    * three 100 px buttons with a spacing of -15 give 300 - 30 = 270.
    */
   public int calculateMenuWidth() {
      int btnsWidth = 0;
      this.mToIndex = (this.mFromIndex + this.mNumberOfShowableButtons - 1) % this.mNumberOfButtons;

      for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         int j = this.IndexHelper(i);
         btnsWidth += this.buttonList[j].getWidth();
         if (j != this.mToIndex) {
            btnsWidth += this.mSpaceBetweenButtons;
         }
      }

      return btnsWidth;
   }   
   /**
    * Same sum as calculateMenuWidth using heights; the result feeds CenterButtonsInY.
    */
   public int calculateMenuHeight() {
      int btnsHeight = 0;
      this.mToIndex = (this.mFromIndex + this.mNumberOfShowableButtons - 1) % this.mNumberOfButtons;

      for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         int j = this.IndexHelper(i);
         btnsHeight += this.buttonList[j].getHeight();
         if (j != this.mToIndex) {
            btnsHeight += this.mSpaceBetweenButtons;
         }
      }

      return btnsHeight;
   }   
   /**
    * Half of the free space between the up arrow's lower half and the down arrow's upper half,
    * after the button column. Up at 100 and down at 500 with 40 px arrows leave 480 - 120 = 360;
    * 200 px of buttons give an offset of 80.
    */
   public int CenterButtonsInY() {
      int height = this.calculateMenuHeight();
      return (this.mDownArrowPosition.y - this.mDownArrow.getHeight() / 2 - (this.mUpperArrowPosition.y + this.mUpArrow.getHeight() / 2) + this.mDeltaButtonPositionInY - height) / 2;
   }   
   /**
    * Horizontal centre of the background; the first button's x is the background x plus this
    * value.
    */
   public int CenterButtonsInX() {
      return this.mMenuBG.getWidth() / 2;
   }   
   /**
    * Positions only the visible window. The first button is centred on the background, 35 px
    * further right at level 2, below the up arrow by a quarter of its height plus the centring
    * offset. Each later button goes below the previous one by that button's height plus the
    * spacing. All buttons share the first one's x.
    */
   public void calculateButtonsPosition() {
         this.mButtonPosition[this.mFromIndex].x = this.mBGPosition.x + this.CenterButtonsInX();
         if (this.menuLevel == 2) {
            this.mButtonPosition[this.mFromIndex].x += this.SECOND_LEVEL_SUBMENU_DELTA_WIDTH / 2 + this.SECOND_LEVEL_SUBMENU_BTNS_DELTA_X;
         }

         this.mButtonPosition[this.mFromIndex].y = this.mUpperArrowPosition.y + this.mUpArrow.getHeight() / 4 + this.CenterButtonsInY();
      
      for(int i = this.mFromIndex + 1; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         int j = this.IndexHelper(i);
         int k = this.IndexHelper(j - 1);
         this.mButtonPosition[j].x = this.mButtonPosition[this.mFromIndex].x;
         this.mButtonPosition[j].y = this.mButtonPosition[k].y + this.buttonList[k].getHeight() + this.mSpaceBetweenButtons;
      }

      this.mFirstButtonPosition = new Point(this.mButtonPosition[this.mFromIndex]);
      this.mLastButtonPosition = new Point(this.mButtonPosition[this.mToIndex]);
   } 
   /**
    * Redraws the visible buttons from their own stored positions, without recomputing layout.
    */
   public void RedrawMenuButtons() {
      for(int i = this.mFromIndex; i < this.mFromIndex + this.mNumberOfShowableButtons; ++i) {
         this.buttonList[this.IndexHelper(i)].Redraw(this.mDrawer);
      }

   } 
   public void redrawMenu() {
      this.DrawMenuBG(true);
      this.DrawUpperArrow(1.0F);
      this.RedrawMenuButtons();
      this.DrawDownArrow(1.0F);
   } 
   /**
    * With looping on, both arrows are drawable whenever the list overflows the window; otherwise
    * only when buttons are hidden on that side.
    */
   public boolean CanDrawUpperArrow() {
      if (this.mNumberOfShowableButtons != this.mNumberOfButtons) {
         if (this.EnableMenuLooping) {
            return true;
         }

         if (this.mFromIndex > 0) {
            return true;
         }
      }

      return false;
   }

    public boolean CanDrawDownArrow() 
    {
         if (this.mNumberOfShowableButtons != this.mNumberOfButtons) {
            if (this.EnableMenuLooping) {
               return true;
            }

            if (this.mToIndex < this.mNumberOfButtons - 1) {
               return true;
            }
         }
         return false;
    }

    public boolean canDrawLegandArrow() 
    {
       if (this.mLegandButton != null && this.menuLevel == 1 && this.drawLegendArrow) 
       {
          return true;
       } 
       else 
       {
          return false;
       }
    }
   /**
    * mbUpArrowShown stops the arrow from being drawn again on every call. Once the window reaches
    * the top, a shown arrow is cleared through ClearRect and the flag is reset.
    */
   public void DrawUpperArrow(float alpha) {
      if (this.mNumberOfShowableButtons != this.mNumberOfButtons && this.EnableMenuLooping) {
         if (!this.mbUpArrowShown) {
            this.mUpArrow.Draw(this.mUpperArrowPosition.x + this.mMenuPosition.x, this.mUpperArrowPosition.y + this.mMenuPosition.y, alpha, this.mDrawer);
            this.mbUpArrowShown = true;
         }
      } else if (this.mFromIndex > 0) 
      {
         if(this.ForceDrawingArrows)
             this.mbUpArrowShown = false;
            
         if (!this.mbUpArrowShown) 
         {
            this.mUpArrow.Draw(this.mUpperArrowPosition.x + this.mMenuPosition.x, this.mUpperArrowPosition.y + this.mMenuPosition.y, alpha, this.mDrawer);
            this.mbUpArrowShown = true;
         }
      } 
      else 
         if (this.mbUpArrowShown) 
         {
             this.ClearRect(this.mUpArrow.getRectangle());
            this.mbUpArrowShown = false;
         }
      
   } 
   /**
    * Mirror of DrawUpperArrow, driven by mToIndex reaching the final button instead of mFromIndex
    * reaching 0.
    */
   public void DrawDownArrow(float alpha) {
      if (this.mNumberOfShowableButtons != this.mNumberOfButtons && this.EnableMenuLooping) {
         if (!this.mbDownArrowShown) {
            this.mDownArrow.Draw(this.mDownArrowPosition.x + this.mMenuPosition.x, this.mDownArrowPosition.y + this.mMenuPosition.y, alpha, this.mDrawer);
            this.mbDownArrowShown = true;
         }
      } else if (this.mToIndex < this.mNumberOfButtons - 1) 
      {
          if(this.ForceDrawingArrows)
              this.mbDownArrowShown = false;
             
          if (!this.mbDownArrowShown) 
          {
              this.mDownArrow.Draw(this.mDownArrowPosition.x + this.mMenuPosition.x, this.mDownArrowPosition.y + this.mMenuPosition.y, alpha, this.mDrawer);
              this.mbDownArrowShown = true;
          }
      }
      else 
         if (this.mbDownArrowShown) 
         {
             this.ClearRect(this.mDownArrow.getRectangle());
            this.mbDownArrowShown = false;
         }
      
   } 
   /**
    * Wipes the area, paints the reference background into it, then within a clip repaints the skin
    * and this menu's background. The parent's background is repainted only if the parent's band
    * crosses the area. The previous clip is restored afterwards.
    */
   public void ClearRect(Rectangle Rect) 
   {
	  mDrawer.clearRect(Rect);
      this.DrawBGOnJava(Rect);
	  
	  Rectangle oldClip = mDrawer.getClip();
      
      mDrawer.setClip(Rect);
      DrawSkin();
      this.DrawMenuBG(false);
      if(this.mParentMenu!=null)
      {
          CustomTemplateMenu ParentMenu=(CustomTemplateMenu)this.mParentMenu;
          
          if(ParentMenu.getMenuRectangle().intersects(Rect))
          {
            ParentMenu.DrawMenuBG(false);
         }
      }
      mDrawer.setClip(oldClip);
   }
   /**
    * Only off the player, outside PU mode and when a reference background exists: the whole
    * reference image is drawn at the origin but clipped to the given rectangle.
    */
   public void DrawBGOnJava(Rectangle mClearRect) {
      if(!BaseMenu.mIsOnPlayer && !MenuProperties.GetIsInPUMode() && MenuProperties.ReferenceBG != null) {
		 Rectangle mOldRect = this.mDrawer.getClip();
		 this.mDrawer.setClip(mClearRect);
		 MenuProperties.ReferenceBG.Draw(0, 0, this.mDrawer);
		 this.mDrawer.setClip(mOldRect);
      
      }
	  
   }
   /**
    * With the default best count 10 and a meter of 1, every level outside 16 and 256 gets
    * mAnimationStepsCount 10, diff 2 and up/down steps 10. Levels 16 and 256 use 6 best steps and
    * a maximum of 16. Every result is at least 1, so a tiny meter still gives one step.
    */
   public static void UpdateAnimationParameters() {
      int BestSteps = BEST_UP_DOWN_STEP_COUNT;
      float MaxSteps = BEST_UP_DOWN_STEP_COUNT;
      if (AppStateStore.graphicsLevel == 16 || AppStateStore.graphicsLevel == 256) {
         BestSteps = BEST_UP_DOWN_STEP_COUNT - 4;
         MaxSteps = 16.0F;
      }
      mAnimationStepsCount = Math.max(1.0D, (double)MaxSteps * MenuProperties.mAnimationMeter);
      mAnimationStepsDiff = Math.max(1.0D, 2.0D * MenuProperties.mAnimationMeter);
      mUpDownStepsCount = (int)Math.max(1.0D, (double)BestSteps * MenuProperties.mAnimationMeter);
   } 
   
   public int getMenuLevel() {
      return this.menuLevel;
   }
   public void setMenuLevel(int menuLevel) {
      this.menuLevel = menuLevel;
   }
   
   public boolean isDrawLegendArrow() {
      return this.drawLegendArrow;
   }
   public void setDrawLegendArrow(boolean drawLegandArrow) {
      this.drawLegendArrow = drawLegandArrow;
   }  
   
  
      /**
       * The sound and close setters pair the shared focus flags with the buttons' states, 1 when
       * focused and 0 otherwise.
       */
      public void ResetSoundButton() 
      {
         mSoundButtonHasFocus = false;
         mSoundButton.SetButtonState((byte)0);
      } 
      public void SetSoundButton() {
         mSoundButtonHasFocus = true;
         mSoundButton.SetButtonState((byte)1);
      } 
      public void ResetCloseButton() {
         mCloseButtonHasFocus = false;
         this.mCloseButton.SetButtonState((byte)0);
      }
    
      public void SetCloseButton() {
         mCloseButtonHasFocus = true;
         this.mCloseButton.SetButtonState((byte)1);
      } 
   
    public void DrawSkin() 
    {
       MenuProperties.DrawSkin();
        
    } 
    /**
     * Queues the menu skin as a static background, outside PU mode and only when a skin exists.
     */
    public void AddSkinAsBG() 
    {
       if (!MenuProperties.GetIsInPUMode() && MenuProperties.getMenuSkin() != null) 
       {
          ClickTarget click = new ClickTarget(MenuProperties.getMenuSkin(), MenuProperties.getMenuSkin().getDrawnRect().x, MenuProperties.getMenuSkin().getDrawnRect().y);
          this.mAnimator.add(click);
       }
    } 
   /**
    * The selector point is the button's left edge, from its anchor, plus the delta x, and the
    * button's y plus half its height plus the delta y.
    */
   public Point calculateSelectorPosition(int btnIndex) {
      return new Point(this.mButtonPosition[btnIndex].x - (int)((float)this.buttonList[btnIndex].getWidth() * this.buttonList[btnIndex].getAnchorX()) + this.SelectorPositionDelta.x, this.mButtonPosition[btnIndex].y + this.buttonList[btnIndex].getHeight() / 2 + this.SelectorPositionDelta.y);
   } 
   public Point calculateSelectorPosition() {
      return this.calculateSelectorPosition(this.mSelectedButton);
   }   
   /**
    * With Localize the selector's last drawn area is erased, repainting beneath it when
    * UseClipRect is set. Otherwise the selector is drawn unless the selected button is a radio
    * button other than CutRadioButton, or has ID -9 or -16, the close and sound buttons' IDs.
    */
   public void DrawSelection(boolean Localize,boolean UseClipRect) 
   {
       if (this.selectorButton == null)
            return;
       
       if (Localize) 
       {
           if (this.selectorButton.getDrawnRect() != null) 
           {
               if (UseClipRect) 
               {
                   this.ClearRect(selectorButton.getDrawnRect());
               } 
               else 
               {
                   this.mDrawer.clearRect(selectorButton.getDrawnRect());
               }
           }
       } 
       else 
       {
          if (this.buttonList[this.mSelectedButton] instanceof BaseRadioButton) 
          {
             if(!(this.buttonList[this.mSelectedButton] instanceof  CutRadioButton))
                  return;
          }  
          
          if(this.buttonList[this.mSelectedButton].getID()!= -9 && this.buttonList[this.mSelectedButton].getID()!= -16)
             this.selectorButton.Draw(this.calculateSelectorPosition(), this.mDrawer);
       }

   }
   /**
    * With ActivateFontPermenant the selected button moves to state 2 and the whole window is
    * redrawn. Otherwise, when bOnOkFlash is set, the button shows state 2 for 250 ms before going
    * back to state 1, which it ends in either way.
    */
   public void DrawButtonState(byte btnState) {
          if (ActivateFontPermenant) 
          {
             this.mDrawer.beginDraw();
             this.DrawSelection(true, true);
             this.buttonList[this.mSelectedButton].SetButtonState((byte)2);
             this.clearMenuButtons(true);
             this.ClearArrows(true);
             this.DrawMenuButtons(true);
             this.DrawUpperArrow(1.0F);
             this.DrawDownArrow(1.0F);
             this.mDrawer.endDraw();
          }
          else
          {
              if (bOnOkFlash) 
              {
                  this.mDrawer.beginDraw();
                  this.ClearRect(this.getButtonList()[this.mSelectedButton].getDrawnRect());
                  this.buttonList[this.mSelectedButton].SetButtonState((byte) 2);
                  this.buttonList[this.mSelectedButton].Redraw(this.mDrawer);
                  this.mDrawer.endDraw();
                  ScreenUtil.sleepMillis(250L);
                  this.mDrawer.beginDraw();
                  this.buttonList[this.mSelectedButton].SetButtonState((byte) 1);
                  this.buttonList[this.mSelectedButton].Redraw(this.mDrawer);
                  this.mDrawer.endDraw();
              }
              this.buttonList[this.mSelectedButton].SetButtonState((byte)1);
          }      
   } 
   public Button GetSelector() {
      return this.selectorButton;
   }
  /**
   * Only text buttons get fonts, chosen by menuLevel. Level 2 uses the same font for normal and
   * selected, and other levels are left unchanged.
   */
  public void SetButtonFonts() {
       if (this.buttonList != null) {
          for(int i = 0; i < this.buttonList.length; ++i) {
             if(this.buttonList[i] instanceof TextButton)
             {
                if (this.menuLevel == 0) {
                    ((TextButton)this.buttonList[i]).setFonts(ButtonProperties.TOPMENU_NORMAL_FONT, ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.TOPMENU_ACTIVATED_FONT);
                } else if (this.menuLevel == 1) {
                    ((TextButton)this.buttonList[i]).setFonts(ButtonProperties.NORMAL_FONT, ButtonProperties.SELECTED_FONT, ButtonProperties.ACTIVATED_FONT);      
                } else if (this.menuLevel == 2) {
                    ((TextButton)this.buttonList[i]).setFonts(FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Normal), FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Normal),FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Act));
                    
                }
             }
          }
       }

    } 
   static {
      // Until UpdateAnimationParameters runs, up/down scrolling uses 10 steps.
      // ActivateFontPermenant starts true, so the flash path in DrawButtonState is skipped by
      // default.
      mAnimationStepsCount = 20.0D;
      mTotalAnimationStepsCount = -1;
      mAnimationStepsDiff = 2.0D;
      BEST_UP_DOWN_STEP_COUNT = 10;
      mUpDownStepsCount = BEST_UP_DOWN_STEP_COUNT;
      mSoundButton = null;
      mSoundButtonHasFocus = false;
      mCloseButtonHasFocus = false;
      mCloseButtonHadFocusBeforeSound = false;
      mAOTitleButton = null;
      ActivateFontPermenant = true;
      bOnOkFlash = true;
   }

}
