/*
 * Holds the menu system's shared settings as static fields: template choice, menu and sound IDs,
 * layout points, file names and popup state flags. A lazily created single instance loads
 * localized menu item text on construction and builds the path of the wizard XML file. To pick the
 * text file, it first matches the player's menu language against the project's language list, then
 * reads a UTF-8 file of menu blocks into nested tables. getItemText serves text from those tables
 * and caches the last menu's table. The popup-mode flag suppresses background and skin drawing,
 * and updateGlobalFlags rescales animation speed from a bit mask.
 */
package Common.Properties;

import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.WeedsTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.ClickTarget;
import unnamed.FeaturePlaylist;
import unnamed.ImageAsset2;
import unnamed.ImageRepository;
import unnamed.Logger;
import unnamed.MenuAssets;
import unnamed.MenuLanguage;
import unnamed.MenuUtils;
import unnamed.PlayerRegisters;
import unnamed.PlaybackProject;
import unnamed.ProjectSettings;
import unnamed.ReflectiveXmlLoader;
import unnamed.BindingUnitStorage;

/**
 * Static members are shared by every menu, while the text tables, the wizard path and the
 * special-features list belong to the one instance returned by getInstance.
 */
public class MenuProperties implements BookmarkMenuListener{

    public static boolean           DISABLE_PU_ON_SD                     = true;

    public static boolean           ToggleYellowKey                      = true;
    public static Point             MessagePosition                      = new Point(  60, 190 );

    public static int               BOOKMARK_PLS_NUM                     = 2;

    public static final int         MAX_BOOKMARKS                        = 25;

    public static boolean           SS_Opened_From_Outside               = false;

    public static final int         TEMPLATE_WEEDS                       = 0 ;
    public static final int         TEMPLATE_CRANK                       = 1 ;
    public static final int         TEMPLATE_WAR                         = 2 ;
    public static final int         TEMPLATE_RunDown                     = 3 ;
    public static final int         TEMPLATE_BEE                         = 4 ;
    public static final int         TEMPLATE_CUSTOM                      = 5 ;

    public static final int         DISC_1                               = 1 ;
    public static final int         DISC_2                               = 2 ;

    /**
     * Because this is final and set to TEMPLATE_WAR, getMenuTemplate returns 2. The TEMPLATE_WEEDS
     * check in SetIsInPUMenu therefore compares 2 with 0 and skips the step-count update.
     */
    private static final int         mMenuTemplate                        = TEMPLATE_WAR;

    public static final float       VIDEO_SCALE                          = 0.50f;

    public static int               Frame_DeltaX                         = 82;

    public static int               Frame_DeltaY                         = 79;

    public static final float       SD_SCALE                             = 0.5f;

    public static final float       SD_BG_SCALE                          = 0.5f;

    public static float             AO_Panel_Alpha                       = 1.f;
    public static float             PU_Panel_Alpha                       = 1.f;

    public static boolean           BetweenEnd_Start                     = false;

    public static boolean           DrawButtonSrc                        = false;

    /**
     * Speed factor set by updateGlobalFlags to 1.0, 0.3 or 0.2. SetIsInPUMenu multiplies the Weeds
     * animation step count by it.
     */
    public static double            mAnimationMeter                      = 1.0;

    public static final double      ANIMATION_THRESHOLD                  = 0.25;


    public static int               SCENE_COUNT                          = 16;
    /**
     * The array length is fixed from SCENE_COUNT when the class loads, so assigning SCENE_COUNT
     * later does not resize it.
     */
    public static boolean[]         EpisodeStates                        = new boolean [SCENE_COUNT                 ];

    // DEFAULTS Menu Properties

        public static final float   DEFAULT_BTN_ANCHOR_X                 = 0.0f;
        public static final float   DEFAULT_BTN_ANCHOR_Y                 = 0.0f;

        public static final int     BUTTONS_ALIGN_LEFT                   = 0;
        public static final int     BUTTONS_ALIGN_CENTER                 = 1;
        public static final int     BUTTONS_ALIGN_RIGHT                  = 2;

