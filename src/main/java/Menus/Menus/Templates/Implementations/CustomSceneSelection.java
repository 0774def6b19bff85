/*
 * Runs a scene-selection menu of 16 image thumbnails, each shown large at a fixed spot above a
 * timeline that carries a highlight frame under the current scene and a 1-based scene number.
 * receive routes remote keys either to thumbnail navigation or, while mBKHasFocus is set, to the
 * bookmark handlers, and the inherited left/right flow calls AdjustSelectedButtonOnLeftOrRight and
 * then GoLeftOrRightRendering to redraw. MoveSlider slides the timeline in from or out to the
 * bottom of the screen around the intro and exit animations. Drawing is done in mDrawer
 * beginDraw/endDraw pairs, and the parent menu must be a CustomTopMenu because several methods
 * cast to it.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CustomTemplateMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AppStateStore;
import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.FeaturePlaylist;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.PlaybackProject;
import unnamed.PlaybackState;
import unnamed.ScreenUtil;
import unnamed.SliderController;

/**
* Scene Selection Menu
* 
*/
public class CustomSceneSelection extends CustomTemplateMenu implements BookmarkMenuListener
{
    /**
     * Top-left corner where the large thumbnail is drawn, computed in the constructor from the
     * width of button 0.
     */
    private Point ThumbnailStartPoint = null;
    /**
     * Frame image drawn on the timeline under the selected scene, and also used as the marker of
     * bookmark focus.
     */
    private ImageButton mHightlightFrame = null;
    private SliderController mSlider = null;
    /**
     * Origin of the timeline; the highlight points, the scene number label and background
     * restoring are all placed relative to it.
     */
    private Point mTimeline = null;
    /**
     * Vertical offset added to the bottom of the large thumbnail to get the timeline's y.
     */
    public int mSliderAwayFromLargeThumnail_Y = -32;
    /**
     * True while keys go to bookmark handling rather than thumbnail navigation; SetBKFocus toggles
     * it.
     */
    private boolean mBKHasFocus = false;
    
    // holds the absolute point of each highlight button
    private Point[] mHighlightPoint = null;
    /**
     * Offset from mTimeline.y to the highlight row, set in initializeHighlightPositions.
     */
    public int HighlightYPosition;
    /**
     * Area covered by the last drawn scene number, kept so the next change can clear exactly that
     * spot.
     */
    public Rectangle aNumberRect = null;
    /**
     * Last drawn scene-number label; ClearLargeThumbnail redraws it, so it must be set before that
     * method runs.
     */
    public TextButton aButtonNumber = null;

    /**
     * Key codes this menu listens to.
     */
    public int[] listeningOn()
    {
        // Builds a new array on each call; code 75 is handled like the yellow button and 76 like
        // the red button in receive.
        return new int[]
               {
                   37, // left
                   39, // right
                   40, // down
                   38, // up
                   10, // enter
                   Notifications.YELLOW_BUTTON_PRESSED,
                   75,
                   Notifications.RED_BUTTON_PRESSED,
                   76
               };
    }

    /**
     * Handles a key code this menu listens to.
     */
    public boolean receive(final int event, final Object data)
    {
        // Returns true for every event, including those passed on to super.receive.
        switch (event)
        {
            case 37: // left
                if (mBKHasFocus)
                {
                    goTONextPreviousBK(false);
                } else
                    GoLeftOrRight(true);
                break;
            case 39: // right
                if (mBKHasFocus)
                {
                    goTONextPreviousBK(true);
                } else
                    GoLeftOrRight(false);
                break;
            case 40: // down
                if (mBKHasFocus)
                {
                    onExit();
                } else
                {
                    // Down enters bookmark focus only when the registry holds bookmarks for the
                    // current feature playlist's name; otherwise it leaves the menu.
                    if (MenuRegistry.getInstance().getBookmarksNumber(PlaybackProject.getInstance().getActiveDisc()
                            .GetPL(FeaturePlaylist.getCurrentFeaturePLID()).Name) != 0)
                        SetBKFocus(mSelectedButton);
                    else
                        onExit();
                }
                break;
            case 38: // up
                // SetBKFocus toggles, so up while bookmarks have focus turns that focus off and
                // clears the highlight.
                if (mBKHasFocus)
                    SetBKFocus(mSelectedButton);
                break;
            case 10: // enter
                if (mBKHasFocus)
                    goToSelectedBK();
                else
                {
                    // Without bookmark focus, enter falls back to the base menu's handling.
                    super.receive(event, data);
                }

                break;
            case 75:
                if (!mBKHasFocus)
                {
                    SetBKFocus(mSelectedButton);
                }
                break;
            case 76:
                if (mBKHasFocus)
                    DeleteBK();
                break;
            default:
                // The red and yellow codes are not compile-time constants, so they cannot be
                // switch labels and are tested here instead.
                if (event == Notifications.RED_BUTTON_PRESSED)
                {
                    if (mBKHasFocus)
                        DeleteBK();
                } else if (event == Notifications.YELLOW_BUTTON_PRESSED)
                {
                    if (!mBKHasFocus)
                    {
                        SetBKFocus(mSelectedButton);
                    }
                } else
                {
                    super.receive(event, data);
                }
                break;
        }
        return true;
    }

