package unnamed;

/**
 * The script the key-driven probes run on the sample disc, in a JVM of their own: it starts the Xlet,
 * waits for the top menu, and prints one "PROBE " line, the states asked for with "?", separated by " | ".
 *
 * A script's words: UP, DOWN, LEFT, RIGHT, OK, POPUP send a remote key; a word with "=" waits until
 * the probe's state holds it and has settled (stayed the same for half a second); ? adds the state;
 * SHOT:file saves what the screen shows. Each wait gives up after 30 s ("timeout" is added).
 */
abstract class ProbeScript
{
    /** What the probe reports. */
    abstract String state();

    /** Whether the state s (with a space at each end) shows what a wait asks for. */
    boolean holds(String what, String s)
    {
        // Padding on both sides makes "menu=0" fail to match " menu=10 " or " menu=0x ".
        return s.indexOf(" " + what + " ") >= 0;
    }

    void run(String[] args) throws Exception
    {
        standin.PlayerLauncher.Session session = standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        StringBuffer out = new StringBuffer();
        // The result is ignored: the script goes on even if menu 0 never shows.
        waitFor("menu=0");
        for (int i = 0; i < args.length; i++)
        {
            String a = args[i];
            if (a.equals("?"))
            {
                out.append(out.length() > 0 ? " | " : "").append(state());
            }
            else if (a.startsWith("SHOT:"))
            {
                javax.imageio.ImageIO.write(session.snapshot(), "png", new java.io.File(a.substring(5)));
            }
            else if (a.indexOf('=') > 0)
            {
                if (!waitFor(a))
                {
                    out.append(out.length() > 0 ? " | " : "").append("timeout " + a + " at " + state());
                    // After a timeout the rest of the script is skipped.
                    break;
                }
            }
            else
            {
                // Any word not named here sends OK (10).
                int key = a.equals("UP") ? 38 : a.equals("DOWN") ? 40 : a.equals("LEFT") ? 37 : a.equals("RIGHT") ? 39
                        : a.equals("POPUP") ? standin.PlayerLauncher.VK_POPUP_MENU : 10;
                standin.PlayerLauncher.sendKey(key);
            }
        }
        System.out.println("PROBE " + out);
        System.exit(0);
    }

    private boolean waitFor(String what) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 30000;
        String last = null;
        int same = 0;
        while (System.currentTimeMillis() < end)
        {
            String s = " " + state() + " ";
            // same counts consecutive equal polls; 5 polls 100 ms apart is about half a second
            // without change.
            same = s.equals(last) ? same + 1 : 0;
            last = s;
            if (holds(what, s) && same >= 5)
            {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
