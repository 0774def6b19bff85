/*
 * Abstract vertical menu that stacks its buttons one below another from the menu origin, keeps a
 * selector image beside the selected button, and runs keyboard and mouse selection plus the slide,
 * scale and selector animations through the inherited mAnimator. Input arrives through receive,
 * which routes numeric event codes to OnOK, onExit, GoLeftOrRight and the mouse handlers. The
 * arrow and mouse paths update mSelectedButton and mPreviousSelectedButton and repaint only the
 * affected buttons and the selector. The per-button arrays must be allocated by init or
 * initInOutEffectVars after mNumberOfButtons is known and before CalculatePosition fills
 * mButtonPosition. menuLevel picks the behaviour: level 0 skips titles and fading, level 1 enters
 * by moving the background and scaling the buttons, and level 2 slides the whole menu over its
 * parent's background and buttons.
 */
package Menus.Menus.Templates;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AppStateStore;
import unnamed.BookmarkMenuListener;
import unnamed.ButtonScaler;
import unnamed.ClickTarget;
import unnamed.ImageSequence;
import unnamed.ImageSequenceAnimation;
import unnamed.MenuAssets;
import unnamed.MenusAudioManager;
import unnamed.PathAnimation;
import unnamed.ScaleParams;
import unnamed.SharedState;
import unnamed.TextSelection;

/**
 * Menu base whose receive method is the listener entry point; subclasses supply the buttons,
 * title, arrows and selector that the drawing and animation code below reads.
 */
public abstract class BeeTemplateMenu extends BaseMenu implements BookmarkMenuListener {

    /**
     * When true, DrawMenuButtons with fHardDraw false redraws every visible button instead of only
     * the previous and current selection; CanDrawAllButtons sets it.
     */
    public boolean mDrawAllButton = false;

    public final static float ZOOM_LEVEL_MAX = 1.0f;
    public final static float ZOOM_LEVEL_MIN = 0.2f;
    public final static float ALPHA_MAX = 1.0f;
    public final static float ALPHA_MIN = .0000005f;
    public final static float BEST_ANIMATION_STEPS_COUNT = 20;
    public final static double BEST_ANIMATION_STEPS_DIFF = 2.0;       // means that, in the best situation the diff in moving is 2 pixels per step
    /**
     * Static, so one value is shared by every menu; UpdateAnimationParameters rescales it from
     * MenuProperties.mAnimationMeter.
     */
    public static double mAnimationStepsCount = BEST_ANIMATION_STEPS_COUNT;
    public static int mTotalAnimationStepsCount = -1;
    public static double mAnimationStepsDiff = BEST_ANIMATION_STEPS_DIFF;
    public final static float RIGHT_HALF_DISPLACEMENT_FACTOR = 1.0f;

    public final static int BEST_UP_DOWN_STEP_COUNT = 10;
    public static int mUpDownStepsCount = BEST_UP_DOWN_STEP_COUNT;

    public final static int BEST_EPISODE_STEP_COUNT = 10;
    public static int mEpisodeStepsCount = BEST_EPISODE_STEP_COUNT;

    /**
     * Vertical gap in pixels added between consecutive buttons by calculateButtonsPosition.
     */
    public int    mSpaceBetweenButtons = 20;
    /**
     * Inclusive last index used by outEffect, ShowButtons and clearAndDrawButtons;
     * CalculatePosition sets it to mNumberOfButtons - 1.
     */
    public int    mToIndex = 0;       // the To Index for the buttons local Indexes

    public int    mSpaceAfterTitle = 0;
    /**
     * These per-button arrays are sized by initInOutEffectVars or initInOutEffectVars1 and are
     * indexed by absolute button index, not by position in the visible window.
     */
    public double[]         mAnimationStepsX;
    public double[]         mAnimationStepsY;
    public double[]         mZoomingSteps;
    public double[]         mAlphaSteps;
    public double[]         mAnimationMultipliers;

    public Point[]          mEffectStartPt = null;    // saves the out buttons start effect pt
    public Point[]          mEffectEndPt = null;      // saves the out buttons end effect pt

    public Point            mTitleEffectStartPt = null;   // saves the out menu title start effect pt
    public Point            mTitleEffectEndPt = null;     // saves the out menu title end effect pt
    public double           mTitleAnimationStepX = 0;
    public double           mTitleAnimationStepY = 0;

    public Point            mUpArrEffectStartPt = null;  // saves the upper arrow start effect pt
    public Point            mUpArrEffectEndPt = null;    // saves the upper arrow end effect pt
    public double           mUpArrAnimationStepX = 0;
    public double           mUpArrAnimationStepY = 0;

    public Point            mDownArrEffectStartPt = null;  // saves the down arrow start effect pt
    public Point            mDownArrEffectEndPt = null;    // saves the down arrow end effect pt
    public double           mDownArrAnimationStepX = 0;
    public double           mDownArrAnimationStepY = 0;

    public float            mStartZoomLevel = 0;      // saves the zoom level for the buttons, like when out buttons from top or down or ... zoom_level changes from 0 to 1
    public float            mEndZoomLevel = 0;

    public float            mStartAlpha = 0;          // saves the alpha level for the buttons, like when out buttons from top or down or ... alpha level changes from 0 to 1
    public float            mEndAlpha = 0;

    public Point           mUpperArrowPosition = null;         // the up arrow position in the screen
    public Point           mDownArrowPosition = null;          // the down arrow position in the screen
    public Point           mMenuTitlePosition = null;          // the menu title position in the screen
    public int   mDownArrowPositionConstant = 721;


    /**
     * Static, so every menu shares one title button; DrawAOTitle draws it once and then relies on
     * BaseMenu.mAOTitleShown to skip later calls.
     */
    public static ImageButton mAOTitleButton = null;
    /**
     * Drawn just left of the selected button; calculateSelectorPosition places it, and
     * AnimateSelector swaps its frames.
     */
    public ImageButton mSelector;

    /**
     * When non-null, clear restores the background from this image instead of blanking the area;
     * outEffect, ShowButtons and MoveBG read its coordinates directly, so it must be set before
     * they run.
     */
    public ImageButton MenuBG;

    /**
     * OnOK dims every button to this level while the selected one keeps selectedFadeLevel;
     * OnStartFromChild brings them all back to selectedFadeLevel.
     */
    public float normalFadeLevel = 0.6f;
    public float selectedFadeLevel = 1f;

    /////////////// IN OUT EFFECTS ///////////////////////////////
    public static final int InEffect_BG_FirstLevel_Cat_1 = 11;
    /**
     * Frame counts for the transitions: the Cat_1 value is used when AppStateStore.graphicsLevel
     * is 1 and the Cat_Other value otherwise, so for example MoveBG runs over 11 frames at level 1
     * and 4 frames elsewhere.
     */
    public static final int InEffect_BG_FirstLevel_Cat_Other = 4;

