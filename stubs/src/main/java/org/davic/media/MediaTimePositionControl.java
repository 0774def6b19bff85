// Stand-in of the Blu-ray player's BD-J platform (org.davic.media), not the player's own class.
package org.davic.media;

import javax.media.Control;
import javax.media.Time;

public interface MediaTimePositionControl extends Control
{
    Time getMediaTimePosition();
}
