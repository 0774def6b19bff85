// Stand-in of the Blu-ray player's BD-J platform (org.davic.media), not the player's own class.
package org.davic.media;

public interface AudioLanguageControl extends LanguageControl
{
}
