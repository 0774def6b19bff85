// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti), not the player's own class.
package org.bluray.ti;

import standin.PlayerData;

public class DiscManager
{
    private static final DiscManager instance = new DiscManager();

    public static DiscManager getDiscManager()
    {
        return instance;
    }

    public Disc getCurrentDisc()
    {
        return new Disc()
        {
            public String getId()
            {
                return PlayerData.get("disc.id", "00000000000000000000000000000000");
            }
        };
    }
}
