package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.ProjectMenus.PromptMessageMenu;

/**
 * Drives the BluWizard menus through the remote keys (a ProbeScript). Waits: menu=N, sel=N, bw=...,
 * playlist=NAME, shown=MESSAGE.
 */
public class BluWizardProbe
{
    /**
     * ProbeScript runs the steps, with its waits matched against this probe's state().
     */
    public static void main(String[] args) throws Exception
    {
        new ProbeScript()
        {
            String state()
            {
                return BluWizardProbe.state();
            }
        }.run(args);
    }

    /** StartProbe's state, the selected button, and the BluWizard menu's selection: bw=button:N, bw=list:NAME or bw=item:NAME, the activated items, whether the prompt is on, and the prompt's message while its bar is on screen. */
    static String state()
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        String bw = "-";
        String active = "";
        String prompt = "-";
        // Until menu 21 exists in the registry, bw stays "-".
        if (MenuRegistry.menus != null && MenuRegistry.menus.length > 21 && MenuRegistry.menus[21] != null)
        {
            Object m = MenuRegistry.menus[21];
            Object list = field(m, "currentList");
            Object item = field(m, "currentItem");
            bw = ((Boolean) field(m, "currentSelectionIsButton")).booleanValue() ? "button:" + field(m, "currentButtonIndex")
                    : item != null ? "item:" + ((MenuItem) item).getName() : "list:" + (list == null ? null : ((ButtonRow) list).getName());
            // Spaces become underscores, because the script splits on spaces and its waits match
            // bw=… tokens.
            bw = bw.replace(' ', '_');
        }
        // MenuManager only once the program has made it: the probe must not make it
        Object manager = field(MenuManager.class, null, "instance");
        // Also false when the field is null or field() returned an exception text.
        if (manager instanceof MenuManager)
        {
            prompt = ((MenuManager) manager).isEnabled() ? "on" : "off";
            MenuItem[] items = ((MenuManager) manager).getItems();
            for (int i = 0; i < items.length; i++)
            {
                active += items[i].isActivated() ? (active.length() > 0 ? "," : "") + items[i].getName() : "";
            }
        }
        String start = StartProbe.state();
        String shown = "-";
        // The message is read only while the prompt menu is current and a pixel of its bar at
        // 905,505 is drawn. Otherwise shown is "-".
        if (start.startsWith("menu=22 ") && StartProbe.drawnAt(905, 505, 1, 1))
        {
            shown = String.valueOf(((PromptMessageMenu) MenuRegistry.menus[22]).MessageText.text);
        }
        return start + " sel=" + (menu == null ? -1 : menu.mSelectedButton) + " bw=" + bw + " active=" + active + " prompt=" + prompt
                + " shown=" + shown;
    }

    private static Object field(Object o, String name)
    {
        return field(o.getClass(), o, name);
    }

    private static Object field(Class c, Object o, String name)
    {
        try
        {
            java.lang.reflect.Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        }
        catch (Exception e)
        {
            // Returns the exception text instead of throwing, so one missing field doesn't end
            // state().
            return e.toString();
        }
    }
}
