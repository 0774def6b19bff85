/*
 * Holds a disc's playlist configuration and moves playback between its playlists. Public array
 * fields are filled from outside, and on the first lookup InitPLTable merges them into one
 * name-keyed table that GetPL, getPLByID and the feature and episode queries read; a flag keeps
 * the table from being built twice. ChangePL switches playlists through NotificationController
 * event 2009 and only calls Play itself when no playlist is current. initializeStreams applies the
 * player's audio, subtitle and region registers to each stream-settings profile whose ID was given
 * to setPlStreamSettingsTable, so that setter must run first. As a MessageReceiver, it tracks the
 * playlist actually playing from message 2000.
 */
package unnamed;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;

import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenConfiguration;
import org.havi.ui.HScreenDevice;

public class DiscManager2 implements Checksummed, MessageReceiver
{
  public int Disc_ID;
  public String id;
  /**
   * Used in InitPLTable as the NextPl_ID of every feature playlist that has none.
   */
  public String TopMenuPl_ID;
  //the playlist Id to start the disc with
  public String StartPl_ID;
  /**
   * OnEndLoader plays this instead of StartPl_ID when the project requires Japanese handling; an
   * empty value is logged as an error there.
   */
  public String StartPl_ID_SPE_Japan = "";
  /**
   * Becomes FirstPlayPl_ID in InitPLTable when that is still null.
   */
  public String SizeSetterPl_ID;
  public boolean ResumeOnePLOnly = false;
  //the playlist Id to play first
  public String FirstPlayPl_ID;
  public String DefaultFeaturePl_ID;
  /**
   * Read only by getDefaultPLName; InitPLTable does not fill it.
   */
  public String DefaultPlaylist_ID;
  public String ExtendedCutPl_ID;
  public String ParentalCardPl_ID;
  public String RegionCardPl_ID;
  /**
   * Every non-null array from here down is added to playlists_table by InitPLTable, and its
   * entries are dereferenced there, so they must not be null.
   */
  public Playlist[] Playlists;
  
  public FeaturePlaylist[] FeaturePLs;
  public EpisodePlaylist[] EpisodePLs;
  public CountedPlayItem[] LimitedPLs;
  public GermanRatingPlaylist[] GermanRatingPLs;
  /**
   * This array and SFPlaylists are the two that IsSpecialFeaturePL searches.
   */
  public AngleLoopPlayer[] MultiAngleSfs;
  public Animation[] SFPlaylists;

  public VirtualPlaylist2[] VirtualPLs;
  public VirtualPlaylist[] PlayAllPLs;
  public StreamStartState[] SecondaryFeaturePLs;
  public ResumablePlaylist[] ExtendedPLs;
  public SplashController[] ArmorCharPls;
  
  /**
   * WaitOnHDResChange blocks while this is false; it starts true, so waiting returns at once
   * unless it is cleared.
   */
  public boolean mResolutionChangedToHD = true;
  
  /**
   * Set in receive to the playing playlist, or to its parent virtual playlist when it has one.
   */
  private Playlist mActualPlaylist;
  
  /**
   * Static, yet every construction reassigns it; initializeStreams returns false while
   * theRegisters is null.
   */
  private static MoviePlayer playback = null;
  private static PlayerRegisters theRegisters = null;

  /**
   * Values gathered by getInitSpeSettings; regionCode -1 means no region was chosen, and
   * forcedSubs is always false as built there.
   */
  private class SpeSettings
  {
    public int audioLanguage;
    public int subtitleLanguage;
    public boolean forcedSubs;
    public long regionCode;
  }

  public ScreenConfigListener aScreenConfigurationListener;

  /**
   * Cached current playlist; getCurrentPL replaces it when the player reports another playlist ID.
   */
  private Playlist currentPL;
  public PlayListBase aTopMenuPL;
  public SplashTopMenu  aMultiSplashTopMenuPL;
  /**
   * Maps Playlist.Name to the playlist; AddPL overwrites an entry with the same name.
   */
  private HashMap playlists_table;
  /**
   * Maps a playlist's name to the name from its getProfileBasedName, for the renaming step in
   * InitPLTable.
   */
  private HashMap profileBasedPlaylists;
  
  
  private boolean mPlaylistTableInitialized;
  
  private int mInitAudioNum = 1;
  private int mInitSubNum = 1;
  private boolean mInitSubFlag = false;
  //IDs of the stream settings profiles to initialize in initializeStreams()
  private String[] mPLStreamSettingsIDsTable;

