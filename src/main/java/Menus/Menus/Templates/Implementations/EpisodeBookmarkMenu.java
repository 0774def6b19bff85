/*
 * Keeps a list of playback bookmarks, shows them as menu buttons, and lets the user add, delete,
 * clear or jump to one. Each bookmark is a PlaylistSaveData holding playlist id, slot, media time
 * in nanoseconds and disc number, and lives in mBookMarkInfo. The live count is kept in
 * MenuProperties rather than in this class. Every add or delete rewrites a semicolon-separated
 * text file, which the constructor reads back when persistence is on. Adding and deleting change
 * mBookMarkInfo and buttonList in parallel, then redraw in a way that depends on the menu template
 * number, while OnOK either dispatches a jump or asks for the other disc.
 */
package Menus.Menus.Templates.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.ProjectButtons.SrcOverImageButton;
import Menus.Buttons.TextButton;
import Menus.Buttons.TextMessageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import com.belrirex.lib.notifications.Notifications;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import unnamed.BdXlet;
import unnamed.FontManager;
import unnamed.BookmarkMenuListener;
import unnamed.NotificationController;
import unnamed.StorageManager2;
import unnamed.PlaylistSaveData;
import unnamed.TextBlock;
import unnamed.MenuAssets;
import unnamed.StatusMessage;
import unnamed.ScreenUtil;
import unnamed.Logger;
import unnamed.AppStateStore;
import unnamed.StringTable2;
import unnamed.EpisodePlaylist;
import unnamed.MoviePlayer;
import unnamed.PlaybackProject;

/**
 * Bookmark Menu - jumps to a bookmark
 */

