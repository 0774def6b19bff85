package unnamed;


/**
 * Plays the storyboard from the special features menu of the sample disc with the remote, in a JVM of
 * its own, and prints "PROBE <what was seen at each step>": the storyboard's menu and segment, whether its
 * button is on the screen, the player's mark (PSR 5 - 1).
 */
public class StoryboardProbe
{
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        AudioSubtitleProbe.settle(0);
        AudioSubtitleProbe.press(0, -6);
        // the special features menu shows a part of its buttons at a time: go down to the storyboard's
        until("the special features menu", new Condition() { boolean ok() { return StartProbe.state().startsWith("menu=3 ") && !StartProbe.state().startsWith("menu=3 drawn=0/"); } });
        // The extra second gives the menu time to finish drawing before keys are sent.
        Thread.sleep(1000);
        Menus.Menus.Base.BaseMenu sf = Common.Properties.MenuProperties.mCurrentMenuInstance;
        // The loop is bounded by the button count, so a missing button 21 never loops forever. Key
        // 40 is DOWN.
        for (int i = 0; i < sf.buttonList.length && sf.buttonList[sf.mSelectedButton].getID() != 21; i++)
        {
            standin.PlayerLauncher.sendKey(40);
            Thread.sleep(300);
        }
        // Key 10 is OK.
        standin.PlayerLauncher.sendKey(10);
        GameController game = GameController.getInstance();
        until("the storyboard's menu", new Condition() { boolean ok() { return standin.Registers.PSR[6] == 30 && GameController.getInstance().currentMenu != null; } });
        Thread.sleep(500);
        StringBuffer out = new StringBuffer("start: " + seen(game));
        // segment 0 runs to mark 1 and goes back to mark 0, its menu staying on
        until("mark 1", new Condition() { boolean ok() { return mark() == 1; } });
        // Seeing mark 1 and then mark 0 proves segment 0 looped back.
        until("mark 0 again", new Condition() { boolean ok() { return mark() == 0; } });
        out.append(" looped: ").append(seen(game));
        standin.PlayerLauncher.sendKey(39);
        // RIGHT and then LEFT must bring the selection back to the first button before OK.
        out.append(" right: button=").append(game.currentMenu.getCurrentButton());
        standin.PlayerLauncher.sendKey(37);
        out.append(" left: button=").append(game.currentMenu.getCurrentButton());
        standin.PlayerLauncher.sendKey(10);
        // Both the segment's link mark and the player's mark must reach 2.
        until("segment 2", new Condition() { boolean ok() { return GameController.getInstance().currentSegment.getLinkMark() == 2 && mark() == 2; } });
        Thread.sleep(500);
        out.append(" ok: ").append(seen(game));
        // segment 2 ends the storyboard at mark 3
        final GameController g = game;
        // A null markTimer is taken as the end of the storyboard.
        until("the end of the storyboard", new Condition() { boolean ok() { return g.markTimer == null; } });
        // Time for the screen to change before the button area is sampled.
        Thread.sleep(1500);
        out.append(" end: button=").append(buttonShown());
        System.out.println("PROBE " + out + " " + StartProbe.state());
        System.exit(0);
    }

    static String seen(GameController game)
    {
        return "segment=" + game.currentSegment.getLinkMark() + " menu=" + (game.currentMenu == null ? "none" : String.valueOf(game.currentMenu.menuIndex))
            + " button=" + buttonShown() + " mark=" + mark();
    }

    static int mark()
    {
        // PSR 5 is a 1-based chapter, so PSR 5 = 3 gives mark 2.
        return standin.Registers.PSR[5] - 1;
    }

    /** Whether the storyboard's first button (760, 900, 120 x 40) is on the screen. */
    static boolean buttonShown()
    {
        return StartProbe.drawnAt(760, 900, 120, 40);
    }

    abstract static class Condition
    {
        abstract boolean ok();
    }

    static void until(String what, Condition c) throws InterruptedException
    {
        // Each condition gets 20 s.
        long end = System.currentTimeMillis() + 20000;
        while (!c.ok())
        {
            if (System.currentTimeMillis() > end)
            {
                AudioSubtitleProbe.fail("no " + what);
            }
            // Polling is every 50 ms, finer than elsewhere, because mark 1 must be seen before
            // segment 0 loops back to mark 0.
            Thread.sleep(50);
        }
    }
}