  /**
   * The listener is registered only when the screen configuration is not fixed; any exception
   * during registration is logged, and construction still completes.
   */
  public DiscManager2()
  {
	playback = MoviePlayer.getInstance();
	theRegisters = PlayerRegisters.getInstance();
    playlists_table = new HashMap();
    profileBasedPlaylists = new HashMap();
    try
    {
      aScreenConfigurationListener = new ScreenConfigListener(this);
      if (!AppContext.getInstance().isScreenConfigFixed())
      {
        ((HScreenDevice) HScreen.getDefaultHScreen().getDefaultHGraphicsDevice()).addScreenConfigurationListener(aScreenConfigurationListener);
      }
    }
    catch (Exception e)
    {
      Logger.error("aScreenConfigurationListener Exception caught in Disc constructor" + e.toString());
    }
    
  }

  /**
   * A missing name gives null, which the Playlist overload logs and ignores.
   */
  public void ChangePL(String pl_id)
  {
    Playlist playlist = GetPL(pl_id);
    ChangePL(playlist);
  }

  /**
   * With a current playlist, that playlist is registered for event 2009 before the event carrying
   * the target's name is dispatched, and the target is not played here; only with no current
   * playlist does this call Play directly.
   */
  public void ChangePL(Playlist playlist)
  { 
	if (playlist == null)
	{
		Logger.fatal("In ChangePL. Playlist = null");
		return;
	}
	  
    Logger.debug("In Disc.ChangePL, Now playing PL: " + playlist.Name + " with ID: " + playlist.playlistID);
    Playlist currpl = getCurrentPL();
    if(currpl != null)
    {
    	NotificationController.getInstance().registerEvent(2009, currpl); 
    }
    else
    {
      Logger.debug("In Disc.ChangePL, currpl is null");
    }
    NotificationController.getInstance().dispatch(2009, playlist.Name);
    if(currpl == null)
    {
    	playlist.Play();
    }
  }


  /**
   * GetPL's result is used without a null check, so the name must exist; the start time is set
   * before the switch.
   */
  public void ChangePL(String pl_id, long millis)
  {
    Playlist playlist = GetPL(pl_id);
	playlist.SetStartTime(millis);
    ChangePL(playlist);
  }

  /**
   * As with the time overload, the name must exist; the mark applies to one start only.
   */
  public void ChangePLOnMark(String pl_id, int mark)
  {
    Playlist playlist = GetPL(pl_id);
    playlist.SetOneTimeStartMark(mark);
    ChangePL(playlist);
  }

  /**
   * Passes at once off the player or when no region check is required; any exception also makes it
   * pass.
   */
  public boolean checkRegion()
  {
    try
    {
      PlaybackProject project = PlaybackProject.getInstance();
  
      if(!(project.IsOnPlayer() && project.IsRegionCheckRequired()))
      {
        return true;
      }
      
      // A code passes when it contains all of the player's region bits: player 2 with code 3 gives
      // 2 & 3 = 2, a pass, while code 1 gives 0, a fail.
      int playerRegion = PlayerRegisters.getRegionCode();
      int[] regionCodesToCheck = project.getMultipleRegionCodeToCheckFor();
      // A non-null list of codes decides alone; the single code and the menu-language exception
      // below are then not consulted.
      if(regionCodesToCheck != null)
      {
        for(int i = 0; i < regionCodesToCheck.length; i++)
        {
            if((playerRegion & regionCodesToCheck[i]) == playerRegion)
            {
                return true;
            }
        }
        return false;
      }
  
      long regionToCheck = project.getRegionCodeToCheckFor();
      
      if((playerRegion & regionToCheck) == playerRegion)
      {
        return true;
      }
      else if(PlayerRegisters.getMenuLanguage(true) == LanguageRegistry.LANG_SANSKRIT)
      {
        return true;
      }
  
      return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return true;
    }
  }

  /**
   * Passes off the player, when no check is required, for any country code other than 21843, or on
   * any exception.
   */
  public boolean checkParental()
  {
    try
    {
      if(!(PlaybackProject.getInstance().IsOnPlayer() && PlaybackProject.getInstance().IsParentalCheckRequired()))
      {
        return true;
      }
      
      if(PlayerRegisters.getCountryCode() != 21843)
      {
        return true;
      }
      
      // Fails only when the player's level is below the project's threshold: level 3 against 4
      // fails, and 4 against 4 passes.
      if(PlayerRegisters.getParentalLevel() < PlaybackProject.getInstance().getParentalLevelToCheckFor())
      {
        return false;
      }
      
      return true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return true;
    }
  }

