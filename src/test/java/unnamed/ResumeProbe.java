package unnamed;

import Common.Properties.MenuProperties;

/**
 * One start of the program on the sample disc (run it with -Ddvb.persistent.root=<folder>, the same
 * folder for the starts that follow each other), printing one "PROBE ..." line:
 *
 * play <seconds>: plays the feature from the top menu for that many seconds, then the player stops
 * the title (destroyXlet); prints "playlist=Feature t=<ms>".
 * resume / startover: waits for the resume menu, picks Resume (left, OK) or Start Over (OK), and prints
 * "<resume menu state> | [<top menu state> | ]feature t=<ms>" once the feature plays (start over: after
 * the top menu came back and Play Movie was pressed).
 * start: prints the state once a menu is drawn.
 */
public class ResumeProbe
{
    private static final int LEFT = 37;
    private static final int OK = 10;

    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.Session session = standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        String mode = args[0];
        String out;
        if (mode.equals("play"))
        {
            waitFor("menu=0 ", true);
            standin.PlayerLauncher.sendKey(OK);
            // Seconds to milliseconds: "play 12" waits for 12000 ms of feature time. The extra 30
            // s in end covers start-up and the top menu, so a slow start still prints a line.
            long until = Long.parseLong(args[1]) * 1000;
            long end = System.currentTimeMillis() + until + 30000;
            // Media time counts only once the Feature playlist plays, so time spent in the top
            // menu's playlist never ends the wait early.
            while (System.currentTimeMillis() < end && !(StartProbe.state().endsWith("playlist=Feature") && millis() >= until))
            {
                Thread.sleep(100);
            }
            out = "playlist=" + (StartProbe.state().endsWith("playlist=Feature") ? "Feature" : "?") + " t=" + millis();
            // The next start reads whatever this start leaves in the persistent folder.
            session.xlet.destroyXlet(true);
        }
        else if (mode.equals("start"))
        {
            long end = System.currentTimeMillis() + 30000;
            while (System.currentTimeMillis() < end && !drawn(StartProbe.state()))
            {
                Thread.sleep(100);
            }
            Thread.sleep(1000);
            out = StartProbe.state();
        }
        else
        {
            // Menu 999 is the resume menu; its state line is the first part of the output.
            out = waitFor("menu=999 ", true);
            if (mode.equals("resume"))
            {
                standin.PlayerLauncher.sendKey(LEFT);
                long end = System.currentTimeMillis() + 10000;
                // LEFT moves to button 0 (Resume); OK is sent only after the move shows, or it
                // would hit Start Over.
                while (System.currentTimeMillis() < end && MenuProperties.mCurrentMenuInstance.getSelectedButtonID() != 0)
                {
                    Thread.sleep(100);
                }
                standin.PlayerLauncher.sendKey(OK);
            }
            else
            {
                standin.PlayerLauncher.sendKey(OK);
                // Start Over leads back to the top menu; OK on its first button starts the
                // feature.
                out += " | " + waitFor("menu=0 ", true);
                standin.PlayerLauncher.sendKey(OK);
            }
            waitFor("playlist=Feature", false);
            // This wait adds to the time read. ResumeTest allows at most 2.5 s over the saved
            // time, and 2 s from the start for start over.
            Thread.sleep(500);
            out += " | feature t=" + millis();
        }
        System.out.println("PROBE " + out);
        System.exit(0);
    }

    private static long millis()
    {
        // Nanoseconds to milliseconds, e.g. 12500000000 ns gives 12500 ms.
        return MoviePlayer.getInstance().getMediaTimeNanos() / 1000000;
    }

    /** All the current menu's buttons drawn. */
    private static boolean drawn(String state)
    {
        // "drawn=-" means there is no menu or button list. "0/" means nothing is drawn yet; a 0/0
        // menu would otherwise pass as fully drawn.
        if (state.indexOf("drawn=-") >= 0 || state.indexOf(" drawn=0/") >= 0)
        {
            return false;
        }
        // For "drawn=2/2 playlist=..." this gives {"2", "2"}.
        String[] n = state.substring(state.indexOf("drawn=") + 6, state.indexOf(" playlist")).split("/");
        return n[0].equals(n[1]);
    }

    /** Waits (30 s at most) until the state holds the text (at its start, if menu) and, for a menu, it is drawn. */
    private static String waitFor(String text, boolean menu) throws InterruptedException
    {
        // On timeout this returns the last state and throws nothing, so the printed line shows
        // where it got stuck.
        long end = System.currentTimeMillis() + 30000;
        String state = StartProbe.state();
        while (System.currentTimeMillis() < end)
        {
            state = StartProbe.state();
            if (menu ? state.startsWith(text) && drawn(state) : state.indexOf(text) >= 0)
            {
                break;
            }
            Thread.sleep(100);
        }
        return state;
    }
}
