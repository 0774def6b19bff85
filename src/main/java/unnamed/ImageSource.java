/*
 * Holds a pair of image regions for a button owner: the first comes back as the normal image and
 * the second as the toggled one.
 */
package unnamed;

public class ImageSource implements ButtonOwner {

	private ImageRegion firstImage;
    private ImageRegion secondImage;

	public ImageSource(ImageRegion first, ImageRegion second) {
		this.firstImage = first;
		this.secondImage = second;
	}

	/**
	 * @return Returns the secondImage.
	 */
	public ImageRegion getToggledImage() {
		return secondImage;
	}

	/**
	 * @return Returns the firstImage.
	 */
	public ImageRegion getNormalImage() {
		return firstImage;
	}
}
