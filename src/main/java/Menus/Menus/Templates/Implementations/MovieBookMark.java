/*
 * Keeps playback bookmarks for main-feature playlists, lists one playlist's bookmarks as menu
 * buttons, and stores them in a text file. Bookmarks for all playlists share one packed array,
 * mBookMarkInfo, and its first MenuProperties.getBookMarksNumber() entries are the valid ones.
 * getSpecificBookmarks filters that array by playlist id and fills IndexInBigArray, so each button
 * index maps back to its slot in the packed array. receive sends key and notification codes to
 * add, delete, delete-all and exit. The add and delete paths call SaveBookmarkToPersistantStorage
 * after changing the array, and the constructor loads the file. OnOK hands the chosen bookmark on
 * through a notification, and the remaining methods draw the legend, short messages and the
 * scrolling button animation.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.SrcOverImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;
import Menus.Menus.Templates.WarTemplateMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.FeaturePlaylist;
import unnamed.NotificationController;
import unnamed.StorageManager2;
import unnamed.PlaylistSaveData;
import unnamed.PlayerRegisters;
import unnamed.VideoScaler;
import unnamed.TextBlock;
import unnamed.MenuAssets;
import unnamed.StatusMessage;
import unnamed.ScreenUtil;
import unnamed.Logger;
import unnamed.AppStateStore;
import unnamed.StringTable2;
import unnamed.MoviePlayer;
import unnamed.PlaybackProject;

/**
 * Menu of saved bookmarks that also reacts to bookmark add and delete events: the constructor
 * allocates and loads the data, OnStart builds the buttons for one playlist, and OnOK passes the
 * chosen entry to jumpBookmark.
 */
