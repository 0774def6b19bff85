/*
 * Keeps an element's placement and look as plain fields behind getters and setters. Scale and
 * alpha start at 1, visibility starts true, and position, size, depth and priority start at zero.
 * getTransform hands out the held AlignmentFlags itself, so any change made through it reaches
 * this widget.
 */
package unnamed;

/**
 * Position, size, scale, alpha, visibility, depth and alignment of a MenuElement.
 */
public class Widget
{
	private int x;
	private int y;
	private int width;
	private int height;
	private float scale = 1.0f;
	private float alpha = 1.0f;
	private boolean visible = true;
	private int depth;
	private int priority;
	private AlignmentFlags transform;

	public Widget()
	{
		transform = new AlignmentFlags();
	}

	/**
	 * Builds a new AlignmentFlags from the other widget's instead of sharing its reference. A null
	 * argument throws NullPointerException at the first field read.
	 */
	public Widget(Widget other)
	{
		x = other.x;
		y = other.y;
		width = other.width;
		height = other.height;
		scale = other.scale;
		alpha = other.alpha;
		visible = other.visible;
		depth = other.depth;
		priority = other.priority;
		transform = new AlignmentFlags(other.transform);
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public float getScale()
	{
		return scale;
	}

	public void setScale(float scale)
	{
		this.scale = scale;
	}

	public float getAlpha()
	{
		return alpha;
	}

	public void setAlpha(float alpha)
	{
		this.alpha = alpha;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public int getDepth()
	{
		return depth;
	}

	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	public int getPriority()
	{
		return priority;
	}

	/**
	 * This is the live object, not a copy, so changing it changes this widget's alignment.
	 */
	public AlignmentFlags getTransform()
	{
		return transform;
	}
}
