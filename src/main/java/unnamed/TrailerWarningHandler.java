/*
 * Chooses which warning, disclaimer and credit assets play around the feature. The static block
 * fills the shared StudioAssets.assets table with entries keyed by a type number and a language.
 * prepare chains a language-matched trailer playlist after each disc's PL_ForcedTrailers playlist.
 * fillPrePlaylists queues the rating entry, and fillPostPlaylists queues credits and disclaimers
 * for the current audio and subtitle languages. normalizeLanguage maps every language except
 * French, Spanish and Portuguese to English.
 */
package unnamed;

public class TrailerWarningHandler extends StudioAssets
{
    static {
        // Assigning the static field replaces any earlier table when this class initializes. Type
        // 13, which findTrailerPL searches, has a single entry, for Portuguese. Type 8 has no
        // English entry.
        StudioAssets.assets = new MediaEntry[] { new MediaEntry(2, 104, "MPAA Warning"), new MediaEntry(4, LanguageRegistry.LANG_ENGLISH, "EnglishAnim Disclaimer"), new MediaEntry(4, LanguageRegistry.LANG_FRENCH, "FrenchAnim Disclaimer"), new MediaEntry(4, LanguageRegistry.LANG_SPANISH, "SpanishAnim Disclaimer"), new MediaEntry(4, LanguageRegistry.LANG_PORTUGUESE, "PortugueseAnim Disclaimer"), new MediaEntry(5, LanguageRegistry.LANG_ENGLISH, "ENG LU Warning"), new MediaEntry(5, LanguageRegistry.LANG_FRENCH, "FRE LU Warning"), new MediaEntry(5, LanguageRegistry.LANG_SPANISH, "SPA LU Warning"), new MediaEntry(5, LanguageRegistry.LANG_PORTUGUESE, "POR LU Warning"), new MediaEntry(8, LanguageRegistry.LANG_FRENCH, "PL_DUBBING_CREDITS_FRENCH"), new MediaEntry(8, LanguageRegistry.LANG_SPANISH, "PL_DUBBING_CREDITS_SPANISH"), new MediaEntry(8, LanguageRegistry.LANG_PORTUGUESE, "PL_DUBBING_CREDITS_PORTUGUESE"), new MediaEntry(13, LanguageRegistry.LANG_PORTUGUESE, "POR Trailer Warning") };
    }

    public TrailerWarningHandler() {
        this.m_bPostPlaybackEnabled = true;
    }

    @Override
    public boolean computePrePlaybackEnabled() {
        return true;
    }

    @Override
    public boolean defaultPrePlayback() {
        return false;
    }

    @Override
    public boolean computePostPlaybackEnabled() {
        return true;
    }

    @Override
    public boolean computeWarningsEnabled() {
        return true;
    }

    @Override
    public boolean nextPrePlayback() {
        return false;
    }

    @Override
    public boolean defaultEnabled() {
        return false;
    }

    @Override
    public void prepare() {
        // The three player registers are read and logged with their code forms before any override
        // is applied.
        int menuLanguage = PlayerRegisters.getMenuLanguage(true);
        int audioLanguage = PlayerRegisters.getAudioLanguage(true);
        int subtitleLanguage = PlayerRegisters.getSubtitleLanguage(true);
        Logger.info("playerMenuLangCode = " + menuLanguage + ", " + LanguageRegistry.HexToLangCode(menuLanguage));
        Logger.info("playerAudioLangCode = " + audioLanguage + ", " + LanguageRegistry.HexToLangCode(audioLanguage));
        Logger.info("playerSubtitleLangCode = " + subtitleLanguage + ", " + LanguageRegistry.HexToLangCode(subtitleLanguage));
        // When the app overrides the player language, all three values become -2, and
        // findTrailerPL receives -2 as the language.
        if (AppContext.getInstance().overridesPlayerLanguage()) {
            menuLanguage = -2;
            audioLanguage = -2;
            subtitleLanguage = -2;
        }
        if (PlaybackProject.getInstance().Discs == null) {
            return;
        }
        for (int i = 0; i < PlaybackProject.getInstance().Discs.length; ++i) {
            // trailerPL is reset for each disc, so the first lookup always runs. The menu language
            // is tried first, then audio, then subtitle.
            Playlist trailerPL = null;
            if (trailerPL == null) {
                trailerPL = this.findTrailerPL(i, menuLanguage);
            }
            if (trailerPL == null) {
                trailerPL = this.findTrailerPL(i, audioLanguage);
            }
            if (trailerPL == null) {
                trailerPL = this.findTrailerPL(i, subtitleLanguage);
            }
            // A found trailer is chained after the disc's PL_ForcedTrailers playlist. Discs
            // without that playlist are skipped.
            if (trailerPL != null) {
                final Playlist pl = PlaybackProject.getInstance().Discs[i].GetPL("PL_ForcedTrailers");
                if (pl == null) {
                    continue;
                }
                pl.setNextPL(trailerPL);
            }
        }
    }

