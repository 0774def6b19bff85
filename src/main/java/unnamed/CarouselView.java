package unnamed;

import Common.Properties.MenuProperties;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * Menu item that draws an animation over the menu and moves and scales it 
 * when the video is resized.
 *
 */
public class CarouselView extends AbstractMenuItem {

    /**
     * Set by startAnimation. stopAnimation takes it and nulls it under the lock, so a second stop
     * finds null and does not join again.
     */
    public Thread mAnimationThread;

    /**
     * Volatile because the animation thread polls it on every tick. Clearing it is the only way
     * that thread's loop ends.
     */
    public volatile boolean running;
    
    /**
     * Images to draw in a frame in the animation.
     */
    public ImageRegion[] frames;

    /**
     * Position for unscaled frames.
     */
    public static final Point origin = new Point(1450, 80);
    
    /**
     * Current draw position.
     */
    public volatile Point position;

    /**
     * Current scale factor.
     */
    public volatile float scale;
    
    /**
     * True if video has been resized.
     */
    public volatile boolean resized;
    /**
     * Changed only by the constructor and setEnabled. While false the threads draw nothing; while
     * true, enabled picks between animating and holding the last frame.
     */
    public volatile boolean enabled2;
    
    /**
     * Index of the last frame in the carousel animation. This is shown while 
     * the item is not enabled.
     */
    public final int lastFrameIndex;

    /**
     * For initial draws;
     */
    public boolean drawn;
    
    public CarouselView(BreakpointLookup playback) {
        super(playback);

        NotificationController.getInstance().registerEvent(
            1205, this);
        NotificationController.getInstance().registerEvent(
            1202, this);
        NotificationController.getInstance().registerEvent(
            1203, this);        
        NotificationController.getInstance().registerEvent(
            1206, this);        
        NotificationController.getInstance().registerEvent(
            1207, this);
        NotificationController.getInstance().registerEvent(
            1208, this);
        NotificationController.getInstance().registerEvent(
            1209, this);

        position = new Point();
        // Assigned directly instead of through setResized, because setResized moves the position
        // only when the value changes, and position starts unset.
        resized = PlaybackProject.getInstance().getActiveDisc().getCurrentPL().
            getIsResized();
        updatePosition(resized);
        // Starting bounds at the draw position keeps the threads' move checks quiet until the
        // position actually changes.
        bounds.setLocation(position.x, position.y);
        
        // frames must already be non-null here. If it were empty this would be -1, and the loop
        // thread's modulo would throw.
        lastFrameIndex = frames.length - 1;
        enabled2 = true;
    }

    /**
     * @see unnamed.AbstractMenuItem#listeningOn()
     */
    public int[] listeningOn() {
        // These four ids match the cases in receive that open a menu from the owner's lists.
        return new int[] { 38, 40, 37, 39 };
    }

    /**
     * @see unnamed.AbstractMenuItem#receive(int, java.lang.Object)
     */
    public boolean receive(int event, Object data) {

        // 1202, 1206 and 1208 hide the animation and mark it resized. 1203, 1207 and 1209 only
        // re-enable it and leave the resized state to the animation thread. 1205 restores full
        // size. Any other id does nothing and still returns true.
        switch (event) {            

            case 1202:
            case 1206:
            case 1208:
                setEnabled(false);
                setResized(true);
                break;

            case 1203:                 
            case 1207:
            case 1209:
                setEnabled(true);
                break;

            case 1205:
                setResized(false);
                break;                

            case 37:            
                // owner must be an ArrayPairConfig and index must be valid for the chosen list, or
                // this throws out of receive.
                showMenu(((ArrayPairConfig) owner).
                    nameList[index]);
                break;

            case 38:
                showMenu(((ArrayPairConfig) owner).
                    labelList[index]);
                break;
                                
            case 39:
                showMenu(((ArrayPairConfig) owner).
                    valueList[index]);
                break;

            case 40:
                showMenu(((ArrayPairConfig) owner).
                    unitList[index]);
                break;
        }
        
        return true;
    }

