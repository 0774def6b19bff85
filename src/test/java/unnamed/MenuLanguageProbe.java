package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;

/**
 * Starts the Xlet on the sample disc (player data from -Dstandin.data), waits for the top menu with
 * its buttons drawn and prints "PROBE lang=<display menu language> texts=<top menu button texts, |>
 * item=<menu-items text of menu 0 item 1>".
 */
public class MenuLanguageProbe
{
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        long end = System.currentTimeMillis() + 60000;
        String state = StartProbe.state();
        // Waits up to 60 s for menu 0 with some buttons drawn. On timeout it goes on and prints
        // whatever is current.
        while (System.currentTimeMillis() < end && !(state.startsWith("menu=0 ") && state.indexOf("drawn=0/") < 0 && state.indexOf("drawn=-") < 0))
        {
            Thread.sleep(250);
            state = StartProbe.state();
        }
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        StringBuffer texts = new StringBuffer();
        // Only TextButtons are listed, joined by "|"; a null menu leaves texts empty.
        for (int i = 0; menu != null && i < menu.buttonList.length; i++)
        {
            if (menu.buttonList[i] instanceof TextButton)
            {
                texts.append(texts.length() == 0 ? "" : "|").append(((TextButton) menu.buttonList[i]).getString());
            }
        }
        MenuLanguage lang = PlaybackProject.getInstance().getCurrentDisplayMenuLanguage();
        // A null language prints as "null".
        System.out.println("PROBE lang=" + (lang == null ? null : lang.mLanguageStr) + " texts=" + texts
                + " item=" + MenuProperties.getInstance().getItemText(1, 0));
        System.exit(0);
    }
}
