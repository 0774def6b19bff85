// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class HBackgroundImage implements ImageObserver
{
    private final String filename;
    private BufferedImage image;

    public HBackgroundImage(String filename)
    {
        this.filename = filename;
    }

    /** Reads the file the first time it is shown. */
    synchronized BufferedImage image() throws IOException
    {
        if (image == null)
        {
            image = ImageIO.read(new File(filename));
            if (image == null)
                throw new IOException("not an image: " + filename);
        }
        return image;
    }

    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h)
    {
        return (infoflags & (ALLBITS | ERROR | ABORT)) == 0;
    }
}
