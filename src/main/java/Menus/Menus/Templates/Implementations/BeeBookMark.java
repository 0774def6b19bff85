package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.BookMarkButton;
import Menus.Buttons.Implementations.ProjectButtons.SrcOverImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.BeeTemplateMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import unnamed.StorageManager2;
import unnamed.PlaylistSaveData;
import unnamed.StatusMessage;
import unnamed.MessageReceiver;
import unnamed.NotificationController;
import unnamed.PlaybackProject;
import unnamed.AppStateStore;
import unnamed.FileStore;
import unnamed.FontManager;
import unnamed.TextBlock;
import unnamed.Logger;
import unnamed.MenuAssets;
import unnamed.MoviePlayer;
import unnamed.PlayerRegisters;
import unnamed.Screen;
import unnamed.BdXlet;
import unnamed.StringTable2;
import unnamed.ScreenUtil;

public class BeeBookMark extends BeeTemplateMenu implements MessageReceiver 
{		
	/**
	 * Maximum number of bookmarks per playlist.
	 */
	private static final int MAX_BOOKMARKS = 25;
	
	/**
	 * Decides how many bookmarks to display before the scroll arrows are used
	 */
	private static byte MAX_SHOWABLE_BUTTON = 5;

	/**
	 * The button that is used to pass the message to be displayed with the DrawDeleteMessage()
	 */
	public TextButton mMsgBtn = null;
	
	/**
	 * the data structure used to store all bookmarks
	 */
	public PlaylistSaveData[] mBookMarkInfo = null;
		
	/**
	 * The interface to save bookmark to file 
	 */
	public StorageManager2 mAppDM;
	
	/**
	 * Legend shown in AO mode
	 */
	public ImageButton mLegend_AO_State = null;
	
	/**
	 * Legend shown in PU mode
	 */
	public ImageButton mLegend_PU_State = null;
	
	/**
	 * An text button to handle the No bookmark case.
	 * It will be added when there is no bookmark.
	 */
	public TextButton mMsgBtnNoBookMarks = null;
	
	/**
	 * An error image button to handle the FULL bookmark case.
	 * It will be displayed through DrawBookMarkNotification() when there is no more space for new bookmark.
	 */
	public ImageButton mMsgBtnErrorAddingBookMark = null;
		
	/**
	 * A text button for the message that one bookmark is added.
	 */
	public TextButton mMsgBtnBookMarkAdded = null;
	
	/**
	 * An image button that will be shown when one bookmark is added.
	 */
	public ImageButton ImgBtn_BookMarkAdded = null;
	
	/**
	 * data required to perform current menu operation 
	 */
	public StatusMessage mBookmarkData = null;
	
	/**
	 * Contains the index of the save bookmark in the 'mBookMarkInfo' array,
	 * in accordance with the current buttonList array
	 */		
	public int[] IndexInBigArray = null;

	/**
	 * Legend for adding a bookmark
	 */
	private TextBlock Legend_AddBK = null;
	
	/**
	 * Legend for deleting a bookmark
	 */
	private TextBlock Legend_DeleteBK = null;
	
	/**
	 * Legend for toggling a bookmark
	 */
	private TextBlock Legend_ToggleBK = null;
	
	/**
	 * image button for "clear bookmarks"
	 */
	private ImageButton mDeleteFlag = null;
	
	/**
	 *  0: focus is on the bookmark button.
	 *  1: focus is on the delete flag button.
	 */
	private int mCurrentFocus;
	
	/**
	 * focus is on the bookmark button
	 */
	private static final int FOCUS_BUTTON = 0;
	
	/**
	 * focus is on the delete button
	 */
	private static final int FOCUS_DELETE = 1;
		
	/**
	 * Placeholder for the two-digit chapter number.
	 */
	private static final String ChapterIndex = " 00";

	/**
	 * This array will be shown in bookmark only
	 * Example: 00:03:47
	 */
	private static final char[] TIME = { '0', '0', ':', '0', '0', ':', '0', '0' };
	
	/**
	 * create Chapter Index string that shown in the menu
	 */
	private String formatChapter1(int chapter1Number) 
	{		
		String chapterText = StringTable2.getInstance().getText("bk7");
		// The digits overwrite the "00" of ChapterIndex, one position past the label, skipping its
		// leading space. The number is shown one-based and capped at 16: with a 7-character label
		// and index 4, positions 8 and 9 become "05".
		char[] chapterLevelTxt = new StringBuffer(chapterText).append(ChapterIndex).toString().toCharArray();
		formatNumber(chapter1Number + 1,
				chapterLevelTxt, chapterText.length() + 1, 16);						
		return new String(chapterLevelTxt);
	}		
			
	/**
	 * format the given time into a char array
	 */
	private void formatTime(long curNanos) 
	{
		// getCurrentSeconds keeps the value within 0..86399, so hours never exceed 23 and every
		// field fits two digits. For 227 s: hours 0, mins 3, secs 47, giving "00:03:47".
		int curSeconds = getCurrentSeconds(curNanos);
		long modRemain = curSeconds % 3600;
		int hours = (int) (curSeconds / 3600);
		int mins = (int) (modRemain / 60);
		int secs = (int) (curSeconds % 60);
		// This writes into the shared static TIME array, so callers must copy it (new
		// String(TIME)) before the next call overwrites it.
		formatNumber(hours, TIME, 0, 23);
		formatNumber(mins, TIME, 3, 59);
		formatNumber(secs, TIME, 6, 59);						
	}
	
	private int getCurrentSeconds(long curNanos)
	{
		// Integer division drops fractional seconds, so 3.9 s of media time displays as 00:00:03.
		int curTime = (int) (curNanos / 1000000000);
		if (curTime < 0) 
		{
			curTime = 0;
		} 
		else if (curTime > 86399) 
		{
			curTime = 86399; // maximum 23:59:59
		}
		return curTime;
	}
	
	/**
	 * Insert number in char array digits[startPos, startPos + 1]
	 */
	private static void formatNumber(long number, char[] digits, int startPos, int maxNumber) 
	{
		if (number < 0) 
		{
			number = 0;
		}
		if (number > maxNumber) 
		{
			number = maxNumber;
		}
		// 48 is the character code of '0'. The clamp above keeps the number within maxNumber, so
		// each field is exactly two digits, e.g. 47 gives '4' and '7'.
		digits[startPos] = (char) (48 + number / 10);
		digits[startPos + 1] = (char) (48 + number % 10);
	}
	
	private void InitializeLegend() 
	{			
	}