    /**
     * Creates a new Scene Selection menu.
     */
    public CustomSceneSelection(BaseMenu parentMenu)
    {
        super();
        mMenuID = 2;
        mParentMenu = parentMenu;
        mParentButtonID = -5;
        mMenuCaption = new TextButton("Scene Selection", 0.5f,0.5f,ButtonProperties.TITLE_FONT);
        

        // The count must be set before initButtons, which sizes buttonList from it; each button's
        // Tag then holds its index.
        this.mNumberOfButtons = 16;
        initButtons();
        for (int i = 0; i < this.mNumberOfButtons; i++)
            buttonList[i].Tag = new Integer(i);

        mSelectedButton = 0;
        

        // Centres the thumbnail horizontally using button 0's width at y 375; with a 1920 wide
        // screen and a 640 wide thumbnail this gives x 640.
        ThumbnailStartPoint = new Point((BdXlet.getWidth() - buttonList[mSelectedButton].getWidth()) / 2, 375);
        
        

        init();

        mHightlightFrame = new ImageButton(MenuAssets.menuSlotC, (byte) -1, 0.0F, 0.0F);
        // Timeline sits below the thumbnail: y = 375 + thumbnail height - 32, so a 360 high
        // thumbnail puts it at 703.
        mTimeline = new Point(0, ThumbnailStartPoint.y + buttonList[mSelectedButton].getHeight()
                + mSliderAwayFromLargeThumnail_Y);
        // Must follow the mTimeline assignment, since every highlight point is built from it.
        initializeHighlightPositions();
        mSlider = new SliderController();
    }

    private void initializeHighlightPositions()
    {
        mHighlightPoint = new Point[mNumberOfButtons];
        // Each point is x = mTimeline.x + 200 + 97 * index minus a per-index correction, and y =
        // mTimeline.y + 57.
        HighlightYPosition = 57;

        int xOffset = 200;
        int gap = 97;

        // With mTimeline.x at 0, index 0 lands at x 200 and index 3 at 200 + 291 - 7 = 484.
        mHighlightPoint[0] = new Point(mTimeline.x + xOffset + gap * 0, mTimeline.y + HighlightYPosition);
        mHighlightPoint[1] = new Point(mTimeline.x + xOffset + gap * 1, mTimeline.y + HighlightYPosition);
        // From index 2 onward a growing correction, from 3 up to 29, pulls each point left of the
        // plain 97-pixel spacing.
        mHighlightPoint[2] = new Point(mTimeline.x + xOffset + gap * 2 - 3, mTimeline.y + HighlightYPosition);
        mHighlightPoint[3] = new Point(mTimeline.x + xOffset + gap * 3 - 7, mTimeline.y + HighlightYPosition);
        mHighlightPoint[4] = new Point(mTimeline.x + xOffset + gap * 4 - 10, mTimeline.y + HighlightYPosition);
        mHighlightPoint[5] = new Point(mTimeline.x + xOffset + gap * 5 - 11, mTimeline.y + HighlightYPosition);
        mHighlightPoint[6] = new Point(mTimeline.x + xOffset + gap * 6 - 14, mTimeline.y + HighlightYPosition);
        mHighlightPoint[7] = new Point(mTimeline.x + xOffset + gap * 7 - 17, mTimeline.y + HighlightYPosition);
        mHighlightPoint[8] = new Point(mTimeline.x + xOffset + gap * 8 - 21, mTimeline.y + HighlightYPosition);
        mHighlightPoint[9] = new Point(mTimeline.x + xOffset + gap * 9 - 23, mTimeline.y + HighlightYPosition);
        mHighlightPoint[10] = new Point(mTimeline.x + xOffset + gap * 10 - 25, mTimeline.y + HighlightYPosition);
        mHighlightPoint[11] = new Point(mTimeline.x + xOffset + gap * 11 - 26, mTimeline.y + HighlightYPosition);
        mHighlightPoint[12] = new Point(mTimeline.x + xOffset + gap * 12 - 27, mTimeline.y + HighlightYPosition);
        mHighlightPoint[13] = new Point(mTimeline.x + xOffset + gap * 13 - 29, mTimeline.y + HighlightYPosition);
        mHighlightPoint[14] = new Point(mTimeline.x + xOffset + gap * 14 - 29, mTimeline.y + HighlightYPosition);
        mHighlightPoint[15] = new Point(mTimeline.x + xOffset + gap * 15 - 29, mTimeline.y + HighlightYPosition);
    }

