package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;

/**
 * Drives the special features menus through the remote keys, in a JVM of its own, and prints one
 * "PROBE " line: the states asked for with "?", separated by " | ".
 *
 * Arguments: a script. UP, DOWN, LEFT, RIGHT, OK, POPUP send a remote key; menu=N waits for menu N to be
 * current with its buttons drawn; sel=N waits for button index N to be selected; playlist=NAME waits
 * for that playlist to play; ? adds the state; SHOT:file saves what the screen shows. Each wait gives up after 30 s ("timeout" is added).
 */
public class SpecialFeaturesProbe
{
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.Session session = standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        StringBuffer out = new StringBuffer();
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
                    break;
                }
            }
            else
            {
                int key = a.equals("UP") ? 38 : a.equals("DOWN") ? 40 : a.equals("LEFT") ? 37 : a.equals("RIGHT") ? 39
                        : a.equals("POPUP") ? standin.PlayerLauncher.VK_POPUP_MENU : 10;
                standin.PlayerLauncher.sendKey(key);
            }
        }
        System.out.println("PROBE " + out);
        System.exit(0);
    }

    private static boolean waitFor(String what) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 30000;
        String last = null;
        int same = 0;
        while (System.currentTimeMillis() < end)
        {
            String s = " " + state() + " ";
            boolean drawn = what.startsWith("menu=") ? s.indexOf(" drawn=-") < 0 && drawnAll(s) : true;
            // the menus have settled when the state stays the same for half a second
            same = s.equals(last) ? same + 1 : 0;
            last = s;
            if (s.indexOf(" " + what + " ") >= 0 && drawn && same >= 5)
            {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The buttons shown are drawn (a menu shows at most mNumberOfShowableButtons of them). */
    private static boolean drawnAll(String s)
    {
        String[] n = s.substring(s.indexOf("drawn=") + 6, s.indexOf(" playlist")).split("/");
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        int shown = Math.min(Integer.parseInt(n[1]), menu == null ? 0 : menu.getNumberOfShowableButtons());
        return Integer.parseInt(n[0]) >= shown;
    }

    /** StartProbe's state, then the selected button, the PiP stream and display, the angle, and the menu sounds played. */
    static String state()
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        MoviePlayer mp = MoviePlayer.getInstance();
        return StartProbe.state() + " sel=" + (menu == null ? -1 : menu.mSelectedButton)
                + " pip=" + mp.getPipStream() + (mp.isPipDisplayed() ? "/shown" : "/hidden")
                + " angle=" + standin.Registers.PSR[3] + " sounds=" + standin.SoundLog.count();
    }
}