	/**
	 * Draw the add, delete and toggle legends in bookmark menu.
	 */
	private void DrawLegendText() 
	{
		if(MenuProperties.GetIsInPUMode()) 
		{
			Legend_AddBK.applyStyle(ButtonProperties.NORMAL_FONT);
			Legend_ToggleBK.applyStyle(ButtonProperties.NORMAL_FONT);
		}
		else 
		{
			Legend_AddBK.applyStyle(ButtonProperties.NORMAL_FONT);
			Legend_ToggleBK.applyStyle(ButtonProperties.NORMAL_FONT);
		}
		
		Legend_AddBK.Draw(MenuProperties.BKLegendPosition.x + MenuProperties.LEGEND_AddBK_POS.x, MenuProperties.BKLegendPosition.y + MenuProperties.LEGEND_AddBK_POS.y, 0.75f, mDrawer);
		Legend_DeleteBK.Draw(MenuProperties.BKLegendPosition.x + MenuProperties.LEGEND_DeleteBK_POS.x, MenuProperties.BKLegendPosition.y + MenuProperties.LEGEND_DeleteBK_POS.y, 0.75f, mDrawer);
		Legend_ToggleBK.Draw(MenuProperties.BKLegendPosition.x + MenuProperties.LEGEND_ToggleBK_POS.x, MenuProperties.BKLegendPosition.y + MenuProperties.LEGEND_ToggleBK_POS.y, 0.75f, mDrawer);
	}

    /**
    * Creates the Bookmark menu and loads the saved bookmarks
    */
    public BeeBookMark(BaseMenu mParentMenu) 
    {
		
    	// This is a static field and is set back to 5 on every construction.
    	MAX_SHOWABLE_BUTTON = 5;
    	
    	mMenuID = 6;
		this.mParentMenu = mParentMenu;
		mParentButtonID = -19;
		
		setSelectedButton(0);
				
		mSpaceBetweenButtons = 8;
		
		// The menu sits flush with the bottom-right corner of the screen. The start position is
		// just off the right edge at the same height.
		mMenuOriginalPosition = new Point(BdXlet.getWidth() - MenuBG.getWidth(), BdXlet.getHeight() - MenuBG.getHeight()); 
		mStartPosition = new Point(BdXlet.getWidth(), mMenuOriginalPosition.y);		
		mMenuCaption = new TextButton("Bookmarks", 0.5F, 0.5F, ButtonProperties.TITLE_FONT);
	    
		// This flat array holds the bookmarks of every playlist, at most MAX_BOOKMARKS each. Only
		// entries 0..getBookMarksNumber()-1 are live, in insertion order, with playlists
		// interleaved.
		mBookMarkInfo = new PlaylistSaveData[MAX_BOOKMARKS * MenuProperties.BOOKMARK_PLS_NUM];
	       
		// This only needs room for one playlist's bookmarks, because the menu shows a single
		// playlist at a time.
		buttonList = new Button[MAX_BOOKMARKS];
		mNumberOfButtons = MenuProperties.getBookMarksNumber();
		mNumberOfShowableButtons = MAX_SHOWABLE_BUTTON;

	    if(MenuAssets.backgroundPu != null) 
	    {
			mLegend_PU_State = new SrcOverImageButton(MenuAssets.backgroundPu, 0f, 0f);
			mLegend_AO_State = new SrcOverImageButton(MenuAssets.backgroundAo, 0f, 0f);		
	    } 
	        
	    mMsgBtnBookMarkAdded = new TextButton(StringTable2.getInstance().getText("bk4"),(byte) 4 ,ButtonProperties.ACTIVATED_FONT);
	    mMsgBtn = new TextButton("Saved Options\nDeleted", (byte) -1, 0f, 0f, ButtonProperties.ACTIVATED_FONT);
	    mMsgBtnNoBookMarks = new TextButton(StringTable2.getInstance().getText("bk5"), (byte) 5, 0.5F, 0f);		
	    mMsgBtnNoBookMarks.setFonts(FontManager.getInstance().getFont("fs_CHALET_30_NFont"), FontManager.getInstance().getFont("fs_CHALET_30_NFont"), FontManager.getInstance().getFont("fs_CHALET_30_NFont"));
	    // The placeholder is built with ID 5. OnOK returns early on that ID, so Enter on it does
	    // nothing.
	    buttonList[0] = mMsgBtnNoBookMarks;			//store it in the button list
	    
		// Every slot is pre-filled so that loading and adding can update entries in place.
		for (int i=0; i<MAX_BOOKMARKS*MenuProperties.BOOKMARK_PLS_NUM;i++) 
		{
			mBookMarkInfo[i] = new PlaylistSaveData();
		}
		
		// mAppDM is only obtained on a player with persistence enabled. If getInstance throws, the
		// error is logged and mAppDM stays null.
		if(MenuProperties.bUsingPersistent && BaseMenu.mIsOnPlayer)
		{
			try 	
			{
				mAppDM = StorageManager2.getInstance();
			} 
			catch (RuntimeException e) 
			{
				Logger.error(" ApplicationDataManager.getInstance() " + "exception: " + e.toString());
			}
		}
	
	    // This must run after the array is filled, because loading writes into the existing
	    // entries.
	    LoadBookmarkFromPersistantStorage();
	    InitializeLegend();
    }
    
    public void onExit_OnDown(boolean isInPUMode) 
    {
		// When the start data reported success, the menu stays open instead of returning to the
		// parent.
		if (mBookmarkData.success == true) 
		{
			return;
		}
		DrawBookMarkLegend(true);
		// original return to parent
		super.onExit_OnDown(isInPUMode);
    }
    
	/**
	 * Leaving the bookmark menu
	 */
    public void onExit() 
    {		
		DrawBookMarkLegend(true);
		mParentButtonID = MenuProperties.BK_Selection_Button;
		MenuProperties.ShowBookmarkFromOutside = false;
		
		super.onExit();
    }
    
    public void UpOrDownRendering(boolean keepButtonList) 
    {    	
		mDrawer.beginDraw();
        DrawSelection(true);
		clearMenuButtons();        
        ClearArrows(true);  
        CalculatePosition();
		DrawUpperArrow();
		DrawMenuButtons(true);
		DrawDownArrow();
        DrawSelection(false);
        mDrawer.endDraw();
    }
    
	public void OnOK() 
	{		 
		int bookMarksNumber = getBookmarksNumber(mBookmarkData.message);
		PlaylistSaveData[] selectedBookmarks = new PlaylistSaveData[bookMarksNumber];
		selectedBookmarks = getSpecificBookmarks(mBookmarkData.message);
		
		// This check runs before selectedBookmarks is indexed. getSpecificBookmarks returns null
		// when the playlist has no bookmarks, and in that case the placeholder (ID 5) is the only
		// button.
		if(getButtonList()[mSelectedButton].getID() == 5) 
		{
			return;
		}
		
		// The menu is closed and stops receiving notifications before the jump is dispatched.
		MenuProperties.ShowBookmarkFromOutside = false;
		NotificationController.getInstance().unregister(this);
		AppStateStore.getInstance().setCurrentMenu(-1);
		ExitPU();
		jumpBookmark(selectedBookmarks[mSelectedButton]);
	}

