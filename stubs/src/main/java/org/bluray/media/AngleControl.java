// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

import javax.media.Control;

public interface AngleControl extends Control
{
    int getAvailableAngles();

    void selectAngle(int angle) throws InvalidAngleException;
}