        public static final int     LEVEL_TOP_MENU                       = 0;
        public static final int     LEVEL_FIRST_SUBMENU                  = 1;
        public static final int     LEVEL_SECOND_SUBMENU                 = 2;






    /** Popup panel default position LEFT TOP */
    public static final  Point        POPUP_PANEL_POINT                 = new Point(           0,            0            );

    public static boolean             mDrawPopupBG                      = false;


    public static boolean             InsertDiscButtonActive            = false;




    /**
     * Maps Integer menu IDs to a Hashtable that maps Integer item IDs to the item's text String.
     * ReadMenuItemsText fills it.
     */
    private Hashtable                 mMenuItemsTextTable;
    /**
     * A line starting with this marker ends the current menu block in the menu items text file.
     */
    private static final String            NEW_MENU_DELIMETER = "$$$$$$";

    public static final long        FEATURE_SETTING_SAVING_DELTA         = 10000;
    public static final long        FEATURE_SETTING_SAVING_PAUSE         = 50;
    /**
     * The static block below logs a fatal message if this prefix is null or longer than 4
     * characters.
     */
    private static final String     FILES_PREFIX                         = new String ( "niga"                ) ; // Prefix for file name
    public static final String     SETTINGS_FILE_NAME                   = new String( FILES_PREFIX + "Ft.txt" );
    public static final String     SETTINGS_FILE2_NAME                  = new String( FILES_PREFIX + "Ft2.txt" );
    public static final String     SETTINGS_INDEX_NAME                  = new String( FILES_PREFIX + "Inx.txt" );

    public static    String        BKFileName                           = new String(FILES_PREFIX + "bk.txt" );

    public  static  Point             BKLegendPosition                  = new Point (           815,            730                 );

    public static final  Point        LEGEND_AddBK_POS                  = new Point (            95,             25                 );
    public static final  Point        LEGEND_DeleteBK_POS               = new Point (           365,             25                 );
    public static final  Point        LEGEND_ToggleBK_POS               = new Point (           730,             25                 );
    public static final boolean       BKLegend_DrawText                 = true;

    private static int mBookmarksNumber = 0;

    public static boolean bUsingPersistent = true;

    public static boolean        ShowBookmarkFromOutside          = false;
    public static int        BK_Selection_Button              = -1;


    public static ImageButton                        ReferenceBG                      = null;   // The Background image
    public static boolean                            UpdateBG                         = false;


    private static ImageButton           PU_BG                            = null;   // The Popup background image
    public static Point                 PU_BG_POSITION                   = new Point(           128,            890                 );



    public static int                DeltaInY                         = -20;

    public static  Point                AOTitlePosition                  = new Point (           181,             76                 );

    public static boolean            Menu_Transition                  = true;
    public static boolean            Button_Transition                = true;



    public static  final  Integer    SOUND_Navigation                        = new Integer( 550 ); ///< The navigation sound
    public static  final  Integer    SOUND_Activate_SubMenu                  = new Integer( 551 ); ///< A submenu was entered
    public static  final  Integer    SOUND_Activate_Bee                      = new Integer( 552 );
    public static  final  Integer    SOUND_BUTTONS_IN                        = new Integer( 553 );
    public static  final  Integer    SOUND_Slide_In                          = new Integer( 554 );
    public static  final  Integer    SOUND_Slide_Out                         = new Integer( 555 );
    public static  final  Integer    SOUND_SS_LEFT_AND_RIGHT                 = new Integer( 556 );
    public static  final  Integer    SOUND_Selection                         = new Integer( 557 );

    public static  final  Integer    SOUND_Navigation_TM                     = new Integer( 558 ); ///< The navigation sound
    public static  final  Integer    SOUND_Selection_TM                      = new Integer( 559 );

    public static int                mNumberMenus                     = 32;


    public  static final   int         NO_MENU                               = -1;

