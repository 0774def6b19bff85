// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import standin.Screen;

public class HBackgroundDevice extends HScreenDevice
{
    private HBackgroundConfiguration current = new HBackgroundConfiguration(Screen.get().getResolution());

    protected HBackgroundDevice()
    {
    }

    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate template)
    {
        if (template.wants(HBackgroundConfigTemplate.STILL_IMAGE))
            return new HStillImageBackgroundConfiguration(Screen.get().getResolution());
        return new HBackgroundConfiguration(Screen.get().getResolution());
    }

    public boolean setBackgroundConfiguration(HBackgroundConfiguration hbc) throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        if (hbc == null)
            throw new HConfigurationException("no configuration");
        // Skips HAVi's rule that the device be reserved first, otherwise
        // HPermissionDeniedException.
        current = hbc;
        return true;
    }
}
