// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import standin.Screen;

public class HGraphicsDevice extends HScreenDevice
{
    /**
     * Fixed at creation, unlike HAVi, where setGraphicsConfiguration changes it.
     */
    private final HGraphicsConfiguration current = new HGraphicsConfiguration(Screen.get().getResolution());

    protected HGraphicsDevice()
    {
    }

    public HGraphicsConfiguration getCurrentConfiguration()
    {
        return current;
    }
}
