/*
 * Shows a vertical scene-selection list: one image button per entry of MenuAssets.ssImages, each
 * paired with a caption TextButton taken from Playback.getChapterNames(). The selected button sits
 * mid-bar at HIGHLIGHTED_SCALE, and at most one neighbour above and one below show at
 * NORMAL_SCALE. The constructor builds the buttons only when the disc has a default feature
 * playlist, then lays the column out through init. GoLeftOrRight and onMouseClick change the
 * selection, with the caption erased before and redrawn after each move. UpOrDownAnimation slides
 * the visible window frame by frame, and buttonsInOutEffect zooms the whole column in or out.
 * IsExitOnDown, set by onExit_OnDown and cleared by OnStart, stops captions from being redrawn
 * once a downward exit has begun.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.WarTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.MenuAssets;
import unnamed.MenuRegistry;
import unnamed.MenuUtils;
import unnamed.Playback;
import unnamed.Playlist;
import unnamed.PlaybackProject;
import unnamed.ScreenUtil;
import unnamed.VideoScaler;

/**
 * Also receives bookmark-menu events through BookmarkMenuListener, and inherits layout arrays,
 * arrows and the drawer from WarTemplateMenu.
 */
public class WarSceneSelection extends WarTemplateMenu implements BookmarkMenuListener
{
    /**
     * Parallel to buttonList: entry i is the caption of scene i and is drawn only for the selected
     * index.
     */
    public TextButton mTextButtonList[];
    
    /**
     * Default feature playlist of the active disc; when it is null no buttons are built.
     */
    public Playlist mPlaylist;
    /**
     * Reused box for the caption's position and size, recomputed by every DrawText call.
     */
    private Rectangle TextRectangle = null;
    /**
     * Extra gap between the button and its caption when no divider is drawn; nothing here changes
     * it from 0.
     */
    private int AwayFromButton = 0;
    /**
     * True once onExit_OnDown has run; GoLeftOrRight then skips redrawing the caption. OnStart
     * resets it.
     */
    private boolean IsExitOnDown = false;

    /**
     * Returns a new array on every call, listing the event codes this menu listens for.
     */
    public int[] listeningOn(){
        return new int[]{38, 40, 37, 10, 4001};
    }

    public void DrawWithoutAnimation(boolean b, boolean bUprightCorner)
    {
        super.DrawWithoutAnimation(b, bUprightCorner);
    }

    /**
     * Order matters: the playlist and button count must exist before initButtons, and the buttons
     * must exist before init lays them out.
     */
    public WarSceneSelection(BaseMenu parent)
    {

        mMenuID = 2;
        mParentMenu = parent;
        mParentButtonID = -5;
        mMenuCaption = null;
        mNormalFadeLevel = 1.0f;
        
        // A null playlist leaves mNumberOfButtons at its inherited value, so the arrays below get
        // that size but no buttons in them.
        mPlaylist = PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePL(); 
        if(mPlaylist!=null)
            mNumberOfButtons = MenuAssets.ssImages.length;

        // Builds buttonList and mTextButtonList sized by mNumberOfButtons.
        initButtons();

        // Tags each button with its own index; this assumes every buttonList slot was filled,
        // which needs a non-null playlist.
        for(int i=0;i<mNumberOfButtons;i++)
            buttonList[i].Tag = new Integer(i);
        
        menuLevel = 1;
        TextRectangle = new Rectangle();
        // The first scene starts selected, so the window starts at index 0 and only the button
        // after it is visible.
        super.mSelectedButton = 0;
        mbUseScrollCtrl = false;
        init();
        
        // The arrows are created after init, so they take the images and anchors set here and not
        // any inherited ones.
        mUpArrow = new ImageButton(MenuAssets.upArrow, 0.5f, 0.5f);
        mDownArrow = new ImageButton(MenuAssets.downArrow, 0.5f, 0.5f);
        // With extraSpace at 0 these four lines change nothing. A positive value moves each
        // rectangle's top up by that amount and grows its height to match, so the bottom edge
        // stays put.
        int extraSpace = 0;
        VerticalBarRectangle.y -= extraSpace;
        VerticalBarRectangle.height += extraSpace;
        VerticalBAR_MENUPosition_Rectangle.y -= extraSpace;
        VerticalBAR_MENUPosition_Rectangle.height += extraSpace;
    }

    /**
     * Repaints an area in place of what was drawn there. In PU mode it rebuilds the layers itself;
     * otherwise it uses the superclass version.
     */
    public void ClearRect(Rectangle rect)
    {
        if(MenuProperties.GetIsInPUMode())
        {
                int mLocalFrame_DeltaX, mLocalFrame_DeltaY;
                {
                    // The popup frame is drawn relative to the current video position, offset by
                    // the frame delta in MenuProperties.
                    mLocalFrame_DeltaX= VideoScaler.getCurrentX() - MenuProperties.Frame_DeltaX ;
                    mLocalFrame_DeltaY= VideoScaler.getCurrentY() - MenuProperties.Frame_DeltaY ;
                }


                // Clears and repaints the background first, then clips to rect so the skin, menu
                // background and frame redraw only inside the cleared area. The saved clip is put
                // back afterwards so later drawing is not restricted.
                mDrawer.clearRect(rect);
                MenuProperties.getInstance().DrawBGOnJava(rect); //Menu_Background_Image
                Rectangle oldClip = mDrawer.getClip();
                mDrawer.setClip(rect);
                DrawSkin();
                DrawMenuBG(false);
                mDrawer.drawImage(MenuAssets.popUpFrame,mLocalFrame_DeltaX,mLocalFrame_DeltaY,1);
                mDrawer.setClip(oldClip);
        }
        else
            super.ClearRect(rect);
    }

    public void init()
    {
        super.init();
    }
    
