package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/**
 * The BluWizard menus on the sample disc, driven through the remote keys (BluWizardProbe, in a JVM of
 * its own): Special Features' last button opens the welcome message (menu 20), its Continue button the
 * BluWizard menu (21), whose lists and items come from BluWizardMenu.xml (two columns of three lists).
 */
public class BluWizardTest
{
    /**
     * Right twice to the third top-menu button, then OK into menu 3. Ten downs reach its last
     * button (sel=10), and OK opens the welcome menu 20. Each "?" records one state into the
     * output.
     */
    private static final String TO_BLUWIZARD = "RIGHT sel=1 RIGHT sel=2 OK menu=3 DOWN sel=1 DOWN sel=2 DOWN sel=3 DOWN sel=4"
            + " DOWN sel=5 DOWN sel=6 DOWN sel=7 DOWN sel=8 DOWN sel=9 DOWN sel=10 OK menu=20 ? OK menu=21 ?";

    /** Welcome -> BluWizard; arrows move over items and lists, OK marks an item, the prompt turns off and on, Launch plays the marked item. */
    @Test
    public void welcomeListsItemsPromptAndPlay() throws Exception
    {
        String script = TO_BLUWIZARD
                // Up from Select All goes to the second column's last item, Left to the first column's, Up to the one above
                + " UP bw=item:BWScene29 LEFT bw=item:BWScene14 UP bw=item:BWScene13 OK active=BWScene13 ?"
                // Right to the item beside it, Down past the column's last item to the buttons (Previously Viewed)
                + " RIGHT bw=item:BWScene28 DOWN bw=item:BWScene29 DOWN bw=button:2 ?"
                // along the buttons to Main Menu, down to Prompt On, right to Prompt Off: OK turns the prompt off, Prompt On back on
                + " RIGHT bw=button:3 RIGHT bw=button:4 RIGHT bw=button:5 DOWN bw=button:8 RIGHT bw=button:9 OK prompt=off ?"
                + " LEFT bw=button:8 OK prompt=on ?"
                // Launch plays the marked items
                + " LEFT bw=button:7 LEFT bw=button:6 OK playlist=BWScene13 ?";
        // The script has seven "?" tokens, so the output holds seven states joined by " | ".
        String out = StartTest.probe("unnamed.BluWizardProbe", new File("."), new String[0], script.split(" "));
        assertTrue("probe ran: " + out, out != null && out.indexOf("timeout") < 0);
        String[] s = out.split(" \\| ");
        assertEquals(7, s.length);
        // The welcome menu is fully drawn with button 1 selected.
        assertTrue(s[0], s[0].startsWith("menu=20 drawn=2/2 ") && s[0].indexOf(" sel=1 ") > 0);
        // BluWizard opens on button 3 with nothing activated and the prompt on.
        assertTrue(s[1], s[1].startsWith("menu=21 ") && s[1].indexOf(" bw=button:3 active= prompt=on") > 0);
        assertTrue(s[2], s[2].indexOf(" bw=item:BWScene13 active=BWScene13 ") > 0);
        assertTrue(s[3], s[3].indexOf(" bw=button:2 active=BWScene13 ") > 0);
        assertTrue(s[4], s[4].indexOf(" bw=button:9 active=BWScene13 prompt=off ") > 0);
        assertTrue(s[5], s[5].indexOf(" bw=button:8 active=BWScene13 prompt=on ") > 0);
        assertTrue(s[6], s[6].indexOf(" playlist=BWScene13 ") > 0);
    }

    /** Activate plays the feature with the marked items' prompts (their inTime/outTime): Left stops at the close button, Skip clears one and the feature goes on to the next, Watch plays its playlist. */
    @Test
    public void promptDuringTheFeatureAnswersSkipAndWatch() throws Exception
    {
        // Button 7 starts the feature with the prompts. On the prompt menu, Up reaches button 0,
        // and Down and Right reach button 2. OK there clears the first prompt before the second
        // appears.
        String script = TO_BLUWIZARD + " OK RIGHT bw=button:4 RIGHT bw=button:5 DOWN bw=button:8 LEFT bw=button:7 OK shown=BWScene01 ?"
                + " UP sel=0 LEFT DOWN sel=1 RIGHT sel=2 OK shown=- ? shown=BWScene02 ? OK playlist=BWScene02 ?";
        // The script has six "?" tokens, so six states are expected.
        String out = StartTest.probe("unnamed.BluWizardProbe", new File("."), new String[0], script.split(" "));
        assertTrue("probe ran: " + out, out != null && out.indexOf("timeout") < 0);
        String[] s = out.split(" \\| ");
        assertEquals(6, s.length);
        // The first prompt has four buttons drawn over the playing feature.
        assertTrue(s[2], s[2].startsWith("menu=22 drawn=4/4 playlist=Feature sel=1 ") && s[2].endsWith(" shown=BWScene01"));
        // After the first prompt is cleared, its bar is off screen while the feature goes on.
        assertTrue(s[3], s[3].indexOf(" playlist=Feature ") > 0 && s[3].endsWith(" shown=-"));
        assertTrue(s[4], s[4].indexOf(" playlist=Feature sel=1 ") > 0 && s[4].endsWith(" shown=BWScene02"));
        assertTrue(s[5], s[5].indexOf(" playlist=BWScene02 ") > 0);
    }
}