    /**
     * Draw the notification message backdrop and buttons.
     * @param notificationButton - the button of a png image or a text
     * @param notice
     */
    private void DrawBookMarkNotification(Button notificationButton, String notice ) {
		int x = 0;
		int y = 0;
		// The "full" error image is drawn lower on screen than the "added" notice.
		if (notificationButton == mMsgBtnErrorAddingBookMark) 
		{
			x = 200;
			y = 400;
		} 
		else
		{
			x = 200;
			y = 200;
		}		
		notificationButton.SetButtonState((byte) 2); // draw selected border
		mDrawer.beginDraw();
		notificationButton.Draw(x, y, mDrawer);
		if(notice != null) 
		{		
			Button noticeBtn = new TextButton(notice);
			int offsets = 50;
			// Per-theme correction of the time text's horizontal offset: 44 for THEME_BARRY, 46
			// for the other two themes listed, 50 otherwise.
			if ("THEME_BARRY".equals( PlaybackProject.getInstance().getCurrentTheme()))
			{
				offsets -= 6;
			}
			else if ("THEME_MOUSEBLOOD".equals(PlaybackProject.getInstance().getCurrentTheme()))
			{// adjust the position of the center time text
				offsets -= 4;
			}
			else if ("THEME_VANESSA".equals(PlaybackProject.getInstance().getCurrentTheme()))
			{
				offsets -= 4;
			}
			noticeBtn.Draw(x + offsets, y + 55, mDrawer);
		}
		mDrawer.endDraw();
		// This blocks the calling thread for 1.5 s while the notice is visible.
		ScreenUtil.sleepMillis(1500);
		mDrawer.beginDraw();
		mDrawer.clearRect(notificationButton.getRectangle());
		mDrawer.endDraw();
    }
        
	/**
	 * Calculate position of buttons, arrows within the menu
	 */ 
	public void CalculatePosition() 
	{	
		 
		// Calculate the appropriate button index boundaries based on the current selected button
		if((mFromIndex + mNumberOfShowableButtons - 1) < mSelectedButton) 
		{
			mFromIndex++;
		} 
		else if (mSelectedButton < mFromIndex) 
		{
			mFromIndex--;
		}
		
		// The range is inclusive: mFromIndex 2 with 5 showable buttons shows indices 2..6.
		mToIndex = mFromIndex + mNumberOfShowableButtons - 1;
		
		mUpperArrowPosition = new Point(mMenuOriginalPosition.x+363, mMenuOriginalPosition.y+140);  // position relative to the menu backdrop position 
		mDownArrowPosition = new Point(mMenuOriginalPosition.x+363, mMenuOriginalPosition.y+455);
		
		calculateButtonsPosition();		
	}
	
	public void calculateButtonsPosition() 
	{
		// Includes the space under the title separator line
		mButtonPosition[mFromIndex].x = mMenuOriginalPosition.x + 420;
		// Positions are stored at absolute button indices. Each later button sits below the
		// previous one by its height plus the spacing: with 30-pixel buttons the y offsets are
		// 170, 208 and 246.
		mButtonPosition[mFromIndex].y = mMenuOriginalPosition.y + 170;
		
		for (int n = mFromIndex + 1; n <= mToIndex; ++n) 
		{
			// Should be enough to have only the y coordinates which are different
			mButtonPosition[n].x = mMenuOriginalPosition.x + 420;
			mButtonPosition[n].y = mButtonPosition[n-1].y + getButtonList()[n - 1].getHeight() + mSpaceBetweenButtons;
		}		
	}

	public void CalculatePosition1() 
	{
		int largestWidth = getLargestButtonWidth(); // the largest menu button width
		
		// Start of the menu title
		mMenuTitlePosition.x = mMenuOriginalPosition.x + 10;
		mMenuTitlePosition.y = mMenuOriginalPosition.y;
		
		// Calculate the appropriate button index boundaries based on the current selected button
		if((mFromIndex + mNumberOfShowableButtons - 1) < mSelectedButton) 
		{
			mFromIndex++;
		} 
		else if (mSelectedButton < mFromIndex) 
		{
			mFromIndex--;
		}
		
		mToIndex = mFromIndex + mNumberOfShowableButtons - 1;

		// Calculate menu parts positions
		// The starting render point of the buttons
		// It doesn't include the title bounds.
		mButtonPoint = new Point(mMenuOriginalPosition.x, mMenuTitlePosition.y + mMenuTitle.getHeight());
		
		// Start of the bottom arrow
		mDownArrowPositionY = mMenuOriginalPosition.y + mDownArrowPositionConstant;
		
		if ( mNumberOfButtons > mNumberOfShowableButtons ) 
		{		
			if ( mFromIndex > 0 ) 
			{
				// the folowing coordinates point to the center of the upper arrow																				
				mUpperArrowPosition.x = mMenuOriginalPosition.x + (largestWidth - MenuAssets.upArrow.getWidth())/2 + MenuAssets.upArrow.getWidth()/2;
				mUpperArrowPosition.y = mButtonPoint.y + 10 + MenuAssets.upArrow.getHeight()/2;
			}
			
			// Start of the buttons
			int startPos = mMenuTitlePosition.y + mMenuTitle.getHeight() + mSpaceAfterTitle + 
			MenuAssets.upArrow.getHeight() + 10;
			int buttonLenth = 0;
			// Spacing is counted only between buttons: five 30-pixel buttons with spacing 8 give
			// 150 + 32 = 182.
			for ( int i = 0; i < mNumberOfShowableButtons; ++i ) 
			{
				buttonLenth = buttonLenth + getButtonList()[mFromIndex + i].getHeight();
				if ( i != mNumberOfShowableButtons - 1 ) 
				{
					buttonLenth = buttonLenth + mSpaceBetweenButtons;
				}
			}			
			// The menu has scrollable buttons. The menu is filled for whole height. 
			// Space between buttons is same.
			int distance = mDownArrowPositionY - startPos;
			// This centers the button block in the space above the down arrow: distance 300 and
			// length 182 start it 59 pixels below startPos.
			mButtonPoint.y = startPos + (distance - buttonLenth)/2;
		} 
		else 
		{ 
			mButtonPoint.y += mSpaceAfterTitle; // if the menu does not have scrollable buttons
		}
		
		// Position the visible buttons
		CalculateButtonsPosition(largestWidth);
		// calculate down arrow position to point to the center
		mDownArrowPosition.x = mMenuOriginalPosition.x + (largestWidth - MenuAssets.downArrow.getWidth())/2 + MenuAssets.downArrow.getWidth()/2 ;
		mDownArrowPosition.y = mDownArrowPositionY + MenuAssets.downArrow.getHeight()/2;		
	}
	
	public void CalculateButtonsPosition(int largestWidth) 
	{
		// Unlike calculateButtonsPosition, this fills positions 0..showable-1. mButtonPoint is not
		// advanced after the last button, so it ends at that button's top.
		for ( int i = 0; i < mNumberOfShowableButtons; ++i ) 
		{			
			mButtonPosition[i].x = mMenuOriginalPosition.x;
			mButtonPosition[i].y = mButtonPoint.y;
			if (i != mNumberOfShowableButtons - 1) 
			{
				mButtonPoint.y = mButtonPoint.y + getButtonList()[mFromIndex + i].getHeight() + mSpaceBetweenButtons;
			}
		}		
	}
        
