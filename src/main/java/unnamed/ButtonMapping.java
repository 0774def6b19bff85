package unnamed;

public class ButtonMapping
{

	private int buttonId;

	private int targetX;
	private int targetY;
	private int leftIndex;
	private int rightIndex;
	private int upIndex;

	public int target;
	public int left = -1;
	public int right = -1;
	public int up = -1;
	public int down = -1;
	public int lastIndex = -1;
	public int extra = -1;
	public boolean selected = false;
	public boolean enabled = true;
	public boolean highlighted = false;

	public ButtonMapping()
	{
	}

	public ButtonMapping(int buttonId, int targetX, int targetY, int leftIndex, int rightIndex, int upIndex, int target, int left, int right, int up, int down, int lastIndex, boolean selected)
	{

		this.buttonId = buttonId;
		this.targetX = targetX;
		this.targetY = targetY;
		this.leftIndex = leftIndex;
		this.rightIndex = rightIndex;
		this.upIndex = upIndex;

		this.target = target;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
		this.lastIndex = lastIndex;
		this.selected = selected;
	}

	public ButtonMapping(int buttonId, int targetX, int targetY, int leftIndex, int rightIndex, int upIndex, int target, int left, int right, int up, int down, int lastIndex)
	{

		this.buttonId = buttonId;
		this.targetX = targetX;
		this.targetY = targetY;
		this.leftIndex = leftIndex;
		this.rightIndex = rightIndex;
		this.upIndex = upIndex;

		this.target = target;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
		this.lastIndex = lastIndex;
	}

	public ButtonMapping(int buttonId, int targetX, int targetY, int leftIndex, int rightIndex, int upIndex, int target, int left, int right, int up, int down)
	{

		this.buttonId = buttonId;
		this.targetX = targetX;
		this.targetY = targetY;
		this.leftIndex = leftIndex;
		this.rightIndex = rightIndex;
		this.upIndex = upIndex;

		this.target = target;
		this.left = left;
		this.right = right;
		this.up = up;
		this.down = down;
	}

	/*
	 * Returns the slot index value for a specific direction
	 * 1 -> Left , 2-> Right 3 -> Up
	 */
	public int getDirection(int direction)
	{
		switch (direction)
		{
			case 1:
				return leftIndex;
			case 2:
				return rightIndex;
			case 3:
				return upIndex;
		}
		return leftIndex;
	}

	public int getTargetX()
	{
		return targetX;
	}

	public void setTargetX(final int targetX)
	{
		this.targetX = targetX;
	}

	public int getTargetY()
	{
		return targetY;
	}

	public void setTargetY(final int targetY)
	{
		this.targetY = targetY;
	}

	public int getLeftIndex()
	{
		return leftIndex;
	}

	public void setLeftIndex(final int mleftIndex)
	{
		this.leftIndex = mleftIndex;
	}

	public int getRightIndex()
	{
		return rightIndex;
	}

	public void setRightIndex(final int mrightIndex)
	{
		this.rightIndex = mrightIndex;
	}

	public int getUpIndex()
	{
		return upIndex;
	}

	public void setUpIndex(final int mupIndex)
	{
		this.upIndex = mupIndex;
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

	public int getExtra()
	{
		return extra;
	}

	public void setExtra(int extra)
	{
		this.extra = extra;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isHighlighted()
	{
		return highlighted;
	}

	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

}
