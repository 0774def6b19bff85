package unnamed;

/**
 * The photo description loaded from photo.xml: the file name of the image.
 */
public class ImageAsset2 implements Checksummed
{
    public String image;

    public ImageAsset2()
    {
    }
}
