/*
 * Shows a one-button slider menu whose arrow moves across 21 steps (0 to 20) and writes each step
 * back to MenuProperties.mAnimationMeter as a value from 0 to 2. On start the step is read from
 * the meter, the arrow's end points are taken from the slider button's position, and the arrow is
 * drawn. Each GoLeftOrRight move changes the step, repaints the arrow over the slider image and
 * pushes the new meter through MenuUtils.UpdateAnimationParameters. The selection, animation and
 * flourish methods are overridden with empty bodies, so only the slider and arrow are painted.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BdXlet;
import unnamed.ImageRegion;
import unnamed.ImageRepository;
import unnamed.MenuUtils;

public class MenuEffects extends CurrentTemplateMenu {

    /**
     * Offsets from the slider button's top-left to the arrow's first and last positions; the
     * vertical travel is 480 - 62 = 418 pixels.
     */
    private static final Dimension ARROW_DELTA_START = new Dimension(20, 62);

    private static final Dimension ARROW_DELTA_END = new Dimension(20, 480);

    private Point mArrowStartPt = new Point();

    private Point mArrowEndPt = new Point();

    private Rectangle mArrowRect = new Rectangle();

    private final static int STEPS_COUNT = 20;

    /**
     * Kept between 0 and STEPS_COUNT by GoLeftOrRight; it is a double, so UpdateAnimationMeter
     * divides in floating point.
     */
    private double mCurrentStep = 0;

    private ImageRegion Arrow;

    public MenuEffects(BaseMenu parent) {
        super();

        mMenuID = 17;

        setSelectedButton(0);

        mNumberOfButtons = 1;
        mNumberOfShowableButtons = 1;

        HIGHLIGHTED_SCALE = 1;

        mParentMenu = parent;
        mParentButtonID = 1;
        mMenuCaption = new TextButton("MENU EFFECTS", ButtonProperties.TITLE_FONT);

        buttonList = new Button[mNumberOfButtons];
        for (int i = 0; i < mNumberOfButtons; ++i)
            buttonList[i] = new ImageButton(ImageRepository.getInstance().getRegion("menu_effeccts_slider"));

        menuLevel = 2;

        buttonList[0].SetAnchor(0, 0);

        Arrow = ImageRepository.getInstance().getRegion("slider_arrow");

        // Horizontal offset that centres the slider button in the vertical bar: half the bar width
        // minus half the button width.
        DeltaInX = (VerticalBAR_MENUPosition_Rectangle.width / 2) - (buttonList[mSelectedButton].getWidth() / 2);

        mbUseScrollCtrl = false;

        init();
    }

    public void calcualteSelectedButtonPosition() {
        super.calcualteSelectedButtonPosition();
        // Moves the single button 15 pixels right after the base position is computed.
        mButtonPosition[0].x = mButtonPosition[0].x + 15;
    }

    public void DrawSelection(boolean includeAnimation) {

    }

    public void StartSelectionAnimation() {

    }

    public void ExitSelectionAnimation() {

    }

    public void OnStart(StartState args) {
        // The step is read from the meter first, so the DrawArrow call at the end of this method
        // shows the stored setting.
        UpdateCurrentStep();

        super.OnStart(args);

        // The arrow's end points come from the button's position as it stands after the base start
        // has run.
        mArrowStartPt.setLocation(buttonList[0].getX() + ARROW_DELTA_START.width,
                buttonList[0].getY() + ARROW_DELTA_START.height);

        mArrowEndPt.setLocation(buttonList[0].getX() + ARROW_DELTA_END.width,
                buttonList[0].getY() + ARROW_DELTA_END.height - 0);

        // There is nothing to erase on the first draw, so the clear-and-repaint pass is skipped.
        DrawArrow(false);
    }

    public int[] listeningOn() {
        return new int[]{38, 40, 37, 10};
    }

    public void onExit() {
        MenuUtils.UpdateAnimationParameters();
        super.onExit();
    }

    public boolean receive(int nMessage, Object params) {
        switch (nMessage) {
        // Code 10 is handled here and not passed to the base receive; every message reports true.
        case 10:
            onExit();
            break;
        default:
            super.receive(nMessage, params);
        }
        return true;
    }

    public void DrawFlorishSelection(boolean update) {

    }

    public void GoLeftOrRight(boolean leftOrRight) {

        // true lowers the step and false raises it, each only while inside 0..STEPS_COUNT, so at
        // either limit the call does nothing and nothing is redrawn.
        if (leftOrRight && mCurrentStep > 0) {
            mCurrentStep--;
            DrawArrow(true);
            UpdateAnimationMeter();
        } else if (!leftOrRight && mCurrentStep < STEPS_COUNT) {
            mCurrentStep++;
            DrawArrow(true);
            UpdateAnimationMeter();
        }
    }

    public void updateBtnAnchor(boolean direction) {
        for (int i = 0; i < buttonList.length; ++i) {
            float prevAnchor = buttonList[i].getAnchorX();
            // Each call moves every button's X anchor by 0.04.
            float newAnchor = direction ? prevAnchor + 0.04F : prevAnchor - 0.04F;
            buttonList[i].SetAnchorX(newAnchor);
        }
    }

    public void setButtonsBG() {
    }

    private void DrawArrow(boolean clearFirst) {
        mDrawer.beginDraw();
        if (clearFirst) {

            // first clear all that was drawn before
            ClearRect(mArrowRect);

            Rectangle clip = mDrawer.getClip();

            // draw the BG picture in it's updated place
            BdXlet.imageGraphics.setClip(mArrowRect);
            mDrawer.drawImage(((ImageButton) buttonList[0]).getImage(), buttonList[0].getX(), buttonList[0].getY(),
                    HIGHLIGHTED_SCALE);

            BdXlet.imageGraphics.setClip(clip);

        }

        // Update the arrow's rect's position
        UpdateArrowRect();

        mDrawer
                .drawImage(Arrow, mArrowRect.x, mArrowRect.y, HIGHLIGHTED_SCALE);
        mDrawer.endDraw();
    }

    private void UpdateArrowRect() {
        mArrowRect.x = mArrowStartPt.x;
        mArrowRect.y =
                (int) (mArrowStartPt.y + mCurrentStep * ((mArrowEndPt.y - mArrowStartPt.y) / STEPS_COUNT + 1));
        mArrowRect.width = (int) (Arrow.getWidth() * HIGHLIGHTED_SCALE);
        mArrowRect.height = (int) (Arrow.getHeight() * HIGHLIGHTED_SCALE);
    }

    private void UpdateCurrentStep() {
        // Meter to step: meter 0 gives step 20, meter 1 gives 20 - 10 = 10, meter 2 gives 0.
        mCurrentStep = STEPS_COUNT - (int) Math.round(MenuProperties.mAnimationMeter * STEPS_COUNT / 2);
    }

    private void UpdateAnimationMeter() {
        // Inverse of UpdateCurrentStep: step 10 gives (20 - 10) * 2 / 20 = 1.0, step 0 gives 2.0
        // and step 20 gives 0.0.
        MenuProperties.mAnimationMeter = (STEPS_COUNT - mCurrentStep) * 2 / STEPS_COUNT;
        MenuUtils.UpdateAnimationParameters();
    }

    public void initCrankTemplateMenuSpecificVars() {
        mFirstButtonAnimationIndex = 25;
        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 10;
    }

    public void initWARTemplateMenuSpecificVars() {
        // Only the visible count is set here; the base version is not called.
        mNumberOfShowableButtons = mNumberOfButtons;
    }

}
