/*
 * Runs a six-slot menu that serves either as the main menu or as a pop-up during playback,
 * depending on MenuProperties.GetIsInPUMenu(). SetButtonsList picks the matching button array and
 * title, and in the pop-up it fills slot 0 with the pause or resume button to match the current
 * playback rate. OnOK, HandleChangeRate and the rate event 2015 swap that slot and redraw it while
 * the menu is shown. The base menu drives layout, selection and animation through the hooks
 * overridden here, which read the shared buttonList, mSelectedButton and mDrawer state.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.BeeTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.AppStateStore;
import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.ClickTarget;
import unnamed.MenuAssets;
import unnamed.MenuUtils;
import unnamed.MoviePlayer;
import unnamed.NotificationController;
import unnamed.PathAnimation;
import unnamed.PlaybackProject;
import unnamed.ScreenUtil;
import unnamed.TextBlock;
import unnamed.TextSelection;

public class BeeTopMenu extends BeeTemplateMenu implements BookmarkMenuListener {


    /**
     * Each array has six slots, but left/right navigation only reaches the first actualBtnNumber
     * of them (five).
     */
    private Button mMainMnuBtns[] = null;
    private Button mPU_Btns[] = null;
    private static final byte MAIN_BTN_COUNT = 6;
    private static final byte PU_BTN_COUNT = 6;
    private static final byte MAIN_BTN_ACTUAL = 5;
    private static final byte PU_BTN_ACTUAL = 5;
    /**
     * Static, so it is shared by every instance; the last SetButtonsList call sets it to the count
     * for the main menu or the pop-up.
     */
    private static byte actualBtnNumber;
    /**
     * Pop-up slot 0 holds either this button or PauseButton, never both; OnOK and HandleChangeRate
     * swap between them.
     */
    private ImageButton ResumeButton;
    private ImageButton PauseButton;
    private TextBlock mTopMenuTitleText = null;
    private TextBlock mPopUpTitleText = null;

    public BeeTopMenu(BaseMenu mParentMenu) {
        super();
        this.mParentMenu = mParentMenu;
        setSelectedButton(0);
        mTopMenuTitleText = new TextBlock("Main Menu" , ButtonProperties.TITLE_FONT);
        mPopUpTitleText = new TextBlock("Pop Up Menu" , ButtonProperties.TITLE_FONT);
        mMenuTitle = mTopMenuTitleText;

        menuLevel = 0;
        // Buttons are laid out from x 160, and inEffect starts them at y 1280 and slides them up
        // to their final rows.
        mMenuOriginalPosition = new Point(160, 520);
        mSpaceBetweenButtons = 5;
        mStartPosition = new Point(mMenuOriginalPosition.x, 1280);
        // The selector is a separate image that calculateSelectorPosition moves over the selected
        // button.
        mSelector = new ImageButton(MenuAssets.menuImagesG[0]);
        InitializeButtons();

        // The character image is only created for themes other than THEME_ORIGINAL;
        // DrawCharacter_PU and AddCharacterEffect return early when it is null.
        if(!"THEME_ORIGINAL".equals(PlaybackProject.getInstance().getCurrentTheme()))
        {
            mCharacterBtn = new ImageButton(MenuAssets.menuSlotAk);
        }
    }

   public void InitializeButtons()
    {
        mMenuID = 0;

        mMainMnuBtns  = new  Button[MAIN_BTN_COUNT];
        mPU_Btns = new  Button[PU_BTN_COUNT];
        // Both counts are 6, so the base menu can show at most six buttons at once.
        mMaxNumOfShowableButtons = Math.max(MAIN_BTN_COUNT,PU_BTN_COUNT);
        SetButtonsList();
        init();
    }

    public void SetTopMenuButtonList()
    {
        // Resets the buttons of the list shown so far to state 0 before switching lists, so no
        // highlight carries over.
        for (int i = 0 ; i < mNumberOfShowableButtons ; i++)
        {
            buttonList[i].SetButtonState((byte) 0);
        }

        mMenuTitle = mTopMenuTitleText;
        mIsAPopupMenu = false;

        // Forces the main-menu list whatever the pop-up flag says, and puts the selection back on
        // the first button.
        mNumberOfButtons = MAIN_BTN_COUNT; //6
        buttonList = mMainMnuBtns;
        mNumberOfShowableButtons = mNumberOfButtons;
        mSelectedButton = 0;

    }

    public void SetButtonsList()
    {

        for (int i = 0 ; i < mNumberOfShowableButtons ; i++)
        {
            buttonList[i].SetButtonState((byte) 0);
        }

        if (MenuProperties.GetIsInPUMenu())
        {
            mMenuTitle = mPopUpTitleText;
            mIsAPopupMenu = true;
            buttonList = mPU_Btns;

            // On the player the rate comes from MoviePlayer, elsewhere from AppStateStore; for
            // example, a rate of 0.0 puts ResumeButton in slot 0, and 1.0 or 1.5 puts PauseButton
            // there.
            float tB = 1.0f;
            if (BaseMenu.mIsOnPlayer == false)

                tB = AppStateStore.playbackRate;
            else
                tB = MoviePlayer.getInstance().getRate();
            if (tB ==  1.0f || tB == 1.5) // playing at normal or fast rate, so the pause button is shown.
                buttonList[0] = PauseButton;
            else // playback is stopped or paused, so the resume button is shown.
                buttonList[0] = ResumeButton;

            mNumberOfButtons = PU_BTN_COUNT;

            actualBtnNumber = PU_BTN_ACTUAL;

        }

        else
        {
            mMenuTitle = mTopMenuTitleText;
            mIsAPopupMenu = false;
            mNumberOfButtons = MAIN_BTN_COUNT; //6
            buttonList = mMainMnuBtns;
            actualBtnNumber = MAIN_BTN_ACTUAL;
        }

        // Every slot counts as showable, although navigation stops at actualBtnNumber.
        mNumberOfShowableButtons = mNumberOfButtons;

    }

    /**
     * These are the event IDs this menu registers for; receive handles 2015 itself and hands the
     * others to the base menu.
     */
    public int[] listeningOn()
    {
        return new int[]{ 38,
                40,
                10,
                39,
                2015
        };

    }

    public boolean receive(int eventId, Object data) {
        if (eventId == 2015)
        {
            HandleChangeRate();
        }
        else
            super.receive(eventId, data);

        // Returns true for every event, including the ones handled by the base menu.
        return true;
    }

    public void HandleChangeRate()
    {
        // Only acts in pop-up mode, and the rate comes only from AppStateStore here, not from
        // MoviePlayer.
        if (MenuProperties.GetIsInPUMode())
        {
        float tB = AppStateStore.playbackRate;
        if (tB == 1.0f || tB == 1.5) // playing at normal or fast rate, so the pause button is shown.
        {
            // The redraw is skipped when the selected button already has the ID of the wanted
            // button.
            if (buttonList[mSelectedButton].getID() != PauseButton.getID())
            {
                // The selection is cleared before slot 0 is cleared and redrawn, then drawn again,
                // so that it stays on top of the new button.
                mDrawer.beginDraw();
                if (mSelectedButton == 0)
                    DrawSelection(true); // clear selection
                mDrawer.clearRect(buttonList[0].getDrawnRect());
                buttonList[0] = PauseButton;
                buttonList[0].Draw(mButtonPosition[0], mDrawer);
                if (mSelectedButton == 0)
                    DrawSelection(false);
                mDrawer.endDraw();
            }
        }
        else // playback is stopped or paused, so the resume button is shown.
        {
            if (buttonList[mSelectedButton].getID() != ResumeButton.getID())
            {
                mDrawer.beginDraw();
                if (mSelectedButton == 0)
                    DrawSelection(true); // clear selection
                mDrawer.clearRect(buttonList[0].getDrawnRect());
                buttonList[0] = ResumeButton;
                buttonList[0].Draw(mButtonPosition[0], mDrawer);
                if (mSelectedButton == 0)
                    DrawSelection(false);
                mDrawer.endDraw();
            }
        }
        }
    }

    /**
     * The list and layout are rebuilt before the base start, so the base sees the right menu and
     * the right play/pause button.
     */
    public void OnStart(StartState transition) {
        SetButtonsList();
        init();
        super.OnStart(transition);

    }

    public void OnStartFromParent(StartState transition) {
        // Off the player the full screen is rendered first; the character is drawn last, in its
        // own draw batch, after the base has drawn.
        if (BaseMenu.mIsOnPlayer == false)
            ScreenUtil.renderFullScreen();
        super.OnStartFromParent(transition);
        mDrawer.beginDraw();
        DrawCharacter_PU(false);
        mDrawer.endDraw();
    }


    public void OnStartFromChild(StartState transition) {
    // Control flow: a selected button whose ID is not -4 goes to the base handler, and so does any
    // -4 in the pop-up; for -4 in the main menu, only a return whose transition buttonId is -2 is
    // handled, and any other is ignored.
    CalculatePosition();
        if ( buttonList[mSelectedButton].getID() != -4 )
            super.OnStartFromChild(transition);
        else if(!MenuProperties.GetIsInPUMenu())
        {
            if(transition.buttonId == -2)
            {
                // Moves the selection to the -2 button. The old button is redrawn only inside the
                // selector's rectangle, and then the clip is restored.
                mPreviousSelectedButton = mSelectedButton;
                setSelectedButton(indexOfButtonId(-2));
                mDrawer.beginDraw();
                DrawSelection(true); // clear selection

                Rectangle rectangle = mDrawer.getClip();
                mDrawer.setClip(mSelector.getRectangle());
                buttonList[mPreviousSelectedButton].Redraw(mDrawer);
                mDrawer.setClip(rectangle);
                mSelector.setImage(MenuAssets.menuImagesG[0]);
                this.calculateSelectorPosition();
                DrawSelection(false);
                mDrawer.endDraw();
                super.OnStartFromChild(transition);
                // The selection is set again after the base call, so the -2 button stays the final
                // selection.
                setSelectedButton(indexOfButtonId(-2));

            }
        }
   else
   super.OnStartFromChild(transition);
    }


    /**
     * Returns the first index holding a button with this ID, skipping null slots; if none matches
     * it returns the current selection, so setSelectedButton(indexOfButtonId(x)) then changes
     * nothing.
     */
    private int indexOfButtonId(int id) {
        for (int i = 0; i < buttonList.length; i++)
            if (buttonList[i] != null && buttonList[i].getID() == id)
                return i;
        return mSelectedButton;
    }

    public void onExit() {

        // Clears the pop-up flag and stops listening for event 1101.
        mIsAPopupMenu = false;
        NotificationController.getInstance().unregisterEvent(1101, this);

    }

    public void onUpdateButtonIntro() {
    }

    public void OnOK() {
        switch (buttonList[mSelectedButton].getID())
        {

            // The -11 button pauses: slot 0 becomes ResumeButton and the rate is set to 0 both in
            // the stored state and on the player.
            case -11:
                super.OnOK();
                mDrawer.beginDraw();
                DrawSelection(true); // clear selection
                mDrawer.clearRect(buttonList[0].getDrawnRect());
                buttonList[0] = ResumeButton;
                buttonList[0].Draw(mButtonPosition[0], mDrawer);
                DrawSelection(false);
                mDrawer.endDraw();
                AppStateStore.playbackRate = 0.0f;
                MoviePlayer.getInstance().setRate(0f);

                break;

            // The -10 button resumes: slot 0 becomes PauseButton and the rate returns to 1.0.
            case -10:
                super.OnOK();
                mDrawer.beginDraw();
                DrawSelection(true); // clear selection
                mDrawer.clearRect(buttonList[0].getDrawnRect());
                buttonList[0] = PauseButton;
                buttonList[0].Draw(mButtonPosition[0], mDrawer);
                DrawSelection(false);
                mDrawer.endDraw();
                AppStateStore.playbackRate = 1.0f;
                MoviePlayer.getInstance().setRate(1.0f);

                break;
            case -2:
                // Off the player, dispatches event 2009 with null data before the base handles the
                // press.
                if(!BaseMenu.mIsOnPlayer){
                    NotificationController.getInstance().dispatch(2009, null);
                }
                super.OnOK();
                break;
            // The -8 button leaves the pop-up, sets the current menu to -1 and dispatches 2009
            // with the name of the active disc's top-menu playlist; off the player it also posts
            // menu event 0 with -1.
            case -8:
                super.OnOK();
                ExitPU();

                AppStateStore.getInstance().setCurrentMenu(-1);
                NotificationController.getInstance().dispatch(2009, PlaybackProject.getInstance().getActiveDisc().aTopMenuPL.Name);
                if (BaseMenu.mIsOnPlayer == false)
                    MenuUtils.postMenuEvent(0, -1 );


                break;
            default:
                super.OnOK();
                break;
        }
    }

    public void initWARTemplateMenuSpecificVars() {
        mNumberOfShowableButtons = mNumberOfButtons;
        FirstTear = true;
    }

    /**
     * The two branches differ only in the first animation index: 25 in the pop-up and 20 in the
     * main menu.
     */
    public void initCrankTemplateMenuSpecificVars() {
      if (MenuProperties.GetIsInPUMenu())
      {

        mFirstButtonAnimationIndex = 25;
        mOriginalButtonAnchorX = 0.40f;
        mOriginalButtonAnchorY = 0.1f ;
        mNumberOfAnimationPoints = 12;

      }
       else
        {
            mFirstButtonAnimationIndex = 20;
            mOriginalButtonAnchorX = 0.40f;
            mOriginalButtonAnchorY = 0.1f ;
            mNumberOfAnimationPoints = 12;
        }
    }

    public void ReInitializeCrankMenu()
    {
       init();
    }
    /**
     * Shifts the anchor of every button by 0.015 per call; for example, 0.40 becomes 0.415 on an
     * increment and 0.385 on a decrement.
     */
    public void updateBtnAnchor (boolean increment) {
        for (int i = 0; i < buttonList.length; i++) {
            float newX = buttonList[i].getAnchorX();
            if (increment)
                newX = newX + 0.015f;
            else
                newX = newX - 0.015f;
            buttonList[i].SetAnchorX(newX);
        }
    }

    private void inEffect() {
        mAnimator.reset();
        PathAnimation anim[] = new PathAnimation[buttonList.length];
        // Button i moves over frames i*4 to 25+i*4; for example, button 2 runs from frame 8 to 33,
        // so the buttons arrive one after another.
        int startIdx = 0;
        int endIdx = 25;
        int delta = 4;
        CalculatePosition();
        for (int i = 0; i < buttonList.length; i++) {
            // Buttons are first stacked below one another at the start position, each placed one
            // height plus 5 pixels below the one before.
            buttonList[i].SetX( mStartPosition.x);
            if (i == 0)
                buttonList[i].SetY(mStartPosition.y);// Layouting (buttons).
            else
                buttonList[i].SetY(buttonList[i - 1].getY() + buttonList[i - 1].getHeight() + mSpaceBetweenButtons);

            // each button slides vertically from its start point to its final position
            anim[i] = new PathAnimation(buttonList[i], startIdx + i * delta, endIdx + i * delta, true,
                    new TextSelection(new Point(buttonList[i].getX(), buttonList[i].getY()),
                            new Point(buttonList[i].getX(), mButtonPosition[i].y)));
            mAnimator.add(anim[i]);
        }
        MenuProperties.GetIsInPUMenu();
        // Frames are 20 ms apart, and the slide-in sound plays only for the main menu.
        mAnimator.setFrameDelay(20L);
        if (!MenuProperties.GetIsInPUMenu())
        mAnimator.addSound(MenuProperties.SOUND_BUTTONS_IN);
        mAnimator.end();
    }

    public boolean AdjustSelectedButtonOnLeftOrRight(boolean isDirectionLeft) {
        //Adjust Button
        mPreviousSelectedButton = mSelectedButton;
        // Left stops at index 0, and right stops at actualBtnNumber-1 (4), so neither wraps; for
        // example, from 2, left gives (2-1+6)%6 = 1.
        if (isDirectionLeft) {
            if (mSelectedButton == 0)
                return false;
            setSelectedButton((mSelectedButton - 1 + mNumberOfButtons) % mNumberOfButtons);
        } else {
            if (mSelectedButton == actualBtnNumber -1)
                return false;
            setSelectedButton((mSelectedButton + 1) % mNumberOfButtons);
        }

        return true;

    }


    public void buttonsInOutEffect(boolean inTT,boolean isbackAnimation) {
        // Does nothing unless menu transitions are enabled; an in-transition animates, and an
        // out-transition draws the menu at once.
        if(MenuProperties.Menu_Transition) {
            if (inTT)
                inEffect();
            else
                DrawWithoutAnimation();
            }
    }

    public void EnableButtonBuffering(boolean x)
    {
    }



    @Override
    public void GoToChildAnimation() {

    }



    public void calculateSelectorPosition() {
        int x_off, y_off;

        // The selector takes the selected button's top-left corner and adds a horizontal offset
        // per button ID; two of the offsets depend on the theme, and IDs not listed get no offset.
        x_off = buttonList[mSelectedButton].getX();
        y_off = buttonList[mSelectedButton].getY();
        String theme;
        theme = PlaybackProject.getInstance().getCurrentTheme();
        switch(buttonList[mSelectedButton].getID()){
            case -4:
                x_off += 75;
                break;
            case -2:
                if("THEME_MOUSEBLOOD".equals(theme))
                    x_off += 130;
                else
                    x_off += 115;
                break;
            case -5:
                x_off += 145;
                break;
            case -6:
                x_off += 165;
                break;
            case -8:
                if("THEME_BARRY".equals(theme) || "THEME_VANESSA".equals(theme))
                    x_off += 220;
                else
                x_off += 205;
                break;
            case -10:
                x_off += 70;
                break;
            case -11:
                x_off += 90;
                break;
            case 9:
                x_off += -15;
                break;
        }
        mSelector.SetX(x_off);
        mSelector.SetY(y_off);

    }

    public void DrawWithoutAnimation() {
            // The selection and the character are drawn after the base content so they paint over
            // it.
            super.DrawWithoutAnimation();
            DrawSelection(false);
            DrawCharacter_PU(false);

    }


    public synchronized void GoLeftOrRight(boolean isDirectionLeft) {
        // In the pop-up, pressing right from the second-to-last slot (index 4) closes the pop-up
        // instead of moving the selection.
        if (MenuProperties.GetIsInPUMenu() && !isDirectionLeft && mSelectedButton == mNumberOfButtons - 2) {
            ExitPU();

            return;
        }

        super.GoLeftOrRight(isDirectionLeft);

    }
    private ImageButton mCharacterBtn = null;
    private void DrawCharacter_PU(boolean isClear) {
        if (mCharacterBtn == null) {
            return;
        }
         if (!MenuProperties.GetIsInPUMenu())
             return;

        if (isClear) {
            mCharacterBtn.clear(mDrawer);
        } else {
            int x = 100;
            // Aligns the character to the bottom of the screen at x 100; for example, a
            // 200-pixel-high image on a 1080-pixel screen is drawn at y 880.
            int y = BdXlet.getHeight() - mCharacterBtn.getHeight();
            mCharacterBtn.Draw(x, y, mDrawer);
        }
    }
    public void UpDownRendering_OverlappedButtons(boolean isDirectionUp) {
        mDrawer.beginDraw();
        DrawSelection(true); // clear selection

        // The clip is first set to the old selector rectangle, where the previous button and the
        // character are redrawn to remove the old highlight. It is then set to the new selector
        // rectangle to draw the highlight again, and finally restored to the saved clip.
        Rectangle rect = mDrawer.getClip();
        mDrawer.setClip(mSelector.getRectangle());

        buttonList[mPreviousSelectedButton].Redraw(mDrawer);
        DrawCharacter_PU(false);

        mDrawer.setClip(rect);

        mSelector.setImage(MenuAssets.menuImagesG[0]);
        this.calculateSelectorPosition();
        mDrawer.setClip(mSelector.getRectangle());

        DrawSelection(true);

        buttonList[mSelectedButton].Redraw(mDrawer);
        DrawSelection(false);
        DrawCharacter_PU(false);

        mDrawer.setClip(rect);

        mDrawer.endDraw();
    }


    /**
     * The x and y arguments are not used; the effect is placed at the character's own position and
     * added to the animator deactivated.
     */
    public void AddCharacterEffect(int x, int y)
    {

        if (mCharacterBtn == null) {
            return;
        }
        if (!MenuProperties.GetIsInPUMenu())
            return;
        ClickTarget clickTarget = new ClickTarget (mCharacterBtn, mCharacterBtn.getX(), mCharacterBtn.getY());
        clickTarget.deactivate();
        mAnimator.add(clickTarget);

    }

}
