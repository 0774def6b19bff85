// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

import javax.media.Control;
import javax.tv.locator.InvalidLocatorException;

import org.bluray.net.BDLocator;

public interface PlayListChangeControl extends Control
{
    void selectPlayList(BDLocator locator) throws InvalidPlayListException, InvalidLocatorException;

    BDLocator getCurrentPlayList();
}