  public void setCurrentPL(Playlist playlist)    { currentPL = playlist; }

  /**
   * Returns null without asking the player until setCurrentPL has been called. When the player's
   * playlist ID differs from the cached one, it re-resolves through getPLByID and caches that
   * result even when it is null.
   */
  public Playlist getCurrentPL()
  {
  	int currentPLPlaybackID = playback.getPlaylistInPlayback();
    if(currentPL == null || currentPLPlaybackID == currentPL.playlistID)
    	return currentPL;
    else
    	currentPL = getPLByID(currentPLPlaybackID);
    return currentPL;
  }
  
  /**
   * Scans the table values linearly and does not build the table, so it finds nothing before
   * InitPLTable has run; with duplicate IDs, the match depends on HashMap order.
   */
  public Playlist getPLByID(int id)
  {
	  Object[] playlists = playlists_table.values().toArray();
	  for(int i = 0; i < playlists.length; i++)
	  {
		  Playlist pl = (Playlist)playlists[i];
		  if(id == pl.playlistID)
			  return pl;
	  }

	  Logger.fatal("Unable to find PL in Disc, PL ID: " + id);
	  return null;
  }
  
  public int getCurrentPLID()
  {
	  return playback.getPlaylistInPlayback();
  }

  /**
   * RegionCardPl_ID is read before GetPL builds the table, so a default taken from StudioAssets
   * takes effect only if the table already exists.
   */
  public void GotoRegionCard()
  {
    Playlist pl = GetPL(RegionCardPl_ID);
    
    if(pl != null)
    {
      pl.Play();
    }
    else
    {
      Logger.fatal("Region Check Failed and RegionCardPl_ID = null");
    }
  }

  /**
   * As in GotoRegionCard, ParentalCardPl_ID is read before GetPL can fill it.
   */
  public void GotoParentalCard()
  {
    Playlist pl = GetPL(ParentalCardPl_ID);

    if(pl != null)
    {
      pl.Play();
    }
    else
    {
      Logger.fatal("Parental Check Failed and ParentalCardPl_ID = null");
    }
  }

  public boolean initializeStreams()
  {
	if(theRegisters == null) return false;  
	// Studio 0 uses the LGE routine, 1 uses SPE, and 2 uses DWX, which runs the SPE routine; any
	// other value returns false and touches nothing.
	switch(PlaybackProject.getInstance().Studio)
    {
      case 0:
    	Logger.info("before LoadDiscSettings()");
      initializeStreamsLGE();
      break;

      case 1:
      initalizeStreamsSPE();
      break;
      
      case 2:
      initalizeStreamsDWX();
      break;
      
      default:
      return false;
    }
	return true;
  }
  
  private void initalizeStreamsDWX()
  {
	  initalizeStreamsSPE();
  }

  /**
   * Reads the registers once, then applies the same settings to every profile ID in the table; the
   * table must be set, or the loop dereferences null.
   */
  public void initalizeStreamsSPE()
  {
	SpeSettings initSettings = getInitSpeSettings();
	
    for (int i = 0; i < mPLStreamSettingsIDsTable.length; i++)
    {
    	initalizeStreamsSPE(mPLStreamSettingsIDsTable[i], initSettings);
    }
  }
  
  public void initalizeStreamsSPE(String PLStreamSettingsID)
  {
	  SpeSettings initSettings = getInitSpeSettings();
	  initalizeStreamsSPE(PLStreamSettingsID, initSettings);
  }
  
  /**
   * A missing argument or an unknown profile ID is logged and skipped rather than thrown.
   */
  public void initalizeStreamsSPE(
			String PLStreamSettingsID,
			SpeSettings speSettings)
  {
	  	if (PLStreamSettingsID == null || speSettings == null)
	  	{
	  		Logger.fatal("in initalizeStreamsSPE: one of the paramters is null");
	  		return;
	  	}
	  
	    PlaylistStreamSettings pStreamSettings =
	    		StreamMatcher.getPLStreamProfile(PLStreamSettingsID);
	    if (pStreamSettings != null)
	    {
	        // The Japanese path ignores speSettings.forcedSubs and always passes true; the other
	        // path passes the forced-subs flag and the project's DefaultAudioNeedsForcedSubs.
	        if(PlaybackProject.getInstance().RequiresJapaneseHandling())
	        {
	          pStreamSettings.SetDefaultValuesFromAudioLangForJapanese(
	        		  speSettings.audioLanguage,
	        		  speSettings.subtitleLanguage,
	            speSettings.regionCode, true);
	        }
	        else
	        {
	          pStreamSettings.SetDefaultValuesFromAudioLang(
	        		  speSettings.audioLanguage,
	        		  speSettings.subtitleLanguage,
	            speSettings.regionCode,
	            speSettings.forcedSubs,
	            PlaybackProject.getInstance().DefaultAudioNeedsForcedSubs);
	        }
	    }
	    else
	    {
	 	    Logger.fatal("in initalizeStreamsSPE: pStreamSettings is null");
	    }
  }
  
