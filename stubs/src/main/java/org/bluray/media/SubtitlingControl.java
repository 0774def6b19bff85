// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

import org.dvb.media.SubtitlingEventControl;

public interface SubtitlingControl extends SubtitlingEventControl
{
    void selectStreamNumber(int num) throws StreamNotAvailableException;

    int getCurrentStreamNumber();

    int[] listAvailableStreamNumbers();
}
