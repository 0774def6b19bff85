/*
 * Draws one ImageRegion scaled to the element's current bounds. The region constructor takes its
 * first size from the region, and the name constructor first looks the region up in
 * ImageRepository. The copy constructor then overwrites the relative flag, position and size with
 * the template's. With a null region the size stays unset and painting draws nothing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Leaf element that shows one image region, sized to the region.
 */
public class ImageElement extends DecoratedEvent
{
	public ImageRegion region;

	public ImageElement(MenuElement parent, ImageRegion region)
	{
		super(parent);
		this.region = region;
		if (region != null)
		{
			setWidth(region.getWidth());
			setHeight(region.getHeight());
		}
	}

	public ImageElement(MenuElement parent, String regionName)
	{
		this(parent, ImageRepository.getInstance().getRegion(regionName));
	}

	public ImageElement(ImageElement template)
	{
		this(template.getParent(), template.region);
		setRelative(template.isRelative());
		setX(template.getX());
		setY(template.getY());
		setWidth(template.getWidth());
		setHeight(template.getHeight());
	}

	public ArrayList getChildren()
	{
		return new ArrayList();
	}

	public void paintSelf(Graphics2D g)
	{
		if (region != null && getEffectiveState().isVisible())
		{
			region.drawSized(g, getEffectiveState().getX(), getEffectiveState().getY(),
					getEffectiveState().getWidth(), getEffectiveState().getHeight());
		}
	}
}