public class EpisodeBookmarkMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
	/**
	 * Upper limit on the bookmark count checked by canAddBookmark; buttonList is also sized to
	 * this many buttons.
	 */
	private final static int MAX_BOOKMARKS = 25;


	/**
	 * Static, so each constructor call resets it for every instance: 5 for template 1, otherwise
	 * 3.
	 */
	private static byte MAX_SHOWABLE_BUTTON = 5;

	public TextButton mMsgBtn = null;
	/**
	 * Sized MAX_BOOKMARKS times BOOKMARK_PLS_NUM and pre-filled in the constructor, so loading can
	 * call setters on any slot without a null check; only the first getBookMarksNumber() entries
	 * are meaningful.
	 */
	public PlaylistSaveData[] mBookMarkInfo = null;
	public StorageManager2 mAppDM;

	public ImageButton mLegend_AO_State = null;
	public ImageButton mLegend_PU_State = null;

	public TextButton mMsgBtnNoBookMarks = null;
	public TextButton mMsgBtnErrorAddingBookMark = null;
	public TextButton mMsgBtnBookMarkAdded = null;

	public StatusMessage mBookmarkData = null;
	/**
	 * Filled by getSpecificBookmarks; entry k holds the index in mBookMarkInfo of the k-th
	 * bookmark of the filtered playlist.
	 */
	public int[] IndexInBigArray = null;

	
	private TextBlock Legend_AddBK = null;
	private TextBlock Legend_DeleteBK = null;
	private TextBlock Legend_ToggleBK = null;

	
	/**
	 * Selects per-playlist filtering in OnStart and AddBookmark; when false, every stored bookmark
	 * is listed.
	 */
	private boolean bLoadBK_for_specific_PL = false;

	public TextMessageButton InsertDisc1Button = null;
	public TextMessageButton InsertDisc2Button = null;	

	/**
	 * Two-digit placeholder appended after the localized chapter word; formatChapter overwrites
	 * the two zeros in a char copy.
	 */
	private static final String ChapterIndex = " 00";
	/**
	 * Shared HH:MM:SS buffer that formatTime rewrites in place, so its contents must be read with
	 * new String(TIME) before the next formatTime call.
	 */
	private static final char[] TIME = {'0', '0', ':', '0', '0', ':', '0', '0'};

	
	/**
	 * Builds the first button line; for a playlist other than the all-episodes one, the number is
	 * the 1-based position of the matching name in the active disc's EpisodePLs, or 00 when none
	 * matches.
	 */
	private String formatChapter(PlaylistSaveData bookmark)
	{
		String chapterLocalized = StringTable2.getInstance().getText("bk7"); 
		long index = 0;

		// The all-episodes playlist gets a fixed label whose suffix depends on disc id 1 or 2; any
		// other disc id gives the plain label.
		if("PL_ALL_EPISODES".equals(bookmark.getPlId()))
		{
			return bookmark.getDiscId() == 1 ? "play all episodes\n(Disc 1)" : 
			(bookmark.getDiscId() == 2 ? "play all episodes\n(Disc 2)" : "play all episodes");
		}
		else
		{
			EpisodePlaylist[] pls = PlaybackProject.getInstance().getActiveDisc().EpisodePLs;
			for(int i=0; i<pls.length; i++)
			{
				if(pls[i].Name.equals(bookmark.getPlId()))
				{
					index = i+1;
					break;
				}
			}

			// With a chapter word of length 7, ChapterActual has the space at 7 and digits at 8
			// and 9, which is why the digits start at length()+1; a third match gives "...03".
			String ChapterActual = chapterLocalized+ChapterIndex;
						
			char[] C_ChapterIndex = ChapterActual.toCharArray();
			// A limit of 15 means playlist positions above 15 display as 15.
			formatNumber(index, C_ChapterIndex, chapterLocalized.length()+1, 15);			
			return new String(C_ChapterIndex);				
		}
	}
	
	/**
	 * Fills TIME for a media time in nanoseconds; for example 3725 seconds gives hours 1, minutes
	 * 2, seconds 5, so TIME reads 01:02:05.
	 */
	private void formatTime(long nanos)
	{
		long current_sec = getCurrentSeconds(nanos);

		// Because getCurrentSeconds caps at 86399, hours never exceed 23, which keeps each field
		// to two digits.
		long hours = current_sec/(60*60);
		long minutes = (current_sec % (60*60))/60;
		long seconds = current_sec % 60;
		
		formatNumber(hours, TIME, 0, 23);
		formatNumber(minutes, TIME, 3, 59);
		formatNumber(seconds, TIME, 6, 59);
	}

	/**
	 * Converts nanoseconds to whole seconds, truncating, and clamps to 0..86399 so negative or
	 * day-plus times stay displayable.
	 */
	private int getCurrentSeconds(long nanos) 
	{
		int currentSeconds = (int) (nanos / 1000000000);
		if(currentSeconds < 0) currentSeconds = 0;
		else if(currentSeconds > 86399) currentSeconds = 86399;

		return currentSeconds;
	}

	/**
	 * Writes number as two ASCII digits at array[from] and array[from+1] after clamping it to
	 * 0..maxPossibleNumber; a limit above 99 would make the tens digit leave '0'..'9'.
	 */
	private static void formatNumber(long number, char[] array, int from, int maxPossibleNumber) 
	{
		if(number < 0) number = 0;
		if(number > maxPossibleNumber) number = maxPossibleNumber;
						
		// 48 is the code of '0', so 7 becomes '0','7' and 59 becomes '5','9'.
		array[from] = (char)(48 + number/10);
		array[from+1] = (char)(48 + number %10);
	}

	/**
	 * Template 3 gets no legend text blocks, so the three fields stay null for it.
	 */
	private void InitializeLegend()
	{
		if (MenuProperties.getMenuTemplate() != 3)
		{
			Legend_AddBK = new TextBlock(StringTable2.getInstance().getText("bk1"), ButtonProperties.NORMAL_FONT);
			Legend_DeleteBK = new TextBlock(StringTable2.getInstance().getText("bk2"), ButtonProperties.NORMAL_FONT);
			Legend_ToggleBK = new TextBlock(StringTable2.getInstance().getText("bk3"), ButtonProperties.NORMAL_FONT);
		}
		
	}

	/**
	 * Requires the legend blocks from InitializeLegend; each block is drawn at the shared legend
	 * origin plus its own offset at 0.75 scale, inside the caller's beginDraw/endDraw pair.
	 */
	private void DrawLegendText()
	{
		if (MenuProperties.GetIsInPUMode())//PU mode
		{
			Legend_AddBK.applyStyle(ButtonProperties.NORMAL_FONT);
			Legend_ToggleBK.applyStyle(ButtonProperties.NORMAL_FONT);
		}
		else // A/O mode
		{
			Legend_AddBK.applyStyle(ButtonProperties.NORMAL_FONT);
			Legend_ToggleBK.applyStyle(ButtonProperties.NORMAL_FONT);
		}

		Legend_AddBK.Draw(MenuProperties.BKLegendPosition.x + MenuProperties.LEGEND_AddBK_POS.x, MenuProperties.BKLegendPosition.y + MenuProperties.LEGEND_AddBK_POS.y, 0.75f, mDrawer);
		Legend_DeleteBK.Draw(MenuProperties.BKLegendPosition.x + MenuProperties.LEGEND_DeleteBK_POS.x, MenuProperties.BKLegendPosition.y + MenuProperties.LEGEND_DeleteBK_POS.y, 0.75f, mDrawer);
		Legend_ToggleBK.Draw(MenuProperties.BKLegendPosition.x + MenuProperties.LEGEND_ToggleBK_POS.x, MenuProperties.BKLegendPosition.y + MenuProperties.LEGEND_ToggleBK_POS.y, 0.75f, mDrawer);
	}


	/*******************************************************************/
	/***** Constructor : set the parent, etc. ***********************/
	public EpisodeBookmarkMenu(BaseMenu pParent)
	{
		
		//Number of buttons to show
		if (MenuProperties.getMenuTemplate() == 1)//Crank
			MAX_SHOWABLE_BUTTON = 5;
		else
			MAX_SHOWABLE_BUTTON = 3;//For non-Crank

		// Menu id and the parent button id below are what BaseMenu.getItemText uses to look up the
		// title, so the parent must be set before the title is built.
		mMenuID = 6;
		mParentMenu = pParent;

		mParentButtonID = -19;
		setSelectedButton(0);

		mMenuTitle = new TextBlock(BaseMenu.getItemText(mParentMenu, mParentButtonID), ButtonProperties.TITLE_FONT);

		if (MenuProperties.getMenuTemplate() == 2)//WAR
			mSpaceBetweenButtons = 75;
		// Adds 20 on top of whatever the base class set, pushing the down arrow lower for this
		// menu.
		mDownArrowPositionConstant += 20;

		mBookMarkInfo = new PlaylistSaveData[MAX_BOOKMARKS*MenuProperties.BOOKMARK_PLS_NUM];
		// buttonList holds one button per listed bookmark, up to MAX_BOOKMARKS, while
		// mBookMarkInfo can hold BOOKMARK_PLS_NUM times as many records.
		buttonList = new Button[MAX_BOOKMARKS]; 
		mNumberOfButtons = MenuProperties.getBookMarksNumber();
		mNumberOfShowableButtons = MAX_SHOWABLE_BUTTON;
		

		// The PU and A/O legend images are created together under this one check, which is why
		// DrawBookMarkLegend only tests backgroundPu.
		if(MenuAssets.backgroundPu != null)
		{
			mLegend_PU_State = new SrcOverImageButton(MenuAssets.backgroundPu,0f,0f);
			mLegend_AO_State = new SrcOverImageButton(MenuAssets.backgroundAo,0f,0f);
		}

		// The byte arguments are button ids; OnOK treats id 5, the no-bookmarks button, as nothing
		// to jump to.
		mMsgBtnBookMarkAdded = new TextButton(StringTable2.getInstance().getText("bk4"), (byte)4, ButtonProperties.ACTIVATED_FONT);
		mMsgBtnErrorAddingBookMark = new TextButton(StringTable2.getInstance().getText("bk6"), (byte)6, 0f, 0f, ButtonProperties.ACTIVATED_FONT);
		mMsgBtn = new TextButton("Saved Options Deleted", (byte)-1, 0f, 0f, ButtonProperties.ACTIVATED_FONT);
		mMsgBtnNoBookMarks = new TextButton(StringTable2.getInstance().getText("bk5"), (byte)(5));

		// Slot 0 starts as the no-bookmarks placeholder until OnStart or AddBookmark replaces it
		// with real bookmark buttons.
		buttonList[0] = mMsgBtnNoBookMarks;

		for(int i=0; i<MAX_BOOKMARKS*MenuProperties.BOOKMARK_PLS_NUM; i++)
		{
			mBookMarkInfo[i] = new PlaylistSaveData();
		}

		// On the player the storage manager resolves the bookmark file; if getInstance throws,
		// mAppDM stays null and the load below fails inside its own try block and is logged.
		if (MenuProperties.bUsingPersistent && BaseMenu.mIsOnPlayer)
		{
			try
			{ 
				mAppDM = StorageManager2.getInstance();
			}
			catch (RuntimeException e)
			{
				Logger.info(" ApplicationDataManager.getInstance() exception: "+e.toString());
			}
		}

		// Must run after mAppDM is obtained and the slots are allocated, since loading writes into
		// mBookMarkInfo through setters.
		LoadBookmarkFromPersistantStorage();
		InitializeLegend();

		InsertDisc1Button = new TextMessageButton("please insert disc one\nnow to auto-start this\nbookmark. press enter\nto cancel", (byte)0,
				0f, 0f, FontManager.getInstance().getFont("fs_CHALET_30_NFont"));

		InsertDisc2Button = new TextMessageButton("please insert disc two\nnow to auto-start this\nbookmark. press enter\nto cancel", (byte)0,
				0f, 0f, FontManager.getInstance().getFont("fs_CHALET_30_NFont"));			
	}

	/**
	 * When mBookmarkData.success is set the menu was opened to add a bookmark, and this exit path
	 * does nothing.
	 */
	public void onExit_OnDown(boolean bShowDiscReminder)
	{
		if (!mBookmarkData.success)
		{
			DrawBookMarkLegend(true);
			super.onExit_OnDown(bShowDiscReminder);
		}
	}

	public void onExit()
	{
		DrawBookMarkLegend(true);//true = clear the legend
		// Restores the parent button id from MenuProperties so the parent menu highlights the
		// bookmark entry on return.
		mParentButtonID = MenuProperties.BK_Selection_Button;

		if (MenuProperties.ShowBookmarkFromOutside)
		{
			MenuProperties.ShowBookmarkFromOutside = false;
		}

		super.onExit();
	}


	/**
	 * Prompts for the other disc: on disc 1 it shows the disc-two text, on any other disc the
	 * disc-one text, and stores the selected bookmark as the pending jump.
	 */
	public void ShowInsertDiscMessage()
	{
		mDrawer.beginDraw();
		if(MenuProperties.GetCurrentDisc() == 1)
			InsertDisc2Button.Draw(1100, 500, mDrawer);
		else			
			InsertDisc1Button.Draw(1100, 500, mDrawer);
		mDrawer.endDraw();
		// Drops this menu's registrations and registers it for message 10, so keys other than that
		// message stop reaching receive while the prompt is up.
		NotificationController.getInstance().unregister(this);
		NotificationController.getInstance().registerEvent(10, this); 
		MenuProperties.InsertDiscButtonActive = true;		
		PlaybackProject.getInstance().SaveJumpDisc(mBookMarkInfo[mSelectedButton]);
	}

	/**
	 * Must mirror ShowInsertDiscMessage: the same disc test picks which prompt's rectangle to
	 * clear, then full registration is restored and the pending jump cancelled.
	 */
	public void HideInsertDiscMessage()
	{
		mDrawer.beginDraw();
		
		if(MenuProperties.GetCurrentDisc() == 1)
			mDrawer.clearRect(InsertDisc2Button.getRectangle());
		else			
			mDrawer.clearRect(InsertDisc1Button.getRectangle());
		mDrawer.endDraw();
		
		NotificationController.getInstance().register(this); 
		MenuProperties.InsertDiscButtonActive = false;
		PlaybackProject.getInstance().CancelJumpDisc();
	}

	/**
	 * Three outcomes: ignore the no-bookmarks placeholder, dismiss an open disc prompt, or jump if
	 * the bookmark's disc matches the current one, else prompt for the other disc.
	 */
	public void OnOK()
	{
		if(MenuProperties.Button_Transition)
			DrawLastFlorishStep();
		
		if (getButtonList()[mSelectedButton].getID() == 5)//No bookmarks to jump to 
			return;		

		// Tested before the disc comparison so that a second OK while the prompt shows only
		// dismisses it and does not re-prompt.
		if (MenuProperties.InsertDiscButtonActive)//If dismissing the "Insert Disc X..."
		{
			HideInsertDiscMessage();
			DrawButtonState((byte) 1, true);
		}
		else
		if (mBookMarkInfo[mSelectedButton].getDiscId() == MenuProperties.GetCurrentDisc())//Selected Bookmark is on current Disc
		{
			// Unregisters and clears the current menu before dispatching the jump, so this menu no
			// longer receives input while playback moves.
			MenuProperties.ShowBookmarkFromOutside = false;
			NotificationController.getInstance().unregister(this);
			AppStateStore.getInstance().setCurrentMenu(-1);
			ExitPU();
			jumpBookmark(mBookMarkInfo[mSelectedButton]);					
		}
		else
		{
			ShowInsertDiscMessage();
		}
	}

	private void DrawBookMarkNotification(TextButton MsgBtn)
	{
		// Centres the message across the screen width and then shifts it 400 pixels right; for
		// width 1920 and a 400-wide button, x is 400 + 760 = 1160.
		int xpos = 400 + (BdXlet.getWidth()-MsgBtn.getWidth())/2;
		int ypos = 200;

		MsgBtn.SetButtonState((byte) 2);

		mDrawer.beginDraw();
		MsgBtn.Draw(xpos, ypos, mDrawer);
		mDrawer.endDraw();

		// Blocks the calling thread for 1.5 seconds before clearing, so input handling stalls
		// while the message is visible.
		ScreenUtil.sleepMillis(1500);//sleep for a bit

		mDrawer.beginDraw();
		mDrawer.clearRect(MsgBtn.getRectangle());
		mDrawer.endDraw();
	}

	/**
	 * Pass true to erase the legend, false to draw the background image plus text for the current
	 * PU or A/O mode.
	 */
	public void DrawBookMarkLegend(boolean ShowBtNoneText)
	{
		// Without legend images there is nothing to draw or clear.
		if(MenuAssets.backgroundPu == null)//Check one of them only
			return;

		mDrawer.beginDraw();

		if(ShowBtNoneText)
		{
			if (MenuProperties.GetIsInPUMode())//PU mode
				mDrawer.clearRect(mLegend_PU_State.getRectangle());
			else // A/O mode
				mDrawer.clearRect(mLegend_AO_State.getRectangle());
		}
		else
		{
			if (MenuProperties.GetIsInPUMode())//PU mode
				mLegend_PU_State.Draw(MenuProperties.BKLegendPosition, mDrawer); 
			else // A/O mode
				mLegend_AO_State.Draw(MenuProperties.BKLegendPosition, mDrawer);  

			DrawLegendText();
		}

		mDrawer.endDraw();
	}

	/**
	 * Rebuilds every bookmark button from stored data each time the menu opens, then lets the base
	 * class animate it in and draws the legend; any exception is logged and the menu stays as it
	 * was.
	 */
	public void OnStart(StartState startData)
	{
		try
		{
			// The start data must carry a StatusMessage; its success flag marks add-bookmark mode
			// and its message is the playlist id used for filtering.
			mBookmarkData = (StatusMessage)startData.data;

			int numberOfBookmarks = 0;

			if(bLoadBK_for_specific_PL)
				numberOfBookmarks = getBookmarksNumber(mBookmarkData.message);
			else
				numberOfBookmarks = MenuProperties.getBookMarksNumber();

			// With no bookmarks the menu still needs one selectable button, so the placeholder is
			// shown alone.
			if (numberOfBookmarks == 0)
			{
				mNumberOfButtons = 1;
				buttonList[0] = mMsgBtnNoBookMarks;
			}
			else
				mNumberOfButtons = numberOfBookmarks;

			// Visible rows are capped: 7 bookmarks with a cap of 3 show 3 at a time, while 2
			// bookmarks show 2.
			if (mNumberOfButtons <= MAX_SHOWABLE_BUTTON)
				mNumberOfShowableButtons = mNumberOfButtons;
			else
				mNumberOfShowableButtons = MAX_SHOWABLE_BUTTON;

			// Template 2 lists every button without scrolling, overriding the cap just computed.
			if (MenuProperties.getMenuTemplate() == 2)//WAR
			{
				mNumberOfShowableButtons = mNumberOfButtons;			
			}
			
			String buttonText = new String();

			PlaylistSaveData[] savedBK = new PlaylistSaveData[numberOfBookmarks];

			if(bLoadBK_for_specific_PL)
				savedBK = getSpecificBookmarks(mBookmarkData.message);
			else
				savedBK = mBookMarkInfo;	
			
			// Each button reads "<chapter>\n<HH:MM:SS>", for example "Chapter 03" over "01:02:05".
			for(int i = 0; i < numberOfBookmarks; i++)
			{		
				if(bLoadBK_for_specific_PL)
				{
					if(!savedBK[i].getPlId().equals(mBookmarkData.message))
						continue;
				}	
				
				//Render line 1 text
				String txtForButtonLine1 = formatChapter(savedBK[i]);
				formatTime(savedBK[i].getTimestamp());

				buttonText = buttonText + txtForButtonLine1 + "\n" + new String(TIME);
				buttonList[i] = new TextButton(buttonText); 

				buttonText = "";
			}

			// Animation parameters depend on the button count and must be set before init() lays
			// the buttons out.
			if (MenuProperties.getMenuTemplate() == 1)//Crank
				AdjustMenuSpecificVars(mNumberOfButtons); 

			init();
			super.OnStart(startData);

			DrawBookMarkLegend(false);
		}
		catch(Exception e)
		{
			Logger.error(e.toString());
		}
	}
	/**
	 * In add mode without menu transitions the menu is redrawn at its original position with the
	 * selection highlighted, skipping the intro animation.
	 */
	public void buttonsIntroAnimation(boolean direction)
	{
		super.AdjustFromIndex();
		if (mBookmarkData.success)//case when you are adding a BK
		{
			if(MenuProperties.Menu_Transition)
				super.buttonsIntroAnimation(direction);
			else
			{
				if (MenuProperties.getMenuTemplate() == 1)//Crank
					ResetButtonsAnchor();

				mMenuPosition = new Point(mMenuOriginalPosition);

				buttonList[mSelectedButton].SetButtonState((byte) 1);
				mDrawer.beginDraw();
				DrawWithoutAnimation();
				mDrawer.endDraw();
			}
		}
		else//case when the menu is really being opened
		{
			super.buttonsIntroAnimation(direction);
		}
	}

	/**
	 * Message ids this menu asks to receive; receive handles 37, 48, 73, 76 and the two bookmark
	 * keys, and passes the rest to the base class.
	 */
	public int[] listeningOn()
	{
		return new int[] 
		                        {
				38, 40, 37, 
				10, 4000, 4001, 
				48, Notifications.ADD_BK_KEY, 73, 
				Notifications.DELETE_BK_KEY, 76
		                        };
	}
	
	/**
	 * Zeroes the count and asks the playback project to delete its saved options; off the player
	 * the local bookmark file is deleted as well.
	 */
	private void DeleteSavedOptions()
	{
		if (!MenuProperties.bUsingPersistent) return;

		MenuProperties.SetBookMarksNumber(0);
		
		try
		{
			PlaybackProject.getInstance().DeleteSavedOptions();
			
			if (!BaseMenu.mIsOnPlayer)
			{
				File fdelete = new File(new StringBuffer("c:\\").append(MenuProperties.BKFileName).toString());
				if(fdelete.exists())
					fdelete.delete();
			}
		}
		catch(Exception e)
		{
			Logger.info("exception in CheckDiscResume: "+e.toString());
		}
	}	

	/**
	 * Returns true for every message, including those handed to the base class.
	 */
	public boolean receive(int messageId, Object obj)
	{
		switch(messageId)
		{
		case 37:
		{
			// Message 37 closes the menu unless it was opened from outside.
			if(!MenuProperties.ShowBookmarkFromOutside)
				onExit();

			break;
		}
		// Message 48 removes every bookmark from the list and storage, then shows the
		// deleted-options message for 1.5 seconds.
		case 48:
		{
			deleteBookmark(true);			
			DeleteSavedOptions();
			
			DrawDeleteMessage();
			break;
		}	
		case 73:
		{
			AddBookmark(false);
			break;
		}
		case 76:
		{
			deleteBookmark(false);			
			break;
		}

		default:
		{
			// The two bookmark key constants are matched by equality here instead of as case
			// labels.
			if (messageId == Notifications.DELETE_BK_KEY)
			{
				deleteBookmark(false);
			}
			else if (messageId == Notifications.ADD_BK_KEY)
			{
				AddBookmark(false);
			}
			else
			{
				super.receive(messageId, obj);
			}
		}
		}
		return true;
	}


	/**
	 * Same layout and 1.5 second pause as DrawBookMarkNotification, but the button state is left
	 * unchanged.
	 */
	private void DrawDeleteMessage()
	{
		int xpos = 400 + (BdXlet.getWidth()-mMsgBtn.getWidth())/2;
		int ypos = 200;

		mDrawer.beginDraw();
		mMsgBtn.Draw(xpos, ypos, mDrawer);
		mDrawer.endDraw();

		ScreenUtil.sleepMillis(1500);//sleep for a bit

		mDrawer.beginDraw();
		mDrawer.clearRect(mMsgBtn.getRectangle());
		mDrawer.endDraw();
	}

	/**
	 * True while the stored count is below 25, so the 25th add succeeds and the 26th is refused.
	 */
	private boolean canAddBookmark()
	{
		if(MenuProperties.getBookMarksNumber() < MAX_BOOKMARKS)
			return true;
		else
			return false;
	}

	private boolean canDeleteBookmark()
	{
		if (MenuProperties.getBookMarksNumber() > 0)
			return true;
		else
			return false;
				
	}

	/**
	 * Saving after zeroing the count writes a file whose only line is 0.
	 */
	public void DeleteOptions()
	{
		MenuProperties.SetBookMarksNumber(0);
		SaveBookmarkToPersistantStorage();
		DrawDeleteMessage();
	}	
	
	/**
	 * With deleteAll the list collapses to the placeholder; otherwise the selected bookmark is
	 * removed, later ones shift down one slot, the view is rebuilt and the file rewritten.
	 */
	private void deleteBookmark(boolean deleteAll)
	{
		if(deleteAll)
		{
			MenuProperties.SetBookMarksNumber(0);
			
			mDrawer.beginDraw();
			
			if (MenuProperties.getMenuTemplate() == 1)//Crank
				ClearButtonsRect(mNumberOfButtons);
			
			clearMenuButtons(true);
			ClearArrows(true);
			
			if (MenuProperties.getMenuTemplate() == 2)//WAR
				DrawSelection(true);
			
			// Resetting to one visible placeholder gives mToIndex = 0 + 1 - 1 = 0.
			mNumberOfButtons = 1;
			mNumberOfShowableButtons = 1;
			mSelectedButton = 0;
			
			buttonList[0] = mMsgBtnNoBookMarks;	
			buttonList[mSelectedButton].SetButtonState((byte) 1);
			
			mDrawer.endDraw();
			mFromIndex = 0;
			mToIndex = mFromIndex + mNumberOfShowableButtons - 1;
			
			mDrawer.beginDraw();
			
			RedrawMenu();
			mDrawer.endDraw();
			SaveBookmarkToPersistantStorage();
		}
		else
		{
			// The button count is refreshed from storage before the delete, so clearing below
			// covers the buttons currently on screen.
			int numberOfBookmarks = MenuProperties.getBookMarksNumber();
			
			if (numberOfBookmarks == 0)
			{
				mNumberOfButtons = 1;
				buttonList[0] = mMsgBtnNoBookMarks;
			}
			else
				mNumberOfButtons = numberOfBookmarks;
			
			if(canDeleteBookmark())
			{
				int buttonNumberToDelete = mSelectedButton;
								
				mDrawer.beginDraw();	

				if (MenuProperties.getMenuTemplate() == 1)//Crank
					ClearButtonsRect(mNumberOfButtons);		
				else
				{
					clearMenuButtons(true);
					ClearArrows(true);
					
					////Redraw selection box
					if (MenuProperties.getMenuTemplate() == 2)//WAR
						DrawSelection(true);
				}		
				
				
				// Deleting from the middle copies each later record's fields into the previous
				// slot; the record objects stay where they are and only their contents move.
				if(buttonNumberToDelete != numberOfBookmarks-1)//In the case that the BK to delete is not the last one
				{
					int source = buttonNumberToDelete+1;
										
					// With 4 bookmarks and index 1 selected, count is 4 - 2 = 2, copying slot 2 to
					// 1 and 3 to 2; slot 3 keeps stale data beyond the new count of 3.
					int count = MenuProperties.getBookMarksNumber() - (buttonNumberToDelete+1);
					while(count > 0)
					{
						mBookMarkInfo[source-1].setTimestamp(mBookMarkInfo[source].getTimestamp());
						mBookMarkInfo[source-1].setPlId(mBookMarkInfo[source].getPlId());
						mBookMarkInfo[source-1].setSlot(mBookMarkInfo[source].getSlot());
						mBookMarkInfo[source-1].setDiscId(mBookMarkInfo[source].getDiscId());
						
						// Buttons move by reference, so the button of the following bookmark now
						// sits at the selected index and becomes the selection.
						buttonList[source-1] = buttonList[source];
						count--;
						source++;
					}
					
					MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()-1);
					numberOfBookmarks -= 1;
					mNumberOfButtons = numberOfBookmarks;
					
					SaveBookmarkToPersistantStorage();
				}//In the case that the BK to delete is the last one
				else
				{
					// Removing the last entry needs no shifting; the selection moves up one, or to
					// the placeholder when none remain.
					MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()-1);
					numberOfBookmarks -= 1;
					
					if (numberOfBookmarks == 0)
					{					
						mNumberOfButtons = 1;
						buttonList[0] = mMsgBtnNoBookMarks;
						mSelectedButton = 0;						
					}
					else
					{
						mNumberOfButtons = numberOfBookmarks;					
						mSelectedButton -= 1;
					}
					
					super.AdjustFromIndex();		
				}
				

				// Same visible-row cap as OnStart, recomputed for the reduced count.
				if (mNumberOfButtons <= MAX_SHOWABLE_BUTTON)
					mNumberOfShowableButtons = mNumberOfButtons;
				else
					mNumberOfShowableButtons = MAX_SHOWABLE_BUTTON;

				if (MenuProperties.getMenuTemplate() == 2)//WAR
				{
					mNumberOfShowableButtons = mNumberOfButtons;			
				}
				
				buttonList[mSelectedButton].SetButtonState((byte) 1);	
				mDrawer.endDraw();				
				
				mDrawer.beginDraw();		
				// This class overrides AdjustFromIndex with an empty body, so this call does
				// nothing; only the super call below moves the scroll window.
				AdjustFromIndex();
		
				// When the selection lies in the last page, the base class recomputes the first
				// visible index so the page is not left short.
				if(mSelectedButton >= mNumberOfButtons - mNumberOfShowableButtons)
					super.AdjustFromIndex();				
				
				RedrawMenu();		
				mDrawer.endDraw();				
				
				SaveBookmarkToPersistantStorage();
			}			
		}
	}

	/**
	 * Empty override; unqualified calls in this class do nothing, and code that needs the base
	 * behaviour calls super.AdjustFromIndex().
	 */
	public void AdjustFromIndex()
	{
	}


	/**
	 * Resets the playback rate to normal before dispatching message 2018 with the bookmark.
	 */
	private void jumpBookmark(PlaylistSaveData bookmark)
	{
		AppStateStore.playbackRate = 1.0f;
		NotificationController.getInstance().dispatch(2018, bookmark);
	}	


	/**
	 * Same as the two-argument form with the added or error message shown.
	 */
	public boolean AddBookmark(boolean bAutomatic)
	{
		return AddBookmark(bAutomatic, true);
	}

	/**
	 * Returns true only when a bookmark was stored: the current playlist must be the main feature
	 * and the count below MAX_BOOKMARKS; exceptions are logged and give false.
	 */
	public boolean AddBookmark(boolean bAutomatic, boolean bDrawNotification)
	{
		boolean result = false;

		try
		{
			String currentPL = PlaybackProject.getInstance().getCurrentPLName();
			//if user is in a PL which is not the Main Feature, a bookmark can't be created
			if(!(PlaybackProject.getInstance().getActiveDisc()).IsMainFeaturePL(currentPL))
			{
				return result;
			}


			if(canAddBookmark())
			{
				long currentTime = MoviePlayer.getInstance().getMediaTimeNanos();

				/////Add bookmark info to output list
				int buttonNumberToAdd = MenuProperties.getBookMarksNumber();
				// New bookmarks are appended at index count, after every stored one.
				if (mBookMarkInfo[buttonNumberToAdd] == null)
					mBookMarkInfo[buttonNumberToAdd] = new PlaylistSaveData();				

				mBookMarkInfo[buttonNumberToAdd].setTimestamp(currentTime);
				mBookMarkInfo[buttonNumberToAdd].setPlId(currentPL);
				mBookMarkInfo[buttonNumberToAdd].setDiscId(MenuProperties.GetCurrentDisc());
				mBookMarkInfo[buttonNumberToAdd].setSlot(0);
				
				// The count rises before any redraw so getBookMarksNumber below already includes
				// the new entry.
				MenuProperties.SetBookMarksNumber(MenuProperties.getBookMarksNumber()+1);
				
				mDrawer.beginDraw();
				if (MenuProperties.getMenuTemplate() == 1)//Crank
				{
					if (!bAutomatic)//Don't draw if not needed
						ClearButtonsRect(mNumberOfButtons);
				}
				else if(bLoadBK_for_specific_PL)
				{
					if(!bAutomatic)
					{
						if(mBookmarkData != null)
						{
							if(currentPL == mBookmarkData.message)
							{
								clearMenuButtons(true);
								ClearArrows(true);
								
								DrawSelection(true);
							}
						}
					}
				}
				else
				{
					if (!bAutomatic)//Don't draw if not needed
					{					
						clearMenuButtons(true);
						ClearArrows(true);						

						////Redraw selection box
						DrawSelection(true);
					}
				}			

				// Automatic adds store and save without touching the screen; interactive adds
				// rebuild the buttons and select the new last one.
				if (!bAutomatic)//Don't draw if not needed
				{
					mNumberOfButtons = MenuProperties.getBookMarksNumber();

					// Visible rows grow with the list until the cap: with 2 showing and a cap of
					// 3, the third bookmark makes 3 visible; once at the cap it stays there.
					if (mNumberOfShowableButtons < MAX_SHOWABLE_BUTTON)
						mNumberOfShowableButtons = mNumberOfButtons;

					if (MenuProperties.getMenuTemplate() == 2)//WAR
					{
						mNumberOfShowableButtons = mNumberOfButtons;			
					}
					
					buttonList[mSelectedButton].SetButtonState((byte) 0);				
					setSelectedButton(mNumberOfButtons-1);

					////Create buttons
					String txtForButtonLine1 = formatChapter(mBookMarkInfo[buttonNumberToAdd]);
					formatTime(mBookMarkInfo[buttonNumberToAdd].getTimestamp());

					String buttonText = new String();

					buttonText = buttonText + txtForButtonLine1 + "\n" + new String(TIME);			
					buttonList[mSelectedButton] = new TextButton(buttonText);		

					buttonList[mSelectedButton].SetButtonState((byte) 1);			
					
					mDrawer.endDraw();

					// Called between drawing blocks so the scroll window shifts to show the newly
					// selected last button before the redraw.
					super.AdjustFromIndex();					

					mDrawer.beginDraw();

					RedrawMenu();					

					mDrawer.endDraw();
				}
				else
				{
					mDrawer.endDraw();
				}

				// Set before saving, so a write failure, which Save logs internally, still leaves
				// the result true.
				result = true;
				SaveBookmarkToPersistantStorage();

				if(bDrawNotification)
					DrawBookMarkNotification(mMsgBtnBookMarkAdded);
			}
			else
			{
				result = false;

				if(bDrawNotification)
					DrawBookMarkNotification(mMsgBtnErrorAddingBookMark);
			}
		}
		catch (Exception e)
		{
			Logger.info(e.toString());
			result = false;
		}

		return result;
	}

	/**
	 * Overwrites the file with the count on the first line, then one "plId;slot;timestamp;disc"
	 * line per bookmark, CRLF-terminated, for example "name;0;3725000000000;2".
	 */
	public void SaveBookmarkToPersistantStorage()
	{
		if (!MenuProperties.bUsingPersistent) return;

		BufferedWriter bw = null;	
		
		System.out.println("Bookmark saved to Persistant");
		
		try
		{	
			// On the player the file comes from the storage manager; elsewhere it is a local file
			// named by BKFileName under the drive root.
			if (BaseMenu.mIsOnPlayer)
			{
				File file = mAppDM.resolveFile(MenuProperties.BKFileName, false);
				bw = new BufferedWriter(new FileWriter(file));	
			}
			else
			{
				String pathToFile = new StringBuffer("c:\\").append(MenuProperties.BKFileName).toString();
				bw = new BufferedWriter(new FileWriter(pathToFile, false));	
			}			
			
			Logger.info("BufferedWriter()constructor passed");
			int numberOfBookmarks = 0;

			if (bw != null)
			{
				numberOfBookmarks = MenuProperties.getBookMarksNumber();
				String strLine = new StringBuffer(String.valueOf(numberOfBookmarks)).append("\r\n").toString();
				bw.write(strLine);

				for(int i = 0; i < numberOfBookmarks; i++)
				{
					strLine = new StringBuffer(String.valueOf(mBookMarkInfo[i].getPlId()))
					.append(";").append(mBookMarkInfo[i].getSlot()).append(";").append(mBookMarkInfo[i].getTimestamp()).append(";")
					.append(mBookMarkInfo[i].getDiscId()).append("\r\n").toString();
					bw.write(strLine);
				}
				Logger.info("Write to savedbk.txt finish");
                bw.close();
				
			}
			else
			{
				Logger.info("ERROR: bw == null in SaveBookmarkToPersistantStorage");
			}
		}
		catch(Exception e)
		{
			Logger.info("exception in SaveBookmarkToPersistantStorage: "+e.toString());
		}
	}

	/**
	 * Reads the format written by SaveBookmarkToPersistantStorage; a missing file or malformed
	 * line throws, and the exception is logged.
	 */
	public void LoadBookmarkFromPersistantStorage() 
	{
		if (!MenuProperties.bUsingPersistent) return;
		System.out.println("Bookmark loaded from Persistant");
		try
		{
			if (BaseMenu.mIsOnPlayer)
			{
				Logger.info("trying to read savedbk.txt");
				File f = mAppDM.resolveFile(MenuProperties.BKFileName, false);
				Logger.info("getFile savedbk.txt finish");
				
				FileReader fr = new FileReader( f );
				BufferedReader br = new BufferedReader( fr );
				
				String strLine = "";
				
				strLine = br.readLine();						
				int numberOfBookmarks = Integer.parseInt(strLine);

				// A count larger than the slot array is rejected and the stored count set to 0, so
				// the records are never read.
				if (numberOfBookmarks <= MAX_BOOKMARKS*MenuProperties.BOOKMARK_PLS_NUM)
				{
					// The count is stored before the lines are parsed, so a failure part way keeps
					// that count while later slots keep their previous contents.
					MenuProperties.SetBookMarksNumber(numberOfBookmarks);

					for(int i = 0; i < numberOfBookmarks; i++)
					{
						strLine = br.readLine();

						// Line format: name;slot;time;disc
						int tokenPos = 0;
						int tokenEndPos = 0;
						int tokenNextPos = 0;

						// Splits at the first three semicolons in order; "name;0;3725000000000;2"
						// gives name, slot 0, time 3725000000000 ns and disc 2, the disc being the
						// rest of the line.
						tokenPos = strLine.indexOf(";", 0);
						String catchName = strLine.substring(0, tokenPos);

						tokenNextPos 	= tokenPos + 1;
						tokenPos 		= strLine.indexOf(";", tokenNextPos);
						String catchSlot = strLine.substring(tokenNextPos, tokenPos);
						int ouputSlot = Integer.parseInt(catchSlot);

						tokenNextPos 	= tokenPos + 1;
						tokenPos 		= strLine.indexOf(";", tokenNextPos);
						String catchTime = strLine.substring(tokenNextPos, tokenPos);
						long outputTime = Long.parseLong(catchTime);

						tokenNextPos 	= tokenPos + 1;
						String catchDisc = strLine.substring(tokenNextPos);
						int ouputDisc = Integer.parseInt(catchDisc);

						mBookMarkInfo[i].setTimestamp(outputTime);
						mBookMarkInfo[i].setPlId(catchName);
						mBookMarkInfo[i].setSlot(ouputSlot);
						mBookMarkInfo[i].setDiscId(ouputDisc);
					}
				}
				else
				{
					Logger.info("Number from BKs file returned");
					Logger.info("greater than the MAX so not reading the rest of the file");

					MenuProperties.SetBookMarksNumber(0);
				}
				Logger.info("load savedbk.txt finish");
				br.close();
			}
			else
			{
				Logger.info("trying to read savedbk.txt");
				String pathToFile = new StringBuffer( "c:\\").append(MenuProperties.BKFileName).toString();
				File file = new File(pathToFile);
				Logger.info("getFile savedbk.txt finish");

				// Same parsing as the player branch, reading the local file instead.
				FileReader fr = new FileReader( file );
				BufferedReader br = new BufferedReader( fr );

				String strLine = "";
				int tokenPos = 0;
				int tokenEndPos = 0;
				int tokenNextPos = 0;

				strLine = br.readLine();						

				int numberOfBookmarks = Integer.parseInt(strLine);

				if (numberOfBookmarks <= MAX_BOOKMARKS*MenuProperties.BOOKMARK_PLS_NUM)
				{
					MenuProperties.SetBookMarksNumber(numberOfBookmarks);

					for(int i = 0; i < numberOfBookmarks; i++)
					{
						strLine = br.readLine();							

						tokenPos = 0;
						tokenEndPos = 0;
						tokenNextPos = 0;

						tokenPos = strLine.indexOf(";", 0);
						String catchName = strLine.substring(0, tokenPos);

						tokenNextPos 	= tokenPos + 1;
						tokenPos 		= strLine.indexOf(";", tokenNextPos);
						String catchSlot = strLine.substring(tokenNextPos, tokenPos);
						int ouputSlot = Integer.parseInt(catchSlot);

						tokenNextPos 	= tokenPos + 1;
						tokenPos 		= strLine.indexOf(";", tokenNextPos);
						String catchTime = strLine.substring(tokenNextPos, tokenPos);
						long outputTime = Long.parseLong(catchTime);

						tokenNextPos 	= tokenPos + 1;
						String catchDisc = strLine.substring(tokenNextPos);
						int ouputDisc = Integer.parseInt(catchDisc);

						mBookMarkInfo[i].setTimestamp(outputTime);
						mBookMarkInfo[i].setPlId(catchName);
						mBookMarkInfo[i].setSlot(ouputSlot);
						mBookMarkInfo[i].setDiscId(ouputDisc);
					}
				}
				else
				{
					Logger.info("Number from BKs file returned");
					Logger.info("greater than the MAX so not reading the rest of the file");

					MenuProperties.SetBookMarksNumber(0);
				}
				Logger.info("load savedbk.txt finish");

				br.close();
			}
		}
		catch( Exception e )
		{
			Logger.info("exception in LoadBookmarkToPersistantStorage: "+e.toString());
		}
	}


	/**
	 * Clears the n button rectangles starting at the first visible one, the selection minus its
	 * on-screen position, restoring the background image where one is set.
	 */
	private void ClearButtonsRect(int n)
	{
		Rectangle r = null;

		for (int i=0; i<n; i++)
		{
			int index = IndexHelper(i+getSelectedButton()-mSelectedButtonPosition);
			r = getButtonList()[index].getRectangle();

			if (mBGImage == null)
			{
			mDrawer.clearRect(r);
		}
			else
			{
				mDrawer.restoreBackground(r, getMenuPosition().x + getBGPosition().x, getMenuPosition().y + getBGPosition().y, mBGImage);		
			}
		}
	}


	/**
	 * Repaints after a change using the template's own path: template 1 recalculates animation
	 * values and anchors, template 0 resets zoom and position and draws arrows, others draw
	 * without animation.
	 */
	public void RedrawMenu()
	{
		if (MenuProperties.getMenuTemplate() == 2)//WAR
		{
			mNumberOfShowableButtons = mNumberOfButtons;			
		}

		if (MenuProperties.getMenuTemplate() == 1)//Crank
		{
			AdjustMenuSpecificVars(mNumberOfButtons); 
			init();
			ResetButtonsAnchor();
			DrawWithoutAnimation(true, false);
			////Redraw selection box
			DrawSelection(false);
		}
		else if(MenuProperties.getMenuTemplate() == 0)
		{
			init();
			AdjustFromIndex();

			mbDownArrowShown = false;
			mbUpArrowShown = false;
			
			// Template 0 redraws from a fixed zoom of 20 at the menu's original position, with
			// both arrow flags cleared so the arrows are drawn again.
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

			mbDownArrowShown = false;
			mbUpArrowShown = false;
			DrawWithoutAnimation();
			////Redraw selection box
			DrawSelection(false);
		}
	}

	/**
	 * Counts stored bookmarks whose playlist id equals PlID; a null PlID gives 0.
	 */
	public int getBookmarksNumber(String PlID)
	{
		int specificNumberOfBookmarks = 0;

		for(int index = 0; index < MenuProperties.getBookMarksNumber(); index++)
		{
			if((PlID != null) && (PlID.equals(mBookMarkInfo[index].getPlId())))
				specificNumberOfBookmarks++;
		}

		return specificNumberOfBookmarks;
	}

	/**
	 * Returns null when PlID has no bookmarks; otherwise the matches in stored order, with
	 * IndexInBigArray mapping each back to its slot.
	 */
	public PlaylistSaveData[] getSpecificBookmarks(String PlID)
	{
		PlaylistSaveData[] specificBookmarks = null;

		int specificNumberOfBookmarks = getBookmarksNumber(PlID);	

		if(specificNumberOfBookmarks == 0)
			return null;
		else
		{	
			specificBookmarks = new PlaylistSaveData[specificNumberOfBookmarks];
			IndexInBigArray = new int[specificNumberOfBookmarks];

			int specificIndex = 0;

			for(int index = 0; index < MenuProperties.getBookMarksNumber(); index++)
			{
				// The returned array shares the record objects with mBookMarkInfo, so changes
				// through either are seen by both.
				if(PlID.equals(mBookMarkInfo[index].getPlId()))
				{
					specificBookmarks[specificIndex] = mBookMarkInfo[index];
					IndexInBigArray[specificIndex] = index;
					specificIndex++;
				}
			}

			return specificBookmarks;
		}
	}

	/**
	 * Returns the internal array itself, including slots beyond the current count.
	 */
	public PlaylistSaveData[] getBookmarks()
	{
		return mBookMarkInfo;
	}
	
	
	/**
	 * Template 1 layout values, matching the three-button case of AdjustMenuSpecificVars.
	 */
	public void initCrankTemplateMenuSpecificVars()
	{
		mFirstButtonAnimationIndex = 25;
		mOriginalButtonAnchorX = 0.4f;
		mOriginalButtonAnchorY = 0.5f;
		mNumberOfAnimationPoints = 10;
	}
	
	/**
	 * Template 2 lists every button at once and uses the menuImagesE set for its florish.
	 */
	public void initWARTemplateMenuSpecificVars()
	{
		mNumberOfShowableButtons = mNumberOfButtons;		
		FlorishSet = MenuAssets.menuImagesE;
	}

	/**
	 * Sets template 1 animation start index, anchor and point count for 1 to 4 buttons; 5 or more
	 * share the default case.
	 */
	private void AdjustMenuSpecificVars(int numButtons)
	{ 
		switch (numButtons)
		{					
		case 1:
			mFirstButtonAnimationIndex = 50;
			mOriginalButtonAnchorX = 0.3f;
			mOriginalButtonAnchorY = 0.5f;
			mNumberOfAnimationPoints = 10;
			break;
		case 2:
			mFirstButtonAnimationIndex = 37;
			mOriginalButtonAnchorX = 0.2f;
			mOriginalButtonAnchorY = 0.5f;
			mNumberOfAnimationPoints = 17;
			break;
		case 3:
			mFirstButtonAnimationIndex = 25;
			mOriginalButtonAnchorX = 0.35f;
			mOriginalButtonAnchorY = 0.5f;
			mNumberOfAnimationPoints = 16;
			break;
		case 4:
			mFirstButtonAnimationIndex = 20;
			mOriginalButtonAnchorX = 0.3f;
			mOriginalButtonAnchorY = 0.5f;
			mNumberOfAnimationPoints = 16;
			break;
		default :
			mFirstButtonAnimationIndex = 20;
			mOriginalButtonAnchorX = 0.3f;
			mOriginalButtonAnchorY = 0.5f;
			mNumberOfAnimationPoints = 13;
			break;
		}
	}
}
