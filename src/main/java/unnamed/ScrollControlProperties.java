/*
 * The setters only store values into inherited ViewState fields, several of them under other
 * names, such as setKeepSelectionCentered writing allFit. getItemOffsetX is the only getter.
 */
package unnamed;

/**
 * The settings of a ScrollControl: the ViewState fields read by CarouselButtonList, under the
 * names the menus set them with.
 */
public class ScrollControlProperties extends ViewState
{
	/**
	 * Unlike the other settings, this one is a field of this class rather than an inherited
	 * ViewState one.
	 */
	private boolean checkDirection;

	public void setItemSpacing(int spacing)
	{
		this.spacing = spacing;
	}

	public void setItemOffsetX(int offset)
	{
		this.offset = offset;
	}

	public int getItemOffsetX()
	{
		return offset;
	}

	public void setInitialItem(int index)
	{
		this.selectedIndex = index;
	}

	public void setCheckDirection(boolean checkDirection)
	{
		this.checkDirection = checkDirection;
	}

	public void setSmoothScrolling(boolean smooth)
	{
		this.expanded = smooth;
	}

	public void setRoundingMode(boolean rounding)
	{
		this.recount = rounding;
	}

	public void setShowArrows(boolean show)
	{
		this.drawArrows = show;
	}

	public void setAnimateScroll(boolean animate)
	{
		this.pressed = animate;
	}

	public void setWrapAround(boolean wrap)
	{
		this.wrapping = wrap;
	}

	public void setKeepSelectionCentered(boolean centered)
	{
		this.allFit = centered;
	}
}
