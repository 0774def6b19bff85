// Stand-in of the Blu-ray player's BD-J platform: titles and the title context (a title start restarts the Xlet: PlayerLauncher.startTitle).
package standin;

import javax.tv.locator.Locator;
import javax.tv.service.Service;

import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;

public final class Titles
{
    /** The number of the last title started through the TitleContext, -1 before any. */
    public static volatile int lastStarted = -1;

    private Titles()
    {
    }

    private static final class BDTitle implements Title
    {
        final int number;

        BDTitle(int number)
        {
            this.number = number;
        }

        public String toString()
        {
            return "title " + number;
        }
    }

    /** The title a bd://[disc id.]title locator names, or null. */
    public static Service find(Locator locator)
    {
        int[] ids = PlaylistPlayer.parse(locator == null ? null : locator.toExternalForm());
        return ids == null || ids[2] < 0 ? null : new BDTitle(ids[2]);
    }

    public static TitleContext context()
    {
        return new TitleContext()
        {
            public void start(Title title, boolean startAutoPlayList)
            {
                System.out.println("[stand-in] title selected: " + title);
                if (title instanceof BDTitle)
                    PlayerLauncher.startTitleLater(((BDTitle) title).number);
            }
        };
    }
}
