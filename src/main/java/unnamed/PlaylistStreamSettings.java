/*
 * Keeps one stream profile's audio and subtitle choices for a group of playlists and keeps them in
 * step with the player. It holds the chosen audio and subtitle stream IDs and the subtitle on/off
 * flag. It also holds restore points: the last non-added-value choice, the last subtitle that was
 * not language-less, and the subtitle state saved before PiP was enabled. Events from
 * NotificationController arrive through receive and change these settings. The change is pushed to
 * the current playlist only while IsMyPlaylistPlaying holds; the getCurrent* getters first pull
 * the player's state back in. SaveSettingsToFile writes the settings as one space-separated line,
 * and LoadSettings reads the same token order back.
 */
package unnamed;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Iterator;

public class PlaylistStreamSettings implements MessageReceiver, Checksummed
{
    /**
     * Profile key: receive acts only on StreamDescriptors whose getId equals it, and equals and
     * toString use it alone.
     */
    public String ID;
    public String DefaultAudioStreamInfo_ID;
    public String DefaultSubtitlesStreamInfo_ID;
    private boolean mSubtitlesFlag;
    public String DefaultSubtitlesStreamLangCode;
    /**
     * Restore points for leaving an added-value stream (the code's comments call these
     * commentary). They are set only when the chosen stream's IsAddedValue is false.
     */
    public String mLastNAVAudioStream;
    public String mLastNAVSubtitlesStream;
    public boolean mLastSubtitlesFlag;
    /**
     * Last subtitle choice whose stream was not language-less, plus its flag.
     * DisableSubtitlesCommentary restores these.
     */
    private String mSubStreamBefLangLessSubs;
    private boolean mSubFlagBefLangLessSubs;
    public boolean mIsPiPEnabledSetting = false;
    /**
     * Snapshot taken when PiP is enabled. Null means no snapshot is pending, so disabling PiP then
     * restores nothing.
     */
    private String mSubStreamBefPiP;
    private boolean mSubFlagBefPiP;

    public ArrayList mPlaylists;
    public MoviePlayer mPlayback;

    /**
     * Pending presets, filled by events 2020/2021 and consumed and cleared by ApplyPresets.
     */
    public boolean mIsPresetAudio = false;
    public String mPresetAudio = null;
    public boolean mIsPresetSub = false;
    public String mPresetSub = null;
    /**
     * While true, IsMyPlaylistPlaying returns false, so preset changes update only the stored
     * settings and neither read player registers nor push to the playlist.
     */
    public boolean mIsApplyingPresets = false;
    /**
     * Makes initValues run its updates only once per instance.
     */
    private boolean initValuesFlag;

    /**
     * Registering here is what routes the event codes from listeningOn into receive.
     */
    public PlaylistStreamSettings() {
        mPlayback = MoviePlayer.getInstance();
        mPlaylists = new ArrayList();
        NotificationController.getInstance().register(this);

        mSubStreamBefPiP = null;
        mSubFlagBefPiP = false;
    }

    /**
     * Chooses the startup audio and subtitles from the first playlist and may turn the subtitle
     * flag on or off. Example: audio French with a French subtitle found gives flag 1, then 0
     * because the languages match, so subtitles are off. Audio French with a Spanish subtitle
     * leaves the flag on. An English subtitle match leaves the flag as it was, unless the audio is
     * English too.
     */
    public  void SetDefaultValuesLGE(int audioLang, int subLang, long deiscRegion)
    {
        if (mPlaylists != null && mPlaylists.size() > 0)
        {
            // Only the first playlist's streams are used for matching; the other playlists in the
            // group are not consulted.
            AudioStream[] audioStreams = ((Playlist) mPlaylists.get(0)).getAudioStreams();
            SubtitleStream[] subtitleStreams = ((Playlist) mPlaylists.get(0)).getSubtitleStreams();
            // Resolves a stored subtitle language code to a stream ID only when no subtitle ID is
            // set yet.
            if(DefaultSubtitlesStreamInfo_ID == null && DefaultSubtitlesStreamLangCode != null)
            {
                StreamInfo ID = StreamMatcher.GetSubtitlesStreamInfoForPlayerRegion(DefaultSubtitlesStreamLangCode, subtitleStreams);
                if(ID != null)
                    DefaultSubtitlesStreamInfo_ID = ID.ID;
            }

            // Looks for a dialogue audio stream in audioLang for the disc region; if none matches,
            // the first audio stream is used.
            String audioStream = StreamMatcher.getContentTypeStreamMatchFromLang(audioStreams, audioLang, deiscRegion, "DIALOGUE");

            if (audioStream != null)
                setAudioStream(audioStream);
            else if (audioStreams.length > 0)
            {
                //set first audio
                audioStream = audioStreams[0].getStreamInfo().getID();
                setAudioStream(audioStream);
            }
            // -1 means no audio language is known; the comparison near the end treats -1 as no
            // match.
            int audioLanguageCode = -1;
            if(audioStream != null)
            {
                StreamInfo ssti = this.getAudioStreamInfo(audioStream);
                audioLanguageCode = ssti.getLangInfo().getLanguageCode();
            }
            
            //Sub -> find matching sub LAN and DIALOGUE

            // first try to find subtitle flag by the defualt subtitle stream + flag
            //then try to find subtitle flag by the audio stream
            
            String subtitleStream = StreamMatcher.getContentTypeStreamMatchFromLang(subtitleStreams, subLang, deiscRegion, "DIALOGUE");
            
            // subtitlesFlag is three-state: -1 leaves the current flag, 0 turns subtitles off, 1
            // turns them on.
            boolean subLangFlagSet = false;
            int subtitlesFlag = -1;
            if (subtitleStream != null)
            {
                StreamInfo ssti = this.getSubStreamInfo(subtitleStream);
                //found a stream with the required language, but is this the default stream?
                int lan = ssti.getLangInfo().getLanguageCode();
                
                // The matcher can return a stream in another language, so the language is checked
                // before the stream is treated as the requested one.
                if (lan == subLang)
                {
                    subLangFlagSet = true;
                    setSubtitleStream(subtitleStream, false, false);
                    ssti = this.getSubStreamInfo(subtitleStream);
                    if (ssti != null)
                    {
                        lan = ssti.getLangInfo().getLanguageCode();
                        // A subtitle in the requested language turns subtitles on unless it is
                        // English.
                        if (ssti != null && lan != LanguageRegistry.LangCodeToHex("eng"))
                            subtitlesFlag = 1;
                    }
                    
                }
            }
            // Fallback: match subtitles to the language and region of the audio just chosen (read
            // through DefaultAudioStreamInfo_ID), then to the first subtitle stream.
            if (subLangFlagSet == false)
            {
                // The region argument is the numeric Code of the region named in the chosen audio
                // stream's language info.
                subtitleStream = StreamMatcher.getContentTypeStreamMatchFromLang(subtitleStreams, StreamMatcher.GetAudioStreamInfo(DefaultAudioStreamInfo_ID).getLangInfo().getLanguageCode(), LanguageRegistry.GetRegion(StreamMatcher.GetAudioStreamInfo(DefaultAudioStreamInfo_ID).getLangInfo().getLangRegion()).Code, "DIALOGUE");
                if (subtitleStream != null)
                    setSubtitleStream(subtitleStream, false, false);
                else if (subtitleStreams.length > 0)
                {
                    //set first sub
                    subtitleStream = subtitleStreams[0].getStreamInfo().getID();
                    setSubtitleStream(subtitleStream, false, false);
                }
            }
            
            int subtitleLanguageCode = -1;
            if (subtitleStream != null)
            {
                StreamInfo ssti = this.getSubStreamInfo(subtitleStream);
                subtitleLanguageCode = ssti.getLangInfo().getLanguageCode();
            }

            // Subtitles in the same language as the audio are turned off, even when the subtitle
            // was found as the requested language and set to 1 above.
            if (audioLanguageCode == subtitleLanguageCode && audioLanguageCode != -1)
                    subtitlesFlag = 0;
            
            // Applied last, because setSubtitleStream with false arguments never touches the flag.
            if (subtitlesFlag != -1)
            {
                setSubtitleFlag(subtitlesFlag == 1 ? true : false);
            }
            
            // Startup always ends with PiP off; this also clears any pending PiP subtitle
            // snapshot.
            this.setIsPiPEnabled(false);
        }
    }
    