    public void initButtons()
    {
       
            // Both arrays are always allocated, even with no playlist, so length checks on them
            // still work.
            buttonList = new ImageButton[mNumberOfButtons];
            mTextButtonList = new TextButton[mNumberOfButtons];
            if(mPlaylist!=null)
            {
                for(int i=0;i<mNumberOfButtons;i++)
                {
                    // The id is cast to byte, so indices above 127 wrap to negative ids.
                    buttonList[i] = new ImageButton(MenuAssets.ssImages[i],(byte)(0+i));
                    // Assumes getChapterNames() has at least mNumberOfButtons entries; captions
                    // get id -1.
                    mTextButtonList[i] = new TextButton(Playback.getChapterNames()[i], (byte) -1, ButtonProperties.NORMAL_FONT);
                    // Image buttons are anchored at the left edge and vertical centre, so a
                    // position's y is the button's middle. Captions are anchored top-left.
                    buttonList[i].SetAnchor(0f,0.5f);
                    mTextButtonList[i].SetAnchor(0f,0f);
                }
            }
    }

    /**
     * The superclass starts the menu first; the caption is then drawn for the current selection
     * and the exit flag is cleared for this visit.
     */
    public void OnStart(StartState effectState)
    {
        super.OnStart(effectState);
        DrawText(true);
        IsExitOnDown = false;
    }

    public void OnStartDraw(StartState effectState)
    {
        // Title, buttons and caption are drawn inside one beginDraw/endDraw pair.
        mDrawer.beginDraw();
        DrawAOTitle();
        DrawWithoutAnimation();
        DrawText(true);
        mDrawer.endDraw();
    }

    /**
     * The caption is erased while mSelectedButton still points at its owner, before the superclass
     * tears the menu down.
     */
    public void onExit()
    {
        DrawText(false);
        super.onExit();
    }

    /**
     * Places the two horizontal dividers around the selected button. y minus height times anchorY
     * gives the button's top edge.
     */
    public void calculateSelectorPosition()
    {
        if(mbDrawHorizontalDivider)
        {
            // Centres the dividers on the bar, 2 px to the right. The upper divider goes 30 px
            // above the selected button's top and the lower one at its bottom edge.
            mHorizontalDividerUp.SetX(VerticalBarRectangle.x + 2 + (VerticalBarRectangle.width / 2) - (mHorizontalDividerUp.getWidth() / 2));
            mHorizontalDividerDown.SetX(mHorizontalDividerUp.getX());
            mHorizontalDividerUp.SetY(mButtonPosition[super.mSelectedButton].y - (int) (buttonList[super.mSelectedButton].getHeight() * buttonList[super.mSelectedButton].getAnchorY()) - 30);
            mHorizontalDividerDown.SetY(mButtonPosition[super.mSelectedButton].y - (int) (buttonList[super.mSelectedButton].getHeight() * buttonList[super.mSelectedButton].getAnchorY()) + buttonList[super.mSelectedButton].getHeight());
        }
        // Runs outside the flag check, so these offsets are added to whatever positions the
        // dividers hold. Example: top 250, height 100 gives up 220→210 and down 350→430.
        mHorizontalDividerUp.SetY(mHorizontalDividerUp.getY() -10);
        mHorizontalDividerDown.SetY(mHorizontalDividerDown.getY() + 80);
    }

   

    public void onExit_OnDown(boolean bDrawBG)
    {
        // Set before the superclass handles the exit so that any GoLeftOrRight call after this
        // point leaves the caption undrawn.
        IsExitOnDown = true;
        super.onExit_OnDown(bDrawBG);
    }
    
    public void onMouseClick(Point pt)
    {
        // The up arrow steps to the previous scene and the down arrow to the next, both through
        // the same path as key navigation.
        if(mUpArrow.getRectangle().contains(pt))
        {
            GoLeftOrRight(true);
        }
        else if(mDownArrow.getRectangle().contains(pt))
        {
            GoLeftOrRight(false );
        }
        else if(OnMouseMove(pt)!=-1)
        {
            if(mPreviousSelectedButton==mSelectedButton)
                OnOK();
        }
    }


    /**
     * Draws or erases the caption of the selected scene. The caller must call it before and after
     * changing mSelectedButton so the right caption is handled.
     */
    private void DrawText(boolean bDraw)
    {
        Rectangle r = getButtonList()[mSelectedButton].getRectangle();
        TextRectangle.width = mTextButtonList[mSelectedButton].getWidth();
        TextRectangle.height = mTextButtonList[mSelectedButton].getHeight();
        // Centres the caption on the vertical bar. Example: bar x 100, width 400, caption width
        // 120 gives x = 100 + 200 - 60 = 240.
        TextRectangle.x = VerticalBarRectangle.x + VerticalBarRectangle.width / 2 - mTextButtonList[mSelectedButton].getWidth() / 2;
        if (mbDrawHorizontalDivider && mHorizontalDividerDown != null)
        {
            // With dividers shown, MenuUtils.getStartingPoint places the caption in the gap
            // between the button's bottom and the lower divider.
            int top = buttonList[mSelectedButton].getY() + buttonList[mSelectedButton].getHeight();
            int avgHeight = mHorizontalDividerDown.getY() - top;
            TextRectangle.y = MenuUtils.getStartingPoint(top,avgHeight,TextRectangle.height);
        }
        else
        {
            // Without dividers the caption sits right under the button's rectangle, AwayFromButton
            // pixels lower.
            TextRectangle.y = r.y + r.height + AwayFromButton;
        }
        
        if (bDraw)
        {
        	mDrawer.beginDraw();
            mTextButtonList[mSelectedButton].Draw(TextRectangle.x, TextRectangle.y,1,mDrawer);
            mDrawer.endDraw();
            
        }
        else
        {
        	mDrawer.beginDraw();
        	// Erasing uses the rectangle the caption last reported drawing into, not
        	// TextRectangle, so it clears exactly what was painted.
        	ClearRect(mTextButtonList[mSelectedButton].getDrawnRect());
        	mDrawer.endDraw();
        	
        }
    }
    