    /**
     * Menu IDs run from 0 to 31, within mNumberMenus = 32, but they are not in declaration order
     * (BOOKMARK_MENU_OPTIONS is 8 and ADDED_VALUE_PU_MENU is 7). RESUME_MENU at 999 lies outside
     * that range.
     */
    public  static final   int         TOPMENU                               = 0;
    public  static final   int         SETUP_MENU                            = 1;
    public  static final   int         SCENE_SELECTION_MENU                  = 2;
    public  static final   int         SPECIAL_FEATURES_MENU                 = 3;
    public  static final   int         AUDIO_MENU                            = 4;
    public  static final   int         SUBTITLE_MENU                         = 5;
    public  static final   int         BOOKMARK_MENU                         = 6;
    public  static final   int         BOOKMARK_MENU_OPTIONS                 = 8;
    public  static final   int         MENU_OPTIONS_MENU                     = 30;
    public  static final   int         ADDED_VALUE_PU_MENU                   = 7;

    public  static final   int         AV_SPECIAL_FEATURES_MENU              = 12;
    public  static final   int         COMM_SUB_MENU                         = 11;
    public  static final   int         TRAILERS_MENU                         = 9;
    public  static final   int         DIR_COMMENTARIES_MENU                 = 10;
    public  static final   int         DELETED_SCENES_MENU                   = 15;

    public  static final   int         MENU_EFFECT_MENU                      = 17;


    public  static final   int         REHEARSAL_FOOTAGE                     = 13;


    public static final   int         BLUWIZARD_WELCOME_MESSAGE_MENU        = 20;
    public static final   int         BLUWIZARD_MENU                        = 21;


    public static final   int         BLUWIZARD_PROMPT_MESSAGE              = 22;

    public static final   int         Factiod_Menu                          = 23;


    public static final   int         EXTENDED_MENU                         = 24;
    public static final   int         MUSIC_VIDEO_MENU                      = 25;
    public static final   int         BDLIVE_ERROR_MENU                     = 26;

    public static final   int         PlayMovieMenu                         = 27;
    public static final   int         EXTENDED_ALTERNATE_MENU               = 28;


    public static final   int         DS_COMMENTARIES_MENU                  = 29;

    public static final   int         BonusPiPMenu                          = 31;


    public  static final   int         RESUME_MENU                           = 999;






    /**
     * Slider_ID equals BLUWIZARD_WELCOME_MESSAGE_MENU (20), and MENU_CAME_FROM_EASTER_EGG equals
     * SCENE_SELECTION_MENU (2). A bare value therefore cannot tell these constants apart.
     */
    public static final  int                   Slider_ID                 = 20;
    public static final int                    TEXT_TOGGLE_MENU          = 19;
    public static final int                    MENU_CAME_FROM_EASTER_EGG = 2;



    /**
     * Filled on the first getInstance call, which runs the constructor and so loads the text file.
     */
    private static MenuProperties            mMenuProperties   = null;

    /**
     * Two separate flags: the menu flag also drives the Weeds step count in SetIsInPUMenu, while
     * the mode flag blocks UpdateBGOnJava, DrawBGOnJava and DrawSkin.
     */
    private static boolean mIsInPUMenu    = false;
    private static boolean mIsInPUMode    = false;
    public static int                  mMenuBeforePU = -1;
    public static int                  mCurrentActivePopup = -1;

    public static BaseMenu             mCurrentMenuInstance = null;

    public static boolean             mIsEffectsOptionVisible = true;

    public static String           ResourcesPath = "";

    /**
     * Cached table for the menu LastObjectID names; getItemText reuses it while the same menu is
     * asked for.
     */
    private Hashtable mMenuTextTable;

    /**
     * Starts at -1, which is not a menu ID, so the first getItemText call always loads a table.
     */
    private int LastObjectID = -1;

    private static final String            BLUWWIZARD_FILE_NAME = "BluWizardMenu.xml";
    public String            BWMenuFilePath;


    public static String      DiscSettingsFileName = new StringBuffer (FILES_PREFIX).append("Sett.txt" ).toString();

    /**
     * Created by the first addSFMenu call, so setParent_SFMenus returns early while nothing has
     * been added.
     */
    private LinkedList mSFMenus = null;

    // SKIN
    public static ImageButton Skin = null;

    static {
        // Runs once when the class loads, before any file name built from the prefix is used.
        if ( FILES_PREFIX == null || FILES_PREFIX.length() > 4 ) {
            Logger.fatal( "MenuProperties.FILES_PREFIX exceeded 4 letters" );
        }
    }