    public void init()
    {
        super.init();
    }

    public void initButtons()
    {
        // Reads one image per button from MenuAssets.ssImages, which must hold at least
        // mNumberOfButtons entries; the byte passed is the button's index.
        buttonList = new ImageButton[this.mNumberOfButtons];
        ImageButton btn;

        for (int i = 0; i < this.mNumberOfButtons; i++)
        {
            btn = new ImageButton(MenuAssets.ssImages[i], (byte) i, 0.0F, 0.0F);
            buttonList[i] = btn;
        }
    }

    public void OnStartDraw(final StartState listener)
    {
    }

    public void OnStart(final StartState listener)
    {
        // Bookmark focus is reset on each start so earlier focus does not carry over.
        mBKHasFocus = false;
        super.OnStart(listener);

        // When the menu was opened from outside, the sound button is drawn and bookmark focus is
        // entered right away.
        if (MenuProperties.SS_Opened_From_Outside)
        {
            DrawSoundButton();
            SetBKFocus(mSelectedButton);
        }
    }

    /**
     * @see Menus.Menus.Base.BaseMenu#OnStartFromParent
     */
    public void OnStartFromParent(final StartState listener)
    {
        buttonsIntroAnimation(false);

        mDrawer.beginDraw();

        // draw scene number
        String number = "" + (mSelectedButton + 1);
        aButtonNumber = new TextButton(number, ButtonProperties.CounterFont);
        // The number is drawn 950 pixels right of the timeline origin and 3 pixels above it.
        aButtonNumber.Draw(mTimeline.x + 960 - 10, mTimeline.y - 3, mDrawer);
        aNumberRect = new Rectangle(aButtonNumber.getDrawnRect());

        mDrawer.endDraw();
        // Marks that no move has happened since the menu was shown.
        mPreviousSelectedButton = -1;
    }

    public void onExit()
    {
        super.onExit();
    }

    /**
     * @see BaseMenu#onMouseClick(Point)
     */
    public void onMouseClick(final Point p)
    {

        // The up arrow acts as left and the down arrow as right, each moving the selection by one.
        if (mUpArrow.getRectangle().contains(p))
        {
            // left
            GoLeftOrRight(true);
            return;
        }

        if (mDownArrow.getRectangle().contains(p))
        {
            // right
            GoLeftOrRight(false);
            return;
        }

        // OnMouseMove returns -1 when no button is under the point.
        int focusID = OnMouseMove(p);

        if (focusID != -1)
        {
            // A click fires OnOK only when, after OnMouseMove, the previous and selected indices
            // are equal, that is, the click lands on the button already selected.
            if (mPreviousSelectedButton == mSelectedButton)
            {
                OnOK();
            }
        }
    }

    public void onExit_OnDown(final boolean playSoundAndFade)
    {
    }

    public void StartSelectionAnimation()
    {
    }

    public void ExitSelectionAnimation()
    {
    }

