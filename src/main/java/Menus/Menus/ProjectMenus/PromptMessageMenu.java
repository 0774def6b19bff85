/*
 * A pop-up prompt menu that shows a message centred on a background bar. It has XButton at index 0
 * and three arrow buttons at indexes 1 to 3, each with a text label. The constructor builds the
 * buttons, then the background rectangle and labels, and calls init() last. Drawing places
 * everything relative to BGRectangle. Left and right move among the arrow buttons, up jumps to
 * index 0, and down returns to the remembered arrow button.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;

import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRepository;
import unnamed.TextBlock;

public class PromptMessageMenu extends MessageMenu implements BookmarkMenuListener {

    private TextBlock watchText = null;
    private TextBlock skipText = null;
    private TextBlock turnOffText = null;

    public PromptMessageMenu(BaseMenu parent) {
        super(parent);
        mMenuID = 22;

        // Selection starts at index 0 even before the button list exists.
        setSelectedButton(0);

        mParentMenu = parent;

        //InitializeButtons and the other buttons will initialize the properties of this menu
        InitializeProjectButtons();
        // Copies the count of 4 that InitializeButtons_P1 has just set.
        mNumberOfShowableButtons = mNumberOfButtons;

        mBG = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_PU_BWBAR"));
        // The background sits at (900, 500) at its image's own size, and all button and message
        // positions are offsets from this rectangle.
        BGRectangle = new Rectangle(900, 500, mBG.getWidth(), mBG.getHeight());

        // Item texts 1 to 3 pair with button IDs 1 to 3.
        watchText = new TextBlock(getItemText(1), ButtonProperties.SELECTED_FONT);
        skipText = new TextBlock(getItemText(2), ButtonProperties.SELECTED_FONT);
        turnOffText = new TextBlock(getItemText(3), ButtonProperties.SELECTED_FONT);

        // Runs last, so it sees the buttons, background and labels already set.
        init();
    }

    public int[] listeningOn() {
        return new int[0];
    }

    public void setMessage(String txt){
        MessageText = new TextBlock(txt, ButtonProperties.NORMAL_FONT);
        // Replaces the message text, so this must run before DrawMessage reads MessageText.
        MessageText.horizontalAlign = 2;
    }

    private void InitializeProjectButtons() {
        InitializeButtons();
    }

    public void InitializeButtons() {
        InitializeButtons_P1();
    }

    public void onLeftAction() {
        // Left stops at index 1, so it never moves to index 0; pressing left from 1 does nothing.
        if (mSelectedButton > 1) {
            mPreviousSelectedButton = mSelectedButton;
            mSelectedButton--;
            HandleNavigation(false);
        }
    }

    public void onRightAction() {
        // Right stops at the last index, 3.
        if (mSelectedButton != mNumberOfButtons - 1) {
            mPreviousSelectedButton = mSelectedButton;
            mSelectedButton++;
            HandleNavigation(true);
        }
    }

    public void onUpAction() {
        // Saves the current index before jumping to 0, so onDownAction can restore it.
        if (mSelectedButton != 0) {
            mPreviousSelectedButton = mSelectedButton;
            mSelectedButton = 0;
            HandleNavigation(true);
        }
    }

    public void onDownAction() {
        // Acts only from index 0 and swaps back to the saved index.
        if (mSelectedButton == 0) {
            mSelectedButton = mPreviousSelectedButton;
            mPreviousSelectedButton = 0;
            HandleNavigation(true);
        }

    }

    private void InitializeButtons_P1() {
        mNumberOfButtons = 4;
        buttonList = new Button[mNumberOfButtons];

        // Index 0 reuses the inherited XButton instead of creating a new image button.
        buttonList[0] = XButton;
        buttonList[0].setID((byte) 0);

        buttonList[1] = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_ARROWS_N"), (byte) 1);
        buttonList[2] = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_ARROWS_N"), (byte) 2);
        buttonList[3] = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_ARROWS_N"), (byte) 3);

        // Starts at 1 to skip XButton; the arrow buttons get the N image first and the A image for
        // the other two states.
        for (int i = 1; i < mNumberOfButtons; ++i) {
            ((ImageButton) buttonList[i])
                    .setImages(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_ARROWS_N"),
                            ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_ARROWS_A"),
                            ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_ARROWS_A"));
        }


    }

    public void DrawWithoutAnimation() {
        CalculatePosition();
        // Every draw resets the selection to button 1.
        setSelectedBtnByID((byte) 1);
        super.DrawWithoutAnimation();

        DrawMenuButtons(true);

        float scale = 0.8f;
        // Each label is drawn 5 px right of its button and 4 px higher, at 0.8 scale.
        watchText.Draw(mButtonPosition[1].x + buttonList[1].getWidth() + 5, mButtonPosition[1].y - 4, scale, mDrawer);
        skipText.Draw(mButtonPosition[2].x + buttonList[2].getWidth() + 5, mButtonPosition[2].y - 4, scale, mDrawer);
        turnOffText.Draw(mButtonPosition[3].x + buttonList[3].getWidth() + 5, mButtonPosition[3].y - 4, scale, mDrawer);

    }

    public void DrawMessage() {
        // Centres the text in the background; with x 900, a width of 600 and text 200 wide, x =
        // 900 + (600 - 200) / 2 = 1100. The +10 on y shifts the text down.
        MessageTextPosition.x = BGRectangle.x + (BGRectangle.width - MessageText.getWidth()) / 2;
        MessageTextPosition.y = BGRectangle.y + (BGRectangle.height - MessageText.getHeight()) / 2 + 10;
        MessageText.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
    }

    public void ClearMenu(){
        mDrawer.beginDraw();
        // Clears only the background's drawn rectangle, inside a begin/end draw pair.
        mDrawer.clearRect(mBG.getDrawnRect());
        mDrawer.endDraw();
    }

    public void CalculateButtonsScaleAndPosition() {
        // XButton sits near the top, and the three arrow buttons share the row at y + 60.
        mButtonPosition[0].x = BGRectangle.x + 179;
        mButtonPosition[0].y = BGRectangle.y + 18;
        mButtonPosition[1].x = BGRectangle.x + 185;
        mButtonPosition[1].y = BGRectangle.y + 60;
        mButtonPosition[2].x = BGRectangle.x + 355;
        mButtonPosition[2].y = BGRectangle.y + 60;
        mButtonPosition[3].x = BGRectangle.x + 495;
        mButtonPosition[3].y = BGRectangle.y + 60;
    }

    public void initCrankTemplateMenuSpecificVars() {
        // Animation settings for the crank template.
        mFirstButtonAnimationIndex = 30;
        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 16;
    }

    public void initWARTemplateMenuSpecificVars() {
        // Resets the showable count to all four buttons before the parent's setup runs.
        mNumberOfShowableButtons = mNumberOfButtons;
        super.initWARTemplateMenuSpecificVars();
    }
}
