package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The disc's own subtitle cards (SubtitleManager2, STRS_CARDS.txt), chosen in the subtitle menu of the
 * sample disc and drawn while the feature plays (SubtitleCardsProbe, in a JVM of its own).
 */
public class SubtitleCardsTest
{
    @Test
    public void cardsAreDrawnAtTheirTimesAndStopWithTheFeature() throws Exception
    {
        // cards at 1-8 s and 10-14 s; the feature ends at 13 s and the warnings are short
        File data = File.createTempFile("player", ".properties");
        data.deleteOnExit();
        FileWriter w = new FileWriter(data);
        // The 13 s feature ends during the second card, which is due until 14 s, so the end has to
        // stop a card that is still showing.
        w.write("playlist.2.duration=13\nplaylist.7.duration=1\n");
        w.close();
        String out = StartTest.probe("unnamed.SubtitleCardsProbe", new File("."),
                new String[] {"-Dstandin.data=" + data.getAbsolutePath()}, new String[0]);
        // The player state from " menu=" on is not compared.
        assertEquals("card@0.5=false card@3.0=true card@9.0=false card@11.0=true ended: playing=false card=false",
                out.substring(0, out.indexOf(" menu=")));
    }
}
