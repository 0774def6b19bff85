// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

public class HScreen
{
    private static final HScreen instance = new HScreen();

    private final HVideoDevice video = new HVideoDevice();
    private final HGraphicsDevice graphics = new HGraphicsDevice();
    private final HBackgroundDevice background = new HBackgroundDevice();

    private HScreen()
    {
    }

    public static HScreen getDefaultHScreen()
    {
        return instance;
    }

    public HVideoDevice getDefaultHVideoDevice()
    {
        return video;
    }

    public HGraphicsDevice getDefaultHGraphicsDevice()
    {
        return graphics;
    }

    public HBackgroundDevice getDefaultHBackgroundDevice()
    {
        return background;
    }
}