    /**
     * Chooses startup streams from the first playlist. When isLGE is false and the audio comes out
     * English, subtitles follow subLang with a derived region; in every other case subtitles
     * follow the chosen audio's own language and region. Catalan falls back to Spanish for both
     * audio and subtitles.
     */
    public  void SetDefaultValuesFromAudioLang(int audioLang, int subLang, long deiscRegion, boolean isSubFlagEnabled, boolean isLGE)
    {
        if (mPlaylists.size() > 0)
        {
            // The flag is set first; the later subtitle selection passes false, so it keeps this
            // value.
            setSubtitleFlag(isSubFlagEnabled);

            AudioStream[] audioStreams = ((Playlist) mPlaylists.get(0)).getAudioStreams();
            SubtitleStream[] subtitleStreams = ((Playlist) mPlaylists.get(0)).getSubtitleStreams();

            if(DefaultSubtitlesStreamInfo_ID == null && DefaultSubtitlesStreamLangCode != null)
            {
                StreamInfo ID = StreamMatcher.GetSubtitlesStreamInfoForPlayerRegion(DefaultSubtitlesStreamLangCode,
                        subtitleStreams);
                if(ID != null)
                    DefaultSubtitlesStreamInfo_ID = ID.ID;
            }

            String audioStream = StreamMatcher.getContentTypeStreamMatchFromLang(audioStreams, audioLang, deiscRegion, "DIALOGUE");
            // If no audio stream is really Catalan (no match, or a match in another language), a
            // Spanish dialogue stream is tried instead.
            if(audioLang == LanguageRegistry.LANG_CATALAN)
            {
                if(audioStream == null ||getAudioStreamInfo(audioStream).getLangInfo().getLanguageCode() != audioLang)
                    audioStream = StreamMatcher.getContentTypeStreamMatchFromLang(audioStreams, LanguageRegistry.LANG_SPANISH, deiscRegion, "DIALOGUE");
            }
            if (audioStream != null)
                setAudioStream(audioStream);
            else if (audioStreams.length > 0)
            {
                //set first audio
                audioStream = audioStreams[0].getStreamInfo().getID();
                setAudioStream(audioStream);
            }

            // The subtitle language and region start as those of the selected audio, which is read
            // back through DefaultAudioStreamInfo_ID.
            int subLangCode = StreamMatcher.GetAudioStreamInfo(DefaultAudioStreamInfo_ID).getLangInfo().getLanguageCode();
            long audioRegion = LanguageRegistry.GetRegion(StreamMatcher.GetAudioStreamInfo(DefaultAudioStreamInfo_ID).getLangInfo().getLangRegion()).Code;
            // Example: English audio with subLang Spanish and player region code 1 gives Spanish
            // subtitles with the LAT_AM region. Any other region code gives SPAIN.
            if (!isLGE && subLangCode == LanguageRegistry.LangCodeToHex("eng"))
            {
                subLangCode = subLang;
                if(subLangCode == LanguageRegistry.LangCodeToHex("spa"))
				{
                    int currentPlayerRegion = PlayerRegisters.getRegionCode();
                    if(currentPlayerRegion == 1)
                        audioRegion = LanguageRegistry.GetRegion("LAT_AM").Code;
                    else
                        audioRegion = LanguageRegistry.GetRegion("SPAIN").Code;
                    
                    // change disc default region code
                    long menuLanguage = PlayerRegisters.getMenuLanguage(true);

                    // Exception to the region-1 rule: with that menu-language value, SPAIN is used
                    // anyway.
                    if (currentPlayerRegion == 1 && menuLanguage == LanguageRegistry.LANG_SANSKRIT)
                        audioRegion = LanguageRegistry.GetRegion("SPAIN").Code;
				}
                else if(subLangCode == LanguageRegistry.LangCodeToHex("eng"))
				{
					// Reached when subLang itself is English: region code 1 selects the US region,
					// otherwise UK.
					if(PlayerRegisters.getRegionCode() == 1)
						audioRegion = LanguageRegistry.GetRegion("US").Code;
                    else
						audioRegion = LanguageRegistry.GetRegion("UK").Code;
                }
                else
                    audioRegion = deiscRegion;
            }

            // The match uses the derived language and region with dialogue content. It falls back
            // to the first subtitle stream, and the flag is left as set above.
            String subtitleStream = StreamMatcher.getContentTypeStreamMatchFromLang(subtitleStreams, subLangCode, audioRegion, "DIALOGUE");
            
            // Same Catalan-to-Spanish fallback as for audio, using the derived subtitle region.
            if(subLangCode == LanguageRegistry.LANG_CATALAN)
            {
                if(subtitleStream == null ||getSubStreamInfo(subtitleStream).getLangInfo().getLanguageCode() != subLangCode)
                    subtitleStream = StreamMatcher.getContentTypeStreamMatchFromLang(subtitleStreams, LanguageRegistry.LANG_SPANISH, audioRegion, "DIALOGUE");
            }

            if (subtitleStream != null)
                setSubtitleStream(subtitleStream, false, false);
            else if (subtitleStreams.length > 0)
            {
                //set first sub
                subtitleStream = subtitleStreams[0].getStreamInfo().getID();
                setSubtitleStream(subtitleStream, false, false);
            }            
            this.setIsPiPEnabled(false);
        }
    }

