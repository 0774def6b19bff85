/*
 * Holds byte-valued identifiers for menu buttons and list entries, grouped by a name prefix for
 * each menu or list. In many groups the values run as consecutive indexes from 0, while the
 * top-menu, AV and some special-feature IDs are negative. Values repeat across groups and in a few
 * cases within a group, so code comparing them must know which group it is handling. The class has
 * no state or methods beyond these constants.
 */
package Common.Properties;

import unnamed.BookmarkMenuListener;

/**
 * The class declares no methods, so BookmarkMenuListener leaves nothing to implement here.
 */
public class MenuItemIDs implements BookmarkMenuListener
{

    /**
     * These special-feature IDs are positive, unlike SF_BOOKMARK and the SF_BONUSVIEW IDs further
     * down, which are negative.
     */
    public static final byte SF_STORYBOARD_ID         = 21;
    public static final byte SF_SATANIC_GALLERY_ID    = 22;

    /**
     * -1 is a value that no other constant in this class uses.
     */
    public static final byte NO_ID      = -1;
        
    /**
     * TM_SETUP_ID and TM_SETTINGS_ID both hold -4, so a test against one also matches the other.
     */
    public static final byte TM_SETUP_ID              = -4;
    public static final byte TM_PLAY_MOVIE_ID         = -2;
    public static final byte TM_PLAY_ALL_ID           = -3;
    public static final byte TM_SETTINGS_ID           = -4;
    public static final byte TM_SCENE_SELECTION_ID    = -5;
    public static final byte TM_SPECIAL_FEATURES_ID   = -6;
    public static final byte TM_DREAM_WORKS_KIDS_ID   = 9;
    public static final byte TM_BD_LIVE_ID            = -7;
    public static final byte TM_MAIN_MENU_ID          = -8;
    public static final byte TM_CLOSE_ID              = -9;
    public static final byte TM_SOUNDBUTTON_ID        = -16;
    /**
     * The positive top-menu IDs 6, 7, 8 and 9 sit outside the negative sequence. TM_PROMPT_BW_ID
     * and TM_SWITCH_COMMENTARY_ID both hold 7, so comparisons cannot tell them apart.
     */
    public static final byte TM_EXIT_BW_ID            = 6;
    public static final byte TM_PROMPT_BW_ID          = 7;
    public static final byte TM_RESUME_ID             = -10;
    public static final byte TM_PAUSE_ID              = -11;
    public static final byte TM_SWITCH_COMMENTARY_ID  = 7;
    public static final byte TM_SWITCH_TRIVIA_TRACK_ID= 8;
    
    /**
     * The negative top-menu and AV IDs together cover -2 to -14, with -4 used twice;
     * TM_SOUNDBUTTON_ID jumps to -16.
     */
    public static final byte AV_MAIN_MENU_ID      = -12;
    public static final byte AV_RESUME_MOVIE_ID   = -13;
    /**
     * AV_CLOSE_ID is a positive 2 among negative neighbours and equals values such as
     * SETUP_COMM_SUBTITLES_ID; only the group in use separates them.
     */
    public static final byte AV_CLOSE_ID          = 2;
    public static final byte AV_SF_MENU_ID        = -14;

    public static final byte SETUP_AUDIO_ID        = 0;
    public static final byte SETUP_SUBTITLES_ID    = 1;
    public static final byte SETUP_COMM_SUBTITLES_ID  = 2;
    
    public static final byte MO_SWITCHAUDIO_ON_ID 	= 0;
    public static final byte MO_SWITCHAUDIO_OFF_ID  = 1;

    /**
     * The P1 and P2 audio lists number their languages differently: Portuguese is 3 in P1 and 2 in
     * P2, and Thai is 4 in P1 and 3 in P2. An index from one list therefore cannot be used in the
     * other.
     */
    public static final byte P1_AUDIO_ENGLISH_TRUEHD		= 0;
    public static final byte P1_AUDIO_FRENCH_TRUEHD			= 1;
    public static final byte P1_AUDIO_SPANISH_TRUEHD		= 2;
    public static final byte P1_AUDIO_PORTUGUESE			= 3;
    public static final byte P1_AUDIO_THAI					= 4;

