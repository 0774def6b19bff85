package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

/**
 * The player's settings at start: the menu language (PSR 18) picks the menus' texts among the disc's
 * menu languages (eng, fra), and a parental level (PSR 13) below the disc's (13) plays the parental card.
 */
public class MenuLanguageTest
{
    private static String[] player(String data) throws Exception
    {
        // A fresh file per call, deleted when the test JVM exits.
        File f = File.createTempFile("player", ".properties");
        f.deleteOnExit();
        FileWriter w = new FileWriter(f);
        w.write(data);
        w.close();
        return new String[] {"-Dstandin.data=" + f.getAbsolutePath()};
    }

    @Test
    public void topMenuShowsThePlayersMenuLanguageOrTheDefault() throws Exception
    {
        // fra: a menu language of the disc; deu: not one, so the default (eng)
        assertEquals("lang=fra texts=Lire le film|Scenes|Bonus|Reglages item=Lire le film",
                StartTest.probe("unnamed.MenuLanguageProbe", new File("."), player("psr.18=0x667261\n"), new String[0]));
        // A menu language the disc lacks falls back to eng.
        assertEquals("lang=eng texts=Play Movie|Scene Selection|Special Features|Set Up item=Play Movie",
                StartTest.probe("unnamed.MenuLanguageProbe", new File("."), player("psr.18=0x646575\n"), new String[0]));
    }

    @Test
    public void parentalLevelBelowTheDiscsPlaysTheParentalCard() throws Exception
    {
        // Level 12 is below the disc's 13. No menu is current, and the parental card playlist
        // plays.
        String state = StartTest.probe(new File("."), player("psr.13=12\n"), new String[] {"xlet", "disc", "ParentalCard"});
        assertEquals("menu=none drawn=-1/-1 playlist=ParentalCard", state);
    }
}
