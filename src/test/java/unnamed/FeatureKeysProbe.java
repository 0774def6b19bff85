package unnamed;

import java.util.concurrent.Callable;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.Implementations.WarTopMenu;

/**
 * Plays the feature from the top menu of the sample disc, in a JVM of its own, then drives it with the
 * remote and prints one "PROBE ..." line.
 *
 * popup: the pop-up key opens the pop-up menu, OK on its first button (audio) opens the audio menu,
 * Down and OK choose the second stream, the pop-up key closes it. Prints "popup=<menu id>:<first button id>
 * audioMenu=<menu id> audio=<PSR 1> closed=<!PU mode> rate=<rate> advanced=<media time went on>
 * playlist=<playlist>".
 *
 * trick: fast forward twice, play, rewind, play, next chapter, then pause, Down to the timeline, five
 * times Right and OK. Prints "rates=<rate after each key> chapter=<time before>-><time after>
 * seek=<time before>-><time after> rate=<rate>".
 *
 * close: fast forward, then play. Prints "shown=<the playback screen on the screen at 10x>
 * closed=<seconds after play until its area is empty again, or -1 after 20 s> rate=<rate>".
 */
public class FeatureKeysProbe
{
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        // The top menu is current, all its buttons are drawn, and the top-menu playlist plays.
        until("top menu", () -> StartProbe.state().startsWith("menu=0 ") && drawn(MenuProperties.mCurrentMenuInstance)
                && StartProbe.state().endsWith("playlist=TopMenu"));
        // Gives the drawn menu a moment before the first key.
        Thread.sleep(500);
        // Play Movie is the top menu's first button
        standin.PlayerLauncher.sendKey(10);
        // The feature counts as started only after more than 1 s played at rate 1 on the feature
        // playlist.
        until("feature", () -> StartProbe.state().endsWith("playlist=Feature") && seconds() > 1 && rate() == 1
                && PlaybackProject.getInstance().getActiveDisc().getCurrentPL() instanceof FeaturePlaylist);
        // Any argument other than "popup" or "close" runs trick.
        String out = args[0].equals("popup") ? popup() : args[0].equals("close") ? close() : trick();
        System.out.println("PROBE " + out);
        // exit ends the JVM even while player threads still run; the caller reads only the PROBE
        // line.
        System.exit(0);
    }

    static String popup() throws Exception
    {
        final WarTopMenu top = (WarTopMenu) MenuRegistry.menus[MenuProperties.TOPMENU];
        double opened = seconds();
        standin.PlayerLauncher.sendKey(461);
        // Pop-up mode counts only once the top menu has switched to its second button list and
        // every button is drawn.
        until("pop-up", () -> MenuProperties.GetIsInPUMode() && MenuProperties.mCurrentMenuInstance == top
                && top.buttonList == top.buttonList2 && drawn(top));
        String out = "popup=" + top.mMenuID + ":" + top.buttonList[0].getID();
        standin.PlayerLauncher.sendKey(10);
        until("audio menu", () -> MenuProperties.mCurrentMenuInstance == MenuRegistry.menus[MenuProperties.AUDIO_MENU]
                && drawn(MenuProperties.mCurrentMenuInstance));
        out += " audioMenu=" + MenuProperties.mCurrentMenuInstance.mMenuID;
        Thread.sleep(500);
        standin.PlayerLauncher.sendKey(40);
        until("second stream selected", () -> MenuProperties.mCurrentMenuInstance.mSelectedButton == 1);
        Thread.sleep(500);
        standin.PlayerLauncher.sendKey(10);
        // PSR 1 holds the audio stream number.
        until("audio stream 2", () -> standin.Registers.PSR[1] == 2);
        out += " audio=" + standin.Registers.PSR[1];
        standin.PlayerLauncher.sendKey(461);
        until("pop-up closed", () -> !MenuProperties.GetIsInPUMode());
        // advanced compares with the time the pop-up opened, so playback must have gone on for
        // more than 1 s meanwhile.
        return out + " closed=" + !MenuProperties.GetIsInPUMode() + " rate=" + rate() + " advanced=" + (seconds() > opened + 1)
                + " " + StartProbe.state().substring(StartProbe.state().indexOf("playlist="));
    }

    static String trick() throws Exception
    {
        String rates = "";
        // keys and expect pair up by index: each key must bring the rate to its value, or until
        // exits the probe.
        int[] keys = { 417, 417, 415, 412, 415 };
        float[] expect = { 10, 30, 1, -10, 1 };
        for (int i = 0; i < keys.length; i++)
        {
            final float r = expect[i];
            standin.PlayerLauncher.sendKey(keys[i]);
            until("rate " + r, () -> rate() == r);
            rates += (i > 0 ? "," : "") + (int) rate();
            Thread.sleep(300);
        }
        long before = (long) seconds();
        standin.PlayerLauncher.sendKey(425);
        // A chapter skip is seen as a jump back or reaching the next whole minute; before=75 waits
        // for 120 or more.
        until("next chapter", () -> seconds() < before || seconds() >= (before / 60 + 1) * 60);
        String out = "rates=" + rates + " chapter=" + before + "->" + (long) seconds();
        Thread.sleep(500);
        // OK on the rate control pauses; Down goes to the timeline, Right moves its cursor, OK seeks there
        standin.PlayerLauncher.sendKey(10);
        until("pause", () -> rate() == 0);
        Thread.sleep(500);
        standin.PlayerLauncher.sendKey(40);
        // Mode 0 is taken as the timeline having focus.
        until("timeline", () -> PlaybackState.getMode() == 0);
        double paused = seconds();
        for (int i = 0; i < 5; i++)
        {
            Thread.sleep(500);
            standin.PlayerLauncher.sendKey(39);
        }
        Thread.sleep(500);
        standin.PlayerLauncher.sendKey(10);
        // Any change from the paused time counts as the seek.
        until("seek", () -> seconds() != paused);
        return out + " seek=" + (long) paused + "->" + (long) seconds() + " rate=" + rate();
    }

    static String close() throws Exception
    {
        standin.PlayerLauncher.sendKey(417);
        until("rate 10", () -> rate() == 10);
        Thread.sleep(1000);
        boolean shown = screenShown();
        standin.PlayerLauncher.sendKey(415);
        until("rate 1", () -> rate() == 1);
        long played = System.currentTimeMillis();
        // Polls every 200 ms for up to 20 s. Integer division truncates, so 12.9 s reports 12.
        while (screenShown() && System.currentTimeMillis() - played < 20000)
        {
            Thread.sleep(200);
        }
        long closed = screenShown() ? -1 : (System.currentTimeMillis() - played) / 1000;
        return "shown=" + shown + " closed=" + closed + " rate=" + rate();
    }

    /** Whether anything is drawn where the playback screen stands (from PlaybackState.controlsOrigin to the screen's bottom). */
    static boolean screenShown()
    {
        java.awt.Dimension screen = standin.Screen.get().getResolution();
        int top = PlaybackState.controlsOrigin.y;
        // The area checked is the full width, from controlsOrigin.y to the bottom of the screen.
        return StartProbe.drawnAt(0, top, screen.width, screen.height - top);
    }

    static boolean drawn(BaseMenu menu)
    {
        // A null menu or an empty button list counts as not drawn. Every button needs a drawn
        // rectangle.
        if (menu == null || menu.buttonList == null || menu.buttonList.length == 0)
        {
            return false;
        }
        for (int i = 0; i < menu.buttonList.length; i++)
        {
            if (menu.buttonList[i] == null || menu.buttonList[i].getDrawnRect() == null)
            {
                return false;
            }
        }
        return true;
    }

    static double seconds()
    {
        return MoviePlayer.getInstance().getMediaSeconds();
    }

    static float rate()
    {
        return MoviePlayer.getInstance().getRate();
    }

    /** Polls the condition (30 s at most); if it never holds, prints what was reached and exits. */
    static void until(String what, Callable<Boolean> condition) throws Exception
    {
        // Polled every 50 ms. On failure it exits with status 1, so later steps never run.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end)
        {
            if (condition.call())
            {
                return;
            }
            Thread.sleep(50);
        }
        System.out.println("PROBE failed: " + what + " (" + StartProbe.state() + " t=" + seconds() + " rate=" + rate() + ")");
        System.exit(1);
    }
}
