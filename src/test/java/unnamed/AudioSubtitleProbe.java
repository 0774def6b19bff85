package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Menus.Base.BaseMenu;

/**
 * Drives the set-up menus with the remote from the top menu of the sample disc, in a JVM of its own,
 * and prints "PROBE <steps' results> audio=<PSR 1> subtitle=<PSR 2 stream> shown=<PSR 2 bit 31>
 * playlist=<playlist>".
 *
 * Steps (arguments): "<menu id>:<button id>" selects that button of that menu and presses OK;
 * "back" leaves the current menu; "checked" adds the tags of the current menu's chosen radio buttons;
 * "play" plays the feature from the top menu and waits for it.
 */
public class AudioSubtitleProbe
{
    /**
     * Runs the steps in order. The first failed wait or missing button prints "PROBE failed" and
     * exits with status 1, so no PROBE result line appears.
     */
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        StringBuffer out = new StringBuffer();
        settle(0);
        for (int i = 0; i < args.length; i++)
        {
            System.out.println("step " + args[i] + " at " + StartProbe.state());
            if (args[i].equals("back"))
            {
                // The parent id must be read before the key, because afterwards the current menu
                // is a different one.
                int parent = current().mParentMenu.mMenuID;
                // Key 37 is VK_LEFT, which serves as "back" here.
                standin.PlayerLauncher.sendKey(37);
                settle(parent);
            }
            else if (args[i].equals("checked"))
            {
                out.append("checked=").append(checked()).append(' ');
            }
            else if (args[i].equals("play"))
            {
                press(0, -2);
                waitFor("Feature");
            }
            else
            {
                String[] s = args[i].split(":");
                press(Integer.parseInt(s[0]), Integer.parseInt(s[1]));
            }
        }
        // PSR 2 keeps the subtitle stream in its low 12 bits and the display flag in bit 31. As an
        // int, bit 31 makes the value negative: 0x80000001 prints subtitle=1 shown=true.
        int psr2 = standin.Registers.PSR[2];
        // Assumes the state contains "playlist=". With indexOf at -1, substring throws.
        System.out.println("PROBE " + out + "audio=" + standin.Registers.PSR[1] + " subtitle=" + (psr2 & 0xfff) + " shown=" + (psr2 < 0) + " " + StartProbe.state().substring(StartProbe.state().indexOf("playlist=")));
        System.exit(0);
    }

    static BaseMenu current()
    {
        return MenuProperties.mCurrentMenuInstance;
    }

    static void fail(String why)
    {
        System.out.println("PROBE failed: " + why + " (" + StartProbe.state() + ")");
        System.exit(1);
    }

    /** Waits until the menu is current with all its buttons drawn. */
    static void settle(int menuId) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end)
        {
            Thread.sleep(100);
            if (StartProbe.state().startsWith("menu=" + menuId + " "))
            {
                // Takes the drawn/total counts, e.g. "drawn=3/5" gives ["3","5"]. The menu counts
                // as ready only when both are equal and not 0.
                String[] n = StartProbe.state().replaceAll(".*drawn=([-0-9/]+).*", "$1").split("/");
                if (n[0].equals(n[1]) && !n[1].equals("0"))
                {
                    // A further half second after the last button is drawn, before any key is
                    // sent.
                    Thread.sleep(500);
                    return;
                }
            }
        }
        // Reached after 30 s without the menu, which ends the run.
        fail("menu " + menuId + " not shown");
    }

    /** In the menu menuId, moves to the button buttonId (left/right in the top menu, up/down in the others) and presses OK. */
    static void press(int menuId, int buttonId) throws InterruptedException
    {
        settle(menuId);
        BaseMenu menu = current();
        int to = 0;
        // Stops at the last index when no id matches, so "to" stays in range. The id check after
        // the key loop reports the miss.
        while (to < menu.buttonList.length - 1 && menu.buttonList[to].getID() != buttonId)
        {
            to++;
        }
        // At most length + 1 keys, so a menu that ignores the key or doesn't wrap can't loop
        // forever. The direction is chosen again from the current selection on each pass.
        for (int i = 0; i <= menu.buttonList.length && menu.mSelectedButton != to; i++)
        {
            // 37/39 are VK_LEFT/VK_RIGHT for the top menu's row, 38/40 are VK_UP/VK_DOWN for the
            // other menus' columns.
            standin.PlayerLauncher.sendKey(menuId == 0 ? (to < menu.mSelectedButton ? 37 : 39) : (to < menu.mSelectedButton ? 38 : 40));
            Thread.sleep(300);
        }
        if (menu.buttonList[menu.mSelectedButton].getID() != buttonId)
        {
            fail("no button " + buttonId + " in menu " + menuId);
        }
        // Key 10 is VK_ENTER, the OK key.
        standin.PlayerLauncher.sendKey(10);
        Thread.sleep(500);
    }

    static void waitFor(String playlist) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 30000;
        Playlist current = null;
        while (System.currentTimeMillis() < end && (current == null || !current.Name.equals(playlist) || !current.mIsViewed || standin.Registers.PSR[6] != current.playlistID))
        {
            // the playlist started (Playlist.OnStart) and is the player's (PSR 6), after the warnings played before it
            current = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
            Thread.sleep(100);
        }
        // Lets the player apply the streams before the registers are read.
        Thread.sleep(1500);
    }

    /** Tags of the chosen radio buttons of the current menu. */
    static String checked()
    {
        String tags = "";
        Button[] list = current().buttonList;
        for (int i = 0; i < list.length; i++)
        {
            if (list[i] instanceof BaseRadioButton && ((BaseRadioButton) list[i]).getIsEnabled())
            {
                // Comma-joined in button order. The result is "" when no radio button is chosen.
                tags += (tags.length() > 0 ? "," : "") + list[i].Tag;
            }
        }
        return tags;
    }
}
