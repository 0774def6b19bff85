// Stand-in of the Blu-ray player's BD-J platform (org.dvb.media), not the player's own class.
package org.dvb.media;

import org.davic.media.SubtitlingLanguageControl;

public interface SubtitlingEventControl extends SubtitlingLanguageControl
{
}
