/*
 * Shows a two-choice toggle, buttons 0 and 1 in one radio group, beside a centred icon button,
 * with no animation and no selection drawing. OnStart enables button 1, forces it as the starting
 * selection, and keeps the start state's data as the project settings. Left and right move between
 * the two choices but never past either end. OnOK clears the icon area, unregisters the menu, sets
 * the current menu to -1 and then acts on the choice: off the player, button 1 posts a menu event
 * and button 0 dispatches 2009 with the default feature playlist name. On the player, button 1
 * sets the settings' enabled flag to false and button 0 sets it to true.
 */
package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Buttons.Implementations.ProjectButtons.ExtendedIconButton;
import Menus.Buttons.Implementations.ProjectButtons.ToggleRadioButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AppStateStore;
import unnamed.BaseProjectSettings;
import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.FontManager;
import unnamed.MenuUtils;
import unnamed.NotificationController;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

/**
 * ResumeMenu class.
 * This class is used to implement resume menu behavior.
 */

public class ResumeMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
    public RadioButtonGroup mRadioBGroup;

    public ExtendedIconButton mOnOffButton;

    /**
     * Fixed positions used by CalculatePosition for buttons 0 and 1: the same row at y = 600, 170
     * px apart.
     */
    public Point mOnPt = new Point(810, 600);
    public Point mOffPt = new Point(980, 600);

    /**
     * Taken from StartState.data in OnStart; OnOK on the player calls it, so OnStart must have run
     * first.
     */
    public BaseProjectSettings mProjectSettings;

    public ResumeMenu(BaseMenu mParentMenu)
    {
        mMenuID = 999;
        setSelectedButton(0);
        this.mParentMenu = mParentMenu;

        mRadioBGroup = new RadioButtonGroup();
        // InitialiseP2Buttons sets two buttons, so min(2, 3) leaves both showable.
        InitialiseP2Buttons();
        mNumberOfShowableButtons = Math.min(mNumberOfButtons, 3);
        init();

    }

    @Override
    public void DrawSelection(boolean isUpdate)
    {
        // No selection drawing for this menu.
    }

    /**
     * Initialize buttons
     */
    private void InitialiseP2Buttons()
    {
        mNumberOfButtons = 2;

        // Replaces the group made in the constructor; both toggle buttons join this new group.
        mRadioBGroup = new RadioButtonGroup();
        buttonList = new Button[mNumberOfButtons];
        // Button 0 is created with true and button 1 with false; both share 5002 and the group.
        buttonList[0] = new ToggleRadioButton(
                getItemText(0),
                (byte) 0,
                5002,
                true,
                mRadioBGroup) ;
        buttonList[1] = new ToggleRadioButton(
                getItemText(1),
                (byte) 1,
                5002,
                false,
                mRadioBGroup) ;
        // The icon button is not in buttonList; it is drawn separately at the menu centre and
        // serves as the background.
        mOnOffButton = new ExtendedIconButton(
                getItemText(2),
                (byte) 2,
                FontManager.getInstance().getFont("fs_CHALET_30_NFont"));

        buttonList[0].SetDoDrawBG(false);
        buttonList[1].SetDoDrawBG(false);
    }

    /** @inheritdoc */
    public void OnStart(StartState inputData)
    {
        ((BaseRadioButton) buttonList[1]).SetIsEnabled(true, mDrawer);
        // Whatever the caller asked for, the start state is overwritten so button 1 starts
        // selected.
        inputData.buttonId = buttonList[1].getID();
        // Throws ClassCastException if the start data is not a BaseProjectSettings.
        mProjectSettings = (BaseProjectSettings) inputData.data;
        super.OnStart(inputData);
    }

    /** @inheritdoc **/
    public int[] listeningOn()
    {
        return new int[]{37,
                10,
                39};
    }

    public void buttonsIntroAnimation(boolean loadingScreenOnTop)
    {
        // The intro animation is replaced by one immediate draw.
        DrawWithoutAnimation();
    }

    public void buttonsExitAnimation(boolean loadingScreenOnTop)
    {
        mDrawer.beginDraw();
        // Exit clears only the icon button's rectangle.
        mDrawer.clearRect(mOnOffButton.getRectangle());
        mDrawer.endDraw();
    }

    public void onExit()
    {
        // Nothing to do on exit.
    }

    public void CalculatePosition()
    {
        // The menu centre is at half the screen width and y = 400; e.g. 960 on a 1920-wide screen.
        mMenuOriginalPosition.x = BdXlet.getWidth() / 2;
        mMenuOriginalPosition.y = 400;

        // Set button positions
        mButtonPosition[0].x = mOnPt.x;
        mButtonPosition[0].y = mOnPt.y;

        mButtonPosition[1].x = mOffPt.x;
        mButtonPosition[1].y = mOffPt.y;

        // Fixing mToIndex at 1 makes DrawMenuButtons draw both buttons.
        mToIndex = 1;
    }

    /** Draw menu with no animation */
    public void DrawWithoutAnimation()
    {
        // Calculate buttons position
        CalculatePosition();
        mDrawer.beginDraw();

        // The whole screen is cleared before the redraw.
        mDrawer.clearRect(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));

        mMenuOriginalPosition.x = BdXlet.getWidth() / 2;
        mMenuOriginalPosition.y = 400;

        mOnOffButton.Draw(mMenuOriginalPosition.x, mMenuOriginalPosition.y, mDrawer);

        // The background position follows where the icon button was drawn.
        mBGPosition.x = mOnOffButton.getX();
        mBGPosition.y = mOnOffButton.getY();

        super.DrawMenuButtons(true);
        mDrawer.endDraw();
    }

    /** Draws the buttons where CalculatePosition put them (side by side). */
    public void DrawMenuButtons(boolean usePosVectors, float posScale)
    {
        // Draws buttons mFromIndex through mToIndex inclusive at the positions from
        // CalculatePosition; neither parameter is used.
        for (int i = mFromIndex; i <= mToIndex; i++)
        {
            buttonList[i].Draw(mButtonPosition[i].x, mButtonPosition[i].y, mDrawer);
        }
    }

    /** @inheritdoc */
    public void DrawMenuBG(boolean IsExiting)
    {
        // Drawing the background redraws only the icon button.
        mOnOffButton.Redraw(mDrawer);
    }

    public void initCrankTemplateMenuSpecificVars()
    {
        mFirstButtonAnimationIndex = 30;
        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 16;
    }

    public void updateBtnAnchor(boolean bIsIncrementing)
    {
        for (int i = 0; i < buttonList.length; i++)
        {
            // Each call shifts every button's x-anchor by 0.02, e.g. 0.40 becomes 0.42 when
            // incrementing.
            float currentAnchorX = buttonList[i].getAnchorX();
            if (bIsIncrementing)
            {
                currentAnchorX += 0.02f;
            }
            else
            {
                currentAnchorX -= 0.02f;
            }
            buttonList[i].SetAnchorX(currentAnchorX);
        }
    }

    public void initWARTemplateMenuSpecificVars()
    {
        mNumberOfShowableButtons = mNumberOfButtons;

        super.initWARTemplateMenuSpecificVars();
    }

    public void GoLeftOrRight(boolean bGoLeft)
    {
        // Left on button 0 and right on button 1 return early, so the selection never wraps.
        if (bGoLeft)
        {
            //if selected button is on, do not change selection
            if(mSelectedButton == 0)
            {
                return;
            }
        }
        else
        {
            //if selected button is off, do not change selection
            if(mSelectedButton == 1)
            {
                return;
            }
        }
        super.GoLeftOrRight(bGoLeft);
    }

    /** @inheritdoc */
    public boolean receive(int nEvent, Object value)
    {
        // Every event returns true, including those passed to the superclass, whatever that call
        // returns.
        switch (nEvent)
        {
        case 37:
            GoLeftOrRight(true);
            break;

        case 39:
            GoLeftOrRight(false);
            break;

        default:
            super.receive(nEvent, value);
            break;
        }
        return true;
    }

    public void UpOrDownRendering(boolean bIsNext)
    {
        // Up or down rendering performs the radio target OK action instead of moving the
        // selection.
        OnOkRadioTarget();
    }

    public void SetButtonFonts()
    {
        ((TextButton) buttonList[0]).setFonts(ButtonProperties.NORMAL_FONT, ButtonProperties.NORMAL_FONT, ButtonProperties.NORMAL_FONT);
        ((TextButton) buttonList[1]).setFonts(ButtonProperties.NORMAL_FONT, ButtonProperties.NORMAL_FONT, ButtonProperties.NORMAL_FONT);
    }

    /** @inheritdoc */
    public void OnOK()
    {
        // The icon area is cleared and the menu unregistered before the choice is acted on.
        PlayOkSound();
        mDrawer.beginDraw();
        mDrawer.clearRect(mOnOffButton.getRectangle());
        mDrawer.endDraw();
        NotificationController.getInstance().unregister(this);
        AppStateStore.getInstance().setCurrentMenu(-1);

        if (mSelectedButton == 1)
        {
            if (!BaseMenu.mIsOnPlayer)
            {
                // Button 1 off the player posts menu event 0 with code -1.
                MenuUtils.postMenuEvent(0, -1);
            }
            else
            {
                mProjectSettings.setEnabledFlag(false);
            }
        }
        else
        {
            if (!BaseMenu.mIsOnPlayer)
            {
                // Button 0 off the player dispatches 2009 with the active disc's default feature
                // playlist name.
                NotificationController.getInstance().dispatch(2009,
                                                              PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePLName());
            }
            else
            {
                mProjectSettings.setEnabledFlag(true);
            }
        }
    }
}