   /**
    * Japanese startup profile: audio is English when a match exists, otherwise the first audio
    * stream, and subtitles are Japanese dialogue with the flag on.
    */
   public  void SetDefaultValuesFromAudioLangForJapanese(long audioLang, long subLang, long deiscRegion, boolean isSubFlagEnabled)
    {
        if(audioLang == LanguageRegistry.LANG_CATALAN)
            subLang = LanguageRegistry.LANG_SPANISH;
        if (mPlaylists.size() > 0)
        {
            // The flag is set on here, and setSubtitleStream below also forces it on, whatever
            // isSubFlagEnabled holds.
            setSubtitleFlag(true);

            AudioStream[] audioStreams = ((Playlist) mPlaylists.get(0)).getAudioStreams();
            SubtitleStream[] subtitleStreams = ((Playlist) mPlaylists.get(0)).getSubtitleStreams();

            // Audio matching uses English regardless of audioLang; audioLang only feeds the
            // Catalan check above.
            String audioStream = StreamMatcher.getContentTypeStreamMatchFromLang(audioStreams, LanguageRegistry.LangCodeToHex("eng"), deiscRegion, "DIALOGUE");
			if(audioStream != null)
            {
                setAudioStream(audioStream);
            }
            else
            {
                setAudioStream(audioStreams[0].getStreamInfo().getID());
            }

			// The region comes from the audio just selected, so setAudioStream must run before
			// this line.
			String subtitleStream = StreamMatcher.getContentTypeStreamMatchFromLang(subtitleStreams, LanguageRegistry.LANG_JAPANESE, LanguageRegistry.GetRegion(StreamMatcher.GetAudioStreamInfo(DefaultAudioStreamInfo_ID).getLangInfo().getLangRegion()).Code, "DIALOGUE");
            // Passing true, true sets the flag on and can turn PiP off under the Studio 2 rule in
            // setSubtitleStream.
            if (subtitleStream != null)
                setSubtitleStream(subtitleStream, true, true);
            else if (subtitleStreams.length > 0)
            {
                //set first sub
                subtitleStream = subtitleStreams[0].getStreamInfo().getID();
                setSubtitleStream(subtitleStream, true, true);
            }         
            this.setIsPiPEnabled(false);
        }
    }

    public void AddPlaylist(Playlist pl)
    {
        mPlaylists.add(pl);
    }

    /**
     * Records the current audio as the restore point only when it is not added-value; selecting an
     * added-value stream keeps the previous way back.
     */
    public void UpdateLastNAVAudio()
    {
        StreamInfo ssti = StreamMatcher.GetAudioStreamInfo(DefaultAudioStreamInfo_ID);
        if(!ssti.IsAddedValue())
            mLastNAVAudioStream = DefaultAudioStreamInfo_ID;
    }
    /**
     * Same rule for subtitles, with the flag stored alongside. A null ID or unknown stream leaves
     * the restore point unchanged.
     */
    public void UpdateLastNAVSub()
    {
        if(DefaultSubtitlesStreamInfo_ID != null)
        {
            StreamInfo ssti = StreamMatcher.GetSubStreamInfo(DefaultSubtitlesStreamInfo_ID);
            if(ssti != null && !ssti.IsAddedValue())
            {
                mLastNAVSubtitlesStream = DefaultSubtitlesStreamInfo_ID;
                mLastSubtitlesFlag = mSubtitlesFlag;
            }
        }
    }

    /**
     * Both values come from the getCurrent* getters, so they reflect the player's registers when
     * this profile's playlist is playing.
     */
    private void UpdateSubBefPiP() {
        mSubStreamBefPiP = getCurrentSubtitlesStreamID();
        mSubFlagBefPiP = getCurrentSubtitlesFlag();
    }

    public String getSubStreamBefPiP() {
        return mSubStreamBefPiP;
    }

    public boolean getSubFlagBefPiP() {
        return mSubFlagBefPiP;
    }

    /**
     * Only subtitles with a language are recorded, so a language-less pick keeps the previous
     * subtitle as the target to restore.
     */
    private void UpdateSubBefLangLessSub()
    {
        if(DefaultSubtitlesStreamInfo_ID != null)
        {
            StreamInfo ssti = StreamMatcher.GetSubStreamInfo(DefaultSubtitlesStreamInfo_ID);
            if(ssti != null && !ssti.isLanguageLess())
            {
                mSubStreamBefLangLessSubs = DefaultSubtitlesStreamInfo_ID;
                mSubFlagBefLangLessSubs = mSubtitlesFlag;
            }
        }
    }
    public String getSubStreamBefLangLessSubs()
    {
        return mSubStreamBefLangLessSubs;
    }
    
    public boolean getSubFlagBefLangLessSubs()
    {
        return mSubFlagBefLangLessSubs;
    }
    /**
     * Pulls audio, subtitle and PiP state from the player into this profile, only while it owns
     * the current playlist.
     */
    public void UpdateStreamsProperties()
    {
        if(IsMyPlaylistPlaying())
        {
            UpdateAudioProperty();
            UpdateSubtitleProperty();
            UpdatePiPProperty();
        }
    }
    /**
     * Maps the player's audio stream number to a stream ID in the current playlist and stores it
     * as the default audio. A number the playlist lacks is logged and leaves the setting as it
     * was.
     */
    public void UpdateAudioProperty()
    {
        Playlist currentPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
        if(currentPL != null && IsMyPlaylistPlaying())
        {
            //update to last audio id
            MediaStream st = currentPL.getAudioStreamByBluprintID(PlayerRegisters.getAudioStreamNumber());
            if (st != null)
            {
                DefaultAudioStreamInfo_ID = st.getStreamInfo().getID();
                //update NAV settings
                UpdateLastNAVAudio();
            }
            else
            {
                Logger.fatal("Stream doesn't exist in PL");
            }
        }
    }

    /**
     * Same register sync for subtitles. After the ID is stored, the flag is reread and both
     * restore points are refreshed from the new ID.
     */
    public void UpdateSubtitleProperty()
    {
        Logger.info("in UpdateSubtitleProperty");
        Playlist currentPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
        if(currentPL != null && IsMyPlaylistPlaying())
        {
            //update to last subtitle id
            MediaStream st = currentPL.getSubtitleStreamByBluprintID(PlayerRegisters.getCurrentSubtitleStream());
            if (st != null)
            {
                DefaultSubtitlesStreamInfo_ID = st.getStreamInfo().getID();
                //update NAV settings
                UpdateSubtitleFlagProperty();
                UpdateSubBefLangLessSub();
                UpdateLastNAVSub();
            }
            else
            {
                Logger.info("Stream number" + PlayerRegisters.getCurrentSubtitleStream() + " doesn't exist in PL");
            }
        }
    }
    /**
     * The flag is read from the player only when this profile's playlist is playing; otherwise the
     * stored value stays.
     */
    public void UpdateSubtitleFlagProperty()
    {
        if(IsMyPlaylistPlaying())
        {
            mSubtitlesFlag = PlayerRegisters.isSubtitleEnabled();
        }
    }
    //public methods