  /**
   * Derives a region only for Spanish or English; other languages keep -1.
   */
  private SpeSettings getInitSpeSettings()
  {
	  SpeSettings pSpeSettings = new SpeSettings();
	  
	  pSpeSettings.forcedSubs = false;
	  pSpeSettings.audioLanguage = PlayerRegisters.getAudioLanguage(true);
	  pSpeSettings.subtitleLanguage = PlayerRegisters.getSubtitleLanguage(true);
	  pSpeSettings.regionCode = -1;
	  
      // Spanish audio: player region 1 selects LAT_AM and any other value selects SPAIN; region 1
      // with a LANG_SANSKRIT menu selects SPAIN.
      if(pSpeSettings.audioLanguage == LanguageRegistry.LANG_SPANISH)
      {
        int nRegion = PlayerRegisters.getRegionCode();
        if(nRegion == 1)
        {
        	pSpeSettings.regionCode = LanguageRegistry.GetRegion("LAT_AM").Code;
        }
        else
        {
        	pSpeSettings.regionCode = LanguageRegistry.GetRegion("SPAIN").Code;
        }

        long lMenuLang = PlayerRegisters.getMenuLanguage(true);
        if(nRegion == 1  && lMenuLang == LanguageRegistry.LANG_SANSKRIT)
        {
        	pSpeSettings.regionCode = LanguageRegistry.GetRegion("SPAIN").Code;
        }
      }

      // Runs after the Spanish block and overrides it: Spanish audio with English subtitles on
      // region 1 goes from LAT_AM to US. Region 1 gives US, others give UK, and a LANG_SANSKRIT
      // menu on region 1 gives UK.
      if(    pSpeSettings.audioLanguage == LanguageRegistry.LANG_ENGLISH
          || pSpeSettings.subtitleLanguage == LanguageRegistry.LANG_ENGLISH)
      {
        int nRegion = PlayerRegisters.getRegionCode();
        if(nRegion == 1)
        {
        	pSpeSettings.regionCode = LanguageRegistry.GetRegion("US").Code;
        }
        else
        {
        	pSpeSettings.regionCode = LanguageRegistry.GetRegion("UK").Code;
        }
        long lMenuLang = PlayerRegisters.getMenuLanguage(true);
        if(nRegion == 1  && lMenuLang == LanguageRegistry.LANG_SANSKRIT)
        {
        	pSpeSettings.regionCode = LanguageRegistry.GetRegion("UK").Code;
        }
      }
      
      return pSpeSettings;
  }
  
  /**
   * Applies the registers with region -1 to every listed profile; each ID must resolve, since the
   * result is used unchecked.
   */
  private void initializeStreamsLGE()
  {
    int nPlayerAudio = PlayerRegisters.getAudioLanguage(true);
    int nPlayerSubtitle = PlayerRegisters.getSubtitleLanguage(true);
    
    Logger.info("In initializeStreams, nPlayerAudio = " + nPlayerAudio 
    		+ " nPlayerSubtitle = " + nPlayerSubtitle);
    
 	long lRegion = -1;
  
    for (int i = 0; i < mPLStreamSettingsIDsTable.length; i++) 
    {
      PlaylistStreamSettings ss = 
    	  StreamMatcher.getPLStreamProfile(mPLStreamSettingsIDsTable[i]);
      ss.SetDefaultValuesLGE(nPlayerAudio, nPlayerSubtitle, lRegion);
    }
    
    // After the loop, the top-menu profile's audio is set to STRA_ENG_US whatever the player
    // registers say.
    PlaylistStreamSettings topMenuStreamSettings = getTopMenuStreamProfile();
    if(topMenuStreamSettings != null)
    {
    	topMenuStreamSettings.setAudioStream("STRA_ENG_US");
    }
  }
  