    public void DrawWithoutAnimation()
    {
    }

    public void buttonsIntroAnimation(final boolean isReverse)
    {
        // When opened from outside there is no slide; the parent's top-menu buttons are rebuilt
        // and redrawn with the parent's selected button in state 2.
        if (MenuProperties.SS_Opened_From_Outside)
        {
            mDrawer.beginDraw();
            DrawWithoutAnimation();
            mParentMenu.SetTopMenuButtonList(this.mParentButtonID);
            mParentMenu.CalculatePosition();
            ((CustomTopMenu) mParentMenu).selectedButtonPosition = mParentMenu.getSelectedButton();
            mParentMenu.SetButtonFonts();
            mParentMenu.CalculatePosition();

            mParentMenu.buttonList[mParentMenu.getSelectedButton()].SetButtonState((byte) 2);
            mParentMenu.DrawWithoutAnimation();

            mDrawer.endDraw();
        } else
        {
            // The normal path slides the timeline in from the bottom before the static redraw.
            MoveSlider(true);

            mDrawer.beginDraw();
            // Clears the parent's background area so the parent and this menu can be redrawn over
            // it.
            mDrawer.clearRect(((CustomTopMenu) mParentMenu).mMenuBG.getDrawnRect());
            DrawWithoutAnimation();
            mParentMenu.DrawWithoutAnimation();
            mDrawer.endDraw();
            // The sound button is drawn only outside PU mode.
            if (!MenuProperties.GetIsInPUMode())
                DrawSoundButton();
        }

    }

    private void MoveSlider(boolean isReverse)
    {
        Point start_point = new Point();
        Point end_point = new Point();
        Point start_ThumbnailPoint = new Point();
        Point end_ThumbnailPoint = new Point();
        Point start_HighlightPoint = new Point();
        Point end_HighlightPoint = new Point();

        // Sliding in runs from y 1080 to mTimeline.y and sliding out the reverse; thumbnail and
        // highlight start positions are derived from whichever point the timeline starts at.
        if (isReverse)
        {
            start_point.x = 0; // from left
            start_point.y = 1080; // from bottom

            end_point.x = mTimeline.x;
            end_point.y = mTimeline.y;

            start_ThumbnailPoint.x = ThumbnailStartPoint.x;
            // Keeps the thumbnail the same distance above the timeline while it is off screen,
            // 1080 minus height plus 32.
            start_ThumbnailPoint.y = start_point.y
                    - (buttonList[mSelectedButton].getHeight() + mSliderAwayFromLargeThumnail_Y);

            start_HighlightPoint.x = mHighlightPoint[mSelectedButton].x;
            start_HighlightPoint.y = start_point.y + HighlightYPosition;
            end_HighlightPoint.x = mHighlightPoint[mSelectedButton].x;
            end_HighlightPoint.y = mHighlightPoint[mSelectedButton].y;

            end_ThumbnailPoint.x = start_ThumbnailPoint.x;
            end_ThumbnailPoint.y = ThumbnailStartPoint.y;
        } 
        else
        {
            start_point.x = mTimeline.x;
            start_point.y = mTimeline.y;

            end_point.x = 0;
            end_point.y = 1080;

            start_ThumbnailPoint.x = ThumbnailStartPoint.x;
            start_ThumbnailPoint.y = ThumbnailStartPoint.y;

            end_ThumbnailPoint.x = ThumbnailStartPoint.x;
            end_ThumbnailPoint.y = start_point.y
                    - (buttonList[mSelectedButton].getHeight() + mSliderAwayFromLargeThumnail_Y);

            end_HighlightPoint.x = mHighlightPoint[mSelectedButton].x;
            end_HighlightPoint.y = start_point.y + HighlightYPosition;
            start_HighlightPoint.x = mHighlightPoint[mSelectedButton].x;
            start_HighlightPoint.y = mHighlightPoint[mSelectedButton].y;
        }

        // Graphics level 1 gets 10 frames and every other level only 2.
        int steps = 0;
        if (AppStateStore.graphicsLevel != 1)
            steps = 2;
        else
            steps = 10;

        // Each frame moves everything by the same share of the timeline's vertical distance;
        // psteps adds that share up.
        float step_y = (end_point.y - start_point.y) / steps;
        float psteps = 0;

        // Playback state is turned off for the whole slide and turned back on after the last
        // frame.
        PlaybackState.enabled = false;
        for (int i = 0; i < steps; i++)
        {
            ScreenUtil.markTime();
            psteps += step_y;
            
            mDrawer.beginDraw();
            mSlider.stop();

            // The selected thumbnail's old area is cleared only once it has been drawn and so has
            // a rectangle.
            if (buttonList[mSelectedButton].getDrawnRect() != null)
                ClearRect(buttonList[mSelectedButton].getDrawnRect());
            if (!MenuProperties.GetIsInPUMode())
                mDrawer.clearRect(mSoundButton.getDrawnRect());
            else if (((CustomTopMenu) mParentMenu).mCloseButton.getDrawnRect() != null)
                mDrawer.clearRect(((CustomTopMenu) mParentMenu).mCloseButton.getDrawnRect());

            mDrawer.clearRect(((CustomTopMenu) mParentMenu).mMenuBG.getDrawnRect());

            // The highlight frame is drawn only while sliding in.
            if (isReverse)
            {
                mHightlightFrame.Draw(start_HighlightPoint.x, (int) (start_HighlightPoint.y + psteps), mDrawer);
            }

            // draw selected button
            buttonList[mSelectedButton].Draw(start_ThumbnailPoint.x, (int) (start_ThumbnailPoint.y + psteps), mDrawer);

            // draw parent menu
            mParentMenu.DrawWithoutAnimation();
            if (!MenuProperties.GetIsInPUMode())
                mSoundButton.Redraw(mDrawer);
            mDrawer.endDraw();

            // Paired with markTime at the top of the loop to pace each frame to about 10 ms.
            ScreenUtil.sleepRemaining(10);
        }

        PlaybackState.enabled = true;
    }