    public void GoLeftOrRight(boolean left)
    {
    	// Moving left from the first scene is ignored before anything is erased, so the caption
    	// stays on screen. Moving right past the end is left to the superclass.
    	if(left && mSelectedButton == 0){
    		return;
    	}
        // Erase first, because super.GoLeftOrRight changes mSelectedButton and DrawText always
        // works on the current selection.
        DrawText(false);
        super.GoLeftOrRight(left);
        if (!IsExitOnDown)
            DrawText(true);        
    }

    public void initWARTemplateMenuSpecificVars()
    {
        // Every scene counts as showable, but only one button before and one after the selection
        // are laid out, so at most three are visible.
        mNumberOfShowableButtons = mNumberOfButtons;
        Num_Of_Btns_Before_Selecttion = 1;
        Num_Of_Btns_After_Selecttion = 1;
        // 80 px gap between button edges. The selected button is drawn at full size and its
        // neighbours at half size.
        mSpaceBetweenButtons = 80;
        FirstTear = true;
        HIGHLIGHTED_SCALE = 1f;
        NORMAL_SCALE = 0.5f;
        // The values are assigned before delegating so they are in place when the superclass
        // version runs.
        super.initWARTemplateMenuSpecificVars();
    }
    
    public void DrawMenuButtons(boolean bDrawNumbersOnButtons, float storeHorizontalFadeLevel)
    {
        // Draws only the visible window mFromIndex..mToIndex, each at the scale stored for its
        // position.
        for(int i = mFromIndex;i<=mToIndex;i++)
        {
            getButtonList()[i].Draw(mButtonPosition[i].x, mButtonPosition[i].y, mScale_Of_Position[i],mDrawer);
        }
    }

   

    /**
     * Slides the visible buttons from their old layout to the one computed for the new selection,
     * then redraws the final state. Buttons are drawn only while wholly between the arrows.
     */
    public void UpOrDownAnimation(boolean anim_Down)
    {
        int i,j,l;
        // At least minimumUPDOWNAnimationLevel steps are used, and each button's per-frame move is
        // its distance divided by this count.
        float stepsCount = (mUpDownStepsCount);
        if(stepsCount < minimumUPDOWNAnimationLevel)
            stepsCount = minimumUPDOWNAnimationLevel;
        Point orignal_ButtonPosition[];
        double ArrowAnimationSteps[];
        double ArrowAnimationStepsY[] = new double[mNumberOfButtons];
        boolean ClearedOnce[] = new boolean[mNumberOfButtons];
        ArrowAnimationSteps = new double[mNumberOfButtons];

        // Snapshot of the positions before recalculation; every frame is measured from these start
        // points.
        orignal_ButtonPosition = new Point[mButtonPosition.length];

        for (i = 0; i < (mButtonPosition.length); i++)
        {
            orignal_ButtonPosition[i] = new Point(mButtonPosition[i]);
        }
        
        // The old window is kept so buttons that enter or leave it can be found once
        // CalculatePosition has moved it.
        int temp_mFromIndex = mFromIndex;
        int temp_mToIndex = mToIndex;

       
        // The old rectangle of the previously selected button is cleared now and copied before its
        // scale changes, so the first frame can invalidate that larger area.
        ClearRect(buttonList[mPreviousSelectedButton].getDrawnRect());

        Rectangle temp_PrevRect = new Rectangle(buttonList[mPreviousSelectedButton].getDrawnRect());

        // States are set to previous-normal/current-selected only while CalculatePosition runs.
        // Both are then reset to normal and NORMAL_SCALE so every button slides at the same size.
        buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);
        buttonList[mSelectedButton].SetButtonState((byte) 1);
        CalculatePosition();
        buttonList[mPreviousSelectedButton].SetButtonState((byte) 0);
        buttonList[mSelectedButton].SetButtonState((byte) 0);
        buttonList[mSelectedButton].SetScale(NORMAL_SCALE);
        buttonList[mPreviousSelectedButton].SetScale(NORMAL_SCALE);
        
        int OldPreviousSelectedButton = mPreviousSelectedButton;

        // The previously selected button was centred at full width, so its start x is recentred
        // for its normal-scale width.
        orignal_ButtonPosition[mPreviousSelectedButton].x = VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width / 2 - (buttonList[mPreviousSelectedButton].getWidth() / 2);

        //calc Animation Steps
        for(j = mFromIndex;j<=mToIndex;j++)
            ArrowAnimationSteps[j] = ((mButtonPosition[j].y - orignal_ButtonPosition[j].y) / stepsCount);
        
        int FirstIndex = temp_mFromIndex;
        int LastIndex = temp_mToIndex;
        int tempUpperArrayPosition_Y;
        int tempLowerArrayPosition_Y;
        int UpdatedUpOrDown = -1;
        boolean UpOrDownCleared = false;
        // Inner edges of the two arrows. A button is drawn only while its whole height fits
        // between them.
        tempUpperArrayPosition_Y = mUpperArrowPosition.y + mUpArrow.getHeight() / 2;
        tempLowerArrayPosition_Y = mDownArrowPosition.y - mDownArrow.getHeight() / 2;
        // If the window's start index changed, one button crosses the upper arrow. Going down, the
        // button now at mFromIndex starts at the upper arrow and is flagged in UpdatedUpOrDown.
        // Otherwise the old first button gets the upper arrow as its target.
        if(temp_mFromIndex != mFromIndex)
        {
            if(anim_Down)
            {
                j = mFromIndex;
                orignal_ButtonPosition[mFromIndex].x = mButtonPosition[mFromIndex].x;
                orignal_ButtonPosition[mFromIndex].y = mUpperArrowPosition.y - mUpArrow.getHeight() / 2;
                ArrowAnimationSteps[j] = ((mButtonPosition[j].y - orignal_ButtonPosition[j].y) / stepsCount);
                FirstIndex = mFromIndex;
                UpdatedUpOrDown = FirstIndex;
            }
            else
            {
                mButtonPosition[temp_mFromIndex].y = mUpperArrowPosition.y - mUpArrow.getHeight() / 2;
                j = temp_mFromIndex;
                ArrowAnimationSteps[j] = ((mButtonPosition[j].y - orignal_ButtonPosition[j].y) / stepsCount);
            }
        }

