package unnamed;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Each element keeps two states. baseState holds values as set, and effectiveState holds them
 * combined with the parent (position, size, scale, alpha, visibility). Every setter stores the
 * base value, recomputes the effective one, then re-applies each child's own base value so the
 * change cascades down the tree.
 */
public abstract class MenuElement implements LayerHolder, Comparable
{
	public int mode;
	public Widget baseState;
	public Widget effectiveState;
	private MenuElement parent;
	public boolean relative = false;
	public boolean updateQueued = false;
	public boolean locked = false;
	
	// Used by DirtyRegionManager
	public boolean active = false;
	
	private Rectangle clipRect;
	
	
	/**
     * Flag to decide if the element should be clipped by its parent.
     * By default elements will be clipped against their parent.
     * False = will be allowed to render outside.
     */
    public boolean clipToParent = true;
	
    public void setClipToParent(boolean clip)
    {
        clipToParent = clip;
    }
    
    public boolean isActive()
    {
        return active;
    }
    
    public void setActive(boolean active)
    {
        this.active = active;
    }
    
    
    
	public MenuElement(MenuElement parent)
	{
		mode = Alignment2.RIGHT;
		// IDs count up from 0 in construction order.
		id = idCounter++;
		baseState = new Widget();
		if(parent != null)
		{
			effectiveState = new Widget(parent.effectiveState);
		}
		else
		{
			effectiveState = new Widget();
		}
		// setParent calls the abstract getChildren() before the subclass constructor has run, so
		// subclasses must return a non-null list even before their own fields are set.
		setParent(parent);
	}
	
	public int getMode()
	{
		return mode;
	}
	
	/** Sets the paint mode and passes it on to the children
	 * 
	 * @param mode
	 */
	public void setMode(int mode)
	{
		this.mode = mode;
		ArrayList children = getChildren();
		
		// Inherit mode from this element
		if(mode == Alignment2.LEFT)
		{
			for(int i = 0; i < children.size(); i++)
			{
				((MenuElement)children.get(i)).setMode(mode);
			}
		}
		// Otherwise the children fall back to the default mode
		else
		{
			for(int i = 0; i < children.size(); i++)
			{
				((MenuElement)children.get(i)).setMode(Alignment2.RIGHT);
			}
		}
	}
	
	public Widget getEffectiveState()
	{
		return effectiveState;
	}
	
	public boolean paint(Graphics2D g)
	{	
	    if (mode == Alignment2.LEFT)
		{
			// Recursively paint all the children
			paintSelf(g);
			ArrayList children = getChildren();
			for(int i = 0; i < children.size(); i++)
			{
				((MenuElement)children.get(i)).paint(g);
			}
			return true;
		}
		else if (mode == Alignment2.CENTER)
		{
			// Blit the cached image to the graphics
			if(!ImageCache.getInstance().hasImage(this))
			{
				// The null argument is unused in CENTER mode, because paintTree draws into the
				// cache's own graphics.
				this.paintTree(null);
			}
			
			Image image = ImageCache.getInstance().getImage(this);
	        Composite old = g.getComposite();
	        // Draws the cached image with the effective alpha; the old composite is restored
	        // afterwards so later drawing is not affected.
	        g.setComposite(DirtyRegionCanvas.srcOverComposite(effectiveState.getAlpha()));
			g.drawImage(image, getEffectiveState().getX(), getEffectiveState().getY(),
			        getEffectiveState().getWidth(), getEffectiveState().getHeight(), null);
            g.setComposite(old);
			return true;
		}

		// RIGHT mode returns false, leaving the caller to paint through paintTree.
		return false;
	}
	

