/*
 * Gathers the integer codes that components pass through the notification system: key presses,
 * mouse input, and loader, menu, pop-up, media, video and theme events. Most codes are fixed
 * constants. The four colour-key codes and the four bookmark keys are plain statics filled at
 * runtime by InitializeColorNotifications from HueIndexer's colour indexes. Until that method runs
 * they keep Java's default of 0, so it must be called before any listener compares against them.
 * Listeners such as WeedsTopMenu return sets of these codes from listeningOn.
 */
package com.belrirex.lib.notifications;

import java.awt.event.KeyEvent;

import unnamed.BookmarkMenuListener;
import unnamed.HueIndexer;

/***********************************************************/
/**
 * @Title : Notifications
 * @Description : This class contains fields for Key events notifications and
 * PopMenu Events. It implements BookmarkMenuListener. Implementations of
 * listeningOn() can return sets of these notification codes.
 *
 */
/***********************************************************/
public abstract class Notifications implements BookmarkMenuListener
{
	/**
	 * -1 marks the absence of a notification and does not clash with any positive code below.
	 */
	public static final int NONE 					= -1;
	/**
	 * Mouse codes sit at 4000 and above, away from key codes. MOUSE_MOVED and MOUSE_DRAGGED
	 * further down are separate values, so a listener must register the exact code its sender
	 * uses.
	 */
	public static final int MOUSE_MOVE 				= 4000;
    public static final int MOUSE_CLICKED 			= 4001;
    public static final int KeyPressed        		= 4002;
    
    public static final int OK_BUTTON_PRESSED 		= 10;
    /**
     * The arrow values equal AWT's KeyEvent.VK_LEFT, VK_UP, VK_RIGHT and VK_DOWN, so raw AWT key
     * codes match them directly.
     */
    public static final int UP_ARROW_PRESSED  		= 38;
    public static final int DOWN_ARROW_PRESSED		= 40;
    public static final int LEFT_ARROW_PRESSED		= 37;
    public static final int RIGHT_ARROW_PRESSED		= 39;
    
    /**
     * Digits 2 to 9 use their character codes; 1 and 0 are kept for the logger switch and for
     * deleting saved options below.
     */
    public static final int NUMBER_9_PRESSED		= 57;
    public static final int NUMBER_8_PRESSED		= 56;
    public static final int NUMBER_7_PRESSED		= 55;
    public static final int NUMBER_6_PRESSED		= 54;
    public static final int NUMBER_5_PRESSED		= 53;
    public static final int NUMBER_4_PRESSED		= 52;
    public static final int NUMBER_3_PRESSED		= 51;
    public static final int NUMBER_2_PRESSED		= 50;
    /**
     * Read directly from KeyEvent, so they follow AWT's letter codes rather than being written as
     * numbers.
     */
    public static final int P_PRESSED				= KeyEvent.VK_P;
    public static final int N_PRESSED				= KeyEvent.VK_N;
    
    /**
     * These fixed PC codes are used where the colour keys are mapped to ordinary keyboard keys;
     * the non-final colour fields below are resolved at runtime instead.
     */
    public static final int RED_BUTTON_PRESSED_PC = 76;
    public static final int GREEN_BUTTON_PRESSED_PC = 73;
    public static final int YELLOW_BUTTON_PRESSED_PC = 75;
    public static final int BLUE_BUTTON_PRESSED_PC = 74;
    
    /**
     * Zero until InitializeColorNotifications assigns them from HueIndexer.
     */
    public static int RED_BUTTON_PRESSED;
    public static int GREEN_BUTTON_PRESSED;
    public static int YELLOW_BUTTON_PRESSED;
    public static int BLUE_BUTTON_PRESSED;
    
    public static final int PU_BUTTON_PRESSED_PC = 79;
    public static final int PU_BUTTON_PRESSED_PL = 461;
   
    /** Logger switch key */
    public static final int LOGGER_SWITCH_BUTTON = 49;
    
    /** To delete the Saved Options */
    public static final int DELETE_SAVED_OPTIONS_KEY = 48;
    
	/** Map key codes for ADDING the Bookmark, JUMPING through Bookmark and DELETE the Bookmark through Player */
    public static int JUMP_BK_KEY_2; 
	/**
	 * Each bookmark action has a fixed PC key copied from a PC colour constant and a runtime key
	 * copied from the matching colour field. Blue is used for the second jump key, yellow for
	 * jump, green for add and red for delete.
	 */
	public static final int JUMP_BK_KEY_2_PC = BLUE_BUTTON_PRESSED_PC;
	
	public static int JUMP_BK_KEY;
	public static final int JUMP_BK_KEY_PC = YELLOW_BUTTON_PRESSED_PC;
	
	public static int ADD_BK_KEY;
	public static final int ADD_BK_KEY_PC = GREEN_BUTTON_PRESSED_PC;
	
	public static int DELETE_BK_KEY;
	public static final int DELETE_BK_KEY_PC = RED_BUTTON_PRESSED_PC;
	

    /**
     * Event codes are grouped by range: 1000s for the loader, 1100s for menu, 1200s for slider and
     * pop-ups, 2000s for media, 3000s for commentary, 5000s, 6000s for video, 8000s for transport
     * keys, 9000 for theme and 50000s for animation and matrix.
     */
    public static final int START_LOADER 			= 1001;
    public static final int END_LOADER 				= 1002;