    public static final int InEffect_Buttons_FirstLevel_Cat_1 = 12;
    public static final int InEffect_Buttons_FirstLevel_Cat_Other = 8;

    public static final int OutEffect_FirstLevel_Cat_1 = 9;
    public static final int OutEffect_FirstLevel_Cat_Other = 9;

    public static final int InEffect_Menu_SecondLevel_Cat_1 = 4;
    public static final int InEffect_Menu_SecondLevel_Cat_Other = 0;
    ///////////////////////////////////////////////////////////

    public BeeTemplateMenu() {
        super();
        // Level 1 is the default; subclasses change menuLevel to pick the level 0 or level 2
        // branches used in receive, the fading, the title and the in/out effects.
        menuLevel = 1;
    }

    /**
     * Maps event codes to actions: 10 confirms, 37 exits, 38 moves the selection toward index 0
     * and 40 away from it, 1101 calls ExitPU, 4000 and 4001 carry a Point for hover and click.
     * Code 39 exits and returns false at level 2; at other levels it confirms only when the
     * selected button's target type is 1. Every other path, unknown codes included, returns true.
     */
    @Override
    public boolean receive(int appEvent, Object object) {
        switch (appEvent) {
            case 10:
                OnOK();
                break;
            case 37:
                onExit();
                break;
            case 38:
                GoLeftOrRight(true);
                break;
            case 39:
                if (menuLevel == 2) {
                    onExit();
                    return false;
                }
                // Reads buttonList at mSelectedButton, so a valid selection must already exist
                // when code 39 arrives.
                if (buttonList[mSelectedButton].getTargetType() == 1)
                    OnOK();
                break;
            case 40:
                GoLeftOrRight(false);
                break;
            case 1101:
            	ExitPU();
            	break;
            case 4000:
            	OnMouseMove((Point)object);
            	break;
            case 4001:
            	onMouseClick((Point)object);
            	break;
            default:
                break;
        }
        return true;
    }

    // inits the size of in out effect members
    public void init()
    {
    	// Only allocates the effect arrays; positions are filled later by CalculatePosition.
    	initInOutEffectVars();
    }
    public void initInOutEffectVars()
    {
        // Capacity equals mNumberOfButtons, so that count must be set before this runs;
        // CalculatePosition later writes up to index mNumberOfButtons - 1, which fits.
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

        // Each slot gets its own Point so calculateButtonsPosition can assign x and y in place
        // without touching a shared object.
        for (int i = 0 ; i < mMaxNumOfShowableButtons; i++) {
            mButtonPosition[i] = new Point();
            mEffectStartPt[i] = new Point();
            mEffectEndPt[i] = new Point();
        }
    }
    public void initInOutEffectVars1()
    {
        // Capacity only grows: with 6 slots already and 4 showable buttons it stays 6, with 8
        // showable it becomes 8; all arrays are still replaced, so earlier positions are lost
        // either way.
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

        for (int i = 0 ; i < mMaxNumOfShowableButtons; i++) {
            mButtonPosition[i] = new Point();
            mEffectStartPt[i] = new Point();
            mEffectEndPt[i] = new Point();
        }
    }

    public void setSelectedBtnByIndex(int index, boolean animate)
    {
        super.setSelectedBtnByIndex(index, animate);
        // Moves the visible window so the newly selected button is inside it, using the rules in
        // AdjustFromIndex.
        AdjustFromIndex(); // this may set from index
    }

    public void GoToChildAnimation() {

        // Clears the selector area first, then limits painting to the selector rectangle so only
        // the pixels it covered are repainted.
        mDrawer.beginDraw();
        DrawSelection(true);
        Rectangle wrapBG = mDrawer.getClip();
        mDrawer.setClip(mSelector.getRectangle());

        buttonList[mSelectedButton].Redraw(mDrawer);


        // Update the buttons which intersect with the selector --- lets say we only update the left and the right
        // top and down will not be effected by the selector

        if (mSelectedButton-1 >= 0 && mSelector.getRectangle().intersects(buttonList[mSelectedButton - 1].getRectangle())) {
            clear( buttonList[mSelectedButton - 1].getRectangle());
            buttonList[mSelectedButton - 1].Redraw(mDrawer);
        }

        if (mSelectedButton+1 <= mNumberOfButtons-1 && mSelector.getRectangle().intersects(buttonList[mSelectedButton+1].getRectangle())) {
            clear( buttonList[mSelectedButton+1].getRectangle());
            buttonList[mSelectedButton+1].Redraw(mDrawer);
        }

        // The saved clip is put back before endDraw so later drawing is not confined to the
        // selector rectangle.
        mDrawer.setClip(wrapBG);
        mDrawer.endDraw();

    }

    public void DrawBG()
    {
        // Draws at mMenuOriginalPosition, not at MenuBG's current position, so it also puts the
        // background back after a slide.
        if(MenuBG != null)
            MenuBG.Draw(mMenuOriginalPosition.x, mMenuOriginalPosition.y, mDrawer);
    }
    private void resetButtonsDrawnRect() {

        // Null slots in buttonList are skipped; every other button has its cleared-area record
        // reset.
        for (int i = 0 ; i < buttonList.length ; i++)
            if (buttonList[i] == null)
                ;
            else
                buttonList[i].resetClearRect();

    }

    public void OnStartFromParent(StartState E)
    {
        // Clear records are reset and the intro sound started before the base start logic runs.
        resetButtonsDrawnRect();
        PlayIntroSound();
        super.OnStartFromParent(E);
    }


    public void OnStartFromChild(StartState E)
    {
        // Selects the button the child was opened from and brings all buttons back to full fade;
        // at level 0 the selector is not drawn.
        setSelectedBtnByID(E.buttonId);
        AdjustAndDrawButtonFading(selectedFadeLevel , selectedFadeLevel);
        if (menuLevel == 0 )
            return;
        mDrawer.beginDraw();
        DrawSelection(false);
        mDrawer.endDraw();
    }

    public void AdjustPlusOneSelection() {
        // Moves the selection down by one unless it is on the first or last button: with 5
        // buttons, index 2 becomes 3 while 0 and 4 stay. mSelectedButton is written directly, so
        // setSelectedButton and AdjustFromIndex do not run here.
        if (mSelectedButton == buttonList.length - 1 || mSelectedButton == 0)
            return;

        else
            mSelectedButton++;
    }