  /**
   * Builds the table on first use; an unknown name returns null and is logged as fatal.
   */
  public Playlist GetPL(String pl_id)
  {
    Logger.debug("GetPL " + pl_id);
    //playlists_table should always be initialzed.
    InitPLTable();
 
    Playlist playlist = (Playlist) playlists_table.get(pl_id);

    if (playlist != null)
    {
        Logger.debug("Playlist Name = " + pl_id + ".ID = " + playlist.playlistID);
    }
    else
    {
        Logger.fatal("Playlist " + pl_id + "doesn't exist");
    }
    
    return playlist;
  }

  /**
   * One of aTopMenuPL or aMultiSplashTopMenuPL must be non-null, since the chosen one is
   * dereferenced at once. Arrays are added in the order below, so a later playlist with an
   * already-used name replaces the earlier one.
   */
  public void InitPLTable()
  {
    Logger.debug("mPlaylistTableInitialized = " + mPlaylistTableInitialized);
    if (true != mPlaylistTableInitialized)
    {
      if(null == aTopMenuPL)
      {
        aTopMenuPL = aMultiSplashTopMenuPL;
      }
      
      Logger.debug("Adding PL " + aTopMenuPL.Name + " with ID: " + aTopMenuPL.playlistID);
      AddPL(aTopMenuPL);

      if(Playlists != null)
      {
        for(int i = 0; i < Playlists.length; i++)
        {
          AddPL(Playlists[i]);
        }
      }
      
      if(null != ArmorCharPls)
      {
        for (int i=0 ; i < ArmorCharPls.length ; i++)
        {
          AddPL(ArmorCharPls[i]);
          // Armor playlists are initialized only after they are in the table.
          ArmorCharPls[i].InitializeArmorPl();
        }
      }

      if(FeaturePLs != null)
      {
        for(int i = 0; i < FeaturePLs.length; i++)
        {
          if(FeaturePLs[i].NextPl_ID == null)
            FeaturePLs[i].NextPl_ID = TopMenuPl_ID;
          AddPL(FeaturePLs[i]);
          // Feature and episode playlists register only after being added, and features get their
          // NextPl_ID default first.
          FeaturePLs[i].Register();
        }
      }

      if(EpisodePLs != null)
      {
        for(int i = 0; i < EpisodePLs.length; i++)
        {
          AddPL(EpisodePLs[i]);
          EpisodePLs[i].Register();
        }
      }

      if(LimitedPLs != null)
      {
        for(int i = 0; i < LimitedPLs.length; i++)
          AddPL(LimitedPLs[i]);
      }
            
      if(GermanRatingPLs != null)
      {
        for(int i = 0; i < GermanRatingPLs.length; i++)
          AddPL(GermanRatingPLs[i]);
      }
      
      if(MultiAngleSfs != null)
      {
        for(int i = 0; i < MultiAngleSfs.length; i++)
          AddPL(MultiAngleSfs[i]);
      }
      
      if(SecondaryFeaturePLs != null)
      {
        for(int i = 0; i < SecondaryFeaturePLs.length; i++)
          AddPL(SecondaryFeaturePLs[i]);
      }

      if(ExtendedPLs != null)
      {
    	for(int i = 0; i < ExtendedPLs.length; i++)
          AddPL(ExtendedPLs[i]);
      }

      if(SFPlaylists != null)
      {
        for(int i = 0; i < SFPlaylists.length; i++)
          AddPL(SFPlaylists[i]);
      }

      if(VirtualPLs != null)
      {
        for(int i = 0; i < VirtualPLs.length; i++)
        {
          AddPL(VirtualPLs[i]);
        }
      }

      if(PlayAllPLs != null)
      {
        for(int i = 0; i < PlayAllPLs.length; i++)
          AddPL(PlayAllPLs[i]);
      }
      
	    // Set before the follow-up steps because they call GetPL, which would otherwise rebuild
	    // the table.
	    mPlaylistTableInitialized = true;
	    
	    // Without an explicit default, the first feature's name is taken, else the first
	    // episode's. The renaming below updates it if that name changes.
	    if(DefaultFeaturePl_ID == null)
	    {
	      if(FeaturePLs != null && FeaturePLs.length > 0 && FeaturePLs[0] != null)
	      {
	        DefaultFeaturePl_ID = FeaturePLs[0].Name;
	      }
	      else if(EpisodePLs != null && EpisodePLs.length > 0 && EpisodePLs[0] != null)
	      {
	        DefaultFeaturePl_ID = EpisodePLs[0].Name;
	      }
	      else
	      {
	          Logger.fatal("No default feature or features defined!");
	      }
	    }
	
	    if(FirstPlayPl_ID == null)
	    {
	      FirstPlayPl_ID = SizeSetterPl_ID;
	    }

	    // For each map entry X to Y, the playlist stored as Y is taken out and renamed X, then put
	    // back under X, replacing the playlist that declared Y. If Y is absent, GetPL logs it and
	    // nothing changes.
	    if(profileBasedPlaylists != null)
	    {
	      Logger.debug("profileBasedPlaylists exist");
	      Logger.debug("Player Profile = " + MoviePlayer.getInstance().getResolution());
	    
	      Object[] pbpls = new Object[profileBasedPlaylists.size()];
	      pbpls = profileBasedPlaylists.keySet().toArray();
	      for(int i = 0; i < pbpls.length; i++)
	      {
	        //get the playlist and change the name
	        String pbpl = (String)pbpls[i];
	
	        Playlist currpl = GetPL((String)profileBasedPlaylists.get(pbpl));
	        
	        if(currpl != null)
	        {
	            playlists_table.remove(currpl.Name);
	            Logger.debug("Playlist " + currpl.Name + " will be renamed to " + pbpls[i] + "due to player profile ");
	            if(currpl.Name.equals(DefaultFeaturePl_ID))
	            {
	              DefaultFeaturePl_ID = pbpl;
	            }
	            currpl.Name = pbpl;
	            playlists_table.put(currpl.Name, currpl);
	        }
	        
	      }
	    }
	    
	    // Missing card IDs are filled from StudioAssets, and the card playlists are set to loop
	    // forever; a name that is still unknown only produces GetPL's log.
	    if(StudioAssets.getInstance()!= null)
	    {
	        if(ParentalCardPl_ID == null)
	        {
	          ParentalCardPl_ID = StudioAssets.getInstance().getParentalCardPlaylistName();
	        }
	        Playlist ppl = GetPL(ParentalCardPl_ID);
	        if(ppl != null)
	        {
	        ppl.setLoopInfinitely(true);
	        }
	        
	        if(RegionCardPl_ID == null)
	        {
	          RegionCardPl_ID = StudioAssets.getInstance().getRegionCardPlaylistName();
	        }
	        Playlist rpl = GetPL(RegionCardPl_ID);
	        if(rpl != null)
	        {
	        rpl.setLoopInfinitely(true);
	        }
	    }
    }
  }

