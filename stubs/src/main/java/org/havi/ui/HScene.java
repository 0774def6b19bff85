// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import standin.Screen;

/**
 * The application's root container. It draws on the stand-in's graphics plane (an image the
 * player window shows over the background plane), so what is drawn stays until drawn over.
 */
public class HScene extends Container implements HComponentOrdering
{
    public static final int NO_BACKGROUND_FILL = 0;
    public static final int BACKGROUND_FILL = 1;

    private int backgroundMode = NO_BACKGROUND_FILL;

    protected HScene()
    {
    }

    public void setBackgroundMode(int mode)
    {
        // Only stored: nothing here fills, whereas HAVi's BACKGROUND_FILL paints the background
        // colour.
        backgroundMode = mode;
    }

    public int getBackgroundMode()
    {
        return backgroundMode;
    }

    public void setVisible(boolean visible)
    {
        super.setVisible(visible);
        Screen.get().repaint();
    }

    public Graphics getGraphics()
    {
        Graphics g = Screen.get().planeGraphics();
        g.translate(getX(), getY());
        g.clipRect(0, 0, getWidth(), getHeight());
        return g;
    }

    public Image createImage(int width, int height)
    {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }
}
