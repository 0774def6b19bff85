/*
 * Builds a resizable frame from eight border images: four corner pieces kept as they are, plus two
 * rows and two columns that hold copies of the edge images. setWidth and setHeight each apply the
 * new size, then fit either as many whole edge tiles as the space allows (tiled) or a single tile.
 * They add or drop copies so both strips of a pair hold that count, and give leftover pixels out
 * one at a time to the tiles. With no tiles, the leftover is split between the corner pieces
 * instead. Finally each method moves the far-side pieces flush to the panel's far edge.
 * getChildren hands the corners and the four strips to the menu tree.
 */
package unnamed;

import java.util.ArrayList;

public class NinePatchPanel extends DecoratedEvent
{
	public ImageElement topLeft;
	public ImageElement topCenter;
	public ImageElement topRight;
	public ImageElement middleLeft;
	public ImageElement bottomLeft;
	public ImageElement bottomCenter;
	public ImageElement bottomRight;
	public ImageElement middleRight;
	public LinearPanel topRow;
	public LinearPanel bottomRow;
	public LinearPanel leftColumn;
	public LinearPanel rightColumn;
	/**
	 * Natural sizes read from the images when the panel is built; the resize methods reset pieces
	 * to these before adding spare pixels, so repeated resizes start from the same base.
	 */
	public int leftWidth;
	public int rightWidth;
	public int topHeight;
	public int bottomHeight;
	public int middleHeight;
	public int sideHeight;
	public int topWidth;
	public int bottomWidth;
	/**
	 * When true, edges repeat as many whole tiles as fit; when false, at most one tile is used per
	 * strip and then stretched.
	 */
	public boolean tiled = false;
	
	/**
	 * Loads each piece by image name and records its natural size; unlike the prefix constructor,
	 * pieces are not marked relative and the strips keep their default offsets.
	 */
	public NinePatchPanel(MenuElement parent, String top_left, String top_center, String top_right, String middle_left, String bottom_left, String bottom_center, String bottom_right, String middle_right)
	{
		super(parent);
		topLeft = new ImageElement(this, top_left);
		topCenter = new ImageElement(this, top_center);
		topRight = new ImageElement(this, top_right);
		middleLeft = new ImageElement(this, middle_left);
		bottomLeft = new ImageElement(this, bottom_left);
		bottomCenter = new ImageElement(this, bottom_center);
		bottomRight = new ImageElement(this, bottom_right);
		middleRight = new ImageElement(this, middle_right);
		leftWidth = topLeft.getWidth();
		rightWidth = topRight.getWidth();
		topHeight = topLeft.getHeight();
		bottomHeight = bottomRight.getHeight();
		sideHeight = middleRight.getHeight();
		middleHeight = middleLeft.getHeight();
		topWidth = topCenter.getWidth();
		bottomWidth = bottomCenter.getWidth();
		topRow = new LinearPanel(this, false, AlignmentFlags.HORIZONTAL);
		bottomRow = new LinearPanel(this, false, AlignmentFlags.HORIZONTAL);
		leftColumn = new LinearPanel(this, false, AlignmentFlags.VERTICAL);
		rightColumn = new LinearPanel(this, false, AlignmentFlags.VERTICAL);
	}
	
	/**
	 * Reads the regions registered under prefix in a fixed order: 0 middle right, 1 to 3 bottom
	 * left, center and right, 4 to 6 top left, center and right, 7 middle left. The list must hold
	 * at least eight entries or get throws IndexOutOfBoundsException.
	 */
	public NinePatchPanel(MenuElement parent, String prefix)
	{
		super(parent);
		ImageRepository repo = ImageRepository.getInstance();
		ArrayList regionList = repo.getRegionList(prefix);
		topLeft = new ImageElement(this, (ImageRegion)regionList.get(4));
		topLeft.setRelative(true);
		topCenter = new ImageElement(this, (ImageRegion)regionList.get(5));
		topCenter.setRelative(true);
		topRight = new ImageElement(this, (ImageRegion)regionList.get(6));
		topRight.setRelative(true);
		middleLeft = new ImageElement(this, (ImageRegion)regionList.get(7));
		middleLeft.setRelative(true);
		bottomLeft = new ImageElement(this, (ImageRegion)regionList.get(1));
		bottomLeft.setRelative(true);
		bottomCenter = new ImageElement(this, (ImageRegion)regionList.get(2));
		bottomCenter.setRelative(true);
		bottomRight = new ImageElement(this, (ImageRegion)regionList.get(3));
		bottomRight.setRelative(true);
		middleRight = new ImageElement(this, (ImageRegion)regionList.get(0));
		middleRight.setRelative(true);
		leftWidth = topLeft.getWidth();
		rightWidth = topRight.getWidth();
		topHeight = topLeft.getHeight();
		bottomHeight = bottomLeft.getHeight();
		sideHeight = middleRight.getHeight();
		middleHeight = middleLeft.getHeight();
		topWidth = topCenter.getWidth();
		bottomWidth = bottomCenter.getWidth();
		// Rows start just right of their corner and columns just below the top-left corner, all
		// placed relative to this panel.
		topRow = new LinearPanel(this, false, AlignmentFlags.HORIZONTAL);
		topRow.setX(topLeft.getWidth());
		topRow.setRelative(true);
		bottomRow = new LinearPanel(this, false, AlignmentFlags.HORIZONTAL);
		bottomRow.setX(bottomLeft.getWidth());
		bottomRow.setRelative(true);
		leftColumn = new LinearPanel(this, false, AlignmentFlags.VERTICAL);
		leftColumn.setY(topLeft.getHeight());
		leftColumn.setRelative(true);
		rightColumn = new LinearPanel(this, false, AlignmentFlags.VERTICAL);
		rightColumn.setY(topLeft.getHeight());
		rightColumn.setRelative(true);
	}
	