    public static final byte P2_AUDIO_ENGLISH_DOLBY			= 0;
    public static final byte P2_AUDIO_SPANISH_DOLBY			= 1;
    public static final byte P2_AUDIO_PORTUGUESE			= 2;
    public static final byte P2_AUDIO_THAI					= 3;

    /**
     * Off is at 0 and the languages run from 1 to 11, so P1_SUBS_OFF through P1_SUBS_KOREAN form
     * twelve entries.
     */
    public static final byte P1_SUBS_OFF             = 0;
    public static final byte P1_SUBS_ENGLISH         = 1;
    public static final byte P1_SUBS_ENGLISH_SDH     = 2;
    public static final byte P1_SUBS_FRENCH          = 3;
    public static final byte P1_SUBS_SPANISH         = 4;
    public static final byte P1_SUBS_PORTUGUESE      = 5;
    public static final byte P1_SUBS_THAI            = 6;
    public static final byte P1_SUBS_ARABIC          = 7;
    public static final byte P1_SUBS_CHINESE         = 8;
    public static final byte P1_SUBS_DUTCH           = 9;
    public static final byte P1_SUBS_INDONESIAN      = 10;
    public static final byte P1_SUBS_KOREAN          = 11;
    
    /**
     * SETT_ numbers a single list of ten entries, 0 to 9. Audio choices come first and subtitle
     * choices start at 4, with SETT_SUB_NONE_ID last rather than at 0 as in P1_SUBS.
     */
    public static final byte SETT_AUDIO_ENG_ID        		= 0;
    public static final byte SETT_AUDIO_FRENCH_ID     		= 1;
    public static final byte SETT_AUDIO_SPANISH_ID    		= 2;
    public static final byte SETT_AUDIO_COMMENTARY_ID		= 3;
    public static final byte SETT_SUB_ENGLISH_ID      		= 4;
    public static final byte SETT_SUB_ENGLISH_SDH_ID  		= 5;
    public static final byte SETT_SUB_FRENCH_ID       		= 6;
    public static final byte SETT_SUB_SPANISH_ID      		= 7;
    public static final byte SETT_SUB_BARRY_TRIVIA_TRACK_ID	= 8;
    public static final byte SETT_SUB_NONE_ID         = 9;
    
    public static final byte MEN_OPT_AUDIOON_ID             = 0;
    public static final byte MEN_OPT_MENUEFFECTS_ID         = 1;
    public static final byte MEN_OPT_DELETE_SAVED_OPTIONS_ID= 2;

    /**
     * BK_EXTENDED_CUT and BK_ADD_BK both hold 1. The BK_ action codes run from 1 to 7 with no 0 of
     * their own, so 0 in this group belongs only to BK_THEATRICAL_CUT.
     */
    public static final byte BK_THEATRICAL_CUT = 0;
    public static final byte BK_EXTENDED_CUT = 1;
    public static final byte BK_ADD_BK      	= 1;
    public static final byte BK_DELETE_BK   	= 2;
    public static final byte BK_VIEW_BK     	= 3;
    public static final byte BK_BK_ADDED    	= 4;
    public static final byte BK_NO_BOOKMARK_BUTTON = 5;
    public static final byte BK_TOO_MANY_BK 	= 6;
    public static final byte BK_CHAPTER			= 7;
    
    /**
     * The legend codes reuse 1 to 3, the same values as BK_ADD_BK, BK_DELETE_BK and BK_VIEW_BK.
     */
    public static final byte BK_LEGEND_ADD  	= 1;
    public static final byte BK_LEGEND_DELETE 	= 2;
    public static final byte BK_LEGEND_TOGGLE	= 3;


    public static final byte TEXT_TOGGLE_ON_ID = 0;
    public static final byte TEXT_TOGGLE_OFF_ID= 1;

    public static final byte SF_BOOKMARK = -19;

