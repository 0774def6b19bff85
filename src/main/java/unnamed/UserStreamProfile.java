package unnamed;

/**
 * Playlist stream settings extended with a user-chosen subtitle stream ID, a flag set by any such
 * choice, and a remember flag shared by all instances. getBestMatchedSFSubStream picks a subtitle
 * stream by one of three paths: Japanese handling, the remembered user choice, or matching against
 * the active disc's default feature profile. setAvSubsForContentType adds a dialogue-subtitle
 * lookup on top of the parent's content-type handling.
 */
public class UserStreamProfile extends PlaylistStreamSettings
{
    public String mUserSubtitlesStreamID;
    public boolean mUserChoseOnceFlag;
    /**
     * Static, so one setRememberUserSetting call affects every profile at once.
     */
    public static boolean mDoRememberUserSetting = false;

    public UserStreamProfile() {
        this.mUserChoseOnceFlag = false;
    }

    /**
     * Any call, even with null, marks that the user has chosen; a null ID then means the choice
     * was no subtitles, and getUserSubtitlesFlag returns false.
     */
    public void setUserSubtitlesStreamID(final String theSubStrID) {
        this.mUserSubtitlesStreamID = theSubStrID;
        this.mUserChoseOnceFlag = true;
    }

    public String getUserSubtitlesStreamID() {
        return this.mUserSubtitlesStreamID;
    }

    public boolean getUserSubtitlesFlag() {
        return this.getUserSubtitlesStreamID() != null;
    }

    public boolean getUserChoseOnceFlag() {
        return this.mUserChoseOnceFlag;
    }

    public boolean getRememberUserSettingFlag() {
        return UserStreamProfile.mDoRememberUserSetting;
    }

    /**
     * Uses the current audio stream's content type when that stream is added-value, otherwise
     * "DIALOGUE".
     */
    public String getRequiredContentType() {
        final StreamInfo info = StreamMatcher.GetAudioStreamInfo(this.getAudioStreamSetting());
        String contentType;
        if (info != null && info.IsAddedValue()) {
            contentType = info.getContentType();
        }
        else {
            contentType = "DIALOGUE";
        }
        return contentType;
    }

    public String getBestMatchedSFSubStream() {
        if (PlaybackProject.getInstance().RequiresJapaneseHandling()) {
            // Searches the first playlist's subtitle streams for a Japanese stream of the required
            // content type, then retries with "DIALOGUE" if none is found.
            final String requiredContentType = this.getRequiredContentType();
            final String subStreamId = StreamMatcher.getContentTypeStreamMatchFromLang(((Playlist)this.mPlaylists.get(0)).getSubtitleStreams(), LanguageRegistry.LANG_JAPANESE, -1L, requiredContentType);
            if (subStreamId == null) {
                return StreamMatcher.getContentTypeStreamMatchFromLang(((Playlist)this.mPlaylists.get(0)).getSubtitleStreams(), LanguageRegistry.LANG_JAPANESE, -1L, "DIALOGUE");
            }
            return subStreamId;
        }
        else if (this.getUserChoseOnceFlag() && this.getRememberUserSettingFlag()) {
            if (!this.getUserSubtitlesFlag()) {
                return null;
            }
            return this.mUserSubtitlesStreamID;
        }
        else {
            // Otherwise the content type is chosen in order: an added-value audio stream's type,
            // then the current subtitle's type when subtitles are not disabled and it is dialogue
            // (also setting mLastSubtitlesFlag), then "DIALOGUE".
            final PlaylistStreamSettings activePlaylistStreamSetting = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
            final boolean disableSubs = StreamMatcher.PerformMatchSettingToAudio(activePlaylistStreamSetting, true);
            final StreamInfo sInfo = StreamMatcher.GetSubStreamInfo(activePlaylistStreamSetting.getCurrentSubtitlesStreamID());
            final StreamInfo info2 = StreamMatcher.GetAudioStreamInfo(this.getAudioStreamSetting());
            String contentType;
            if (info2 != null && info2.IsAddedValue()) {
                contentType = info2.getContentType();
            }
            else if (!disableSubs && sInfo.IsDialogue()) {
                contentType = sInfo.getContentType();
                this.mLastSubtitlesFlag = true;
            }
            else {
                contentType = "DIALOGUE";
            }
            return StreamMatcher.getSubMatchFromSubAndAudioSPE((Playlist)this.mPlaylists.get(0), activePlaylistStreamSetting, false, contentType, disableSubs);
        }
    }

    public void setAvSubsForContentType(final StreamInfo info) {
        // After the parent applies the content type, an added-value subtitle setting with
        // subtitles on is replaced by a "DIALOGUE" stream in the same language from the first
        // playlist, recorded as the last NAV subtitle stream when one exists.
        super.setAvSubsForContentType(info.getContentType());
        final StreamInfo subsinfo = StreamMatcher.GetSubStreamInfo(this.getSubtitleStreamSetting());
        if (subsinfo != null && subsinfo.IsAddedValue() && this.getSubtitleFlagSetting()) {
            final String subMatch = StreamMatcher.getSubFromLang(subsinfo.getLangInfo().getLanguageCode(), ((Playlist)this.mPlaylists.get(0)).getSubtitleStreams(), "DIALOGUE", true);
            if (subMatch != null) {
                this.mLastSubtitlesFlag = true;
                this.mLastNAVSubtitlesStream = subMatch;
            }
        }
    }

    public static void setRememberUserSetting(final boolean aFlag) {
        UserStreamProfile.mDoRememberUserSetting = aFlag;
    }
}