    public static final int START_MENU 				= 1100;
    /**
     * Queued by WeedsTopMenu.onExit when that menu is left.
     */
    public static final int CLOSE_POPUPS 			= 1101;
    public static final int CLOSE_SLIDER 			= 1102;
    public static final int BOOKMARK_ADDED 			= 1103;
    public static final int JUMP_TITLE_THROUGH_0 	= 1104;
    public static final int SHOW_MENU 				= 1105;
    public static final int SHOW_MESSAGE 			= 1106;
    public static final int MESSAGE_HIDDEN 			= 1107;
    public static final int BDLIVE_DOWNLOAD_END     = 1108;

    public static final int SLIDER_OPENING 			= 1200;
    public static final int SLIDER_CLOSED 			= 1201;
    public static final int PU_OPENING 				= 1202;
    public static final int PU_OPENED 				= 1203;
    public static final int PU_CLOSING 				= 1204;
    public static final int PU_CLOSED 				= 1205;
    public static final int BK_PU_OPENING 			= 1206;
    public static final int BK_PU_OPENED  			= 1207;
    public static final int AV_PU_OPENING 			= 1208;
    public static final int AV_PU_OPENED  			= 1209;
 
    public static final int MEDIA_START 			= 2000;
    public static final int MEDIA_END 				= 2001;
    public static final int AUDIO_CHANGE 			= 2003;
    public static final int SUBTITLE_CHANGE 		= 2004;
    public static final int SUBTITLE_CHANGE_FLAG_OFF= 2005;
    public static final int CLOSE_SUBTITLES         = 2006;
    public static final int MARK_REACHED            = 2007;
    public static final int PLAYITEM_REACHED        = 2008;
    /**
     * Dispatched by WeedsTopMenu with a playlist name, or with null for the other exit path.
     */
    public static final int PL_CHANGE               = 2009;
    public static final int RESUME_FEATURE          = 2010;
    public static final int SCENE_CHANGE            = 2011;
    public static final int END_SLIDESHOW           = 2013;
	public static final int MARK_CHANGE             = 2014;
	public static final int CHANGE_RATE             = 2015;
	public static final int JUMP_PL_ON_TIME         = 2016;
	public static final int JUMP_PL_ON_MARK         = 2017;
	public static final int PLAY_BOOK_MARK          = 2018;
	public static final int MENU_AUDIO_CHANGE       = 2019;
	public static final int AUDIO_PRESET            = 2020;
	public static final int SUB_PRESET              = 2021;
	public static final int MARK_CHANGE_NO_SPLASH   = 2022;
	public static final int ENABLE_TRIVIA 			= 2023;
	public static final int PLAYER_PREFETCHED 		= 2024;
	public static final int CANCEL_PRESET			= 2025;
	
	public static final int SWITCH_PIP_ON 			= 2100;
	public static final int SWITCH_PIP_OFF 			= 2101;
	
	public static final int MS_LINK_MARK_REACHED	= 2200;
	public static final int MS_SETUP_FOR_MARK		= 2201;
	public static final int MS_RESET_PARAMETERS		= 2202;
	public static final int MS_STOP_ENGINE			= 2203;
	public static final int PL_END                  = 2204;
	
	
	public static final int FF_PRESSED	 			= 8000;
	public static final int FR_PRESSED	 			= 8001;
	public static final int PLAY_PRESSED	 		= 8002;
	public static final int PAUSE_PRESSED	 		= 8003;
	
	public static final int RESIZE_VIDEO	 		= 6000;
	public static final int RESTORE_VIDEO	 		= 6001;
	public static final int MINIMIZE_VIDEO	 		= 6002;
	public static final int MAXIMIZE_VIDEO	 		= 6003;
	public static final int SHRINK_VIDEO	 		= 6004;
	public static final int ENLARGE_VIDEO	 		= 6005;

	public static final int THEME_CHANGE			= 9000;

	public static final int DISABLE_AUDIO_COMMENTARY	 		= 3002;
	public static final int DISABLE_SUBTITLE_COMMENTARY	 		= 3003;
	public static final int PLAY_EPISODE					 		= 3004;
	
	public static final int WRABBIT_ON = 5001;
	public static final int RESUME_ON = 5002;
	public static final int WRABBIT_CLOSE = 5003;
	public static final int BLU_WIZ_PROMPT_ON	= 5004;
	public static final int WR_ENGINE_START	= 5005;
	public static final int WR_ENGINE_STOP	= 5006;
	
	
	public static final int START_MATRIX_INDEX		 			= 50001;
	public static final int STARTING_MATRIX_INDEX_FROM_SF		= 50002;
	public static final int ANIMATION_FINISHED					= 50003;
	public static final int MOUSE_DRAGGED						= 50004;
	public static final int MOUSE_MOVED							= 50005;
	
	public static void InitializeColorNotifications(){
		
		// Calls HueIndexer.getInstance() once for each colour; all four indexes are read at this
		// moment only, so later changes in HueIndexer are not seen until this runs again.
		Notifications.RED_BUTTON_PRESSED = HueIndexer.getInstance().getRedIndex();
		Notifications.GREEN_BUTTON_PRESSED = HueIndexer.getInstance().getGreenIndex();
		Notifications.YELLOW_BUTTON_PRESSED = HueIndexer.getInstance().getYellowIndex();
		Notifications.BLUE_BUTTON_PRESSED = HueIndexer.getInstance().getBlueIndex();
		
		// Must follow the colour assignments above: the bookmark keys copy the colour values, so
		// swapping the order would copy 0 on the first call.
		Notifications.JUMP_BK_KEY_2 = Notifications.BLUE_BUTTON_PRESSED;
		Notifications.JUMP_BK_KEY = Notifications.YELLOW_BUTTON_PRESSED;
		Notifications.ADD_BK_KEY = Notifications.GREEN_BUTTON_PRESSED;
		Notifications.DELETE_BK_KEY = Notifications.RED_BUTTON_PRESSED;
	}
}