    /**
     * Sets enabled or disabled.
     * 
     * @param enable True to enable; false also clears the frame.
     */
    public synchronized void setEnabled(boolean enable) {
        // Disabling also wipes the drawn area and resets drawn, so the next drawFrame skips its
        // clear pass.
        enabled2 = enable;
        if (!enable) {
            clearFrame();
        }
    }
    
    /**
     * Set the resize.
     * 
     * @param value Value to set. True for resized.
     */
    public synchronized void setResized(boolean value) {
        // The change check keeps the per-tick calls from the animation threads from recomputing
        // the position.
        if (value != resized) {
            updatePosition(value);
        }
        
        resized = value;
    }
    
    /**
     * Update the specific position based on the resize.
     * 
     * @param value Update for the new resize value.
     */
    public synchronized void updatePosition(boolean value) {

        if (value) {
            // The resized layout halves the full-size origin and offsets it by the scaler's
            // position. With the scaler at (0, 0) the frame lands at (725, 40) at half scale.
            int x = VideoScaler.getCurrentX() + origin.x / 2;
            int y = VideoScaler.getCurrentY() + origin.y / 2;
            
            position.setLocation(x, y);
            scale = 0.5f;
        } else {
            position.setLocation(origin.x, origin.y);
            scale = 1f;
        }        
    }
    
    /**
     * Clears the current frame.
     */
    public void clearFrame() {
        BdXlet.sceneGraphics.clearRect(bounds.x, bounds.y, bounds.width, 
            bounds.height);
        drawn = false;        
    }

    /**
     * Draws the given index in the animation.
     *
     * @param index Index to draw.
     * @param clear For clearing the initial frame.
     */
    public synchronized void drawFrame(int index, boolean clear) {

        // Manage clearing the frame if we need to.
        mDrawer.beginDraw();
        // Callers pass their drawn flag here, so nothing is wiped before the first frame.
        if (clear) {  
            mDrawer.clearRect(new Rectangle(0, 0, bounds.width, bounds.height));
            
            // Clear the previous if we moved.
            if (bounds.x != position.x || bounds.y != position.y){
                // Presenting the wiped buffer at the old bounds erases the frame left there, and
                // beginDraw then starts a new buffer for the frame at the new position. This must
                // run before bounds is updated below.
                mDrawer.present(false, bounds.x, bounds.y);
                mDrawer.beginDraw();           
            }
        }
        
        // Draw the animation and update the bounds.
        mDrawer.drawImage(frames[index], 0, 0, scale);
        mDrawer.present(false, position.x, position.y);
                
	    Rectangle b = mDrawer.getBounds();
        // bounds holds the location and scaled size of the last frame. The next move check and
        // clearFrame both use it.
        bounds.setBounds(position.x, position.y, b.width, b.height);
        drawn = true;
    }

