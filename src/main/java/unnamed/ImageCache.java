/*
 * A lazily created singleton that caches one offscreen Image per MenuElement id in a Hashtable.
 * getGraphics() returns a Graphics2D for the cached image. On an element's first use it creates
 * that image from the container at the element's size, so setContainer() must be called before any
 * uncached element is drawn. hasImage() and getImage() only read the cache and never create an
 * image.
 */
package unnamed;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Hashtable;

public class ImageCache{

    private Container container;
	
	private static ImageCache instance;
	
	private Hashtable images = new Hashtable();
	
	public static ImageCache getInstance(){	
		
		if(instance == null)
			instance = new ImageCache();
		
		return instance;
	}
	
	private ImageCache() {
		
	}
	
	public void clear(){
		
	}
	
	public Graphics2D getGraphics(MenuElement e){
		
		// Keys are boxed ids, so two elements with equal ids share one image.
		Integer idx = new Integer(e.getId());
		if(images.containsKey(idx))
		{
			return (Graphics2D) ((Image) this.images.get(idx)).getGraphics();
		}
		else
		{
			// The image size is fixed when it is created; later changes to the element's width or
			// height are not applied, because the cached branch returns the existing image.
			Image img = container.createImage(e.getWidth(), e.getHeight());
			this.images.put(idx, img);
			return (Graphics2D) img.getGraphics();
		}		
	}

	public boolean hasImage(MenuElement e){
		Integer idx = new Integer(e.getId());
		if(images.containsKey(idx))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	public Image getImage(MenuElement e)
	{
		Integer idx = new Integer(e.getId());
		// Returns null for any element that has never been passed to getGraphics().
		return (images.containsKey(idx)) ? 
				(Image)this.images.get(idx) : null; 
	}
	
	public void setContainer(Container c){
		container = c;
		
	}
}
