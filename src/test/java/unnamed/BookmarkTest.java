package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import Common.Properties.MenuProperties;

/**
 * Bookmarks during the feature, through the keys (BookmarkProbe): the pop-up menu's Bookmarks button
 * opens the bookmark menu (BookMark, menu 6), the green key sets a bookmark at the player's time, OK
 * plays the selected one, red deletes it; the bookmark file in persistent storage brings them back
 * after a restart, and a full list gives the "too many bookmarks" message.
 */
public class BookmarkTest
{
    /**
     * Every run starts with this path into the bookmark menu (menu 6); the steps appended after it
     * assume menu 6 is open.
     */
    private static final String POPUP_BOOKMARKS = "key:10 playlist:Feature key:461 menu:0 select:Bookmarks:39 key:10 menu:6";

    private static String[] run(File persistent, String steps) throws Exception
    {
        // The persistent root is the test's own temporary directory, so each test starts with no
        // bookmark file and sees only what it wrote.
        String out = StartTest.probe("unnamed.BookmarkProbe", new File("."), new String[] {"-Ddvb.persistent.root=" + persistent.getAbsolutePath()}, steps.split(" "));
        // A missing output or a "timeout" anywhere in it fails here, before any parsing below.
        assertTrue("probe ran: " + out, out != null && out.indexOf("timeout") < 0);
        // One entry per "look" step, in the order the steps ran.
        return out.split(" \\| ");
    }

    /** The bookmark times (seconds) the menu lists. */
    private static List<Integer> listed(String look)
    {
        List<Integer> times = new ArrayList<Integer>();
        // Only the text between " buttons=" and " selected=" is scanned, so times elsewhere in the
        // look are not counted; 00:01:05 gives 65. If either marker is missing, substring throws.
        Matcher m = Pattern.compile("(\\d\\d):(\\d\\d):(\\d\\d)").matcher(look.substring(look.indexOf(" buttons="), look.indexOf(" selected=")));
        while (m.find())
        {
            times.add(Integer.valueOf(Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3))));
        }
        return times;
    }

    private static int time(String look)
    {
        // The value runs from just after " time=" (6 characters) up to " full="; it must be a
        // whole number or parseInt throws.
        return Integer.parseInt(look.substring(look.indexOf(" time=") + 6, look.indexOf(" full=")));
    }

    private static File bookmarkFile(File root)
    {
        // Depth first: returns the first file with the bookmark file name, or null if there is
        // none.
        File[] in = root.listFiles();
        for (int i = 0; in != null && i < in.length; i++)
        {
            // A directory stands for the result of searching it, which may be null.
            File f = in[i].isDirectory() ? bookmarkFile(in[i]) : in[i];
            if (f != null && f.getName().equals(MenuProperties.BKFileName))
            {
                return f;
            }
        }
        return null;
    }

    private static String firstLine(File f) throws Exception
    {
        BufferedReader r = new BufferedReader(new FileReader(f));
        String line = r.readLine();
        r.close();
        return line;
    }

    @Test
    public void setTwoPlayTheSecondDeleteTheFirst() throws Exception
    {
        File dir = Files.createTempDirectory("bk").toFile();
        // Green at the start and again at 12 s sets two bookmarks. OK plays the selected one. The
        // menu is opened again, and red deletes the first one.
        String[] looks = run(dir, POPUP_BOOKMARKS + " key:404 time:12 key:404 look time:20 key:10 look key:461 menu:0 select:Bookmarks:39 key:10 menu:6 key:403 look");

        List<Integer> two = listed(looks[0]);
        assertEquals(looks[0], 2, two.size());
        int first = two.get(0).intValue();
        int second = two.get(1).intValue();
        // The second bookmark was set after the 12 s wait, and the list is in ascending order.
        assertTrue(looks[0], second >= 12 && second > first);

        // OK on the second (selected after it was set): the player goes back to its time
        assertTrue(looks[1], looks[1].indexOf(" pu=false ") > 0 && looks[1].indexOf(" playlist=Feature ") > 0);
        // Allows up to 3 s of play after the jump.
        assertTrue(looks[1] + " after " + second, time(looks[1]) >= second && time(looks[1]) <= second + 3);

        // red on the first (selected when the menu opens) leaves the second, in the menu and the file
        assertEquals(looks[2], 1, listed(looks[2]).size());
        assertEquals(looks[2], second, listed(looks[2]).get(0).intValue());
        // The file's first line holds the number of bookmarks.
        assertEquals("1", firstLine(bookmarkFile(dir)));
    }

    @Test
    public void bookmarksComeBackAfterARestartAndTheListIsLimited() throws Exception
    {
        File dir = Files.createTempDirectory("bk").toFile();
        // Two bookmarks are set, then Up and red delete one of them, leaving one.
        String[] set = run(dir, POPUP_BOOKMARKS + " key:404 time:12 key:404 key:38 key:403 look");
        List<Integer> left = listed(set[0]);
        assertEquals(set[0], 1, left.size());

        // restart on the bookmark file alone (the feature's resume files would start the resume menu):
        // the top menu's Special Features > Bookmarks lists the one left
        File file = bookmarkFile(dir);
        File again = Files.createTempDirectory("bk").toFile();
        // The copy keeps its relative path under the new root, so the player reads it from the
        // same place it wrote it.
        File copy = new File(again, dir.toPath().relativize(file.toPath()).toString());
        copy.getParentFile().mkdirs();
        Files.copy(file.toPath(), copy.toPath());
        String[] listed = run(again, "select:Special_Features:39 key:10 menu:3 select:Bookmarks:40 key:10 menu:6 look");
        assertEquals(listed[0], left, listed(listed[0]));

        // a full list (25 bookmarks of the feature): the green key gives the code's message and adds none
        FileWriter w = new FileWriter(copy);
        // Same layout as the player's file: a count line, then one "playlist;0;time" line each,
        // with CRLF. The last time is 25 * 1000000000 = 25000000000, beyond int, hence the long
        // literal.
        w.write("25\r\n");
        for (int i = 0; i < 25; i++)
        {
            w.write("Feature;0;" + (i + 1) * 1000000000L + "\r\n");
        }
        w.close();
        String[] full = run(again, POPUP_BOOKMARKS + " key:404 look");
        // full is the look's last field.
        assertTrue(full[0], full[0].endsWith(" full=true"));
        assertEquals(full[0], 25, listed(full[0]).size());
        // The count stays 25: the refused bookmark is not written.
        assertEquals("25", firstLine(copy));
    }
}