        // Same handling for the window's end index at the lower arrow: the leaving button aims at
        // the lower arrow, or the entering button starts there and is flagged.
        if(temp_mToIndex != mToIndex)
        {
            if(anim_Down)
            {
                mButtonPosition[temp_mToIndex].y = mDownArrowPosition.y + mDownArrow.getHeight() / 2;
                j = temp_mToIndex;
                ArrowAnimationSteps[j] = ((mButtonPosition[j].y - orignal_ButtonPosition[j].y) / stepsCount);
            }
            else
            {
                orignal_ButtonPosition[mToIndex].x = mButtonPosition[mToIndex].x;
                orignal_ButtonPosition[mToIndex].y = mDownArrowPosition.y + mDownArrow.getHeight() / 2;
                ArrowAnimationSteps[mToIndex] = ((mButtonPosition[mToIndex].y - orignal_ButtonPosition[mToIndex].y) / stepsCount);
                LastIndex = mToIndex;
                UpdatedUpOrDown = LastIndex;
            }
        }

        // Runs stepsCount - 1 frames; the last position is drawn by the block after the loop.
        // Example: 8 steps gives 7 animated frames.
        for(i = 0; i < (stepsCount - 1); i++)
        {
            // Paired with sleepRemaining(20L) at the end of the frame to pace each frame.
            ScreenUtil.markTime();
            if(anim_Down)
            {
                // In the down direction buttons are handled from last to first; the other branch
                // goes first to last.
                for(j = LastIndex;j>=FirstIndex;j--)
                {
                    mDrawer.beginDraw();
                    l = j;
                    // On the first frame the saved full-scale rectangle of the old selection is
                    // invalidated, since clearing its current rectangle would miss the larger
                    // area.
                    if(i == 0 && l == OldPreviousSelectedButton)
                        mDrawer.invalidate(temp_PrevRect);
                    // The entering button is cleared only once it has been drawn at least once,
                    // tracked by UpOrDownCleared. Other buttons are cleared only if last frame's
                    // position lay fully inside the arrows, meaning it was drawn there.
                    if(UpdatedUpOrDown == l)
                    {
                        if(UpOrDownCleared)
                            ClearRect(buttonList[j].getDrawnRect());
                    }
                    else
                    {
                        int temp = orignal_ButtonPosition[j].y + (int) ArrowAnimationStepsY[l];
                        if(((temp + buttonList[l].getHeight() / 2 <= tempLowerArrayPosition_Y) && (temp - buttonList[l].getHeight() / 2 >= tempUpperArrayPosition_Y)))
                            ClearRect(buttonList[j].getDrawnRect());
                    }

                    //animation flies here..!
                    ArrowAnimationStepsY[l] += ArrowAnimationSteps[l];
                    // Offsets build up as doubles and are truncated only when used, so fractions
                    // are not lost. Example: 3.125 px per step reaches 12 after four frames.
                    int temp_Y_Aniamte_Position = orignal_ButtonPosition[l].y + (int) ArrowAnimationStepsY[l];
                    if(anim_Down)
                    {
                        // Going down, a button whose top is above the upper bound is neither drawn
                        // nor cleared. Once its bottom passes the lower bound it is cleared one
                        // time, as marked by ClearedOnce.
                        if((temp_Y_Aniamte_Position - buttonList[l].getHeight() / 2 >= tempUpperArrayPosition_Y))
                        {
                            if(!(temp_Y_Aniamte_Position + (buttonList[l].getHeight() / 2) <= tempLowerArrayPosition_Y))
                            {
                                if(!ClearedOnce[j])
                                {
                                    ClearRect(buttonList[j].getDrawnRect());
                                    ClearedOnce[j] = true;
                                }
                            }
                            else
                            {
                                if(UpdatedUpOrDown == l)
                                    UpOrDownCleared = true;

                                buttonList[l].Draw(orignal_ButtonPosition[j].x, temp_Y_Aniamte_Position, NORMAL_SCALE,mDrawer);
                            }
                        }
                    }
                    else
                    {
                        // Going up, a button whose top has crossed above the upper bound is
                        // cleared one time. It is drawn only while its bottom stays strictly above
                        // the lower bound.
                        if(temp_Y_Aniamte_Position - buttonList[l].getHeight() / 2 < tempUpperArrayPosition_Y)
                        {
                            if(!ClearedOnce[j])
                            {
                                ClearRect(buttonList[j].getDrawnRect());
                                ClearedOnce[j] = true;
                            }
                        }
                        else
                        {
                            if(temp_Y_Aniamte_Position + (buttonList[l].getHeight() / 2) < tempLowerArrayPosition_Y)
                            {
                                if(UpdatedUpOrDown == l)
                                    UpOrDownCleared = true;
                                buttonList[l].Draw(orignal_ButtonPosition[j].x, temp_Y_Aniamte_Position, NORMAL_SCALE,mDrawer);
                            }
                        }
                    }

                    mDrawer.endDraw();
                }
            }
            else
            {
                for(j = FirstIndex;j<=LastIndex;j++)
                {
                    mDrawer.beginDraw();
                    l = j;
                    if(i == 0 && l == OldPreviousSelectedButton)
                        mDrawer.invalidate(temp_PrevRect);

                    if(UpdatedUpOrDown == l)
                    {
                        if(UpOrDownCleared)
                            ClearRect(buttonList[j].getDrawnRect());
                    }
                    else
                    {
                        int temp = orignal_ButtonPosition[j].y + (int) ArrowAnimationStepsY[l];
                        if(((temp + buttonList[l].getHeight() / 2 <= tempLowerArrayPosition_Y) && (temp - buttonList[l].getHeight() / 2 >= tempUpperArrayPosition_Y)))
                            ClearRect(buttonList[j].getDrawnRect());
                    }

                    //animation flies here..!
                    ArrowAnimationStepsY[l] += ArrowAnimationSteps[l];
                    int temp_Y_Aniamte_Position = orignal_ButtonPosition[l].y + (int) ArrowAnimationStepsY[l];
                    if(anim_Down)
                    {
                        if((temp_Y_Aniamte_Position - buttonList[l].getHeight() / 2 >= tempUpperArrayPosition_Y))
                        {
                            if(!(temp_Y_Aniamte_Position + (buttonList[l].getHeight() / 2) <= tempLowerArrayPosition_Y))
                            {
                                if(!ClearedOnce[j])
                                {
                                    ClearRect(buttonList[j].getDrawnRect());
                                    ClearedOnce[j] = true;
                                }
                            }
                            else
                            {
                                if(UpdatedUpOrDown == l)
                                    UpOrDownCleared = true;

                                buttonList[l].Draw(orignal_ButtonPosition[j].x, temp_Y_Aniamte_Position, NORMAL_SCALE,mDrawer);
                            }
                        }
                    }
                    else
                    {
                        if(temp_Y_Aniamte_Position - buttonList[l].getHeight() / 2 < tempUpperArrayPosition_Y)
                        {
                            if(!ClearedOnce[j])
                            {
                                ClearRect(buttonList[j].getDrawnRect());
                                ClearedOnce[j] = true;
                            }
                        }
                        else
                        {
                            if(temp_Y_Aniamte_Position + (buttonList[l].getHeight() / 2) < tempLowerArrayPosition_Y)
                            {
                                if(UpdatedUpOrDown == l)
                                    UpOrDownCleared = true;

                                buttonList[l].Draw(orignal_ButtonPosition[j].x, temp_Y_Aniamte_Position, NORMAL_SCALE,mDrawer);
                            }
                        }
                    }

                    mDrawer.endDraw();
                }
            }

            ScreenUtil.sleepRemaining(20L);
        }

