// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

import org.dvb.media.VideoPresentationControl;

public interface PiPControl extends VideoPresentationControl
{
    int getCurrentStreamNumber();

    void selectStreamNumber(int num) throws StreamNotAvailableException;

    void setDisplay(boolean value);

    boolean getDisplay();
}
