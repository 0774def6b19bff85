// Stand-in of the Blu-ray player's BD-J platform (org.bluray.net), not the player's own class.
package org.bluray.net;

import org.davic.net.InvalidLocatorException;
import org.davic.net.Locator;

import standin.PlaylistPlayer;

public class BDLocator extends Locator
{
    private final int playList;

    public BDLocator(String url) throws InvalidLocatorException
    {
        super(url);
        int[] ids = PlaylistPlayer.parse(url);
        if (ids == null)
            throw new InvalidLocatorException(url);
        playList = ids[0];
    }

    public int getPlayListId()
    {
        return playList;
    }
}
