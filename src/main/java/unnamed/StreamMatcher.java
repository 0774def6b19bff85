/*
 * Picks subtitle streams to go with the current audio and subtitle settings of a playlist, and
 * answers lookups of stream information and stream profiles by ID. The static arrays of stream
 * infos and profiles are indexed into hashtables on the first lookup of each kind. Building the
 * audio and subtitle tables also records each stream's language in a shared list that
 * IsLanguageSupported later searches. The matching methods read a PlaylistStreamSettings for the
 * current audio and subtitle IDs, resolve them to languages through these tables, then scan the
 * playlist's subtitle streams by language code, content type and, for English, a region chosen
 * from the player registers. All state is static, so the source arrays must be assigned before the
 * first lookup.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

public class StreamMatcher implements Checksummed
{
    /**
     * Holds the instance made by getInstance; it is public, so a caller may also replace it.
     */
    public static StreamMatcher mInstance = null;
    public static String[] StreamTypes;
    public static String[] ContentTypes;
    public static String[] AudioEncodingTypes;
    public static String[] SubtitleTypes;
    /**
     * Source arrays for the lookup tables. Each is read only once, when its table is first built,
     * so values assigned after that first lookup are not seen.
     */
    public static StreamInfo[] AudioStreamInfos;
    public static StreamInfo[] SubtitleStreamInfos;
    public static PlaylistStreamSettings[] PLStreamProfiles;
    public static UserStreamProfile[] SfPlStreamProfiles;
    public static AudioSubtitleSync[] FeaturePlStreamProfiles;
    private static Hashtable AudioStreamInfos_table = new Hashtable();
    private static Hashtable SubtitleStreamInfos_table = new Hashtable();
    private static Hashtable StreamProfiles_table = new Hashtable();
    /**
     * Set once the matching table is built, even when its source array was null, so a table is
     * never rebuilt.
     */
    private static boolean AudioStreamInfos_init_flag = false;
    private static boolean SubtitleStreamInfos_init_flag = false;
    private static boolean StreamProfiles_init_flag = false;
    /**
     * Distinct Language objects gathered while the audio and subtitle tables are built; it stays
     * empty until one of those tables has been built.
     */
    private static ArrayList mSupportedLangauges = new ArrayList();
    /**
     * The two default IDs reappear as literals in getContentTypeStreamMatchFromLang, where a held
     * match with either ID is never replaced.
     */
    public static final String DEFAULT_AUDIO_STEAM_INF_ID = "STRA_ENG_US";
    public static final String DEFAULT_SUB_STEAM_INF_ID = "STRS_ENG_US";
    public static final String DEFAULT_LANGUAGE = "eng";
    public static final int STRA_DIR_COMMENTARY = 911;
    public static final int STRS_DIR_ENGLISH = 912;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static StreamMatcher getInstance() {
        if (StreamMatcher.mInstance == null) {
            StreamMatcher.mInstance = new StreamMatcher();
        }
        return StreamMatcher.mInstance;
    }

    /**
     * Builds the audio table on first use, then returns the info stored under anID, or null if
     * there is none.
     */
    public static StreamInfo GetAudioStreamInfo(final String anID) {
        Logger.info("in StreamProp.GetAudioStreamInfo");
        if (!StreamMatcher.AudioStreamInfos_init_flag) {
            initAudioStreamInfosTable();
        }
        Logger.info("in StreamProp.GetAudioStreamInfo after init table!");
        return (StreamInfo)StreamMatcher.AudioStreamInfos_table.get(anID);
    }

    /**
     * Returns the first non-null stream whose language, looked up by LangInfoID, lists theLanguage
     * among its codes. A later such stream wins at once if its language's region flag equals the
     * player's region code. Example: English UK then English US streams, with a player region
     * equal to the US flag, give the second one; with no region hit the first is returned. Null
     * input or no language match gives null.
     */
    public static StreamInfo GetSubtitlesStreamInfoForPlayerRegion(final String theLanguage, final SubtitleStream[] theStreams) {
        StreamInfo aStreamInfo = null;
        if (theStreams == null || theLanguage == null) {
            return aStreamInfo;
        }
        for (int i = 0; i < theStreams.length; ++i) {
            if (theStreams[i] != null) {
                final StreamInfo aSubtitleStreamInfo = theStreams[i].getStreamInfo();
                if (aSubtitleStreamInfo != null) {
                    final Language aLanguageInfo = LanguageRegistry.GetLanguageInfo(aSubtitleStreamInfo.LangInfoID);
                    if (aLanguageInfo != null && aLanguageInfo.ContainsLanguageCode(theLanguage)) {
                        // The first language match is kept as the fallback result.
                        if (aStreamInfo == null) {
                            aStreamInfo = aSubtitleStreamInfo;
                        }
                        // RegionCodes turns the language's region into a flag that can be compared
                        // with the player's region register.
                        if (RegionCodes.getRegionFlag(aLanguageInfo.getLangRegion()) == PlayerRegisters.getRegionCode()) {
                            return aSubtitleStreamInfo;
                        }
                    }
                }
            }
        }
        return aStreamInfo;
    }

    private static void initAudioStreamInfosTable() {
        initStreamInfosTable(StreamMatcher.AudioStreamInfos_table, StreamMatcher.AudioStreamInfos);
        StreamMatcher.AudioStreamInfos_init_flag = true;
    }

    public static StreamInfo GetSubStreamInfo(final String anID) {
        if (!StreamMatcher.SubtitleStreamInfos_init_flag) {
            initSubStreamInfosTable();
        }
        return (StreamInfo)StreamMatcher.SubtitleStreamInfos_table.get(anID);
    }

    private static void initSubStreamInfosTable() {
        initStreamInfosTable(StreamMatcher.SubtitleStreamInfos_table, StreamMatcher.SubtitleStreamInfos);
        StreamMatcher.SubtitleStreamInfos_init_flag = true;
    }

    /**
     * Null entries are skipped, and an ID seen twice keeps the later info, since put replaces. An
     * info with a null ID makes Hashtable.put throw NullPointerException. Each info's language is
     * also added to the supported-language list, which is the only place that list gets filled.
     */
    private static void initStreamInfosTable(final Hashtable anInfoTable, final StreamInfo[] anInfoArray) {
        if (anInfoArray != null) {
            for (int i = 0; i < anInfoArray.length; ++i) {
                final StreamInfo aStreamInfo = anInfoArray[i];
                if (aStreamInfo == null) {
                    continue;
                }
                anInfoTable.put(aStreamInfo.ID, aStreamInfo);
                AddLanguageInfo(aStreamInfo.LangInfoID);
            }
        }
    }

    /**
     * Builds the shared profile table on first use. The result is cast to PlaylistStreamSettings,
     * whichever array the entry came from.
     */
    public static PlaylistStreamSettings getPLStreamProfile(final String anID) {
        if (!StreamMatcher.StreamProfiles_init_flag) {
            initStreamProfilesTable();
        }
        return (PlaylistStreamSettings)StreamMatcher.StreamProfiles_table.get(anID);
    }

    /**
     * Entries are inserted from PLStreamProfiles, then SfPlStreamProfiles, then
     * FeaturePlStreamProfiles, so for a shared ID the last of these wins. Unlike
     * initStreamInfosTable, null array elements are not skipped and throw when their ID is read.
     */
    private static void initStreamProfilesTable() {
        if (StreamMatcher.PLStreamProfiles != null) {
            for (int i = 0; i < StreamMatcher.PLStreamProfiles.length; ++i) {
                StreamMatcher.StreamProfiles_table.put(StreamMatcher.PLStreamProfiles[i].ID, StreamMatcher.PLStreamProfiles[i]);
            }
        }
        if (StreamMatcher.SfPlStreamProfiles != null) {
            for (int i = 0; i < StreamMatcher.SfPlStreamProfiles.length; ++i) {
                StreamMatcher.StreamProfiles_table.put(StreamMatcher.SfPlStreamProfiles[i].ID, StreamMatcher.SfPlStreamProfiles[i]);
            }
        }
        if (StreamMatcher.FeaturePlStreamProfiles != null) {
            for (int i = 0; i < StreamMatcher.FeaturePlStreamProfiles.length; ++i) {
                StreamMatcher.StreamProfiles_table.put(StreamMatcher.FeaturePlStreamProfiles[i].ID, StreamMatcher.FeaturePlStreamProfiles[i]);
            }
        }
        StreamMatcher.StreamProfiles_init_flag = true;
    }

    /**
     * Returns every profile ID in the shared table, in Hashtable key order, which is unspecified.
     * The array is empty when no profiles were set.
     */
    public static String[] getStreamProfileIDs() {
        if (!StreamMatcher.StreamProfiles_init_flag) {
            initStreamProfilesTable();
        }
        if (StreamMatcher.StreamProfiles_table != null) {
            final Set aProfileHashSet = StreamMatcher.StreamProfiles_table.keySet();
            final String[] aProfileNamesList = new String[aProfileHashSet.size()];
            aProfileHashSet.toArray(aProfileNamesList);
            return aProfileNamesList;
        }
        return null;
    }

    /**
     * Same as the six-argument form with skipAudioLangMatching false, so the result depends on the
     * subtitle flag unless the region pass finds a stream.
     */
    public static String getSubMatchFromSubAndAudioSPE(final Playlist theAppService, final PlaylistStreamSettings theSPE, final boolean ignoreContentType, final String theContentType, final boolean mustMatchRegion) {
        return getSubMatchFromSubAndAudioSPE(theAppService, theSPE, ignoreContentType, theContentType, mustMatchRegion, false);
    }

    /**
     * Makes up to two passes over the playlist's subtitle streams. When mustMatchRegion is set,
     * the first pass looks for the audio language and returns any hit at once, whatever the
     * subtitle flag. The second looks for the language of the effective subtitle stream. In both,
     * content type must equal theContentType unless ignoreContentType is set.
     */
    public static String getSubMatchFromSubAndAudioSPE(final Playlist theAppService, final PlaylistStreamSettings theSPE, final boolean ignoreContentType, final String theContentType, final boolean mustMatchRegion, final boolean skipAudioLangMatching) {
        final long anAudioLangCode = GetAudioStreamInfo(theSPE.getCurrentAudioStreamID()).getLangInfo().getLanguageCode();
        // Catalan audio is matched against Spanish subtitles
        final long anAudioLangCodeForMatching = (anAudioLangCode == LanguageRegistry.LANG_CATALAN) ? LanguageRegistry.LANG_SPANISH : anAudioLangCode;
        StreamInfo aSubStreamInfo = GetSubStreamInfo(theSPE.getCurrentSubtitlesStreamID());
        boolean aSubFlag = theSPE.getCurrentSubtitlesFlag();
        // With Studio 2, while picture-in-picture is on and subtitles are off, the stream and flag
        // saved before picture-in-picture stand in for the current ones.
        if (PlaybackProject.getInstance().Studio == 2 && theSPE.getCurrentPiPIsEnabled() && !aSubFlag && theSPE.getSubStreamBefPiP() != null) {
            aSubStreamInfo = GetSubStreamInfo(theSPE.getSubStreamBefPiP());
            aSubFlag = theSPE.getSubFlagBefPiP();
        }
        final long aSubLangCode;
        if (aSubStreamInfo == null) {
            // -1 marks no subtitle language; the second pass compares it against each stream's
            // code like any other value.
            aSubLangCode = -1L;
        }
        else if (aSubStreamInfo.isLanguageLess()) {
            final StreamInfo aBefInfo = GetSubStreamInfo(theSPE.getSubStreamBefLangLessSubs());
            aSubLangCode = (aBefInfo != null) ? aBefInfo.getLangInfo().getLanguageCode() : -1L;
            aSubFlag = theSPE.getSubFlagBefLangLessSubs();
        }
        else {
            aSubLangCode = GetSubStreamInfo(aSubStreamInfo.getID()).getLangInfo().getLanguageCode();
        }
        final AudioStream[] streams = theAppService.getAudioStreams();
        boolean ignoreSubAndForeignLang = false;
        // A playlist whose only audio stream is French, and matches the current audio, turns off
        // the audio-language pass, leaving only the subtitle-language pass.
        if (streams.length == 1 && streams[0].getLangInfo().getLanguageCode() == anAudioLangCode && anAudioLangCode == LanguageRegistry.LANG_FRENCH) {
            ignoreSubAndForeignLang = true;
        }
        final SubtitleStream[] _streams = theAppService.getSubtitleStreams();
        String returnValue = null;
        if (mustMatchRegion) {
            for (int i = 0; i < _streams.length; ++i) {
                // Audio-language pass; the Catalan-to-Spanish code is used here but not in the
                // subtitle pass.
                if (_streams[i].getLangInfo().getLanguageCode() == anAudioLangCodeForMatching && (ignoreContentType || (_streams[i].getStreamInfo().getContentType() != null && _streams[i].getStreamInfo().getContentType().equals(theContentType))) && !ignoreSubAndForeignLang) {
                    returnValue = _streams[i].getStreamInfo().getID();
                    // A non-English hit ends the scan at once. For English the scan goes on, each
                    // hit replacing the last, until one carries the preferred region: US when the
                    // player region code is 1 and the menu language is not Sanskrit, UK otherwise.
                    // Example: English streams UK, AU, US in that order with region 1 give the US
                    // one; with no US stream the AU one, the last hit, is returned.
                    if (anAudioLangCodeForMatching != LanguageRegistry.LANG_ENGLISH) {
                        break;
                    }
                    boolean regionCriterium = false;
                    if (PlayerRegisters.getRegionCode() == 1 && PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT) {
                        regionCriterium = (_streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && _streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID));
                    }
                    else {
                        regionCriterium = (_streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && _streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID));
                    }
                    if (regionCriterium) {
                        break;
                    }
                }
            }
            // A hit here is returned before the subtitle flag is checked.
            if (returnValue != null) {
                return returnValue;
            }
        }
        // Subtitle-language pass, with the same English region rule; returnValue is still null
        // when it starts.
        for (int i = 0; i < _streams.length; ++i) {
            if (_streams[i].getLangInfo().getLanguageCode() == aSubLangCode && (ignoreContentType || (_streams[i].getStreamInfo().getContentType() != null && _streams[i].getStreamInfo().getContentType().equals(theContentType)))) {
                returnValue = _streams[i].getStreamInfo().getID();
                if (aSubLangCode != LanguageRegistry.LANG_ENGLISH) {
                    break;
                }
                boolean regionCriterium = false;
                if (PlayerRegisters.getRegionCode() == 1 && PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT) {
                    regionCriterium = (_streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && _streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID));
                }
                else {
                    regionCriterium = (_streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && _streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID));
                }
                if (regionCriterium) {
                    break;
                }
            }
        }
        // Without the subtitle flag or skipAudioLangMatching, a hit from the second pass is
        // dropped and null is returned.
        if (aSubFlag || skipAudioLangMatching) {
            return returnValue;
        }
        return null;
    }

    /**
     * Returns the first subtitle stream whose content type equals theContentType, trimmed and
     * ignoring case, and whose language code equals theAudioLangCode. The stream's own content
     * type is not trimmed. A null theContentType throws once a stream with a content type is
     * reached.
     */
    public static String getAudioLangAndContentTypeMatchedSubtitleStream(final Playlist theAppService, final long theAudioLangCode, final String theContentType) {
        final SubtitleStream[] _streams = theAppService.getSubtitleStreams();
        for (int i = 0; i < _streams.length; ++i) {
            if (_streams[i].getStreamInfo().getContentType() != null && _streams[i].getStreamInfo().getContentType().equalsIgnoreCase(theContentType.trim()) && _streams[i].getLangInfo().getLanguageCode() == theAudioLangCode) {
                return _streams[i].getStreamInfo().getID();
            }
        }
        return null;
    }

    /**
     * Finds a DIALOGUE subtitle for the current audio, passing the audio's region, converted by
     * LangCodeToHex, as the region to prefer. Catalan audio tries Catalan first. Since that search
     * already falls back to English, Spanish with the same region is tried only when neither
     * Catalan nor English DIALOGUE streams exist.
     */
    public static String getDialogSubMatchFromAudio(final Playlist theAppService, final PlaylistStreamSettings theSPE) {
        final StreamInfo anAudioStreamInfo = GetAudioStreamInfo(theSPE.getCurrentAudioStreamID());
        final int anAudioLangCode = anAudioStreamInfo.getLangInfo().getLanguageCode();
        final String aRegion = anAudioStreamInfo.getLangInfo().getLangRegion();
        final SubtitleStream[] _streams = theAppService.getSubtitleStreams();
        if (anAudioLangCode == LanguageRegistry.LANG_CATALAN) {
            final String returnID = getContentTypeStreamMatchFromLang(_streams, anAudioLangCode, LanguageRegistry.LangCodeToHex(aRegion), "DIALOGUE");
            if (returnID != null) {
                return returnID;
            }
            return getContentTypeStreamMatchFromLang(_streams, (int)LanguageRegistry.LANG_SPANISH, LanguageRegistry.LangCodeToHex(aRegion), "DIALOGUE");
        }
        else {
            return getContentTypeStreamMatchFromLang(_streams, anAudioLangCode, LanguageRegistry.LangCodeToHex(aRegion), "DIALOGUE");
        }
    }

    /**
     * Only streams whose info has a content type equal to theContentType, trimmed and ignoring
     * case, are considered. The first pass, skipped when theRegion is -1, needs both language and
     * region to match. The second needs the language only, and also remembers an English stream as
     * a fallback.
     */
    public static String getContentTypeStreamMatchFromLang(final MediaStream[] theStreams, final int theLangCode, final long theRegion, final String theContentType) {
        int didFindSubMatch = 0;
        String aSubMatchId = null;
        int didFindFallbackOptSubMatch = 0;
        String fallbackOptSubMatchId = null;
        if (theRegion != -1L) {
            for (int i = 0; i < theStreams.length; ++i) {
                if (theStreams[i].getStreamInfo() != null && theStreams[i].getStreamInfo().getContentType() != null && theStreams[i].getStreamInfo().getContentType().equalsIgnoreCase(theContentType.trim())) {
                    final long aLangCode = theStreams[i].getLangInfo().getLanguageCode();
                    // Each stream's region string is resolved through GetRegion to a numeric Code,
                    // so it can be compared with theRegion.
                    final long aRegionCode = LanguageRegistry.GetRegion(theStreams[i].getLangInfo().getLangRegion()).Code;
                    // Once a match is held, a later match replaces it unless the held ID is
                    // STRA_ENG_US or STRS_ENG_US. So the result is a default English ID if any
                    // matching stream has one, else the last match. Example: matches X,
                    // STRS_ENG_US, Y give STRS_ENG_US; matches X, Y give Y.
                    if (aLangCode == theLangCode && aRegionCode == theRegion && (didFindSubMatch == 0 || (aSubMatchId != null && !aSubMatchId.equals("STRA_ENG_US") && !aSubMatchId.equals("STRS_ENG_US")))) {
                        didFindSubMatch = 1;
                        aSubMatchId = theStreams[i].getStreamInfo().getID();
                    }
                }
            }
        }
        if (didFindSubMatch != 0) {
            return aSubMatchId;
        }
        // No language and region match: try the language alone, falling back to English
        for (int i = 0; i < theStreams.length; ++i) {
            if (theStreams[i].getStreamInfo() != null && theStreams[i].getStreamInfo().getContentType() != null && theStreams[i].getStreamInfo().getContentType().equalsIgnoreCase(theContentType.trim())) {
                final long aLangCode = theStreams[i].getLangInfo().getLanguageCode();
                if (aLangCode == theLangCode) {
                    if (didFindSubMatch == 0 || (aSubMatchId != null && !aSubMatchId.equals("STRA_ENG_US") && !aSubMatchId.equals("STRS_ENG_US"))) {
                        didFindSubMatch = 1;
                        aSubMatchId = theStreams[i].getStreamInfo().getID();
                    }
                }
                else if (didFindFallbackOptSubMatch == 0 && aLangCode == LanguageRegistry.LangCodeToHex("eng") && (didFindFallbackOptSubMatch == 0 || (fallbackOptSubMatchId != null && !fallbackOptSubMatchId.equals("STRA_ENG_US") && !fallbackOptSubMatchId.equals("STRS_ENG_US")))) {
                    fallbackOptSubMatchId = theStreams[i].getStreamInfo().getID();
                    didFindFallbackOptSubMatch = 1;
                }
            }
        }
        // A language match outranks the English fallback regardless of stream order.
        if (didFindSubMatch != 0) {
            return aSubMatchId;
        }
        if (didFindFallbackOptSubMatch != 0) {
            return fallbackOptSubMatchId;
        }
        return null;
    }

    /**
     * Returns true for non-English audio. For English audio it is true only when the subtitle
     * language is English or absent (-1) and, if onlyIfSubs is set, the subtitle flag is on.
     * Example: English audio with French subtitles gives false; English audio with no subtitle ID,
     * onlyIfSubs true and flag off also gives false. A null profile logs a fatal message and gives
     * false.
     */
    public static boolean PerformMatchSettingToAudio(final PlaylistStreamSettings theProfile, final boolean onlyIfSubs) {
        if (theProfile != null) {
            final long anEffAudioLangCode = GetAudioStreamInfo(theProfile.getCurrentAudioStreamID()).getLangInfo().getLanguageCode();
            long aSubLangCode = -1L;
            final String aSubStreamID = theProfile.getCurrentSubtitlesStreamID();
            boolean aSubFlag = theProfile.getCurrentSubtitlesFlag();
            // A null ID or STR_NO_ID means no subtitle, leaving the code at -1.
            if (aSubStreamID != null && !aSubStreamID.equals("STR_NO_ID")) {
                final StreamInfo aSIStreamInfo = GetSubStreamInfo(aSubStreamID);
                // For a language-less stream, the stream saved before it and that saved flag
                // decide instead. If the saved ID is null or STR_NO_ID, the code stays -1.
                if (aSIStreamInfo != null && aSIStreamInfo.isLanguageLess()) {
                    final String aLangLessSubID = theProfile.getSubStreamBefLangLessSubs();
                    aSubFlag = theProfile.getSubFlagBefLangLessSubs();
                    if (aLangLessSubID != null && !aLangLessSubID.equals("STR_NO_ID")) {
                        aSubLangCode = GetSubStreamInfo(aLangLessSubID).getLangInfo().getLanguageCode();
                    }
                }
                else {
                    aSubLangCode = GetSubStreamInfo(aSubStreamID).getLangInfo().getLanguageCode();
                }
            }
            if (anEffAudioLangCode == LanguageRegistry.LangCodeToHex("eng")) {
                if (((onlyIfSubs && aSubFlag) || !onlyIfSubs) && (aSubLangCode == LanguageRegistry.LangCodeToHex("eng") || aSubLangCode == -1L)) {
                    return true;
                }
                return false;
            }
            else {
                return true;
            }
        }
        else {
            Logger.fatal("feature stream profile = null");
            return false;
        }
    }

    /**
     * Adds a language once, using the list's contains test, so the list keeps the order of first
     * appearance; null is ignored.
     */
    private static void AddLanguageInfo(final Language aLangInfo) {
        if (aLangInfo != null && StreamMatcher.mSupportedLangauges != null && !StreamMatcher.mSupportedLangauges.contains(aLangInfo)) {
            StreamMatcher.mSupportedLangauges.add(aLangInfo);
        }
    }

    /**
     * Resolves a language ID through LanguageRegistry; if the registry gives null, nothing is
     * added.
     */
    private static void AddLanguageInfo(final String aLangCode) {
        final Language aLangInfo = LanguageRegistry.GetLanguageInfo(aLangCode);
        AddLanguageInfo(aLangInfo);
    }

    /**
     * Returns true when any supported language lists aLangCode among its codes, compared exactly
     * and case-sensitively. A null code gives false, and so does any code until the audio or
     * subtitle table has been built.
     */
    public static boolean IsLanguageSupported(final String aLangCode) {
        if (aLangCode != null && StreamMatcher.mSupportedLangauges != null) {
            final Language[] langInfoList = new Language[StreamMatcher.mSupportedLangauges.size()];
            StreamMatcher.mSupportedLangauges.toArray(langInfoList);
            for (int i = 0; i < langInfoList.length; ++i) {
                final Language langInfo = langInfoList[i];
                if (langInfo.LanguageCodes != null) {
                    for (int ii = 0; ii < langInfo.LanguageCodes.length; ++ii) {
                        if (aLangCode.equals(langInfo.LanguageCodes[ii])) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Uses the same scan as the passes in getSubMatchFromSubAndAudioSPE. It returns the first
     * non-English hit, or for English the first hit with the preferred region, else the last
     * English hit. Content type is checked only when thePrefMask is set, and null streams give
     * null.
     */
    public static String getSubFromLang(final int theLangCode, final SubtitleStream[] theStreams, final String theContentType, final boolean thePrefMask) {
        String returnValue = null;
        if (theStreams != null) {
            for (int i = 0; i < theStreams.length; ++i) {
                if (theStreams[i].getLangInfo().getLanguageCode() == theLangCode && (!thePrefMask || (theStreams[i].getStreamInfo().getContentType() != null && theStreams[i].getStreamInfo().getContentType().equals(theContentType)))) {
                    returnValue = theStreams[i].getStreamInfo().getID();
                    if (theLangCode != LanguageRegistry.LANG_ENGLISH) {
                        break;
                    }
                    boolean regionCriterium;
                    if (PlayerRegisters.getRegionCode() == 1 && PlayerRegisters.getMenuLanguage(true) != LanguageRegistry.LANG_SANSKRIT) {
                        regionCriterium = (theStreams[i].getStreamInfo().getLangInfo().getLangRegion() != null && theStreams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("US").ID));
                    }
                    else {
                        regionCriterium = (theStreams[i].getStreamInfo().getLangInfo().getLangRegion() != null && theStreams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.GetRegion("UK").ID));
                    }
                    if (regionCriterium) {
                        break;
                    }
                }
            }
        }
        return returnValue;
    }

    static {
        // All source arrays start null; a lookup run before they are assigned builds an empty
        // table and marks it done.
        StreamMatcher.AudioStreamInfos = null;
        StreamMatcher.SubtitleStreamInfos = null;
        StreamMatcher.PLStreamProfiles = null;
        StreamMatcher.SfPlStreamProfiles = null;
        StreamMatcher.FeaturePlStreamProfiles = null;
    }
}
