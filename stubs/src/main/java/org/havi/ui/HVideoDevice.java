// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Dimension;

import standin.Screen;

public class HVideoDevice extends HScreenDevice
{
    private HVideoConfiguration current = new HVideoConfiguration(Screen.get().getResolution());

    protected HVideoDevice()
    {
    }

    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate template)
    {
        // Always returns a configuration, unlike HAVi, which returns null when none meets the
        // template.
        Object size = template.object(HScreenConfigTemplate.PIXEL_RESOLUTION);
        return new HVideoConfiguration(size instanceof Dimension ? (Dimension) size : Screen.get().getResolution());
    }

    public HVideoConfiguration getCurrentConfiguration()
    {
        return current;
    }

    public boolean setVideoConfiguration(HVideoConfiguration hvc) throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        if (hvc == null)
            throw new HConfigurationException("no configuration");
        current = hvc;
        return true;
    }
}
