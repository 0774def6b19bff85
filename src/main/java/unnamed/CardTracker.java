package unnamed;

import java.awt.Rectangle;

/**
 * Draws and erases the image at the current index of its owner, depending on 
 * whether a given time lies within that entry's time range. Only one image at 
 * a time is tracked.
 *
 */
public class CardTracker {

    /**
     * Buffer that owns this hotspot.
     */
    private CardBuffer image;

    /**
     * Index that is currently set.
     */
    private int index;

    /**
     * Last drawn state.
     */
    private boolean drawn;

    /**
     * Area that is currently being drawn.
     */
    private Rectangle bounds;
    
    /**
     * Constructor.
     * 
     * @param owner Buffer that owns this hotspot.
     */
    public CardTracker(CardBuffer owner) {
        // The owner's parallel arrays (timestamps, endTimes, fadeInTimes, cardImages, xPositions,
        // yPositions) are all read at the same index, so they must be the same length.
        this.image = owner;
        // -1 means no entry: the getters then return -1 and distanceTo returns Float.MAX_VALUE.
        index = -1;
        drawn = false;
        bounds = new Rectangle();
    }

    /**
     * Sets the index.
     * 
     * @param index Index to set.
     */
    public void setIndex(int index) {
        this.index = index;
        // This does not erase what is on screen. Call hide() first, or the old bounds stay drawn
        // and are forgotten at the next draw.
        drawn = false;
    }
    
    /**
     * Gets the index.
     * 
     * @return Index currently set.
     */
    public int getIndex() {
        return index;
    }
    
    /**
     * Gets the start time at the current index.
     * 
     * @return Value at the index or -1 for no index.
     */
    public float getValueAtIndex() {
        if (index == -1) {
            return -1;
        } else {
            return image.timestamps[index];            
        }
    }
    
    /**
     * Gets the scale at the current index.
     * 
     * @return Value at the current index or -1 for no index.
     */
    public float getValue() {
        return valueAt(image, index);    
    }
    
    /**
     * Gets the scale at the given index. Returns -1 for no index.
     * 
     * @param image Buffer to read from.
     * @param index Index to get value for.
     * @return Value at the index or -1 for no index.
     */
    public static float valueAt(CardBuffer image, int index) {
        if (index == -1) {
            return -1;
        } else {
            return image.fadeInTimes[index];
        }         
    }
    
    /**
     * Gets the upper time limit of the current entry. Returns -1 for no index.
     * 
     * @return Upper limit of the current image.
     */
    public float getUpperBound() { 
        if (index == -1) {
            return -1;
        } else {
            // The range is shifted earlier by adjustForOffset, while distanceTo uses the raw
            // times. For example, an entry from 10.0 to 12.0 s counts as in range from 9.985 to
            // 11.985 s.
            return adjustForOffset(image.endTimes[index]);
        }
    }
    
    /**
     * Gets the lower time limit of the current entry. Returns -1 for no index.
     * 
     * @return Lower limit in seconds.
     */
    public float getLowerBound() {
        if (index == -1) {
            return -1;
        } else {
            return adjustForOffset(image.timestamps[index]);
        }
    }    
    
    /**
     * Gets the lower range for the given index. This is the start time of the 
     * previous entry.
     * 
     * @return Lower limit in seconds, or -1 for the first index.
     */
    public static float startTime(CardBuffer image, int index) {
        // Index 0 has no previous entry. For index 3 the result is timestamps[2] - 0.015.
        if (index == 0) {
            return -1;
        } else {
            return adjustForOffset(image.timestamps[index - 1]);
        }
    }

    /**
     * Gets the upper time limit of the entry at the given index.
     * 
     * @return Upper limit in seconds.
     */
    public static float endTime(CardBuffer image, int index) {
        return adjustForOffset(image.endTimes[index]);
    }
    
