/*
 * Flips an ImageButton between the normal and toggled images of an ImageSource on each seek call,
 * ignoring the position passed in.
 */
package unnamed;

import Menus.Buttons.ImageButton;

public class ImageToggleHandler extends ButtonRange {

    private ImageSource imageSource;
    public boolean toggled = false;

    public ImageToggleHandler(Object buttonStates, int startIndex, int buttonCount, boolean useLastOnly, ImageSource imageSource) {
		super(buttonStates, startIndex, buttonCount, useLastOnly, imageSource);
		this.imageSource = imageSource;
    }

    public void seek(int loc) {
		ImageButton buttonComponent = (ImageButton) super.button;
		ImageRegion imageFragment = null;
	
		// Calls alternate normal, toggled, normal, because the flag flips after each choice.
		if (toggled == false) {
		    imageFragment = imageSource.getNormalImage();
		} else {
		    imageFragment = imageSource.getToggledImage();
		}
		toggled = !toggled;
		buttonComponent.setImage(imageFragment);
    }

    /**
     * Makes the next seek show the toggled image.
     */
    public void stop() {
    	toggled = true;
    }
}
