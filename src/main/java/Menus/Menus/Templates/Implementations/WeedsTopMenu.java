/*
 * Drives a menu that shows either a main button set or one of four pop-up button sets, picked each
 * time it starts from the pop-up flag and from whether the active playlist has commentary, trivia,
 * both or neither. OnStart picks the list and then calls init, so layout sees the chosen buttons.
 * OnOK handles two button IDs here and passes all others up. onExit closes pop-ups through a
 * queued notification, and the crank and anchor helpers adjust animation start points and
 * horizontal button positions for the current list.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.Implementations.ProjectButtons.CommentaryToggleButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.WeedsTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.MenuUtils;
import unnamed.TextBlock;
import unnamed.Playlist;
import unnamed.AppStateStore;
import unnamed.PlaybackProject;

public class WeedsTopMenu extends WeedsTemplateMenu implements BookmarkMenuListener
{
	
	// *** INSTANCE VARIABLES *** //
	
	private Button[] mMainMnuBtns = null;
	private Button[] mPU_Btns    = null;
	private Button[] mPopUpCommBtns    = null;
	private Button[] mPopUpTriviaBtns    = null;
	private Button[] mPopUpCommTriviaBtns    = null;
	/**
	 * Each count is set together with its matching array in SetButtonsList and bounds the reset
	 * loops there, so each count must equal the length of its array.
	 */
	private static final byte MAIN_BTN_COUNT = (byte) 5;
	private static final byte PU_BTN_COUNT = (byte) 6;
	private static final byte PU_COMM_BTN_COUNT = (byte) 7;
	private static final byte PU_TRIVIA_BTN_COUNT = (byte) 7;
	private static final byte PU_COMM_TRIVIA_BTN_COUNT = (byte) 8;
	
	
	/**
	 * Kept in step with playback state: the audio toggle is refreshed when the playlist has
	 * commentary, the subtitle toggle when it has trivia.
	 */
	private CommentaryToggleButton commenteryAudioBtn = null;
	private CommentaryToggleButton commenterySubtitleBtn = null;
	
	private TextBlock mTopMenuTitleText = null;
	private TextBlock mPopUpTitleText = null;
	
	// *** CONSTRUCTOR *** //
	/**
     * This is the Constructor of the Menu
     *
     */ 
    public WeedsTopMenu(BaseMenu mParentMenu)
    {
    	this.mParentMenu = mParentMenu;
    	
    	this.setSelectedButton(0);
    	
        this.mTopMenuTitleText = new TextBlock("Main Menu", ButtonProperties.TITLE_FONT);
        this.mPopUpTitleText = new TextBlock("Pop Up Menu", ButtonProperties.TITLE_FONT);
        
        this.mMenuTitle = this.mTopMenuTitleText;
        this.menuLevel = 0;
        
    	this.InitializeButtons();
    }   
    
    public void InitializeButtons()
    {      
    }
    
    
    public void SetTopMenuButtonList()
    {
    	// Resets only the buttons that were shown before the list is swapped, using the old count.
    	// For example, leaving an eight-button pop-up resets eight buttons and then installs the
    	// five main ones.
    	for (int i=0; i<mNumberOfShowableButtons; i++)
		{
    		buttonList[i].SetButtonState((byte) 0);
		}
		   
    	//set the title
        mMenuTitle = mTopMenuTitleText;
        mIsAPopupMenu = false;
        
	    mNumberOfButtons = MAIN_BTN_COUNT;
		buttonList = mMainMnuBtns;
	    	
	    mNumberOfShowableButtons = mNumberOfButtons;
	    
	    // Unlike SetButtonsList, this also moves the selection back to the first button.
	    mSelectedButton = 0;
    }
    
    
    public void SetButtonsList()
    {
    	// Runs before the swap so that no button in the outgoing list keeps a non-zero state.
    	for (int i=0; i<mNumberOfShowableButtons; i++)
		{
    		buttonList[i].SetButtonState((byte) 0);
		}
		   
    	if(MenuProperties.GetIsInPUMenu()) 
    	{
            //set the title
		    mMenuTitle = mPopUpTitleText;
		    mIsAPopupMenu = true;
		    
		    // get the active PL
    		Playlist currentPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
    		
		    // if the active PL has commentary
    		if(currentPL.HasCommentary())
    		{
    	    	//update the audio button
    	    	MenuUtils.updateAudioToggle(commenteryAudioBtn);
    	    	
    			// if the active PL has trivia, display the commentary buttons and the trivia subs button
    			if(currentPL.HasTrivia())
    			{
    				buttonList = mPopUpCommTriviaBtns;
        			mNumberOfButtons = PU_COMM_TRIVIA_BTN_COUNT;
        			
        			//update subs toggle
        	    	MenuUtils.updateSubtitleToggle(commenterySubtitleBtn);
    			}
    			else //without trivia, only the commentary buttons
    			{
    				buttonList = mPopUpCommBtns;
    				mNumberOfButtons = PU_COMM_BTN_COUNT;
    			}	
    		}
    		else //no commentary in the current PL
    		{
    			// no commentary, but trivia augments default PU button list
    			if(currentPL.HasTrivia())
    	    	{
    	        	buttonList = mPopUpTriviaBtns;
    	    		mNumberOfButtons = PU_TRIVIA_BTN_COUNT;
    	        	
    	        	//update subs toggle
    	        	MenuUtils.updateSubtitleToggle(commenterySubtitleBtn);
    	    	}
    			else  //no commentary or trivia, so this is a standard PL
    			{
    				buttonList = mPU_Btns;
        			mNumberOfButtons = PU_BTN_COUNT;
    			}
    		}
    	}
    	else
    	{
    		//set the title
    		mMenuTitle = mTopMenuTitleText;
    		mIsAPopupMenu = false;
	    		
    		mNumberOfButtons = MAIN_BTN_COUNT;
		    buttonList = mMainMnuBtns;
    	}
	    
	    mNumberOfShowableButtons = mNumberOfButtons;
    }    

	public int[] listeningOn()
	{
		// Left arrow is not included, so only up, down, right, OK and the two mouse codes reach
		// this menu.
		return new int[]{UP_ARROW_PRESSED, DOWN_ARROW_PRESSED, OK_BUTTON_PRESSED,RIGHT_ARROW_PRESSED,MOUSE_MOVE,MOUSE_CLICKED};
	}

	public void OnStart(StartState event)
	{
		// The list must be chosen before init and super.OnStart so that layout and start-up work
		// on the right buttons and count.
		this.SetButtonsList();
	    this.init();
	    
		super.OnStart(event);
		
	}
    
	public void onExit()
	{
		mIsAPopupMenu = false;
		// Queued rather than dispatched, so the close runs later through the controller instead of
		// inside this call.
		NotificationController.getInstance().queueEvent(CLOSE_POPUPS, this);
	}

	public void onUpdateButtonIntro()
	{
	}

	public void OnOK()
	{
		switch (buttonList[mSelectedButton].getID())
			{
			// Leaves the pop-up, clears the current menu, then switches playback to the disc's top
			// menu playlist by name. The extra menu event is posted only when not on the player.
			case -8:
				super.OnOK();
				ExitPU();
				
				AppStateStore.getInstance().setCurrentMenu(-1);
				
				NotificationController.getInstance().dispatch(PL_CHANGE, PlaybackProject.getInstance().getActiveDisc().aTopMenuPL.Name);
				
				if(!mIsOnPlayer) {
					MenuUtils.postMenuEvent(0, -1);
				}
                break;
            case -3:
            	if(!mIsOnPlayer) 
            	{
            		NotificationController.getInstance().dispatch(PL_CHANGE, null);
            		super.OnOK();
    			} 
            	else
            	{
            		super.OnOK();
            	}	
				break;
            default:
            	super.OnOK();
		}
	}
	
	public void initWARTemplateMenuSpecificVars()
	{
		mNumberOfShowableButtons = mNumberOfButtons;
		FirstTear=true;
	}

	public void initCrankTemplateMenuSpecificVars()
	{
		if(MenuProperties.GetIsInPUMenu())
		{
			mFirstButtonAnimationIndex = 25;
			//Buttons Anchor Points
			mOriginalButtonAnchorX = 0.4F;
			mOriginalButtonAnchorY = 0.1F;
			//Animation Points
			mNumberOfAnimationPoints = 12;
		}
		else
		{
			mFirstButtonAnimationIndex = 20;
			//Buttons Anchor Points
			mOriginalButtonAnchorX = 0.4F;
			mOriginalButtonAnchorY = 0.1F;
			//Animation Points
			mNumberOfAnimationPoints = 12;
		}
	}
	
	public void ReInitializeCrankMenu()
	{
		this.init();
	}

	public void updateBtnAnchor(boolean resetLastButtonX)
	{
		// Walks the whole array rather than the showable count. Each call moves every anchor by
		// 0.015; for example, 0.4 becomes 0.415 when the flag is true and 0.385 when it is false.
		for(int i=0;i<buttonList.length;i++)
		{
			float fBtnAnchorX = buttonList[i].getAnchorX();
			
			if(resetLastButtonX) {
				fBtnAnchorX += 0.015f;  //+ve offset (to the right)
			} else {
				fBtnAnchorX -= 0.015f;	//-ve offset (right to the left)
			}
			buttonList[i].SetAnchorX(fBtnAnchorX);
		}
	}
	
}
