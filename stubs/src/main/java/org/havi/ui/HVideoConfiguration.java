// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Dimension;

public class HVideoConfiguration extends HScreenConfiguration
{
    HVideoConfiguration(Dimension resolution)
    {
        super(resolution);
    }
}
