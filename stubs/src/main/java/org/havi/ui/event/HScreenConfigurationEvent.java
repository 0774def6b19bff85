// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.event), not the player's own class.
package org.havi.ui.event;

import java.util.EventObject;

public class HScreenConfigurationEvent extends EventObject
{
    public HScreenConfigurationEvent(Object source)
    {
        super(source);
    }
}
