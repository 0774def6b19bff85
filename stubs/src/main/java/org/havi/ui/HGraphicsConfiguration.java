// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Dimension;

public class HGraphicsConfiguration extends HScreenConfiguration
{
    HGraphicsConfiguration(Dimension resolution)
    {
        super(resolution);
    }
}
