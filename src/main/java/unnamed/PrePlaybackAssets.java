/*
 * Holds a static table of pre- and post-playback assets and picks which of them to queue for a
 * playlist. Each MediaEntry carries a group number, a language or rating value, an area value or
 * -1, and a name. fillPrePlaylists reads the player registers, the project flags and the
 * playlist's current streams, then calls addToPrePlayback with group, language and area triples
 * that match table rows. It works in two stages: one chosen by menu language, then one chosen by
 * subtitle or audio language. fillPostPlaylists adds dub credits based on the audio stream. When
 * Japanese handling applies, the pre-playback stage is skipped, and addJapaneseWarnings links the
 * disc's playlists into a chain ending at the top menu.
 */
package unnamed;

public class PrePlaybackAssets extends StudioAssets {

	static {
		// Assigned once, when the class is loaded. The calls below pass the same group, second and
		// third values that these rows carry, so a changed row value must be matched there. Rows
		// that share a group and language differ only by area: for example Spanish 101 and 107, or
		// English 105, 106 and 107. Groups 0 to 2 hold a rating value in the second slot, not a
		// language.
		assets = new MediaEntry[] {			

				// French age ratings

				new MediaEntry(0, 101, -1, "French AGE ADV"), 
				new MediaEntry(0, 102, -1, "French AGE Parental"), 
				
				new MediaEntry(0, 12, -1, "French AGE 12"), 
				new MediaEntry(0, 16, -1, "French AGE 16"),
				
				// Dutch age ratings

				new MediaEntry(1, 100, -1, "Dutch AGE ALL"), 
				new MediaEntry(1, 6, -1, "Dutch AGE 6"), 
				new MediaEntry(1, 12, -1, "Dutch AGE 12"), 
				new MediaEntry(1, 16, -1, "Dutch AGE 16"), 
				
				// MPAA Warnings
				
				new MediaEntry(2, 103, -1, "MPAA Generic G"), 
				new MediaEntry(2, 104, -1, "MPAA Generic PG"),
				new MediaEntry(2, 13, -1, "MPAA Generic PG13"),				
				new MediaEntry(2, 105, -1, "MPAA Generic R"),
				new MediaEntry(2, 17, -1, "MPAA Generic NC17"),
				
				// Error Warnings
								
				new MediaEntry(3, 200, 100, "Error Region Code"), 
				new MediaEntry(3, 201, 100, "Error Parental Level"),
								
				// Japanese Handling

				new MediaEntry(14, LanguageRegistry.LANG_JAPANESE, 205, "JPN Japanese Copyright"), 
				new MediaEntry(14, LanguageRegistry.LANG_JAPANESE, 202, "JPN Disclaimer Added Value"),
				new MediaEntry(14, LanguageRegistry.LANG_JAPANESE, 203, "JPN Disclaimer Unpleasant"), 
				new MediaEntry(14, LanguageRegistry.LANG_JAPANESE, 204, "JPN Disclaimer Violence"), 
				
				// Disclaimers
				
				new MediaEntry(4, LanguageRegistry.LANG_ARABIC, -1, "Arabic Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_BULGARIAN, -1, "Bulgarian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_CHINESE, 102, "CHI MAN Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_CROATIAN, -1, "Croatian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_CZECH, -1, "Czech Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_DANISH, -1, "Danish Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_DUTCH, -1, "Dutch Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_ENGLISH, -1, "English Disclaimer"),
				new MediaEntry(4, LanguageRegistry.LANG_FINNISH, -1, "Finnish Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_FRENCH, -1, "French Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_GERMAN, -1, "German Disclaimer"),
				new MediaEntry(4, LanguageRegistry.LANG_GREEK, -1, "Greek Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_HEBREW, -1, "Hebrew Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_HINDI, -1, "Hindi Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_HUNGARIAN, -1, "Hungarian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_ICELANDIC, -1, "Icelandic Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_ITALIAN, -1, "Italian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_KOREAN, -1, "Korean Disclaimer"),
				new MediaEntry(4, LanguageRegistry.LANG_NORWEGIAN, -1, "Norwegian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_POLISH, -1, "Polish Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_PORTUGUESE, -1, "Portuguese Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_ROMANIAN, -1, "Romanian Disclaimer"),
				new MediaEntry(4, LanguageRegistry.LANG_RUSSIAN, -1, "Russian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_SERBIAN, -1, "Serbian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_SLOVAK, -1, "Slovak Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_SLOVENIAN, -1, "Slovenian Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_SPANISH, 101, "Spanish CAST Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_SPANISH, 107, "Spanish LAM Disclaimer"),
				new MediaEntry(4, LanguageRegistry.LANG_SWEDISH, -1, "Swedish Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_THAI, -1, "Thai Disclaimer"), 
				new MediaEntry(4, LanguageRegistry.LANG_TURKISH, -1, "Turkish Disclaimer"),
				new MediaEntry(4, LanguageRegistry.LANG_JAPANESE, -1, "Japanese Disclaimer"),
				
				// Copyrights
				
				new MediaEntry(5, LanguageRegistry.LANG_ARABIC, -1, "Arabic Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_BULGARIAN, -1, "Bulgarian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_CHINESE, 102, "CHI MAN Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_CROATIAN, -1, "Croatian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_CZECH, -1, "Czech Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_DANISH, -1, "Danish Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_DUTCH, -1, "Dutch Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_ENGLISH, 106, "ENG ASIA Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_ENGLISH, 107, "ENG LAM Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_ENGLISH, 105, "ENG UK Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_FINNISH, -1, "Finnish Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_FRENCH, -1, "French Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_GERMAN, -1, "German Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_GREEK, -1, "Greek Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_HEBREW, -1, "Hebrew Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_HINDI, -1, "Hindi Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_HUNGARIAN, -1, "Hungarian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_ICELANDIC, -1, "Icelandic Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_ITALIAN, -1, "Italian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_KOREAN, -1, "Korean Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_NORWEGIAN, -1, "Norwegian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_POLISH, -1, "Polish Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_PORTUGUESE, 103, "POR BRZ Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_PORTUGUESE, 104, "POR Classic Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_ROMANIAN, -1, "Romanian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_RUSSIAN, -1, "Russian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_SERBIAN, -1, "Serbian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_SLOVAK, -1, "Slovak Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_SLOVENIAN, -1, "Slovenian Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_SPANISH, 101, "Spanish CAST Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_SPANISH, 107, "Spanish LAM Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_SWEDISH, -1, "Swedish Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_THAI, -1, "Thai Copyright"), 
				new MediaEntry(5, LanguageRegistry.LANG_TURKISH, -1, "Turkish Copyright"),
				new MediaEntry(5, LanguageRegistry.LANG_JAPANESE, -1, "Japanese Copyright"),
												
				// FBI		

				new MediaEntry(6, -1, -1, "FBI_Warning"),
				
				// INTERPOL
								
				new MediaEntry(7, LanguageRegistry.LANG_ENGLISH, -1, "Interpol"),
				new MediaEntry(7, LanguageRegistry.LANG_FRENCH, -1, "Interpol 2"),
				
				// Dub Credits
				
				new MediaEntry(8, LanguageRegistry.LANG_FRENCH, "PL_French_Dub_Credits"),
				new MediaEntry(8, LanguageRegistry.LANG_SPANISH, "PL_Spanish_Dub_Credits"),
				new MediaEntry(8, LanguageRegistry.LANG_PORTUGUESE, "PL_Port_Dub_Credits"),
				
				// Indian Disclaimers
				
				new MediaEntry(9, LanguageRegistry.LANG_HINDI, -1, "Hindi Stat Decl"),
				new MediaEntry(10, LanguageRegistry.LANG_HINDI, -1, "Hindi Rights Warn"),
				new MediaEntry(11, LanguageRegistry.LANG_HINDI, -1, "Hindi Censor Cert"),
		};		
	}
	
	
	/**
	constructor
	*/
	public PrePlaybackAssets() {
		super();
		// Set true here and cleared by applyActiveDiscJapaneseAssets, so the Japanese path turns
		// post-playback off.
		m_bPostPlaybackEnabled = true;
	}
	
	// Chains the Japanese warning playlists of the active disc.
	public void applyActiveDiscJapaneseAssets() {
		// Cleared before the null checks, so post-playback is off even when there is no active
		// disc or Japanese playlist.
		m_bPostPlaybackEnabled = false;
		DiscManager2 disc = PlaybackProject.getInstance().getActiveDisc();
		if (disc == null) return;
		// The chain starts from the disc's own Japan start playlist, which is looked up by its ID.
		Playlist japaneseWarningsPlaylist = disc.GetPL(disc.StartPl_ID_SPE_Japan);
		if (japaneseWarningsPlaylist == null) return;
		// The first link is built from this playlist, and its next pointers are rewritten along
		// the chain.
		addJapaneseWarnings(disc, japaneseWarningsPlaylist);
	}
				
   /**
      Computes whether the pre playback sequence is enabled or disabled.
   */
   public boolean computePrePlaybackEnabled()
   {
      final PlaybackProject project = PlaybackProject.getInstance();

      // True only when warnings are not set to play before menus and are not disabled globally;
      // for example PlayWarningsBeforeMenus true gives false whatever the disable flag says.
      if (!project.PlayWarningsBeforeMenus && !AppContext.getInstance().isWarningsDisabled())
         return true;
      else
         return false;
   }

   /**
      see computePrePlaybackEnabled.
   */
   public boolean computePostPlaybackEnabled()
   {
      // Unlike the pre-playback check, this ignores PlayWarningsBeforeMenus and only honours the
      // global disable flag.
      return !AppContext.getInstance().isWarningsDisabled();
   }

   /**
      see computePrePlaybackEnabled.
   */
   public boolean computeWarningsEnabled()
   {
      // Returns false whatever the state.
      return false;
   }


public void prepare() {
	
}

public boolean defaultPrePlayback() {
	return false;
}

public boolean nextPrePlayback() {
	return false;
}

/**
 * True only when the project's Type field equals 1; any other value gives false.
 */
public boolean defaultEnabled() {
	if (PlaybackProject.getInstance().Type == 1) return true;
	
	return false;	
}

public void fillPrePlaylists(Playlist pl) {
	
	Logger.debug("Start: GetPrePlaybackArray()");	
	// Returns before anything is queued; with Japanese handling the warnings come from the
	// playlist chain in addJapaneseWarnings instead.
	if (PlaybackProject.getInstance().RequiresJapaneseHandling()) {
		Logger.debug("Japanese handling ON so skipping PreAssets");
		return;
	}
	// Set by the Indian branch and checked later to skip the whole subtitle and audio stage.
	boolean indianHandled = false;
	boolean mpaa = pl.PlayMPAA; 
	
	int iISO = PlayerRegisters.getMenuLanguage(true);
	int iAudio = PlayerRegisters.getAudioLanguage(true);
	int iSubtitle = PlayerRegisters.getSubtitleLanguage(true);
	
	Logger.debug("playerMenuLangCode = " + iISO);
	
	int	iRegionCode = PlayerRegisters.getRegionCode();
	Logger.debug("RegionCode = " + iRegionCode);
	// -1 and false are the starting values. In the PlayWarningsBeforeMenus branch bCurrSubFlag is
	// never set, so the later Russian check sees subtitles as off.
	int	nCurrAudLang = -1;
	int nCurrSubLang = -1;
	int	nCurrMenuLang = -1;
	boolean bCurrSubFlag = false;
		
	if (PlaybackProject.getInstance().PlayWarningsBeforeMenus)
	{
		// Unsupported player languages fall back to the default menu language or English
		nCurrMenuLang = iISO;
		// An unsupported register language is replaced by the project's default menu language.
		// Audio and subtitle instead fall back to English, so an unsupported subtitle code later
		// takes the English-subtitle path.
		if (PlaybackProject.getInstance().IsMenuLanguageSupported(LanguageRegistry.HexToLangCode(nCurrMenuLang)) == false) {
			nCurrMenuLang = LanguageRegistry.LangCodeToHex(PlaybackProject.getInstance().GetDefaultMenuLanguage());
		}		
		nCurrAudLang = iAudio;
		if (PlaybackProject.getInstance().IsLanguageSupported(LanguageRegistry.HexToLangCode(nCurrAudLang)) == false) {
			nCurrAudLang = LanguageRegistry.LangCodeToHex("eng");
		}	
		nCurrSubLang = iSubtitle;
		if (PlaybackProject.getInstance().IsLanguageSupported(LanguageRegistry.HexToLangCode(nCurrSubLang)) == false) {
			nCurrSubLang = LanguageRegistry.LangCodeToHex("eng");
		}
	}
	else
	{
		MenuLanguage lang = PlaybackProject.getInstance().getCurrentDisplayMenuLanguage();
		// With no displayed menu language the code stays -1, which reaches the final Others menu
		// branch unless a language constant equals -1.
		nCurrMenuLang = (lang!=null ? lang.getLanguage() : -1);
		Logger.debug("currentMenuCode = " + nCurrMenuLang);
		
		// Subtitle and audio languages come from the streams the playlist's stream profile
		// currently selects. A missing stream leaves -1.
		MediaStream currSub = pl.getSubtitleStreamByID(pl.mStreamProfile.getCurrentSubtitlesStreamID());
		
		nCurrSubLang = (currSub != null) ? currSub.getLangInfo().getLanguageCode() : -1;
		Logger.debug("nCurrSubLang " + nCurrSubLang);
		// Only this branch reads the subtitle flag, which the Russian check below depends on.
		bCurrSubFlag = pl.mStreamProfile.getCurrentSubtitlesFlag();
		Logger.debug("bCurrSubFlag " + bCurrSubFlag);
		
		MediaStream currAudio = pl.getAudioStreamByID(pl.mStreamProfile.getCurrentAudioStreamID());
		nCurrAudLang = (currAudio != null) ? currAudio.getLangInfo().getLanguageCode() : -1;
		Logger.debug("nCurrAudLang " + nCurrAudLang);
		
	}
		
	
	// Overrides both earlier sources with the raw subtitle register, including the English
	// fallback and the stream-based value. An unsupported subtitle language then reaches the
	// subtitle stage unchanged.
	if (PlaybackProject.getInstance().SPEHandleFWBasedSubtitleWarns)
		nCurrSubLang = iSubtitle;

	/*********************************/
	/*** EXPLICIT REQUESTS COMES 1ST */ 
	/*********************************/

	if (PlaybackProject.getInstance().SPEHandleIndian && iRegionCode == 4 && nCurrMenuLang == LanguageRegistry.LANG_ENGLISH && nCurrSubLang == LanguageRegistry.LANG_HINDI)
	{
		//
		//A)	If interface language is English, and Hindi subtitles are ON:
		//
		
		Logger.debug("Indian Handling");		
		
		// Statutory Declaration ==========================================================
		addToPrePlayback(9,LanguageRegistry.LANG_HINDI,-1);
		
		// Rights warrant  ==========================================================
		addToPrePlayback(10,LanguageRegistry.LANG_HINDI,-1);
		
		// Censor Card  ==========================================================
		if (PlaybackProject.getInstance().SPEHasIndianCensorCertificate)
			addToPrePlayback(11,LanguageRegistry.LANG_HINDI,-1);
		
		// Copyrights ==========================================================
		addToPrePlayback(5,LanguageRegistry.LANG_HINDI,-1);
		
		// Disclaimers ==========================================================
		addToPrePlayback(4,LanguageRegistry.LANG_ENGLISH,-1);
		// The Indian branch needs region code 4, an English menu and Hindi subtitles together. It
		// adds the English disclaimer and then the Hindi one, and it replaces both the
		// menu-language stage and the subtitle stage.
		addToPrePlayback(4,LanguageRegistry.LANG_HINDI,-1);		
		
		
		// done
		indianHandled =true;
		//
	}
	else
		if (PlaybackProject.getInstance().SPEHandleDutch && iISO == LanguageRegistry.LANG_DUTCH)
		{
			// Tests the raw register value iISO, not nCurrMenuLang, so it ignores the
			// supported-language fallback. The age rating comes from SPEDutchAgeRating and is
			// meant to equal one of the group 1 values, such as 12.
			Logger.debug("HandlesDutch && code = nld");			
			// Copyrights
			addToPrePlayback(5, LanguageRegistry.LangCodeToHex("nld"), -1);
			// Dutch age rating
			addToPrePlayback(1, PlaybackProject.getInstance().SPEDutchAgeRating, -1);
			//
		}	
	else
		if (nCurrMenuLang == LanguageRegistry.LANG_ENGLISH) 
		{
		
			//-----------------------
			//HANDLE CASES WHERE INTERFACE LANGUAGE IS ENGLISH
			///---------------------------------------
			Logger.debug("currentMenuCode = eng");
			
			if (iRegionCode == 1)
			{	
				Logger.debug("\tRegion A");	

				// MPAA Warning, FBI Warning
				if (mpaa) 
					addToPrePlayback(2, PlaybackProject.getInstance().MPAARating, -1);
		
				// The FBI entry is added even when the playlist's MPAA flag is off; only the
				// rating entry depends on it.
				addToPrePlayback(6, -1, -1);

				// Interpol
				addToPrePlayback(7, LanguageRegistry.LANG_ENGLISH, -1);
				// Both Interpol entries are added in this order whatever the menu language.
				addToPrePlayback(7, LanguageRegistry.LANG_FRENCH, -1);
			}
			else	// Rest of the world
			{
				Logger.debug("\tRegion B & C");			
				
				// Copyright (ENG UK)
				addToPrePlayback(5, LanguageRegistry.LANG_ENGLISH, 105);
			}
		}
		else 
			if (nCurrMenuLang == LanguageRegistry.LANG_SPANISH) 
		{
			//-----------------------------
			//HANDLE CASES WHERE INTERFACE LANGUAGE IS SPANISH
			//----------------------------	
			Logger.debug("currentMenuCode = spa");		
			if (iRegionCode == 1)
			{	
				Logger.debug("\tRegion A");				
				// Copyright (Spanish LAM)
				addToPrePlayback(5, LanguageRegistry.LANG_SPANISH, 107);
			}
			else
			{	
				Logger.debug("\tRegion B & C");				
				// Copyright (Spanish CAST)
				addToPrePlayback(5, LanguageRegistry.LANG_SPANISH, 101); // Cast		
			}
		}
		else
			if (nCurrMenuLang == LanguageRegistry.LANG_PORTUGUESE) 
			{
			Logger.debug("currentMenuCode = por");
			
			// Same split as Spanish: code 1 picks area 103, and any other code picks 104.
			if (iRegionCode == 1)
			{	
				Logger.debug("\tRegion A");				
				// Copyright (Portuguese BRZ)
				addToPrePlayback(5, LanguageRegistry.LANG_PORTUGUESE, 103);
			}
			else
			{	
				Logger.debug("\tRegion B & C");				
				// Copyright (Portuguese Classic)
				addToPrePlayback(5, LanguageRegistry.LANG_PORTUGUESE, 104);
		
			}
		}
		else 
			if (nCurrMenuLang == LanguageRegistry.LANG_FRENCH)  // FRENCH
			{
		
			Logger.debug("currentMenuCode = fra");

				if (iRegionCode == 1)
				{	
					Logger.debug("\tRegion A");
								
					// MPAA Warning, FBI Warning
					if (mpaa) 
						addToPrePlayback(2, PlaybackProject.getInstance().MPAARating, -1);
					addToPrePlayback(6, -1, -1);
	
					// Interpol
					addToPrePlayback(7, LanguageRegistry.LANG_ENGLISH, -1);
					addToPrePlayback(7, LanguageRegistry.LANG_FRENCH, -1);
				}
				else
				{	
					Logger.debug("\tRegion B & C");				
					
					// Copyright (French)
					addToPrePlayback(5, LanguageRegistry.LANG_FRENCH, -1);
					
					// French age rating
					addToPrePlayback(0, PlaybackProject.getInstance().SPEFrenchAgeRating, -1);
				}
			}
			else
			{
				Logger.debug("Others");
				
				// Reads the displayed menu language again rather than nCurrMenuLang, and passes
				// its area, so a language with several area rows can select one. A null language
				// adds nothing in this stage.
				MenuLanguage lang = PlaybackProject.getInstance().getCurrentDisplayMenuLanguage();
				if (lang != null) {
					addToPrePlayback(5, lang.getLanguage(),lang.getArea());	
				}				
			}
					
	
	
		//============================
		// Only check when Indian handling is not on - that was already handled in Case A)
		//============================
		
		if (!indianHandled)
		{
			// Russian audio with subtitles off
			if (PlaybackProject.getInstance().SPEHandleRussian && nCurrAudLang==LanguageRegistry.LANG_RUSSIAN && bCurrSubFlag==false)
			{
				Logger.debug("Russian Audio, No Russian Subs + Subs Off Handling");
				
				// Copyright (Russian)
				addToPrePlayback(5, LanguageRegistry.LANG_RUSSIAN, -1);
				
				// Disclaimer (Russian)
				addToPrePlayback(4, LanguageRegistry.LANG_RUSSIAN, -1);
			}
			else
			{
				//-------------------------
				//HANDLE WITH SUBTITLE = ENGLISH
				//-------------------------
				if (nCurrSubLang == LanguageRegistry.LANG_ENGLISH) 
				{
					Logger.debug("nCurrSubLang1 = eng");
					
					// Warning
					if (iRegionCode == 1)
					{	
						Logger.debug("\tRegion A");
									
						// MPAA Warning, FBI Warning
						if (mpaa) 
							addToPrePlayback(2, PlaybackProject.getInstance().MPAARating, -1);
			
						addToPrePlayback(6, -1, -1);

						// Interpol
						addToPrePlayback(7, LanguageRegistry.LANG_ENGLISH, -1);
						addToPrePlayback(7, LanguageRegistry.LANG_FRENCH, -1);
					}
					else
					{	
						Logger.debug("\tRegion B & C");
						// Copyright (English version)												
						addToPrePlayback(5, LanguageRegistry.LANG_ENGLISH, 105);
					}
					
					// Disclaimer (English)
					addToPrePlayback(4, LanguageRegistry.LANG_ENGLISH, -1);
				}
				else
				if (nCurrSubLang == LanguageRegistry.LANG_SPANISH)  
				{
					Logger.debug("nCurrSubLang1 = spa");
					if (iRegionCode == 1)
					{
						Logger.debug("\tRegion A");
						
						// Copyright (Spanish LAM)									
						addToPrePlayback(5,LanguageRegistry.LANG_SPANISH, 107);
						
						// Disclaimer (Spanish LAM)
						addToPrePlayback(4, LanguageRegistry.LANG_SPANISH, 107);
						
					}
					else
					{
						Logger.debug("\tRegion B & C");
						
						// Copyright (Spanish CAST)
						addToPrePlayback(5,LanguageRegistry.LANG_SPANISH, 101);
					
						// Disclaimer (Spanish CAST)
						addToPrePlayback(4, LanguageRegistry.LANG_SPANISH, 101); 	// CAST
						
					}
				}
				else
				if (nCurrSubLang == LanguageRegistry.LANG_FRENCH)	// fra 
				{
					Logger.debug("nCurrSubLang1 = fra");
					// Unlike the English subtitle branch, region code 1 here adds no MPAA rating
					// entry, only FBI and Interpol.
					if (iRegionCode == 1)
					{	
						Logger.debug("\tRegion A");
						// FBI Warning
						addToPrePlayback(6, -1, -1);
	
						// Interpol
						addToPrePlayback(7, LanguageRegistry.LANG_ENGLISH, -1);
						addToPrePlayback(7, LanguageRegistry.LANG_FRENCH, -1);
					}
					else
					{
						Logger.debug("Region B & C");
	 					// Copyright (French)
						addToPrePlayback(5, LanguageRegistry.LANG_FRENCH, -1);
						
						// French age rating
						addToPrePlayback(0, PlaybackProject.getInstance().SPEFrenchAgeRating, -1);
					}
					// Disclaimer (French)
					addToPrePlayback(4, LanguageRegistry.LANG_FRENCH, -1); 	
					
				}
				else
				if (nCurrSubLang == LanguageRegistry.LANG_PORTUGUESE)
				{
					Logger.debug("nCurrSubLang1 = por");
					
	 				if (iRegionCode == 1)
					{	
	 					Logger.debug("\tRegion A");
						// Copyright (Portuguese BRZ)
						addToPrePlayback(5,LanguageRegistry.LANG_PORTUGUESE, 103);
	 				}	
					else
					{
						Logger.debug("\tRegion B & C");
						// Copyright (Portuguese Classic)
						addToPrePlayback(5,LanguageRegistry.LANG_PORTUGUESE, 104);
						
					}				
				
					// Disclaimer
					addToPrePlayback(4, LanguageRegistry.LangCodeToHex("por"), -1); 	
				}
				else
				if (nCurrSubLang == LanguageRegistry.LANG_DUTCH)  // DUTCH
				{
					// Dutch subtitles get the same entries in every region.
					Logger.debug("nCurrSubLang1 = nld");
					addToPrePlayback(5,LanguageRegistry.LANG_DUTCH,-1); 			
					// Dutch age rating
					addToPrePlayback(1,PlaybackProject.getInstance().SPEDutchAgeRating, -1);
	
					// Disclaimer (Dutch)
					addToPrePlayback(4, LanguageRegistry.LANG_DUTCH, -1); 		
				}	
				else
				{
					Logger.debug("Others");	
					// Others
					if (addToPrePlayback(5,nCurrSubLang, -1) == -1)
					{
						Logger.debug("Other Copyright not found, reverting to English Copyright");
						// Revert to english copyright
						if (iRegionCode == 1)
						{	
							Logger.debug("\tRegion A");
										
							// MPAA Warning, FBI Warning
							if (mpaa) 
								addToPrePlayback(2, PlaybackProject.getInstance().MPAARating, -1);
				
							addToPrePlayback(6, -1, -1);
	
							// Interpol
							addToPrePlayback(7, LanguageRegistry.LANG_ENGLISH, -1);
							addToPrePlayback(7, LanguageRegistry.LANG_FRENCH, -1);
						}
						else
						{	
							Logger.debug("\tRegion B & C");				
							
							// Copyright (ENG UK)
							addToPrePlayback(5, LanguageRegistry.LANG_ENGLISH, 105);
						}
					}
					
					// Disclaimer
					if (addToPrePlayback(4,nCurrSubLang, -1) == -1)
					{
						Logger.debug("Other Disclaimer not found, reverting to English Disclaimer");
						// Revert to english disclaimer
						addToPrePlayback(4, LanguageRegistry.LANG_ENGLISH, -1);
					}	
				}
			}
		}
		
		Logger.debug("End: GetPrePlaybackArray()");
}

   public void fillPostPlaylists(Playlist pl) {
	   
	   // Adds nothing when the playlist or its stream profile is null.
	   if (pl != null && pl.mStreamProfile != null) {
		   
		   Playlist overridePlaylist = null;
		   
		   // The override playlist is looked up on the active disc only when the playlist names an
		   // override ID; only the Portuguese case uses it.
		   if (pl.override_Dub_Credits_PL_ID != null) overridePlaylist = PlaybackProject.getInstance().getActiveDisc().GetPL(pl.override_Dub_Credits_PL_ID);
		   
		   MediaStream audStream = pl.getAudioStreamByID(pl.mStreamProfile.getCurrentAudioStreamID());
		   // Added-value audio streams are skipped, so only main French or Portuguese audio
		   // triggers dub credits. The language codes are compared against values converted from
		   // the three-letter codes.
		   if (audStream != null && !audStream.IsAddedValue() && audStream.getLangInfo().getLanguageCode() == LanguageRegistry.LangCodeToHex("fra")) {
			   addToPostPlayback(8, LanguageRegistry.LANG_FRENCH, -1);
		   }
		   if (audStream != null && !audStream.IsAddedValue() && audStream.getLangInfo().getLanguageCode() == LanguageRegistry.LangCodeToHex("por")) {
			   if (overridePlaylist != null) {
				   // When an override is present it is passed in place of the table's default
				   // Portuguese credits playlist.
				   addToPostPlayback(8, LanguageRegistry.LANG_PORTUGUESE, -1, overridePlaylist);
			   } else {
				   addToPostPlayback(8, LanguageRegistry.LANG_PORTUGUESE, -1);
			   }
		   }
	   }
   }
	
   public void addJapaneseWarnings(DiscManager2 disc, Playlist first) {
		

		Playlist current = first;
		// Each chainPlaylist call takes the current tail and returns the new one. A null result
		// stops every later link, including the link to the top menu.
		if (current != null) current = chainPlaylist(disc,current,14,LanguageRegistry.LANG_JAPANESE,205);
		// The optional warnings are linked in this order: added value 202, violence 204, then
		// unpleasant 203. This differs from their order in the table, and each one depends on its
		// own project flag.
		if (current != null && PlaybackProject.getInstance().SPEJapanHasAddedValue) current = chainPlaylist(disc,current,14,LanguageRegistry.LANG_JAPANESE,202);
		if (current != null && PlaybackProject.getInstance().SPEJapanHasViolence) current = chainPlaylist(disc,current,14,LanguageRegistry.LANG_JAPANESE,204);
		if (current != null && PlaybackProject.getInstance().SPEJapanHasUnpleasantExpression) current = chainPlaylist(disc,current,14,LanguageRegistry.LANG_JAPANESE,203);
		// The last link reaches the top menu playlist only when the disc defines a top menu ID.
		if (current != null && disc.TopMenuPl_ID != null) current.setNextPL(disc.GetPL(disc.TopMenuPl_ID));

   }
	
}