    /**
     * Draws or clears the selector; nothing is done when there are no bookmarks
     * @param clear
     */
    public void DrawSelection( boolean clear){
    	// With no bookmarks only the placeholder is shown, and no selector is drawn or cleared.
    	if(MenuProperties.getBookMarksNumber() == 0) 
    	{
    		return;
    	}
    	
    	super.DrawSelection(clear);
    }
    
	/**
	 * Calculates the selector position
	 */
	public void calculateSelectorPosition() 
	{			
		// Position the selector depending the currently selected button		
        mSelector.SetX(buttonList[mSelectedButton].getX() - mSelector.getWidth());
        // The selector sits left of the button and is vertically centered on it: a 40-pixel button
        // and a 20-pixel selector give dif 10.
        int dif = (buttonList[mSelectedButton].getHeight() - mSelector.getHeight()) / 2;
        mSelector.SetY(buttonList[mSelectedButton].getY() + dif);    
	}
		
	/**
	 * Draw the legend and the background for it on-screen. This method is called when the bookmark menu is opened or closed.
     * @param clear

	 */
	public void DrawBookMarkLegend(boolean clear) {
		// The legend images are only created when backgroundPu exists, so this guard keeps them
		// from being used while null.
		if(MenuAssets.backgroundPu == null){
			return ;
		}			
		mDrawer.beginDraw();		
		
		if (clear){			
			if(MenuProperties.GetIsInPUMode()) {
				clear(mLegend_PU_State.getRectangle());
			} else {
				clear(mLegend_AO_State.getRectangle());
			}
			
		} else {
			if (MenuProperties.GetIsInPUMode()) {
				mLegend_PU_State.Draw(MenuProperties.BKLegendPosition, mDrawer);				
			} else {
				mLegend_AO_State.Draw(MenuProperties.BKLegendPosition, mDrawer);
			}
		}
		mDrawer.endDraw();
	}	
	
	/**
	 * Sets the necessary menu parameters for the BK menu handling the data passed to the menu
	 */
	public void OnStart(StartState msg) 
	{				
		// msg.data must be a StatusMessage. Its message is the playlist ID whose bookmarks are
		// listed.
		mBookmarkData = (StatusMessage) msg.data;					
		int bookMarksNumber = getBookmarksNumber(mBookmarkData.message);
		
		//if no bookmarks to show clear buttonList and show getNoBookMark() button
		if ( bookMarksNumber == 0 ) 
		{
			mNumberOfButtons = 1;			
			buttonList[0] = mMsgBtnNoBookMarks;			
		} 
		else 
		{
			mNumberOfButtons = bookMarksNumber;
		}
		
		// Template 2 shows all buttons without scrolling, overriding the limit set just above.
		if(mNumberOfButtons <= MAX_SHOWABLE_BUTTON) 
		{
			mNumberOfShowableButtons = mNumberOfButtons;
		} 
		else 
		{
			mNumberOfShowableButtons = MAX_SHOWABLE_BUTTON;
		}

		if (MenuProperties.getMenuTemplate() == 2)
		{
			mNumberOfShowableButtons = mNumberOfButtons;
		}
		
		PlaylistSaveData[] selectedBookmarks = new PlaylistSaveData[bookMarksNumber];
		selectedBookmarks = getSpecificBookmarks(mBookmarkData.message);
		
		// This runs zero times when the playlist has none, so the null returned by
		// getSpecificBookmarks is never indexed.
		for (int i = 0; i < bookMarksNumber; i++) {
			if (selectedBookmarks[i].getPlId().equals(mBookmarkData.message)) {							
				formatTime(selectedBookmarks[i].getTimestamp());				
				buttonList[i] = new BookMarkButton(new String(TIME), 0.5f, 0);
			}
		} 
		
		// The intro animation parameters depend on how many buttons are shown.
		AdjustMenuSpecificVars(mNumberOfButtons);
		
		// init must run before super.OnStart. The legend is drawn afterwards, over the started
		// menu.
		init();							
		mCurrentFocus = FOCUS_BUTTON;
		super.OnStart(msg);
		DrawBookMarkLegend(false);
	}
	
	public void buttonsIntroAnimation(boolean staticAnimation) 
	{
		if (mBookmarkData.success == true) 
		{
			// When transitions are off, the menu is drawn directly at its final position with the
			// selected button highlighted.
			if(MenuProperties.Menu_Transition)
			{
				super.buttonsIntroAnimation(staticAnimation);
			} 
			else 
			{				
				if(MenuProperties.getMenuTemplate() == 1) 
				{
					ResetButtonsAnchor();
				}
				mMenuPosition = new Point(mMenuOriginalPosition);
				buttonList[mSelectedButton].SetButtonState((byte) 1);			
				mDrawer.beginDraw();
				DrawWithoutAnimation();		
				mDrawer.endDraw();	
			}
			return;
		} 	

		super.buttonsIntroAnimation(staticAnimation);
	}

	/**
	 * Keys this menu listens to
	 */
    public int[] listeningOn()
	{
    	return new int[]{KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_ENTER, Notifications.ADD_BK_KEY, KeyEvent.VK_I};
	}

	public void ShowButtons(boolean menuZoom, int rightStart, int downStart) 
	{
		// With no bookmarks, only the placeholder is drawn: no arrows and no delete flag.
		if(MenuProperties.getBookMarksNumber() == 0) 
		{
			mDrawer.beginDraw();
			buttonList[0].Draw(mButtonPosition[0], mDrawer);			
			mDrawer.endDraw();
		} 
		else 
		{
			super.ShowButtons(menuZoom, rightStart, downStart);
			
			mDrawer.beginDraw();
			DrawUpperArrow();
		    DrawDownArrow();
			DrawDeleteFlag(false);
			mDrawer.endDraw();
		}
	}
	
	/**
	 * Draw the delete flag.
     * @param clear
	 */
	private void DrawDeleteFlag(boolean clear) {
		if(clear){
            clear(mDeleteFlag.getDrawnRect());
            return;
		}
		if(MenuProperties.getBookMarksNumber() != 0) {       	
			mDeleteFlag.Draw(mMenuOriginalPosition.x + 430, mMenuOriginalPosition.y+70, mDrawer);
		}
	}
	
	@SuppressWarnings("boxing")
	private void DeleteSavedOptions() 
	{
		int i=0;
		
		if(MenuProperties.bUsingPersistent == false)
		{
			return;
		}
		
		// The in-memory count is reset before the files are touched, so the list is empty even if
		// deleting a file fails.
		MenuProperties.SetBookMarksNumber(0);
		
		try 
		{
			PlaybackProject.getInstance().DeleteSavedOptions();
			
			if (BaseMenu.mIsOnPlayer) 
			{			
				FileStore ap = StorageManager2.getInstance();
				
				if (ap.fileExists(MenuProperties.BKFileName, false))
					ap.resolveFile(MenuProperties.BKFileName, false).delete();

				if (ap.fileExists(MenuProperties.DiscSettingsFileName, false))
					ap.resolveFile(MenuProperties.DiscSettingsFileName, false).delete();
				
			} 
			else 
			{			
				// Off the player, only the bookmark file is deleted, from the root of C:.
				File delFile = new File("c:\\" + MenuProperties.BKFileName);
				
				if (delFile.exists()) 
				{
					delFile.delete();
				}
			}
		}
		catch (Exception e) 
		{
			Logger.error("exception in CheckDiscResume: " + e.toString());
		}
	}
	