  /**
   * Starts playback at FirstPlayPl_ID, which InitPLTable may have filled from SizeSetterPl_ID.
   */
  public void Start()
  {
    Logger.info("in Disc Start() and starting: " + FirstPlayPl_ID);
    if(FirstPlayPl_ID != null)
      ChangePL(FirstPlayPl_ID);
    else
    {
      Logger.fatal("FirstPlayPl_ID = null");
    }
  }

  /**
   * The Japanese path applies Japanese assets when StudioAssets is a PrePlaybackAssets, then plays
   * the Japanese start playlist. Otherwise, warnings are handed the start playlist if the project
   * asks for them, and ChangePL(StartPl_ID) runs in either case.
   */
  public void OnEndLoader()
  {
    Logger.info("OnEndLoader");


    if(PlaybackProject.getInstance().RequiresJapaneseHandling())
    {
      if (StartPl_ID_SPE_Japan.length() <= 0) Logger.error("ERROR: StartPl_ID_SPE_Japan not set for a Japanese SPE Project");
      
      if (StudioAssets.getInstance() instanceof PrePlaybackAssets)
      {
        ((PrePlaybackAssets) StudioAssets.getInstance()).applyActiveDiscJapaneseAssets();
      }

      ChangePL(StartPl_ID_SPE_Japan);
    }
    else
    {
      if (PlaybackProject.getInstance().PlayWarningsBeforeMenus)
      {
        StudioAssets.getInstance().playWarnings(this, GetPL(StartPl_ID));
      }
      
      ChangePL(StartPl_ID);
    }
  }

  /**
   * Returns true when there is no screen or graphics device; otherwise it needs an exact match, so
   * 1920x1080 matches only 1920x1080.
   */
  boolean CheckCurrentRes(Dimension check)
  {
      HScreen scr = HScreen.getDefaultHScreen();
      if(scr == null) return true;
      HGraphicsDevice gd = scr.getDefaultHGraphicsDevice();
      if(gd == null) return true;
      Dimension rect = ((HScreenConfiguration)gd.getCurrentConfiguration()).getPixelResolution();

      if(rect.width == check.width && rect.height == check.height)
      {
          return true;
      }
      
      return false;
  }
  
  /**
   * Blocks the calling thread in 300 ms steps with no timeout.
   */
  public void WaitOnHDResChange()
  {
    while(!mResolutionChangedToHD)
    {
      FileUtils.sleepQuietly(300L);
    }
  }

