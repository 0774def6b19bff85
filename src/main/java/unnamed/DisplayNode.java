/*
 * Base for a tree of drawable nodes: addChild links each child back to its parent, and subclasses
 * supply the rectangle from which width, height and position are read. scaleValue multiplies by
 * scale and truncates, so with scale 1.5 a width of 15 gives 22.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;

public abstract class DisplayNode
{
	public DisplayNode parent;
	public ArrayList children;
	public Rectangle bounds;

	public BitmapFont layer;

	public float scale = 1.0f;

	/** The menu element the text belongs to (WrappedTextBlock, TextLine) */
	public MenuElement owner;

	abstract public Rectangle getRectangle();

	abstract public void Draw(int x, int y, Drawer baseDrawer);
	abstract public void Draw(int x, int y, float opacity, Drawer baseDrawer);

	public int scaledWidthOf(DisplayNode dn) {
		return scaleValue(dn.getWidth());
	}

	public int scaledHeightOf(DisplayNode dn) {
		return scaleValue(dn.getHeight());
	}

	public DisplayNode()
	{
		children = new ArrayList();
	}
	public DisplayNode(MenuElement owner)
	{
		this();
		this.owner = owner;
	}
	public void addChild(DisplayNode child)
	{
		// Adding the same child twice lists it twice, and its parent is simply overwritten with
		// this node.
		children.add(child);
		child.parent = this;
	}
	public DisplayNode getChild(int index)
	{
		return (DisplayNode)children.get(index);
	}
	public ArrayList getChildren()
	{
		return children;
	}
	public int getChildCount()
	{
		return children.size();
	}
	public int getWidth()
	{
		return getRectangle().width;
	}
	public int getHeight()
	{
		return getRectangle().height;
	}
	public int getX()
	{
		return getRectangle().x;
	}
	public int getY()
	{
		return getRectangle().y;
	}

	public int scaleValue(int value) {
		return (int) (value * scale);
	}

	public BitmapFont getLayer() {
		return this.layer;
	}
}
