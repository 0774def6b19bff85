/*
 * Draws a list of image regions as one strip, stacked down the screen or laid out left to right.
 * Each entry has an element, a repeat count and a gap, kept in three parallel lists. Every draw
 * method resets a running offset, draws each instance of each element at the base point plus that
 * offset, then moves the offset along one axis. The scaled and sized variants return the union of
 * the rectangles their children report.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

public class ElementGroup extends ImageRegion
{
	/**
	 * Parallel lists: index i in each describes the same entry. Both add methods append to all
	 * three, so the lists always stay the same length. They hold ImageRegion and Integer objects.
	 */
	private ArrayList elements,counts,spacings;
	private boolean vertical=true;
	/**
	 * Running draw position relative to the caller's base point. Each draw method sets it to zero
	 * at the start, so the values mean nothing between calls.
	 */
	private int offsetY,offsetX;
	private ImageRegion currentElement = null;
	public ElementGroup(boolean vertical)
	{
		elements = new ArrayList();
		counts = new ArrayList();
		spacings = new ArrayList();
		this.vertical=vertical;
	}
	
	/**
	 * Adds an entry with a gap of 0, so instances touch. It returns this so calls can be chained.
	 * A count of 0 or less makes the draw loops skip the entry.
	 */
	public ElementGroup addElement(ImageRegion buttonImage,int instances)
	{
		elements.add(buttonImage);
		counts.add(new Integer(instances));
		spacings.add(new Integer(0));
		return this;
	}
	
	/**
	 * The gap is added after every instance, including the last one, so the offset ends one gap
	 * past the final image.
	 */
	public ElementGroup addElementSpaced(ImageRegion buttonImage,int instances,int spacing)
	{
		elements.add(buttonImage);
		counts.add(new Integer(instances));
		spacings.add(new Integer(spacing));
		return this;
	}
	
	/**
	 * The key is the insertion index. A key out of range throws IndexOutOfBoundsException from
	 * ArrayList.
	 */
	public ImageRegion getElement(int key)
	{
		return (ImageRegion)elements.get(key);
	}
	
	public int getCount(int key)
	{
		return ((Integer)counts.get(key)).intValue();
	}
	
	public int getSpacing(int key)
	{
		return ((Integer)spacings.get(key)).intValue();
	}
	
	/**
	 * Example: vertical, one element 20 high, count 3, spacing 5. Instances are drawn at y, y+25
	 * and y+50, and offsetY ends at 75.
	 */
	public void drawAt(Graphics2D g_2d,int x,int y)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawAt(g_2d,x+offsetX,y+offsetY);
						advance(i,currentElement.getWidth(),currentElement.getHeight());
					}
			}
	}
	
	/** Moves the offset past one drawn instance of element i (w x h), with its spacing. */
	private void advance(int i,int w,int h)
	{
		// Only one axis moves, so a vertical group keeps every instance at offsetX 0 and a
		// horizontal one keeps offsetY at 0.
		if(vertical)
			offsetY+=h+getSpacing(i);
		else
			offsetX+=w+getSpacing(i);
	}
	
	public void paintCounted(Graphics2D g_2d,int x,int y,int distance)
	{
		int update = distance;
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i) && update != 0;j++)	//	<---	Index through each Element Instance
					{
					}
			}
	}
	/**
	 * Every instance is drawn at, and stepped by, the requested width and height rather than the
	 * element's own size. The result is null when nothing is drawn, for example with an empty
	 * group or with all counts at 0 or less.
	 */
	public Rectangle drawSized(Graphics2D g_2d,int x,int y,int width,int height)
	{
		Rectangle bounds = null;
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						// The first rectangle seeds the union, because union must be called on an
						// existing Rectangle.
						if(bounds==null)
							bounds = currentElement.drawSized(g_2d,x+offsetX,y+offsetY,width,height);
						else
							bounds = bounds.union(currentElement.drawSized(g_2d,x+offsetX,y+offsetY,width,height));
						advance(i,width,height);
					}
			}
		return bounds;
	}
	
	/**
	 * The offsets are reset but never advanced here, so every instance gets the same destination
	 * dX, dY.
	 */
	public void drawRegion(Graphics2D g_2d,int sX,int sY,int sW,int sH,int dX,int dY,int dW,int dH)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawRegion(g_2d, sX, sY, sW, sH, dX+offsetX, dY+offsetY, dW, dH);
					}
			}
	}
	
	/**
	 * The step is the scaled size truncated by the int cast. For example, a height of 25 at scale
	 * 0.5f gives 12.5, which becomes 12, and the spacing is then added.
	 */
	public Rectangle drawScaled(Graphics2D g_2d,int x,int y,float scale)
	{
		Rectangle bounds = null;
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						if(bounds == null)
							bounds = currentElement.drawScaled(g_2d,x+offsetX,y+offsetY,scale);
						else
							bounds = bounds.union(currentElement.drawScaled(g_2d,x+offsetX,y+offsetY,scale));
						advance(i,(int)(currentElement.getWidth()*scale),(int)(currentElement.getHeight()*scale));
					}
			}
		return bounds;
	}
	/**
	 * Each axis uses its own factor, so a horizontal group steps by width*scaleX only and scaleY
	 * affects just the drawn size.
	 */
	public Rectangle drawScaledXY(Graphics2D g_2d,int x,int y,float scaleX,float scaleY)
	{
		Rectangle bounds = null;
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						if(bounds == null)
							bounds = currentElement.drawScaledXY(g_2d,x+offsetX,y+offsetY,scaleX,scaleY);
						else
							bounds = bounds.union(currentElement.drawScaledXY(g_2d,x+offsetX,y+offsetY,scaleX,scaleY));
						advance(i,(int)(currentElement.getWidth()*scaleX),(int)(currentElement.getHeight()*scaleY));
					}
			}
		return bounds;
	}
	/**
	 * The step comes from the given w and h, not the element's size. For example, h 40 at scale
	 * 1.5f steps 60 plus the spacing.
	 */
	public void drawScaledSize(Graphics2D g_2d,int x,int y,int w, int h,float scale)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawScaledSize(g_2d,x+offsetX,y+offsetY,w,h,scale);
						advance(i,(int)(w*scale),(int)(h*scale));
					}
			}
	}
	public void drawRegionScaled(Graphics2D g_2d,int sX,int sY,int sW,int sH,int dX,int dY,int dW,int dH,float scale)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawRegionScaled(g_2d,sX,sY,sW,sH,dX+offsetX,dY+offsetY,dW,dH,scale);
					}
			}
	}
	/**
	 * As in drawRegion, the offsets stay zero, so all instances share one destination. The aspect
	 * flag is passed through to each element.
	 */
	public void drawRegionScaledAligned(Graphics2D g_2d,int sX,int sY,int sW,int sH,int dX,int dY,int dW,int dH,float scale,boolean preserveAspectRatio)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawRegionScaledAligned(g_2d,sX,sY,sW,sH,dX+offsetX,dY+offsetY,dW,dH,scale,preserveAspectRatio);
					}
			}
	}
	public void drawClippedRegion(Graphics2D g_2d,int sX,int sY,int sW,int sH,int dX,int dY,int dW,int dH)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawClippedRegion(g_2d,sX,sY,sW,sH,dX+offsetX,dY+offsetY,dW,dH);
					}
			}
	}
	/**
	 * The raw dX and dY are passed without the offsets, so each instance receives identical
	 * arguments.
	 */
	public void drawRegionScaledClipped(Graphics2D g_2d,int sX,int sY,int sW,int sH,int dX,int dY,int dW,int dH,float scale)
	{
		offsetY=0;
		offsetX=0;
		for (int i=0;i<elements.size();i++)					//	<---	Index through each Element
			{
				this.currentElement=getElement(i);
				for (int j=0;j<getCount(i);j++)				//	<---	Index through each Element Instance
					{
						currentElement.drawRegionScaledClipped(g_2d,sX,sY,sW,sH,dX,dY,dW,dH,scale);
					}
			}
	}
	public int getHeight()
	{
		int height=0;
			for (int i=0;i<elements.size();i++)
				{
					this.currentElement=getElement(i);
				}
		return height;
	}
	
	public Rectangle getBounds()
	{
		return new Rectangle(getX(),getY(),getWidth(),getHeight());
	}
	public int getWidth()
	{
		int width=0;
			for (int i=0;i<elements.size();i++)
				{
					this.currentElement=getElement(i);
				}
		return width;
	}
	public int getX()
	{
		if(elements.size()>0)
			{
				return -1;
			}
		else
			{
				return -1;
			}
	}
	public int getY()
	{
		if(elements.size()>0)
			{
				return -1;
			}
		else
			{
				return -1;
			}
	}	
}
