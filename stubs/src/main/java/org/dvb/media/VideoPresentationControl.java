// Stand-in of the Blu-ray player's BD-J platform (org.dvb.media), not the player's own class.
package org.dvb.media;

import java.awt.Rectangle;

import javax.media.Control;

public interface VideoPresentationControl extends Control
{
    boolean supportsClipping();

    Rectangle setClipRegion(Rectangle clipRect);
}
