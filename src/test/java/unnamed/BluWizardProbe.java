package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.ProjectMenus.PromptMessageMenu;

/**
 * Drives the BluWizard menus through the remote keys, in a JVM of its own, and prints one "PROBE "
 * line: the states asked for with "?", separated by " | ".
 *
 * Arguments: a script. UP, DOWN, LEFT, RIGHT, OK send a remote key; a word with "=" (menu=N, sel=N,
 * bw=..., playlist=NAME, shown=MESSAGE) waits until the state holds it and has settled; ? adds the state;
 * SHOT:file saves what the screen shows. Each wait gives up after 30 s ("timeout" is added).
 */
public class BluWizardProbe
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
                standin.PlayerLauncher.sendKey(a.equals("UP") ? 38 : a.equals("DOWN") ? 40 : a.equals("LEFT") ? 37
                        : a.equals("RIGHT") ? 39 : 10);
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
            same = s.equals(last) ? same + 1 : 0;
            last = s;
            if (s.indexOf(" " + what + " ") >= 0 && same >= 5)
            {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** StartProbe's state, the selected button, and the BluWizard menu's selection: bw=button:N, bw=list:NAME or bw=item:NAME, the activated items, whether the prompt is on, and the prompt's message while its bar is on screen. */
    static String state()
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        String bw = "-";
        String active = "";
        String prompt = "-";
        if (MenuRegistry.menus != null && MenuRegistry.menus.length > 21 && MenuRegistry.menus[21] != null)
        {
            Object m = MenuRegistry.menus[21];
            Object list = field(m, "currentList");
            Object item = field(m, "currentItem");
            bw = ((Boolean) field(m, "currentSelectionIsButton")).booleanValue() ? "button:" + field(m, "currentButtonIndex")
                    : item != null ? "item:" + ((MenuItem) item).getName() : "list:" + (list == null ? null : ((ButtonRow) list).getName());
            bw = bw.replace(' ', '_');
            prompt = MenuManager.getInstance().isEnabled() ? "on" : "off";
            MenuItem[] items = MenuManager.getInstance().getItems();
            for (int i = 0; i < items.length; i++)
            {
                active += items[i].isActivated() ? (active.length() > 0 ? "," : "") + items[i].getName() : "";
            }
        }
        String start = StartProbe.state();
        String shown = "-";
        if (start.startsWith("menu=22 ") && (standin.Screen.get().snapshot().getRGB(905, 505) & 0xffffff) != 0)
        {
            shown = String.valueOf(((PromptMessageMenu) MenuRegistry.menus[22]).MessageText.text);
        }
        return start + " sel=" + (menu == null ? -1 : menu.mSelectedButton) + " bw=" + bw + " active=" + active + " prompt=" + prompt
                + " shown=" + shown;
    }

    private static Object field(Object o, String name)
    {
        try
        {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        }
        catch (Exception e)
        {
            return e.toString();
        }
    }
}
