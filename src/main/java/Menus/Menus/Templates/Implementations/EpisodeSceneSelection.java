/*
 * Shows a fixed list of 15 episode buttons split between two discs, with a preview image beside
 * the list for the selected episode. The constructor builds the buttons and then calls init, which
 * builds one ImageButton per button and places the preview. Navigation by arrows, mouse or
 * GoLeftOrRight ends in DrawEpisodeImageWithAnimation, which scales images through
 * ScreenUtil.PROGRESS_STEPS and shades and labels episodes that are not on the current disc. OnOK
 * either saves a pending disc jump and sets the shared MenuProperties.InsertDiscButtonActive flag,
 * or dispatches stream events and defers to the parent class; receive clears that flag on events
 * 37, 38 and 40.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.EpisodeButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.WeedsTemplateMenu;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.FontManager;
import unnamed.MenuAssets;
import unnamed.MenuUtils;
import unnamed.NotificationController;
import unnamed.PlaybackProject;
import unnamed.PlaylistSaveData;
import unnamed.PlaylistTarget;
import unnamed.ScreenUtil;
import unnamed.StreamDescriptor;
import unnamed.TextBlock;

public class EpisodeSceneSelection extends WeedsTemplateMenu implements BookmarkMenuListener {

    /**
     * Event ids this menu handles; receive treats 37, 38 and 40 specially and passes every id on
     * to the parent class.
     */
    public int[] listeningOn() {
        return new int[]{38, 40, 37, 10, 4000, 4001};
    }//end listeningOn();

    /**
     * Centre point of the preview image, set in initImages; the clear rectangles subtract half the
     * image size from it.
     */
    public Point mEpisodeImagePosition = null;

    public String[] CHAPTER_NAMES = null;

    /**
     * Construct the episode selection menu.
     *
     * @param pmenu - parent menu.
     */
    public EpisodeSceneSelection(final BaseMenu pmenu) {
        mMenuOriginalPosition = new Point(208, 160);
        mMenuID = 2;
        mParentMenu = pmenu;
        mParentButtonID = -5;

        // The title reuses the parent menu's text for button id -5, with line breaks turned into
        // spaces so it fits on one line.
        mMenuTitle = new TextBlock(getItemText(mParentMenu, mParentButtonID).replace('\n', ' '), ButtonProperties.TITLE_FONT);

        mNumberOfShowableButtons = 4;
        // Fifteen buttons exist, but only four are visible at once.
        mNumberOfButtons = 15;

        buttonList = new Button[mNumberOfButtons];

        int i = 0;
        while (i < mNumberOfButtons) {
            // The first GetDisc1EpisodesCount buttons are tagged as disc 1 and the rest as disc 2.
            // If the first disc has 8 episode playlists, buttons 0–7 are disc 1 and 8–14 are disc
            // 2. If there is no disc data, the count is 0 and all buttons are disc 2.
            if (i < this.GetDisc1EpisodesCount()) {
                buttonList[i] = new EpisodeButton(getItemText(i), (byte) i, "", 1);
            } else {
                buttonList[i] = new EpisodeButton(getItemText(i), (byte) i, "", 2);
            }
            i++;
        }

        for (int j = 0; j < buttonList.length; j++) {
            // Tag holds the active disc's episode index, looked up by the playlist name each
            // button targets.
            buttonList[j].Tag = new Integer(PlaybackProject.getInstance().getActiveDisc().getEpisodeIndexByName(((PlaylistTarget) buttonList[j]).getTargetPlaylist()));
        }

        // Initial selection is the first episode of the inserted disc, the same rule that
        // SetSelectedOnDefault applies.
        if (MenuProperties.GetCurrentDisc() == 1) {
            mSelectedButton = 0;
        } else {
            mSelectedButton = GetDisc1EpisodesCount();
        }

        this.Disc1 = new TextBlock("disc one", FontManager.getInstance().getFont("fs_CHALET_30_NFont"));
        this.Disc2 = new TextBlock("disc two", FontManager.getInstance().getFont("fs_CHALET_30_NFont"));
        this.InsertDisc1Text = new TextBlock("please insert disc\none now to auto-\nstart this episode", FontManager.getInstance().getFont("fs_CHALET_30_NFont"));
        this.InsertDisc2Text = new TextBlock("please insert disc\ntwo now to auto-\nstart this episode", FontManager.getInstance().getFont("fs_CHALET_30_NFont"));
        this.InsertDisc1Text.horizontalAlign = 2;
        this.InsertDisc2Text.horizontalAlign = 2;
        mDownArrowPositionConstant += 30;
        // init must run after buttonList is filled, because initImages reads
        // buttonList[0].getWidth().
        init();
    }//end EpisodeSceneSelection();

    public void init() {
        super.init();
        this.initImages();
    }//end init();

    public ImageButton[] mImageButtonList;

    public void initImages() {
        // Image buttons share indices with buttonList, so MenuAssets.ssImages needs at least
        // mNumberOfButtons entries.
        mImageButtonList = new ImageButton[mNumberOfButtons];
        for (int i = 0; i < mNumberOfButtons; i++) {
            mImageButtonList[i] = new ImageButton(MenuAssets.ssImages[i], 0.5f, 0.5f);
        }

        // The centre is placed to the right of the list. With the menu at x 208, a button width of
        // 300 and an image width of 400, x = 208+300+260+200 = 968, and y = 470 plus half the
        // image height. Every image is positioned as if it were the size of ssImages[0].
        mEpisodeImagePosition = new Point(mMenuOriginalPosition.x + buttonList[0].getWidth() + 260 + MenuAssets.ssImages[0].getWidth() / 2, 470 + MenuAssets.ssImages[0].getHeight() / 2);
    }//end initImages();

    /**
     * Actions to perform when the menu is started from its parent.
     *
     * @param e - Event
     */
    public void OnStartFromParent(final StartState e) {
        buttonsIntroAnimation(false);
        // A previous index of -1 sends the animation down its grow-in branch, with no outgoing
        // image.
        mPreviousSelectedButton = -1;
        DrawEpisodeImageWithAnimation(mPreviousSelectedButton, mSelectedButton);
    }//end OnStartFromParent();

    /**
     * Actions to perform when the menu is drawn.
     *
     * @param e - Event
     */
    public void OnStartDraw(final StartState e) {
        mDrawer.beginDraw();
        DrawWithoutAnimation();
        // Redraws the current preview at full scale with no animation.
        mImageButtonList[mSelectedButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, 1.0f, mDrawer);
        mDrawer.endDraw();
    }//end OnStartDraw();

    /**
     * Actions to perform on exiting the menu.
     */
    public void onExit() {
        PlayExitSound();

        NotificationController.getInstance().unregister(this);

        // With transitions on, the preview shrinks out because the target is -1. Otherwise its
        // rectangle is cleared at once.
        if (MenuProperties.Button_Transition) {
            DrawEpisodeImageWithAnimation(mSelectedButton, -1);
        } else {
            mDrawer.beginDraw();
            mDrawer.clearRect(new Rectangle(mEpisodeImagePosition.x - mImageButtonList[mSelectedButton].getRectangle().width / 2, mEpisodeImagePosition.y - mImageButtonList[mSelectedButton].getRectangle().height / 2, mImageButtonList[mSelectedButton].getRectangle().width, mImageButtonList[mSelectedButton].getRectangle().height));
            mDrawer.endDraw();
        }
        buttonsExitAnimation(true);

        // Posts a menu event carrying -5, the same id used for this menu's parent button.
        MenuUtils.postMenuEvent(0, 0, -5);
    }//end onExit();

    public void onMouseClick(Point point) {
        if (mUpArrow.getRectangle().contains(point)) {
            this.GoLeftOrRight(true);
            return;
        }
        if (mDownArrow.getRectangle().contains(point)) {
            this.GoLeftOrRight(false);
            return;
        }

        // A click on the button that was already selected counts as confirmation. A click on any
        // other button only animates the preview to it.
        int buttonFromPoint = OnMouseMove(point);
        if (buttonFromPoint != -1) {
            if (mPreviousSelectedButton == mSelectedButton) {
                OnOK();
            } else {
                this.DrawEpisodeImageWithAnimation(mPreviousSelectedButton, mSelectedButton);
            }
        }
    }//end onMouseClick();

    public void GoLeftOrRight(boolean pbLeft) {
        super.GoLeftOrRight(pbLeft);
        this.DrawEpisodeImageWithAnimation(this.mPreviousSelectedButton, this.mSelectedButton);
    }//end GoLeftOrRight();

    /**
     * Index -1 means no image. Previous -1 grows the new image in, selected -1 shrinks the old one
     * out, and two real indices cross over. Equal indices return at once.
     */
    public void DrawEpisodeImageWithAnimation(final int previousButton, final int selectedButton) {
        if (previousButton == selectedButton) {
            return;
        }
        
        Rectangle selRect = null;
        int indicatorScale = 0;
        boolean indicater = false;
        
        for (int i = 0; i <= mEpisodeStepsCount; i++) {
            // The scale index grows linearly, using integer division. With 10 steps, i=3 gives 6.
            // The last step is forced to the final PROGRESS_STEPS entry so the animation ends at
            // full scale.
            indicatorScale = i * 20 / mEpisodeStepsCount;
            if (i == mEpisodeStepsCount) {
                indicatorScale = ScreenUtil.PROGRESS_STEPS.length - 1;
            }

            // Marks the frame start so that sleepRemaining(20L) below can pace each frame.
            ScreenUtil.markTime();

            mDrawer.beginDraw();

            // Erases the whole preview area, sized from ssImages[0], before each frame is drawn.
            mDrawer.setAlpha(0.0f);
            mDrawer.clearRect(new Rectangle(mEpisodeImagePosition.x - MenuAssets.ssImages[0].getWidth() / 2, mEpisodeImagePosition.y - MenuAssets.ssImages[0].getHeight() / 2, MenuAssets.ssImages[0].getWidth(), MenuAssets.ssImages[0].getHeight()));
            mDrawer.setAlpha(1.0f);

            if (previousButton == -1 || selectedButton == -1) {
                if (previousButton == -1) {
                    mImageButtonList[selectedButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[indicatorScale], mDrawer);
                    selRect = mImageButtonList[selectedButton].getRectangle();
                    indicater = this.DrawDiscIndicator(selectedButton, selRect, ScreenUtil.PROGRESS_STEPS[indicatorScale]);

                } else if (selectedButton == -1) {
                    mImageButtonList[previousButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - indicatorScale], mDrawer);
                    selRect = mImageButtonList[previousButton].getRectangle();
                    indicater = this.DrawDiscIndicator(previousButton, selRect, ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - indicatorScale]);

                }
            } else {
                // During the first half of the steps, the old image is drawn shrinking (reverse
                // scale index) underneath the growing new one.
                if (i <= mEpisodeStepsCount / 2) {
                    mImageButtonList[previousButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - indicatorScale], mDrawer);
                    this.DrawDiscIndicator(previousButton, mImageButtonList[previousButton].getRectangle(), ScreenUtil.PROGRESS_STEPS[ScreenUtil.PROGRESS_STEPS.length - 1 - indicatorScale]);
                }
                mImageButtonList[selectedButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, ScreenUtil.PROGRESS_STEPS[indicatorScale], mDrawer);
                selRect = mImageButtonList[selectedButton].getRectangle();
                indicater = this.DrawDiscIndicator(selectedButton, selRect, ScreenUtil.PROGRESS_STEPS[indicatorScale]);
            }

            mDrawer.endDraw();

            ScreenUtil.sleepRemaining(20L);

        }

        // The disc label is drawn only after the loop, at full scale, and only if the last frame
        // drew a shade. It uses the mSelectedButton field rather than the parameter.
        if (selectedButton != -1) {
            if (indicater) {
                mDrawer.beginDraw();
                this.DrawDiscText(mSelectedButton, selRect, 1.0f);
                mDrawer.endDraw();
            }
        }
    }//end DrawEpisodeImageWithAnimation();

    public void DrawShadedRectangle(int selectedButton, Rectangle sr, float indicatorScale) {
        // The inset grows with scale: at 1.0 it is 7 px per side, so the shade is 14 px narrower
        // and shorter than the rectangle. It is filled black at alpha 180, and only that region is
        // invalidated.
        int h = (int) (7.0f * indicatorScale);
        Rectangle dest = new Rectangle(sr.x + h, sr.y + h, sr.width - h * 2, sr.height - h * 2);
        mDrawer.prepareFrame();
        BdXlet.imageGraphics.setColor(new Color(0, 0, 0, 180));
        BdXlet.imageGraphics.fillRect(dest.x, dest.y, dest.width, dest.height);
        mDrawer.invalidate(dest);
    }//end DrawShadedRectangle();

    private TextBlock Disc1 = null;
    private TextBlock Disc2 = null;
    public TextBlock InsertDisc1Text = null;
    public TextBlock InsertDisc2Text = null;

    public boolean DrawDiscIndicator(int selectedButton, Rectangle sr, float indicatorScale) {
        int currentDisc = MenuProperties.GetCurrentDisc();
        Rectangle src = new Rectangle(sr);
        // The shade covers only the lower part of the image. At scale 1.0 on a 300 px tall image,
        // its top moves down 150 px, leaving a 150 px band. The compound assignment truncates the
        // float result to int.
        src.y += 150.0f * indicatorScale;
        src.height -= 150 * indicatorScale;
        // Shades only when the episode's disc differs from the inserted one. The return value
        // tells callers whether a disc label should follow.
        if (selectedButton < this.GetDisc1EpisodesCount()) {
            if (currentDisc != 1) {
                this.DrawShadedRectangle(selectedButton, src, indicatorScale);
                return true;
            }
        } else if (currentDisc != 2) {
            this.DrawShadedRectangle(selectedButton, src, indicatorScale);
            return true;
        }
        return false;
    }//end DrawDiscIndicator();

    public void DrawDiscText(int selectedButton, Rectangle sr, float indicatorScale) {
        TextBlock discText = null;
        if (selectedButton < this.GetDisc1EpisodesCount()) {
            discText = this.Disc1;
        } else {
            discText = this.Disc2;
        }
        // The label is centred horizontally and sits 15 px above the rectangle's bottom.
        discText.Draw(sr.x + (sr.width - discText.getWidth()) / 2, sr.y + sr.height - discText.getHeight() - 15, indicatorScale, mDrawer);
    }//end DrawDiscText();

    /**
     * Event receiver for menu. Arrow key events cancel a pending disc jump
     * before the event is passed on to the parent class.
     *
     * @param evtid - Event ID.
     * @param objImg - Event data.
     */
    public boolean receive(final int evtid, final Object objImg) {
        // Events 37, 40 and 38 drop any saved disc jump and clear the insert prompt before falling
        // through. Every event then reaches the parent class, and the method always returns true.
        switch (evtid) {
            case 37:
            case 40:
            case 38:
                PlaybackProject.getInstance().CancelJumpDisc();
                MenuProperties.InsertDiscButtonActive = false;
            default:
                break;
        }
        super.receive(evtid, objImg);
        return true;
    }//end receive();

    public void OnOK() {
        // While the insert-disc prompt is showing, OK is ignored until receive clears the flag.
        if (MenuProperties.InsertDiscButtonActive) {
            return;
        }
        int tag = ((EpisodeButton) buttonList[mSelectedButton]).getEnclosingDisc();
        // An episode on the other disc is not played. The image is redrawn fully shaded, the
        // prompt naming the other disc is centred on it, and the jump is saved. For example, with
        // disc 1 inserted, the "disc two" prompt is shown.
        if (tag != MenuProperties.GetCurrentDisc()) {
            Rectangle sr = mImageButtonList[mSelectedButton].getRectangle();
            TextBlock InsertDiscText = null;
            if (MenuProperties.GetCurrentDisc() == 1) {
                InsertDiscText = this.InsertDisc2Text;
            } else {
                InsertDiscText = this.InsertDisc1Text;
            }

            mDrawer.beginDraw();
            mImageButtonList[mSelectedButton].Draw(mEpisodeImagePosition.x, mEpisodeImagePosition.y, 1.0f, mDrawer);
            this.DrawShadedRectangle(mSelectedButton, sr, 1.0f);
            sr.x += (sr.width - InsertDiscText.getWidth()) / 2;
            sr.y += (sr.height - InsertDiscText.getHeight()) / 2;
            InsertDiscText.Draw(sr.x, sr.y, mDrawer);

            mDrawer.endDraw();

            // Setting this flag blocks further OK presses until an event in receive resets it.
            MenuProperties.InsertDiscButtonActive = true;

            // The saved jump records the episode's playlist and its enclosing disc, so playback
            // can start once that disc is inserted.
            PlaylistSaveData data = new PlaylistSaveData(0L, ((EpisodeButton) buttonList[mSelectedButton]).getTargetPlaylist(), 0, tag);
            PlaybackProject.getInstance().SaveJumpDisc(data);
            DrawButtonState((byte) 2, true);
            return;
        }
        // Reached only when the episode is on the inserted disc.
        String featureProfile = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
        // Post both preview events with the feature stream profile before continuing.
        NotificationController.getInstance().dispatch(2021, new StreamDescriptor(featureProfile, null));
        NotificationController.getInstance().dispatch(2020, new StreamDescriptor(featureProfile, null));

        super.OnOK();
    }//end OnOK();

    /**
     * Resets the selection to the first episode of the inserted disc and applies it through
     * setSelectedBtnByIndex.
     */
    public void SetSelectedOnDefault() {
        if (MenuProperties.GetCurrentDisc() == 1) {
            mSelectedButton = 0;
        } else {
            mSelectedButton = GetDisc1EpisodesCount();
        }
        this.setSelectedBtnByIndex(mSelectedButton, true);
    }//end SetSelectedOnDefault();

    private int GetDisc1EpisodesCount() {
        // Returns 0 when Discs is null or empty, or when its first entry or that entry's
        // EpisodePLs is null. Otherwise it returns the first disc's episode playlist count.
        if (PlaybackProject.getInstance().Discs != null && PlaybackProject.getInstance().Discs.length > 0 && PlaybackProject.getInstance().Discs[0] != null && PlaybackProject.getInstance().Discs[0].EpisodePLs != null) {
            return PlaybackProject.getInstance().Discs[0].EpisodePLs.length;
        }
        return 0;
    }//end GetDisc1EpisodesCount();

}// end class EpisodeSceneSelection.
