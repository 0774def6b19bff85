package unnamed;

import java.util.LinkedList;

/**
 * List of items with a position and wrapping and looping flags.
 *
 */
public class ImageSequence implements ButtonOwner {

    /**
     * Items in this image sequence. Cast as needed.
     */
    private LinkedList items;
    
    /**
     * Current position.
     */
    private int position;
    
    /**
     * True for wrapping.
     */
    private boolean wrapping;
    
    /**
     * For if we're looping.
     */
    private boolean looping;
    
    /**
     * Constructor.
     */
    public ImageSequence(LinkedList items, int position, boolean wrapping, 
        boolean looping) {
        this.items = items;
        this.position = position;
        this.wrapping = wrapping;
        this.looping = looping;
    }
    
    /**
     * Constructor.
     */
    public ImageSequence(Object[] items, int position, boolean wrapping, 
        boolean looping) {
        this.items = new LinkedList();
        for (int i=0; i<items.length; i++){
        	this.items.add(items[i]);
        }
        this.position = position;
        this.wrapping = wrapping;
        this.looping = looping;
    }
    
    /**
     * Gets the items.
     * 
     * @return Items. 
     */
    public LinkedList getFrames() {
        return items;
    }
    
    /**
     * Gets wrapping.
     * 
     * @return True for wrapping. 
     */
    public boolean isPingPong() {
        return wrapping;
    }
    
    /**
     * Gets the position.
     * 
     * @return Position. 
     */
    public int getStartFrame() {
        return position;
    }

    /**
     * Gets looping.
     * @return True for looping.
     */
    public boolean isLooping(){
        return looping;
    }
    
    /**
     * Gets the size of this collection.
     * 
     * @return Number of items, or 0 if there are none. 
     */
    public int getEndFrame() {
        return items != null ? items.size() : 0;
    }
}
