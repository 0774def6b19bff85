package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;

/**
 * Drives the special features menus through the remote keys (a ProbeScript). Waits: menu=N waits for
 * menu N to be current with its buttons drawn; sel=N waits for button index N to be selected;
 * playlist=NAME waits for that playlist to play.
 */
public class SpecialFeaturesProbe
{
    public static void main(String[] args) throws Exception
    {
        new ProbeScript()
        {
            String state()
            {
                return SpecialFeaturesProbe.state();
            }

            /** menu=N also waits for the menu's buttons to be drawn. */
            boolean holds(String what, String s)
            {
                // Without the "drawn=-" check, a "-1/-1" state would pass drawnAll, since -1 >=
                // min(-1, n).
                boolean drawn = what.startsWith("menu=") ? s.indexOf(" drawn=-") < 0 && drawnAll(s) : true;
                return super.holds(what, s) && drawn;
            }
        }.run(args);
    }

    /** The buttons shown are drawn (a menu shows at most mNumberOfShowableButtons of them). */
    private static boolean drawnAll(String s)
    {
        String[] n = s.substring(s.indexOf("drawn=") + 6, s.indexOf(" playlist")).split("/");
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        // Only the buttons that can be shown need drawing, e.g. 9 buttons with 4 showable pass at
        // 4 drawn. With no menu, 0 is needed.
        int shown = Math.min(Integer.parseInt(n[1]), menu == null ? 0 : menu.getNumberOfShowableButtons());
        return Integer.parseInt(n[0]) >= shown;
    }

    /** StartProbe's state, then the selected button, the PiP stream and display, the angle, and the menu sounds played. */
    static String state()
    {
        BaseMenu menu = MenuProperties.mCurrentMenuInstance;
        MoviePlayer mp = MoviePlayer.getInstance();
        // sel is -1 when no menu is current.
        return StartProbe.state() + " sel=" + (menu == null ? -1 : menu.mSelectedButton)
                + " pip=" + mp.getPipStream() + (mp.isPipDisplayed() ? "/shown" : "/hidden")
                + " angle=" + standin.Registers.PSR[3] + " sounds=" + standin.SoundLog.count();
    }
}
