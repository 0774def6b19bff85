// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

import javax.media.Control;

public interface PlaybackControl extends Control
{
    void addPlaybackControlListener(PlaybackListener listener);

    void removePlaybackControlListener(PlaybackListener listener);

    void skipToMark(int mark) throws IllegalArgumentException;

    boolean skipToNextMark(int type) throws IllegalArgumentException;

    boolean skipToPreviousMark(int type) throws IllegalArgumentException;

    void skipToPlayItem(int item) throws IllegalArgumentException;
}