    public static int getMenuTemplate() 
    {
        return mMenuTemplate;
    }

    public static void setCurrentFilmVersion( String val ) {
        FeaturePlaylist.setCurrentFeaturePLID ( val );
    }

    public static String getCurrentFilmVersion() {
        return FeaturePlaylist.getCurrentFeaturePLID ();
    }

    /**
     * True when the current feature playlist ID equals the active disc's default feature playlist
     * name.
     */
    public static boolean IsCurrentCutTheatrical()
    {
      return getCurrentFilmVersion().equals(  PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePLName() );
    }

    public static int GetCurrentDisc()
    {
      return PlaybackProject.getInstance().getActiveDisc().Disc_ID;
    }

    /**
     * Chooses a menu language index, stores it on the project, resolves the text file for it, then
     * parses that file into mMenuItemsTextTable.
     */
    private void ReadMenuItemsText () {
        mMenuItemsTextTable = new Hashtable();
                                                                                           // There can be more then one item per menu

        String MenuItemsLanguageFileName = "";

        int MenuLanguage = PlayerRegisters.getMenuLanguage( true );
        int RegionCode = PlayerRegisters.getRegionCode ();

        MenuLanguage [] MenuLanguages = ProjectSettings.getMenuLanuguages ();

        // -1 means no match yet. Each later search loop runs only while this is still -1, so the
        // earliest rule wins, and within a rule the lowest matching index wins.
        int FoundIndex = -1;
        // Override language search
        for ( int i = 0; ( FoundIndex == -1 ) && ( i < MenuLanguages.length ); i++ ) {
            // First rule: an entry whose override language equals the player's menu language.
            if ( MenuLanguages[ i ].getOverrideLanguage() == MenuLanguage ) {
                FoundIndex = i;
            }
        }
        // Region and Language search
        for ( int i = 0; ( FoundIndex == -1 ) && ( i < MenuLanguages.length ); i++ ) {
            // Second rule: region and language must both match. Example: if entries 1 and 3 have
            // the language but only entry 3 has the region, this loop picks 3 before the
            // language-only loop could pick 1.
            if (( MenuLanguages[ i ].getRegion() == RegionCode ) &&
                ( MenuLanguages[ i ].getLanguage() == MenuLanguage )) {
                FoundIndex = i;
            }
        }
        // Language Only search
        for ( int i = 0; ( FoundIndex == -1 ) && ( i < MenuLanguages.length ); i++ ) {
            if ( MenuLanguages[ i ].getLanguage() == MenuLanguage ) {
                FoundIndex = i;
            }
        }

        // Any language search
        if ( FoundIndex == -1 ) {
            // Falls back to the first configured language when nothing matched; this assumes the
            // list has at least one entry.
            FoundIndex = 0;
        }
        //----------------------------------------------------------------------------------------------------------


        PlaybackProject.getInstance().setCurrentDisplayMenuLanguage( FoundIndex );
        MenuItemsLanguageFileName = PlaybackProject.getInstance().getCurrentDisplayMenuFile();


        // With a scene present, the file is taken from the project resource path; otherwise a
        // relative Resources folder is used.
        if ( BdXlet.scene != null ) {
            MenuItemsLanguageFileName = new StringBuffer( ProjectSettings.getInstance().GetResourcePath() ).append( MenuItemsLanguageFileName ).toString();
        } else {
            MenuItemsLanguageFileName = new StringBuffer( "Resources/MenuItemsText/" ).append( MenuItemsLanguageFileName ).toString();
        }

        Logger.debug(new StringBuffer( "@#@#@@# > " ).append( MenuItemsLanguageFileName ).toString());
        //----------------------------------------------------------------------------------------------------------


        //----------------------------------------------------------------------------------------------------------
        // Read the menu items file and add all the items to the mMenuItemsTextTable Hashtable
        //----------------------------------------------------------------------------------------------------------
        java.io.BufferedReader br = null;
        // Set to -1 before the try so the catch block can log them even when reading fails before
        // any ID is parsed.
        Integer CurrentMenuItem = new Integer(-1);
        Integer CurrentMenu = new Integer(-1);
        try
        {
           br = new java.io.BufferedReader(new java.io.InputStreamReader(new FileInputStream( MenuItemsLanguageFileName ), "UTF-8"));
           String  readLine;
           // This first line is read and discarded; parsing starts on the second line of the file.
           readLine = br.readLine();
           Hashtable CurrentMenuTable = null;

           // Each non-blank line at this level is a menu header whose first token is the menu ID.
           // Any later tokens on the line are ignored.
           while ((readLine = br.readLine()) != null)
           {
              // Skip empty or blank lines
              if (!IsLineSkippable(readLine))
              {
                  // A new table is created for each header. A menu ID that appears twice replaces
                  // the earlier table in the map.
                  CurrentMenuTable = new Hashtable();
                  java.util.StringTokenizer st = new java.util.StringTokenizer(readLine);
                  CurrentMenu = new Integer( Integer.parseInt(st.nextToken()) );
                  mMenuItemsTextTable.put(CurrentMenu, CurrentMenuTable);
                  // Reads item header lines until a delimiter line or end of file. Blank lines
                  // between items are passed over.
                  while ( ((readLine = br.readLine()) != null) && (!readLine.startsWith(NEW_MENU_DELIMETER )) )
                  {
                      if (!IsLineSkippable(readLine))
                      {
                          java.util.StringTokenizer sttt = new java.util.StringTokenizer(readLine);
                          // The item ID is the header's first token, and its text starts on the
                          // next line.
                          CurrentMenuItem = new Integer( Integer.parseInt(sttt.nextToken()) );

                          // Get the text; lines are joined with "\n" up to a blank line or the delimiter
                          String ItemText      = "";
                          // The first text line is appended without a blank check, so an item's
                          // text is never cut short at its first line.
                          String ItemTextLine  = br.readLine();

                          // Joins text lines with newlines. Example: lines "3", "Play", "Movie",
                          // "" store item 3 as "Play\nMovie" and stop at the blank line.
                          while (true)
                          {
                              ItemText += ItemTextLine;
                              ItemTextLine = br.readLine();
                              // The line that ends the text is consumed here: a blank line simply
                              // separates items, but a delimiter has to be handled by the check
                              // below.
                              if (ItemTextLine == null || IsLineSkippable(ItemTextLine) || ItemTextLine.startsWith(NEW_MENU_DELIMETER ))
                                  break;
                              ItemText += "\n";
                          }

                          CurrentMenuTable.put(CurrentMenuItem, ItemText);
                          // Since the delimiter line was already consumed, this break returns to
                          // the outer loop to find the next menu header. Without it, the inner
                          // loop would read that header as an item.
                          if (ItemTextLine != null && ItemTextLine.startsWith(NEW_MENU_DELIMETER ))
                              break;
                      }
                  }
              }
           }

        } catch( Exception ex ) {
            // Any parse or I/O error stops reading. Tables stored before the error stay in the
            // map, and the logs show the last menu and item IDs reached.
            Logger.info(new StringBuffer( "Menu: " ).append( CurrentMenu.toString() ).toString());
            Logger.info(new StringBuffer( "MenuItem: " ).append( CurrentMenuItem.toString() ).toString());
            Logger.info(new StringBuffer(new StringBuffer( "Error Reading file: " ).append( MenuItemsLanguageFileName ).toString()).append( ". Generated the following Exception:\n" ).append(ex).toString());
        } finally {
            try{
               // br stays null if opening the file failed, so close is attempted only when the
               // reader exists.
               if ( br != null )
                  br.close();
            } catch( IOException ex ) {
                 Logger.info(new StringBuffer(new StringBuffer( "Error closing file: " ).append( MenuItemsLanguageFileName ).toString()).append( ". Generated the following Exception:\n" ).append(ex).toString());
            }
        }

    }

