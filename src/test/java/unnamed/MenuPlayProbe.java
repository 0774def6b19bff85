package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;

/**
 * Drives the remote from the top menu of the sample disc, in the stand-in player:
 * "keys": Right, OK (opens Scene Selection), Left (back to the top menu), Left, OK (Play Movie),
 * then waits for the feature; prints
 * "PROBE opened=<menu> back=<menu>/<selected button> played=<playlists, in order> clock=<s>".
 * "end": OK on Play Movie, then waits for the feature to end; prints
 * "PROBE played=<playlists, in order> menu=<current menu> drawn=<drawn>/<buttons> sel=<selected button>",
 * after a Right key in the menu it returns to.
 * "topmenu": OK on Play Movie, then the Top Menu key once the feature plays; in the Xlet the top-menu
 * title starts, waits for the resume prompt, takes Start Over (OK) and prints
 * "PROBE played=<playlists, in order> <prompt: menu=<id> drawn=..> | <then: menu=<id> drawn=..>".
 */
public class MenuPlayProbe
{
    /**
     * StringBuffer because the watcher thread appends while the main thread reads it.
     */
    static StringBuffer played = new StringBuffer();

    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        waitFor("menu=0 drawn=5/5 playlist=TopMenu");
        Thread watcher = new Thread()
        {
            public void run()
            {
                // -1 makes the first playlist go in without a leading comma. PSR 6 is polled every
                // 10 ms, so a playlist shorter than that can be missed.
                int last = -1;
                while (true)
                {
                    int pl = standin.Registers.PSR[6];
                    if (pl != last)
                    {
                        played.append(last == -1 ? "" : ",").append(pl);
                        last = pl;
                    }
                    try
                    {
                        Thread.sleep(10);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
            }
        };
        // A daemon thread, so it never keeps the JVM alive.
        watcher.setDaemon(true);
        watcher.start();
        if (args[0].equals("keys"))
        {
            // Right moves the top menu's selection to button 1.
            key(39, "menu=0 drawn=5/5 playlist=TopMenu sel=1");
            key(10, "menu=2 ");
            String opened = state();
            key(37, "menu=0 drawn=5/5 playlist=TopMenu sel=1");
            String back = state();
            key(37, "menu=0 drawn=5/5 playlist=TopMenu sel=0");
            key(10, "playlist=Feature");
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 s for half a second of media time, then requires another 0.5 s within
            // one second.
            while (MoviePlayer.getInstance().getMediaSeconds() < 0.5 && System.currentTimeMillis() < end)
            {
                Thread.sleep(100);
            }
            double t = MoviePlayer.getInstance().getMediaSeconds();
            Thread.sleep(1000);
            String clock = MoviePlayer.getInstance().getMediaSeconds() >= t + 0.5 ? "runs" : "stopped";
            // substring(5, …) drops "menu="; the selected button is whatever follows " sel=".
            System.out.println("PROBE opened=" + opened.substring(5, opened.indexOf(' ')) + " back=" + back.substring(5, back.indexOf(' '))
                    + "/" + back.substring(back.indexOf(" sel=") + 5) + " played=" + played + " clock=" + clock);
        }
        else if (args[0].equals("end"))
        {
            key(10, "playlist=Feature");
            waitFor("menu=0 drawn=5/5 playlist=TopMenu");
            key(39, "sel=1");
            String s = state();
            // Keeps the menu and drawn fields and sel, dropping the playlist.
            System.out.println("PROBE played=" + played + " " + s.substring(0, s.indexOf(" playlist")) + s.substring(s.indexOf(" sel=")));
        }
        else
        {
            key(10, "playlist=Feature");
            Thread.sleep(4000);
            // The top-menu title's Xlet has its own class loader, so its MenuProperties is a
            // different class from the one imported here; it is read by reflection.
            ClassLoader loader = standin.PlayerLauncher.topMenu().xlet.getClass().getClassLoader();
            waitFor(loader, "menu=999 drawn=2/2");
            String prompt = menuState(loader);
            standin.PlayerLauncher.sendKey(10);
            waitFor(loader, "menu=0 drawn=5/5");
            System.out.println("PROBE played=" + played + " " + prompt + " | " + menuState(loader));
        }
        System.exit(0);
    }

    /** "menu=<id> drawn=<drawn>/<buttons>" of the current menu of the Xlet whose classes the loader holds. */
    static String menuState(ClassLoader loader) throws Exception
    {
        // A static field, hence get(null).
        Object menu = Class.forName("Common.Properties.MenuProperties", true, loader).getField("mCurrentMenuInstance").get(null);
        Object[] buttons = menu == null ? null : (Object[]) menu.getClass().getField("buttonList").get(menu);
        if (buttons == null)
        {
            return "menu=none";
        }
        int drawn = 0;
        for (int i = 0; i < buttons.length; i++)
        {
            if (buttons[i] != null && buttons[i].getClass().getMethod("getDrawnRect").invoke(buttons[i]) != null)
            {
                drawn++;
            }
        }
        return "menu=" + menu.getClass().getField("mMenuID").getInt(menu) + " drawn=" + drawn + "/" + buttons.length;
    }

    static String state()
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        return StartProbe.state() + " sel=" + (menu == null ? -1 : menu.mSelectedButton);
    }

    static void key(int key, String until) throws Exception
    {
        standin.PlayerLauncher.sendKey(key);
        waitFor(until);
    }

    static void waitFor(ClassLoader loader, String text) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while (menuState(loader).indexOf(text) < 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        // A timeout is not reported: after 60 s it returns anyway and the caller prints the state
        // as it is. The 300 ms pause lets the state settle.
        Thread.sleep(300);
    }

    /** Polls the state until it holds the text, 60 s at most. */
    static void waitFor(String text) throws Exception
    {
        long end = System.currentTimeMillis() + 60000;
        while (state().indexOf(text) < 0 && System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
        }
        // Also returns silently after 60 s, then pauses 300 ms.
        Thread.sleep(300);
    }
}
