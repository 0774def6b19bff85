package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;

/**
 * Runs one start of the program in a JVM of its own (the program keeps its state in statics) and
 * prints what it reached: "menu=<current menu id> drawn=<buttons drawn>/<buttons> playlist=<playlist>".
 *
 * xlet <disc root> [playlist]: the Xlet started by the stand-in player's launcher; sim: the simulator
 * window (run in the folder that holds Resources/). It waits for the top menu with all its buttons
 * drawn, or for the given playlist to play (then 3 s more), 60 s at most.
 */
public class StartProbe
{
    public static void main(String[] args) throws Exception
    {
        if (args[0].equals("xlet"))
        {
            standin.PlayerLauncher.start("unnamed.BdXlet", args[1]);
        }
        else
        {
            MainWindow.main(new String[0]);
        }
        // The playlist is the last field of the state, so endsWith matches it exactly.
        String until = args.length > 2 ? " playlist=" + args[2] : null;
        String state = "";
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end)
        {
            Thread.sleep(250);
            state = state();
            if (until != null && state.endsWith(until))
            {
                // The probe waits 3 s after the playlist appears before taking the state it
                // prints.
                Thread.sleep(3000);
                state = state();
                break;
            }
            // "drawn=0/" is excluded, or a menu with an empty button list would count as drawn.
            if (state.indexOf("menu=0 ") >= 0 && state.indexOf(" drawn=0/") < 0 && state.indexOf("drawn=-") < 0)
            {
                String[] n = state.substring(state.indexOf("drawn=") + 6, state.indexOf(" playlist")).split("/");
                if (n[0].equals(n[1]))
                {
                    break;
                }
            }
        }
        System.out.println("PROBE " + state);
        System.exit(0);
    }

    /** Whether anything (not black) is on the screen in the rectangle. */
    static boolean drawnAt(int left, int top, int width, int height)
    {
        java.awt.image.BufferedImage shot = standin.Screen.get().snapshot();
        for (int y = top; y < top + height; y++)
        {
            for (int x = left; x < left + width; x++)
            {
                // The mask drops alpha; any pixel that is not pure black counts as drawn.
                if ((shot.getRGB(x, y) & 0xffffff) != 0)
                {
                    return true;
                }
            }
        }
        return false;
    }

    static String state()
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        int drawn = -1;
        int buttons = -1;
        if (menu != null && menu.buttonList != null)
        {
            // Null buttons count in the total but never as drawn, so a list with gaps never
            // reaches n/n.
            drawn = 0;
            buttons = menu.buttonList.length;
            for (int i = 0; i < buttons; i++)
            {
                if (menu.buttonList[i] != null && menu.buttonList[i].getDrawnRect() != null)
                {
                    drawn++;
                }
            }
        }
        String playlist = null;
        DiscManager2 disc = PlaybackProject.getInstance().mActiveDisc;
        if (disc != null && disc.getPLByID(MoviePlayer.getInstance().getPlaylistId()) != null)
        {
            playlist = disc.getPLByID(MoviePlayer.getInstance().getPlaylistId()).Name;
        }
        // For example "menu=0 drawn=4/4 playlist=TopMenu". With no menu: "menu=none drawn=-1/-1";
        // with no disc or an unknown playlist id: "playlist=null".
        return "menu=" + (menu == null ? "none" : String.valueOf(menu.mMenuID)) + " drawn=" + drawn + "/" + buttons + " playlist=" + playlist;
    }
}