    private boolean IsLineSkippable(String line)
    {
        // Only these exact strings count as blank; a line of two spaces or trailing whitespace is
        // not skipped.
        if ( line.equals("") || line.equals(" ") || line.equals("\t") )
            return true;
        return false;
    }

    public Hashtable getMenuTextTable ( int MenuID ) {
        Integer CurrentMenu = new Integer ( MenuID );
        // Returns null for a menu ID that had no block in the file.
        return (Hashtable) mMenuItemsTextTable.get( CurrentMenu);
    }

    public static int getBookMarksNumber ()
    {
         return mBookmarksNumber;
    }
    public static void SetBookMarksNumber ( int BookMarksNumber)
    {
        mBookmarksNumber = BookMarksNumber;
    }


    /**
     * Queues the background as a ClickTarget at 0,0 on the animator. This happens only without a
     * scene, with a background set, and outside popup mode.
     */
    public void UpdateBGOnJava(){
        if ( BdXlet.scene != null )
            return;

        if ( ReferenceBG == null )
            return;

        if ( !GetIsInPUMode() )
            BdXlet.mAnimator.add ( new ClickTarget ( ReferenceBG, 0, 0 ) );
    }

    public void DrawBGOnJava ( Rectangle n )
    {
        if ( BdXlet.scene != null ) return;
        if ( GetIsInPUMode() ) return;
        if ( ReferenceBG == null ) return;

        // The old clip is saved and restored so that drawing after the background is not limited
        // to rectangle n.
        Rectangle Olda = BdXlet.mDrawer.getClip();
            BdXlet.mDrawer.setClip(n);
                ReferenceBG.Draw(0, 0, BdXlet.mDrawer);
            BdXlet.mDrawer.setClip(Olda);
    }

