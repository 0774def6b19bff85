package unnamed;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.havi.ui.HBackgroundConfigTemplate;
import org.havi.ui.HBackgroundConfiguration;
import org.havi.ui.HBackgroundDevice;
import org.havi.ui.HBackgroundImage;
import org.havi.ui.HScene;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDevice;
import org.havi.ui.HScreenRectangle;
import org.havi.ui.HStillImageBackgroundConfiguration;

/**
 * VideoScaler - manages resizing action on the video
 */
public class VideoScaler implements MessageReceiver {

	/**
	 * Read once when sceneWidth and sceneHeight are initialised, and again on every zoomIn and
	 * snapDown. A later setVideoScale affects only the latter two.
	 */
	public static float VIDEO_SCALE = 0.5f;
	
	public static int offsetX;
	public static int offsetY;
	public static int height;
	public static int width;
	public static Rectangle bounds;
	/**
	 * Example: 3 means three times the container size and -2 means half of it. zoomOut never
	 * passes 0 as a divisor, because from -2 it steps to divisor 1 (-1).
	 */
	private static int zoomLevel = 1; //positive values are multipliers, negative values are divisors

	/**
	 * Fixed at class load, e.g. screenWidth 1920 at scale 0.5 gives 960.
	 */
	public final static int sceneWidth = (int)(AppContext.getInstance().screenWidth * VIDEO_SCALE);
	public final static int sceneHeight = (int)(AppContext.getInstance().screenHeight * VIDEO_SCALE);

	private static int defaultX = 749;
	private static int defaultY = 162;
	
	private static final int MODE_TOP_LEFT = 0;
	private static final int MODE_CENTER = 1;
	private static final int MODE_BOTTOM_RIGHT = 2;

	public static boolean delayEnabled = true;
	private static VideoScaler instance = null;
	
	public static HStillImageBackgroundConfiguration stillBackgroundConfig = null;
	public static HBackgroundConfigTemplate backgroundTemplate = null;
	public static HBackgroundConfiguration backgroundConfig = null;
	public static HBackgroundImage backgroundImage = null;
	public static HBackgroundImage secondaryBackgroundImage = null;
	public static byte[] backgroundData = null;
	public static HScreenRectangle screenRect = null;
	/**
	 * Cleared by showBackgroundImage once an image exists, even if displaying it failed.
	 */
	public static boolean backgroundPending = true;

	/**
	 * gets singleton instance
	 * @return instance of videoScaler
	 */
	public static VideoScaler getInstance(){
		if(instance == null){
			instance = new VideoScaler();
		}
		return instance;
	}

	/**
	 * prevent external instantiation
	 */
	private VideoScaler(){
		// bounds must exist before registering, because the events received here modify it in
		// place.
		resetBounds();

		//register for event notifications
		NotificationController.getInstance().register(this);
	}

	/**
	 * Reset the video bounds
	 */
	public void resetBounds(){
		offsetX = 0;
		offsetY = 0;
		width = AppContext.getInstance().screenWidth;
		height = AppContext.getInstance().screenHeight;
		
		zoomLevel = 1;
		
		bounds = new Rectangle(offsetX,offsetY,width,height);
	}

	/**
	 * Zooms in on video (only if not already at the scaled scene size)
	 * @return true if zoom was successful
	 */
	public boolean zoomIn(){
		// Zoom-in is refused only on an exact match with the current VIDEO_SCALE size.
		if(bounds.width==(int)(AppContext.getInstance().screenWidth * VIDEO_SCALE) && bounds.height==(int)(AppContext.getInstance().screenHeight * VIDEO_SCALE)){
			return false;
		}else{

			// Example: multiplier 3 goes to 2, level 1 goes to divisor 2 (-2), and -2 goes to
			// divisor 3.
			if(zoomLevel>1){
				setZoom(zoomLevel-1,false);
			}else{
				setZoom(Math.abs(zoomLevel)+1,true);
			}
			return true;
		}
	}

	/**
	 * Zooms out on video
	 * @return true
	 */
	public boolean zoomOut(){

		// Levels 1 and -1 are both full size, so both go to multiplier 2. Level -3 goes to divisor
		// 2.
		if(zoomLevel>=1 || zoomLevel==-1){
			setZoom(Math.abs(zoomLevel)+1,false);
		}else{
			setZoom(Math.abs(zoomLevel)-1,true);
		}
		return true;
	}

	/**
	 * moves video to the default position at the scaled scene size
	 */
	public void snapDown() {
		Logger.info("onSnapDown()");
		setBounds(defaultX,defaultY,(int)(AppContext.getInstance().screenWidth * VIDEO_SCALE),(int)(AppContext.getInstance().screenHeight * VIDEO_SCALE));
		
		// Requires a current playlist. receive calls this only after isResizable has found one.
		getCurrentPlayItem().setIsResized(true);
	}