	public void paintTree(Graphics2D g)
	{
		if (mode == Alignment2.CENTER)
		{
			// Paint to a pre-allocated buffer
			// Paint all children properly then copy buffer into
			// a cached AbsoluteRenderTarget.
			
			// The element is painted into the buffer at scale 1
			float oldScale = getScale();
			// Going through setScale also rescales the children and queues updates; the old scale
			// is put back the same way.
			setScale(1.0f);
			
			// Fetch the cache graphics and move to the element's origin
			Graphics2D tG = ImageCache.getInstance().getGraphics(this);
			// Moves the element's effective origin to (0,0) of the cache image.
			tG.translate(-getEffectiveState().getX(), -getEffectiveState().getY());
			
			this.paintSelf(tG);
			ArrayList children = getChildren();
			for(int i = 0; i < children.size(); i++)
			{
				((MenuElement)children.get(i)).paintTree(tG);
			}
			
			tG.translate(0, 0);
			
			// Restore the previous scale
			setScale(oldScale);
			
		}
		else if (mode == Alignment2.RIGHT)
		{
			// Paint self to screen properly
			// Paint all children properly
			paintSelf(g);
			ArrayList children = getChildren();
			for(int i = 0; i < children.size(); i++)
			{
				((MenuElement)children.get(i)).paintTree(g);
			}
		}
		else if (mode == Alignment2.LEFT)
		{
			// Paint all children properly
			ArrayList children = getChildren();
			// LEFT mode skips paintSelf here; only paint() draws the element itself.
			for(int i = 0; i < children.size(); i++)
			{
				((MenuElement)children.get(i)).paintTree(g);
			}
		}
	}

	public void paintSelf(Graphics2D g)
	{
		
	}
	
	
	
	
	
	
	public AlignmentFlags getAlignment()
	{
		return baseState.getTransform();
	}
	
	public void setAlignment(AlignmentFlags f)
	{
		queueUpdate();
		baseState.getTransform().setHorizontal(f.getHorizontal());
		baseState.getTransform().setVertical(f.getVertical());
		// Re-applying the current position recomputes effectiveState against the new alignment.
		setX(getX());
		setY(getY());
	}
	
	public void setHAnchor(byte i)
	{
		queueUpdate();
		baseState.getTransform().setAnchor(i);
		setX(getX());
		setY(getY());
	}
	
	public void setHOrigin(byte i)
    {
        queueUpdate();
        baseState.getTransform().setHorizontal(i);
        setX(getX());
        setY(getY());
    }
    
    public void setVOrigin(byte i)
    {
        queueUpdate();
        baseState.getTransform().setVertical(i);
        setX(getX());
        setY(getY());
    }
	
	/**
	 * 
	 * @return the scale of this MenuElement
	 */
	public float getScale()
	{
		return baseState.getScale();
	}
	
	/**
	 * Set the scale of this MenuElement.
	 * 
	 * @param val
	 */
	public void setScale(float val)
	{
		queueUpdate();
		// The scale must be applied first, because applyWidth and applyHeight read the effective
		// scale.
		applyScale(val);
		
		
		ArrayList children = getChildren();
		 for(int i = 0; i < children.size(); i++)
		 {
		     MenuElement e = (MenuElement)children.get(i);
		     // A child's effective scale multiplies this element's, so it must be recomputed.
		     e.setScale(e.getScale());
		 }
		 
		 // cause an applyX to occur
		 setWidth(getWidth());
	     setHeight(getHeight());
		 
	}
	
	
	public void applyScale(float val)
	{
	    float scale = val;

	    // Unless relative, the effective scale includes the parent's scale
	    if (getParent() != null && !isRelative())
	    {
	        // Example: val 2.0 under a parent with effective scale 0.5 gives 1.0. A relative
	        // element ignores the parent's scale.
	        scale = val * getParent().effectiveState.getScale();
	    }
	    
	    baseState.setScale(val);
        effectiveState.setScale(scale);
	}
	
	
	public boolean isVisible()
	{
		return baseState.isVisible();
	}
	