    public String getAudioStreamSetting()
    {
        return DefaultAudioStreamInfo_ID;
    }
    
    public void setAudioStreamSetting(String id)
    {
        DefaultAudioStreamInfo_ID = id;
    }
    
    
    public String getSubtitleStreamSetting()
    {
        return DefaultSubtitlesStreamInfo_ID;
    }
    
    public void setSubstitleStreamSetting(String id)
    {
        DefaultSubtitlesStreamInfo_ID = id;
    }
    public boolean getSubtitleFlagSetting()
    {
        return mSubtitlesFlag;
    }
    public void setSubstitleFlagSetting(boolean val)
    {
        mSubtitlesFlag = val;
    }


    public String getLastNavAudioStreamID()
    {
        return mLastNAVAudioStream;
    }
    /**
     * The getCurrent* getters below refresh from the player first, so each call can change the
     * stored defaults and restore points as a side effect.
     */
    public String getCurrentLastNavAudioStreamID()
    {
        UpdateAudioProperty();
        return getLastNavAudioStreamID();
    }

    public String getLastNavSubStreamID()
    {
        return mLastNAVSubtitlesStream;
    }
    public String getCurrentLastNavSubStreamID()
    {
        UpdateSubtitleProperty();
        return getLastNavSubStreamID();
    }
    public boolean getLastNavSubFlag()
    {
        return mLastSubtitlesFlag;
    }

    public boolean getCurrentLastNavSubFlag()
    {
        UpdateSubtitleFlagProperty();
        return getLastNavSubFlag();
    }

    public String getCurrentAudioStreamID()
    {
        UpdateAudioProperty();
        return getAudioStreamSetting();
    }

    public String getCurrentSubtitlesStreamID()
    {
        UpdateSubtitleProperty();
        return getSubtitleStreamSetting();
    }

    public boolean getCurrentSubtitlesFlag()
    {
        UpdateSubtitleFlagProperty();
        return getSubtitleFlagSetting();
    }
    public boolean getCurrentPiPIsEnabled()
    {
        UpdatePiPProperty();
        return getIsPiPEnabledSetting();
    }

    public String getID()
    {
        return ID;
    }
    /**
     * Parses a line in SaveSettingsToFile's order: 14 space-separated tokens. The first token (the
     * ID) is skipped and ID is not set here. Example: "P1 a1 s1 true null null false null false
     * false null false true a2" gives audio a1, subtitle s1, flag on, no restore streams, a
     * pending audio preset of a2.
     */
    public void LoadSettings(String stps)
    {
        // Each token runs from one space to the next. Fewer spaces than the format needs make
        // indexOf return -1 and substring throw.
        int leftindex = stps.indexOf(" ", 0);
        int rightIndex = stps.indexOf(" ", leftindex + 1);

        int leftindex2 = rightIndex;
        int rightIndex2 = stps.indexOf(" ", leftindex2 + 1);

        int leftindex3 = rightIndex2;
        int rightIndex3 = stps.indexOf(" ", leftindex3 + 1);

        int leftindex4 = rightIndex3;
        int rightIndex4 = stps.indexOf(" ", leftindex4 + 1);

        int leftindex5 = rightIndex4;
        int rightIndex5 = stps.indexOf(" ", leftindex5 + 1);

        int leftindex6 = rightIndex5;
        int rightIndex6 = stps.indexOf(" ", leftindex6 + 1);

        int leftindex7 = rightIndex6;
        int rightIndex7 = stps.indexOf(" ", leftindex7 + 1);

        int leftindex8 = rightIndex7;
        int rightIndex8 = stps.indexOf(" ", leftindex8 + 1);

        int leftindex9 = rightIndex8;
        int rightIndex9 = stps.indexOf(" ", leftindex9 + 1);

        int leftindex10 = rightIndex9;
        int rightIndex10 = stps.indexOf(" ", leftindex10 + 1);

        int leftindex11 = rightIndex10;
        int rightIndex11 = stps.indexOf(" ", leftindex11 + 1);

        int leftIndexIncludePresets = rightIndex11;
        int rightIndexIncludePresets = stps.indexOf(" ", leftIndexIncludePresets + 1);

        // Boolean.valueOf gives true only for "true" in any case; every other token reads as
        // false.
        DefaultAudioStreamInfo_ID = stps.substring(leftindex + 1, rightIndex);
        DefaultSubtitlesStreamInfo_ID = stps.substring(leftindex2 + 1, rightIndex2);
        mSubtitlesFlag = Boolean.valueOf(stps.substring(leftindex3 + 1, rightIndex3)).booleanValue();
        mLastNAVAudioStream = stps.substring(leftindex4 + 1, rightIndex4);
        mLastNAVSubtitlesStream = stps.substring(leftindex5 + 1, rightIndex5);
        mLastSubtitlesFlag = Boolean.valueOf(stps.substring(leftindex6 + 1, rightIndex6)).booleanValue();
        mSubStreamBefLangLessSubs = stps.substring(leftindex7 + 1, rightIndex7);
        mSubFlagBefLangLessSubs = Boolean.valueOf(stps.substring(leftindex8 + 1, rightIndex8)).booleanValue();
        mIsPiPEnabledSetting = Boolean.valueOf(stps.substring(leftindex9 + 1, rightIndex9)).booleanValue();
        mSubStreamBefPiP = stps.substring(leftindex10 + 1, rightIndex10);
        mSubFlagBefPiP = Boolean.valueOf(stps.substring(leftindex11 + 1, rightIndex11)).booleanValue();
        mIsPresetAudio = Boolean.valueOf(stps.substring(leftIndexIncludePresets + 1, rightIndexIncludePresets)).booleanValue();
        // The last field takes everything after the 13th space, so any trailing characters in stps
        // stay part of it.
        mPresetAudio = stps.substring(rightIndexIncludePresets + 1);        
        
        // String concatenation in SaveSettingsToFile writes null references as "null", so that
        // text is turned back into null here.
        if("null".equals(mPresetAudio))
            mPresetAudio = null;
        if("null".equals(DefaultAudioStreamInfo_ID))
            DefaultAudioStreamInfo_ID = null;
        if("null".equals(DefaultSubtitlesStreamInfo_ID))
            DefaultSubtitlesStreamInfo_ID = null;
        if("null".equals(mLastNAVAudioStream))
            mLastNAVAudioStream = null;
        if("null".equals(mLastNAVSubtitlesStream))
            mLastNAVSubtitlesStream = null;
        if("null".equals(mSubStreamBefLangLessSubs))
            mSubStreamBefLangLessSubs = null;
        if("null".equals(mSubStreamBefPiP))
            mSubStreamBefPiP = null;
    }