    /**
     * Shifts the given time slightly earlier.
     * 
     * @param seconds Seconds for lookup time.
     * @return Adjusted offset in seconds.
     */
    public static float adjustForOffset(float seconds) {
        // For example, 4.0 s becomes 3.985 s, so an entry is drawn and erased slightly ahead of
        // its stated times.
        return seconds - 0.015f;
    }
    
    /**
     * Gets the distance from the given time to the start of the current entry, 
     * or to its end if it is drawn.
     * 
     * @return Calculated distance, or Float.MAX_VALUE for no index.
     */
    public float distanceTo(float time) {
        // While not drawn this measures to the start, and once drawn to the end. A negative result
        // means that moment has passed.
        if (index == -1) {
            return Float.MAX_VALUE;
        } else if (drawn) {
            return distanceToEnd(time);
        } else {
            return distanceToStart(time);
        }
    }
    
    /**
     * Calculates the distance d(t) = beginning seconds - t.
     * 
     * @return Positive to indicate before and negative for after.
     */
    private float distanceToStart(float now) {
        return image.timestamps[index] - now;
    }
    
    /**
     * Calculates the distance d(t) = end seconds - t.
     * 
     * @return Positive to indicate before and negative for after.
     */
    private float distanceToEnd(float now) {
        return image.endTimes[index] - now;
    }
    
    /**
     * Is the hotspot currently visible.
     * 
     * @return True if visible.
     */
    public boolean isShowing() {
        return drawn;
    }
    
    /**
     * Draws the current index if the given time is within its range.
     * 
     * @param time Time to test.
     */
    public void start(double time) {
        if (isWithinIndex(time)) {
            draw();
        }
    }
    
    /**
     * Is the given time within the given index range. This checks the bounds 
     * for the index value.
     * 
     * @param time Time to test.
     * @return True if index is valid and the time is inside the index bounds.
     */
    private boolean isWithinIndex(double time) {
        // The index check also keeps index -1 out of range: its bounds of -1 would otherwise match
        // a time of exactly -1.
        if (index >= 0 && isWithinRange(time)) {
            return true;
        }
        return false;
    }

    /**
     * Is the given time within the lower and upper bound.
     * 
     * @param time Time to test.
     * @return True if time is within the bounds.
     */
    private boolean isWithinRange(double time) {
        if (time >= getLowerBound() && time <= getUpperBound()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Draws the image at the current index and marks it as drawn.
     */
    private void draw() {
        
        // The first entry re-renders the whole screen before it is drawn.
        if (index == 0) {
            ScreenUtil.renderFullScreen();
        }

        // Draw current hotspot at its position.
        BdXlet.sceneGraphics.drawImage(image.cardImages[index], image.xPositions[index], 
            image.yPositions[index], null);        
        // The drawn rectangle is recorded so hide() clears exactly that area and nothing else.
        bounds.setBounds(image.xPositions[index], image.yPositions[index], 
            image.cardImages[index].getWidth(null), 
            image.cardImages[index].getHeight(null));
        
        // The buffer releases its oldest entry only after this one is on screen.
        image.releaseOldest();
        drawn = true;
    }

    /**
     * Erases the currently drawn hotspot if the given time is outside the 
     * lower and upper bounds.
     * 
     * @param time Time to test.
     * @return True if erased.
     */
    public boolean isDue(double time) {

        // Erases whenever the time is outside the range, even if nothing is drawn. clearRect then
        // uses the last recorded bounds, which are empty before the first draw.
        if (isOutside(time)) {
            hide();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Is the given time outside the lower and upper bounds.
     * 
     * @param time Time to test.
     * @return False if within the time range.
     */
    private boolean isOutside(double time) {
        return !isWithinRange(time);
    }

    /**
     * Erases the current hotspot.
     */
    public void hide() {
        BdXlet.sceneGraphics.clearRect(bounds.x, bounds.y, bounds.width, 
            bounds.height);
        drawn = false;
    }
}