	/**
	 * Both bonus-view IDs hold -54, so the PIP and commentary entries compare equal.
	 */
	public static final byte SF_BONUSVIEW_PIP= -54;
    public static final byte SF_BONUSVIEW_COMM= -54;
    /**
     * On is 0 and off is 1 here, as in the PIP_ and TEXT_TOGGLE_ pairs.
     */
    public static final byte COMM_ON_ID = 0;
    public static final byte COMM_OFF_ID = 1;

    public static final byte PIP_ON_ID = 0;
    public static final byte PIP_OFF_ID = 1;


    /**
     * Commentary subtitles also put off at 0, as P1_SUBS does, but list only four languages, 1 to
     * 4.
     */
    public static final byte P1_COMM_SUB_OFF_ID = 0;
	public static final byte P1_COMM_SUB_FRE_ID = 1;
	public static final byte P1_COMM_SUB_SPA_ID = 2;
	public static final byte P1_COMM_SUB_POR_ID = 3;
	public static final byte P1_COMM_SUB_DUT_ID = 4;

    /**
     * This list has eleven entries, indexed 0 to 10.
     */
    public static final byte P1_TR_BD_PROMO         = 0;
	public static final byte P1_TR_MARRIED_LIFE     = 1;
	public static final byte P1_TR_STD_OPER         = 2;
	public static final byte P1_TR_88               = 3;
	public static final byte P1_TR_COUNTERFEITERS   = 4;
	public static final byte P1_TR_YOUTH            = 5;
	public static final byte P1_TR_PERSEPOLIS       = 6;
	public static final byte P1_TR_SLEUTH           = 7;
	public static final byte P1_TR_STEEP            = 8;
	public static final byte P1_TR_CJ7              = 9;
	public static final byte P1_TR_FELON            = 10;

   /**
    * The four message IDs take 0 to 3, followed by continue at 4, title at 5 and close at 6.
    */
   public static final byte BW_MESSAGE_1_ID     = 0;
   public static final byte BW_MESSAGE_2_ID     = 1;
   public static final byte BW_MESSAGE_3_ID     = 2;
   public static final byte BW_MESSAGE_4_ID     = 3;
   public static final byte BW_CONTINUE_ID      = 4;
   public static final byte BW_TITLE_ID	     = 5;
   public static final byte BW_CLOSE_ID 	     = 6;

   public static final byte PROM_CLOSE_ID    = 0;
   public static final byte PROM_WATCH_ID    = 1;
   public static final byte PROM_SKIP_ID     = 2;
   public static final byte PROM_TURN_OFF_ID = 3;

   /**
    * MO_SWITCHAUDIO_ID shares 0 with MO_SWITCHAUDIO_ON_ID, and MO_MENUEFFECTS_ID shares 1 with
    * MO_SWITCHAUDIO_OFF_ID.
    */
   public static final byte MO_SWITCHAUDIO_ID 	= 0;
   public static final byte MO_MENUEFFECTS_ID  	= 1;
   
   public static final byte RESUME_YES_ID         = 0;
   public static final byte RESUME_NO_ID          = 1;
   public static final byte RESUME_EXPLANATION_ID = 2;

   /**
    * Scene IDs are zero-based: SCENE_n_ID equals n - 1, so SCENE_16_ID is 15 and the sixteen
    * scenes fill 0 to 15.
    */
   public static final byte SCENE_1_ID 		= 0;
   public static final byte SCENE_2_ID 		= 1;
   public static final byte SCENE_3_ID 		= 2;
   public static final byte SCENE_4_ID 		= 3;
   public static final byte SCENE_5_ID 		= 4;
   public static final byte SCENE_6_ID 		= 5;
   public static final byte SCENE_7_ID 		= 6;
   public static final byte SCENE_8_ID 		= 7;
   public static final byte SCENE_9_ID 		= 8;
   public static final byte SCENE_10_ID 	= 9;
   public static final byte SCENE_11_ID 	= 10;
   public static final byte SCENE_12_ID	    = 11;
   public static final byte SCENE_13_ID	    = 12;
   public static final byte SCENE_14_ID	    = 13;
   public static final byte SCENE_15_ID	    = 14;
   public static final byte SCENE_16_ID	    = 15;
}
