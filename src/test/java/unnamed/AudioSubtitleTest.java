package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/**
 * The set-up menus of the sample disc choose the feature's audio, subtitles and commentary (stream
 * profile Feature_StreamProfile), through AudioSubtitleProbe: set-up is menu 1 (audio 0, subtitles
 * 1, commentary subtitles 2, commentary 3), audio menu 4, subtitle menu 5 (0 = off), commentary 10
 * (0 = on, 1 = off), commentary subtitles 11 (0 = off). The feature's streams: audio 1 English,
 * 2 Spanish, 3 commentary; subtitles 1 English, 2 Spanish, 3 commentary.
 */
public class AudioSubtitleTest
{
    private static String probe(String... steps) throws Exception
    {
        return StartTest.probe("unnamed.AudioSubtitleProbe", new File("."), new String[0], steps);
    }

    @Test
    public void chosenAudioAndSubtitlesPlayWithTheFeatureAndShowWhenTheMenusReopen() throws Exception
    {
        // Audio button 1 (Spanish) plays as audio stream 2, and subtitle button 1 (English) as
        // stream 1. The two "checked" steps reopen the menus to show the choices were kept.
        assertEquals("checked=STRA_SPA_LA checked=STRS_ENG_US audio=2 subtitle=1 shown=true playlist=Feature",
                probe("0:-4", "1:0", "4:1", "back", "1:1", "5:1", "back", "1:0", "checked", "back", "1:1", "checked", "back", "back", "play"));
    }

    /**
     * Spanish subtitles are chosen first, so the later "off" has to replace a shown choice.
     */
    @Test
    public void subtitlesOffLeavesTheAudioLanguageSubtitlesHidden() throws Exception
    {
        // AudioSubtitleSync: with subtitles off, the subtitle stream follows the audio language (forced subtitles)
        assertEquals("checked=STR_NO_ID audio=1 subtitle=1 shown=false playlist=Feature",
                probe("0:-4", "1:1", "5:2", "back", "1:1", "5:0", "checked", "back", "back", "play"));
    }

    @Test
    public void commentarySelectsItsAudioAndSubtitles() throws Exception
    {
        // Commentary on must set audio 3, and commentary subtitle button 1 must set subtitle
        // stream 3 with the display flag on.
        assertEquals("checked=STRA_DIR_COMMENTARY checked=STRS_DIR_ENGLISH audio=3 subtitle=3 shown=true playlist=Feature",
                probe("0:-4", "1:3", "10:0", "checked", "back", "1:2", "11:1", "checked", "back", "back", "play"));
    }

    @Test
    public void commentaryOffRestoresTheAudioAndTurnsItsSubtitlesOff() throws Exception
    {
        // No audio was chosen before the commentary, so turning it off returns to stream 1. The
        // commentary subtitles read back as off (STR_NO_ID).
        assertEquals("checked=STR_NO_ID audio=1 subtitle=1 shown=false playlist=Feature",
                probe("0:-4", "1:3", "10:0", "back", "1:2", "11:1", "back", "1:3", "10:1", "back", "1:2", "checked", "back", "back", "play"));
    }
}