    /**
     * Writes one line starting with the ID; LoadSettings skips that first token. Write errors are
     * logged, not thrown.
     */
    public void SaveSettingsToFile(BufferedWriter bw)
    {
        try
        {
            // The getCurrent* calls refresh audio, subtitle and flag from the player before
            // writing, so the stored defaults may change during a save.
            if (bw != null)
                bw.write(getID() + " " + getCurrentAudioStreamID() + " " + getCurrentSubtitlesStreamID() + " " + getCurrentSubtitlesFlag() + " " + mLastNAVAudioStream + " " + mLastNAVSubtitlesStream + " " + mLastSubtitlesFlag + " " + mSubStreamBefLangLessSubs + " " + mSubFlagBefLangLessSubs + " " + mIsPiPEnabledSetting + " " + mSubStreamBefPiP + " " + mSubFlagBefPiP + " " + mIsPresetAudio + " " + mPresetAudio + "\r\n");
            else
                Logger.error("Error in SaveSettingsToFile: bw is null");

                                   
        }
        catch (Exception ex)
        {
            Logger.error("Exception in SaveSettingsToFile: " + ex.toString());
        }
    }

    /**
     * Event codes this instance is registered for; receive acts only on codes it has a case for.
     */
    public int[] listeningOn()
    {
        return new int[]
                {
                    2003,
                    2004,
                    2005,
                    2006,
                    3002,
                    3003,
                    2023,
                    2020,
                    2021,
                    2100,
                    2101
                };
    }

