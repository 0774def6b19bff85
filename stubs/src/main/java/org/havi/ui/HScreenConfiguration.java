// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Dimension;

public abstract class HScreenConfiguration
{
    private final Dimension resolution;

    HScreenConfiguration(Dimension resolution)
    {
        this.resolution = new Dimension(resolution);
    }

    public Dimension getPixelResolution()
    {
        return new Dimension(resolution);
    }
}
