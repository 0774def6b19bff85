// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Color;
import java.awt.Dimension;

import standin.Screen;

public class HBackgroundConfiguration extends HScreenConfiguration
{
    HBackgroundConfiguration(Dimension resolution)
    {
        super(resolution);
    }

    public void setColor(Color color) throws HPermissionDeniedException, HConfigurationException
    {
        Screen.get().setBackgroundColor(color);
    }
}