    public void OnStartDraw(StartState E)
    {
        // Prints the incoming button id to standard output.
        System.out.println(E.buttonId);
        // An id of -1 means no button id was given, so the current index is selected again
        // instead.
        if (E.buttonId != -1)
            setSelectedBtnByID(E.buttonId);
        else
            setSelectedBtnByIndex(mSelectedButton, true);

        AdjustPlusOneSelection();

        mDrawer.beginDraw();
        DrawWithoutAnimation();
        DrawSelection(false);

        // Walks up the parent chain, selecting in each parent the button that opened the child
        // below it and redrawing that parent, all inside the single beginDraw/endDraw pair.
        BaseMenu parent = mParentMenu;
        BaseMenu current = this;
        while(parent != null) {
            parent.setSelectedBtnByID(current.mParentButtonID);
            parent.DrawWithoutAnimation();
            current = parent;
            parent = parent.mParentMenu;
        }

        mDrawer.endDraw();
    }
    public void DrawAOTitle() {
        // Does nothing without a title button, inside a PU menu, or once the title has been shown;
        // after drawing it sets the shared flag so later menus skip it.
        if (mAOTitleButton == null)
            return;

        if (MenuProperties.GetIsInPUMenu() || BaseMenu.mAOTitleShown)
            return;

        mAOTitleButton.Draw(MenuProperties.AOTitlePosition, mDrawer);
        mAOTitleButton.getRectangle();
        mAOTitleShown = true;


    }

    public void clearMenuButtons() {
        // Covers only the visible window, from mFromIndex through mFromIndex +
        // mNumberOfShowableButtons - 1, which must lie inside buttonList.
        for (int i = mFromIndex ; i < mFromIndex + mNumberOfShowableButtons ; i++) {
            ClearRect(buttonList[i].getRectangle());
        }
    }

    public void buttonsIntroAnimation(boolean transition)
    {
        // Button buffering is switched on only for the length of the effect; the selector is drawn
        // afterwards at the selected button.
        EnableButtonBuffering(true);
        buttonsInOutEffect(true, transition);
        EnableButtonBuffering(false);
        mDrawer.beginDraw();
        DrawSelection(false);
        mDrawer.endDraw();
    }

    public void buttonsExitAnimation(boolean transition)
    {

        // The selected button's inner animation is stopped before the buffered exit effect starts.
        StopAnimationInsideButton (mSelectedButton);

        EnableButtonBuffering(true);
        buttonsInOutEffect(false, transition);
        EnableButtonBuffering(false);
    }
    public void DrawWithoutAnimation (boolean drawTitle, boolean drawBG)
    {
        // Puts zoom and position back to the resting state before drawing.
        setMenuZoomLevel(20);
        setMenuPosition(mMenuOriginalPosition);

        // CalculatePosition resets mFromIndex to 0, so drawing starts from the first button and
        // lays them all out again from the origin.
        CalculatePosition();

        // draw the main BG
        DrawBG();

        // draw the buttons
        DrawMenuButtons(true);
    }
    public void DrawWithoutAnimation()
    {
        DrawWithoutAnimation(true, true);
    }

    ////////////////////////////// KEY EVENTS /////////////////////////////////

    /////////// DO LEFT RIGHT KEYS //////////////
    public boolean AdjustSelectedButtonOnLeftOrRight(boolean left) {
        // Returns false at either end without changing the selection, so the list never wraps; in
        // range, 5 buttons with index 3 and left pressed gives (3 - 1 + 5) % 5 = 2.
        mPreviousSelectedButton = mSelectedButton;
        if (left)  // == left key
        {
            if (mSelectedButton == 0)
                return false;
            setSelectedButton((mSelectedButton-1 + mNumberOfButtons) % mNumberOfButtons);
        } else {
            if (mSelectedButton == mNumberOfButtons - 1)
                return false;
            setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
        }

        return true;
    }
    public synchronized void GoLeftOrRight(boolean left)
    {
        // Nothing is redrawn and no sound plays when the selection is already at the end in that
        // direction.
        if (AdjustSelectedButtonOnLeftOrRight(left) == false)
            return ;

        // MenuProperties.Button_Transition decides whether the navigation sound plays before the
        // repaint or after the selector animation, so exactly one of the two calls runs.
        if (MenuProperties.Button_Transition) // play sound factor 
            PlayNavigationSound();

        // The old button's inner animation must stop before its state changes and it is repainted.
        StopAnimationInsideButton (mPreviousSelectedButton);

        SetPreviousAndCurrentBtnStates();

        UpOrDownRendering(left);

        SelectionAnimation();

        // start animation inside selected button
        StartAnimationInsideSelectedButton();

        if (! MenuProperties.Button_Transition) // play sound factor 
            PlayNavigationSound();
    }

    public void onMouseClick(Point p) {
    	// The arrow rectangles are tested first, so a click on an arrow scrolls even if a button
    	// lies under it.
    	if (mUpArrow.getRectangle().contains(p)) {
    		GoLeftOrRight(true);
    		return;
    	}
    	if (mDownArrow.getRectangle().contains(p)) {
    		GoLeftOrRight(false);
    		return;
    	}
    	// Only buttons in the visible window are hit-tested, and the first one containing the
    	// point wins.
    	for ( int i = 0; i < mNumberOfShowableButtons; i++ ) {
    		if (buttonList[mFromIndex + i].getRectangle().contains(p)) {
    			// Clicking the already selected button confirms it; clicking another moves the
    			// selection there, repaints both buttons and then confirms, so one click selects
    			// and activates.
    			if (mSelectedButton == mFromIndex+i)
                    OnOK();
    			else {
                    mPreviousSelectedButton = mSelectedButton;
                    if (mSelectedButton == mFromIndex+i)
                    	return;
                    // The old button gets state 0 and the new one state 1 before both are cleared
                    // and redrawn.
                    buttonList[mSelectedButton].SetButtonState((byte)0);
                    setSelectedButton(mFromIndex +i);
                    buttonList[mSelectedButton].SetButtonState((byte)1);

                    mDrawer.beginDraw();
                    ClearRect(getButtonList()[mPreviousSelectedButton].getRectangle());
                    ClearRect(getButtonList()[mSelectedButton].getRectangle());
                    getButtonList()[mPreviousSelectedButton].Redraw(mDrawer);
                    getButtonList()[mSelectedButton].Redraw(mDrawer);
                    mDrawer.endDraw();
                    OnOK();
    			}
                break;
    		}
    	}
    }

    public int OnMouseMove(Point p)
    {
        // Hovering moves the selection without confirming it; returns the hovered index, or -1
        // when no visible button contains the point.
        for ( int i = 0; i < mNumberOfShowableButtons; i++ ) {
            if (buttonList[mFromIndex + i].getRectangle().contains(p)) {
                mPreviousSelectedButton = mSelectedButton;
                // Hovering the button that is already selected returns early without repainting or
                // restarting its animation.
                if (mSelectedButton == mFromIndex+i)
                    return mSelectedButton;
                StopAnimationInsideButton (mPreviousSelectedButton);
                buttonList[mSelectedButton].SetButtonState((byte)0);
                setSelectedButton(mFromIndex +i);
                buttonList[mSelectedButton].SetButtonState((byte)1);

                mDrawer.beginDraw();
                ClearRect(getButtonList()[mPreviousSelectedButton].getRectangle());
                ClearRect(getButtonList()[mSelectedButton].getRectangle());
                getButtonList()[mPreviousSelectedButton].Redraw(mDrawer);
                getButtonList()[mSelectedButton].Redraw(mDrawer);
                mDrawer.endDraw();
                // Starts the new button's inner animation only after both buttons have been
                // repainted.
                StartAnimationInsideSelectedButton();
                return mSelectedButton;
            }
        }
        return -1;
    }

