// Stand-in of the Blu-ray player's BD-J platform (org.davic.resources), not the player's own class.
package org.davic.resources;

public interface ResourceProxy
{
}