        // Final frame: clears the new window (the entering button only if it was drawn) and any
        // buttons that left it, then redraws the arrows, button states and buttons at their
        // computed layout.
        mDrawer.beginDraw();

        for(j = mFromIndex;j<=mToIndex;j++)
            if(UpdatedUpOrDown == j)
            {
                if(UpOrDownCleared)
                    ClearRect(buttonList[j].getDrawnRect());
            }
            else
                ClearRect(buttonList[j].getDrawnRect());

        if(temp_mFromIndex != mFromIndex)
            ClearRect(buttonList[temp_mFromIndex].getDrawnRect());
        if(temp_mToIndex != mToIndex)
            ClearRect(buttonList[temp_mToIndex].getDrawnRect());            

        DrawUpperArrow(1f);
        DrawDownArrow(1f);
        
        SetPreviousAndCurrentBtnStates();
        DrawMenuButtons(true);
        

        mDrawer.endDraw();
    }
    
    /**
     * Both arrows are centred on the bar, 20 px inside its top and bottom. Example: bar y 100,
     * height 400 gives y = 120 and 480.
     */
    public void CalculateArrowsPosition()
    {   
        mUpperArrowPosition.x = VerticalBAR_MENUPosition_Rectangle.x + (VerticalBAR_MENUPosition_Rectangle.width / 2);
        mUpperArrowPosition.y = VerticalBAR_MENUPosition_Rectangle.y + 20;

        mDownArrowPosition.x = VerticalBAR_MENUPosition_Rectangle.x + (VerticalBAR_MENUPosition_Rectangle.width / 2);
        mDownArrowPosition.y = VerticalBAR_MENUPosition_Rectangle.y + VerticalBAR_MENUPosition_Rectangle.height - 20;
    }

    /**
     * The selected button is set to HIGHLIGHTED_SCALE and centred on the bar. Its y is lifted by
     * half the caption height to make room for the caption. Example: bar y 100, height 400,
     * caption 40 gives y = 280.
     */
    public void calcualteSelectedButtonPosition()
    {
        mScale_Of_Position[mSelectedButton] = HIGHLIGHTED_SCALE;
        buttonList[mSelectedButton].SetScale(HIGHLIGHTED_SCALE);

        mButtonPosition[mSelectedButton].x = (VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width / 2) - (buttonList[mSelectedButton].getWidth() / 2);
        mButtonPosition[mSelectedButton].y = VerticalBAR_MENUPosition_Rectangle.y + VerticalBAR_MENUPosition_Rectangle.height / 2-mTextButtonList[mSelectedButton].getHeight()/2;
    }
    
    
    /**
     * Fills mButtonPosition and mScale_Of_Position for the window around the selection and records
     * that window in mFromIndex and mToIndex.
     */
    public void CalculateButtonsScaleAndPosition()
    {
        int i, j;
        // The window starts as just the selection and grows while neighbours exist, stopping at
        // index 0 and at mNumberOfButtons - 1.
        mFromIndex = mSelectedButton;
        mToIndex = mSelectedButton;


        //initialize selected button Zooming and Position
        calcualteSelectedButtonPosition();
        
        //initialize items before selected one.
        int temp_UpperArrayPosition_Y = mUpperArrowPosition.y + mUpArrow.getHeight() / 2 + 60;
        int temp_LowerArrayPosition_Y = mDownArrowPosition.y - mDownArrow.getHeight() / 2;
        int selectedUpOrDown = -1;

        j = mSelectedButton;
        for(i = 1;i<=Num_Of_Btns_Before_Selecttion;i++)
        {
            j = mSelectedButton - i;
            if(j < 0)
                break;
            else
                mFromIndex = j;

            mScale_Of_Position[j] = NORMAL_SCALE;
            buttonList[j].SetScale(NORMAL_SCALE);

            // Centre-to-centre spacing: half of each height plus the gap. Example: selected centre
            // 280, heights 100 and 50, gap 80 gives 280 - 50 - 25 - 80 = 125.
            mButtonPosition[j].y = mButtonPosition[j + 1].y - (buttonList[j + 1].getHeight()/2) - (buttonList[j].getHeight()/2) -  mSpaceBetweenButtons;

            if(mButtonPosition[j].y < temp_UpperArrayPosition_Y)
            {
                mButtonPosition[j].y = temp_UpperArrayPosition_Y + 1;
            }

            mButtonPosition[j].x = (VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width / 2) - (buttonList[j].getWidth() / 2);

        }

        //initialize items after selected one.
        j = mSelectedButton;
        for(i = 1;i<=Num_Of_Btns_After_Selecttion;i++)
        {
            j = mSelectedButton + i;
            if(j >= mNumberOfButtons)
                break;
            mToIndex = j;

            mScale_Of_Position[j] = NORMAL_SCALE;
            buttonList[j].SetScale(NORMAL_SCALE);
            int HeightAddition = 0;
            
            // the selected button's caption is drawn below it
            if(j - 1 == mSelectedButton)
                HeightAddition=mTextButtonList[j-1].getHeight();

            // The button after the selection is also pushed down by the caption height, since the
            // caption sits under the selected button. Example: 280 + 50 + 40 + 25 + 80 = 475.
            mButtonPosition[j].y = mButtonPosition[j - 1].y - (buttonList[j - 1].getHeight()/2) + buttonList[j - 1].getHeight() + HeightAddition + (buttonList[j].getHeight()/2) + mSpaceBetweenButtons;

            mButtonPosition[j].x = (VerticalBAR_MENUPosition_Rectangle.x + VerticalBAR_MENUPosition_Rectangle.width / 2) - (buttonList[j].getWidth() / 2);

        }

        
        // Taken from index 0 even when that button is outside the window; the last position is
        // fixed at (10, 10).
        mFirstButtonPosition.x = mButtonPosition[0].x;
        mFirstButtonPosition.y = mButtonPosition[0].y;
        mLastButtonPosition.x = 10;
        mLastButtonPosition.y = 10;

    }

    public void initInOutEffectVars()
    {
        // Arrays are sized to the larger of the previous maximum and the showable count, which
        // here equals the number of scenes.
        mMaxNumOfShowableButtons = Math.max(mMaxNumOfShowableButtons, mNumberOfShowableButtons);

        mButtonPosition = new Point[mMaxNumOfShowableButtons];
        mScale_Of_Position = new float[mMaxNumOfShowableButtons];
        mAnimationStepsX = new double[mMaxNumOfShowableButtons];
        mAnimationStepsY = new double[mMaxNumOfShowableButtons];
        mZoomingSteps = new double[mMaxNumOfShowableButtons];
        mArrowsZoomingSteps = new double[mMaxNumOfShowableButtons];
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
        // Only positions, scales and effect points need objects. The double arrays start at zero,
        // which mAnimationMultipliers relies on as its frame counter.
        for(int i = 0;i<mMaxNumOfShowableButtons;i++)
        {
            mButtonPosition[i] = new Point();
            mScale_Of_Position[i] = 1.0f;
            mEffectStartPt[i] = new Point();
            mEffectEndPt[i] = new Point();
        }
    }
    
    /**
     * Zooms the visible column in or out along staggered paths, drawing per frame through
     * DrawInOutAnimationStep. The step count is raised to at least 6 for the effect and restored
     * at the end.
     */
    public void buttonsInOutEffect(boolean zoomIn, boolean downOrUP)
    {
        double temp_AnimationStepsCount = mAnimationStepsCount;
        if(mAnimationStepsCount < 6.0)
            mAnimationStepsCount = 6.0;

        //calculate the final Position
        CalculatePosition();

        int j;
        if(menuLevel == 1)
        {
            // When entering from the top level, the shared background area is repainted under a
            // clip, including the top menu's selected button and the one after it.
            if(bUpdateBG && zoomIn)
            {
                mDrawer.beginDraw();
                {
                    Rectangle oldClip = mDrawer.getClip();

                    Rectangle clipRect = new Rectangle(mBGPosition.x,mBGPosition.y, mMenuBG.getWidth(), mMenuBG.getHeight());
                    mDrawer.setClip(clipRect);
                    {
                        // Requires slot 0 of MenuRegistry.menus to hold a TopMenu, otherwise the
                        // cast throws.
                        TopMenu temp_Menu = (TopMenu)MenuRegistry.menus[0];

                        if(temp_Menu.getButtonList()[temp_Menu.getSelectedButton()].getDrawnRect() != null)
                        {
                            mDrawer.clearRect(clipRect);

                            MenuProperties.getInstance().DrawBGOnJava(clipRect); //Menu_Background_Image
                        }

                        DrawMenuBG(false);
                        temp_Menu.DrawMenuBG(false);
                        temp_Menu.getButtonList()[temp_Menu.getSelectedButton()].Redraw(mDrawer);
                        // The neighbour wraps around. Example: selected 3 of 4 buttons gives index
                        // 0.
                        j = (temp_Menu.getSelectedButton() + 1) % temp_Menu.getNumberOfButtons();
                        temp_Menu.getButtonList()[j].Redraw(mDrawer);

                        temp_Menu.DrawSelection(false);
                    }
                    mDrawer.setClip(oldClip);
                }
                mDrawer.endDraw();
            }
        }
        
        
        float direction;

        boolean isUpArrowShowable = isUpArrowShowable();
        boolean isDownArrowShowable = isDownArrowShowable();
        
        if(zoomIn)
        {
            mStartZoomLevel = 0.2f;
            mEndZoomLevel = 1.0f;

            mArrowsStartZoomLevel = 0.2f;
            mArrowsEndZoomLevel = 1.0f;

            mStartAlpha = 5e-07f;
            mEndAlpha = 1f;

            // direction sets which side the column comes from or goes to, and it is reversed
            // between zooming in and zooming out.
            if(downOrUP)
                direction=1;
            else
                direction=-1;

        }
        else
        {
            mStartZoomLevel = 1.0f;
            mEndZoomLevel = 0.2f;

            mArrowsStartZoomLevel = 1.0f;
            mArrowsEndZoomLevel = 0.2f;

            mStartAlpha = 1f;
            mEndAlpha = 5e-07f;

            if(downOrUP)
                direction=-1;
            else
                direction=1;

        }
        
        // buttons travel 180px further left when moving up
        int offsetX = 0;
        // Moving up shifts both gathering points 180 px left, then adds the average caption width
        // to the point the column starts from or ends at.
        if(!downOrUP)
            offsetX = 180;

        Point Center_Point_IN_OUT;
        // x is 0 when direction is 1 and twice the original x when it is -1, less the offset.
        // Example: original x 600 gives 0 or 1200. y is halfway between the menu's original y and
        // the last visible button.
        Center_Point_IN_OUT = new Point((int) (mMenuOriginalPosition.x - direction * mMenuOriginalPosition.x - offsetX), mMenuOriginalPosition.y + (mButtonPosition[mToIndex].y - mMenuOriginalPosition.y) / 2);
        Point Center_Point_IN_OUT2 = new Point((int) (mMenuOriginalPosition.x + direction * mMenuOriginalPosition.x - offsetX), mMenuOriginalPosition.y + (mButtonPosition[mToIndex].y - mMenuOriginalPosition.y) / 2);
        if(!downOrUP)
        {
            if(zoomIn)
            {
                Center_Point_IN_OUT.x += TextButton.getAverageTextButtonWidth();
            }
            else
            {
                Center_Point_IN_OUT2.x += TextButton.getAverageTextButtonWidth();
            }
        }

        int i = 0;
        for(j = mFromIndex;j<=mToIndex;j++)
        {
            if(zoomIn)
            {
                // Buttons above the gathering point start 15 px apart for each index away from the
                // middle, those below 25 px apart. Example: 5 showable, i = 0 is 2 away, so 30 px
                // above.
                if(mButtonPosition[j].y < Center_Point_IN_OUT.y)
                    mEffectStartPt[j].setLocation(Center_Point_IN_OUT.x, Center_Point_IN_OUT.y - (15 * Math.abs((mNumberOfShowableButtons / 2) - i)));
                else
                    mEffectStartPt[j].setLocation(Center_Point_IN_OUT.x, Center_Point_IN_OUT.y + (25 * Math.abs((mNumberOfShowableButtons / 2) - i)));

                mEffectEndPt[j].setLocation(mButtonPosition[j]);
                if(j == mSelectedButton)
                {
                    // The end zoom is set for each button before its step is computed, so the
                    // selection grows to HIGHLIGHTED_SCALE and the others to NORMAL_SCALE.
                    mEndZoomLevel = HIGHLIGHTED_SCALE;
                }
                else
                    mEndZoomLevel = NORMAL_SCALE;

            }
            else
            {
                if(mButtonPosition[j].y < Center_Point_IN_OUT2.y)
                    mEffectEndPt[j].setLocation(Center_Point_IN_OUT2.x, Center_Point_IN_OUT2.y - (15 * Math.abs((mNumberOfShowableButtons / 2) - i)));
                else
                    mEffectEndPt[j].setLocation(Center_Point_IN_OUT2.x, Center_Point_IN_OUT2.y + (35 * Math.abs((mNumberOfShowableButtons / 2) - i)));

                mEffectStartPt[j].setLocation(mButtonPosition[j]);
                if(j == mSelectedButton)
                {
                    // When zooming out, every button starts from NORMAL_SCALE, the selected one
                    // included.
                    mStartZoomLevel = NORMAL_SCALE;
                }
                else
                    mStartZoomLevel = NORMAL_SCALE;
            }
            // Later buttons get fewer steps, so they move faster and finish with the first.
            // Example: 6 steps, diff 1 gives button 0 six steps and button 2 four. The divisor
            // must stay positive.
            mAnimationStepsX[j] = (double) (mEffectEndPt[j].x - mEffectStartPt[j].x) / (mAnimationStepsCount - i * mAnimationStepsDiff);
            mAnimationStepsY[j] = (double) (mEffectEndPt[j].y - mEffectStartPt[j].y) / (mAnimationStepsCount - i * mAnimationStepsDiff);
            mZoomingSteps[j] = ((double) (mEndZoomLevel - mStartZoomLevel) / (mAnimationStepsCount - i * mAnimationStepsDiff));
            mArrowsZoomingSteps[j] = ((double) (mArrowsEndZoomLevel - mArrowsStartZoomLevel) / (mAnimationStepsCount - i * mAnimationStepsDiff));
            mAlphaSteps[j] = ((double) (mEndAlpha - mStartAlpha) / (mAnimationStepsCount - i * mAnimationStepsDiff));
            i++;
        }

        if(zoomIn) //zoom In
        {
            mTitleEffectStartPt.setLocation(mEffectStartPt[mFromIndex].x, mEffectStartPt[mFromIndex].y - 20);
            mUpArrEffectStartPt.setLocation(mEffectStartPt[mFromIndex].x, mEffectStartPt[mFromIndex].y - 10);
            mDownArrEffectStartPt.setLocation(mEffectStartPt[mToIndex].x, mEffectStartPt[mToIndex].y + 25);
            mTitleEffectEndPt.setLocation(mMenuTitlePosition);
            mUpArrEffectEndPt.setLocation(mUpperArrowPosition);
            mDownArrEffectEndPt.setLocation(mDownArrowPosition);
        }
        else //zoom out.
        {
            mTitleEffectEndPt.setLocation(mEffectEndPt[mFromIndex].x, mEffectEndPt[mFromIndex].y - 15);
            mUpArrEffectEndPt.setLocation(mEffectEndPt[mFromIndex].x, mEffectEndPt[mFromIndex].y - 10);
            mDownArrEffectEndPt.setLocation(mEffectEndPt[mToIndex].x, mEffectEndPt[mToIndex].y + 35);
            mTitleEffectStartPt.setLocation(mMenuTitlePosition);
            mUpArrEffectStartPt.setLocation(mUpperArrowPosition);
            mDownArrEffectStartPt.setLocation(mDownArrowPosition);
        }
        // Title and up arrow move over the full step count. The down arrow uses the last button's
        // shorter count so it keeps pace with that button.
        mTitleAnimationStepX = (double) (mTitleEffectEndPt.x - mTitleEffectStartPt.x) / (mAnimationStepsCount - 0 * mAnimationStepsDiff);
        mTitleAnimationStepY = (double) (mTitleEffectEndPt.y - mTitleEffectStartPt.y) / (mAnimationStepsCount - 0 * mAnimationStepsDiff);
        mUpArrAnimationStepX = (double) (mUpArrEffectEndPt.x - mUpArrEffectStartPt.x) / (mAnimationStepsCount - 0 * mAnimationStepsDiff);
        mUpArrAnimationStepY = (double) (mUpArrEffectEndPt.y - mUpArrEffectStartPt.y) / (mAnimationStepsCount - 0 * mAnimationStepsDiff);
        mDownArrAnimationStepX = (double) (mDownArrEffectEndPt.x - mDownArrEffectStartPt.x) / (mAnimationStepsCount - (mNumberOfShowableButtons - 1) * mAnimationStepsDiff);
        mDownArrAnimationStepY = (double) (mDownArrEffectEndPt.y - mDownArrEffectStartPt.y) / (mAnimationStepsCount - (mNumberOfShowableButtons - 1) * mAnimationStepsDiff);

        // Maps window positions to button indices; here every slot maps to itself.
        int temp_ButtonsOrder[] = new int[mNumberOfButtons];
        for(j = mFromIndex;j<=mToIndex;j++)
            temp_ButtonsOrder[j] = j;

        float currentShowedButtons = 1;
        int startCalc = mFromIndex;
        boolean finishAnim = false;
        mTotalAnimationStepsCount = (int)mAnimationStepsCount;
        // mAnimationMultipliers counts the frames each button has run. currentShowedButtons grows
        // by 1/mAnimationStepsDiff a frame, so a new button joins every mAnimationStepsDiff
        // frames. The last frame brings them all in.
        for(int steps = 0;steps<mTotalAnimationStepsCount;steps++)
        {
            if(steps == mTotalAnimationStepsCount-1) //final Step
            {
                finishAnim = true;
                currentShowedButtons = mNumberOfShowableButtons;
            }
            ScreenUtil.markTime();
            //draw
            mDrawer.beginDraw();
            {
                {
                    for(i = startCalc;i<mFromIndex+(int)currentShowedButtons;i++)
                    {
                        j = temp_ButtonsOrder[i];
                        mAnimationMultipliers[j]+=1;
                        // A button past its step count has finished, and startCalc moves beyond
                        // it; when zooming in it is skipped for the rest of the frame.
                        if(mAnimationMultipliers[j] > mAnimationStepsCount)
                        {
                            startCalc++;
                            if(zoomIn)
                            {
                                continue;
                            }
                        }
                        else if(finishAnim)
                            mAnimationMultipliers[j] = mAnimationStepsCount;
                        // On a button's first zoom-in frame nothing has been drawn yet, so there
                        // is nothing to clear.
                        if(!(mAnimationMultipliers[j] == 1 && zoomIn))
                            ClearButton(j, isUpArrowShowable, isDownArrowShowable);
                    }
                }

                {
                    for(i = startCalc;i<mFromIndex+(int)currentShowedButtons;i++)
                    {
                        j = temp_ButtonsOrder[i];
                        DrawInOutAnimationStep(steps,j,j,isUpArrowShowable,  isDownArrowShowable,zoomIn);
                    }
                }
            }
            mDrawer.endDraw();
            mDrawer.setAlpha(1.0f);
            ScreenUtil.sleepRemaining(10L);
            // The count is capped at the showable total so the loop bound never passes the window.
            currentShowedButtons=Math.min(currentShowedButtons+1/(float)mAnimationStepsDiff,mNumberOfShowableButtons);

        }

        //clear these buttons
        if(!zoomIn)
        {
            // After zooming out the buttons are cleared, and button and arrow scales are reset to
            // 1 for the next use.
            mDrawer.beginDraw();
            clearMenuButtons();
            mDrawer.endDraw();

            mDrawer.beginDraw();
            int ButtonID;

            for(i = mFromIndex;i<=mToIndex;i++)
            {
                ButtonID = temp_ButtonsOrder[i];
                ClearButton(ButtonID, isUpArrowShowable, isDownArrowShowable);
                buttonList[ButtonID].SetScale(1);
            }
            mDrawer.endDraw();
            mUpArrow.SetScale(1);
            mDownArrow.SetScale(1);

        }
        //Reset the Array
        mAnimationMultipliers = new double[mMaxNumOfShowableButtons];

        // Restores a full-screen clip on the scene graphics and puts back the caller's step count.
        BdXlet.sceneGraphics.setClip(0,0,BdXlet.getWidth(),
        BdXlet.getHeight());
        mAnimationStepsCount = temp_AnimationStepsCount;

    }

    /**
     * Overrides with an empty body, so this menu does no button-background drawing here.
     */
    public void setButtonsBG()
    {
    }


}
