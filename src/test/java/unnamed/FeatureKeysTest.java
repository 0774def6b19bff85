package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The remote during the feature on the sample disc (FeatureKeysProbe, a JVM of its own for each): the
 * pop-up menu, and the playback screen's trick play, chapter skip and timeline seek.
 */
public class FeatureKeysTest
{
    @Test
    public void popUpKeyOpensThePopUpWhoseAudioButtonChangesTheStreamAndClosesIt() throws Exception
    {
        // Each test gets a fresh JVM, so player state never carries over between tests.
        String state = StartTest.probe("unnamed.FeatureKeysProbe", new File("."), new String[0], new String[] {"popup"});
        // the top menu in PU mode with its pop-up buttons (audio first); the audio menu chose stream 2; playback went on
        assertEquals("popup=0:0 audioMenu=4 audio=2 closed=true rate=1.0 advanced=true playlist=Feature", state);
    }

    @Test
    public void trickPlayStepsTheRateAndSkipsToTheNextChapterAndTheTimelineSeeks() throws Exception
    {
        String state = StartTest.probe("unnamed.FeatureKeysProbe", new File("."), new String[0], new String[] {"trick"});
        assertTrue(state, state != null && state.startsWith("rates=10,30,1,-10,1 chapter="));
        // next chapter: the feature's chapter marks are 60 s apart
        String[] chapter = state.replaceAll(".*chapter=([0-9]+->[0-9]+).*", "$1").split("->");
        // before=75 gives next=120. The skip may land from 120 to 124.
        long next = (Long.parseLong(chapter[0]) / 60 + 1) * 60;
        long after = Long.parseLong(chapter[1]);
        assertTrue(state, after >= next && after < next + 5);
        // five steps of the timeline cursor, paused: a few seconds further
        String[] seek = state.replaceAll(".*seek=([0-9]+->[0-9]+).*", "$1").split("->");
        long moved = Long.parseLong(seek[1]) - Long.parseLong(seek[0]);
        // Five cursor steps must move the seek 3 to 8 s. The rate stays paused.
        assertTrue(state, moved >= 3 && moved <= 8);
        assertTrue(state, state.endsWith(" rate=0.0"));
    }

    @Test
    public void playbackScreenClosesAboutTenSecondsAfterPlayFollowsFastForward() throws Exception
    {
        String state = StartTest.probe("unnamed.FeatureKeysProbe", new File("."), new String[0], new String[] {"close"});
        assertTrue(state, state != null && state.startsWith("shown=true closed=") && state.endsWith(" rate=1.0"));
        long closed = Long.parseLong(state.replaceAll(".*closed=(-?[0-9]+).*", "$1"));
        // -1 (never closed within 20 s) also falls outside 9 to 13 and fails.
        assertTrue(state, closed >= 9 && closed <= 13);
    }
}