    /**
     * Slides the timeline out and redraws the parent menu.
     */
    public void buttonsExitAnimation(final boolean isReverse)
    {

        // Slides the timeline out to the bottom first, then clears the thumbnail, the parent
        // background and the close button and redraws the parent.
        MoveSlider(false);

        mDrawer.beginDraw();

        // Passes the thumbnail's drawn rectangle without a null check, so the thumbnail must have
        // been drawn before exit.
        mDrawer.clearRect(buttonList[mSelectedButton].getDrawnRect());
        mDrawer.clearRect(((CustomTopMenu) mParentMenu).mMenuBG.getDrawnRect());
        // The close button is cleared only when it has a drawn rectangle.
        if (((CustomTopMenu) mParentMenu).mCloseButton.getDrawnRect() != null)
            mDrawer.clearRect(((CustomTopMenu) mParentMenu).mCloseButton.getDrawnRect());
        mParentMenu.DrawWithoutAnimation();

        if (!MenuProperties.GetIsInPUMode())
        {
            ClearRect(mSoundButton.getDrawnRect());
            mSoundButton.Redraw(mDrawer);
        }
        mDrawer.endDraw();

    }

    private void DrawLargeThumbnail(final int position, final boolean withFocus)
    {
        // Every scene is drawn at the same point, so thumbnails replace one another in place.
        buttonList[position].Draw(ThumbnailStartPoint.x, ThumbnailStartPoint.y, mDrawer);
    }

    private void ClearLargeThumbnail(int prevButtonstate)
    {
        // Clips to the previous thumbnail's rectangle so clearing and redrawing the number label
        // touch only that area.
        Rectangle rect = buttonList[prevButtonstate].getDrawnRect();
        Rectangle oldClip = mDrawer.getClip();
        mDrawer.setClip(rect);

        mDrawer.clearRect(rect);
        aButtonNumber.Redraw(mDrawer);
        
        // Restores the caller's clip so later drawing is not limited to the thumbnail.
        mDrawer.setClip(oldClip);

    }

    /**
     * Draws the highlight frame at the given position.
     */
    private void DrawHighlight(int a_x, int a_y)
    {
        mHightlightFrame.Draw((int) a_x, (int) a_y, false, mDrawer);

    }