	private void onDownUp(int keyCode, Object message){
		if(keyCode == KeyEvent.VK_UP) {
			// Up on the first bookmark leaves the menu, unless the menu was opened from outside.
			if(mSelectedButton == 0 && !MenuProperties.ShowBookmarkFromOutside){
				onExit();
				return;
			}
			// Focus returns to the bookmark before the base class moves the selection.
			if(mCurrentFocus == FOCUS_DELETE) {
				selectButton();
			}
		} else if(keyCode == KeyEvent.VK_DOWN) {
			// On the last bookmark, Down keeps focus on the delete button.
			if(mCurrentFocus == FOCUS_DELETE && mSelectedButton != mNumberOfButtons - 1) {
				selectButton();
			}	
		}
		super.receive(keyCode, message);
	}

	public boolean receive(int keyCode, Object message)
	{
		switch(keyCode) 
		{
			case KeyEvent.VK_UP:
			case KeyEvent.VK_DOWN:
				onDownUp(keyCode,message);
				break;
			case KeyEvent.VK_RIGHT:
				if (mCurrentFocus == FOCUS_BUTTON) 
				{
					// Right with no bookmarks leaves the menu. Otherwise focus moves to the delete
					// button.
					if (MenuProperties.getBookMarksNumber() == 0) 
					{
						if (!MenuProperties.ShowBookmarkFromOutside)
						{
							onExit();
						}
					} 
					else 
					{
						selectDelete();
					}
				} 
				break;
			case KeyEvent.VK_LEFT:	
				if(mCurrentFocus == FOCUS_DELETE) {
					selectButton();
				} else if(mCurrentFocus == FOCUS_BUTTON){
					onExit();
				}
				break;
			case KeyEvent.VK_ENTER:
				if(mCurrentFocus == FOCUS_DELETE) 
				{
					// Focus is reset first so that the redraw after deletion puts the selector on
					// a bookmark.
					mCurrentFocus = FOCUS_BUTTON;
					deleteBookmark(false);
				} else {
					super.receive(keyCode, message);
				}					
				break;
			case KeyEvent.VK_I:
				if(mCurrentFocus == FOCUS_DELETE) {
					selectButton();
				}
				AddBookmark(false);
				break;
			// Clears the bookmark list, deletes the stored files, then shows the confirmation for
			// 1.5 s.
			case KeyEvent.VK_0:
				deleteBookmark(true);
				DeleteSavedOptions();
				DrawDeleteMessage();
				break;
			case KeyEvent.VK_L:
				deleteBookmark(false);
				break;
			default:
				if(keyCode == Notifications.DELETE_BK_KEY) 
				{
					deleteBookmark(false);
				} 
				else if(keyCode == Notifications.ADD_BK_KEY ) 
				{
					AddBookmark(false);
				}
				else 
				{
					super.receive(keyCode, message);
				}
				break;
		}
		// Every key is reported as consumed, including those passed to the base class.
		return true;
    }

	/**
	 * Turn the focus to the bookmark menu.
	 */
	private void selectButton() 
	{
		mCurrentFocus = FOCUS_BUTTON;
		mDrawer.beginDraw();
		DrawSelection(false);
		clear(buttonList[mSelectedButton].getDrawnRect());
		((BookMarkButton) buttonList[mSelectedButton]).unSelectDelete();
		buttonList[mSelectedButton].Redraw(mDrawer);
		mDrawer.endDraw();
	}

	/**
	 * Turn the focus to the delete button.
	 */
	private void selectDelete() {
		
		mCurrentFocus = FOCUS_DELETE;
        mDrawer.beginDraw();
        DrawSelection(true);
        clear(buttonList[mSelectedButton].getDrawnRect());        
        ((BookMarkButton)buttonList[mSelectedButton]).selectDelete();       
        buttonList[mSelectedButton].Redraw(mDrawer);
		mDrawer.endDraw();
	}	

	@SuppressWarnings("boxing")
	private void DrawDeleteMessage() 
	{
		// The message is placed 400 pixels right of center and 200 pixels above the bottom edge.
		int x = (BdXlet.getWidth() - mMsgBtn.getWidth()) / 2 + 400;
		int y = BdXlet.getHeight() - mMsgBtn.getHeight() - 200;
		
		mDrawer.beginDraw();		
		mMsgBtn.Draw(x, y, mDrawer);	    
		mDrawer.endDraw();	
		
		ScreenUtil.sleepMillis(1500);
		
		mDrawer.beginDraw();
		mDrawer.clearRect(mMsgBtn.getRectangle());
		mDrawer.endDraw();			
	}
	
	/**
	 * Whether user can add a bookmark in current playlist.
     */
	private boolean canAddBookmark(){
		 // The limit is counted for the playlist now playing, not the one shown in the menu.
		 if(getBookmarksNumber(PlaybackProject.getInstance().getCurrentPLName()) < MAX_BOOKMARKS) {
			 return true;
		 }
		 return false;
	}
	
	/**
	 * Whether user can delete a bookmark in the given playlist.
	 * @param playlist
	 */
	private boolean canDeleteBookmark(String playlist) {
		 if(getBookmarksNumber(playlist) > 0) {
	            return true;
	        }
		 return false;
	}
	
