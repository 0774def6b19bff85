package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The remote through the menus to the feature, in the stand-in player (MenuPlayProbe, a JVM each).
 * Playlists: 1 top menu, 7 MPAA warning, 2 feature, 8 LU warning, 0 first play.
 */
public class MenuPlayTest
{
    @Test
    public void keysOpenAMenuAndGoBackThenPlayMoviePlaysTheWarningThenTheFeature() throws Exception
    {
        // Playlists 1, 7, 2: top menu, MPAA warning, feature.
        String state = StartTest.probe("unnamed.MenuPlayProbe", new File("."), new String[0], new String[] {"keys"});
        // Right, OK: Scene Selection (2); Left: the top menu, Scene Selection selected; Left, OK: Play Movie
        assertEquals("opened=2 back=0/1 played=1,7,2 clock=runs", state);
    }

    @Test
    public void theEndOfTheFeaturePlaysThePostPlaybackThenTheTopMenu() throws Exception
    {
        File data = File.createTempFile("player", ".properties");
        data.deleteOnExit();
        FileWriter w = new FileWriter(data);
        // Shortens the feature (playlist 2) so its end comes within the probe's 60 s wait.
        w.write("playlist.2.duration=4\n");
        w.close();
        String state = StartTest.probe("unnamed.MenuPlayProbe", new File("."), new String[] {"-Dstandin.data=" + data.getAbsolutePath()}, new String[] {"end"});
        // back in the top menu, which takes the keys again
        assertEquals("played=1,7,2,8,1 menu=0 drawn=5/5 sel=1", state);
    }

    @Test
    public void topMenuKeyDuringTheFeatureStartsTheTopMenuTitle() throws Exception
    {
        String state = StartTest.probe("unnamed.MenuPlayProbe", new File("."), new String[0], new String[] {"topmenu"});
        // the Xlet the top-menu title starts plays first play and the top menu, offers to resume; Start Over: the top menu
        assertEquals("played=1,7,2,0,1 menu=999 drawn=2/2 | menu=0 drawn=5/5", state);
    }
}
