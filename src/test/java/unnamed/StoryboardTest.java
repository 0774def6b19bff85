package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

/**
 * The storyboard (GameController, storyboard_config.txt) on the sample disc, started by its special
 * features button and driven through the remote keys (StoryboardProbe, in a JVM of its own).
 */
public class StoryboardTest
{
    /**
     * The drawn= fields are removed before comparing, so only the segment, menu, button, mark and
     * playlist values have to match.
     */
    @Test
    public void storyboardButtonPlaysTheSegmentsAndOffersTheMenuAtTheirMarks() throws Exception
    {
        // segment 0 (mark 0) shows menu 0 and goes back to mark 0 at mark 1; its first button jumps to
        // segment 2 (mark 2, no menu), which ends the storyboard at mark 3: back to the special features
        assertEquals("start: segment=0 menu=0 button=true mark=0 looped: segment=0 menu=0 button=true mark=0"
                + " right: button=1 left: button=0 ok: segment=2 menu=none button=false mark=2"
                + " end: button=true menu=3 playlist=TopMenu",
                StartTest.probe("unnamed.StoryboardProbe", new File("."), new String[0], new String[0])
                        .replaceAll(" drawn=[-0-9/]+", ""));
    }
}