	/**
	 *  Delete the bookmark that associated with selectedButton. delete all if boolean all = true
	 */
	private void deleteBookmark(boolean all) {
		// if delete all
		if(all) {
			// Only the count is reset. Old entries stay in the array beyond the count and are
			// ignored.
			MenuProperties.SetBookMarksNumber(0);
			mCurrentFocus = FOCUS_BUTTON;
			mDrawer.beginDraw();
			clearMenuButtons();
			ClearArrows(true);
			DrawSelection(true);
			mNumberOfButtons = 1;
			mNumberOfShowableButtons = 1;
			mSelectedButton = 0;
			buttonList[0] = mMsgBtnNoBookMarks;	
			buttonList[mSelectedButton].SetButtonState((byte) 1);
			RedrawMenu();
			DrawSelection(false);
			mDrawer.endDraw();
			SaveBookmarkToPersistantStorage();
			return;
		}
		
		int playlistBKNum = getBookmarksNumber(mBookmarkData.message);
		PlaylistSaveData[] selectedBookmarks = new PlaylistSaveData[playlistBKNum];
		// This also rebuilds IndexInBigArray, which the shifts below rely on.
		selectedBookmarks = getSpecificBookmarks(mBookmarkData.message);
		
		//if no bookmarks to show clear buttonList and show getNoBookMark() button
		if ( playlistBKNum == 0 ) 
		{
			mNumberOfButtons = 1;			
			buttonList[0] = mMsgBtnNoBookMarks; 
		} 
		else 
		{
			mNumberOfButtons = playlistBKNum;
		}
		
		// only when the playlist has bookmarks to delete
		if(canDeleteBookmark(mBookmarkData.message)) 
		{
			mDrawer.beginDraw();
			clearMenuButtons();
			ClearArrows(true);
        	DrawSelection(true);
        	if(mSelectedButton == playlistBKNum - 1){
        		// if it is the last bookmark of the PL
        		// shift the following bookmarks down by one.
    			int pos = IndexInBigArray[mSelectedButton];
    			int end = MenuProperties.getBookMarksNumber();
    			int number = end - (pos + 1);
    			while(number > 0) {
    				mBookMarkInfo[pos].setTimestamp(mBookMarkInfo[pos + 1].getTimestamp());
    				mBookMarkInfo[pos].setPlId(mBookMarkInfo[pos + 1].getPlId());
    				mBookMarkInfo[pos].setSlot(mBookMarkInfo[pos + 1].getSlot());
    				number--;
    				pos++;
    			}
    			MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()-1);
    			playlistBKNum--;
    			//no bookmark exists
    			if(playlistBKNum == 0) { 
    				mNumberOfButtons = 1;
    				buttonList[0] = mMsgBtnNoBookMarks;
    				mSelectedButton = 0;
    				mCurrentFocus = FOCUS_BUTTON;
    			} else {
	    			mNumberOfButtons = playlistBKNum;
	    			// The selection moves to the new last bookmark of the playlist.
	    			mSelectedButton--;
    			}
			} else {
	    		// not the last bookmark of the PL
	    		// shift the following bookmarks down by one.
    			int pos = IndexInBigArray[mSelectedButton];
    			int end = MenuProperties.getBookMarksNumber();
    			int number = end - (pos + 1);
    			while(number > 0) {
    				mBookMarkInfo[pos].setTimestamp(mBookMarkInfo[pos + 1].getTimestamp());
    				mBookMarkInfo[pos].setPlId(mBookMarkInfo[pos + 1].getPlId());
    				mBookMarkInfo[pos].setSlot(mBookMarkInfo[pos + 1].getSlot());
    				number--;
    				pos++;
    			}
    			// The buttons and index mapping after the selection move up one place to close the
    			// gap.
    			int buttonpos = mSelectedButton + 1;
    			int buttonend = playlistBKNum;
    			int buttonnumber = buttonend - (mSelectedButton + 1);
    			while(buttonnumber > 0) {
    				buttonList[buttonpos - 1] = buttonList[buttonpos];
    				IndexInBigArray[buttonpos - 1] = IndexInBigArray[buttonpos];
    				buttonnumber--;
    				buttonpos++;
    			}    				
    			
    			MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()-1); //one bookmark is deleted
    			playlistBKNum--;
    			mNumberOfButtons = playlistBKNum;
    			SaveBookmarkToPersistantStorage();
			}
			
			if(mNumberOfButtons <= MAX_SHOWABLE_BUTTON) 
    		{
    			mNumberOfShowableButtons = mNumberOfButtons;
    		} 
    		else 
    		{
    			mNumberOfShowableButtons = MAX_SHOWABLE_BUTTON;
    		}
			
			if (MenuProperties.getMenuTemplate() == 2)
			{
				mNumberOfShowableButtons = mNumberOfButtons;
			}
			
			buttonList[mSelectedButton].SetButtonState((byte) 1);
			RedrawMenu();			
			DrawSelection(false);
			// The delete flag disappears only when no playlist has bookmarks left.
			if(MenuProperties.getBookMarksNumber() == 0) {
				DrawDeleteFlag(true);
			}
			mDrawer.endDraw();
			