    /**
     * Creates the looping animation thread.
     */
    public Thread createLoopThread() {
        return new Thread() {            
            public void run() {
                // Starting at -1 makes the first increment show frame 0. After a stretch holding
                // the last frame, the next enabled tick wraps to frame 0.
                int i = -1;
                
                carousel.drawn = false;
                while (carousel.running) {

                    // A tick that draws, or finds the item disabled, passes 40 to sleepRemaining.
                    // An idle tick passes 80.
                    long sleep = 80;
                    
                    ScreenUtil.markTime();
                    synchronized (this) {                        
                    
                        // If we're enabled.
                        if (carousel.enabled2) {
                            // Re-reads the playlist's resize state on every tick. setResized moves
                            // the frame only on a change.
                            carousel.setResized(PlaybackProject.getInstance().
                                getActiveDisc().getCurrentPL().getIsResized());
                            if (carousel.enabled) {
                                i = (i + 1) % carousel.frames.length;
                                carousel.drawFrame(i, carousel.drawn);
                                sleep = 40;
                            } else {
                                
                                // Check if we need to re-center.
                                if (i != carousel.lastFrameIndex || 
                                    carousel.bounds.x != carousel.position.x || 
                                    carousel.bounds.y != carousel.position.y) {

                                    // Recording the last frame in i makes later idle ticks draw
                                    // nothing until the position moves.
                                    i = carousel.lastFrameIndex;
                                    carousel.drawFrame(carousel.lastFrameIndex, 
                                        carousel.drawn);
                                    sleep = 40;
                                }
                            }                        
                        } else {
                            sleep = 40;
                        }                        
                    }

                    ScreenUtil.sleepRemaining(sleep);
                }
             
                // Clear this frame.
                if (carousel.drawn) {
                    // Runs once running is cleared, so the thread wipes its own last frame before
                    // ending.
                    carousel.clearFrame();
                }
            }
            
            public final CarouselView carousel = CarouselView.this;
        };
    }

    /**
     * Creates the thread that keeps the first frame in place.
     */
    public Thread createIntroThread() {
        return new Thread() {            
            public void run() {
                carousel.drawn = false;
                // Frame 0 is drawn once before the loop. The loop redraws it only after a move.
                carousel.drawFrame(0, carousel.drawn);

                while (carousel.running) {

                    long sleep = 80;
                    
                    ScreenUtil.markTime();
                    synchronized (this) {                        
                    
                        // If we're enabled.
                        if (carousel.enabled2) {
                            carousel.setResized(PlaybackProject.getInstance().
                                getActiveDisc().getCurrentPL().getIsResized());

                            // Check if we need to re-center.
                            if (carousel.bounds.x != carousel.position.x || 
                                carousel.bounds.y != carousel.position.y) {

                                carousel.drawFrame(0, carousel.drawn);
                                sleep = 40;
                            }                        
                        } else {
                            sleep = 40;
                        }                        
                    }

                    ScreenUtil.sleepRemaining(sleep);
                }        
             
                // Clear this frame.
                if (carousel.drawn) {
                    carousel.clearFrame();
                }
            }
            
            public final CarouselView carousel = CarouselView.this;
        };
    }

    /**
     * @see unnamed.AbstractMenuItem#showMenu(java.lang.String)
     */
    public void showMenu(String menuId) {
        // The flag is set before the base call, so it is already in place while the menu opens.
        MenuProperties.SetIsInPUMenu(true);
        super.showMenu(menuId);
    }
    
    /**
     * @see unnamed.AbstractMenuItem#initBuffer()
     */
    public void initBuffer() {
        // frames is assigned before the base initialization runs.
        this.frames = MenuAssets.menuImagesC;
        super.initBuffer();
    }
    
    /**
     * Starts the background animation.
     */
    public synchronized void startAnimation() {
        running = true;
        mAnimationThread = createIntroThread();
        mAnimationThread.start();
    }

    /**
     * Stops the background animation.
     */
    public void stopAnimation() {        
        Thread thread;
        // Only the hand-off is locked. The join runs outside the lock because the animation thread
        // calls synchronized methods on this object, and it would block forever if the lock were
        // held during the join.
        synchronized (this) {
            if (enabled) {
                NotificationController.getInstance().unregister(this);
            }
            
            running = false;
            thread = mAnimationThread;
            mAnimationThread = null;
        }
        // Null when the animation never started or an earlier stop already took it.
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }

        active = false;
    }
    
    /**
     * Height in pixels.
     * 
     * @return Navigation frame height.
     */
    public int getHeightPx() {
        // Size of the unscaled first frame. An empty frames array throws here.
        return frames[0].getHeight();
    }
    
    /**
     * Width in pixels.
     * 
     * @return Navigation frame width.
     */
    public int getWidthPx() {
        return frames[0].getWidth();
    }
}
