/*
 * Runs a scene-selection menu with sixteen chapter thumbnails, a highlight frame that slides along
 * a timeline strip and a bookmark slider below the large preview. Input arrives through receive
 * and onMouseClick and is routed one of two ways by mBKHasFocus: to selection stepping, whose
 * rendering the inherited template drives through AdjustSelectedButtonOnLeftOrRight and
 * GoLeftOrRightRendering, or to the BookmarkController in mSlider. Every selection change re-seeds
 * mSlider with that chapter's time from PlaybackController and redraws inside beginDraw/endDraw
 * pairs. Each transition cross-fades the large thumbnail and, unless graphicsLevel is 256,
 * animates over ten paced frames. Positions come from ThumbnailStartPoint, mTimeline and
 * mHighlightPoint, which the constructor builds in a fixed order.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.RunDownTemplateMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BdXlet;
import unnamed.FeaturePlaylist;
import unnamed.Colors;
import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.MenuAssets;
import unnamed.PlaybackController;
import unnamed.MenuRegistry;
import unnamed.ScreenUtil;
import unnamed.BookmarkController;
import unnamed.AppStateStore;
import unnamed.PlaybackProject;

public class RunDownSceneSelection extends RunDownTemplateMenu implements BookmarkMenuListener
{
    /**
     * Top-left of the large preview, centred horizontally on the screen; also the clear
     * rectangle's origin.
     */
    private Point ThumbnailStartPoint = null;
    private ImageButton mHightlightFrame = null;
    private BookmarkController mSlider = null;
    /**
     * Origin of the timeline strip; x stays 0 and y sits just below the large preview. Both the
     * slider and every highlight position hang off it.
     */
    private Point mTimeline = null;
    /**
     * Read only once, in the constructor, to place mTimeline, so changing it afterwards moves
     * nothing already drawn.
     */
    public int mSliderAwayFromLargeThumnail_Y = 0;
    /**
     * Routes receive: true sends keys to the bookmark slider, false to chapter selection.
     */
    private boolean mBKHasFocus = false;
    /**
     * Highlight-frame x positions, one per button index, all sharing one y.
     */
    private Point mHighlightPoint[] = null;

    /**
     * Every id listed here reaches receive, which returns true for all of them.
     */
    public int[] listeningOn()
    {
        return (new int[]
        {
            37, 39, 40, 38, 10,
            Notifications.YELLOW_BUTTON_PRESSED, 75, Notifications.RED_BUTTON_PRESSED, 76
        });
    }

    public boolean receive(int id, Object data)
    {
        switch(id)
        {
        case 38: // '&'
            if(mBKHasFocus)
                SetBKFocus(mSelectedButton);
            break;

        // Without bookmark focus this exits when the current feature playlist has no bookmarks,
        // and otherwise hands focus to the slider.
        case 40: // '('
            if(mBKHasFocus)
                onExit();
            else
            if(MenuRegistry.getInstance().getBookmarksNumber(PlaybackProject.getInstance().getActiveDisc().GetPL(FeaturePlaylist.getCurrentFeaturePLID()).Name) == 0)
                onExit();
            else
                SetBKFocus(mSelectedButton);
            break;

        case 37: // '%'
            if(mBKHasFocus)
                goTONextPreviousBK(false);
            else
                GoLeftOrRight(true);
            break;

        case 39: // '''
            if(mBKHasFocus)
                goTONextPreviousBK(true);
            else
                GoLeftOrRight(false);
            break;

        case 10: // '\n'
            if(mBKHasFocus)
                goToSelectedBK();
            else
                super.receive(id, data);
            break;

        // 75 and the yellow button both enter bookmark focus; 76 and the red button both delete
        // the focused bookmark.
        case 75: // 'K'
            if(!mBKHasFocus)
                SetBKFocus(mSelectedButton);
            break;

        case 76: // 'L'
            if(mBKHasFocus)
                DeleteBK();
            break;

        default:
            if(id == Notifications.RED_BUTTON_PRESSED)
            {
                if(mBKHasFocus)
                    DeleteBK();
            } else
            if(id == Notifications.YELLOW_BUTTON_PRESSED)
            {
                if(!mBKHasFocus)
                    SetBKFocus(mSelectedButton);
            } else
            {
                super.receive(id, data);
            }
            break;
        }
        // Returning true marks the notification handled even when a branch did nothing.
        return true;
    }

    public RunDownSceneSelection(BaseMenu menu)
    {
        // The order below matters: buttons must exist before their Tags and widths are read,
        // ThumbnailStartPoint feeds mTimeline, and mTimeline must be set before
        // initializeHighlightPositions runs.
        mMenuID = 2;
        mParentMenu = menu;
        mParentButtonID = -5;
        mMenuCaption = new TextButton("scene selection", 0.5F, 0.5F, ButtonProperties.TITLE_FONT);
        mNumberOfButtons = 16;
        initButtons();
        for(int i = 0; i < mNumberOfButtons; i++)
            buttonList[i].Tag = new Integer(i);

        mSelectedButton = 0;
        // With a screen width W and button width w the preview starts at ((W - w) / 2, 410).
        ThumbnailStartPoint = new Point((BdXlet.getWidth() - buttonList[mSelectedButton].getWidth()) / 2, 410);
        init();
        mHightlightFrame = new ImageButton(MenuAssets.menuSlotC, (byte)-1, 0.0F, 0.0F);
        mTimeline = new Point(0, ThumbnailStartPoint.y + buttonList[mSelectedButton].getHeight() + mSliderAwayFromLargeThumnail_Y);
        initializeHighlightPositions();
        mSlider = new BookmarkController(false);
    }

    private void initializeHighlightPositions()
    {
        mHighlightPoint = new Point[mNumberOfButtons];
        // x = mTimeline.x + 130 + 103 * i minus a per-slot correction of 0 to 9 pixels. For
        // example slot 3 gives 0 + 130 + 309 - 2 = 437, and y is mTimeline.y + 43 for every slot.
        int slide_slider_highlight_y = 43;
        int starting_x_pos = 130;
        int diff = 103;
        mHighlightPoint[0] = new Point(mTimeline.x + starting_x_pos + diff * 0, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[1] = new Point(mTimeline.x + starting_x_pos + diff * 1, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[2] = new Point((mTimeline.x + starting_x_pos + diff * 2) - 1, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[3] = new Point((mTimeline.x + starting_x_pos + diff * 3) - 2, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[4] = new Point((mTimeline.x + starting_x_pos + diff * 4) - 2, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[5] = new Point((mTimeline.x + starting_x_pos + diff * 5) - 3, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[6] = new Point((mTimeline.x + starting_x_pos + diff * 6) - 4, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[7] = new Point((mTimeline.x + starting_x_pos + diff * 7) - 4, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[8] = new Point((mTimeline.x + starting_x_pos + diff * 8) - 5, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[9] = new Point((mTimeline.x + starting_x_pos + diff * 9) - 5, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[10] = new Point((mTimeline.x + starting_x_pos + diff * 10) - 6, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[11] = new Point((mTimeline.x + starting_x_pos + diff * 11) - 7, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[12] = new Point((mTimeline.x + starting_x_pos + diff * 12) - 7, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[13] = new Point((mTimeline.x + starting_x_pos + diff * 13) - 8, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[14] = new Point((mTimeline.x + starting_x_pos + diff * 14) - 8, mTimeline.y + slide_slider_highlight_y);
        mHighlightPoint[15] = new Point((mTimeline.x + starting_x_pos + diff * 15) - 9, mTimeline.y + slide_slider_highlight_y);
    }

    public void init()
    {
        super.init();
    }

    public void initButtons()
    {
        // Button i uses thumbnail image ssImages[i]; the same array later feeds the large preview
        // and its clear size.
        buttonList = new ImageButton[mNumberOfButtons];
        for(int i = 0; i < mNumberOfButtons; i++)
            buttonList[i] = new ImageButton(MenuAssets.ssImages[i], (byte)(0 + i), 0.0F, 0.0F);

    }

    public void OnStartDraw(StartState iBaseMenu)
    {
    }

    public void OnStart(StartState iBaseMenu)
    {
        // Focus is reset before super.OnStart so inherited start logic sees chapter mode.
        mBKHasFocus = false;
        super.OnStart(iBaseMenu);
        // When the menu is opened from outside, it starts with the bookmark slider focused.
        if(MenuProperties.SS_Opened_From_Outside)
        {
            DrawSoundButton();
            SetBKFocus(mSelectedButton);
        }
    }

    public void OnStartFromParent(StartState iBaseMenu)
    {
        buttonsIntroAnimation(false);
        // -1 marks that no earlier selection exists yet for this entry.
        mPreviousSelectedButton = -1;
    }

    public void onExit()
    {
        super.onExit();
    }

    public void onMouseClick(Point pos)
    {
        // Clicks on the arrow rectangles step the selection. OnOK runs only when OnMouseMove
        // reports a hit and mPreviousSelectedButton then equals mSelectedButton.
        if(mUpArrow.getRectangle().contains(pos))
            GoLeftOrRight(true);
        else
        if(mDownArrow.getRectangle().contains(pos))
            GoLeftOrRight(false);
        else
        if(OnMouseMove(pos) != -1)
            if(mPreviousSelectedButton == mSelectedButton)
                OnOK();
    }

    public void onExit_OnDown(boolean flag)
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
        // The slider shows the selected chapter's start time from
        // PlaybackController.getChapterTimes, indexed by button number.
        mSlider.setTime(PlaybackController.getChapterTimes()[mSelectedButton]);
        mSlider.startAt(mTimeline.x, mTimeline.y);
        mDrawer.beginDraw();
        DrawHighlight(mHighlightPoint[mSelectedButton].x);
        mDrawer.endDraw();
        mDrawer.beginDraw();
        DrawLargeThumbnail(mSelectedButton, true);
        DrawLargeThumbnail(mSelectedButton, true);
        mDrawer.endDraw();
        mDrawer.beginDraw();
        // The legend position is computed before the draw because DrawLegendArrow reads
        // mLegandPosition.
        calculateArrowLegandPosition();
        drawLegendArrow = true;
        DrawLegendArrow();
        mDrawer.endDraw();
    }

    public void buttonsIntroAnimation(boolean flag)
    {
        DrawWithoutAnimation();
    }

    public void buttonsExitAnimation(boolean notused)
    {
        mDrawer.beginDraw();
        // The preview is cleared and the slider stopped so nothing stays on screen after leaving.
        ClearLargeThumbnail(mSelectedButton);
        mDrawer.endDraw();
        mSlider.stop();
    }

    private void DrawLargeThumbnail(int sceneID, boolean newSelection)
    {
        // A new selection is drawn with drawImage; otherwise drawRegionOver is used, which the
        // cross-fades rely on to lay the next image over the previous one under the current alpha.
        if(newSelection)
            mDrawer.drawImage(MenuAssets.ssImages[sceneID], ThumbnailStartPoint.x, ThumbnailStartPoint.y, 1.0F);
        else
            mDrawer.drawRegionOver(MenuAssets.ssImages[sceneID], ThumbnailStartPoint.x, ThumbnailStartPoint.y, 1.0F);
    }

    private void ClearLargeThumbnail(int sceneID)
    {
        // The cleared area is the size of this scene's thumbnail image at ThumbnailStartPoint.
        mDrawer.clearRect(new Rectangle(ThumbnailStartPoint.x, ThumbnailStartPoint.y, MenuAssets.ssImages[sceneID].getWidth(), MenuAssets.ssImages[sceneID].getHeight()));
    }

    private void DrawHighlight(int x)
    {
        // Only x varies, because every entry in mHighlightPoint shares slot 0's y.
        mHightlightFrame.Draw(x, mHighlightPoint[0].y, false, mDrawer);
    }

    private void ClearHighlight()
    {
        // Restores the background under the frame's current rectangle, offset by mTimeline,
        // instead of clearing it to empty.
        mDrawer.restoreBackground(mHightlightFrame.getRectangle(), mTimeline.x, mTimeline.y, getBG());
    }

    public boolean AdjustSelectedButtonOnLeftOrRight(boolean leftOrRight)
    {
        mPreviousSelectedButton = mSelectedButton;
        // Adding mNumberOfButtons before % keeps the index non-negative: from 0 stepping back
        // gives (0 - 1 + 16) % 16 = 15, and from 15 stepping forward gives 0.
        if(leftOrRight)
            setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
        else
            setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
        return true;
    }

    public void GoLeftOrRightRendering(boolean leftOrRight)
    {
        // On a wrap between first and last, the highlight jumps straight to its slot instead of
        // sliding across the whole strip.
        if((mPreviousSelectedButton == 0 && mSelectedButton == mNumberOfButtons - 1) || (mPreviousSelectedButton == mNumberOfButtons - 1 && mSelectedButton == 0))
        {
            mDrawer.beginDraw();
            ClearHighlight();
            mDrawer.endDraw();
            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x);
            mDrawer.endDraw();
            mSlider.setTime(PlaybackController.getChapterTimes()[mSelectedButton]);
            mSlider.focusBK();
            if(AppStateStore.graphicsLevel != 256)
            {
                int steps = 10;
                int stepSize = 0;
                for(int i = 1; i <= steps; i++)
                {
                    ScreenUtil.markTime();
                    mDrawer.beginDraw();
                    // stepSize runs 2, 4, ... 18, and the last frame uses the final PROGRESS_STEPS
                    // index, so PROGRESS_STEPS needs at least 19 entries.
                    stepSize = (i * 20) / steps;
                    if(i == steps)
                        stepSize = ScreenUtil.PROGRESS_STEPS.length - 1;
                    // Each frame repaints the old image opaque, then the new one over it at the
                    // frame's alpha.
                    ClearLargeThumbnail(mPreviousSelectedButton);
                    DrawLargeThumbnail(mPreviousSelectedButton, true);
                    mDrawer.setAlpha(ScreenUtil.PROGRESS_STEPS[stepSize]);
                    DrawLargeThumbnail(mSelectedButton, false);
                    mDrawer.endDraw();
                    // Alpha is reset after endDraw so later draws come out opaque.
                    mDrawer.setAlpha(1.0F);
                    // Paired with markTime at the top of the loop, this paces each frame against
                    // 20L.
                    ScreenUtil.sleepRemaining(20L);
                }

            } else
            {
                mDrawer.beginDraw();
                ClearLargeThumbnail(mPreviousSelectedButton);
                DrawLargeThumbnail(mSelectedButton, true);
                mDrawer.endDraw();
            }
        } else
        {
            GoToHighlightAnimation();
        }
    }

    private void GoToHighlightAnimation()
    {
        // At graphicsLevel 256 the highlight and preview change in single redraws without frames.
        if(AppStateStore.graphicsLevel == 256)
        {
            mDrawer.beginDraw();
            ClearHighlight();
            mDrawer.endDraw();
            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x);
            mDrawer.endDraw();
            mDrawer.beginDraw();
            ClearLargeThumbnail(mPreviousSelectedButton);
            DrawLargeThumbnail(mSelectedButton, true);
            mDrawer.endDraw();
            mSlider.setTime(PlaybackController.getChapterTimes()[mSelectedButton]);
            mSlider.focusBK();
        } else
        {
            Update();
        }
    }

    private void Update()
    {
        int steps = 10;
        int startX = mHighlightPoint[mPreviousSelectedButton].x;
        int endX = mHighlightPoint[mSelectedButton].x;
        // The division is done in integers, so the remainder is dropped: from slot 0 (x 130) to
        // slot 1 (x 233) the step is 10, giving 140 through 220. This is why the last frame draws
        // endX directly.
        float stepSize = (endX - startX) / steps;
        // The slider is updated before the animation, so it already shows the new chapter while
        // frames play.
        mSlider.setTime(PlaybackController.getChapterTimes()[mSelectedButton]);
        mSlider.focusBK();
        int stepSize_smallThumbnail = 0;
        for(int i = 1; i <= steps; i++)
        {
            ScreenUtil.markTime();
            mDrawer.beginDraw();
            ClearHighlight();
            if(i == steps)
                DrawHighlight(endX);
            else
                DrawHighlight((int)((float)startX + stepSize * (float)i));
            mDrawer.endDraw();
            mDrawer.beginDraw();
            stepSize_smallThumbnail = (i * 20) / steps;
            if(i == steps)
                stepSize_smallThumbnail = ScreenUtil.PROGRESS_STEPS.length - 1;
            ClearLargeThumbnail(mPreviousSelectedButton);
            DrawLargeThumbnail(mPreviousSelectedButton, true);
            mDrawer.setAlpha(ScreenUtil.PROGRESS_STEPS[stepSize_smallThumbnail]);
            DrawLargeThumbnail(mSelectedButton, false);
            mDrawer.endDraw();
            mDrawer.setAlpha(1.0F);
            ScreenUtil.sleepRemaining(20L);
        }

    }

    public void EnableButtonBuffering(boolean btn)
    {
    }

    private void SetBKFocus(int currentFocus)
    {
        // selectBK's result decides the mode. When bookmarks take focus the chapter highlight is
        // removed; when they don't and bookmarks exist, the highlight and slider time return to
        // the selected chapter.
        mBKHasFocus = mSlider.selectBK(currentFocus);
        if(mBKHasFocus)
        {
            mDrawer.beginDraw();
            ClearHighlight();
            mDrawer.endDraw();
        } else
        if(MenuProperties.getBookMarksNumber() != 0)
        {
            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x);
            mDrawer.endDraw();
            mSlider.setTime(PlaybackController.getChapterTimes()[mSelectedButton]);
            mSlider.focusBK();
        }
    }

    public void CalculatePosition()
    {
    }

    private void goTONextPreviousBK(boolean flag)
    {
        // With exactly one bookmark there is nothing to step to, so the call is skipped.
        if(MenuProperties.getBookMarksNumber() != 1)
            mSlider.goTONextPreviousBK(flag);
    }

    private void goToSelectedBK()
    {
        // Outside the PU menu this screen stops receiving notifications before the slider jumps to
        // the bookmark.
        if(!MenuProperties.GetIsInPUMenu())
            NotificationController.getInstance().unregister(this);
        mSlider.goToSelectedBK();
    }

    private void DeleteBK()
    {
        mSlider.DeleteBK();
        // Once the last bookmark is gone, focus falls back to chapter selection and the highlight
        // is redrawn.
        if(MenuProperties.getBookMarksNumber() == 0)
        {
            mBKHasFocus = false;
            mDrawer.beginDraw();
            DrawHighlight(mHighlightPoint[mSelectedButton].x);
            mDrawer.endDraw();
            mSlider.setTime(PlaybackController.getChapterTimes()[mSelectedButton]);
            mSlider.focusBK();
        }
    }

    public void initWARTemplateMenuSpecificVars()
    {
        // All sixteen thumbnails count as showable, with one neighbour on each side of the
        // selection.
        mNumberOfShowableButtons = mNumberOfButtons;
        Num_Of_Btns_Before_Selecttion = 1;
        Num_Of_Btns_After_Selecttion = 1;
        mSpaceBetweenButtons = 85;
        FirstTear = true;
        HIGHLIGHTED_SCALE = 0.7F;
        NORMAL_SCALE = 0.5F;
    }

    public void DrawLegendArrow()
    {
        if(canDrawLegandArrow())
            mLegandButton.Draw(mLegandPosition.x, mLegandPosition.y, mDrawer);
    }

    public void calculateArrowLegandPosition()
    {
        // The legend is centred on x = 960 at y = 960 and is skipped while mLegandButton is null.
        if (mLegandButton != null)
            mLegandPosition = new Point(960 - mLegandButton.getWidth() / 2, 960);
    }
}
