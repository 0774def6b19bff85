package unnamed;

import java.awt.Point;

public class MenuEntry {

	public int index;
	public String name;
	public Point location;
	public String OnLeftName;
	public String OnRightName;
	public boolean selected;

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the location.
	 */
	public Point getLocation() {
		return location;
	}

	/**
	 * @return Returns the onLeftName.
	 */
	public String getLeftNeighbour() {
		return OnLeftName;
	}

	/**
	 * @return Returns the onRightName.
	 */
	public String getRightNeighbour() {
		return OnRightName;
	}

	/**
	 * @return Returns the index.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param _selected
	 *            The selected to set.
	 */
	public void setActivated(boolean _selected) {
		this.selected = _selected;
	}

	/**
	 * @return Returns the selected.
	 */
	public boolean isActivated() {
		return selected;
	}

}
