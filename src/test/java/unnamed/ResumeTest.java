package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Resume across restarts on the sample disc: each start is a JVM of its own (ResumeProbe) on the same
 * persistent storage folder. The settings files are in <folder>/<OrgID>/: nigaInx.txt (line 1 the
 * setting type, line 2 the settings file) and nigaFt.txt / nigaFt2.txt.
 */
public class ResumeTest
{
    private static File played;

    /** Plays the feature for 12 s, then the player stops the title. */
    @BeforeClass
    public static void playTheFeature() throws Exception
    {
        played = Files.createTempDirectory("resume").toFile();
        String r = run(played, "play", "12");
        assertTrue(r, r != null && r.startsWith("playlist=Feature"));
    }

    private static String run(File storage, String... args) throws Exception
    {
        return StartTest.probe("unnamed.ResumeProbe", new File("."), new String[] {"-Ddvb.persistent.root=" + storage.getAbsolutePath()}, args);
    }

    private static File copyOfPlayed() throws Exception
    {
        File to = Files.createTempDirectory("resume").toFile();
        File from = new File(played, "7fff7669");
        new File(to, "7fff7669").mkdirs();
        File[] f = from.listFiles();
        for (int i = 0; i < f.length; i++)
        {
            if (f[i].isFile())
            {
                Files.copy(f[i].toPath(), new File(to, "7fff7669/" + f[i].getName()).toPath());
            }
        }
        return to;
    }

    private static String[] lines(File f) throws Exception
    {
        BufferedReader in = new BufferedReader(new FileReader(f));
        String s = "";
        String line;
        while ((line = in.readLine()) != null)
        {
            s += line + "\n";
        }
        in.close();
        return s.split("\n");
    }

    private static long featureMillis(String probe)
    {
        return Long.parseLong(probe.substring(probe.lastIndexOf("feature t=") + 10));
    }

    @Test
    public void resumeAfterARestartPlaysTheFeatureFromTheSavedTime() throws Exception
    {
        File storage = copyOfPlayed();
        // the settings file the index names holds the feature's "viewed resumeSaved time audio"
        String[] index = lines(new File(storage, "7fff7669/nigaInx.txt"));
        assertEquals("feature settings saved", "1", index[0]);
        long saved = -1;
        String[] settings = lines(new File(storage, "7fff7669/" + index[1]));
        for (int i = 0; i < settings.length; i++)
        {
            Matcher m = Pattern.compile("^true true (\\d+) ").matcher(settings[i]);
            if (m.find())
            {
                saved = Long.parseLong(m.group(1)) / 1000000;
            }
        }
        assertTrue("saved time " + saved, saved >= 5000);

        String r = run(storage, "resume");
        assertTrue(r, r.startsWith("menu=999 drawn=2/2 playlist=TopMenu"));
        long t = featureMillis(r);
        assertTrue(r + " saved " + saved, t >= saved && t < saved + 2500);
    }

    @Test
    public void startOverGoesBackToTheMenusAndTheFeatureStartsFromTheBeginning() throws Exception
    {
        String r = run(copyOfPlayed(), "startover");
        String[] s = r.split(" \\| ");
        assertTrue(r, s[0].startsWith("menu=999 drawn=2/2 playlist=TopMenu"));
        assertTrue(r, s[1].startsWith("menu=0 ") && s[1].endsWith("playlist=TopMenu"));
        assertTrue(r, featureMillis(r) < 2000);
    }

    @Test
    public void aDamagedSettingsFileStartsAtTheTopMenu() throws Exception
    {
        File storage = Files.createTempDirectory("resume").toFile();
        new File(storage, "7fff7669").mkdirs();
        FileWriter w = new FileWriter(new File(storage, "7fff7669/nigaInx.txt"));
        w.write("1\r\nnigaFt.txt");
        w.close();
        w = new FileWriter(new File(storage, "7fff7669/nigaFt.txt"));
        w.write("-1\r\nnull\r\nx\u0001\u0002\r\n");
        w.close();

        String r = run(storage, "start");
        assertTrue(r, r.startsWith("menu=0 ") && r.endsWith("playlist=TopMenu"));
        assertEquals("the index is reset", "-1", lines(new File(storage, "7fff7669/nigaInx.txt"))[0]);
    }
}
