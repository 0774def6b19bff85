/*
 * Keeps a list of ButtonMapping entries plus the index of the selected one, and draws them through
 * BdXlet.mDrawer. The images come from PlaybackConfig.BUTTON_IMAGES, chosen by each mapping's
 * getImageIndex for a state number. activate draws every button, using state 2 for the current one
 * and 1 for the rest. The move methods follow a neighbour index and redraw the old and new
 * buttons, and deactivate clears the buttons and picks the index to use next time.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;

public class Menu {
	public int menuIndex;
	/**
	 * Index into buttons; -1 means no selection, as the checks in getCurrentButtonItem allow.
	 */
	private int currentButton = 0;
	private int defaultButton = -1;
	/**
	 * Cached count that activate refreshes from buttons.size(); getCurrentButtonItem bounds-checks
	 * against this cache rather than the list.
	 */
	private int mNumberOfButtons = 0;
	private int savedButton = -1;
	private int lastButton = -1;
	private boolean enabled = false;
	private ArrayList buttons = new ArrayList();
	/**
	 * Area of the last image drawButton drew, in any state, so after activate it covers the final
	 * button in the list.
	 */
	private Rectangle selectionRect = null;

	public Menu() {
	}

	public Menu(int index) {
		menuIndex = index;
		buttons = new ArrayList();
		mNumberOfButtons = buttons.size();
		currentButton = 0;

	}

	public Menu(int i, int db) {
		menuIndex = i;
		buttons = new ArrayList();
		mNumberOfButtons = buttons.size();
		defaultButton = db;
		currentButton = defaultButton;

	}

	public Menu(int i, int db, ArrayList buttonsList) {
		menuIndex = i;
		defaultButton = db;
		mNumberOfButtons = buttonsList.size();
		// The caller's list is stored as is, so entries it adds later count once activate
		// refreshes mNumberOfButtons.
		buttons = buttonsList;
		currentButton = defaultButton;
	}

	public void redrawSelection() {
		if (selectionRect != null) {

			BdXlet.mDrawer.beginDraw();
			BdXlet.mDrawer.clearRect(selectionRect);
			BdXlet.mDrawer.endDraw();
		}

	}

	public void drawArea(Rectangle rect) {
		BdXlet.mDrawer.beginDraw();
		BdXlet.mDrawer.clearRect(rect);
		BdXlet.mDrawer.endDraw();
	}

	public void clearButton(int buttonIndex, int state) {

		ButtonMapping val = (ButtonMapping) buttons.get(buttonIndex);
		int imgNum = val.getImageIndex(state);

		// An image index of -1 means nothing was drawn for that state, so there is nothing to
		// clear.
		if (imgNum != -1) {
			ImageRegion bm = PlaybackConfig.BUTTON_IMAGES[imgNum];
			Rectangle clearRect = new Rectangle(val.getX(), val.getY(), bm.getWidth(), bm.getHeight());
			drawArea(clearRect);

		}
	}

	public void drawButton(int buttonIndex, int imgToDraw) {

		BdXlet.mDrawer.beginDraw();
		ButtonMapping val = (ButtonMapping) buttons.get(buttonIndex);
		int imgNum = val.getImageIndex(imgToDraw);

		if (imgNum != -1) {
			ImageRegion bm = PlaybackConfig.BUTTON_IMAGES[imgNum];
			selectionRect = new Rectangle(val.getX(), val.getY(), bm.getWidth(), bm.getHeight());
			BdXlet.mDrawer.drawImage(bm, val.getX(), val.getY(), bm.getWidth(), bm.getHeight());
		}
		BdXlet.mDrawer.endDraw();
	}

	public ButtonMapping getCurrentButtonItem() {
		ButtonMapping mapping = null;

		// With 3 buttons, index 3 or -1 returns null instead of throwing.
		if ((currentButton < mNumberOfButtons) && (currentButton != -1)) {
			mapping = (ButtonMapping) buttons.get(currentButton);
		}

		return mapping;
	}

	public void flashCurrentButton() {
		clearButton(currentButton, 2);
		drawButton(currentButton, 3);
		// Blocks the calling thread for 300 ms while state 3 is shown, then restores state 2.
		ScreenUtil.sleepMillis(300L);
		clearButton(currentButton, 3);
		drawButton(currentButton, 2);
	}

	public void moveLeft() {
		ButtonMapping mapping = (ButtonMapping) buttons.get(currentButton);

		int left = mapping.getLeft();
		// A neighbour of -1 means there is no button that way, so the selection and the screen
		// stay unchanged.
		if (left == -1) {
			return;
		}

		Logger.info("OnLeft -- curr bttn= " + currentButton + " ; next = " + left);

		// The order matters: the highlight is cleared and the old button redrawn in state 1 before
		// the new one gets state 2, and the index changes last.
		clearButton(currentButton, 2);
		drawButton(currentButton, 1);
		drawButton(left, 2);
		currentButton = left;
	}

	public void moveRight() {

		ButtonMapping mapping = (ButtonMapping) buttons.get(currentButton);
		int right = mapping.getRight();
		if (right == -1) {
			return;
		}

		Logger.info("OnRight -- curr bttn= " + currentButton + " ; next = " + right);
		clearButton(currentButton, 2);
		drawButton(currentButton, 1);
		drawButton(right, 2);
		currentButton = right;
	}

	public void moveUp() {

		ButtonMapping mapping = (ButtonMapping) buttons.get(currentButton);
		int up = mapping.getUp();
		if (up == -1) {
			return;
		}

		Logger.info("OnUp -- curr bttn= " + currentButton + " ; next = " + up);
		clearButton(currentButton, 2);
		drawButton(currentButton, 1);
		drawButton(up, 2);
		currentButton = up;
	}

	public void moveDown() {
		ButtonMapping mapping = (ButtonMapping) buttons.get(currentButton);
		int down = mapping.getDown();
		if (down == -1) {
			return;
		}
		Logger.info("OnDown -- curr bttn= " + currentButton + " ; next = " + down);
		clearButton(currentButton, 2);
		drawButton(currentButton, 1);
		drawButton(down, 2);
		currentButton = down;
	}

	public void activate() {
		mNumberOfButtons = buttons.size();
		Logger.info("in Menu.onStart for menu = " + menuIndex);
		Logger.info("current button = " + currentButton);

		for (int i = 0; i < mNumberOfButtons; i++) {

			if (currentButton == i) {
				drawButton(i, 2);
			}
			else {
				drawButton(i, 1);
			}
		}
	}

	/*
	 * Clears the buttons from the screen when toBeRecovered is set or the current
	 * button asks for it, then moves the selection to the button's last index or
	 * the menu's default button.
	 */
	public void deactivate(boolean toBeRecovered) {

		Logger.info("in Menu.onEnd for menu = " + menuIndex);
		Logger.info("current button = " + currentButton);

		ButtonMapping item = getCurrentButtonItem();
		if (toBeRecovered || (item != null && item.isEnabled())) {

			// Each button is cleared with the same state activate used for it, so the cleared
			// rectangle matches the image drawn there.
			for (int i = 0; i < mNumberOfButtons; i++) {
				if (currentButton == i) {
					clearButton(i, 2);
				}
				else {
					clearButton(i, 1);
				}
			}
		}
		// When the mapping has no last index and defaultButton is -1, currentButton keeps its
		// value.
		if (item != null && item.getLastIndex() != -1) {
			currentButton = item.getLastIndex();
		}
		else if (defaultButton != -1) {
			currentButton = defaultButton;
		}
	}

	public void reset() {
		currentButton = defaultButton;
		if (selectionRect != null) {
			// Clears the last drawn area and forgets it, so redrawSelection does nothing until
			// drawButton runs again.
			drawArea(selectionRect);
		}
		selectionRect = null;
	}

	/**
	 * @return Returns the currentButton.
	 */
	public int getCurrentButton() {
		return currentButton;
	}

	/**
	 * @param currentButton
	 *            The currentButton to set.
	 */
	public void setCurrentButton(int currentButton) {
		this.currentButton = currentButton;
	}

	/**
	 * @return Returns the savedButton.
	 */
	public int getSavedButton() {
		return savedButton;
	}

	/**
	 * @param savedButton
	 *            The savedButton to set.
	 */
	public void setSavedButton(int savedButton) {
		this.savedButton = savedButton;
	}

	/**
	 * @return Returns the lastButton.
	 */
	public int getLastButton() {
		return lastButton;
	}

	/**
	 * @param lastButton
	 *            The lastButton to set.
	 */
	public void setLastButton(int lastButton) {
		this.lastButton = lastButton;
	}

	public String toString() {

		// Uses buttons.size() rather than the cached count, so it shows entries added since the
		// last activate.
		String ret = " \nMENU - MenuIndex = " + menuIndex + " numOfButtons = " + buttons.size() + " currentButton = " + currentButton;
		ret = ret + " \n\tButtons List = " + buttons;
		return ret;

	}

	/** 
	 * returns menus enabled mark
	 * @return boolean isEnabled    
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * sets menus enabled mark
	 * @param isEnabled    
	 */
	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

}
