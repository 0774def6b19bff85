// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.event), not the player's own class.
package org.havi.ui.event;

public class HKeyCapabilities
{
    protected HKeyCapabilities()
    {
    }
}