    @Override
    public void fillPrePlaylists(final Playlist playlist) {
        // Queues only the type 2 entry, keyed by the project's MPAARating rather than by a
        // language.
        this.addToPrePlayback(2, PlaybackProject.getInstance().MPAARating, -1);
    }

    @Override
    public void fillPostPlaylists(final Playlist playlist) {
        // The audio language comes from the argument's current audio stream. The subtitle language
        // and flag come from getCurrentPlaylist().
        final MediaStream audioStreamByID = playlist.getAudioStreamByID(playlist.mStreamProfile.getCurrentAudioStreamID());
        final int languageCode = audioStreamByID.getLangInfo().getLanguageCode();
        final int languageCode2 = this.getCurrentPlaylist().getSubtitleStreamByID(this.getCurrentPlaylist().mStreamProfile.getCurrentSubtitlesStreamID()).getLangInfo().getLanguageCode();
        final boolean currentSubtitlesFlag = this.getCurrentPlaylist().mStreamProfile.getCurrentSubtitlesFlag();
        // Dubbing credits are queued only for a non-added-value French, Spanish or Portuguese
        // audio track. At most one of the three checks can match.
        if (!audioStreamByID.IsAddedValue() && languageCode == LanguageRegistry.LANG_FRENCH) {
            this.addToPostPlayback(8, LanguageRegistry.LANG_FRENCH, -1);
        }
        if (!audioStreamByID.IsAddedValue() && languageCode == LanguageRegistry.LANG_SPANISH) {
            this.addToPostPlayback(8, LanguageRegistry.LANG_SPANISH, -1);
        }
        if (!audioStreamByID.IsAddedValue() && languageCode == LanguageRegistry.LANG_PORTUGUESE) {
            this.addToPostPlayback(8, LanguageRegistry.LANG_PORTUGUESE, -1);
        }
        // The type 5 and type 4 entries for the audio language are always queued. Any other
        // language maps to the English entries.
        this.addToPostPlayback(5, this.normalizeLanguage(languageCode), -1);
        this.addToPostPlayback(4, this.normalizeLanguage(languageCode), -1);
        // With subtitles on, the same pair is queued again for the subtitle language, even when it
        // normalizes to the same language as the audio.
        if (currentSubtitlesFlag) {
            this.addToPostPlayback(5, this.normalizeLanguage(languageCode2), -1);
            this.addToPostPlayback(4, this.normalizeLanguage(languageCode2), -1);
        }
    }

    public int normalizeLanguage(final int n) {
        if (n == LanguageRegistry.LANG_FRENCH || n == LanguageRegistry.LANG_SPANISH || n == LanguageRegistry.LANG_PORTUGUESE) {
            return n;
        }
        return LanguageRegistry.LANG_ENGLISH;
    }

    /**
     * n is a disc index and n2 a language code.
     */
    public Playlist findTrailerPL(final int n, final int n2) {
        try {
            // An out-of-range asset index, missing discs or a bad disc index give null. Any
            // exception is caught and also gives null, so callers only check for null.
            final int assetIndex = this.findAssetIndex(13, n2, -1);
            if (assetIndex < 0 || assetIndex >= StudioAssets.assets.length) {
                return null;
            }
            if (PlaybackProject.getInstance().Discs == null || n < 0 || n >= PlaybackProject.getInstance().Discs.length) {
                return null;
            }
            return PlaybackProject.getInstance().Discs[n].GetPL(StudioAssets.assets[assetIndex].getName());
        }
        catch (Exception ex) {
            return null;
        }
    }
}