	public void setVisible(boolean val)
	{
		queueUpdate();

		boolean visible = val;

		// A child cannot be visible if its parent is not visible
		if (getParent() != null)
		{
			// baseState keeps the requested value, so children hidden by a hidden parent reappear
			// when it becomes visible again.
			visible = val && getParent().getEffectiveState().isVisible();
		}

	    baseState.setVisible(val);
	    effectiveState.setVisible(visible);
            
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			MenuElement e = (MenuElement)children.get(i);
            e.setVisible(e.isVisible());
		}
	}
	
	public void setWidth(int val)
	{
		queueUpdate();
		applyWidth(val);
		
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
		    MenuElement e = (MenuElement)children.get(i);
		       
		    e.setWidth(e.getWidth());
		}
	}
	
	public void applyWidth(int val)
	{
	    // The cast truncates: width 101 at scale 0.5 gives 50. RIGHT alignment depends on this
	    // width, hence the re-applied X below.
	    int effective = (int)(val * getEffectiveState().getScale());
	    baseState.setWidth(val);
        effectiveState.setWidth(effective);

	    
	    // Cause an applyX to occur
	    setX(getX());
	}
	
	public int getWidth()
	{
		return baseState.getWidth();
	}
	
	public void setHeight(int val)
	{
		queueUpdate();
		applyHeight(val);
			
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			MenuElement e = (MenuElement)children.get(i);
            e.setHeight(e.getHeight());
		}
	}
	
	public void applyHeight(int val)
	{
	    int effective = (int)(val * getEffectiveState().getScale());
	    baseState.setHeight(val);
        effectiveState.setHeight(effective);
	    setY(getY());
	}
	
	public int getHeight()
	{
		return baseState.getHeight();
	}
	
	
	
	
	
	
	public void setX(int val)
	{
		queueUpdate();
		applyX(val);
		
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
            MenuElement e = (MenuElement)children.get(i);
            e.setX(e.getX());
		}
	}
	
	public void applyX(int val)
	{
	    baseState.setX(val);
	    int newX = val;
	    
	    if(getParent() != null && getAlignment().getHorizontal() == AlignmentFlags.LEFT)
	    {
	    	/*
	    	 * setX will set the baseState. This method's only duty is to update effectiveState.
	    	 * setX() ==> baseState.x
	    	 * LEFT  ==> effectiveState.x = parent.effectiveState.x + offset
	    	 * RIGHT ==> effectiveState.x = (parent.effectiveState.x + parent.effectiveState.width) - offset - this.effectiveState.width
	    	 */
	    	if(isRelative() == true)
	    	{
	    		newX = getParent().getEffectiveState().getX() + val;
	    	}
	    	else
	    	{
	    		// Example: parent x 100, scale 0.5, offset 20 gives 110. A relative element adds
	    		// the offset unscaled, giving 120.
	    		newX = getParent().getEffectiveState().getX() + (int)(val * getParent().getEffectiveState().getScale());
	    	}
	    }
	    
	    else if(getParent() != null && getAlignment().getHorizontal() == AlignmentFlags.RIGHT)
	    {
	    	int parentRight = (getParent().getEffectiveState().getX() + getParent().getEffectiveState().getWidth());
	    	if(isRelative() == true)
	    	{
	    		newX = parentRight - val - this.getEffectiveState().getWidth();
	    		
	    	}
	    	else
	    	{
	    	    // Example: parent x 100 and width 400 give parentRight 500. Offset 20 at scale 0.5
	    	    // and own width 50 then give 500 - 10 - 50 = 440.
	    	    newX = parentRight - (int)(val*getParent().getEffectiveState().getScale()) -getEffectiveState().getWidth();
	        }
	    }

	    
	    // With no parent, or a horizontal alignment other than LEFT or RIGHT, the base value is
	    // used unchanged.
	    effectiveState.setX(newX);
	}
	
	public void setY(int val)
	{
		queueUpdate();
		applyY(val);
		
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
            MenuElement e = (MenuElement)children.get(i);
            e.setY(e.getY());
		}
	}
	
	public void applyY(int val)
	{
	    baseState.setY(val);
		int newY = val;
		
		// Same rules as applyX, with TOP and BOTTOM in place of LEFT and RIGHT.
		if(getParent() != null && getAlignment().getVertical() == AlignmentFlags.TOP)
		{

				
		    if(isRelative() == true)
		    {
		    	newY = getParent().getEffectiveState().getY() + val;
		    }
		    else
		    {
		    	newY = getParent().getEffectiveState().getY() + (int)(val*getParent().getEffectiveState().getScale());
		    }
		}
		
		else if(getParent() != null && getAlignment().getVertical() == AlignmentFlags.BOTTOM)
		{
			int parentBot = getParent().getEffectiveState().getY() + getParent().getEffectiveState().getHeight();
			if(isRelative() == true)
	    	{
				newY = parentBot - val - getEffectiveState().getHeight();
	    	}
	    	else
	    	{
	    		newY = parentBot - (int)(val*getParent().getEffectiveState().getScale()) -getEffectiveState().getHeight();
	    	}
	    }

		effectiveState.setY(newY);
	}
	
	public int getX()
	{
	    return baseState.getX();
	}
	
	public int getY()
	{
	    return baseState.getY();
	}
	
	public float getAlpha()
	{
        return baseState.getAlpha();
	}
	
	public void setAlpha(float val)
	{
		queueUpdate();
		float alpha = val;
		
		// Can only be as visible as parent
		if(parent != null)
		{
			// Example: 0.5 under a parent at effective 0.8 gives 0.4.
			alpha = val * parent.getEffectiveState().getAlpha();
			
		}
		
		baseState.setAlpha(val);
		effectiveState.setAlpha(alpha);
		ArrayList children = getChildren();
		for (int i = 0; i < children.size(); i++)
		{
			MenuElement child = (MenuElement)children.get(i);
            child.setAlpha(child.getAlpha());
		}
	}
	
	
	
	public abstract ArrayList getChildren();
	
	public void setParent(MenuElement p)
	{
	    parent = p;
	    
		// Refresh all properties so the effective state matches the new parent
		setX(getX());
		setY(getY());
		setWidth(getWidth());
		setHeight(getHeight());
		setAlpha(getAlpha());
		setScale(getScale());
		setAlignment(getAlignment());
		setVisible(isVisible());
	}
	
        
	public MenuElement getParent()
	{
	    return parent;
	}
	

	 public boolean isRelative()
	    {
	        return relative;
	    }

	    public void setRelative(boolean b)
	    {
	        queueUpdate();
	        relative = b;
	    }
	
	    /**
	     * Depth is taken as given, not combined with the parent's.
	     */
	    public void setLayer(int layer)
	    {
	    	queueUpdate();
	    	baseState.setDepth(layer);
	    	effectiveState.setDepth(layer);    
	    }
	    
	public int getLayer2()
	{
		return baseState.getDepth();
	}
	
	/**
	 * Orders by effective depth, lowest first. Throws ClassCastException for objects that are not
	 * MenuElements.
	 */
	public int compareTo(Object o)
	{
	    MenuElement p = (MenuElement)o;
	    
	    int a = this.getEffectiveState().getDepth();
	    int b = p.getEffectiveState().getDepth();
	    return a < b ? -1 : (a == b ? 0 : 1);
	}
	
	/**
     * @return the updateQueued
     */
    public boolean isUpdateQueued()
    {
        return updateQueued;
    }

    /**
     * @param updateQueued the updateQueued to set
     */
    public void setUpdateQueued(boolean updateQueued)
    {
        // Recurses, so clearing the flag on a root re-enables queueing for the whole subtree.
        this.updateQueued = updateQueued;
        
        ArrayList subchildren = getChildren();
        for(int i = 0; i < subchildren.size(); i++)
        {
            ((MenuElement)subchildren.get(i)).setUpdateQueued(updateQueued);
        }
    }

    /**
     * Queues this MenuElement with the DirtyRegionManager if the element has not
     * already been queued.
     */
    private void queueUpdate()
    {
        // Inactive elements change state without being queued. An active one is queued once, until
        // setUpdateQueued(false) clears the flag.
        if (!updateQueued && active)
        {
            updateQueued = true;
            DirtyRegionManager.getInstance().queue(this);
        }
    }
    
    /**
     * The bounding box is the intersection of this element's box and its
     * parent's box when clipped to the parent.
     * @return the bounds, or null if clipped away entirely
     */
    public Rectangle getBounds()
    {
        Rectangle r = new Rectangle(effectiveState.getX(),effectiveState.getY(), effectiveState.getWidth(), effectiveState.getHeight());
        if(parent!=null && clipToParent)
        {
            Rectangle pb = parent.getBounds();
            // Rectangle.intersects is false for rectangles that only touch or are empty, so those
            // also return null. A null parent bound makes every clipped descendant null too.
            if(pb != null && r.intersects(pb))
            {
                r = r.intersection(pb);
            }
            else
                return null;
        }
        return r;
    }

    public Rectangle getClipRect()
    {
        return clipRect;
    }

    public void setClipRect(Rectangle clipRect)
    {
        this.clipRect = clipRect;
    }
    
    public abstract void setLayer(ConstantsHolder c);
    public abstract ConstantsHolder getLayer();
    
	/**
	 * Unique ID for this element.
	 */
	private int id;
	
	/**
	 * Used for generating unique IDs.
	 */
    private static int idCounter = 0;

    /**
     * Obtain this element's unique ID
     * @return
     */
    public int getId()
    {
        return id;
    }

    /**
     * @return whether this element is locked
     */
    public boolean isLocked()
    {
        return locked;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }
    

    
    

}