	/**
	 * resets video to default size and bounds
	 */
	public void resetToDefault() {
		resetBounds();
		MoviePlayer.getInstance().setVideoSize(bounds);

		getCurrentPlayItem().setIsResized(false);

	}

	/**
	 * step from screen to small screen
	 */
	public void stepUp() {
		// Divisors 2 through 5, each re-centred. With delayEnabled the calling thread is blocked
		// for 4 × 500 ms = 2 s.
		for(int i = 2; i <= 5; i++){
			setZoom(i,true);
			if(delayEnabled){
				FileUtils.sleepQuietly(500);
			}
		}
	}

	/**
	 * step from fullscreen to fractional divisor
	 */
	public void stepDown() {
		// Divisors 4 down to 1, ending at full container size with zoomLevel -1. It blocks for the
		// same 2 s when delayed.
		for(int i = 4; i > 0; i--){
			setZoom(i,true);
			if(delayEnabled){
				FileUtils.sleepQuietly(500);
			}
		}
	}
	
	/**
	 * resets the play area to a new bounds indicated by rectangle params
	 * @param newX
	 * @param newY
	 * @param newWidth
	 * @param newHeight
	 */
	public void setBounds(int newX, int newY, int newWidth, int newHeight){
		Logger.info("resizeAction");
		// Mutates the shared bounds object in place, so a reference from getBounds() sees the
		// change.
		bounds.width = newWidth;
		bounds.height = newHeight;
		bounds.x = newX;
		bounds.y = newY;
		Logger.info("scene rect = " + bounds.x + " , " + bounds.y + " , " + bounds.width +" , " + bounds.height);
		MoviePlayer.getInstance().setVideoSize(bounds);
	}
	
	/**
	 * sets a zoom level, either as a divisor or as a multiplier
	 * @param level
	 * @param divide
	 */
	public void setZoom(int level, boolean divide){
		if(divide){
			setZoomDivisor(level);
		}else{
			setZoomMultiplier(level);
		}
		// Offsets must be recomputed after every level change, because the width and height have
		// changed.
		this.alignRect(MODE_CENTER);
	}
	
	/**
	 * grows the current video bounds and centers the video
	 * @param widthDiff
	 * @param heightDiff
	 */
	public void growAndCenter(int widthDiff, int heightDiff){
		growBy(widthDiff, heightDiff);
		this.alignRect(MODE_CENTER);
	}
	
	/**
	 * sets a zoom level as a function of a divisor
	 * @param level
	 */
	public void setZoomDivisor(int level){
		zoomLevel = 0 - level;
		// Integer division, e.g. width 1920 at level 5 gives 384.
		bounds.width = AppContext.getInstance().container.getWidth()/level;
		bounds.height = AppContext.getInstance().container.getHeight()/level;
	}
	
	/**
	 * sets a zoom level as a function of a multiplier
	 * @param level
	 */
	public void setZoomMultiplier(int level){
		zoomLevel = level;
		bounds.width = AppContext.getInstance().container.getWidth()*level;
		bounds.height = AppContext.getInstance().container.getHeight()*level;
	}
	
	/**
	 * increment/decrement current video bounds
	 * @param widthDiff
	 * @param heightDiff
	 */
	public void growBy(int widthDiff, int heightDiff){
		bounds.width+=widthDiff;
		bounds.height+=heightDiff;
	}
	
	/**
	 * re-aligns video after any transformations
	 * @param mode
	 */
	public void alignRect(int mode){
		switch(mode){
			case MODE_TOP_LEFT:
				offsetX = 0;
				offsetY = 0;
				break;
			case MODE_CENTER:
				// Negative when bounds exceed the container, e.g. a 1920-wide container with
				// 3840-wide bounds gives -960.
				offsetX = (AppContext.getInstance().container.getWidth()-bounds.width)/2;
				offsetY = (AppContext.getInstance().container.getHeight()-bounds.height)/2;
				break;
			case MODE_BOTTOM_RIGHT:
				offsetX = (AppContext.getInstance().container.getWidth()-bounds.width);
				offsetY = (AppContext.getInstance().container.getHeight()-bounds.height);
				break;
			// Unknown modes keep the previous offsets but still reapply them and push the bounds
			// to the player.
			default:
				break;
		}
		bounds.x = offsetX;
		bounds.y = offsetY;
		MoviePlayer.getInstance().setVideoSize(bounds);
	}
	
	private Playlist getCurrentPlayItem(){
		return PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
	}
	
	public Rectangle getBounds(){
		return bounds;
	}

