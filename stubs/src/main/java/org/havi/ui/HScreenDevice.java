// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.util.Vector;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.havi.ui.event.HScreenConfigurationListener;

public class HScreenDevice implements ResourceProxy, ResourceServer
{
    private final Vector listeners = new Vector();
    private ResourceClient client;

    HScreenDevice()
    {
    }

    /** One application runs at a time, so the device is always granted. */
    public boolean reserveDevice(ResourceClient client)
    {
        this.client = client;
        return true;
    }

    public void addScreenConfigurationListener(HScreenConfigurationListener listener)
    {
        listeners.addElement(listener);
    }

    public void removeScreenConfigurationListener(HScreenConfigurationListener listener)
    {
        listeners.removeElement(listener);
    }
}