  public void RemoveScreenConfigListner()
  {
    HScreenDevice hsd = (HScreenDevice) HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
    hsd.removeScreenConfigurationListener(aScreenConfigurationListener);
  }

	public void CheckSavedGPRs() {
	}
	
	/**
	 * Reads the table directly without building it, so it gives null before InitPLTable.
	 */
	public Playlist getFirstPlayPl()
	{
		if(FirstPlayPl_ID != null)
		{
			return (Playlist)playlists_table.get(FirstPlayPl_ID);
		}
		return null;
	}
	
	public void setPlStreamSettingsTable(String[] PlStreamSettingsIDsTable)
	{
		mPLStreamSettingsIDsTable = PlStreamSettingsIDsTable;
	}
	
	public String[] getPlStreamSettingsTable()
	{
		return mPLStreamSettingsIDsTable;
	}
	
	public int getInitialAudioStream()
	{
		return mInitAudioNum;
	}
	public int getInitialSubtitleStream()
	{
		return mInitSubNum;
	}
	public boolean getInitialSubtitleFlag() 
	{
		return mInitSubFlag;
	}
	
	/**
	 * Records the profile mapping under the playlist's current name, stores the playlist,
	 * replacing any entry with that name, and then calls setStreamProfile.
	 */
	public void AddPL(Playlist playlist)
	{
		String nVer = playlist.getProfileBasedName();
		if(nVer != null)
		{
			profileBasedPlaylists.put(playlist.Name, nVer);
		}
		playlists_table.put(playlist.Name, playlist);
		playlist.setStreamProfile();
		Logger.debug("Added PL " + playlist.Name + " witrh ID: " + playlist.playlistID);
	}
	
	/**
	 * Collects every FeaturePlaylist instance in the table, including subclasses, in HashMap
	 * order; the list is empty when there are none.
	 */
	public ArrayList getFeaturePLs()
	{
		InitPLTable();
		ArrayList features = null;
		if(playlists_table != null)
		{
			features = new ArrayList();
			Object[] pls = new Playlist[playlists_table.values().size()];
			pls = playlists_table.values().toArray();
			for(int i = 0; i < pls.length; i++)
			{
				if(pls[i] != null )
				{
					if(pls[i] instanceof FeaturePlaylist)
					{
						features.add(pls[i]);
					}
				}
			}
		}	
		return features;
	}
    
    public boolean IsMainFeaturePL(String Name) 
    {
        Playlist pl = GetPL(Name);

    	// Project type 1 also counts episode playlists as main features; an unknown name gives
    	// false after GetPL logs it.
    	if (PlaybackProject.getInstance().Type == 1)
    	{
        	if (pl != null && (pl instanceof EpisodePlaylist || pl instanceof FeaturePlaylist))
        		return true;
        	else
        		return false;
    	}
    	else
    	{
	        if(pl != null && pl instanceof FeaturePlaylist)
	            return true;
	        else
	            return false;
    	}
    }

    /**
     * Compares against the field as it stands; unlike getDefaultFeaturePLName, it does not build
     * the table first.
     */
    public boolean IsDefaultFeaturePL(String Name)
    {
        if(Name != null)
            return Name.equals(DefaultFeaturePl_ID);
        else
            return false;
    }
    
    public boolean IsExtendedCutPL(String Name)
    {
    	if( Name != null )
    	{
    		return Name.equals( ExtendedCutPl_ID );
    	}
    	return false;
    }

    public boolean IsSpecialFeaturePL(String Name)
    {
        if(SFPlaylists != null)
        {
            // The loop form visits indices 0 through length - 1; names are compared as they stand
            // after any profile renaming.
            for(int i=-1;++i<SFPlaylists.length;)
                if(SFPlaylists[i].Name.equals(Name))
                    return true;
        }

        if(MultiAngleSfs != null)
        {
            for(int i=-1;++i<MultiAngleSfs.length;)
                if(MultiAngleSfs[i].Name.equals(Name))
                    return true;
        }

        return false;
    }

    //get the name of the default running feature pl...
    public String getDefaultFeaturePLName()
    {
    	// Building the table can set DefaultFeaturePl_ID, so a null here before initialization may
    	// become a name afterwards.
    	if(mPlaylistTableInitialized)
    	{
    		return DefaultFeaturePl_ID;
    	}
    	else 
    	{
    		InitPLTable();
    		return DefaultFeaturePl_ID;
    	}
    }
    