    /**
     * Casts data to StreamDescriptor for every handled code, so each of those events must carry
     * one. Events for another profile ID fall through without effect.
     */
    public boolean receive(int event, Object data)
    {
        switch (event)
        {
            case 2003: // change audio stream
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    setAudioStream(sd.getStreamInfID());
                break;
            }
            case 2004: // change subtitle stream
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    setSubtitleStream(sd.getStreamInfID());
                break;
            }
            case 2005: // change subtitle stream, subtitles off
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    setSubtitleStreamInOffState(sd.getStreamInfID());
                break;
            }
            case 2006: // disable subtitles
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    DisableSubtitles();
                break;
            }
            case 2025: // clear presets, then continue as an audio preset
                mIsPresetAudio = false;
                mIsPresetSub = false;
            // An audio preset is only stored here; ApplyPresets applies it later.
            case 2020: // preset audio
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                {
                    mIsPresetAudio = true;
                    mPresetAudio = sd.getStreamInfID();
                }
                break;
            }
            case 2021: // preset subtitle
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                {
                    mIsPresetSub = true;
                    mPresetSub = sd.getStreamInfID();
                }
                break;
            }

            case 2023: // enable trivia
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    EnableTrivia();
                break;
            }
            case 2100: // enable PiP
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                {
                    setIsPiPEnabled(true);
                }
                break;
            }
            case 2101: // disable PiP
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                {
                    setIsPiPEnabled(false);
                }
                break;
            }

            case 3002: // disable audio commentary
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    DisableAudioCommentary();
                break;
            }
            case 3003: // disable subtitle commentary
            {
                StreamDescriptor sd = (StreamDescriptor) data;
                if (sd.getId().equals(ID))
                    DisableSubtitlesCommentary();
                break;
            }
        }
        // Any StreamDescriptor event for this profile, except the three preset events, also saves
        // the settings after the change above. The method always returns true.
        if(event != 2020
                && event != 2021
                && event != 2025
                && data != null
                && data instanceof StreamDescriptor)
        {
            StreamDescriptor sd = (StreamDescriptor) data;
            if(sd != null && sd.getId().equals(ID))
                PlaybackProject.getInstance().SaveNormalSettings();
        }

        return true;
    }

    /**
     * Decides whether changes to this profile may be read from or written to the player.
     * Membership is tested by the current Playlist object when there is one, otherwise by
     * comparing the current playlist ID with each member's playlistID.
     */
    public boolean IsMyPlaylistPlaying()
    {
        //if in pop up, not my streams are playing
        if(AppContext.getInstance().isPopupActive())
            return false;
        //if in applying preset, not my streams are playing
        if(mIsApplyingPresets)
            return false;
        // The current playlist is fetched again for the log and the check, so each call walks
        // through the project singleton several times.
        if (PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
        {
            Logger.info("Current PL is " + PlaybackProject.getInstance().getActiveDisc().getCurrentPL().Name);
            return IsInPlaylists(PlaybackProject.getInstance().getActiveDisc().getCurrentPL());
        }
        else
        {
            Playlist currentPL =  null;
            for (Iterator iterator = mPlaylists.iterator(); iterator.hasNext();)
            {
                currentPL = (Playlist) iterator.next();
                if(PlaybackProject.getInstance().getActiveDisc().getCurrentPLID() == currentPL.playlistID)
                    return true;
            }
            return false;
        }
    }

    /**
     * List.contains uses the playlists' own equals.
     */
    private boolean IsInPlaylists(Playlist pl)
    {
        return mPlaylists.contains(pl);
    }
    //private methods
    public void DisableAudioCommentary()
    {
        // Leaves added-value audio by going back to the last non-added-value audio. If the current
        // audio's content matches the subtitles on screen, it also asks for subtitle commentary to
        // be disabled. Under Japanese handling, the default feature profile instead hands stream
        // setup to the disc manager and stops.
        StreamInfo ssti = this.getAudioStreamInfo(getCurrentAudioStreamID());
        StreamInfo ssti2 = this.getAudioStreamInfo(mLastNAVAudioStream);
        // This early return skips both the audio revert and the subtitle follow-up below.
        if (PlaybackProject.getInstance().RequiresJapaneseHandling())
        {
            DiscManager2 dm = PlaybackProject.getInstance().getActiveDisc();
            if (dm != null && ID.equals(dm.getDefaultFeatureStreamProfileName()))
            {
                dm.initalizeStreamsSPE(ID);
                return;
            }
        }

		//if audio stream eing is a commentary stream change to non commentary audio stream
        if (ssti.IsAddedValue())
        {
            // The audio stays unchanged when no non-added-value restore point exists.
            if (ssti2 != null && !ssti2.IsAddedValue())
                DefaultAudioStreamInfo_ID = mLastNAVAudioStream;
        }
        // The audio is pushed to the playlist even when nothing was reverted.
        UpdatePlaylistAudio();
        //if the commentary audio matches the content of the shown subtitles, disable the subtitle commentary too
        if (ssti.IsAddedValue())
        {
            if(getCurrentSubtitlesFlag() == true)
            {
                StreamInfo sub = this.getSubStreamInfo(getCurrentSubtitlesStreamID());
                if(ssti.doMatchContent(sub))
                {
                    // Event 3003 with this ID reaches receive, which calls
                    // DisableSubtitlesCommentary for this profile.
                    NotificationController.getInstance().dispatch(3003, new StreamDescriptor(this.getID(), null));
                }
            }
        }
    }

    /**
     * Restores subtitles only when the current subtitle is added-value. It tries, in order: the
     * pre-language-less snapshot (when the current one is language-less), then the last
     * non-added-value subtitle, else turns subtitles off. Subtitles are pushed to the playlist in
     * every case.
     */
    public void DisableSubtitlesCommentary()
    {
        StreamInfo ssti = this.getSubStreamInfo(getCurrentSubtitlesStreamID());
        StreamInfo previousSubSub = this.getSubStreamInfo(mLastNAVSubtitlesStream);
        if (ssti != null && ssti.IsAddedValue())
        {
            // The snapshot is restored only when the current subtitle has no language.
            if (ssti.isLanguageLess() && mSubStreamBefLangLessSubs != null)
            {
                DefaultSubtitlesStreamInfo_ID = mSubStreamBefLangLessSubs;
                mSubtitlesFlag = mSubFlagBefLangLessSubs;

                // For Studio 2, the restored subtitle is then realigned to the audio's content
                // type.
                if (PlaybackProject.getInstance().Studio == 2)
                    SetSubStreamOnAudioDWX();

            }
            else if (previousSubSub != null && !previousSubSub.IsAddedValue())
            {
                // The flag is restored together with the stream.
                DefaultSubtitlesStreamInfo_ID = mLastNAVSubtitlesStream;
                mSubtitlesFlag = mLastSubtitlesFlag;
            }
            else
            {
                // No restore point is available, so subtitles are switched off rather than left on
                // an added-value stream.
                DisableSubtitles();   
            }
        }
        UpdatePlaylistSubs();
    }

    /**
     * Realigns the selected subtitle to the audio's content while keeping the subtitle's language.
     * It only changes the stored ID; callers push it to the playlist afterwards.
     */
    public void SetSubStreamOnAudioDWX()
    {
        StreamInfo audioStreamSelected = getAudioStreamInfo(getCurrentAudioStreamID());
        String selectedSubStream = getSubtitleStreamSetting();
        StreamInfo ssti = null;
        if(selectedSubStream != null)
            ssti = this.getSubStreamInfo(selectedSubStream);
        
        // Nothing is done without a selected subtitle or when the subtitle has no language, since
        // the search keys on its language code.
        if(ssti == null || ssti.isLanguageLess())
            return;

        String subtitleStream = null;
        // Example: added-value audio with content type "TRIVIA" and a "DIALOGUE" subtitle leads to
        // a search for a "TRIVIA" subtitle in that subtitle's language. Non-added-value audio
        // instead pulls a non-dialogue subtitle back to "DIALOGUE".
        if (audioStreamSelected.IsAddedValue())
        {
            if (!audioStreamSelected.getContentType().equals(ssti.getContentType()))
            {
                String required_conetnt = audioStreamSelected.getContentType();
                //look for sub from sub language in same content type of audio
                subtitleStream = StreamMatcher.getSubFromLang(ssti.getLangInfo().getLanguageCode(), ((Playlist) this.mPlaylists.get(0)).getSubtitleStreams(), required_conetnt, true);                        }
        }                
        else
        {
            if (!ssti.IsDialogue())
            {
                //look for sub from sub language in dialogue content
                subtitleStream = StreamMatcher.getSubFromLang(ssti.getLangInfo().getLanguageCode(), ((Playlist) this.mPlaylists.get(0)).getSubtitleStreams(), "DIALOGUE", true);                        }
        }
        // When no stream matches, the current subtitle choice is kept.
        if (subtitleStream != null)
            DefaultSubtitlesStreamInfo_ID = subtitleStream;
    }
    private StreamInfo getAudioStreamInfo(String ID)
    {
        return StreamMatcher.GetAudioStreamInfo(ID);
    }

    private StreamInfo getSubStreamInfo(String ID)
    {
        return StreamMatcher.GetSubStreamInfo(ID);
    }

    /**
     * Added-value audio is stored without moving the restore point, and for Studio 1/2 it selects
     * subtitles of the same content type. Non-added-value audio becomes the new restore point.
     * Under Studio 2, leaving a commentary whose content matches the subtitles goes through event
     * 3002 instead.
     */
    public void setAudioStream(String newStream)
    {
        Logger.info("In setAudioStream to " + newStream);
        StreamInfo audioStreamSelected = getAudioStreamInfo(newStream);
        Logger.info("Got Audio Info:" + audioStreamSelected.ID);
        // The audio's StreamInfo is read through the stream ID, which must resolve to a stream.
        if (audioStreamSelected.IsAddedValue()) //if selected audio stream is commentary
        {
            Logger.info("Stream = " + newStream + "is a commentary stream");
            // Refreshes the default audio from the player first, so the restore point reflects
            // what was playing before the switch.
            UpdateAudioProperty();
            // Studio 2 skips subtitle alignment while PiP is on and subtitles are off.
            if((PlaybackProject.getInstance().Studio == 1 || PlaybackProject.getInstance().Studio == 2)
                    && !(PlaybackProject.getInstance().Studio == 2 && getCurrentPiPIsEnabled() && !getCurrentSubtitlesFlag()))
            {
                setAvSubsForContentType(audioStreamSelected.getContentType());
                
            }
            // Set after setAvSubsForContentType, which only dispatches a subtitle event and does
            // not change the audio.
            DefaultAudioStreamInfo_ID = newStream;
        }
        else
        {
            //leaving a commentary whose content matches the shown subtitles: disable the audio commentary instead
            StreamInfo lastSelectedAudio = getAudioStreamInfo(getCurrentAudioStreamID());
            // getCurrentAudioStreamID refreshes from the player, so this checks the audio actually
            // playing before the change.
            if (PlaybackProject.getInstance().Studio == 2 && lastSelectedAudio.IsAddedValue() && getCurrentSubtitlesFlag())
            {
                StreamInfo currentSub = this.getSubStreamInfo(getCurrentSubtitlesStreamID());
                if(lastSelectedAudio.doMatchContent(currentSub))
                {
                    // Storing the new stream as the restore point makes DisableAudioCommentary,
                    // reached through 3002, switch to it. It also disables matching subtitle
                    // commentary.
                    mLastNAVAudioStream = newStream;
                    NotificationController.getInstance().dispatch(3002, new StreamDescriptor(this.getID(), null));
                    return;
                }
            }
            //if japanese is audio, pick a japanese dub subtitle, else a japanese dialogue subtitle in off state
            if(PlaybackProject.getInstance().RequiresJapaneseHandling())
            {
                // For Japanese audio, a Japanese DUB_STREAM subtitle is turned on (2004) when one
                // exists. Otherwise a Japanese dialogue subtitle is selected with the flag off
                // (2005).
                if(audioStreamSelected.getLangInfo().getLanguageCode() == LanguageRegistry.LANG_JAPANESE)
                {
                    String audiIndex = StreamMatcher.getAudioLangAndContentTypeMatchedSubtitleStream((Playlist) this.mPlaylists.get(0), 
                            audioStreamSelected.getLangInfo().getLanguageCode(), "DUB_STREAM");
                    if (audiIndex != null)
                        NotificationController.getInstance().dispatch(2004, new StreamDescriptor(this.getID(), audiIndex));
                    else
                    {
                        audiIndex = StreamMatcher.getAudioLangAndContentTypeMatchedSubtitleStream((Playlist) this.mPlaylists.get(0), 
                            audioStreamSelected.getLangInfo().getLanguageCode(), "DIALOGUE");
                        if (audiIndex != null)
                            NotificationController.getInstance().dispatch(2005, new StreamDescriptor(this.getID(), audiIndex));
                        }
                }
            }
            // Non-added-value audio becomes both the default and the restore point.
            DefaultAudioStreamInfo_ID = newStream;
            UpdateLastNAVAudio();
        }
           // Skipped only by the early return above; while presets are applied,
           // IsMyPlaylistPlaying blocks the push.
           UpdatePlaylistAudio();
    }
    
    /**
     * Finds a subtitle with the given content type and selects it by dispatching 2004 for this
     * profile, which turns the flag on through receive.
     */
    public void setAvSubsForContentType(String content)
    {
        // The match settings come from the disc's default feature profile, unless the current
        // playlist's settings equal this profile (by ID).
        PlaylistStreamSettings sto = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
        Playlist currentPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
        if(currentPL != null)//normal play
        {
            PlaylistStreamSettings activeTitleStreamSettings = currentPL.getStreamSettings();
            if(activeTitleStreamSettings != null && activeTitleStreamSettings.equals(this))
                sto = activeTitleStreamSettings;
        }
        String subtitleStream = null;

        // Under Japanese handling, a Japanese subtitle of this content type is tried first.
        if (PlaybackProject.getInstance().RequiresJapaneseHandling())
        {
            //if japanese -> look for required content sub in jap
                subtitleStream = StreamMatcher.getAudioLangAndContentTypeMatchedSubtitleStream((Playlist) this.mPlaylists.get(0), LanguageRegistry.LANG_JAPANESE, content);
        }
        // General matcher; the final argument is true only for "TRIVIA".
        if(subtitleStream == null)
        {
            subtitleStream = StreamMatcher.getSubMatchFromSubAndAudioSPE((Playlist) this.mPlaylists.get(0), sto, false, content, StreamMatcher.PerformMatchSettingToAudio(sto, true),  (content.equals("TRIVIA")));
        }
        // Last resort for trivia: the first subtitle stream whose Content is exactly "TRIVIA",
        // skipping streams with no Content.
        if (subtitleStream == null && content.equals("TRIVIA"))
        {
            SubtitleStream[] allSubtitleStreams = ((Playlist) this.mPlaylists.get(0)).getSubtitleStreams();
            for (int i = 0; i < allSubtitleStreams.length; i++)
            {
                if(allSubtitleStreams[i].getStreamInfo().Content == null)
                    continue;
 
                if(allSubtitleStreams[i].getStreamInfo().Content.equals("TRIVIA"))
                {
                    subtitleStream = allSubtitleStreams[i].getStreamInfo().getID();
                    break;
                }
            }
        }
        // When nothing matches, no event is sent and the subtitles stay as they are.
        if (subtitleStream != null)
            NotificationController.getInstance().dispatch(2004, new StreamDescriptor(this.getID(), subtitleStream));
    }
    public void EnableTrivia()
    {
        setAvSubsForContentType("TRIVIA");
    }

    /**
     * Selects a subtitle. When toUpdatePLProperties is false the flag is left alone, so startup
     * code can set it separately. Added-value streams do not become the restore point;
     * non-added-value ones do.
     */
    public void setSubtitleStream(String newStream, boolean toUpdatePLProperties, boolean isFlagOn)
    {
        // Studio 2: switching subtitles on from off while PiP is on disables PiP first.
        if(PlaybackProject.getInstance().Studio == 2 && toUpdatePLProperties && isFlagOn && getCurrentSubtitlesFlag() == false && getCurrentPiPIsEnabled())
        {
            mIsPiPEnabledSetting = false;
            UpdatePlaylistPiP();
        }
        
        // The new ID must resolve to a stream, since IsAddedValue is called on the result without
        // a null check.
        if (getSubStreamInfo(newStream).IsAddedValue())
        {
            // The player sync here records the currently shown non-added-value subtitle as the
            // restore point before the switch.
            UpdateSubtitleProperty();
            if (toUpdatePLProperties)
                mSubtitlesFlag = isFlagOn;
             DefaultSubtitlesStreamInfo_ID = newStream;
        }
        else
        {
            // Only the flag assignment depends on toUpdatePLProperties; the ID assignment below it
            // runs in every case.
            if (toUpdatePLProperties)
                mSubtitlesFlag = isFlagOn;
                DefaultSubtitlesStreamInfo_ID = newStream;
            UpdateLastNAVSub();
        }
        // Runs after the ID change, so a subtitle with a language becomes the snapshot and a
        // language-less one leaves the old snapshot.
        UpdateSubBefLangLessSub();
        UpdatePlaylistSubs();
    }
    /**
     * Event 2004 path: select and turn subtitles on.
     */
    public void setSubtitleStream(String newStream)
    {
        setSubtitleStream(newStream, true, true);
    }
    /**
     * Event 2005 path: select with subtitles off.
     */
    public void setSubtitleStreamInOffState(String newStream)
    {
        setSubtitleStream(newStream, true, false);
    }
    /**
     * The playlist is told to disable subtitles only when it belongs to this profile. The stored
     * flag is cleared in every case.
     */
    public void DisableSubtitles()
    {
        if(IsMyPlaylistPlaying() && PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
            PlaybackProject.getInstance().getActiveDisc().getCurrentPL().DisableSubtitles();
        setSubtitleFlag(false);
    }

    /**
     * Changes the stored flag only; UpdatePlaylistSubFlag pushes it to the playlist.
     */
    public void setSubtitleFlag(boolean flag)
    {
        mSubtitlesFlag = flag;
    }
    
    /**
     * The three push helpers below write to the current playlist only while this profile owns it.
     */
    private void UpdatePlaylistAudio()
    {
        if(IsMyPlaylistPlaying() && PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
            PlaybackProject.getInstance().getActiveDisc().getCurrentPL().changeAudio(DefaultAudioStreamInfo_ID);
    }

    /**
     * A null subtitle ID is never pushed.
     */
    private void UpdatePlaylistSubs()
    {
        if(IsMyPlaylistPlaying() && DefaultSubtitlesStreamInfo_ID != null && PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
            PlaybackProject.getInstance().getActiveDisc().getCurrentPL().changeSubtitle(DefaultSubtitlesStreamInfo_ID, true);
    }
    private void UpdatePlaylistSubFlag()
    {
        if(IsMyPlaylistPlaying() && PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
            PlaybackProject.getInstance().getActiveDisc().getCurrentPL().changeSubtitleFlag(mSubtitlesFlag);
    }
    
    /**
     * Enabling saves the subtitle state and, for Studio 2, turns subtitles off. Disabling with a
     * saved snapshot restores it for Studio 2 (only if subtitles are still off), then clears it.
     */
    public void setIsPiPEnabled(boolean newVal)
    {
        if(newVal == true)
        {
            // The snapshot is taken before the Studio 2 flag change, so it holds the subtitle
            // state from before PiP.
            UpdateSubBefPiP();
            if(PlaybackProject.getInstance().Studio == 2)
            {
                mSubtitlesFlag = false;
                UpdatePlaylistSubFlag();
            }
        }
        else if (mSubStreamBefPiP != null)//pip hase been enabled
        {
            // If the user turned subtitles back on during PiP, that choice is kept instead of the
            // snapshot.
            if((PlaybackProject.getInstance().Studio == 2) && getCurrentSubtitlesFlag() == false)
            {
                    DefaultSubtitlesStreamInfo_ID = mSubStreamBefPiP;
                    mSubtitlesFlag = mSubFlagBefPiP;
                    SetSubStreamOnAudioDWX();
                    UpdatePlaylistSubs();
                
            }
            // The snapshot is cleared whether or not it was restored, so the next disable restores
            // nothing.
            mSubStreamBefPiP = null;
        }
            
        // The setting is stored and pushed in both directions.
        mIsPiPEnabledSetting = newVal;
        UpdatePlaylistPiP();
    }
    
    public boolean getIsPiPEnabledSetting()
    {
        return mIsPiPEnabledSetting;
    }
    
    private void UpdatePlaylistPiP()
    {
         if(IsMyPlaylistPlaying() && PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
            PlaybackProject.getInstance().getActiveDisc().getCurrentPL().changePiP(mIsPiPEnabledSetting);
    }
    /**
     * The PiP setting is read from MoviePlayer's display state, only while this profile owns the
     * playing playlist.
     */
    public void UpdatePiPProperty()
    {
        if(IsMyPlaylistPlaying())
            mIsPiPEnabledSetting = MoviePlayer.getInstance().isPipDisplayed();
    }

    /**
     * Applies pending presets with player sync suppressed. A null audio preset means leaving
     * added-value audio; a null subtitle preset means leaving a subtitle commentary that is on.
     * Both pending flags are cleared.
     */
    public void ApplyPresets()
    {
        // The guard must stay set through both blocks so the stream setters change only the stored
        // settings.
        this.mIsApplyingPresets = true;
        if(mIsPresetAudio)
        {
            if(mPresetAudio != null)
                setAudioStream(mPresetAudio);
            else if(this.getAudioStreamInfo(DefaultAudioStreamInfo_ID).IsAddedValue())
                this.DisableAudioCommentary();
            // Cleared even when no branch ran, so a preset applies once.
            mIsPresetAudio = false;
        }
        if(mIsPresetSub)
        {
            if(mPresetSub != null)
                setSubtitleStream(mPresetSub);
            else
            {
                // Reached with no subtitle preset: a subtitle commentary is disabled only if
                // subtitles are currently on.
                StreamInfo ssti = getSubStreamInfo(DefaultSubtitlesStreamInfo_ID);
                if(mSubtitlesFlag && ssti.IsAddedValue())
                    DisableSubtitlesCommentary();
            }
            mIsPresetSub = false;
        }
        // Player sync is allowed again after both presets are handled.
        this.mIsApplyingPresets = false;
    }

    /**
     * As ApplyPresets(), but when deleteAlreadyCommantary is true a null preset does nothing. Any
     * commentary already selected then stays.
     */
    public void ApplyPresets(boolean deleteAlreadyCommantary)
    {
        this.mIsApplyingPresets = true;
        if(mIsPresetAudio)
        {
            if(mPresetAudio != null)
                setAudioStream(mPresetAudio);
            else if(!deleteAlreadyCommantary && this.getAudioStreamInfo(DefaultAudioStreamInfo_ID).IsAddedValue())
                this.DisableAudioCommentary();
            mIsPresetAudio = false;
        }
        if(mIsPresetSub)
        {
            if(mPresetSub != null)
                setSubtitleStream(mPresetSub);
            else if(!deleteAlreadyCommantary)
            {
                StreamInfo ssti = getSubStreamInfo(DefaultSubtitlesStreamInfo_ID);
                if(mSubtitlesFlag && ssti.IsAddedValue())
                    DisableSubtitlesCommentary();
            }
            mIsPresetSub = false;
        }
        this.mIsApplyingPresets = false;
    }
    
    /**
     * Profiles are equal when their IDs match; a null ID makes a profile equal to nothing.
     */
    public boolean equals(Object obj)
    {
        if(obj != null && ID != null)
            return (ID.equals(((PlaylistStreamSettings)obj).ID));
        else 
            return false;
    }
    
    public String toString()
    {
        return ID;
    }

    /**
     * Seeds the audio and subtitle restore points and the language-less snapshot from the current
     * defaults, the first time only.
     */
    public void initValues()
    {
        Logger.debug("in initValues of PLSTP!");
        if(!initValuesFlag)
        {
            UpdateLastNAVAudio();
            UpdateLastNAVSub();
            UpdateSubBefLangLessSub();
            initValuesFlag = true;
        }
        Logger.debug("end initValues of PLSTP!");
    }

    public boolean IsPresetAudio()
    {
        return mIsPresetAudio;
    }

    public String getPresetAudio()
    {
        return mPresetAudio;
    }

}