    public void ClearButton(int buttonIndex, boolean fClearArrow, boolean fDownArr) {
        
        // buttonIndex is a position within the visible window: 0 also clears the title and
        // optionally the up arrow, and the last visible slot clears the down arrow when it is
        // showing.
        if (buttonIndex == 0) {

        	// Outside PU mode ClearTitle(false) is used; inside PU mode the whole title is
        	// cleared.
        	if (!MenuProperties.GetIsInPUMode())	// only just clear just top half of the title
          	 	ClearTitle(false);
        	else                           			// clear the whole title
          	 	ClearTitle(true);        	

            if (fClearArrow)
                ClearRect(mUpArrow.getRectangle());

        } else if (buttonIndex == mNumberOfShowableButtons-1 && isDownArrowShowable()) {
            ClearRect(mDownArrow.getRectangle());
        }

        // The window position is converted to an absolute index by adding mFromIndex.
        Rectangle clrRect = getButtonList()[buttonIndex + mFromIndex].getRectangle();
        // The clear area is one pixel taller than the button; the height is set back afterwards so
        // the rectangle ends as it started.
        clrRect.height++;

        ClearRect(clrRect);
        clrRect.height--;
    }
    public void ClearTitle(boolean fClearAll) {

        // Level 0 menus have no title to clear.
        if (menuLevel == 0)
            return;

    	// The caption, when present, is used in place of the title; fClearAll goes through
    	// ClearRect, and the other branch calls the drawer's clearRect directly.
    	if (fClearAll) {
            if (mMenuCaption != null)
                ClearRect(mMenuCaption.getRectangle());
    	    else
                ClearRect(mMenuTitle.getRectangle());
        } else { // TO_DO : clear the top half of the title
            if (mMenuCaption != null)
                mDrawer.clearRect(mMenuCaption.getRectangle());
            else
                mDrawer.clearRect(mMenuTitle.getRectangle());
        }
    }
    public void DrawTitle(float fadeLevel) {
        // Both shorter overloads draw at mMenuTitlePosition, which must be set first.
        DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, fadeLevel );
    }
    public void DrawTitle () {
        DrawTitle(mMenuTitlePosition.x, mMenuTitlePosition.y, ALPHA_MAX );
    }
    public void DrawTitle (int posX, int posY, float fadeLevel) {
        mMenuTitle.Draw(posX, posY, fadeLevel, mDrawer);
    }
    // our ultimite method to draw buttons ...
    public void DrawMenuButtons(boolean fHardDraw, float fadeLevel) 
    {
        // Hard draw, or mDrawAllButton, paints every visible button at its computed
        // mButtonPosition with the given fade; otherwise only the previous and current selection
        // are repainted with Redraw.
        if (fHardDraw) {
        	for (int i = 0 ; i < mNumberOfShowableButtons ; i++) {
                getButtonList()[mFromIndex+i].Draw(mButtonPosition[mFromIndex+i].x, mButtonPosition[mFromIndex+i].y, fadeLevel, mDrawer);
        	}
        	
        } else if (mDrawAllButton == true) {
        	for (int i = 0 ; i < mNumberOfShowableButtons ; i++) {
                getButtonList()[mFromIndex+i].Draw(mButtonPosition[mFromIndex+i].x, mButtonPosition[mFromIndex+i].y, fadeLevel, mDrawer);
        	}

        } else {
            getButtonList()[mPreviousSelectedButton].Redraw(mDrawer);
            getButtonList()[mSelectedButton].Redraw(mDrawer);
        }
    }
    public void DrawMenuButtons(boolean fHardDraw)
    {
        // A fade of 1 draws the buttons at full level.
        DrawMenuButtons(fHardDraw, 1);
    }
    public void CanDrawAllButtons () { // Condition for drawing all Buttons
        // Flags a full redraw when the selection lies outside the visible window: with mFromIndex
        // 2 and 4 showable the window is 2 to 5, so index 6 or 1 sets the flag and index 4 clears
        // it.
        if (mFromIndex + mNumberOfShowableButtons - 1 < mSelectedButton) {  // To condition
            mDrawAllButton = true;
        } else {
            if (mSelectedButton < mFromIndex) // From condition
                mDrawAllButton = true;
            else
                mDrawAllButton = false;
        }
    }
    
    public boolean isUpArrowShowable()
    {
        // True only when the list is longer than the window and the window does not start at the
        // first button.
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            if (mFromIndex > 0) // has items on the upper side
                return true;
        }
        return false;
    }

    public boolean isDownArrowShowable()
    {
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            // With 8 buttons and 5 showable, mFromIndex 2 shows 2 to 6 and 6 < 7 gives true;
            // mFromIndex 3 shows 3 to 7 and gives false.
            if (mFromIndex + mNumberOfShowableButtons - 1 < mNumberOfButtons - 1)  // has items on the lower side
                return true;
        }
        return false;
    }

    public int getSmallestX() {
        // Starts from 9999, which is also the result when the window holds no buttons.
        int smallestX = 9999;
        for (int i = mFromIndex ; i < mFromIndex + mNumberOfShowableButtons; i++) {
            if (smallestX > buttonList[i].getX()) {
            	smallestX = buttonList[i].getX();
            } else
            	;
        }
        return smallestX;
    }

    
    public void AdjustFromIndex()
    {
    	// Puts the selection at the top of the window unless that would run past the end: with 10
    	// buttons and 4 showable, index 2 gives 0, index 5 gives b = -1 so the window starts at 5,
    	// and index 8 gives b = 2 so it starts at 6, the last full window.
    	if (mSelectedButton >= mNumberOfShowableButtons ) {
    		int b = mSelectedButton + mNumberOfShowableButtons - mNumberOfButtons;
    		if (b > 0)  // in this case i should adjust
    			mFromIndex = mSelectedButton - b;
    		else
    			mFromIndex = mSelectedButton;
    	} else {
    		mFromIndex = 0;
    	}    	
    }
    
    public void DrawUpperArrow (float fadeLevel) {

        // Acts only when the list is longer than the window; mbUpArrowShown ensures the arrow is
        // drawn once and cleared once, not on every call.
        if (mNumberOfButtons > mNumberOfShowableButtons) {
            
        	if (mFromIndex > 0) { // has items on the upper side

                if (mbUpArrowShown == false) {
                    mUpArrow.Draw(mUpperArrowPosition.x, mUpperArrowPosition.y, fadeLevel, mDrawer);
                    mbUpArrowShown = true;
                    ResetButtonSrcFlag();
                }

            } else {
                if (mbUpArrowShown == true) {
                    ClearRect(mUpArrow.getRectangle());
                    mbUpArrowShown = false;
                }
            }
        }
    }
    public void DrawUpperArrow () {
        DrawUpperArrow(ALPHA_MAX);
    }
    public void DrawDownArrow (float fadeLevel)
    {
        if (mNumberOfButtons > mNumberOfShowableButtons) {

            // Same visibility rule as isDownArrowShowable: some button must lie below the window.
            if (mFromIndex + mNumberOfShowableButtons - 1 < mNumberOfButtons - 1) { // has items on the lower side


                if (mbDownArrowShown == false) {
                    // MenuProperties.DrawButtonSrc is cleared for the arrow draw, and
                    // ResetButtonSrcFlag runs after it.
                    MenuProperties.DrawButtonSrc = false;
                    mDownArrow.Draw(mDownArrowPosition.x, mDownArrowPosition.y, fadeLevel, mDrawer);
                    mbDownArrowShown = true;
                    ResetButtonSrcFlag ();
                }

            } else {

                if (mbDownArrowShown == true) {
                    ClearRect(mDownArrow.getRectangle());
                    mbDownArrowShown = false;
                }

            }
        }
    }
    public void DrawDownArrow () {
        DrawDownArrow(ALPHA_MAX);
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////// IN OUT EFFECTS /////////////////////////////////////// 
    ////////////////////////////////////////////////////////////////////////////////////////
    
    public static void UpdateAnimationParameters() {
        // Every count is scaled by the meter with a floor of 1: a meter of 0.55 gives 11.0 steps
        // and a 1.1 pixel diff, while the int casts truncate the up/down and episode counts from
        // 5.5 to 5. A meter of 0.04 lifts every value to 1.
        mAnimationStepsCount = Math.max(1, BEST_ANIMATION_STEPS_COUNT * MenuProperties.mAnimationMeter);
        mAnimationStepsDiff = Math.max(1, BEST_ANIMATION_STEPS_DIFF * MenuProperties.mAnimationMeter);
        mUpDownStepsCount = (int)Math.max(1, BEST_UP_DOWN_STEP_COUNT * MenuProperties.mAnimationMeter);
        mEpisodeStepsCount = (int)Math.max(1, BEST_EPISODE_STEP_COUNT * MenuProperties.mAnimationMeter);
    }
    ///////////////////////////////////////////
    ///////////// Animation Selector //////////
    ///////////////////////////////////////////

    public void DrawButtonState(byte btnNo)
    {

    }
    
    public void calculateSelectorPosition() {
        // The selector's right edge meets the selected button's left edge.
        mSelector.SetX(buttonList[mSelectedButton].getX() - mSelector.getWidth());
        
        // Centres the selector vertically on the button: a button at y 100 with height 40 and a
        // selector of height 20 gives 10 and y 110; odd differences drop the half pixel.
        int heightDiff = (buttonList[mSelectedButton].getHeight() - mSelector.getHeight())/2;
        mSelector.SetY(buttonList[mSelectedButton].getY()+heightDiff);
    }
    public void DrawSelection(boolean clearSelector) {
        // true clears the area the selector currently covers; false moves it to the selected
        // button and redraws it there.
        if (clearSelector) { // not draw the selection any more -- to clear purpose
            clear(mSelector.getRectangle());
        } else {
    	    calculateSelectorPosition();
    	    mSelector.Redraw(mDrawer);
        }
    }
    public void clear(Rectangle rect) {
    	// With a background, the area is restored from MenuBG's image at MenuBG's position;
    	// without one it is simply cleared.
    	if (MenuBG != null) 
    		mDrawer.restoreBackground(rect, MenuBG.getX(), MenuBG.getY(), MenuBG.getImage());
    	else
    		mDrawer.clearRect(rect);
    }
    
    public void UpDownRendering_SeparateButtons(boolean fLeftRight)   { // true for left , false for right
        // The selector is cleared and only the previous button's pixels inside the selector area
        // are repainted, then the selector is reset to its first frame and drawn at the new
        // selection.
        mDrawer.beginDraw();
        DrawSelection(true);
        Rectangle wrapBG = mDrawer.getClip();
        mDrawer.setClip(mSelector.getRectangle());
        buttonList[mPreviousSelectedButton].Redraw(mDrawer);


        mDrawer.setClip(wrapBG);
        mDrawer.endDraw();

        // Level 0 uses the menuImagesG frames and other levels the menuImagesH frames; the first
        // frame is the resting image.
        if (menuLevel == 0) {
            mSelector.setImage(MenuAssets.menuImagesG[0]);
        } else {
            mSelector.setImage(MenuAssets.menuImagesH[0]);
        }

        mDrawer.beginDraw();
        DrawSelection( false);
        mDrawer.endDraw();
    }
    
    public void UpDownRendering_OverlappedButtons(boolean fLeftRight)
    {
        mDrawer.beginDraw();
        DrawSelection(true);

        // Repairs only the neighbours of the old selection that the selector overlapped, with
        // bounds checks keeping indexes inside the list.
        if (mPreviousSelectedButton-1 >= 0 && mSelector.getRectangle().intersects(buttonList[mPreviousSelectedButton - 1].getRectangle())) {
            clear(buttonList[mPreviousSelectedButton - 1].getRectangle());
            buttonList[mPreviousSelectedButton - 1].Redraw(mDrawer);
        }

        if (mPreviousSelectedButton+1 <= mNumberOfButtons-1 && mSelector.getRectangle().intersects(buttonList[mPreviousSelectedButton+1].getRectangle())) {
            clear(buttonList[mPreviousSelectedButton + 1].getRectangle());
            buttonList[mPreviousSelectedButton + 1].Redraw(mDrawer);
        }
        mDrawer.endDraw();
        if (menuLevel == 0) {
            mSelector.setImage(MenuAssets.menuImagesG[0]);
        } else {
            mSelector.setImage(MenuAssets.menuImagesH[0]);
        }
        mDrawer.beginDraw();
        DrawSelection( false);
        mDrawer.endDraw();
    }
    
    public void UpOrDownRendering (boolean fLeftRight) {
            // Always delegates to the overlapped variant, which also repairs neighbouring buttons.
            UpDownRendering_OverlappedButtons(fLeftRight);
    }
    public void AnimateSelector(int selectedBtn) {
        // Builds a single animation on the shared animator: the background, the selected button,
        // any overlapping neighbours and finally the selector frame sequence.
        mAnimator.reset();

        int startFrame, NumberOfFrames;
        ImageSequence animFrames;
        int frameTime;
        boolean Loop;

        Loop = true;

        // Level 0 plays the menuImagesG frames at 30 per frame; other levels play menuImagesH at
        // 20 when graphicsLevel is 1 and 10 otherwise.
        if (menuLevel == 0) {
            startFrame = 0;
            NumberOfFrames = MenuAssets.menuImagesG.length;
            animFrames = new ImageSequence(MenuAssets.menuImagesG, 1, false, true);
            frameTime = 30;
        } else {
            startFrame = 0;
            NumberOfFrames = MenuAssets.menuImagesH.length;
            animFrames = new ImageSequence(MenuAssets.menuImagesH, 1, false, true);
            if ( AppStateStore.graphicsLevel == 1)
                frameTime = 20;
            else
                frameTime = 10;
        }
        ImageSequenceAnimation imgAnim = new ImageSequenceAnimation(mSelector, startFrame, NumberOfFrames, Loop, animFrames);

        // The target point is the button origin plus its anchor fraction of the size: x 100, width
        // 200 and anchorX 0.5 give 200.
        int eventX = buttonList[selectedBtn].getX()+(int)(buttonList[selectedBtn].getWidth()*buttonList[selectedBtn].getAnchorX());
        int eventY = buttonList[selectedBtn].getY()+(int)(buttonList[selectedBtn].getHeight()*buttonList[selectedBtn].getAnchorY());
        
        // The background goes in before the buttons when it exists.
        if (MenuBG != null) {
            ClickTarget orBackGround = new ClickTarget(MenuBG, MenuBG.getX(), MenuBG.getY());
            mAnimator.add(orBackGround);
        }

        ClickTarget orPreviousBtn = new ClickTarget(buttonList[selectedBtn], eventX, eventY);
        mAnimator.add(orPreviousBtn);

        if ( (selectedBtn - 1 > 0) && (mSelector.getRectangle().intersects(buttonList[selectedBtn - 1].getRectangle())) ) {
            eventX = buttonList[selectedBtn - 1].getX() + (int)(buttonList[selectedBtn - 1].getWidth() * buttonList[selectedBtn - 1].getAnchorX());
            eventY = buttonList[selectedBtn - 1].getY() + (int)(buttonList[selectedBtn - 1].getHeight() * buttonList[selectedBtn - 1].getAnchorY());
            ClickTarget orPreviousBtn_Prev = new ClickTarget(buttonList[selectedBtn - 1], eventX, eventY);
            mAnimator.add(orPreviousBtn_Prev);
        }

        if ( (selectedBtn < mNumberOfButtons - 1) && (mSelector.getRectangle().intersects(buttonList[selectedBtn + 1].getRectangle())) ) {
            eventX = buttonList[selectedBtn + 1].getX() + (int)(buttonList[selectedBtn + 1].getWidth() * buttonList[selectedBtn + 1].getAnchorX());
            eventY = buttonList[selectedBtn + 1].getY() + (int)(buttonList[selectedBtn + 1].getHeight() * buttonList[selectedBtn + 1].getAnchorY());
            ClickTarget orPreviousBtn_Next = new ClickTarget(buttonList[selectedBtn + 1], eventX, eventY);
            mAnimator.add(orPreviousBtn_Next);
        }

        mAnimator.add(imgAnim);

    	// Receives the same frame range as the selector sequence before the frame delay is set.
    	AddCharacterEffect(startFrame, NumberOfFrames);

    	mAnimator.setFrameDelay(frameTime);
        mAnimator.end();


        // After the animation the selector is set back to its first frame.
        if (menuLevel == 0) {
            mSelector.setImage(MenuAssets.menuImagesG[0]);
        } else {
            mSelector.setImage(MenuAssets.menuImagesH[0]);
        }

    }

    /**
     * Empty here; subclasses may override it to queue more items within the selector's frame
     * range.
     */
    public void AddCharacterEffect(int startFrame, int NumberOfFrames)
    {
    }

    ////////////////////////// IN OUT TRANSITIONS	////////////////////////

    public void MoveBG(boolean toOriginal)
    {
        // Slides MenuBG between mStartPosition and mMenuOriginalPosition; true moves it into place
        // and false moves it back out.
        mAnimator.reset();
        Point from;
        Point to;

        int startFrame;
        int NumberOfFrames;
        int frameTime;
        boolean Loop;

        Loop = true;
        startFrame = 0;

        if (AppStateStore.graphicsLevel == 1) {
            NumberOfFrames = InEffect_BG_FirstLevel_Cat_1;
        } else {
            NumberOfFrames = InEffect_BG_FirstLevel_Cat_Other;
        }
        frameTime = 20;
        if (toOriginal) { // to BG original position
            from = new Point(mStartPosition.x, mStartPosition.y);
            to = new Point(mMenuOriginalPosition.x, mMenuOriginalPosition.y);

        } else {
            from = new Point(mMenuOriginalPosition.x, mMenuOriginalPosition.y);
            to = new Point(mStartPosition.x, mStartPosition.y);
        }

        PathAnimation bgPathAnim = new PathAnimation (MenuBG , startFrame , NumberOfFrames , Loop , new TextSelection(
                                                     new Point(from.x, from.y)
                                                    ,new Point(to.x, to.y)));

        mAnimator.add(bgPathAnim);
        
        // Menu Level 2 -- has objects of level 1 as static ones
        if (menuLevel == 2) {
            Button back = ((BeeTemplateMenu)mParentMenu).getMenuBG();
            ClickTarget backo = new ClickTarget(back, back.getX(), back.getY());
            backo.deactivate();
            mAnimator.add(backo);

            for (int i = 0 ; i < mParentMenu.getButtonList().length ; i++) {
                Button temp = mParentMenu.getButtonList()[i];
                int pointerX = (int)(temp.getX() + (temp.getWidth()*temp.getAnchorX()));

                ClickTarget ortemp = new ClickTarget(temp, pointerX , temp.getY());
                ortemp.deactivate();
                mAnimator.add(ortemp);
            }
        }

        
        mAnimator.setFrameDelay(frameTime);
        mAnimator.end();
        
    }
    public void outEffect(int shiftX, int shiftY) {
        // Shifts MenuBG and buttons mFromIndex through mToIndex by the same offset:
        // buttonsInOutEffect passes start minus original, so start (0, 600) and origin (0, 100)
        // slide everything 500 pixels down.
        mAnimator.reset();

        int index;
        Point from;
        Point to;

        int startFrame;
        int NumberOfFrames;
        int frameTime;
        boolean Loop;

        Loop = true;
        startFrame = 0;

        // Both OutEffect constants are 9, so the frame count is the same at every graphics level.
        if (AppStateStore.graphicsLevel != 1) {
            NumberOfFrames = OutEffect_FirstLevel_Cat_Other;
        } else {
            NumberOfFrames = OutEffect_FirstLevel_Cat_1;
        }
        frameTime = 20;

        from = new Point(MenuBG.getX(), MenuBG.getY());
        to = new Point(MenuBG.getX() + shiftX, MenuBG.getY() + shiftY);

        PathAnimation bgPathAnim1 = new PathAnimation (MenuBG , startFrame , NumberOfFrames , Loop , new TextSelection(
                new Point(from.x, from.y)
                ,new Point(to.x, to.y)));
        mAnimator.add(bgPathAnim1);
        // Indexed by absolute button index, so mToIndex must stay below buttonList.length.
        PathAnimation[] bgPathAnim1s = new PathAnimation[buttonList.length];

        for ( index = mFromIndex; index <= mToIndex ; index++) {
        	
            from = new Point(buttonList[index].getX(), buttonList[index].getY());
            to = new Point(buttonList[index].getX() + shiftX, buttonList[index].getY() + shiftY);

            bgPathAnim1s[index] = new PathAnimation (buttonList[index] , startFrame , NumberOfFrames , Loop , new TextSelection(
                    new Point(from.x, from.y)
                    ,new Point(to.x, to.y)));

            mAnimator.add(bgPathAnim1s[index]);
            
        }

        mAnimator.setFrameDelay(frameTime);
        // Unlike MoveBG and ShowButtons, this path finishes with play on SharedState.counterA.
        mAnimator.play(SharedState.counterA);

    }

    /**
     * mapShiftPixels is the span in frames of one button's scale, and mapStops is the offset
     * between successive buttons: with 12 and 9, order 0 runs frames 0 to 11, order 1 frames 9 to
     * 20 and order 2 frames 18 to 29.
     */
    public void ShowButtons(boolean fIn, int mapShiftPixels, int mapStops) {

        ButtonScaler buttonsScalers[] = new ButtonScaler[buttonList.length];
        int buttonIndex;
        int startShifting = 0;
        int stopShifting = mapShiftPixels - 1;
        int mapStopPoints = mapStops;
        float startScale;
        float endScale;
        int buttonOrder;


        mAnimator.reset();

        for ( buttonIndex = mFromIndex; buttonIndex <= mToIndex ; buttonIndex++) {

            // Each button is first put at its laid-out position so the scale starts from there.
            buttonList[buttonIndex].SetX(mButtonPosition[buttonIndex].x);
            buttonList[buttonIndex].SetY(mButtonPosition[buttonIndex].y);

            if (fIn) {
                startScale = 0;
                endScale = 1;
                buttonOrder = buttonIndex - mFromIndex;

            } else {
                // Going out reverses both the scale and the order: with mFromIndex 0 the last
                // button has order 0 and shrinks first.
                startScale = 1;
                endScale = 0;
                buttonOrder = mToIndex - buttonIndex - mFromIndex ;
                
            }

            // each button starts and stops its scaling mapStopPoints frames after the previous one
            buttonsScalers[buttonIndex] = new ButtonScaler(buttonList[buttonIndex],
                    startShifting + mapStopPoints * buttonOrder,
                    stopShifting + mapStopPoints * buttonOrder,
                    true,
                    new ScaleParams(mButtonPosition[buttonIndex].x, mButtonPosition[buttonIndex].y, startScale, endScale));

            mAnimator.add(buttonsScalers[buttonIndex]);
        }


        // The background goes in as a target at its current position alongside the scalers.
        ClickTarget ot = new ClickTarget(MenuBG, MenuBG.getX(), MenuBG.getY());
        mAnimator.add(ot);

        mAnimator.setFrameDelay(10);

        // The buttons-in sound is queued unless this is a PU menu.
        if (!MenuProperties.GetIsInPUMenu()) 
        	mAnimator.addSound(MenuProperties.SOUND_BUTTONS_IN);
        mAnimator.end();


    }

    /**
     * Two animations run in turn: the background move, then the staggered button scale-in, using
     * 12 frames with a stagger of 9 at graphicsLevel 1 and 8 with 6 otherwise.
     */
    private void inEffect_FirstTear(boolean transition , boolean fInit) {
        // Now Move the BG to the following pos  mMenuOriginalPosition
        MoveBG(transition);

        // Now draw the buttons and move them to their positions
        if (AppStateStore.graphicsLevel != 1) {
            ShowButtons(transition, InEffect_Buttons_FirstLevel_Cat_Other, 6);
        } else {
            ShowButtons(transition, InEffect_Buttons_FirstLevel_Cat_1, 9);
        }
    }
    
    private void inoutEffect_SecondTear(boolean fIn , boolean fInit)
    {
        // Slides the background and every button, not just the visible window, between the start
        // and original positions while the parent's background and buttons stay as deactivated
        // targets.
        mAnimator.reset();

        int startFrame = 0, NumberOfFrames = 0;
        Point from = new Point(0 , 0);
        Point to = new Point(0 , 0);

        if (AppStateStore.graphicsLevel == 1)
            NumberOfFrames = InEffect_Menu_SecondLevel_Cat_1;
        else
            NumberOfFrames = InEffect_Menu_SecondLevel_Cat_Other;

        if (fIn) { // to BG original position
            from = new Point(mStartPosition.x, mStartPosition.y);
            to = new Point(mMenuOriginalPosition.x, mMenuOriginalPosition.y);
        } else {
            from = new Point(mMenuOriginalPosition.x, mMenuOriginalPosition.y);
            to = new Point(mStartPosition.x, mStartPosition.y);
        }

        PathAnimation bgPathAnim = new PathAnimation (MenuBG , startFrame , NumberOfFrames , true , new TextSelection(
                                                     new Point(from.x, from.y)
                                                    ,new Point(to.x, to.y)));

        mAnimator.add(bgPathAnim);
        
        // Now draw the buttons and move them to their positions
        PathAnimation[] buttonsPathAnim = new PathAnimation[buttonList.length]; // assume no of buttons = pathes
        
        int fromX = 0, fromY = 0, toX = 0, toY = 0;
        // Each button keeps its offset from the menu origin: with origin (100, 100), start (400,
        // 100) and a button at (100, 160), entering moves it from (400, 160) to (100, 160).
        for (int index = 0 ; index < buttonList.length ; index++) {
        	
            if (fIn) {
                fromX = from.x + (mButtonPosition[index].x - mMenuOriginalPosition.x);
                fromY = from.y + (mButtonPosition[index].y - mMenuOriginalPosition.y);

                toX = mButtonPosition[index].x;
                toY = mButtonPosition[index].y;
            } else {
                fromX = mButtonPosition[index].x;
                fromY = mButtonPosition[index].y;

                toX = to.x + (mButtonPosition[index].x - mMenuOriginalPosition.x);
                toY = to.y + (mButtonPosition[index].y - mMenuOriginalPosition.y);
            }

            buttonsPathAnim[index] = new PathAnimation(buttonList[index], startFrame, NumberOfFrames, true, new TextSelection(
                                                        new Point(fromX, fromY),
                                                        new Point(toX, toY)));
            mAnimator.add(buttonsPathAnim[index]);
        }

        // Requires the parent to be a BeeTemplateMenu.
        BeeTemplateMenu p = ((BeeTemplateMenu)mParentMenu);
        Button back = p.getMenuBG();
        {
            ClickTarget backo = new ClickTarget(back, back.getX(), back.getY());
            backo.deactivate();
            mAnimator.add(backo);
        }


        for (int i = 0 ; i < mParentMenu.getButtonList().length ; i++) {
            Button temp = mParentMenu.getButtonList()[i];
            int pointerX = (int)(temp.getX() + (temp.getWidth()*temp.getAnchorX()));

            ClickTarget ortemp = new ClickTarget(temp, pointerX , temp.getY());
            ortemp.deactivate();
            mAnimator.add(ortemp);
        }
        
        mAnimator.setFrameDelay(20);

        // a buffer disabling and enabling
        if (AppStateStore.graphicsLevel == 1)
            p.EnableButtonBuffering(true);
        else
            EnableButtonBuffering(false);

        mAnimator.play(SharedState.counterA);

        // a buffer disabling and enabling
        if (AppStateStore.graphicsLevel == 1)
            p.EnableButtonBuffering(false);
    }

    public void buttonsInOutEffect(boolean fIn, boolean fInit)  {

        // Entering recomputes positions first; level 1 uses the move-and-scale entry and level 2
        // the slide, and other levels do nothing.
        if (fIn)    {
            CalculatePosition();
            if (menuLevel == 1) {
                inEffect_FirstTear(fIn , fInit);
            } else if(menuLevel == 2){

            	inoutEffect_SecondTear(fIn , fInit);
            }
        } else {
            if (menuLevel == 1) {
                // Leaving at level 1 shifts by start minus original, sending the menu to its start
                // position.
                outEffect(mStartPosition.x - mMenuOriginalPosition.x , mStartPosition.y - mMenuOriginalPosition.y);
            } else if(menuLevel == 2){

            	inoutEffect_SecondTear(fIn , fInit);
            }
        }
    }
    public void CalculatePosition()
    {
        // Resets the window to the whole list before laying out every button.
        mFromIndex = 0;
        mToIndex = mNumberOfButtons - 1;
        calculateButtonsPosition();
    }
    public void calculateButtonsPosition() {
        // A copy of the origin is stored so later changes to the slot do not alter
        // mMenuOriginalPosition.
        mButtonPosition[mFromIndex] = new Point(mMenuOriginalPosition);

        // Buttons stack downward at the menu's x: origin (50, 100), heights of 40 and a gap of 20
        // give y values 100, 160, 220.
        for ( int i = mFromIndex + 1; i <= mToIndex; i++ )
        {
            mButtonPosition[i].x = mMenuOriginalPosition.x;
            mButtonPosition[i].y = mButtonPosition[i-1].y + getButtonList()[i-1].getHeight() + mSpaceBetweenButtons;
        }
    }
    ////////////////////////////// KEY EVENTS /////////////////////////////////
    public void OnOK(){
        // The sound, selector animation and fading run before the base class handles the
        // confirmation.
        PlayOkSound();
        AnimateSelector(mSelectedButton);
        AdjustAndDrawButtonFading(normalFadeLevel , selectedFadeLevel);
        super.OnOK();
    }
    public void AdjustAndDrawButtonFading(float normalFade , float selectedFade)
    {

        // Fading applies only to buttons with target type 1 and never at level 0: all buttons get
        // normalFade, then the selected one gets selectedFade, and the window is repainted.
        if (menuLevel == 0)
            return;
        if (buttonList[mSelectedButton].getTargetType() == 1) {

            setButtonsFade( normalFade);
            buttonList[mSelectedButton].setFadeLevel(selectedFade);

            clearAndDrawButtons();
        }
    }
    public void clearAndDrawButtons()
    {
        mDrawer.beginDraw();
        // Clears every button from mFromIndex through mToIndex and then hard-draws the visible
        // window.
        for (int i = mFromIndex ; i <= mToIndex; i++) {
            clear(buttonList[i].getRectangle());
        }
        DrawMenuButtons(true);
        mDrawer.endDraw();
    }
    public void setButtonsFade(float fade) {
        // Covers the whole list, not only the visible buttons.
        for (int i = 0; i < buttonList.length; i++) {
            buttonList[i].setFadeLevel(fade);
        }
    }
    //////////////////////// OTHERS ///////////////////////
    public void AnimateBehindBG (Button btn, Point from , Point to, Button stablebtn,int numberOfFrames)
    {
        // Moves btn from one point to the other, with stablebtn added as a deactivated target at
        // its current position; the animation plays at a delay of 10 on SharedState.counterA.
        mAnimator.reset();

        PathAnimation bgPathAnim = new PathAnimation(btn , 0 , numberOfFrames-1, true , new TextSelection(
            new Point(from.x , from.y)
        ,new Point(to.x , to.y) ));

        mAnimator.add(bgPathAnim);

        ClickTarget ot = new ClickTarget(stablebtn, stablebtn.getX() , stablebtn.getY());
        ot.deactivate();
        mAnimator.add(ot);
        mAnimator.setFrameDelay(10);
        mAnimator.play(SharedState.counterA);
    }
    /**
     * Level 2 children read this to keep the parent background on screen during their slide.
     */
    public ImageButton getMenuBG() { return MenuBG; }


    public void PlayExitSound() {
        // Every sound method below stays silent in a PU menu.
        if (! MenuProperties.GetIsInPUMenu())
            MenusAudioManager.playMenuAudio(MenuProperties.SOUND_Slide_Out.toString());
    }

    public void PlayIntroSound() {
        // The slide-in sound is also skipped for the menu with id 0.
        if (! MenuProperties.GetIsInPUMenu() && mMenuID != 0)
            MenusAudioManager.playMenuAudio(MenuProperties.SOUND_Slide_In.toString());
    }
    public void PlayOkSound() {
        // Menu id 0 plays the Activate_Bee sound; every other id plays the sub-menu activation
        // sound.
        if (mMenuID == 0) {
            if (! MenuProperties.GetIsInPUMenu())
                MenusAudioManager.playMenuAudio(MenuProperties.SOUND_Activate_Bee.toString());
        } else if (! MenuProperties.GetIsInPUMenu())
        	MenusAudioManager.playMenuAudio(MenuProperties.SOUND_Activate_SubMenu.toString());
    }
    public void PlaySS_Left_Right() {
        if (! MenuProperties.GetIsInPUMenu())
        	MenusAudioManager.playMenuAudio(MenuProperties.SOUND_SS_LEFT_AND_RIGHT.toString());
    }

    public void PlayNavigationSound() {
        if (! MenuProperties.GetIsInPUMenu()) {
            super.PlayNavigationSound();
        }
    }    
}
