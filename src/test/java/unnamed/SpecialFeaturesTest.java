/*
 * Drives the special features menus end to end: each test builds a ProbeScript word list, runs it
 * in a separate JVM through StartTest.probe with a temporary player data file, and compares the
 * states captured at each "?". Scripts are concatenated strings; shared prefixes reach menu 3, the
 * cut menu 28 or the bonus view menu 31, and each test appends its own steps. run splits the
 * output into one state per "?", and fields/menuAndPlaylist reduce a state to the few fields
 * compared, so other fields such as the drawn counts can change without breaking the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The special features menus on the sample disc, driven through the remote keys (SpecialFeaturesProbe,
 * each in a JVM of its own). From the top menu: Special Features is its 3rd button, Set Up its 4th.
 */
public class SpecialFeaturesTest
{
    /**
     * Every key is followed by a sel= or menu= wait, so the next key goes only after the probe has
     * settled on the last one; two RIGHT presses select index 2, then OK waits for menu 3.
     */
    private static final String TO_SPECIAL_FEATURES = "RIGHT sel=1 RIGHT sel=2 OK menu=3";
    /**
     * Seven DOWN presses in menu 3 select index 7, whose OK must open menu 28.
     */
    private static final String TO_EXTENDED_EDITION = TO_SPECIAL_FEATURES
            + " DOWN sel=1 DOWN sel=2 DOWN sel=3 DOWN sel=4 DOWN sel=5 DOWN sel=6 DOWN sel=7 OK menu=28";
    private static final String TO_BONUS_VIEW = TO_SPECIAL_FEATURES
            + " DOWN sel=1 DOWN sel=2 DOWN sel=3 DOWN sel=4 DOWN sel=5 DOWN sel=6 OK menu=31";
    /** From the bonus view menu to the cut menu's Play button, which plays the chosen feature. */
    private static final String PLAY_CHOSEN_FEATURE = "LEFT menu=3 DOWN sel=7 OK menu=28 DOWN sel=1 DOWN sel=2 OK menu=27 OK";

    /** Runs the probe's script; the bonus playlists are short, the PiP feature has PiP stream 1 and the angle loop 3 angles. */
    private static String[] run(String script) throws Exception
    {
        // deleteOnExit removes the file only when this test JVM exits, after the probe JVM has
        // read it.
        File data = File.createTempFile("player", ".properties");
        data.deleteOnExit();
        FileWriter w = new FileWriter(data);
        w.write("playlist.3.duration=2\nplaylist.4.duration=2\nplaylist.7.duration=1\nplaylist.8.duration=1\n"
                + "playlist.20.duration=2\nplaylist.23.duration=2\nplaylist.21.duration=2\nplaylist.22.duration=2\nplaylist.24.duration=2\n"
                + "playlist.25.duration=4\nplaylist.25.pip=1\nplaylist.26.duration=2\nplaylist.27.duration=2\nplaylist.27.angles=3\n");
        w.close();
        String out = StartTest.probe("unnamed.SpecialFeaturesProbe", new File("."),
                new String[] {"-Dstandin.data=" + data.getAbsolutePath()}, script.split(" "));
        // A wait that gives up puts "timeout" into the output, so a stalled script fails here,
        // before its states are split and compared.
        assertTrue("probe ran: " + out, out != null && out.indexOf("timeout") < 0);
        // One element per "?" in script order; output with no separator still gives a single
        // element.
        return out.split(" \\| ");
    }

    /** "menu=<id> playlist=<name>" of a probe state, followed by the given other fields. */
    private static String fields(String state, String[] names)
    {
        // Output follows the order of names, not of the state, and adds every part that matches; a
        // name found nowhere adds nothing. Example: "menu=9 drawn=2/2 playlist=Trailer1 sel=0"
        // with {menu, playlist} gives "menu=9 playlist=Trailer1".
        StringBuffer b = new StringBuffer();
        String[] parts = state.split(" ");
        for (int n = 0; n < names.length; n++)
        {
            for (int i = 0; i < parts.length; i++)
            {
                // Matching name plus "=" keeps a name from matching a longer field that merely
                // starts with it.
                if (parts[i].startsWith(names[n] + "="))
                {
                    b.append(b.length() > 0 ? " " : "").append(parts[i]);
                }
            }
        }
        return b.toString();
    }

    private static String menuAndPlaylist(String state)
    {
        return fields(state, new String[] {"menu", "playlist"});
    }

