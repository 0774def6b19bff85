// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Dimension;
import java.io.IOException;

import standin.Screen;

public class HStillImageBackgroundConfiguration extends HBackgroundConfiguration
{
    HStillImageBackgroundConfiguration(Dimension resolution)
    {
        super(resolution);
    }

    /** Shows the image on the background plane, behind the scene. */
    public void displayImage(HBackgroundImage image) throws IOException, HPermissionDeniedException, HConfigurationException
    {
        Screen.get().setBackgroundImage(image.image());
    }
}
