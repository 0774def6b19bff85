package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.WarTemplateMenu;

/**
 * Scene selection through the remote keys on the sample disc, in a JVM of its own: from the top
 * menu, right and OK open scene selection, then the down key is pressed n times.
 *
 * page &lt;n&gt;: prints the scenes in view (first-last, 1-based) and the selected scene after opening
 * and after each key, e.g. "1-2:1 1-3:2 ...", "+up"/"+down" where that arrow is shown.
 * play &lt;n&gt;: then presses OK and prints "playlist=&lt;playlist&gt; chapter=&lt;PSR 5&gt; time=&lt;s&gt;" once the
 * feature plays.
 */
public class SceneSelectionProbe
{
    private static final int RIGHT = 39;
    private static final int DOWN = 40;
    private static final int OK = 10;

    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        String out;
        try
        {
            waitTopMenu();
            // Keeps the top menu itself, so waitSelected watches it and not whatever menu becomes
            // current later.
            BaseMenu top = MenuProperties.mCurrentMenuInstance;
            key(RIGHT);
            // OK must wait until button 1 is selected, or it would press the first button.
            waitSelected(top, 1);
            key(OK);
            waitFor("menu=2 ");
            // If the scene menu is some other type, the ClassCastException is caught and printed
            // like any failure.
            WarTemplateMenu ss = (WarTemplateMenu) MenuProperties.mCurrentMenuInstance;
            out = view(ss);
            int n = Integer.parseInt(args[1]);
            for (int i = 0; i < n; i++)
            {
                key(DOWN);
                // After i + 1 presses of DOWN, the 0-based selection is i + 1.
                waitSelected(ss, i + 1);
                out += " " + view(ss);
            }
            if (args[0].equals("play"))
            {
                key(OK);
                waitFor("playlist=Feature");
                String state = StartProbe.state();
                // The chapter comes from PSR 5, and the time is cut to whole seconds.
                out = state.substring(state.indexOf("playlist=")) + " chapter=" + standin.Registers.PSR[5] + " time="
                        + (long) MoviePlayer.getInstance().getMediaSeconds();
            }
        }
        catch (Exception e)
        {
            // Any failure still gives one PROBE line, so the test shows the message and state
            // instead of null.
            out = e.getMessage() + " " + StartProbe.state();
        }
        System.out.println("PROBE " + out);
        System.exit(0);
    }

    private static String view(WarTemplateMenu m)
    {
        // Holding this monitor keeps other code that holds it from changing the fields midway
        // through the read.
        synchronized (NotificationController.getInstance())
        {
            // This turns 0-based into 1-based, e.g. mFromIndex 0, mToIndex 1, mSelectedButton 0
            // gives "1-2:1".
            return (m.mFromIndex + 1) + "-" + (m.mToIndex + 1) + ":" + (m.mSelectedButton + 1) + (m.isUpArrowShowable() ? "+up" : "")
                    + (m.isDownArrowShowable() ? "+down" : "");
        }
    }

    private static void key(int k)
    {
        standin.PlayerLauncher.sendKey(k);
    }

    private static void waitFor(String part) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        while (StartProbe.state().indexOf(part) < 0)
        {
            if (System.currentTimeMillis() > end)
                throw new Exception("waiting for " + part);
            Thread.sleep(100);
        }
    }

    /** Waits for the top menu with all its buttons drawn; the second one opens scene selection. */
    private static void waitTopMenu() throws Exception
    {
        // The wait is 60 s, longer than the others, because it covers the whole start of the
        // program.
        long end = System.currentTimeMillis() + 60000;
        while (true)
        {
            String state = StartProbe.state();
            if (state.startsWith("menu=0 "))
            {
                String[] n = state.substring(state.indexOf("drawn=") + 6, state.indexOf(" playlist")).split("/");
                // A count that is not 0 is required, because an empty 0/0 list would also match.
                if (n[0].equals(n[1]) && !n[0].equals("0"))
                    return;
            }
            if (System.currentTimeMillis() > end)
                throw new Exception("waiting for the top menu");
            Thread.sleep(100);
        }
    }

    private static void waitSelected(BaseMenu m, int button) throws Exception
    {
        long end = System.currentTimeMillis() + 10000;
        while (m.mSelectedButton != button)
        {
            if (System.currentTimeMillis() > end)
                throw new Exception("waiting for button " + button + " of menu " + m.mMenuID);
            Thread.sleep(100);
        }
    }
}
