// Stand-in of the Blu-ray player's BD-J platform (org.bluray.ti), not the player's own class.
package org.bluray.ti;

public interface Disc
{
    String getId();
}
