// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

import org.davic.media.AudioLanguageControl;

public interface AudioControl extends AudioLanguageControl
{
    int[] listAvailableStreamNumbers();

    void selectStreamNumber(int num) throws StreamNotAvailableException;
}
