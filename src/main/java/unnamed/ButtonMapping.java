/*
 * Holds the data for one navigable button: an id, a screen position, three image indices chosen by
 * state through getImageIndex, a target value, and the indices of its left, right, up and down
 * neighbours. Most navigation fields are public and also have getters and setters, so callers can
 * change them either way and both routes see the same value. The three value constructors differ
 * only in how many trailing fields they fill, and anything they skip keeps its field default.
 */
package unnamed;

public class ButtonMapping
{

	private int buttonId;

	private int x;
	private int y;
	private int normalImage;
	private int selectedImage;
	private int activeImage;

	/**
	 * target starts at 0 unless a constructor or setTarget sets it, while the neighbour, last and
	 * target-button indices below start at -1.
	 */
	public int target;
	public int left = -1;
	public int right = -1;
	public int up = -1;
	public int down = -1;
	public int lastIndex = -1;
	public int targetButtonIndex = -1;
	public boolean selected = false;
	public boolean enabled = true;
	public boolean autoAction = false;

	/**
	 * Leaves id, position, image indices and target at 0 and the neighbour and last indices at -1,
	 * so callers must fill them through the setters or public fields.
	 */
	public ButtonMapping()
	{
	}

	public ButtonMapping(int buttonId, int x, int y, int normalImage, int selectedImage, int activeImage, int target, int left, int right, int up, int down, int lastIndex, boolean selected)
	{

		this.buttonId = buttonId;
		this.x = x;
		this.y = y;
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
		this.activeImage = activeImage;

		this.target = target;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
		this.lastIndex = lastIndex;
		this.selected = selected;
	}

	/**
	 * Same as the full constructor except that selected stays false.
	 */
	public ButtonMapping(int buttonId, int x, int y, int normalImage, int selectedImage, int activeImage, int target, int left, int right, int up, int down, int lastIndex)
	{

		this.buttonId = buttonId;
		this.x = x;
		this.y = y;
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
		this.activeImage = activeImage;

		this.target = target;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
		this.lastIndex = lastIndex;
	}

	/**
	 * Leaves lastIndex at -1 and selected false.
	 */
	public ButtonMapping(int buttonId, int x, int y, int normalImage, int selectedImage, int activeImage, int target, int left, int right, int up, int down)
	{

		this.buttonId = buttonId;
		this.x = x;
		this.y = y;
		this.normalImage = normalImage;
		this.selectedImage = selectedImage;
		this.activeImage = activeImage;

		this.target = target;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
	}

	/*
	 * Returns the image index for a button state
	 * 1 -> normal, 2 -> selected, 3 -> active
	 */
	public int getImageIndex(int state)
	{
		switch (state)
		{
			case 1:
				return normalImage;
			case 2:
				return selectedImage;
			case 3:
				return activeImage;
		}
		// Any other state, for example 0 or 4, falls back to the normal image.
		return normalImage;
	}

	public int getX()
	{
		return x;
	}

	public void setX(final int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(final int y)
	{
		this.y = y;
	}

	/**
	 * Returns normalImage, the value getImageIndex(1) gives; the left neighbour index is read by
	 * getLeft instead.
	 */
	public int getLeftIndex()
	{
		return normalImage;
	}

	/**
	 * Writes normalImage, so it changes what getImageIndex(1) returns, not the left field.
	 */
	public void setLeftIndex(final int mleftIndex)
	{
		this.normalImage = mleftIndex;
	}

	/**
	 * Returns selectedImage, the value for state 2; the right neighbour index is read by getRight.
	 */
	public int getRightIndex()
	{
		return selectedImage;
	}

	public void setRightIndex(final int mrightIndex)
	{
		this.selectedImage = mrightIndex;
	}

	/**
	 * Returns activeImage, the value for state 3; the up neighbour index is read by getUp.
	 */
	public int getUpIndex()
	{
		return activeImage;
	}

	public void setUpIndex(final int mupIndex)
	{
		this.activeImage = mupIndex;
	}

	public int getTarget()
	{
		return target;
	}

	public void setTarget(int mtarget)
	{
		this.target = mtarget;
	}

	public int getLastIndex()
	{
		return lastIndex;
	}

	public void setLastIndex(int lastIndex)
	{
		this.lastIndex = lastIndex;
	}

	public int getLeft()
	{
		return left;
	}

	public void setLeft(int left)
	{
		this.left = left;
	}

	public int getRight()
	{
		return right;
	}

	public void setRight(int right)
	{
		this.right = right;
	}

	public int getUp()
	{
		return up;
	}

	public void setUp(int up)
	{
		this.up = up;
	}

	public int getDown()
	{
		return down;
	}

	public void setDown(int down)
	{
		this.down = down;
	}

	public int getButtonId()
	{
		return buttonId;
	}

	public void setButtonId(int buttonid)
	{
		this.buttonId = buttonid;
	}

	/**
	 * Starts with a newline and two tabs and includes only the id, target and four neighbour
	 * indices, leaving out position, images and flags.
	 */
	public String toString()
	{
		return "\n\t\tButton ID = " + this.buttonId + " Target = " + this.target + " Left = " + this.left + " Right = " + this.right + " Up = " + this.up + " Down = "
				+ this.down;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	/**
	 * No constructor sets this, so it stays -1 until setTargetButtonIndex or a direct field write
	 * changes it.
	 */
	public int getTargetButtonIndex()
	{
		return targetButtonIndex;
	}

	public void setTargetButtonIndex(int targetButtonIndex)
	{
		this.targetButtonIndex = targetButtonIndex;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isAutoAction()
	{
		return autoAction;
	}

	public void setAutoAction(boolean autoAction)
	{
		this.autoAction = autoAction;
	}

}