    public ImageButton getPU_BG() {

        // Created on first call from a named image repository region and reused afterward.
        if ( PU_BG == null )
            PU_BG = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_PU_UNI_TIER1"));

        return PU_BG;
    }

    public static void updateGlobalFlags (int TransitionsMask )
    {
        // Both transition flags are forced to true on every call, whatever the mask says.
        Menu_Transition = true;
        Button_Transition = true;

        // The bits are tested in order 0x1, 0x10, 0x100, and the first one set wins. Example: mask
        // 0x110 lacks 0x1 and has 0x10, so the meter becomes 0.3. A mask with none of these bits
        // leaves the meter unchanged.
        if( (TransitionsMask & 0x1) != 0 )
        {
            mAnimationMeter = 1.0;
        }
        else if ( (TransitionsMask & 0x10) != 0 )
        {
            mAnimationMeter = 0.3;
        }
        else if ( (TransitionsMask & 0x100) != 0 )
        {
            mAnimationMeter = 0.2;
        }


        // Called after the meter is set so the dependent animation parameters pick up the new
        // value.
        MenuUtils.UpdateAnimationParameters();

    }

    public static MenuProperties getInstance () {
        // The instance is created on first use, so the text file is read at most once per loaded
        // class.
        if ( mMenuProperties == null ) {
            mMenuProperties = new MenuProperties ();
        }
        return mMenuProperties;
    }

    private MenuProperties ()  {
        // Order of construction: clear episode states, load the menu text, then build the wizard
        // file path.
        InitEpisodeStateInfo ();
        ReadMenuItemsText ();
        InitializeBwFile();
    }


    private void InitializeBwFile()
    {
        if ( BdXlet.scene != null ) {
            BWMenuFilePath = new StringBuffer( ProjectSettings.getInstance().GetResourcePath() ).append( BLUWWIZARD_FILE_NAME ).toString();
        } else {
            BWMenuFilePath = new StringBuffer( "Resources/BluWizard/" ).append( BLUWWIZARD_FILE_NAME ).toString();
        }
    }

    public static void InitEpisodeStateInfo ( ) {
        // Resets every episode entry to false; it is also public for later resets.
        for ( int i = 0; i < EpisodeStates.length; i++ ) {
            EpisodeStates[ i ] = false;
        }
    }

    public static void SetIsInPUMenu ( boolean b ) {
        mIsInPUMenu = b;

        // With the Weeds template, the step count is 20, or 16 inside a popup menu, scaled by the
        // animation meter and kept at least 1. Example: meter 0.2 gives 4 steps outside a popup
        // and 3.2 inside.
        if ( getMenuTemplate() == TEMPLATE_WEEDS ) 
        {
            float animationSteps = 20f;
            if( b )
            {
                animationSteps -=4f;
            }
            WeedsTemplateMenu.mAnimationStepsCount = Math.max( 1, animationSteps * mAnimationMeter );
        }
    }

