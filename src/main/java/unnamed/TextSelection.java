/*
 * Holds a text selection in one of three forms: a start and end point; a range given by a point
 * array with from and to indexes, plus an anchor array and count; or an end point alone. Only the
 * range constructor sets isRange to true, and it keeps the caller's arrays without copying them.
 * Because isRange and anchorCount are public, callers can change them directly. Fields a
 * constructor does not set stay null, 0 or false.
 */
package unnamed;

import java.awt.Point;

public class TextSelection
	implements ButtonOwner
{
	private Point startPoint;
	private Point endPoint;
	private Point points[];
	private TextAnchor anchors[];
	private int mFromIndex;
	private int mToIndex;
	public boolean isRange;
	public int anchorCount;
	private boolean flagged;
	
	public TextSelection(Point startPoint, Point endPoint)
	{
		this.startPoint = startPoint;
		this.endPoint = endPoint;
		isRange = false;
	}
	
	public TextSelection(Point points[], int startIndex, int endIndex, TextAnchor anchors[], int anchorCount)
	{
		this.points = points;
		this.anchors = anchors;
		mFromIndex = startIndex;
		mToIndex = endIndex;
		isRange = true;
		this.anchorCount = anchorCount;
	}
	
	public TextSelection(Point endPoint)
	{
		this.endPoint = endPoint;
	}
	
	public Point getEndPoint()
	{
		return endPoint;
	}
	
	public Point getStartPoint()
	{
		return startPoint;
	}
	
	public Point[] getPoints()
	{
		return points;
	}
	
	public TextAnchor[] getAnchors()
	{
		return anchors;
	}
	
	public int getFromIndex()
	{
		return mFromIndex;
	}
	
	public int getToIndex()
	{
		return mToIndex;
	}
	
	public boolean isRange()
	{
		return isRange;
	}
	
	public int getAnchorCount()
	{
		return anchorCount;
	}
	
	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}
	
	public boolean isFlagged()
	{
		return flagged;
	}
}
