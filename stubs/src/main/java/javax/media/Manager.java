// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

import java.io.IOException;

import standin.PlaylistPlayer;

public final class Manager
{
    /** Makes a player for a bd://PLAYLIST:nnnnn[.MARK:mm] locator; the video is not decoded. */
    public static Player createPlayer(MediaLocator sourceLocator) throws IOException, NoPlayerException
    {
        int[] ids = PlaylistPlayer.parse(sourceLocator.toExternalForm());
        if (ids == null || ids[0] < 0)
            throw new NoPlayerException("no player for " + sourceLocator);
        return new PlaylistPlayer(ids[0], ids[1]);
    }
}
