/*
 * Shows a scene selection menu with one text button per chapter of the active disc's default
 * feature playlist, and draws a picture of the selected chapter beside the list. The constructor
 * builds the buttons, then init creates one picture per chapter and works out where it sits. Arrow
 * moves, mouse clicks, start and exit all redraw the picture through
 * DrawEpisodeImageWithAnimation, which scales the old picture out and the new one in. Start and
 * exit pass -1 as one end, so only one picture animates.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.WeedsTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.MenuUtils;
import unnamed.TextBlock;
import unnamed.MenuAssets;
import unnamed.Playlist;
import unnamed.ScreenUtil;
import unnamed.PlaybackProject;

public class WeedsSceneSelection extends WeedsTemplateMenu implements BookmarkMenuListener
{
    /**
     * One picture per chapter, indexed like buttonList and filled by initImages from
     * MenuAssets.ssImages.
     */
    public ImageButton mImageButtonList[];
    /**
     * Centre point of the chapter picture; null until initImages runs.
     */
    public Point mEpisodeImagePosition;
    public Playlist mPlaylist;

    public int[] listeningOn()
    {
        return (new int[]
        {
            38, 40, 37, 10, 4000,
            4001
        });
    }

    public WeedsSceneSelection(BaseMenu menu)
    {
        mEpisodeImagePosition = null;
        mDownArrowPositionConstant -= 40;
        mMenuID = 2;
        mParentMenu = menu;
        mParentButtonID = -5;
        mMenuTitle = new TextBlock(BaseMenu.getItemText(mParentMenu, mParentButtonID), ButtonProperties.TITLE_FONT);
        mNumberOfShowableButtons = 4;
        mPlaylist = PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePL();
        // Without a default feature playlist, mNumberOfButtons and buttonList are left as the base
        // menu set them.
        if(mPlaylist != null)
        {
            mNumberOfButtons = mPlaylist.getChaptersLength();
            buttonList = new Button[mNumberOfButtons];
            for(int i = 0; i < mNumberOfButtons; i++)
            {
                buttonList[i] = new TextButton(mPlaylist.getChapterName(i), (byte)i);
                // The Tag holds the chapter index, the same index used for mImageButtonList.
                buttonList[i].Tag = new Integer(i);
            }

        }
        mSelectedButton = 0;
        init();
    }

    public void init()
    {
        super.init();
        initImages();
    }

    public void initImages()
    {
        // Needs at least one chapter, because buttonList[0] is read below, and at least as many
        // ssImages as chapters.
        mImageButtonList = new ImageButton[mNumberOfButtons];
        for(int i = 0; i < mNumberOfButtons; i++)
            mImageButtonList[i] = new ImageButton(MenuAssets.ssImages[i], 0.5F, 0.5F);

        // For example, with an origin x of 100, a first button 200 wide and a picture 320 wide, x
        // = 100 + 200 + 260 + 160 = 720.
        mEpisodeImagePosition = new Point(mMenuOriginalPosition.x + buttonList[0].getWidth() + 260 + MenuAssets.ssImages[0].getWidth() / 2, 470 + MenuAssets.ssImages[0].getHeight() / 2);
    }

    public void OnStartFromParent(StartState iBaseMenu)
    {
        buttonsIntroAnimation(false);
        // A previous index of -1 makes the animation only grow the selected picture in.
        mPreviousSelectedButton = -1;
        DrawEpisodeImageWithAnimation(mPreviousSelectedButton, mSelectedButton);
    }

    public void OnStartDraw(StartState iBaseMenu)
    {
        mDrawer.beginDraw();
        DrawWithoutAnimation();
        // Scale 1.0 draws the selected picture at full size, with no animation.
        mImageButtonList[mSelectedButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, 1.0F, mDrawer);
        mDrawer.endDraw();
    }

    public void onExit()
    {
        PlayExitSound();
        NotificationController.getInstance().unregister(this);
        if(MenuProperties.Button_Transition)
        {
            // A target of -1 only shrinks the current picture out.
            DrawEpisodeImageWithAnimation(mSelectedButton, -1);
        } else
        {
            mDrawer.beginDraw();
            // Clears just the selected picture's own rectangle, centred on mEpisodeImagePosition.
            mDrawer.clearRect(new Rectangle(mEpisodeImagePosition.x - mImageButtonList[mSelectedButton].getRectangle().width / 2, mEpisodeImagePosition.y - mImageButtonList[mSelectedButton].getRectangle().height / 2, mImageButtonList[mSelectedButton].getRectangle().width, mImageButtonList[mSelectedButton].getRectangle().height));
            mDrawer.endDraw();
        }
        buttonsExitAnimation(true);
        MenuUtils.postMenuEvent(0, 0, -5);
    }

    public void onMouseClick(Point pos)
    {
        if(mUpArrow.getRectangle().contains(pos))
            GoLeftOrRight(true);
        else
        if(mDownArrow.getRectangle().contains(pos))
            GoLeftOrRight(false);
        else
        if(OnMouseMove(pos) != -1)
            if(mPreviousSelectedButton == mSelectedButton)
            {
                OnOK();
            } else
            {
                DrawEpisodeImageWithAnimation(mPreviousSelectedButton, mSelectedButton);
            }
    }

    public void GoLeftOrRight(boolean leftOrRight)
    {
        super.GoLeftOrRight(leftOrRight);
        // Animates from the indices the base move leaves behind.
        DrawEpisodeImageWithAnimation(mPreviousSelectedButton, mSelectedButton);
    }

    private void DrawEpisodeImageWithAnimation(int from, int to)
    {
        // An unchanged selection draws nothing, which also covers the case of -1 to -1.
        if(from == to)
            return;
        int stepSize = 0;
        for(int i = 0; i <= WeedsTemplateMenu.mEpisodeStepsCount; i++)
        {
            // With mEpisodeStepsCount of 4, i from 0 to 3 gives steps 0, 5, 10 and 15, and the
            // last frame is forced to the final PROGRESS_STEPS index.
            stepSize = (i * 20) / WeedsTemplateMenu.mEpisodeStepsCount;
            if(i == WeedsTemplateMenu.mEpisodeStepsCount)
                stepSize = ScreenUtil.PROGRESS_STEPS.length - 1;
            ScreenUtil.markTime();
            mDrawer.beginDraw();
            // The clear area is sized from the first image, with 5 pixels added above and below.
            mDrawer.clearRect(new Rectangle(mEpisodeImagePosition.x - MenuAssets.ssImages[0].getWidth() / 2, mEpisodeImagePosition.y - MenuAssets.ssImages[0].getHeight() / 2 - 5, MenuAssets.ssImages[0].getWidth(), MenuAssets.ssImages[0].getHeight() + 10));
            if(from != -1 && to != -1)
            {
                // The old picture shrinks only during the first half of the frames.
                if(i <= WeedsTemplateMenu.mEpisodeStepsCount / 2)
                    mImageButtonList[from].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[(ScreenUtil.PROGRESS_STEPS.length - 1) - stepSize], mDrawer);
                mImageButtonList[to].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[stepSize], mDrawer);
            } else
            if(from == -1)
                mImageButtonList[to].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[stepSize], mDrawer);
            else
            if(to == -1)
                mImageButtonList[from].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[(ScreenUtil.PROGRESS_STEPS.length - 1) - stepSize], mDrawer);
            mDrawer.endDraw();
            // Waits out the rest of a 20 ms frame, measured from markTime.
            ScreenUtil.sleepRemaining(20L);
        }

    }
}
