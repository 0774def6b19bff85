package unnamed;

import java.awt.Image;

/**
 * A composite image file (XML-loaded), the path of its region info file, and the image once loaded.
 */
public class ImageAsset extends FileEntry implements Checksummed
{
    public String infofilepath;
    public boolean isLoader;
    public Image image;

    public ImageAsset()
    {
    }
}
