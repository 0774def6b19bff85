package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.Implementations.MovieBookMark;

/**
 * Drives the bookmark menu through the remote keys on the sample disc, in a JVM of its own, and
 * prints "PROBE " and what the viewer saw at each "look" step, joined by " | ".
 *
 * Arguments are steps: key:<remote key> (waits for the key's handling to settle), select:<text>:<key>,
 * menu:<id> (waits for that menu to be current), playlist:<name>, time:<seconds> (waits for the
 * player's media time to pass it), sleep:<ms>, shot:<ms>:<png>, look (the current menu, pop-up mode,
 * its button texts and selected button, the playlist, the media time in seconds and whether the
 * "too many bookmarks" message was drawn). 60 s at most per wait; a timeout ends the run.
 */
public class BookmarkProbe
{
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.Session session = standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        StringBuffer out = new StringBuffer();
        // The top menu must appear first. A timeout here skips every step.
        if (!waitFor("menu:0"))
        {
            out.append("timeout menu:0 ").append(look(true));
        }
        // Stops at the first timeout, since the output then contains "timeout".
        for (int i = 0; i < args.length && out.indexOf("timeout") < 0; i++)
        {
            if (args[i].startsWith("key:"))
            {
                standin.PlayerLauncher.sendKey(Integer.parseInt(args[i].substring(4)));
                settle();
            }
            else if (args[i].startsWith("select:"))
            {
                // select:<button text, _ for space>:<key>: presses the key until that button is selected
                String[] a = args[i].split(":");
                // Up to 10 keys. look(false) ends the selected text with a space (the playlist
                // follows), so the match is exact.
                for (int n = 0; n < 10 && look(false).indexOf(" selected=" + a[1].replace('_', ' ') + " ") < 0; n++)
                {
                    standin.PlayerLauncher.sendKey(Integer.parseInt(a[2]));
                    settle();
                }
            }
            else if (args[i].startsWith("sleep:"))
            {
                Thread.sleep(Long.parseLong(args[i].substring(6)));
            }
            else if (args[i].startsWith("shot:"))
            {
                // shot:<ms>:<png file>: what the screen shows that long after the next step starts
                final String[] a = args[i].split(":");
                // The thread needs a final reference to the session.
                final standin.PlayerLauncher.Session on = session;
                // Runs beside the next steps, so the picture is taken while they happen.
                new Thread()
                {
                    public void run()
                    {
                        try
                        {
                            Thread.sleep(Long.parseLong(a[1]));
                            javax.imageio.ImageIO.write(on.snapshot(), "png", new java.io.File(a[2]));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
            else if (args[i].equals("look"))
            {
                out.append(out.length() > 0 ? " | " : "").append(look(true));
            }
            else if (!waitFor(args[i]))
            {
                out.append(out.length() > 0 ? " | " : "").append("timeout ").append(args[i]).append(' ').append(look(true));
                break;
            }
        }
        System.out.println("PROBE " + out);
        System.exit(0);
    }

    /** Waits until the menus and the player have been still for 1 s: no menu, button, playlist or drawing change. */
    private static void settle() throws InterruptedException
    {
        // Compared without the media time, which keeps changing during play and would never let
        // the state settle.
        String last = look(false);
        long still = System.currentTimeMillis();
        // Returns after 20 s even if the state never stays still for 1 s.
        long end = still + 20000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - still < 1000)
        {
            Thread.sleep(100);
            String now = look(false);
            if (!now.equals(last))
            {
                last = now;
                still = System.currentTimeMillis();
            }
        }
    }

    private static boolean waitFor(String step) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end)
        {
            String state = StartProbe.state();
            // Any step other than menu: or playlist: is read as time:<seconds>.
            if (step.startsWith("menu:") ? state.startsWith("menu=" + step.substring(5) + " ")
                : step.startsWith("playlist:") ? state.endsWith(" playlist=" + step.substring(9))
                : MoviePlayer.getInstance().getMediaTimeNanos() / 1000000000L >= Long.parseLong(step.substring(5)))
            {
                settle();
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    private static String look(boolean withTime)
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        // "none" when the state store's current menu is -1, even if a menu instance is set.
        StringBuffer s = new StringBuffer("menu=" + (AppStateStore.getInstance().getCurrentMenu() == -1 || menu == null ? "none" : String.valueOf(menu.mMenuID)) + " pu=" + MenuProperties.GetIsInPUMode());
        if (menu != null && menu.buttonList != null && AppStateStore.getInstance().getCurrentMenu() != -1)
        {
            s.append(" buttons=");
            // Bounded by both the button count and the array length.
            for (int i = 0; i < menu.mNumberOfButtons && i < menu.buttonList.length; i++)
            {
                Button b = menu.buttonList[i];
                s.append(i > 0 ? "," : "").append(b instanceof TextButton ? ((TextButton) b).getString().replace('\n', ' ') : String.valueOf(b.getID()));
            }
            Button b = menu.buttonList[menu.getSelectedButton()];
            s.append(" selected=").append(b instanceof TextButton ? ((TextButton) b).getString().replace('\n', ' ') : String.valueOf(b.getID()));
        }
        String playlist = StartProbe.state();
        // Assumes the state contains " playlist=". Otherwise substring throws.
        s.append(playlist.substring(playlist.indexOf(" playlist=")));
        if (withTime)
            s.append(" time=").append(MoviePlayer.getInstance().getMediaTimeNanos() / 1000000000L);
        MovieBookMark bookmarks = MenuRegistry.getMovieBookMark();
        // true once the "too many bookmarks" message button has a drawn rectangle.
        s.append(" full=").append(bookmarks != null && bookmarks.mMsgBtnErrorAddingBookMark.getDrawnRect() != null);
        return s.toString();
    }
}
