package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * Scene selection on the sample disc (the feature's four chapters, marks at 0, 60, 120 and 180 s in
 * the stand-in player), through the remote keys, in a JVM of its own (SceneSelectionProbe).
 */
public class SceneSelectionTest
{
    @Test
    public void choosingTheThirdSceneStartsTheFeatureAtTheThirdMark() throws Exception
    {
        String out = StartTest.probe("unnamed.SceneSelectionProbe", new File("."), new String[0], new String[] {"play", "2"});
        // Two presses of DOWN select the third scene, which must set chapter 3.
        assertTrue(out, out != null && out.startsWith("playlist=Feature chapter=3 time="));
        long time = Long.parseLong(out.substring(out.indexOf("time=") + 5));
        // The third mark is at 120 s; the 5 s window leaves room for playback to start.
        assertTrue(out, time >= 120 && time < 125);
    }

    @Test
    public void movingPastTheLastSceneInViewTurnsThePage() throws Exception
    {
        // scenes in view: first-last:selected; three at most, the selected one in the middle
        String out = StartTest.probe("unnamed.SceneSelectionProbe", new File("."), new String[0], new String[] {"page", "2"});
        // The view grows to three scenes, then shifts: the third selection shows scenes 2-4 and
        // the up arrow.
        assertEquals("1-2:1+down 1-3:2+down 2-4:3+up", out);
    }
}
