// Stand-in of the Blu-ray player's BD-J platform (org.davic.media), not the player's own class.
package org.davic.media;

import javax.media.Control;

public interface LanguageControl extends Control
{
}