    @Test
    public void trailersDeletedScenesInterviewsAndAnglesPlayAndReturnToTheirMenu() throws Exception
    {
        // No key is sent between a playlist= wait and the following "?", so each state is taken
        // while that playlist plays; angle=1 angle=2 angle=3 waits for the loop to step through
        // all three angles first.
        String[] s = run(TO_SPECIAL_FEATURES
                + " DOWN sel=1 DOWN sel=2 DOWN sel=3 OK menu=9 DOWN sel=1 DOWN sel=2 OK playlist=TrailersIntro ? playlist=Trailer1 ? playlist=Trailer2 ?"
                + " playlist=TopMenu menu=9 ? OK playlist=Trailer1 ? playlist=Trailer2 playlist=TopMenu menu=9"
                + " LEFT menu=3 DOWN sel=4 OK menu=15 OK playlist=DeletedScene1 ? playlist=TopMenu menu=15 ?"
                + " LEFT menu=3 DOWN sel=5 OK menu=24 OK playlist=Interview1 ? playlist=TopMenu menu=24 ?"
                + " LEFT menu=3 DOWN sel=6 DOWN sel=7 DOWN sel=8 OK playlist=AngleLoop angle=1 angle=2 angle=3 ? playlist=TopMenu menu=3 ?");
        // play all: the intro plays once only, then the trailers
        String[] expected = {"menu=9 playlist=TrailersIntro", "menu=9 playlist=Trailer1", "menu=9 playlist=Trailer2",
                "menu=9 playlist=TopMenu", "menu=9 playlist=Trailer1",
                "menu=15 playlist=DeletedScene1", "menu=15 playlist=TopMenu",
                "menu=24 playlist=Interview1", "menu=24 playlist=TopMenu",
                "menu=3 playlist=AngleLoop", "menu=3 playlist=TopMenu"};
        // Checking the count first turns a missing or extra state into a clear failure instead of
        // an index error in the loop.
        assertEquals(expected.length, s.length);
        for (int i = 0; i < s.length; i++)
        {
            assertEquals(s[i], expected[i], menuAndPlaylist(s[i]));
        }
    }

    @Test
    public void bonusViewPipOnShowsThePipStreamAndOffHidesIt() throws Exception
    {
        // Choosing index 0 must later yield Feature_PiP with PiP stream 1 shown, and choosing
        // index 1 plain Feature with stream 0 hidden; PLAY_CHOSEN_FEATURE goes back through menus
        // 3, 28 and 27.
        String[] s = run(TO_BONUS_VIEW + " UP sel=0 OK sel=0 " + PLAY_CHOSEN_FEATURE + " playlist=Feature_PiP pip=1/shown ?"
                + " playlist=TopMenu menu=0 " + TO_BONUS_VIEW + " DOWN sel=1 OK sel=1 " + PLAY_CHOSEN_FEATURE
                + " playlist=Feature pip=0/hidden ?");
        assertEquals("playlist=Feature_PiP pip=1/shown", fields(s[0], new String[] {"playlist", "pip"}));
        assertEquals("playlist=Feature pip=0/hidden", fields(s[1], new String[] {"playlist", "pip"}));
    }

    @Test
    public void theExtendedCutPlaysTheExtendedPlaylist() throws Exception
    {
        // In menu 27, OK on index 1 is expected to move the selection to index 2, whose OK then
        // plays the extended feature.
        String[] s = run(TO_EXTENDED_EDITION + " OK playlist=Feature_Extended ? playlist=TopMenu menu=0 ? "
                + TO_EXTENDED_EDITION + " DOWN sel=1 DOWN sel=2 OK menu=27 UP sel=1 OK sel=2 OK playlist=Feature_Extended ?");
        assertEquals("menu=28 playlist=Feature_Extended", menuAndPlaylist(s[0]));
        // a feature returns to the top menu
        assertEquals("menu=0 playlist=TopMenu", menuAndPlaylist(s[1]));
        assertEquals("menu=27 playlist=Feature_Extended", menuAndPlaylist(s[2]));
    }

    @Test
    public void menuSoundsOffStopsTheMenuAudio() throws Exception
    {
        // Six states: after moving onto index 1 of menu 30, after choosing index 0, after moving
        // down, after choosing index 0 again, after moving down, and in menu 17.
        String[] s = run("RIGHT sel=1 RIGHT sel=2 RIGHT sel=3 OK menu=1 DOWN sel=1 DOWN sel=2 DOWN sel=3 DOWN sel=4 OK menu=30"
                + " DOWN sel=1 ? UP sel=0 OK sel=0 ? DOWN sel=1 ? UP sel=0 OK sel=0 ? DOWN sel=1 ? OK menu=17 ?");
        int[] sounds = new int[s.length];
        for (int i = 0; i < s.length; i++)
        {
            // substring(7) drops "sounds=", leaving the count SoundLog reported.
            sounds[i] = Integer.parseInt(fields(s[i], new String[] {"sounds"}).substring(7));
        }
        assertTrue("menu sounds play: " + s[0], sounds[0] > 0);
        // Equal counts across a key press mean that press played no sound after the first choice;
        // the later increase shows the second choice turned sounds back on.
        assertEquals("no sound while off: " + s[2], sounds[1], sounds[2]);
        assertTrue("sounds again when on: " + s[4], sounds[4] > sounds[3]);
        assertEquals("menu=17 playlist=TopMenu", menuAndPlaylist(s[5]));
    }
}