    public static boolean GetIsInPUMenu () {
        return mIsInPUMenu;
    }

    public static boolean GetIsInPUMode () {
        return mIsInPUMode;
    }

    public static void SetIsInPUMode ( boolean b ) {
        mIsInPUMode = b;
    }


    public String getItemText ( int itemID , int menuID ) {
        // The table is reloaded only when the menu ID changes, so alternating between two menus
        // reloads each time. The cached table is null if the menu is absent from the file.
        if ( menuID != LastObjectID ) {
            mMenuTextTable = getMenuTextTable( menuID );
            LastObjectID = menuID;
        }  ;

        // Returns null when the item ID is not in the menu's table.
        return ( String ) mMenuTextTable.get ( new Integer ( itemID ) );
    }

    public void addSFMenu( BaseMenu sfmenu )
    {
        if ( mSFMenus == null )
            mSFMenus = new LinkedList();

        // Menus accumulate in call order and are never removed here; setParent_SFMenus later
        // applies one parent to all of them.
        mSFMenus.add( sfmenu );
    }

    public void setParent_SFMenus( BaseMenu parent )
    {
        if ( mSFMenus == null )
            return;

        // Gives the same parent to every registered special-features menu.
        for ( int i = 0; i < mSFMenus.size(); i++ ) {
           ( ( BaseMenu ) mSFMenus.get( i ) ).setParent( parent );
        }
    }


    // SKIN
    public static ImageButton getMenuSkin ()
    {
        // The skin is created once MenuAssets.menuSlotD is non-null. Until then this returns null,
        // and DrawSkin draws nothing.
        if ( Skin == null && MenuAssets.menuSlotD != null )
        {
            Skin = new ImageButton( MenuAssets.menuSlotD, 0.0f, 0.0f );
        }
        return Skin;
    }

    public static void DrawSkin()
    {
        // Nothing is drawn in popup mode.
        if ( GetIsInPUMode() )
            return;
        if ( getMenuSkin() != null )
            getMenuSkin().Draw( 0, 0, BdXlet.mDrawer );
    }

    /**
     * Looks in the storage's photo directory for a file named photo.xml, ignoring letter case. It
     * loads that file into an ImageAsset2, then reports whether the image file named inside it
     * exists in the same directory.
     */
    public static boolean isPutYourself_Exists() {
         try {
              File [] Files = BindingUnitStorage.getInstance().resolveFile("photo",true).listFiles();
              // A null listing, such as for a missing directory, skips the loop and reaches the
              // final return false.
              if ( Files != null ) {
                  for ( int i=0; i < Files.length; i++ ) {
                      if ( Files[ i ].getName().toLowerCase().equals("photo.xml")  ) {
                          ImageAsset2 IA = new ImageAsset2 ();
                          // The XML is read into IA by reflection, which fills IA.image with the
                          // image file name checked next.
                          ReflectiveXmlLoader.load ( new unnamed.ConfigReader( new FileInputStream( Files[ i ].getPath() ) ), IA ) ;
                          // The answer comes from the first photo.xml found; any other matching
                          // entries are not examined.
                          if ( !BindingUnitStorage.getInstance().resolveFile("photo" + File.separator + IA.image, true ).exists() ) {
                              return false;
                          } else {
                              return true;
                          }
                      }
                  }
                  // The directory listed fine but held no photo.xml.
                  return false;
              }
         }
         catch ( FileNotFoundException fnfe ) {
             fnfe.printStackTrace();
         }
         catch ( unnamed.XmlException xmle ) {
             xmle.printStackTrace();
         }
         catch ( IOException e ) {
             e.printStackTrace();
         }
         catch ( java.security.AccessControlException e ) {
             e.printStackTrace();
         }
         // Reached after a null listing or any caught exception; each exception's stack trace is
         // printed first.
         return false;
    }

}
