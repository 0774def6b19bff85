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
	public ImageRegion getSecondImage() {
		return secondImage;
	}

	/**
	 * @return Returns the firstImage.
	 */
	public ImageRegion getFirstImage() {
		return firstImage;
	}
}
