// Stand-in of the Blu-ray player's BD-J platform (org.bluray.storage), not the player's own class.
package org.bluray.storage;

public interface DataAreaInfo
{
    long getFreeSpace();

    long getTotalSpace();
}