	/**
	 * Vertical layout: reserves the top and bottom heights, fits middleLeft tiles into the rest,
	 * brings both columns to that tile count, spreads the leftover and pins the bottom pieces to
	 * the bottom.
	 */
	public void setHeight(int height)
	{
		int remainder;
		applyHeight(height);
		// Works from the effective height after applyHeight, not from the raw argument.
		remainder = getEffectiveState().getHeight();
		int left = 0;
		if (topLeft != null)
		{
			int required = topHeight + bottomHeight;
			int available = remainder - required;
			int count = 0;
			if (tiled)
			{
				// Example: available 50, tile height 16: left goes 16, 32, 48 with count 3; then
				// 64 overshoots, is rolled back to 48 and the loop stops, leaving 2 spare pixels.
				while (left < available)
				{
					left += middleLeft.getEffectiveState().getHeight();
					if (left > available)
					{
						left -= middleLeft.getEffectiveState().getHeight();
						break;
					}
					count++;
				}
			}
			else if (left < available)
			{
				left += middleLeft.getEffectiveState().getHeight();
				count++;
			}
			//set the vertical edges//
			if (rightColumn.children.size() < count)
			{
				rightColumn.addCopies(middleLeft, count - rightColumn.children.size());
				leftColumn.addCopies(middleRight, count - leftColumn.children.size());
			}
			else if (rightColumn.children.size() > count)
			{
				rightColumn.removeLast(rightColumn.children.size() - count);
				leftColumn.removeLast(leftColumn.children.size() - count);
			}
			required += left;
			if (topLeft != null)
			{
				int spare = remainder - required;
				if (rightColumn.children.size() > 0)
				{
					// Resets every piece to its natural height first, so pixels spread by an
					// earlier call do not pile up.
					topLeft.setHeight(topHeight);
					topRow.setHeight(topHeight);
					topRight.setHeight(topHeight);
					bottomLeft.setHeight(bottomHeight);
					bottomRow.setHeight(bottomHeight);
					bottomRight.setHeight(bottomHeight);
					rightColumn.setHeight(middleHeight);
					leftColumn.setHeight(sideHeight);
					rightColumn.setChildHeights(middleHeight);
					leftColumn.setChildHeights(sideHeight);
					rightColumn.setY(topHeight);
					leftColumn.setY(topHeight);
					int i = 0;
					// Spread the leftover pixels one at a time over the edge tiles.
					while (spare > 0)
					{
						// Wraps i so extra pixels cycle over the tiles. For example, 5 spare
						// pixels over 3 tiles give +2, +2 and +1, and the same index grows in both
						// columns.
						if (i > rightColumn.children.size() - 1)
						{
							i = 0;
						}
						MenuElement leftElement = (ImageElement)rightColumn.children.get(i);
						int _sideHeight = leftElement.getHeight() + 1;
						leftElement.setHeight(_sideHeight);
						leftElement = (ImageElement)leftColumn.children.get(i);
						leftElement.setHeight(_sideHeight);
						spare--;
						i++;
						left++;
					}
					if (rightColumn.children.size() > 1)
					{
						// Both column fields are rebound to the objects LayoutHelper.copyItem
						// returns.
						rightColumn = LayoutHelper.copyItem(rightColumn);
						leftColumn = LayoutHelper.copyItem(leftColumn);
					}
				}
				else
				{
					// No tiles fit, so the corners take the gap and the top gets the smaller half.
					// For example, spare 7 gives top +3 and bottom +4; the columns start below the
					// enlarged top.
					required = spare / 2;
					int top = topHeight + required;
					int bottom = bottomHeight + (spare - required);
					topLeft.setHeight(top);
					topRow.setHeight(top);
					topRight.setHeight(top);
					bottomLeft.setHeight(bottom);
					bottomRow.setHeight(bottom);
					bottomRight.setHeight(bottom);
					rightColumn.setY(top);
					leftColumn.setY(top);
				}
			}
			// Here left is reused as a y coordinate: the panel height minus the bottom row's
			// effective height, so the bottom pieces touch the bottom edge.
			left = remainder - bottomRow.getEffectiveState().getHeight();
			bottomLeft.setY(left);
			bottomRow.setY(left);
			bottomRight.setY(left);
		}
	}
	