	/**
	 * Override from MessageReceiver interface; handles the video resize events
	 */
	public boolean receive(int eventID, Object obj) {
		// Returns true for every event, handled or not.
		switch (eventID){
			case 6000: // zoom in
				if(isResizable()){
					zoomIn();
				}
				break;
			case 6001: // zoom out
				if(isResizable()){
					zoomOut();
				}
				break;
			case 6002: // minimize
				Logger.info("min vdo ntfcn recvd");
				// The background image is shown even when the current item is not resizable.
				showBackgroundImage();
				Logger.info("bkgrnd img set again");
				Logger.info("getCurrentPl() = " + (getCurrentPlayItem() != null ? getCurrentPlayItem().Name : null));
				if(isResizable()){
					snapDown();
				}
				break;
			case 6003: // maximize
				// The colour is reset whether or not the item is resizable.
				resetBackgroundColor();
				if(isResizable()){
					resetToDefault();
				}
				break;
			case 6004: // step up
				if(isResizable()){
					stepUp();
				}
				break;
			case 6005: // step down
				if(isResizable()){
					stepDown();
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Must list exactly the event IDs handled in receive.
	 */
	public int[] listeningOn() {
		int[] events = {6000, 
				6001, 
				6002, 
				6003,
				6004,
				6005};
		return events;
	}

	/**
	 * App level override
	 * @param scale
	 */
	public static void setVideoScale(float scale) {
		VIDEO_SCALE = scale;
	}

	/**
	 * Platform level override of the default X coordinate for scaled backdrop
	 * @param x
	 */
	public static void setDefaultX(int x) {
		defaultX = x;
	}
	
	/**
	 * Platform level override of the default Y coordinate for scaled backdrop
	 * @param y
	 */
	public static void setDefaultY(int y) {
		defaultY = y;
	}

	/**
	 * Gets the current X for the capture frame
	 * @return x
	 */
	public static int getCurrentX(){
		Point p = MoviePlayer.getInstance().getVideoDestination();
		if(p!=null){
			return p.x;
		}
		// Falls back to the configured default when the player reports no destination.
		return defaultX;
	}
	
	/**
	 * Gets the current Y for the capture frame
	 * @return y
	 */
	public static int getCurrentY(){
		Point p = MoviePlayer.getInstance().getVideoDestination();
		if(p!=null){
			return p.y;
		}
		return defaultY;
	}
	
	/**
	 * Checks to see whether or not the current play item is resizable
	 * @return true if resizable
	 */
	public boolean isResizable(){
		Playlist p = getCurrentPlayItem();
		if(p!=null){
			return p.IsResizable;
		}else{
			return false;
		}
	}
	
	/**
	 * Sets up the still-image background and loads the background image
	 * from the resource path
	 */
	public static void initBackground(String theBackground){
		
		if(!AppContext.getInstance().isBackgroundDisabled()){
			HScene scene = (HScene)AppContext.getInstance().container;
			
	        HBackgroundDevice device = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
	        backgroundTemplate = new HBackgroundConfigTemplate();
	        // still image background
	        backgroundTemplate.setPreference(11, 1);
	        
	        backgroundConfig = device.getBestConfiguration(backgroundTemplate);
	        if (backgroundConfig != null){
	        	HScreenDevice hscreendev = (HScreenDevice) device;
	        	// requestRelease returns false, so this client declines requests to give up the
	        	// device.
	        	boolean ok = hscreendev.reserveDevice(new ResourceClient() {
	        		public boolean requestRelease(ResourceProxy proxy, Object requestData) {
	        			return false;
	        		}
	        		public void release(ResourceProxy proxy) {
	        		}
	        		public void notifyRelease(ResourceProxy proxy) {
	        		}
	        	});
	        	// If reservation fails, or the best configuration is not a still-image one,
	        	// stillBackgroundConfig stays null.
	        	if (ok) {
	        		try {
						// A failure here is ignored, and the still configuration is recorded below
						// anyway.
						device.setBackgroundConfiguration(backgroundConfig);
	        		} catch (Exception e) {}		       		
	        		if (backgroundConfig instanceof HStillImageBackgroundConfiguration)
	        			stillBackgroundConfig = (HStillImageBackgroundConfiguration) backgroundConfig;	      
	        	}
	        }
	        
			// Built even when no background device was reserved.
			screenRect = new HScreenRectangle(0, 0, 
					 scene.getWidth(), scene.getHeight());
			
			backgroundImage = new HBackgroundImage(ProjectSettings.getInstance().
										GetResourcePath() + theBackground);
		}
	}
	
	public static void setBackgroundColor(Color c){
		try {
			// With no still configuration, the exception is swallowed and the colour is left
			// unchanged.
			stillBackgroundConfig.setColor(c);
		} catch (Exception e) {

		}
	}

	public static void showBackgroundImage() {
		if(backgroundImage!=null){
			try {
				// With no still configuration, the exception is logged and the image is not shown.
				stillBackgroundConfig.displayImage(backgroundImage);
			} catch (Exception e) {
				Logger.error(e.toString());
			}
			backgroundPending = false;
		}
	}
	
	public static void resetBackgroundColor() {
		try {
			if(stillBackgroundConfig!=null){
				stillBackgroundConfig.setColor(Color.black);
			}
		} catch(Exception e){
			Logger.error(e.toString());
		}
	}
}