public class MovieBookMark extends CurrentTemplateMenu implements
		BookmarkMenuListener
{
	 public static final boolean mHasLegend=true;
	 /**
	  * Static, so each constructor overwrites it for every instance: 5 rows for template 1, 3
	  * otherwise. OnStart and deleteBookmark cap the visible rows at this value, except template
	  * 2, which shows every button.
	  */
	 private static byte MAX_SHOWABLE_BUTTON=5; 
	 
	
	 public  TextButton    mMsgBtn =  null;
	 
	 /**
	  * Packed store for all playlists: entries 0 to getBookMarksNumber()-1 are valid and later
	  * ones are stale leftovers. Capacity is 25 per playlist times BOOKMARK_PLS_NUM, and the
	  * constructor fills every slot with an object so that loading can write into it.
	  */
	 public PlaylistSaveData[]		  mBookMarkInfo = null;
	 /**
	  * Stays null unless persistence is on and the code runs on the player; Save and Load resolve
	  * the file through it in that case.
	  */
	 public StorageManager2 	mAppDM;
	 public ImageButton mLegend_AO_State=null;
	 public ImageButton mLegend_PU_State=null;
	 	 
	 public TextButton     mMsgBtnNoBookMarks=null;     
	 public TextButton     mMsgBtnErrorAddingBookMark=null;
	 public TextButton     mMsgBtnBookMarkAdded=null;
	 
	 /**
	  * Set in OnStart. message holds the id of the listed playlist, which is compared with the
	  * playing one, and success makes onExit_OnDown return early and changes
	  * buttonsIntroAnimation.
	  */
	 public  StatusMessage  mBookmarkData=null;
	 /**
	  * Rebuilt by each getSpecificBookmarks call that has a non-null id and a non-zero count; a
	  * zero count leaves the previous array in place.
	  */
	 public int[] IndexInBigArray=null; //used if the menu is running depending on a pls this array carries the indexes for the big array of bookmarks in the specific playlist's
	 /**
	  * The three legend captions are created only when the template is not 3.
	  */
	 private TextBlock Legend_AddBK=null;
	 private TextBlock Legend_DeleteBK=null;
	 private TextBlock Legend_ToggleBK=null;

	/**
	 * Appended after "Chapter", giving "Chapter 00" with its two digit slots at indexes 8 and 9.
	 */
	private static final String ChapterIndex = " 00";
	/**
	 * Shared static buffer that formatTime overwrites in place as HH:MM:SS. Callers copy it with
	 * new String(TIME) right after formatting, before the next entry overwrites it.
	 */
	private static final char[] TIME = {'0','0',':','0','0',':','0','0'};
	
	/**
	 * format a chapter string for the given slot
	 */
	private String formatChapter( int slot ) {
		char[] chapterArray;
		
		// If we are zero-indexed then we need to add one to the chapter array
		int chapterValue = slot + 1;
		String chapterString = "Chapter";
		chapterArray = (new StringBuffer(chapterString)
								.append(ChapterIndex))
								.toString()
								.toCharArray();
		// The one-based chapter value is written over the two zeros and clamped to 16: slot 0
		// gives "Chapter 01", and slot 20 gives 21, clamped to "Chapter 16".
		formatNumber( chapterValue, chapterArray, chapterString.length() + 1, 16 );
		return new String(chapterArray);
	}//formatChapter
	
	/**
	 * format the time string using the given media time as a starting point
	 * @param currentTimeNano in nanoseconds
	 */
	private void formatTime( long currentTimeNano ) {
		
		// The value is clamped to 0..86399 seconds, so it always fits within one day. For example,
		// 3,725,000,000,000 ns becomes 3725 s, which splits below into 1 h, 2 min and 5 s and is
		// written as "01:02:05".
		long currentSeconds = getCurrentSeconds( currentTimeNano );
		// Compute time values from these seconds
		
		long currentHours   =  currentSeconds / 3600L;
		long currentMinutes = (currentSeconds % 3600L) / 60L;
		long currentSec 	=  currentSeconds % 60L;
		
		// Positions 0, 3 and 6 skip the colons, and each field is clamped again to its own
		// maximum.
		formatNumber( currentHours, TIME,  0, 23 );
		formatNumber( currentMinutes, TIME,3, 59 );
		formatNumber( currentSec,   TIME,   6, 59 );
	}//formatTime
	
		private int getCurrentSeconds( long currentTimeNano ) {
		// Whole seconds, truncated by long division; the upper clamp of 86399 is 23:59:59.
		int currentTimeSeconds = (int)((currentTimeNano) / 1000000000L);
		if ( currentTimeSeconds < 0 ) {
			currentTimeSeconds =  0;
		}else if ( currentTimeSeconds > 86399 ) {
			currentTimeSeconds = 86399;
		}
		return currentTimeSeconds;
	}//getCurrentSeconds
	
	/**
	 * Writes two ASCII digits at position and position+1 (48 is '0') after clamping number to
	 * 0..Max. Max therefore has to stay at most 99 for the tens character to remain a digit; for
	 * example, 7 gives '0','7'.
	 */
	private static void formatNumber( long number, char[] array, int position, int Max ) {
		if(number < 0){
			number = 0;
		}
		if(number > Max){
			number = Max;
		}
		array[ position ] = (char)(48 + (number / 10));
		array[ position + 1] = (char)(48 + (number % 10));
	}//formatNumber

	
	
	  private void InitializeLegend()
	 {
		 // Template 3 skips this block, so the three captions stay null for that template.
		 if(MenuProperties.getMenuTemplate()!=3)
		 {
         
		  Legend_AddBK=new TextBlock( StringTable2.getInstance().getText("bk1")  ,
				       ButtonProperties.NORMAL_FONT);
		  
	      Legend_DeleteBK=new TextBlock( StringTable2.getInstance().getText("bk2")  ,
			       ButtonProperties.NORMAL_FONT);
	      
	      Legend_ToggleBK=new TextBlock( StringTable2.getInstance().getText("bk3")  ,
			       ButtonProperties.NORMAL_FONT);
	      
	      
	      Legend_AddBK.horizontalAlign=2;
	      Legend_DeleteBK.horizontalAlign=2;
	      Legend_ToggleBK.horizontalAlign=2;
		 }
	 }
	  /*draws the three BK legend text items at their own positions*/
	  private void DrawLegendText()
	   {
	    // The Add caption is drawn at the saved alpha. Delete and Toggle use curalpha, which is
	    // the saved alpha in pop-up mode and 40% of it otherwise (0.4 when the saved alpha is
	    // 1.0). The saved value is restored at the end so later drawing is unaffected.
	    float prevAlpha = mDrawer.getAlpha();//save previous alpha value

	    float curalpha=0;
	    if(MenuProperties.GetIsInPUMode())
	    {
	      curalpha=1.0f*prevAlpha;
	      Legend_AddBK.applyStyle(ButtonProperties.NORMAL_FONT);
	      Legend_ToggleBK.applyStyle(ButtonProperties.NORMAL_FONT);
	    }
	    else
	    {
	      Legend_AddBK.applyStyle(ButtonProperties.NORMAL_FONT);

	      Legend_ToggleBK.applyStyle(ButtonProperties.NORMAL_FONT);
	      curalpha=0.4f*prevAlpha;
	    }

	    // Each caption sits at the shared BKLegendPosition, which DrawBookMarkLegend sets, plus
	    // its own offset.
	    Legend_AddBK.Draw(
				 MenuProperties.BKLegendPosition.x+MenuProperties.LEGEND_AddBK_POS.x,
				 MenuProperties.BKLegendPosition.y+MenuProperties.LEGEND_AddBK_POS.y,
				 mDrawer);
	    mDrawer.setAlpha(curalpha);
	    Legend_DeleteBK.Draw(
				 MenuProperties.BKLegendPosition.x+MenuProperties.LEGEND_DeleteBK_POS.x,
				 MenuProperties.BKLegendPosition.y+MenuProperties.LEGEND_DeleteBK_POS.y,
				 mDrawer);

	    Legend_ToggleBK.Draw(
				 MenuProperties.BKLegendPosition.x+MenuProperties.LEGEND_ToggleBK_POS.x,
				 MenuProperties.BKLegendPosition.y+MenuProperties.LEGEND_ToggleBK_POS.y,
				 mDrawer);
	    mDrawer.setAlpha(prevAlpha);

	 }
	
	        

	public MovieBookMark(BaseMenu parent)
	{
		
    	
		// Sets the static row limit for all instances before mNumberOfShowableButtons copies it
		// below.
		if (MenuProperties.getMenuTemplate()==1)
		   MAX_SHOWABLE_BUTTON=5;
		else
		   MAX_SHOWABLE_BUTTON=3; 
		
		mMenuID   = 6;
		mParentMenu = parent;
		mParentButtonID = -19;
		setSelectedButton(0);
		mbUseScrollCtrl=false;
		mMenuCaption=new TextButton("BOOKMARKS",0.5f,0.5f,ButtonProperties.TITLE_FONT);
		
		// One slot per bookmark of every playlist. canAddBookmark caps a playlist at 25, which
		// matches the 25 entries of buttonList.
		mBookMarkInfo  = new PlaylistSaveData[ 25 * MenuProperties.BOOKMARK_PLS_NUM];
		
		buttonList=new Button[25];
		
		// Starts from the total kept in MenuProperties; OnStart replaces it with the count for the
		// listed playlist.
		mNumberOfButtons=MenuProperties.getBookMarksNumber() ;
		mNumberOfShowableButtons=MAX_SHOWABLE_BUTTON;
		
		     // The legend images exist only when there is a pop-up background. DrawBookMarkLegend
		     // returns early when that background is null, so these fields are never used while
		     // null.
		     if(MenuAssets.backgroundPu!=null)
		     {
		    	  this.mLegend_PU_State=	 new SrcOverImageButton(MenuAssets.backgroundPu,0.0f,0.0f);  
		          
		          this.mLegend_AO_State=	 new SrcOverImageButton(MenuAssets.backgroundAo,0.0f,0.0f);  
		     }
			
		mMsgBtnBookMarkAdded=new TextButton(StringTable2.getInstance().getText("bk4"),
										  (byte)4,
										  ButtonProperties.TOPMENU_NORMAL_FONT);
		mMsgBtnBookMarkAdded.SetAnchor(0.0f,0);
		
		mMsgBtnErrorAddingBookMark=new TextButton(StringTable2.getInstance().getText("bk6"),
				  (byte)6,
				  ButtonProperties.TOPMENU_NORMAL_FONT);
		mMsgBtnErrorAddingBookMark.SetAnchor(0.0f,0);
		
		
		mMsgBtn=new TextButton("saved options"+"\n"+
                 "deleted",
                 (byte)-1,
                 0f, 0f);
		mMsgBtn.setTextLinesAlignment(2);
		mMsgBtn.SetAnchor(0.0f, 0.0f);
		
		mMsgBtnBookMarkAdded.SetButtonState((byte)1);
		mMsgBtnErrorAddingBookMark.SetButtonState((byte)1);
		mMsgBtn.SetButtonState((byte)1);
		
		mMsgBtnBookMarkAdded.setBGPartCount(0);//prevent from drawing the frame arround message btn
		mMsgBtnErrorAddingBookMark.setBGPartCount(0);//prevent from drawing the frame arround message btn
        mMsgBtn.setBGPartCount(0);//prevent from drawing the frame arround message btn

		mMsgBtnNoBookMarks=new TextButton("You currently"+"\n"+
				  "have no"+"\n"+
				  "bookmarks",
				  (byte)5,
				  ButtonProperties.TOPMENU_NORMAL_FONT);
		mMsgBtnNoBookMarks.SetAnchor(0.5f,0); 
		mMsgBtnNoBookMarks.setTextLinesAlignment(2);
		
		
		// Until OnStart runs, the only button is the no-bookmarks message.
		buttonList[0] = mMsgBtnNoBookMarks;
		// Every slot gets its own object before loading, because Load and the delete shifts write
		// through setters and copy field by field instead of moving references.
		for(int c=0;c<25 * MenuProperties.BOOKMARK_PLS_NUM;c++)
		{
		    mBookMarkInfo[c]=new PlaylistSaveData();
		}
		    	
		// The storage manager is only fetched on the player. If getInstance throws, the error is
		// logged and mAppDM stays null; Save and Load then fail inside their own try blocks and
		// log it.
		if (MenuProperties.bUsingPersistent && BaseMenu.mIsOnPlayer){
		try
		{
			mAppDM = StorageManager2.getInstance();
		}
		catch(RuntimeException e)
		{
			Logger.info(" ApplicationDataManager.getInstance() exception: "
					 + e.toString());
		}
		}
		
		// This must come after the slot allocation and the mAppDM lookup, because loading writes
		// into the slots and uses mAppDM on the player.
		LoadBookmarkFromPersistantStorage();
		
		
		InitializeLegend();
		menuLevel = 2;
		// Half the bar width; the position methods below add it to the bar's x to get each
		// button's x.
		DeltaInX = (VerticalBAR_MENUPosition_Rectangle.width /2);

	}

	public void onExit_OnDown(boolean exitPU)
	{
		// With the success flag set, the down-exit is ignored and the legend stays drawn.
		if (mBookmarkData.success){
			return;
		}
		DrawBookMarkLegend(true);
		super.onExit_OnDown(exitPU);
	}
	
	public void onExit()
	{
		
    	DrawBookMarkLegend(true);
    	// Returns focus to the bookmark selection button in the parent and clears the flag that
    	// makes code 37 stay in the menu.
    	mParentButtonID = MenuProperties.BK_Selection_Button;
    	MenuProperties.ShowBookmarkFromOutside = false;
    	super.onExit();
	}

	public void OnOK()
	{
		if (MenuProperties.Button_Transition){
			DrawLastFlorishStep();
		}

		// The array allocated here is replaced on the next line. getSpecificBookmarks returns null
		// for a playlist without bookmarks; in that case only the no-bookmarks message is listed,
		// and that button was constructed with 5, which the ID check below tests before any
		// indexing.
		PlaylistSaveData[] specificBooks = new PlaylistSaveData[getBookmarksNumber(mBookmarkData.message)];
		specificBooks= getSpecificBookmarks(mBookmarkData.message);
		
        if(getButtonList()[mSelectedButton].getID() == 5)
				return;
			
		MenuProperties.ShowBookmarkFromOutside = false;
		
		// Stops receiving events and clears the current menu before leaving the pop-up.
		// mSelectedButton then indexes the filtered array, not the packed one.
		NotificationController.getInstance().unregister(this);
		AppStateStore.getInstance().setCurrentMenu(-1);
		
		ExitPU();
		jumpBookmark(specificBooks[mSelectedButton]);
	}

	public void DrawMessage_TooManyBK()
	{
		DrawBookMarkNotification(mMsgBtnErrorAddingBookMark);
	}
	
	public void DrawMessage_AddBK()
	{
		DrawBookMarkNotification(mMsgBtnBookMarkAdded);
	}
	
	private void DrawBookMarkNotification(TextButton notification)
	{
		int x, y;
		// Template 2 centres the message over the pop-up frame. Other templates centre it across
		// the screen width and shift it right by 350; a 1920-wide screen and a 400-wide message
		// give x = 350 + 760 = 1110.
		if(MenuProperties.getMenuTemplate()==2)
		{
	      x = 749 - MenuProperties.Frame_DeltaX + (new ImageButton(MenuAssets.popUpFrame).getWidth() - notification.getWidth())/2;
	      y = 600;
		}
		else
		{
		      x = 350 + (BdXlet.getWidth() - notification.getWidth())/2;
		      y = 500;
		}
		// State 2 is used only while the message is shown; the constructor left these buttons in
		// state 1.
		notification.SetButtonState((byte)2);
		mDrawer.beginDraw();
		notification.Draw(x,y,mDrawer);
		mDrawer.endDraw();
		// keep the notification on screen for 1.5 seconds
		ScreenUtil.sleepMillis(1500L);
		
		// The 1.5 s sleep before this blocks the calling thread. The cleared rectangle is 8 px
		// wider than the message on each side.
		mDrawer.beginDraw();
		mDrawer.clearRect(new Rectangle(x-8,y,notification.getWidth()+16,notification.getHeight()));
		mDrawer.endDraw();
	}
	/**
	 * clears or draws the bookmark legend
	 * @param state : if true then clear the legend, if false draw it for the current mode
	 */
	public void DrawBookMarkLegend(boolean state)
	{
		// Without the pop-up background the legend images were never created, so there is nothing
		// to clear or draw.
		if (MenuAssets.backgroundPu==null)
		{
			return;
		}
	    		
		int x,y;
		// Created on every call, only to read the frame's width and, in pop-up mode, to repaint
		// it.
		ImageButton popUpFrame = new ImageButton(MenuAssets.popUpFrame);
		mDrawer.beginDraw();
		if(state)
		{
			if(MenuProperties.getMenuTemplate()!=2)
			{
				mDrawer.clearRect(
						mLegend_AO_State.getRectangle());
			}
			else//POP UP MENU
			{
				// The frame is redrawn at the current video position minus the frame offsets, so
				// the part of it hidden by the legend is painted back.
				x = VideoScaler.getCurrentX() - MenuProperties.Frame_DeltaX;
				y = VideoScaler.getCurrentY() - MenuProperties.Frame_DeltaY;
				
				if(MenuProperties.GetIsInPUMode())
				{
					// Clipping to the legend rectangle limits the frame repaint to that area, and
					// the old clip is restored afterwards.
					Rectangle OlgClip = mDrawer.getClip();
					mDrawer.setClip(mLegend_PU_State.getRectangle());
					mDrawer.clearRect(
							mLegend_PU_State.getRectangle());
					popUpFrame.Draw(x,y,mDrawer);
					
					mDrawer.setClip(OlgClip);
					
				}
				else
				{
					mDrawer.clearRect(
							mLegend_AO_State.getRectangle());					
				}					
			}
		       
		}
		else
		{
			// Only x of the shared legend position is recomputed, centring the legend on the
			// pop-up frame; y keeps its stored value. A frame 400 wide and a legend 300 wide give
			// x + 50.
			x=749 - MenuProperties.Frame_DeltaX;
			y=162 - MenuProperties.Frame_DeltaY;
			MenuProperties.BKLegendPosition.x=x + (popUpFrame.getWidth() - mLegend_PU_State.getWidth())/2;
			if(MenuProperties.GetIsInPUMode())
			{
				mLegend_PU_State.Draw(MenuProperties.BKLegendPosition, mDrawer);
			}
			else
			{
				mLegend_AO_State.Draw(MenuProperties.BKLegendPosition, mDrawer);
			}
			// The captions are drawn after the background image so they appear on top of it.
			DrawLegendText();	
		}
		mDrawer.endDraw();

	}

	public void OnStart(StartState data)
	{
		// Without start data, the menu lists the current feature playlist with success false.
		// message is the playlist id used by every filter below.
		mBookmarkData = data.data != null ? (StatusMessage)data.data : new StatusMessage(false, FeaturePlaylist.getCurrentFeaturePLID());
		
		// An empty playlist still shows one button, the no-bookmarks message.
		int iCurPlIndex = getBookmarksNumber(mBookmarkData.message);
		if(iCurPlIndex == 0){
			mNumberOfButtons = 1;
			buttonList[0] = mMsgBtnNoBookMarks;
		}else{
			mNumberOfButtons=iCurPlIndex ;
		}
		// Visible rows are capped at MAX_SHOWABLE_BUTTON; for example, 8 bookmarks with a limit of
		// 5 show 5. Template 2 overrides this and shows all of them.
		if (mNumberOfButtons<=MAX_SHOWABLE_BUTTON)
			mNumberOfShowableButtons=mNumberOfButtons;
		else
			mNumberOfShowableButtons=MAX_SHOWABLE_BUTTON;
		
		//POP UP SPECIFIC
		if(MenuProperties.getMenuTemplate()==2)
		{
			mNumberOfShowableButtons=mNumberOfButtons;

		}
		
		String title = new String();
		
		// Replaced at once by the filtered array, which keeps the playlist's bookmarks in packed
		// order, so button c matches IndexInBigArray[c].
		PlaylistSaveData[] specificBooks = new PlaylistSaveData[iCurPlIndex];
		specificBooks= getSpecificBookmarks(mBookmarkData.message);
		
			for(int c=0;c<iCurPlIndex;c++)
			{
				
			   // Each title reads, for example, "Chapter 03" over "00:12:40". title is reset after
			   // each use because the next title is built by appending to it.
			   String chapter = formatChapter( specificBooks[c].getSlot() );
			   formatTime( specificBooks[c].getTimestamp() );
			   title = (new StringBuffer(title)).append(chapter)
					                             .append("\n")
					                             .append(new String(TIME))
					                             .toString();
			   				
			    buttonList[c]=new TextButton(title);
			
			    buttonList[c].SetAnchor(0.5f,0); 
			    ((TextButton)buttonList[c]).
			             setTextLinesAlignment(2);
				title = "";
			}

			// The animation values depend on the button count, and init runs once the buttons
			// exist and before the base OnStart.
			AdjustMenuSpecificVars(mNumberOfButtons);
				
			init();
		
		super.OnStart(data);
		
		// draw the bookmark legend
    	DrawBookMarkLegend(false);

	}	
		
    /*When the bookmark data is flagged and menu transitions are off, the menu is drawn without the intro animation */
	public void buttonsIntroAnimation(boolean updateChapter)
	{
		if (mBookmarkData.success)
		{
			mDrawer.beginDraw();
			DrawMenuBG(false);
			mDrawer.endDraw();
			
			if(MenuProperties.Menu_Transition)
				super.buttonsIntroAnimation(updateChapter);
			else
			{
				if(MenuProperties.getMenuTemplate()==1)
		    		ResetButtonsAnchor();
				
				// Without a transition, the menu goes straight to its original position with the
				// selected button in state 1.
				mMenuPosition = new Point(mMenuOriginalPosition);
				
				buttonList [mSelectedButton].SetButtonState((byte)1);
				mDrawer.beginDraw();
				DrawWithoutAnimation();
				mDrawer.endDraw();
			}
		}
		else
		{
			super.buttonsIntroAnimation(updateChapter);
		}	
	}
	
	/**
	 * Codes that receive does not handle are forwarded there to the base class; both notification
	 * constants are included alongside the numeric codes.
	 */
	public int[] listeningOn() 
	{
		int[] menu_events = {
				38,
				40,
				37, 
				10,
				4000,
                4001,
                48,
                Notifications.ADD_BK_KEY,
                73,
                Notifications.DELETE_BK_KEY,
                76};
		
		return menu_events;
	}

	private void DeleteSavedOptions()
	{
		// Does nothing without persistence. Otherwise it zeroes the in-memory count, asks
		// PlaybackProject to delete its saved options and, off the player, removes the bookmark
		// file from c:\. Exceptions are logged and swallowed.
		if (!MenuProperties.bUsingPersistent){
			return;
		}
		MenuProperties.SetBookMarksNumber(0);
		
		try
		{
    		PlaybackProject.getInstance().DeleteSavedOptions();
    		
    		if (!BaseMenu.mIsOnPlayer)
    		{
    			File f = new File("c:\\" + MenuProperties.BKFileName);
    			if (f.exists())
    				{
    				   f.delete();
    				}
    		}
    		
		}catch(Exception e)
		{
			Logger.info(new StringBuffer("exception in CheckDiscResume: ")
			           .append(e.toString())
			           .toString()
			           );
		}
	}
	
	public boolean receive(int code, Object data)
	{

		switch(code)
		{
		// Code 37 leaves the menu unless the menu was shown from outside.
		case 37:
			if (!MenuProperties.ShowBookmarkFromOutside)
			   onExit();
			break;
		case 48:
            // Delete-all order: deleteBookmark(true) saves an empty list, DeleteSavedOptions then
            // removes the stored data, and the message is shown for 1.5 s.
            deleteBookmark(true);
            DeleteSavedOptions();
            DrawDeleteMessage();
            break;
		case 73:
			AddBookmark(false);
			break;
		case 76:
			deleteBookmark(false);
		break;
		default:
			// The notification constants are compared here rather than as case labels, and either
			// one stops the fall-through to super.receive.
			if (code == Notifications.DELETE_BK_KEY) {
				deleteBookmark(false);
				break;
			}
			if (code == Notifications.ADD_BK_KEY) {
				AddBookmark(false);
				break;
			}
			super.receive(code, data);
			break;
		}
		// Always reports the code as handled, including when it was passed to the base class.
		return true;
	}
	
	private void DrawDeleteMessage()
	{
		DrawBookMarkNotification(mMsgBtn);
	}
	
	private boolean canAddBookmark() 
	{
		// Both branches read the playing playlist, so the limit applies to the playlist being
		// played, not the one listed; 25 bookmarks there block further adds.
		String plName = null;
		if(mBookmarkData == null)
			plName = PlaybackProject.getInstance().getCurrentPLName();
		else 
			plName = PlaybackProject.getInstance().getCurrentPLName();
		
		if(getBookmarksNumber(plName) < 25)
			return true;
		return false;
	}
	
	private boolean canDeleteBookmark(String plName) 
	{
		if(getBookmarksNumber(plName) > 0)
			return true;
		return false;
	}
	
	/**
	 * delall true empties the bookmarks of every playlist. false removes the selected bookmark of
	 * the listed playlist, shifts later packed entries left and redraws the menu.
	 */
	private void deleteBookmark (boolean delall)
	{
		
		
      if (delall)   // delete all bookmarks
      {
		  // Zeroing the count drops every entry; the old objects stay in the array beyond the
		  // count.
		  MenuProperties.SetBookMarksNumber(0);
		  mDrawer.beginDraw();
			if(MenuProperties.getMenuTemplate()==1){
				ClearButtonsRect(mNumberOfButtons);
			}
			ClearTitle(false); 
			clearMenuButtons(false);
			ClearArrows(false);
			if (MenuProperties.getMenuTemplate()==2)
				DrawSelection(true);				
		mNumberOfButtons = 1;
		mNumberOfShowableButtons = 1;
		mSelectedButton = 0;
		buttonList[0] = mMsgBtnNoBookMarks;
		buttonList [mSelectedButton].SetButtonState((byte)1);
		RedrawMenu();
		mDrawer.endDraw();	
		SaveBookmarkToPersistantStorage();
      }
      else
      {
			// The count and IndexInBigArray must both be fresh before the selected button is
			// mapped back to its packed slot.
			int iCurPlIndex = getBookmarksNumber(mBookmarkData.message);
			// refreshes IndexInBigArray for the current playlist
			getSpecificBookmarks(mBookmarkData.message);
			if(iCurPlIndex == 0){
				mNumberOfButtons = 1;
				buttonList[0] = mMsgBtnNoBookMarks;
			}else{
				mNumberOfButtons = iCurPlIndex;
			}

		if(canDeleteBookmark(mBookmarkData.message))
		{
			mDrawer.beginDraw();
			
		   if(MenuProperties.getMenuTemplate()==1)
		    	ClearButtonsRect(mNumberOfButtons);
		   else
		    {
		    	ClearTitle(true);
		    	clearMenuButtons(true);
		    	ClearArrows(true);
				if (MenuProperties.getMenuTemplate()==2)
				DrawSelection(true);
		    }
			
			// the selected one is the last bookmark of the playlist
			if( mSelectedButton == iCurPlIndex - 1)
			{
				// Later packed entries shift left by copying fields. With [A,B,C,D] and p = 1, the
				// loop runs 4-2 = 2 times and gives [A,C,D,D]; lowering the count to 3 then drops
				// the stale D.
				int p=IndexInBigArray[mSelectedButton];
				if(MenuProperties.getBookMarksNumber()-(p+1) > 0){
					for(int m=MenuProperties.getBookMarksNumber() - (p+1);m>0;m--)
					{
						mBookMarkInfo[p].setTimestamp(mBookMarkInfo[p+1].getTimestamp());
						mBookMarkInfo[p].setPlId(mBookMarkInfo[p+1].getPlId());
						mBookMarkInfo[p].setSlot(mBookMarkInfo[p+1].getSlot());
				        p++;
					}
      	           
				}

				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() - 1);
				
				// Removing the playlist's last bookmark moves the selection up one, or back to the
				// message when none is left. The removed button needs no shifting because it falls
				// off the end.
				iCurPlIndex--;
				if(iCurPlIndex == 0){
					mNumberOfButtons = 1;
					buttonList[0] = mMsgBtnNoBookMarks;
					mSelectedButton = 0;
				}else{
					mNumberOfButtons = iCurPlIndex;					
					mSelectedButton--;
				}
			}
			else
			{
				int p=IndexInBigArray[mSelectedButton];//get the real index in the bookmarks array
				if(MenuProperties.getBookMarksNumber() - (p+1) > 0)
				{ // if the button that we want to delete is not the last one in the array of bookmarks
					for(int m=MenuProperties.getBookMarksNumber()-(p+1);m>0;m--)
					{ //  Move all BKs in the array which are after this deleted one to the left by one slot
						mBookMarkInfo[p].setTimestamp(mBookMarkInfo[p+1].getTimestamp());
						mBookMarkInfo[p].setPlId(mBookMarkInfo[p+1].getPlId());
						mBookMarkInfo[p].setSlot(mBookMarkInfo[p+1].getSlot());
				        p++;
					}
				}
				//update the buttons and the IndexInBigArray array
				for(int m=mSelectedButton+1, count=iCurPlIndex - (mSelectedButton+1); count>0; count--){
					buttonList[m-1] = buttonList[m];
					IndexInBigArray[m-1] = IndexInBigArray[m];
					m++;
				}
				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() - 1);
				iCurPlIndex--;//number of BKs per current PL (get it from specific array)
				
				mNumberOfButtons=iCurPlIndex;
				SaveBookmarkToPersistantStorage();
			}

			// Same visible-row rule as in OnStart.
			if (mNumberOfButtons<=MAX_SHOWABLE_BUTTON)
				mNumberOfShowableButtons=mNumberOfButtons;
			else
				mNumberOfShowableButtons=MAX_SHOWABLE_BUTTON;
			
			//POP UP SPECIFIC
			if(MenuProperties.getMenuTemplate()==2)
			{
				mNumberOfShowableButtons=mNumberOfButtons;

			}
			

			// The new selection is highlighted and the visible range recomputed before the redraw,
			// inside the draw opened above.
			buttonList [mSelectedButton].SetButtonState((byte)1);

			AdjustFromIndex();
			
			RedrawMenu();
			mDrawer.endDraw();
			        	  
        	SaveBookmarkToPersistantStorage();

			
		}
      }

	}
	
	
	
	/**
		Asks the player to jump to the given bookmark
	 */
	private void jumpBookmark(PlaylistSaveData jumpBK) {
    	 // Playback speed is reset to normal before notification 2018 carries the chosen bookmark.
    	 AppStateStore.playbackRate = 1.0f;
    	
    	 NotificationController.getInstance().dispatch(2018, jumpBK);

     }

	/**
	 * Shows the added or error message by default.
	 */
	public boolean AddBookmark(boolean b) 
	{
		 return AddBookmark(b,true);
		
	}
	/* Bookmarks are only added in the main feature playlist */
	public boolean AddBookmark(boolean b, boolean addbtnmessage )
	{
		boolean result = false;
		String plName = PlaybackProject.getInstance().getCurrentPLName();
		if(!PlaybackProject.getInstance().getActiveDisc().IsMainFeaturePL(plName))
			return result;
		
			if(canAddBookmark())
			{
				// The bookmark records the media time in nanoseconds and the chapter number as its
				// slot.
				long  lCurrentsong_time = MoviePlayer.getInstance().getMediaTimeNanos();
				int  lCuurentAudioSlot=PlayerRegisters.getChapterNumber(true);
				
				// Appending at the current count keeps the array packed. Filtering keeps packed
				// order, so the new entry is also the last button of its playlist, which
				// setSelectedButton(mNumberOfButtons - 1) relies on.
				int lBookMark = MenuProperties.getBookMarksNumber();
					if (mBookMarkInfo[lBookMark] == null) {
						mBookMarkInfo[lBookMark] = new PlaylistSaveData();
					}
				mBookMarkInfo[lBookMark].setTimestamp(lCurrentsong_time);
				mBookMarkInfo[lBookMark].setPlId(PlaybackProject.getInstance().getActiveDisc().getCurrentPL().Name);
				mBookMarkInfo[lBookMark].setSlot(lCuurentAudioSlot);
				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() + 1);
				mDrawer.beginDraw();
				if(MenuProperties.getMenuTemplate()==1)
		    	{
					if(!b)
		    		  ClearButtonsRect(mNumberOfButtons);
		    	}
				else
				{
				   if(!b)
					{
				    	if(mBookmarkData != null && plName != null && plName.equals(mBookmarkData.message)){
							ClearTitle(true);
							clearMenuButtons(true);
							ClearArrows(true);
							DrawSelection(true);
						}
					}
				}

				if(!b)// update the menu when it lists the current playlist
				{
				   if(mBookmarkData != null && plName != null && plName.equals(mBookmarkData.message)){
					mNumberOfButtons=getBookmarksNumber(plName);
				

					// Visible rows grow with the list until they reach the limit. With a limit of
					// 3 and 2 rows, a third bookmark makes it 3, and later adds leave it at 3.
					if (mNumberOfShowableButtons<MAX_SHOWABLE_BUTTON)
						mNumberOfShowableButtons=mNumberOfButtons;
					//PopUp specific
					if(MenuProperties.getMenuTemplate()==2)
						mNumberOfShowableButtons=mNumberOfButtons;
					
					// The old selection is dimmed, and the new last button is built and
					// highlighted in its place.
					buttonList[mSelectedButton].SetButtonState((byte)0);
					setSelectedButton(mNumberOfButtons - 1);
					
					String chapter = formatChapter( mBookMarkInfo[lBookMark].getSlot() );
				    formatTime( mBookMarkInfo[lBookMark].getTimestamp() );
					    String  title = new String();
					    title = (new StringBuffer(title)).append(chapter)
					                                     .append("\n")
					                                     .append( new String( TIME ) )
					                                     .toString();
					    buttonList[mSelectedButton]=new TextButton(title);
						
						buttonList[mSelectedButton].SetAnchor(0.5f,0); 
						((TextButton)buttonList[mSelectedButton]).
						             setTextLinesAlignment(2);
						
						buttonList[mSelectedButton].SetButtonState((byte)1);
						AdjustFromIndex();
			
						RedrawMenu();
				  }
				}
				mDrawer.endDraw();
				result = true;
				// Saved after drawing ends; the message that follows blocks for 1.5 s.
				SaveBookmarkToPersistantStorage();
				if(addbtnmessage)
				    DrawBookMarkNotification(mMsgBtnBookMarkAdded);
			}
			else
			{
				result = false;
				if(addbtnmessage)
				    DrawBookMarkNotification(mMsgBtnErrorAddingBookMark);
			}
			return result;
	}

	/*Same as AddBookmark, but the new button keeps its default anchor and alignment*/  
	public boolean AddBookmarkWithoutDraw(boolean b, boolean addbtnmessage ) 
	{
		boolean result = false; 
		String plName = PlaybackProject.getInstance().getCurrentPLName();
		if(!PlaybackProject.getInstance().getActiveDisc().IsMainFeaturePL(plName))
			return result;
		
			if(canAddBookmark())
			{
				long  lCurrentsong_time = MoviePlayer.getInstance().getMediaTimeNanos();
				int  lCuurentAudioSlot=PlayerRegisters.getChapterNumber(true);

				int lBookMark = MenuProperties.getBookMarksNumber();
					if (mBookMarkInfo[lBookMark] == null) {
						mBookMarkInfo[lBookMark] = new PlaylistSaveData();
					}
				mBookMarkInfo[lBookMark].setTimestamp(lCurrentsong_time);
				mBookMarkInfo[lBookMark].setPlId(PlaybackProject.getInstance().getActiveDisc().getCurrentPL().Name);
				mBookMarkInfo[lBookMark].setSlot(lCuurentAudioSlot);
				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() + 1);

				mDrawer.beginDraw();
				if(MenuProperties.getMenuTemplate()==1)
		    	{
					if(!b)
		    		  ClearButtonsRect(mNumberOfButtons);
		    	}
				else
				{
				   if(!b)
					{
				    	if(mBookmarkData != null && PlaybackProject.getInstance().getCurrentPLName() != null
									    	&& PlaybackProject.getInstance().getCurrentPLName().equals(mBookmarkData.message)){

							clearMenuButtons(false);
							ClearArrows(false);
							DrawSelection(true);
						}
					}
				}

				if(!b)// update the menu when it lists the current playlist
				{ 
				   if(mBookmarkData != null && PlaybackProject.getInstance().getCurrentPLName() != null
									    	&& PlaybackProject.getInstance().getCurrentPLName().equals(mBookmarkData.message)){
					mNumberOfButtons=getBookmarksNumber(PlaybackProject.getInstance().getCurrentPLName());
				

					if (mNumberOfShowableButtons<MAX_SHOWABLE_BUTTON)
						mNumberOfShowableButtons=mNumberOfButtons;
					//PopUp specific
					if(MenuProperties.getMenuTemplate()==2)
						mNumberOfShowableButtons=mNumberOfButtons;
					
					buttonList[mSelectedButton].SetButtonState((byte)0);
					setSelectedButton(mNumberOfButtons - 1);
					
					String chapter = formatChapter( mBookMarkInfo[lBookMark].getSlot() );
				    formatTime( mBookMarkInfo[lBookMark].getTimestamp() );
					    String  title = new String();
					    title = (new StringBuffer(title)).append(chapter)
					                                     .append("\n")
					                                     .append( new String( TIME ) )
					                                     .toString();
					    buttonList[mSelectedButton]=new TextButton(title);
						
						buttonList[mSelectedButton].SetButtonState((byte)1);
				        // The endDraw after the if closes the draw reopened below, so begin and
				        // end calls stay paired.
				        mDrawer.endDraw();
			        
					AdjustFromIndex();
					
					mDrawer.beginDraw();
					RedrawMenu();
				  }
				}
				mDrawer.endDraw();
				result = true;
				SaveBookmarkToPersistantStorage();
				if(addbtnmessage)
				    DrawBookMarkNotification(mMsgBtnBookMarkAdded);
			}
			else
			{
				result = false;
				if(addbtnmessage)
				    DrawBookMarkNotification(mMsgBtnErrorAddingBookMark);
			}
			return result;
	}

	/**
	 * Rewrites the whole file: the first line holds the count, then there is one line per valid
	 * entry, each ended by CRLF, so 2 entries give 3 lines. On the player the file comes from
	 * mAppDM, otherwise from c:\. Any exception is logged and swallowed, and memory is left
	 * unchanged.
	 */
	public void SaveBookmarkToPersistantStorage() 
	{
		if (!MenuProperties.bUsingPersistent){
			return;
		}
		System.out.println("Bookmark saved to Persistant");
		try
		{
			
			BufferedWriter bw = null;

			if (BaseMenu.mIsOnPlayer)
			    bw = new BufferedWriter(new FileWriter(mAppDM.resolveFile(MenuProperties.BKFileName,false)));
			else
			    bw = new BufferedWriter(new FileWriter("c:\\" + MenuProperties.BKFileName,false));

			
			Logger.info("BufferedWriter()constructor passed");
			
			if (bw!=null) {

				bw.write(MenuProperties.getBookMarksNumber() + "\r\n");
				
				for(int c=0;c<MenuProperties.getBookMarksNumber();c++)
				{ //bookmarks stored in the array
					// A line reads like id;3;3725000000000, with the slot between the two
					// semicolons and the nanoseconds at the end. Load splits at the first
					// semicolon, so an id must not contain one.
					bw.write(String.valueOf(mBookMarkInfo[c].getPlId()));	
					bw.write(";");
					bw.write("" + mBookMarkInfo[c].getSlot());
					bw.write(";");

					bw.write(mBookMarkInfo[c].getTimestamp()+"");  //time stored in nanoseconds
					bw.write("\r\n");
					
				}

				Logger.info( "Write to savedbk.txt finish");

			
				bw.close();
			}
			else {
				Logger.info(
						"ERROR: bw == null in SaveBookmarkToPersistantStorage" );
			}

	    }
		catch (Exception e)
	    {
			Logger.info(new StringBuffer("exception in SaveBookmarkToPersistantStorage: ")
		                         .append(e.toString())
		                         .toString());
	    }
	}

	/**
	 * Reads the format that Save writes. A count above the capacity resets the count to 0 and
	 * skips the lines; otherwise the count is set and each line is parsed into the pre-allocated
	 * slot c. A missing file or a malformed number throws, which is logged and swallowed.
	 */
	public void LoadBookmarkFromPersistantStorage() 
	{
		if (!MenuProperties.bUsingPersistent){
			return;
		}
		System.out.println("Bookmark loaded from Persistant");
		
		try
		{
			Logger.info( "trying to read savedbk.txt");
			File f = null;
            if (BaseMenu.mIsOnPlayer) {
                f = mAppDM.resolveFile(MenuProperties.BKFileName,false);
            } else {
                f = new File("c:\\" + MenuProperties.BKFileName);
            }
			Logger.info( "getFile savedbk.txt finish");
			BufferedReader br = null;
			FileReader fr = new FileReader(f);
		    br = new BufferedReader(fr);
		   
	        String temp="";

		int MaxNumber=25 * MenuProperties.BOOKMARK_PLS_NUM ;
		//Read number of bookmarks at the first line into var NumberofBKs
		int NumberOfBKs = Integer.parseInt(br.readLine());
		if(NumberOfBKs <= MaxNumber)
		{
			//set the real value for the number of bookmareks in the array
		      MenuProperties.SetBookMarksNumber(NumberOfBKs);
			
		 for(int c=0;c<NumberOfBKs;c++)
				{
					//bookmarks stored in the array
					String line = br.readLine();
					String plid = "";
					int slot = 0;
					long timestamp = 0;
					int i=0,j=0;
					
					//find the position of the first ;
					 j = line.indexOf(";",i);
					 // For "id;3;3725000000000", the first cut gives id, the second gives 3, and
					 // the rest, parsed as a long, gives the nanoseconds.
					 plid = line.substring(i,j);
					 
					 //move to the next segment of the line
					 i = j + 1;
					 j = line.indexOf(";",i);
					 slot = Integer.parseInt(line.substring(i,j));
					 
					 i = j + 1;
					 timestamp = Long.parseLong(line.substring(i));
					 
		 			 mBookMarkInfo[c].setTimestamp(timestamp);
					 mBookMarkInfo[c].setPlId(plid);
		 			 mBookMarkInfo[c].setSlot(slot);
		        }
		}
		else
		{
			Logger.info("Number from BKs file returned");
			Logger.info("greater than the MAX so not reading the rest of the file");
			MenuProperties.SetBookMarksNumber(0);
		}
		Logger.info( "load savedbk.txt finish");
        br.close();
			
			
	    }
		catch (Exception e)
	    {
			Logger.info(new StringBuffer("exception in LoadBookmarkToPersistantStorage: ")
                       .append(e.toString())
                       .toString());
	    }
	}
	
	// Clears the rectangles of the shown buttons
	private void ClearButtonsRect(int num)
	{       
		     Rectangle rect;
		     int index;
	        for(int i=0; i<num;i++)
			{
	    		// Walks num rows starting from getSelectedButton() - mSelectedButtonPosition,
	    		// passing each through IndexHelper. Each rectangle is restored from the background
	    		// image, or plainly cleared when there is none.
	    		index = IndexHelper(i + getSelectedButton() - mSelectedButtonPosition);
	    		rect = getButtonList()[index].getRectangle();
				if (mBGImage == null) {
					mDrawer.clearRect(rect);
				} else {
					mDrawer.restoreBackground(rect, 
										  getMenuPosition().x + getBGPosition().x, 
										  getMenuPosition().y + getBGPosition().y, 
										  mBGImage);	
				}
			}
	}
	
	/**
	 * Each caller in this class wraps this in beginDraw/endDraw. Template 1 recomputes animation
	 * values and anchors before drawing. Template 0 resets arrows, zoom 20 and the original
	 * position, then draws the arrows around the buttons. Other templates re-init and draw without
	 * animation, and template 2 first makes every button visible.
	 */
	public void RedrawMenu()  {
		{
			if (MenuProperties.getMenuTemplate()==2) 
			{
				mNumberOfShowableButtons = mNumberOfButtons;
			}
            if(MenuProperties.getMenuTemplate()==1)
            {   
            	AdjustMenuSpecificVars(mNumberOfButtons);
    			init();
            	ResetButtonsAnchor();
    			DrawWithoutAnimation(true,false);
    			DrawSelection(false);
            }
			else if(MenuProperties.getMenuTemplate()==0)
			{	
				init();
		        AdjustFromIndex();
				mbDownArrowShown = false;
				mbUpArrowShown = false;
				setMenuZoomLevel(20);
				setMenuPosition(mMenuOriginalPosition);
				CalculatePosition();
				DrawUpperArrow();
				DrawMenuButtons(true);
				DrawDownArrow();
			}
			else 
			{
				init();
				mbDownArrowShown=false;
				mbUpArrowShown=false;
			    DrawWithoutAnimation(false,false);
			    DrawSelection(false);
			}
		}
	}
	
	/**
	 * Data-only delete of button SelectedButton in playlist currentplid. It does the same packed
	 * shifts as deleteBookmark, but changes neither the screen nor buttonList, and it sets
	 * mSelectedButton. It saves only when a bookmark was deleted.
	 */
	public void DeleteBK(int SelectedButton, String currentplid) {
		
		{
			this.mSelectedButton = SelectedButton;
			int iCurPlIndex = getBookmarksNumber(currentplid);
			// refreshes IndexInBigArray for the given playlist
			getSpecificBookmarks(currentplid);
			
		if(canDeleteBookmark(currentplid)){
			// the selected one is the last bookmark of the playlist
			if( mSelectedButton == iCurPlIndex - 1)
			{
				int p=IndexInBigArray[mSelectedButton];
				if(MenuProperties.getBookMarksNumber()-(p+1) > 0){
					for(int m=MenuProperties.getBookMarksNumber() - (p+1);m>0;m--)
					{
						mBookMarkInfo[p].setTimestamp(mBookMarkInfo[p+1].getTimestamp());
						mBookMarkInfo[p].setPlId(mBookMarkInfo[p+1].getPlId());
						mBookMarkInfo[p].setSlot(mBookMarkInfo[p+1].getSlot());
				        p++;
					}
      	           
				}

				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() - 1);
				
				iCurPlIndex--;
			}
			else //the selected one is not the last one
			{
				int p=IndexInBigArray[mSelectedButton];//get the real index in the bookmarks array
				if(MenuProperties.getBookMarksNumber() - (p+1) > 0)
				{ // if the button that we want to delete is not the last one in the array of bookmarks
					for(int m=MenuProperties.getBookMarksNumber()-(p+1);m>0;m--)
					{ //  Move all BKs in the array which are after this deleted one to the left by one slot
						mBookMarkInfo[p].setTimestamp(mBookMarkInfo[p+1].getTimestamp());
						mBookMarkInfo[p].setPlId(mBookMarkInfo[p+1].getPlId());
						mBookMarkInfo[p].setSlot(mBookMarkInfo[p+1].getSlot());
				        p++;
					}
				}
				//update the IndexInBigArray array
				for(int m=mSelectedButton+1, count=iCurPlIndex - (mSelectedButton+1); count>0; count--){
					IndexInBigArray[m-1] = IndexInBigArray[m];
					m++;
				}
				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() - 1);
				iCurPlIndex--;//number of BKs per current PL (get it from specific array)
			}

        	SaveBookmarkToPersistantStorage();
			
		}
		}
	}

	/**
	 * A null id counts every bookmark; otherwise only valid entries with a matching id are
	 * counted, so ids [P,Q,P] give 2 for P.
	 */
	public int getBookmarksNumber(String playListId) {
		int numberOfBookmarks = 0;
		
		if(playListId != null){
			for(int i=0; i < MenuProperties.getBookMarksNumber(); i++){
				if(	playListId != null 
						&& playListId.equals(mBookMarkInfo[i].getPlId()))
					numberOfBookmarks++;
			}
		}else{
			numberOfBookmarks=MenuProperties.getBookMarksNumber();
		}
		return numberOfBookmarks;
	}
	
	/**
	 * A null id returns the whole backing array, whose length is the capacity and includes stale
	 * slots, with an identity IndexInBigArray over the valid count. Otherwise it returns
	 * references to the matching entries in packed order and records their slots: ids [P,Q,P] for
	 * P give entries 0 and 2 with IndexInBigArray [0,2]. No match returns null and keeps the
	 * previous IndexInBigArray.
	 */
	public PlaylistSaveData[] getSpecificBookmarks(String playListId) {
		int null_m,null_n, index=0;

		if(playListId == null)
		{
			IndexInBigArray = new int[MenuProperties.getBookMarksNumber()];
			for(null_n=0; null_n < MenuProperties.getBookMarksNumber(); null_n++) IndexInBigArray[null_n]=null_n;
			return getBookmarks();
		}
		else
		{
			int NumberofBKsperPL = getBookmarksNumber(playListId);
			if(NumberofBKsperPL==0){return null;}
			PlaylistSaveData[] result = new PlaylistSaveData[NumberofBKsperPL];
			IndexInBigArray = new int[NumberofBKsperPL];

			if(playListId != null)
				for(null_m=0; null_m < MenuProperties.getBookMarksNumber(); null_m++)
					if(playListId.equals(mBookMarkInfo[null_m].getPlId())){
						IndexInBigArray[index]=null_m;
						result[index++] = mBookMarkInfo[null_m];
					}
		    return result;
		}
	}

	
	public PlaylistSaveData[] getBookmarks() {
		// The live array, not a copy, so callers see later shifts and edits.
		return mBookMarkInfo;
	}

	
	/**
	 * Fixed animation values that do not depend on the bookmark count.
	 */
	public void initCrankTemplateMenuSpecificVars() {
		mFirstButtonAnimationIndex = 25;
		mOriginalButtonAnchorX = 0.4f;
		mOriginalButtonAnchorY = 0.5f;
		mNumberOfAnimationPoints = 10;
	}

	@Override
	public void initWARTemplateMenuSpecificVars() {
		// Every button is made visible before the base setup runs.
		mNumberOfShowableButtons = mNumberOfButtons;
		FlorishSet = MenuAssets.menuImagesE;
		
		super.initWARTemplateMenuSpecificVars();
	}
	
	/**
	 * Chooses the animation start index, anchor and point count by button count; five or more
	 * buttons share the default values.
	 */
	private void AdjustMenuSpecificVars(int totalNumber)
	{
		// movie bookmark VAR
		switch (totalNumber)
		{
			case 1:	mFirstButtonAnimationIndex = 50;
					mOriginalButtonAnchorX = 0.3f;
					mOriginalButtonAnchorY = 0.5f;
					mNumberOfAnimationPoints = 10;
					break;
			case 2:	mFirstButtonAnimationIndex = 37;
					mOriginalButtonAnchorX = 0.2f;
					mOriginalButtonAnchorY = 0.5f;
					mNumberOfAnimationPoints = 17;
					break;
			case 3:	mFirstButtonAnimationIndex = 25;
					mOriginalButtonAnchorX = 0.35f;
					mOriginalButtonAnchorY = 0.5f;
					mNumberOfAnimationPoints = 16;
					break;
			case 4:	mFirstButtonAnimationIndex = 20;
					mOriginalButtonAnchorX = 0.3f;
					mOriginalButtonAnchorY = 0.5f;
					mNumberOfAnimationPoints = 16;
					break;
			default:mFirstButtonAnimationIndex = 20;
					mOriginalButtonAnchorX = 0.3f;
					mOriginalButtonAnchorY = 0.5f;
					mNumberOfAnimationPoints = 13;

		}
	}
	
	public void calcualteSelectedButtonPosition()
	{
		// Centres the selected button between the bottom of the up arrow and the top of the down
		// arrow. An up arrow at y 100 that is 20 high, a down arrow at 520 and a button 60 high
		// give 120 + 200 - 30 = 290.
		int startY = mUpperArrowPosition.y + mUpArrow.getHeight();
		int totalHeight = mDownArrowPosition.y - startY;
		mScale_Of_Position[mSelectedButton]=HIGHLIGHTED_SCALE;
		buttonList[ mSelectedButton ].SetScale(HIGHLIGHTED_SCALE);
		mButtonPosition[mSelectedButton].x=  VerticalBAR_MENUPosition_Rectangle.x+DeltaInX;
		mButtonPosition[mSelectedButton].y=  startY+(totalHeight/2) - 
		 (buttonList [mSelectedButton]. getHeight()/2);
	}

	public void CalculateButtonsScaleAndPosition()
	{
		int PreviousIndex = -1;
		int CurrIndex;
		int NextIndex = mSelectedButton;
		
		// The visible range starts at the selection and widens as neighbours are placed; the loops
		// stop at index 0 or at the last button.
		mFromIndex = mToIndex = mSelectedButton;
		
		calcualteSelectedButtonPosition();

		for(int c=1;c<=Num_Of_Btns_Before_Selecttion;c++)
		{
			CurrIndex = mSelectedButton - c;
			
			if(CurrIndex < 0) break;
			
			mFromIndex = CurrIndex;
			mScale_Of_Position[CurrIndex]=NORMAL_SCALE;
			buttonList [CurrIndex].SetScale(NORMAL_SCALE);
			
			// Each earlier button is placed above the one below it. With that button at y 290,
			// height 60, spacing 10 and anchorY 0.5, the result is 290 - (60 + 10 + 30) = 190.
			mButtonPosition[CurrIndex].y=
				mButtonPosition[NextIndex].y -
				(buttonList[CurrIndex].getHeight() + mSpaceBetweenButtons +
						 (int)((buttonList[CurrIndex].getHeight())*buttonList [CurrIndex].getAnchorY()));
			mButtonPosition[CurrIndex].x=VerticalBAR_MENUPosition_Rectangle.x+DeltaInX;
			
			NextIndex = CurrIndex;
		}
		
		PreviousIndex = -1;
        NextIndex = mSelectedButton;
		for(int c=1;c<=Num_Of_Btns_After_Selecttion;c++)
      {
        CurrIndex = mSelectedButton + c;
        if((CurrIndex) >= mNumberOfButtons) break;
        mToIndex = CurrIndex;
        
        mScale_Of_Position[CurrIndex]= NORMAL_SCALE;
        buttonList [CurrIndex].SetScale(NORMAL_SCALE);
		    
        // Each later button is placed below the previous one using the previous button's height;
        // with the same numbers this gives 290 + (60 + 10 - 30) = 330.
        mButtonPosition[CurrIndex].y=
		      mButtonPosition[NextIndex].y + 
		      (buttonList [NextIndex].getHeight() + mSpaceBetweenButtons 
		    		  - (int)((buttonList[CurrIndex].getHeight())*buttonList [CurrIndex].getAnchorY()));
		    
         mButtonPosition[CurrIndex].x=VerticalBAR_MENUPosition_Rectangle.x+DeltaInX;
     
		  
		  PreviousIndex = NextIndex;
		  NextIndex = CurrIndex;
      }	
	
	  mFirstButtonPosition.x=mButtonPosition[0].x;
	  mFirstButtonPosition.y=mButtonPosition[0].y;
	
	  // Only the first position is kept; the last one is reset to 0,0.
	  mLastButtonPosition.x=0;
	  mLastButtonPosition.y=0;
	}
	
	/**
	 * Scrolls the list one step over several frames. Old positions are copied, CalculatePosition
	 * sets the new ones, and each button in range moves a fixed amount per frame and is drawn only
	 * while it is inside the arrow limits.
	 */
	public void UpOrDownAnimation(boolean UpGoingDirection)
	{
		// The step count comes from WarTemplateMenu and is raised to the minimum plus 5 when it is
		// below the minimum.
		float mUpDown_Steps = WarTemplateMenu.mUpDownStepsCount;
		if (mUpDown_Steps < minimumUPDOWNAnimationLevel) {
			mUpDown_Steps = minimumUPDOWNAnimationLevel + 5;
		}
		double[] stepY = new double[mNumberOfButtons];
		double[] currPosY = new double[mNumberOfButtons];
		boolean[] drawnClear = new boolean[mNumberOfButtons];
		Point[] mLocalButtonPosition= new Point[mButtonPosition.length];
		// Snapshot of the positions before CalculatePosition moves them, with x reset to the bar
		// column.
		for(int cc=0;cc<mButtonPosition.length;cc++)
		{
			mLocalButtonPosition[cc]=new Point(mButtonPosition[cc]);
			mLocalButtonPosition[cc].x=VerticalBAR_MENUPosition_Rectangle.x+
			                           DeltaInX;
		}
		
		// The range before recalculation, compared below with the new range to find a button that
		// enters or leaves.
		int FromIndexC=mFromIndex;
		int ToIndexC=mToIndex;
		int c;
		
		ClearRect(buttonList [mPreviousSelectedButton].getDrawnRect());
		
		Rectangle PrvSelRect = new Rectangle(buttonList [mPreviousSelectedButton].getDrawnRect());
		
		// The new selection is briefly set to state 1 for CalculatePosition; afterwards both
		// buttons go to state 0 and normal scale so the animation draws them plain.
		buttonList [mPreviousSelectedButton].SetButtonState((byte)0);
		buttonList [mSelectedButton].SetButtonState((byte)1);
		CalculatePosition();
		
		buttonList [mPreviousSelectedButton].SetButtonState((byte)0);
		buttonList [mSelectedButton].SetButtonState((byte)0);

		//Make all buttons without any effect
		buttonList [mSelectedButton].SetScale(NORMAL_SCALE);
		buttonList [mPreviousSelectedButton].SetScale(NORMAL_SCALE);
		
		//Reset the x coordinate for the previous selected button
		mLocalButtonPosition[mPreviousSelectedButton].x =
				VerticalBAR_MENUPosition_Rectangle.x + DeltaInX;
		
		// Per-frame move from the old y to the new y: 190 to 290 over 10 steps is 10 px per frame.
		// currPosY sums these as doubles and is truncated when drawn.
		for(int n = mFromIndex ; n <= mToIndex; n++)
			stepY[n] = (mButtonPosition[n].y - mLocalButtonPosition[n].y)/mUpDown_Steps;

		
		int LocalFromIndex = FromIndexC;
		int LocalToIndex = ToIndexC;
		int LimitFromAbove =calculateLimitFromAbove();
		int LimitFromDown =calculateLimitFromDown();
		int buttonToClear = -1;
		
		// If the start of the range moved while going up, the new first button enters from just
		// above the up arrow and becomes buttonToClear. Going down, the old first button is sent
		// there instead and leaves the list.
		if(FromIndexC != mFromIndex)
		{
			if(UpGoingDirection == true)
			{	
				mLocalButtonPosition[mFromIndex].x =
					VerticalBAR_MENUPosition_Rectangle.x + DeltaInX;
				
				mLocalButtonPosition[mFromIndex].y = mUpperArrowPosition.y - DeltaSpaceAfterArrows;
				
				stepY[mFromIndex] = 
					(mButtonPosition[mFromIndex].y - mLocalButtonPosition[mFromIndex].y)
					/mUpDown_Steps;
				
				LocalFromIndex = mFromIndex;
				buttonToClear = LocalFromIndex;
			}
			else
			{
				mButtonPosition[FromIndexC].y = mUpperArrowPosition.y - DeltaSpaceAfterArrows;
				stepY[FromIndexC] = (mButtonPosition[FromIndexC].y - mLocalButtonPosition[FromIndexC].y)/mUpDown_Steps;
			}
		}

		// Mirror case at the bottom: going up, the old last button leaves below the down arrow;
		// going down, the new last button enters from there.
		if(ToIndexC != mToIndex)
		{
			if(UpGoingDirection == true)
			{
				mButtonPosition[ToIndexC].y = mDownArrowPosition.y + DeltaSpaceAfterArrows;
				stepY[ToIndexC] = (mButtonPosition[ToIndexC].y - mLocalButtonPosition[ToIndexC].y)/mUpDown_Steps;
			}
			else
			{	mLocalButtonPosition[mToIndex].x =
					VerticalBAR_MENUPosition_Rectangle.x + DeltaInX;
				
				mLocalButtonPosition[mToIndex].y = mDownArrowPosition.y + DeltaSpaceAfterArrows;
				stepY[mToIndex] = (mButtonPosition[mToIndex].y - mLocalButtonPosition[mToIndex].y)/mUpDown_Steps;
				LocalToIndex = mToIndex;
				buttonToClear = LocalToIndex;
			}
		}
		// set once the button to clear has been drawn inside the limits
		boolean isSelection=false;
		
		// Runs steps - 1 frames, for example 9 for 10 steps; the final frame is drawn after the
		// loop by DrawMenuButtons. markTime and sleepRemaining pace each frame to 20 ms.
		for(int m=0;m < mUpDown_Steps - 1;m++)
		{		
		    ScreenUtil.markTime();
			mDrawer.beginDraw();

			//check if we are scrolling the current menu in the upper direction
			if(UpGoingDirection == true)
			{
				// Going up, buttons are walked from bottom to top.
				for(c = LocalToIndex;c>=LocalFromIndex; c--)
				{
					// On the first frame, the previous selection's old highlighted rectangle is
					// invalidated.
					if(m==0 && c == mPreviousSelectedButton)
						mDrawer.invalidate(PrvSelRect);

					// The entering button's old rectangle is cleared only after that button has
					// been drawn once inside the limits. Other buttons are cleared when their
					// current position lies inside the limits.
					if(buttonToClear == c)
					{
						if(isSelection  == true)
						{
							ClearRect(buttonList[c].getDrawnRect());
						}
					}
					else
					{
						if((mLocalButtonPosition[c].y +(int)(currPosY[c])) <= 
							(LimitFromDown - buttonList[c].getHeight()) &&
							(mLocalButtonPosition[c].y + (int)(currPosY[c])) >= 
								LimitFromAbove)
							ClearRect(buttonList[c].getDrawnRect());
					}

					currPosY[c] += stepY[c];
					int y = mLocalButtonPosition[c].y + (int)(currPosY[c]);
								
					//----- check if we have to draw
					if(UpGoingDirection == true)
					{
						if(y >= LimitFromAbove)
						{
							// Past the lower limit, a button is cleared once, tracked by
							// drawnClear, and is no longer drawn.
							if(y > (LimitFromDown - buttonList[c].getHeight()) )
							{
								if (drawnClear[c]==false) {									
									ClearRect(buttonList[c].getDrawnRect());	
									drawnClear[c] = true;
								}
							}
							else
							{
								if(buttonToClear == c)
									isSelection = true;
								
								if (buttonList[c].getDrawnRect() != null) {
									ClearRect(buttonList[c].getDrawnRect());
								}
								
								buttonList[c].Draw(
										mLocalButtonPosition[c].x,
										y,
										NORMAL_SCALE,
										mDrawer);
							}
						}
					}
					else
					{
						if(y < LimitFromAbove)
						{
							if (drawnClear[c]==false) {
								ClearRect(buttonList[c].getDrawnRect());	
								drawnClear[c] = true;
							}
						}
						else 
						{
							if(y < (LimitFromDown - buttonList[c].getHeight()))
							{
								if(buttonToClear == c)
									isSelection = true;
								
								buttonList[c].Draw(
															 mLocalButtonPosition[c].x,
															 y,
														     NORMAL_SCALE,
														     mDrawer);
							}
						}
					}
					
				}

			}	
			else
			{
				
				// Going down, buttons are walked from top to bottom with the same clear and draw
				// rules.
				for(c = LocalFromIndex;c<=LocalToIndex; c++)
				{
					
					if(m==0 && c == mPreviousSelectedButton)
						mDrawer.invalidate(PrvSelRect);

					
					if(buttonToClear == c)
					{
						if(isSelection)
						{	  
							ClearRect(buttonList[c].getDrawnRect());
						}
					}
					else
					{
						if(((mLocalButtonPosition[c].y + (int)(currPosY[c])) <= 
							(LimitFromDown - buttonList[c].getHeight())) &&
							(mLocalButtonPosition[c].y + (int)(currPosY[c])) >= 
								LimitFromAbove)
							ClearRect(buttonList[c].getDrawnRect());
					}

					currPosY[c] += stepY[c];
					int y = mLocalButtonPosition[c].y + (int)(currPosY[c]);					
					
					//----- check if we have to draw
					if(UpGoingDirection == true)
					{
						if(y >= LimitFromAbove)
						{
							if(y > (LimitFromDown - buttonList[c].getHeight()) )
							{
								if (drawnClear[c]==false) {									
									ClearRect(buttonList[c].getDrawnRect());
									drawnClear[c] = true;
								}
							}
							else
							{
								if(buttonToClear == c)
									isSelection = true;
								
								buttonList[c].Draw(
										mLocalButtonPosition[c].x,
										y,
										NORMAL_SCALE,
										mDrawer);
							}
						}
					}
					else
					{

						if(y < LimitFromAbove)
						{
							if (drawnClear[c]==false) {
								ClearRect(buttonList[c].getDrawnRect());	
								drawnClear[c] = true;
							}
						}
						else 
							if(y < (LimitFromDown - buttonList[c].getHeight()))
							{
							if(buttonToClear == c)
								isSelection = true;
							
							buttonList[c].Draw(
														     mLocalButtonPosition[c].x,
														     y,
														     NORMAL_SCALE,
														     mDrawer);
						}
					}
					
				}

			}
		
			mDrawer.endDraw();
			
            ScreenUtil.sleepRemaining(20L);
			
		}
		
		mDrawer.beginDraw();
		
		// Final cleanup clears every rectangle in the range, plus any button that left it, before
		// the arrows and the buttons are drawn in their final states.
		for(c = mFromIndex;c<=mToIndex; c++)
		{
				if(buttonToClear==c)
				{
					if(isSelection)
					{	
						ClearRect(buttonList[c].getDrawnRect());
					}
				}
				else
					ClearRect(buttonList[c].getDrawnRect());
		}
		//clear the buttons that left the range in up or down direction
		if(FromIndexC != mFromIndex)
			ClearRect(buttonList[FromIndexC].getDrawnRect());
		
		if(ToIndexC != mToIndex)
			ClearRect(buttonList[ToIndexC].getDrawnRect());
		
		DrawUpperArrow(1f);
		DrawDownArrow(1f);

		SetPreviousAndCurrentBtnStates();
		DrawMenuButtons(true);

		mDrawer.endDraw();
	}


	
	
}
