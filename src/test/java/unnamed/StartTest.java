package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The two starts on the sample disc (disc/, and sim/Resources that points at it), each in a JVM of
 * its own through StartProbe. They open windows: run under Xvfb (xvfb-run).
 */
public class StartTest
{
    static String probe(File dir, String[] props, String[] args) throws Exception
    {
        return probe("unnamed.StartProbe", dir, props, args);
    }

    /** Runs the probe class in a JVM of its own in dir and returns what it printed after "PROBE ". */
    static String probe(String probeClass, File dir, String[] props, String[] args) throws Exception
    {
        List<String> cmd = new ArrayList<String>();
        // The child runs on the same Java installation and class path as the test.
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (int i = 0; i < props.length; i++)
        {
            cmd.add(props[i]);
        }
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        cmd.add(probeClass);
        for (int i = 0; i < args.length; i++)
        {
            cmd.add(args[i]);
        }
        ProcessBuilder pb = new ProcessBuilder(cmd);
        pb.directory(dir);
        // Merging stderr into the one pipe read below keeps an unread error stream from filling
        // and blocking the child.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
        String result = null;
        String line;
        // The last PROBE line wins. The result is null if the child prints none, e.g. when it dies
        // first.
        while ((line = in.readLine()) != null)
        {
            if (line.startsWith("PROBE "))
            {
                result = line.substring(6);
            }
        }
        // All output is read before waiting, so the child cannot block on a full pipe.
        p.waitFor();
        return result;
    }

    private static void assertTopMenuDrawn(String state)
    {
        assertTrue("top menu is current: " + state, state != null && state.startsWith("menu=0 "));
        String[] n = state.substring(state.indexOf("drawn=") + 6, state.indexOf(" playlist")).split("/");
        // Buttons must be more than 0, since an empty 0/0 list would pass the equality below.
        assertTrue("top menu has buttons: " + state, Integer.parseInt(n[1]) > 0);
        assertEquals("top menu drew its buttons: " + state, n[1], n[0]);
    }

    @Test
    public void xletStartedByTheLauncherReachesTheTopMenu() throws Exception
    {
        String state = probe(new File("."), new String[0], new String[] {"xlet", "disc"});
        assertTopMenuDrawn(state);
        assertTrue(state, state.endsWith("playlist=TopMenu"));
    }

    @Test
    public void simulatorReachesTheTopMenu() throws Exception
    {
        // The host is localhost, so the simulator's network calls need no outside network.
        String state = probe(new File("sim"), new String[] {"-Dbdlive.host=127.0.0.1:9"}, new String[] {"sim"});
        assertTopMenuDrawn(state);
    }

    @Test
    public void regionMismatchPlaysTheRegionCard() throws Exception
    {
        // the sample disc is for region A (1); this player is set to region B (2)
        File data = File.createTempFile("player", ".properties");
        data.deleteOnExit();
        FileWriter w = new FileWriter(data);
        // PSR 20 set to 2 puts the player in region B.
        w.write("psr.20=2\n");
        w.close();
        String state = probe(new File("."), new String[] {"-Dstandin.data=" + data.getAbsolutePath()}, new String[] {"xlet", "disc", "RegionCard"});
        // On a region mismatch no menu ever appears; only the region card playlist plays.
        assertEquals("menu=none drawn=-1/-1 playlist=RegionCard", state);
    }
}
