// Stand-in of the Blu-ray player's BD-J platform (javax.tv.media), not the player's own class.
package javax.tv.media;

import javax.media.Control;

public interface AWTVideoSizeControl extends Control
{
    AWTVideoSize getSize();

    boolean setSize(AWTVideoSize size);

    AWTVideoSize checkSize(AWTVideoSize size);
}