    /**
     * Clears the highlight image from the Timeline.
     */
    private void ClearHighlight()
    {
        // Repaints the timeline background under the frame's rectangle from PlaybackState.slider,
        // placed at the timeline origin.
        mDrawer.restoreBackground(mHightlightFrame.getRectangle(), mTimeline.x, mTimeline.y, PlaybackState.slider);
    }

    /**
     * @see Menus.Menus.Templates.CustomTemplateMenu#DoExitOnNavigation(boolean)
     */
    public boolean DoExitOnNavigation(boolean left)
    {
        // Left and right never leave this menu; they only change the selection.
        return false;
    }

    /**
     * @see Menus.Menus.Templates.CustomTemplateMenu#AdjustSelectedButtonOnLeftOrRight(boolean)
     */
    public boolean AdjustSelectedButtonOnLeftOrRight(boolean left)
    {
        // just increment/decrement the selected button
        mPreviousSelectedButton = mSelectedButton;
        // Wraps around the 16 scenes: left from 0 gives (0 - 1 + 16) % 16 = 15 and right from 15
        // gives 16 % 16 = 0.
        if (left)
            setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
        else
            setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
        return true;
    }

    /**
     * @see Menus.Menus.Templates.CustomTemplateMenu#GoLeftOrRightRendering(boolean)
     */
    public void GoLeftOrRightRendering(boolean left)
    {

        mDrawer.beginDraw();

        // The number is rebuilt for the newly selected scene before the old one is cleared.
        String number = "" + (mSelectedButton + 1);
        aButtonNumber = new TextButton(number, ButtonProperties.CounterFont);
        // Skipped until a number has been drawn; the old area is cleared and the previous
        // thumbnail repainted inside it because the number overlaps the thumbnail.
        if (aNumberRect != null)
        {
            Rectangle oldClip = mDrawer.getClip();
            mDrawer.setClip(aNumberRect);
            mDrawer.clearRect(aNumberRect);
            mDrawer.drawImage(MenuAssets.ssImages[mPreviousSelectedButton], ThumbnailStartPoint.x, ThumbnailStartPoint.y, 1f);
            mDrawer.setClip(oldClip);
            
        }
        // Drawn at the same spot as in OnStartFromParent so the new rectangle covers the old one.
        aButtonNumber.Draw(mTimeline.x + 960 - 10, mTimeline.y - 3, mDrawer);
        aNumberRect = new Rectangle(aButtonNumber.getDrawnRect());

        mDrawer.endDraw();

        // A wrap between the first and last scene jumps the highlight straight across instead of
        // sliding it along the whole timeline.
        if ((mPreviousSelectedButton == 0 && mSelectedButton == mNumberOfButtons - 1)
                || (mPreviousSelectedButton == mNumberOfButtons - 1 && mSelectedButton == 0))
        {
            mDrawer.beginDraw();
            ClearHighlight();
            mDrawer.endDraw();

            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x, mHighlightPoint[mSelectedButton].y);
            mDrawer.endDraw();

            // At graphics level 256 the new thumbnail replaces the old one at once; otherwise it
            // fades in over 10 frames.
            if (AppStateStore.graphicsLevel != 256)
            {
                final int steps = 10;
                int index = 0;
                for (int i = 1; i <= steps; i++)
                {
                    ScreenUtil.markTime();

                    mDrawer.beginDraw();

                    // index = 2 * i, so frames 1 to 9 use entries 2 to 18 of PROGRESS_STEPS and
                    // the last frame uses its final entry.
                    index = (i * 20 / steps);
                    if (i == steps)
                        index = ScreenUtil.PROGRESS_STEPS.length - 1;

                    // Each frame repaints the old thumbnail fully, then draws the new one on top
                    // with the current alpha.
                    ClearLargeThumbnail(mPreviousSelectedButton);
                    DrawLargeThumbnail(mPreviousSelectedButton, true);
                    mDrawer.setAlpha(ScreenUtil.PROGRESS_STEPS[index]);
                    DrawLargeThumbnail(mSelectedButton, false);
                    mDrawer.endDraw();
                    mDrawer.setAlpha(1f);
                    ScreenUtil.sleepRemaining(20);
                }
            } else
            {
                mDrawer.beginDraw();

                ClearLargeThumbnail(mPreviousSelectedButton);
                DrawLargeThumbnail(mSelectedButton, true);

                mDrawer.endDraw();
            }
            // Returns here so the sliding animation below is not run as well.
            return;
        }