			SaveBookmarkToPersistantStorage();
			return;
		} 
	}
		
	/**
	 * Ask for a jump to the given bookmark.
	 */
	private void jumpBookmark(PlaylistSaveData bookmarkInfo) {
		// Playback is set back to rate 1.0 before jumping.
		AppStateStore.playbackRate = 1.0F;
    	// The notification carries the bookmark entry itself.
    	NotificationController.getInstance().dispatch(2018, bookmarkInfo);
	}
	
	/**
	 * Add a bookmark and show the notification.
	 */
	public boolean AddBookmark(boolean fromPlayer)
	{
		// This overload always shows the notification.
		return this.AddBookmark(fromPlayer, true);
	}
	
	public void clearMenuButtons(){
		for( int i = mFromIndex; i <= mToIndex; i++) 
		{
			clear(buttonList[i].getDrawnRect());
		}			        	
	}
	
	public void ClearArrows(boolean force)
	{
		// In both branches the flags are reset so the arrows are drawn again next time.
		if(force)
		{			
			if (mbUpArrowShown) 
			{
				clear(mUpArrow.getRectangle());
				mbUpArrowShown = false;
			}
			if (mbDownArrowShown) 
			{
				clear(mDownArrow.getRectangle());
				mbDownArrowShown = false;
			}
		}
		else
		{
			if (mbUpArrowShown) 
			{
				mDrawer.clearRect(mUpArrow.getRectangle());
				mbUpArrowShown = false;
			}
			if (mbDownArrowShown) 
			{
				mDrawer.clearRect(mDownArrow.getRectangle());
				mbDownArrowShown = false;
			}
		}
	}
	
	public boolean AddBookmark(boolean fromPlayer, boolean showNotify)
	{		
		boolean result = true;		
		String activePL= PlaybackProject.getInstance().getCurrentPLName();
    
		// only main feature playlists can be bookmarked
		if(!PlaybackProject.getInstance().getActiveDisc().IsMainFeaturePL(activePL))
		{
			return false;
		}
		
		if (canAddBookmark()) 
		{
			long time = MoviePlayer.getInstance().getMediaTimeNanos();
			
			// The slot stores PlayerRegisters.getChapterNumber(true).
			int audio = PlayerRegisters.getChapterNumber(true);
			// New bookmarks are appended after all existing ones, at the flat index equal to the
			// current count.
			int nindex = MenuProperties.getBookMarksNumber();
			
			if ( mBookMarkInfo[nindex] == null ) 
			{
				mBookMarkInfo[nindex] = new PlaylistSaveData();
			}

			mBookMarkInfo[nindex].setTimestamp(time);			
			mBookMarkInfo[nindex].setPlId(activePL);
			mBookMarkInfo[nindex].setSlot(audio);								
			
			// The count is raised before the redraw so getBookmarksNumber includes the new entry.
			MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber() + 1);	
			mDrawer.beginDraw();
			if (MenuProperties.getMenuTemplate() == 1)
			{
				if(!fromPlayer)
				{
					ClearButtonsRect(mNumberOfButtons);
				}
			}
			else if (!fromPlayer)
			{
				// The menu is only redrawn when it is showing the playlist being bookmarked.
				if ((mBookmarkData != null) && (activePL != null) && (activePL.equals(mBookmarkData.message)))
	            { // only bookmark in current playlist will need to clear button and redraw.   
					clearMenuButtons();
					ClearArrows(true);
					// For the very first bookmark no selector had been drawn, so there is nothing
					// to clear.
					if(MenuProperties.getBookMarksNumber() != 1) {
						DrawSelection(true);
					}
				} 
			}
			
			if (!fromPlayer)
			{
				if ((mBookmarkData != null) && (activePL != null) && (activePL.equals(mBookmarkData.message)))
				{ 
					mNumberOfButtons = getBookmarksNumber(activePL);
					// The number of visible buttons only grows while below MAX_SHOWABLE_BUTTON.
					if(mNumberOfShowableButtons < MAX_SHOWABLE_BUTTON) 
	            	{
	            		mNumberOfShowableButtons = mNumberOfButtons;
	            	}
					
					if (MenuProperties.getMenuTemplate() == 2)
					{
						mNumberOfShowableButtons = mNumberOfButtons;
					}
					
					buttonList[mSelectedButton].SetButtonState((byte) 0);
					
					// Being appended last, the new bookmark is also last in the playlist's list,
					// so the selection moves there.
					setSelectedButton(mNumberOfButtons - 1);
					
					//new text button
					formatTime(mBookMarkInfo[nindex].getTimestamp());				
					buttonList[mSelectedButton] = new BookMarkButton(new String(TIME), 0.5f, 0);
										
					buttonList[mSelectedButton].SetButtonState((byte) 1);
					
					// The selection may have jumped several places, which CalculatePosition alone
					// would not follow.
					AdjustFromIndex();
					
					RedrawMenu();
					DrawSelection(false);
					// The delete flag is drawn when the first bookmark appears.
					if(MenuProperties.getBookMarksNumber() == 1) 
					{
						DrawDeleteFlag(false);
					}
				}
			}
			mDrawer.endDraw();
			
			SaveBookmarkToPersistantStorage();
			
			if (showNotify)
			{
				// The last live entry is the one just added.
				formatTime(mBookMarkInfo[MenuProperties.getBookMarksNumber()-1].getTimestamp());			
				DrawBookMarkNotification(ImgBtn_BookMarkAdded,new String(TIME));
			}
		} 
		else 
		{
			if (showNotify)
			{
				// Reached when the current playlist already has MAX_BOOKMARKS bookmarks.
				DrawBookMarkNotification(mMsgBtnErrorAddingBookMark,null);
			}
			result = false;			
		}

		return result;
	}
	
	@SuppressWarnings("boxing")	public void SaveBookmarkToPersistantStorage()
	{		
		BufferedWriter bw = null;
		String str = null;
		int i = 0;
		
		if(MenuProperties.bUsingPersistent == false)
		{
			return;
		}
		
		System.out.println("Bookmark saved to Persistant");
		try
		{
			if(BaseMenu.mIsOnPlayer)
			{						
				// FileWriter replaces the file's contents. If mAppDM is null or the write fails,
				// the exception is logged and the in-memory list is unchanged.
				bw = new BufferedWriter(new FileWriter(mAppDM.resolveFile(MenuProperties.BKFileName, false)));
			}
			else
			{
				bw = new BufferedWriter(new FileWriter("c:\\"+ MenuProperties.BKFileName, false));
			}				
			
			Logger.error("BufferedWriter()constructor passed");
			if( bw != null)
			{
				// File format: the count on the first line, then one "plId;slot;timestamp" line
				// per bookmark, each ending in CRLF, e.g. "2" then "00001;3;227000000000".
				str = MenuProperties.getBookMarksNumber()+"\r\n";
				bw.write(str);				
				
				for(i=0; i<MenuProperties.getBookMarksNumber() ; i++)
				{
					str = mBookMarkInfo[i].getPlId() +";"+mBookMarkInfo[i].getSlot()+";" + mBookMarkInfo[i].getTimestamp()+"\r\n";				
					bw.write(str);
				}
				Logger.info("Write to savedbk.txt finish");
			
				bw.close();
			}
			else
			{
				Logger.error("ERROR: bw == null in SaveBookmarkToPersistantStorage");
			}
		}
		catch(Exception e)
		{
			Logger.error("exception in SaveBookmarkToPersistantStorage: " + e.toString());
		}						
	}	 
	
	@SuppressWarnings("boxing")
	public void LoadBookmarkFromPersistantStorage()
	{
		BufferedReader br = null;
				
		String str = "";
		int bkmnum = 0;		
		int i = 0;	
		PlaylistSaveData tempNode;
		int slot = 0;
		long timestamp = 0;	
		
		if(MenuProperties.bUsingPersistent == false)
		{
			return; 
		}
		
		System.out.println("Bookmark loaded from Persistant");
		try 
		{
			Logger.info("trying to read savedbk.txt");		
			
			File resumeFile;
			if(BaseMenu.mIsOnPlayer)
			{
				resumeFile = mAppDM.resolveFile(MenuProperties.BKFileName, false);
			}
			else
			{
				resumeFile = new File("c:\\"+MenuProperties.BKFileName);
			}
			
			Logger.info("getFile savedbk.txt finish");
			
			FileReader fr = new FileReader(resumeFile);
            br = new BufferedReader(fr);
			
			str = "";
			timestamp = 0;			
			
			//first read out the number of bookmarks
			str = br.readLine();
			bkmnum = Integer.parseInt(str);
			
			// A count larger than the array can hold discards the whole file.
			if(bkmnum > MAX_BOOKMARKS * MenuProperties.BOOKMARK_PLS_NUM)
			{
				Logger.info("Number from BKs file returned");
				Logger.info("greater than the MAX so not reading the rest of the file");
				MenuProperties.SetBookMarksNumber(0);
			}
			else
			{							
				// The count is stored before the lines are parsed. An exception while parsing is
				// logged and ends the load.
				MenuProperties.SetBookMarksNumber(bkmnum);
				
				for ( i  = 0; i < bkmnum; i++ )
				{	
					String disLine = br.readLine();						
					int index =0;
					String posID = null;
					
					// The playlist ID ends at the first ';' and the slot at the second. The rest
					// of the line is the timestamp in nanoseconds.
					int pos1 = disLine.indexOf(";",0);
					
					posID = disLine.substring(index,pos1);		
					
					int pos2 = disLine.indexOf(";",pos1+1);
					
					slot = Integer.parseInt(disLine.substring(pos1+1, pos2));		
					
					timestamp = Long.parseLong(disLine.substring(pos2+1));		
					
					// Loaded values are written into the pre-allocated entries in place.
					tempNode = mBookMarkInfo[i];
					tempNode.setTimestamp(timestamp);
					tempNode.setPlId(posID);
					tempNode.setSlot(slot);								
				}
			}
			
			Logger.info("load savedbk.txt finish");
			br.close();			
		}
		catch(Exception e)
		{
			Logger.info("exception in LoadBookmarkToPersistantStorage: " + e.toString());
		}		
	}	

	/**
	 * Clear the rectangles of the visible buttons.
	 */
	private void ClearButtonsRect(int visibleButtonsNumber)
	{
		
		Rectangle rect;		
		int index;		
		
		for (int counter = 0; counter < visibleButtonsNumber; ++counter) 
        {
			index = IndexHelper(counter + getSelectedButton() - mSelectedButtonPosition);			
			rect = getButtonList()[index].getRectangle(); 
			//deal with these rectangles that do not have background.
			if (mBGImage == null) 
			{
				mDrawer.clearRect(rect);
			} 
			else 
			{
				mDrawer.restoreBackground(rect, getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage);
			}
		}
	}
	
	public void RedrawMenu() 
	{
		// Only templates 0 and 4 are redrawn here; for the others this does nothing.
		if (MenuProperties.getMenuTemplate() == 0 
				|| MenuProperties.getMenuTemplate() == 4)
		{
			init();
			AdjustFromIndex();
			mbDownArrowShown = false;
			mbUpArrowShown = false;
			
			setMenuZoomLevel(20); // menu staying the same size:
			
			setMenuPosition(mMenuOriginalPosition);
			CalculatePosition();
			
			DrawUpperArrow();
			DrawMenuButtons(true);
			DrawDownArrow();
		}
	}
	
	
	/**
	 * Deletes the k-th bookmark of the given playlist and saves, without redrawing. It also sets
	 * mSelectedButton to k.
	 */
	public void DeleteBK(int k, String playlist)
	{
			mSelectedButton = k;
			int playlistBKNum = getBookmarksNumber(playlist);
			PlaylistSaveData[] selectedBookmarks = new PlaylistSaveData[playlistBKNum];
			selectedBookmarks = getSpecificBookmarks(playlist);
			// only when the playlist has bookmarks to delete
			if(canDeleteBookmark(playlist)) {
				if(mSelectedButton == playlistBKNum - 1){
					// if it is the last bookmark of the PL
					// shift the following bookmarks down by one.
					int pos = IndexInBigArray[mSelectedButton];
					int end = MenuProperties.getBookMarksNumber();
					int number = end - (pos + 1);
					while(number > 0) {
						mBookMarkInfo[pos].setTimestamp(mBookMarkInfo[pos + 1].getTimestamp());
						mBookMarkInfo[pos].setPlId(mBookMarkInfo[pos + 1].getPlId());
						mBookMarkInfo[pos].setSlot(mBookMarkInfo[pos + 1].getSlot());
						number--;
						pos++;
					}
					MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()-1);
					playlistBKNum--;
				} else {
					// not the last bookmark of the PL
					// shift the following bookmarks down by one.
					int pos = IndexInBigArray[mSelectedButton];
					int end = MenuProperties.getBookMarksNumber();
					int number = end - (pos + 1);
					while(number > 0) {
						mBookMarkInfo[pos].setTimestamp(mBookMarkInfo[pos + 1].getTimestamp());
						mBookMarkInfo[pos].setPlId(mBookMarkInfo[pos + 1].getPlId());
						mBookMarkInfo[pos].setSlot(mBookMarkInfo[pos + 1].getSlot());
						number--;
						pos++;
					}
					int buttonpos = mSelectedButton + 1;
					int buttonend = playlistBKNum;
					int buttonnumber = buttonend - (mSelectedButton + 1);
					while(buttonnumber > 0) {
						IndexInBigArray[buttonpos - 1] = IndexInBigArray[buttonpos];
						buttonnumber--;
						buttonpos++;
					}    				
					
					MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()-1);
					playlistBKNum--;
				}
				SaveBookmarkToPersistantStorage();
			}
	}
	public int getBookmarksNumber(String playlist) {
		int number = 0;
		for (int n=0;n<MenuProperties.getBookMarksNumber();n++) 
		{
			String plId = mBookMarkInfo[n].getPlId();
			// A null playlist counts the entries whose ID is null.
			if (playlist != null ? playlist.equals(plId) : plId == null) 
			{
				number++;
			}
		}
		return number;
	}
	
	public PlaylistSaveData[] getSpecificBookmarks(String playlist) 
	{
		int specificNum = getBookmarksNumber(playlist);
		int i = 0;
		
		if(specificNum == 0)
		{
			return null;
		}
		
		// IndexInBigArray is rebuilt on every call. It maps a position in the playlist's list to
		// the flat index: for flat entries A, B, A, A, playlist A gives [0, 2, 3].
		PlaylistSaveData[] specificBookmarks = new PlaylistSaveData[specificNum];		
		IndexInBigArray =  new int[specificNum];
		
		for (int n = 0; n < MenuProperties.getBookMarksNumber(); n++)
		{
			// Unlike getBookmarksNumber, a null playlist matches nothing here.
			if (playlist != null && playlist.equals(mBookMarkInfo[n].getPlId()))
			{ 
					specificBookmarks[i] = mBookMarkInfo[n];
					IndexInBigArray[i] = n;
					i++; 
			}
		}
		return specificBookmarks;
	}
	
	/**
	 * This returns the menu's own array, so changes made through it change the menu's bookmarks.
	 */
	public PlaylistSaveData[] getBookmarks() 
	{
		// get the pointer to the whole array . 
		return mBookMarkInfo;
	}
	
	public void initCrankTemplateMenuSpecificVars()
	{
		mFirstButtonAnimationIndex = 25;
		mOriginalButtonAnchorX = 0.4F;
		mOriginalButtonAnchorY = 0.5F;
		mNumberOfAnimationPoints= 10;
	}
	
	
	public void initWARTemplateMenuSpecificVars()
	{
		mNumberOfShowableButtons = mNumberOfButtons;
		FlorishSet = MenuAssets.menuImagesE;
	}

	/**
	 * Five or more bookmarks use the default parameters.
	 */
	private void AdjustMenuSpecificVars(int playlistBKNumber) 
	{
		switch(playlistBKNumber) 
		{
			case 1:
				mFirstButtonAnimationIndex = 50;
				mOriginalButtonAnchorX = 0.3F;
				mOriginalButtonAnchorY = 0.5F;
				mNumberOfAnimationPoints= 10;
				break;
			case 2:
				mFirstButtonAnimationIndex = 37;
				mOriginalButtonAnchorX = 0.2F;
				mOriginalButtonAnchorY = 0.5F;
				mNumberOfAnimationPoints= 17;
				break;
			case 3:
				mFirstButtonAnimationIndex = 25;
				mOriginalButtonAnchorX = 0.35F;
				mOriginalButtonAnchorY = 0.5F;
				mNumberOfAnimationPoints= 16;
				break;
			case 4:
				mFirstButtonAnimationIndex = 20;
				mOriginalButtonAnchorX = 0.3F;
				mOriginalButtonAnchorY = 0.5F;
				mNumberOfAnimationPoints= 16;
				break;
			default:
				mFirstButtonAnimationIndex = 20;
				mOriginalButtonAnchorX = 0.3F;
				mOriginalButtonAnchorY = 0.5F;
				mNumberOfAnimationPoints= 13;
		}
	}
}
