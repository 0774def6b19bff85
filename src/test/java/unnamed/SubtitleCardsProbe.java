package unnamed;


/**
 * Chooses the subtitle cards (Setup, Subtitles, "Subtitle Cards") on the sample disc with the remote, plays
 * the feature to its end, in a JVM of its own, and prints "PROBE <what was seen>": whether a card is on the
 * screen at the feature's media times, and whether the cards still play once the feature has ended.
 */
public class SubtitleCardsProbe
{
    public static void main(String[] args) throws Exception
    {
        standin.PlayerLauncher.start("unnamed.BdXlet", "disc");
        AudioSubtitleProbe.settle(0);
        AudioSubtitleProbe.press(0, -4);
        AudioSubtitleProbe.press(1, 1);
        AudioSubtitleProbe.press(5, 3);
        standin.PlayerLauncher.sendKey(37);
        AudioSubtitleProbe.settle(1);
        standin.PlayerLauncher.sendKey(37);
        AudioSubtitleProbe.settle(0);
        AudioSubtitleProbe.press(0, -2);
        StringBuffer out = new StringBuffer();
        // the first card is shown from 1 to 8 s, the second from 10 to 14 s
        double[] times = {0.5, 3, 9, 11};
        for (int i = 0; i < times.length; i++)
        {
            long end = System.currentTimeMillis() + 30000;
            // A time counts only while PSR 6 is 2, which is the feature's playlist in the test's
            // data, so times reached in other playlists are ignored.
            while (!(standin.Registers.PSR[6] == 2 && MoviePlayer.getInstance().getMediaSeconds() >= times[i]))
            {
                if (System.currentTimeMillis() > end)
                {
                    AudioSubtitleProbe.fail("the feature did not reach " + times[i] + " s");
                }
                Thread.sleep(20);
            }
            // The pause gives the card time to be drawn or cleared before the screen is checked.
            Thread.sleep(200);
            out.append("card@").append(times[i]).append('=').append(cardShown()).append(' ');
        }
        // the test's player data ends the feature at 13 s, while the second card is due until 14 s
        long end = System.currentTimeMillis() + 30000;
        // This runs until playlist 2 is left. After 30 s it goes on without failing, and the
        // checks below show the result.
        while (standin.Registers.PSR[6] == 2 && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
        }
        // The pause lets the cards react to the end of the feature before playing and the screen
        // are checked.
        Thread.sleep(500);
        out.append("ended: playing=").append(SubtitleManager2.isPlaying()).append(" card=").append(cardShown());
        // SubtitleCardsTest keeps only the text before the first " menu=", so the card results
        // must come first and must not contain it.
        System.out.println("PROBE " + out + " " + StartProbe.state());
        // exit ends the JVM even while threads started by the player are still running.
        System.exit(0);
    }

    /** Whether something is drawn where the cards are (from 700, 900: 400 x 40). */
    static boolean cardShown()
    {
        return StartProbe.drawnAt(700, 900, 400, 40);
    }
}