        GoToHighlightAnimation();
    }

    /**
     * Moves the highlight to the selected button, animated unless in the simple drawing mode.
     */
    private void GoToHighlightAnimation()
    {
        // At graphics level 256 the highlight and thumbnail jump to the new scene in three draws
        // with no animation.
        if (AppStateStore.graphicsLevel == 256)
        {
            mDrawer.beginDraw();

            ClearHighlight();

            mDrawer.endDraw();

            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x, mHighlightPoint[mSelectedButton].y);

            mDrawer.endDraw();

            mDrawer.beginDraw();

            ClearLargeThumbnail(mPreviousSelectedButton);
            DrawLargeThumbnail(mSelectedButton, true);

            mDrawer.endDraw();
            return;
        } else
            Update();
    }

    /**
     * Slides the highlight to the selected button and cross-fades the large thumbnails.
     */
    private void Update()
    {
        final int steps = 10;
        int i;
        int index = 0;
        // Only x is interpolated; the frame stays on the previous point's row until the last
        // frame.
        int start = mHighlightPoint[mPreviousSelectedButton].x;
        int end = mHighlightPoint[mSelectedButton].x;
        // The step is an integer division, so the last frame draws at end directly to land exactly
        // on the target.
        float step = (end - start) / steps;
        for (i = 1; i <= steps; i++)
        {
            ScreenUtil.markTime();

            mDrawer.beginDraw();
            ClearHighlight();

            if (i == steps)
                DrawHighlight(end, mHighlightPoint[mSelectedButton].y);
            else
                DrawHighlight((int) (start + step * i), mHighlightPoint[mPreviousSelectedButton].y);
            mDrawer.endDraw();

            mDrawer.beginDraw();

            // Same fade table use as the wrap case: frames 1 to 9 use entries 2 to 18 and the last
            // frame the final entry.
            index = (i * 20 / steps);
            if (i == steps)
                index = ScreenUtil.PROGRESS_STEPS.length - 1;

            ClearLargeThumbnail(mPreviousSelectedButton);
            DrawLargeThumbnail(mPreviousSelectedButton, true);
            mDrawer.setAlpha(ScreenUtil.PROGRESS_STEPS[index]);
            DrawLargeThumbnail(mSelectedButton, false);
            mDrawer.endDraw();
            // Alpha is reset after each frame so other drawing is not left translucent.
            mDrawer.setAlpha(1f);

            ScreenUtil.sleepRemaining(20);
        }
        

    }

    public void EnableButtonBuffering(boolean b)
    {

    }

    private void SetBKFocus(int SelectedButton)
    {
        // Acts as a toggle: with focus it clears the highlight, and without it draws the highlight
        // only when MenuProperties reports at least one bookmark.
        if (mBKHasFocus)
        {
            mBKHasFocus = false;
            mDrawer.beginDraw();
            ClearHighlight();
            mDrawer.endDraw();
        } else if (MenuProperties.getBookMarksNumber() != 0)
        {
            mBKHasFocus = true;
            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x, mHighlightPoint[mSelectedButton].y);
            mDrawer.endDraw();
        }
    }

    public void CalculatePosition()
    {
    }

    private void goTONextPreviousBK(boolean Next)
    {
       
    }

    private void goToSelectedBK()
    {
      
    }

    private void DeleteBK()
    {
    
    }

    public void initWARTemplateMenuSpecificVars()
    {
        // Every button can be shown, with one on each side of the selection, 85 pixels apart, and
        // the selected one scaled to 0.7 against 0.5.
        mNumberOfShowableButtons = mNumberOfButtons;
        Num_Of_Btns_Before_Selecttion = 1;
        Num_Of_Btns_After_Selecttion = 1;
        this.mSpaceBetweenButtons = 85;
        this.FirstTear = true;
        HIGHLIGHTED_SCALE = 0.7f;
        NORMAL_SCALE = 0.5f;
    }

    public void calculateArrowLegandPosition()
    {
        if (mLegandButton != null)
            mLegandPosition = new Point(960 - mLegandButton.getWidth() / 2, 780);
    }
}