	/**
	 * Horizontal counterpart of setHeight, with different roles for the locals: required is the
	 * panel's effective width, right the reserved width and center the leftover.
	 */
	public void setWidth(int width)
	{
		int required = 0;
		applyWidth(width);
		required = getEffectiveState().getWidth();
		int left = 0;
		if (topLeft != null)
		{
			int right = leftWidth + rightWidth;
			int available = required - right;
			int count = 0;
			if (tiled)
			{
				while (left < available)
				{
					left += topCenter.getEffectiveState().getWidth();
					if (left > available)
					{
						left -= topCenter.getEffectiveState().getWidth();
						break;
					}
					count++;
				}
			}
			else if (left < available)
			{
				left += topCenter.getEffectiveState().getWidth();
				count++;
			}
			//set the horizontal edges//
			if (topRow.children.size() < count)
			{
				// Rows are resized according to topRow's count alone, so topRow and bottomRow must
				// stay the same length; they hold topCenter and bottomCenter copies.
				topRow.addCopies(topCenter, count - topRow.children.size());
				bottomRow.addCopies(bottomCenter, count - bottomRow.children.size());
			}
			else if (topRow.children.size() > count)
			{
				topRow.removeLast(topRow.children.size() - count);
				bottomRow.removeLast(bottomRow.children.size() - count);
			}
			right += left;
			if (topLeft != null)
			{
				int center = required - right;
				if (topRow.children.size() > 0)
				{
					// Column widths follow the corners: rightColumn takes leftWidth and leftColumn
					// takes rightWidth, matching the x positions used further down.
					topLeft.setWidth(leftWidth);
					rightColumn.setWidth(leftWidth);
					bottomLeft.setWidth(leftWidth);
					topRight.setWidth(rightWidth);
					leftColumn.setWidth(rightWidth);
					bottomRight.setWidth(rightWidth);
					topRow.setWidth(topWidth);
					bottomRow.setWidth(bottomWidth);
					topRow.setChildWidths(topWidth);
					bottomRow.setChildWidths(bottomWidth);
					topRow.setX(leftWidth);
					bottomRow.setX(leftWidth);
					int i = 0;
					// Spread the leftover pixels one at a time over the edge tiles.
					while (center > 0)
					{
						// Same wrap-around spreading as in setHeight, over the row tiles: each
						// pixel widens the tile at index i in both rows.
						if (i > topRow.children.size() - 1)
						{
							i = 0;
						}
						MenuElement topElement = (ImageElement)topRow.children.get(i);
						int _sideHeight = topElement.getWidth() + 1;
						topElement.setWidth(_sideHeight);
						topElement = (ImageElement)bottomRow.children.get(i);
						topElement.setWidth(_sideHeight);
						center--;
						i++;
						left++;
					}
					if (bottomRow.children.size() > 1)
					{
						topRow = LayoutHelper.copyItem(topRow);
						bottomRow = LayoutHelper.copyItem(bottomRow);
					}
				}
				else
				{
					// With no row tiles, center 9 gives the left pieces +4 and the right pieces
					// +5, and the rows then start after the widened left side.
					int half = center / 2;
					int top = leftWidth + half;
					int bottom = rightWidth + (center - half);
					topLeft.setWidth(top);
					rightColumn.setWidth(top);
					bottomLeft.setWidth(top);
					topRight.setWidth(bottom);
					leftColumn.setWidth(bottom);
					bottomRight.setWidth(bottom);
					topRow.setX(top);
					bottomRow.setX(top);
				}
			}
			// Every right-side piece shares this x, the panel width minus leftColumn's width,
			// which places leftColumn on the right edge.
			int rightX = required - leftColumn.getEffectiveState().getWidth();
			topRight.setX(rightX);
			leftColumn.setX(rightX);
			bottomRight.setX(rightX);
		}
	}
	
	/**
	 * Builds a new list on each call: the four corners first, then the strips in the order top,
	 * right column, left column, bottom. The edge images themselves are not returned, only the
	 * copies held inside the strips.
	 */
	public ArrayList getChildren()
	{
		ArrayList children = new ArrayList();
		
		if (topLeft != null)
		{
			children.add(topLeft);
		}
		
		if (topRight != null)
		{
			children.add(topRight);
		}
		
		if (bottomLeft != null)
		{
			children.add(bottomLeft);
		}
		
		if (bottomRight != null)
		{
			children.add(bottomRight);
		}
		
		if (topRow != null)
		{
			children.add(topRow);
		}
		
		if (rightColumn != null)
		{
			children.add(rightColumn);
		}
		
		if (leftColumn != null)
		{
			children.add(leftColumn);
		}
		
		if (bottomRow != null)
		{
			children.add(bottomRow);
		}
		
		return children;
	}
}
