package unnamed;

import java.awt.Point;

/**
 * A vertical scrolling button list with an up and a down arrow: a CarouselButtonList driven
 * by a menu (up = back, down = forward).
 */
public class ScrollControl extends CarouselButtonList
{
	public ScrollControl(ScrollControlProperties properties)
	{
		super(properties);
	}

	public ButtonBarState getModel()
	{
		return getLayout();
	}

	/** Sets the anchor of the buttons */
	public void setOffset(float anchorX, float anchorY)
	{
		setAnchor(anchorX, anchorY);
	}

	/** The background is redrawn behind the buttons when they move */
	public void setBackground(ClickTarget background)
	{
		addListener(background);
	}

	public void setStepCount(int steps)
	{
		setAnimationSpeed(steps);
	}

	public void scrollUp()
	{
		selectPrevious();
	}

	public void scrollDown()
	{
		selectNext();
	}

	public void update(int mode)
	{
		layoutButtons(mode);
	}

	public Point[] getButtonPositions()
	{
		return getAbsolutePoints();
	}

	public Point getUpArrowPosition()
	{
		return getAnchorAbsolute();
	}

	public Point getDownArrowPosition()
	{
		return getCursorAbsolute();
	}

	public boolean canScrollUp()
	{
		return canScrollBack();
	}

	public boolean canScrollDown()
	{
		return canScrollForward();
	}
}
