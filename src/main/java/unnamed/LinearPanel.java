/*
 * Stacks child elements in one row or column and grows the panel to fit them. add() gives the
 * child any remembered cross-axis size, updates the running content size (main axis summed with
 * spacing, cross axis as the largest child), resizes the panel and places the child via
 * LayoutHelper.layoutItem. Setting the cross-axis size through setWidth or setHeight stretches
 * current children and is remembered for later ones.
 */
package unnamed;

import java.util.ArrayList;

public class LinearPanel extends ComponentGroup
{
	public int orientation;
	private int contentHeight = 0;
	private int contentWidth = 0;
	/**
	 * Zero means no forced size; the cross-axis setter stores a value here, and add() then applies
	 * it to each child added later.
	 */
	private int childWidth = 0;
	private int childHeight = 0;
	
	public LinearPanel(MenuElement parent, boolean hasChain, int orientation)
	{
		super(parent, hasChain);
		this.orientation = orientation;
	}
	
	public LinearPanel(LinearPanel template)
	{
		super(template.getParent(), template.chain);
		// Orientation is copied before the size setters run because the overridden setWidth and
		// setHeight branch on it.
		orientation = template.orientation;
		setRelative(template.isRelative());
		setX(template.getX());
		setY(template.getY());
		setWidth(template.getWidth());
		setHeight(template.getHeight());
		setScale(template.getScale());
		for (int i = 0; i < template.children.size(); i++)
		{
			DecoratedEvent item = (DecoratedEvent)template.children.get(i);
			item.setRelative(template.isRelative());
			item.effectiveState = new Widget(effectiveState);
			addChild(item);
		}
	}
	
	public void addChild(DecoratedEvent toInsert)
	{
		add(toInsert, 0);
	}
	
	public void add(DecoratedEvent toInsert, int spacing)
	{
		if (childWidth != 0)
		{
			toInsert.setWidth(childWidth);
		}
		if (childHeight != 0)
		{
			toInsert.setHeight(childHeight);
		}
		super.addChild(toInsert);
		if (orientation == AlignmentFlags.HORIZONTAL)
		{
			// Horizontal example: children 30 and 40 wide, added with spacing 0 then 5, give
			// contentWidth 30 + 45 = 75, and contentHeight becomes the taller child's height.
			contentWidth += toInsert.getWidth() + spacing;
			if (contentHeight < toInsert.getHeight())
			{
				contentHeight = toInsert.getHeight();
			}
		}
		else
		{
			contentHeight += toInsert.getHeight() + spacing;
			if (contentWidth < toInsert.getWidth())
			{
				contentWidth = toInsert.getWidth();
			}
		}
		// applyWidth/applyHeight are used rather than the overridden setters, which on the cross
		// axis would also resize every child.
		applyWidth(contentWidth);
		applyHeight(contentHeight);
		LayoutHelper.layoutItem(children, toInsert, orientation, spacing, chain);
	}
	
	public void addTexts(String item, int instances)
	{
		for (int i = 0; i < instances; i++)
		{
			ImageElement text = new ImageElement((MenuElement)null, item);
			add(text, 0);
		}
	}
	
	public void addCopies(ImageElement item, int instances)
	{
		for (int i = 0; i < instances; i++)
		{
			ImageElement text = new ImageElement(item);
			add(text, 0);
		}
	}
	
	/**
	 * Removes up to quantity children from the end and stops once none are left; the returned list
	 * holds them last-first.
	 */
	public ArrayList removeLast(int quantity)
	{
		ArrayList removals = new ArrayList();
		for (int i = 0; i < quantity; i++)
		{
			
			if (children.size() > 0)
			{
				DecoratedEvent leaving = (DecoratedEvent)children.get(children.size() - 1);
				children.remove(children.size() - 1);
				removals.add(leaving);
			}
		}
		// Content size is rebuilt from scratch as the plain sum of the remaining main-axis sizes
		// and the largest cross-axis size.
		int main = 0;
		int cross = 0;
		for (int i = 0; i < children.size(); i++)
		{
			DecoratedEvent item = (DecoratedEvent)children.get(i);
			main += orientation == AlignmentFlags.HORIZONTAL ? item.getWidth() : item.getHeight();
			cross = Math.max(cross, orientation == AlignmentFlags.HORIZONTAL ? item.getHeight() : item.getWidth());
		}
		if (orientation == AlignmentFlags.HORIZONTAL)
		{
			contentWidth = main;
			contentHeight = cross;
		}
		else
		{
			contentHeight = main;
			contentWidth = cross;
		}
		applyWidth(contentWidth);
		applyHeight(contentHeight);
		return removals;
	}
	
	/**
	 * Only on a horizontal panel is height the cross axis; there it is also pushed to every child
	 * and stored in childHeight for later adds.
	 */
	public void setHeight(int height)
	{
		if (orientation == AlignmentFlags.VERTICAL)
		{
			applyHeight(height);
		}
		else
		{
			applyHeight(height);
			setChildHeights(height);
			childHeight = height;
		}
	}
	
	public void setChildHeights(int childHeight)
	{
		ArrayList childList = getChildren();
		for (int i = 0; i < childList.size(); i++)
		{
			MenuElement item = (MenuElement)childList.get(i);
			item.setHeight(childHeight);
		}
	}
	
	public void setWidth(int width)
	{
		if (orientation == AlignmentFlags.HORIZONTAL)
		{
			applyWidth(width);
		}
		else
		{
			applyWidth(width);
			setChildWidths(width);
			childWidth = width;
		}
	}
	
	public void setChildWidths(int childWidth)
	{
		ArrayList childList = getChildren();
		for (int i = 0; i < childList.size(); i++)
		{
			MenuElement item = (MenuElement)childList.get(i);
			item.setWidth(childWidth);
		}
	}
}