    public FeaturePlaylist getDefaultFeaturePL()
    {
      // The cast needs the named playlist to be a FeaturePlaylist; a null lookup passes through as
      // null.
      return (FeaturePlaylist)GetPL(getDefaultFeaturePLName());
    }
    
    //get the actual default PL start for the disk
    public String getDefaultPLName()
    {
    	return DefaultPlaylist_ID;
    }
    
    public Playlist getDefaultPL()
    {
    	return GetPL(getDefaultPLName());
    }

    public String getDefaultExtendedCutPLName()
    {
    	// Builds the table first, though ExtendedCutPl_ID is only read here.
    	if(!mPlaylistTableInitialized)
    	{
    		InitPLTable();
    	}
    	return ExtendedCutPl_ID;
    }
    
    public int getEpisodesCount()
	{
		return (EpisodePLs != null) ? EpisodePLs.length : 0;
	}

	/**
	 * Returns the largest EpisodeIndex and skips null entries: indices 0, 2, 1 give 2, and no
	 * episodes give -1.
	 */
	public int GetLastEpisodeIndex()
	{
		int max = -1;
		if (EpisodePLs != null)
		{
      		for (int i = 0; i < EpisodePLs.length; ++i)
      		{
      			if (EpisodePLs[i] != null)
      			{
      				if (EpisodePLs[i].EpisodeIndex > max)
      				{
      					max = EpisodePLs[i].EpisodeIndex;
      				}
      			}
      		}
      	}
      	return max;
	}

	/**
	 * Returns the index of the first episode with that name, or -1; entries must be non-null.
	 */
	public int getEpisodeIndexByName(String eName)
	{
      	int index = -1;
      	if(EpisodePLs != null)
      	{
	        for(int i = -1; ++i < EpisodePLs.length;)
	        {
	          if(EpisodePLs[i].Name.equals(eName))
	          {
	            index = EpisodePLs[i].EpisodeIndex;
	            break;
	          }
	        }
      	}

      return index;
	}

	/**
	 * Returns the name of the first episode with that index, or null when none has it.
	 */
	public String getEpisodeNameByIndex(int index)
	{
		String episodeName = null;
      	if(EpisodePLs != null)
      	{
	        for(int i = -1; ++i < EpisodePLs.length;)
	        {
	          if(EpisodePLs[i].EpisodeIndex == index)
	       	  {
	            episodeName = EpisodePLs[i].Name;
	            break;
	          }
	        }
      	}

      return episodeName;
	}
	
	public PlayListBase getTopMenuPl()
	{
		return aTopMenuPL;
	}
	
	/**
	 * Null when there is no top-menu playlist; that case is logged as an error.
	 */
	public PlaylistStreamSettings getTopMenuStreamProfile()
	{
		if(getTopMenuPl() != null)
		{
			return getTopMenuPl().getStreamSettings();
		}
		else
		{
			Logger.error("getTopMenuStreamProfile returning null");
		}
		return null;
	}
	
	/**
	 * Each getDefaultFeaturePL call goes through GetPL again; the result is null, with an error
	 * logged, when there is no default feature.
	 */
	public PlaylistStreamSettings getDefaultFeatureStreamProfile()
	{
		if(getDefaultFeaturePL() != null)
		{
			return getDefaultFeaturePL().getStreamSettings();
		}
		else
		{
			Logger.error("getDefaultFeatureStreamProfile returning null");
		}
		return null;
	}
	
	
	public String getTopMenuStreamProfileName()
	{
		if(getTopMenuPl() != null)
		{
			return getTopMenuPl().PlStreamProfile_ID;
		}
		return null;
	}
	
	public String getDefaultFeatureStreamProfileName()
	{
		if(getDefaultFeaturePL() != null)
		{
			return getDefaultFeaturePL().PlStreamProfile_ID;
		}
		return null;
	}
	
	public Playlist getActualPlaylist()
	{
		return mActualPlaylist;
	}

	public int[] listeningOn() {
		// Message 2000 is the only subscription.
		return new int[]{2000};
	}

	/**
	 * Returns true for every message. Only message 2000 with an Integer payload is acted on; an
	 * unknown ID leaves mActualPlaylist unchanged.
	 */
	public boolean receive(int msgId, Object msg) {
		if((msgId == 2000) && 
				(msg instanceof Integer))
		{
			Playlist pl = getPLByID((Integer)msg);
			if(pl != null)
			{
				mActualPlaylist = pl.getParentVirtualPL() != null ? 
									pl.getParentVirtualPL() : pl;
			}
			return true;
		}
		return true;
	}
}
