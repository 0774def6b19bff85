// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui.event), not the player's own class.
package org.havi.ui.event;

import java.util.EventListener;

public interface HScreenConfigurationListener extends EventListener
{
    void report(HScreenConfigurationEvent gce);
}
