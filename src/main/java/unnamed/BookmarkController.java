package unnamed;

import com.belrirex.lib.notifications.Notifications;

import java.util.Calendar;
import java.util.Date;

/**
 * Class which controls the bookmark functionalities.
 */
public class BookmarkController implements MessageReceiver {
    /**
     * Created by the constructor with the same primary flag as this controller.
     */
    private PlaybackScreen bookmarkEngine;

    /**
     * Whether the bookmark display has been started
     */
    private boolean started = false;

    /*
     * Whether this controller starts the engine and registers for events
     */
    private boolean primary = false;
    private boolean mBKHasFocus = false;

    /**
     * Used to mute user from triggering too many key presses in a very short
     * period of time
     */
    private long lastKeyTime = 0;

    /***
     * Primary constructor
     */
    public BookmarkController() {
        // The no-argument form always builds a primary controller.
        this(true);
        mBKHasFocus=false;
    }

    
    public BookmarkController(boolean isPrimary) {
        primary=isPrimary;
        this.bookmarkEngine=new PlaybackScreen(primary);
    }


    public int[] listeningOn() {

        // 2015 is the only event declared here. The other codes in receive only arrive if they are
        // delivered to this receiver some other way.
        return new int[] { 2015 };
    }

    /**
     * Custom break: used to mute user from triggering too many key presses in a
     * very short period of time
     */
    private boolean isKeyAccepted(int eventType) {
        // Throttling applies only when graphicsLevel is not 1. At level 1 every key is accepted.
        if (AppStateStore.graphicsLevel != 1) {
            Date now = Calendar.getInstance().getTime();

            // && binds tighter than ||, so 39 always passes and 37 passes only in layout mode 0.
            // Both still reset lastKeyTime, so the next key is timed from them.
            if (Colors.getLayoutMode() == 0 && eventType == 37
                    || eventType == 39) {
                lastKeyTime = now.getTime();
                return true;
            }


            // A key within 300 ms of the last accepted key is dropped. For example, with the last
            // key at 1000 ms, a key at 1250 is rejected and one at 1300 is accepted. A rejected
            // key does not move lastKeyTime.
            if (now.getTime() - lastKeyTime < 300) {
                return false;
            } else {
                lastKeyTime = now.getTime();
                return true;
            }
        } else {
            return true;
        }

    }

    public boolean receive(int eventType, Object arg) {

        if (!isKeyAccepted(eventType)) {
            // A throttled key is still reported as handled.
            return true;
        }

        switch (eventType) {
        case 37:
            if (bookmarkEngine.hasBookmark()) {
                bookmarkEngine.requestPreviousChapter();
            }
            break;

        case 39:
            if (bookmarkEngine.hasBookmark()) {
                bookmarkEngine.requestNextChapter();
            }
            break;

        case 2015:
            // eventType is always 2015 in this branch.
            bookmarkEngine.requestSelectBookmark(eventType);
            break;

        case 75:
            bookmarkEngine.requestRefreshOnly();
            break;

        case 76:
            bookmarkEngine.requestBookmarkCheck();
            break;
            
        case 10:// enter
            if (bookmarkEngine.hasBookmark()) {
                bookmarkEngine.OnOK();
            }
            break;

        default:
            // Reached only for codes not matched by a case above. Red is checked first and breaks,
            // so the yellow check is skipped for it.
            if (eventType == Notifications.RED_BUTTON_PRESSED) {
                bookmarkEngine.requestBookmarkCheck();
                break;
            }
            if (eventType == Notifications.YELLOW_BUTTON_PRESSED) {
                bookmarkEngine.requestRefreshOnly();
            }
            break;
        }
        return true;
    }

    /**
     * Start the engine at the default position
     */
    public void Start() {
        startAt(Colors.defaultPosition.x, Colors.defaultPosition.y);
    }


    /**
     * Start the bookmark functionality at the given position
     * 
     * @param holdingFrameStartX
     *            - the start X position of the holding Frame
     * @param startY
     *            - the startY position where to start it
     */
    public void startAt(int holdingFrameStartX, int startY) {

        // The layout areas live in shared static Colors fields, so whichever controller starts
        // last sets the areas for all drawing.
        if (primary){
            // set holding frame coordinate
            Colors.holdingFrame = Colors.primaryHoldingFrame;
            // holding image coordinate
            Colors.holdingImage = Colors.primaryHoldingImage;
            Colors.sliderArea = Colors.primarySliderArea;
            Colors.markerArea = Colors.primaryMarkerArea;
            Colors.timeArea = Colors.primaryTimeArea;
            Colors.titleArea = Colors.primaryTitleArea;
            Colors.arrowArea = Colors.primaryArrowArea;
            Colors.buttonArea = Colors.primaryButtonArea;
        }else{
            // set holding frame coordinate
            Colors.holdingFrame = Colors.secondaryHoldingFrame;
            // holding image coordinate
            Colors.holdingImage = Colors.secondaryHoldingImage;
            Colors.sliderArea = Colors.secondarySliderArea;
            Colors.markerArea = Colors.secondaryMarkerArea;
            Colors.timeArea = Colors.secondaryTimeArea;
            Colors.titleArea = Colors.secondaryTitleArea;
            Colors.arrowArea = Colors.secondaryArrowArea;
            Colors.buttonArea = Colors.secondaryButtonArea;
            
        }
        // Set the coordinate of the bookmark frame to the given one
        Colors.framePosition.x = holdingFrameStartX;
        Colors.framePosition.y = startY;

        bookmarkEngine.Reset();
        bookmarkEngine.setPosition(holdingFrameStartX, startY);
        bookmarkEngine.draw();
       
        // Only the primary controller initialises Colors, starts the engine and registers for
        // events. A secondary one only draws.
        if (primary) {
            Colors.init();
            bookmarkEngine.Start();
            NotificationController.getInstance().register(this);
        }

        started = true;
        Colors.bookmarkShown = true;
    }

    /**
     * Stop the Bookmark engine
     * 
     */
    public void stop() {
        // Mirrors startAt: only the primary stops the engine thread and unregisters.
        if (primary) {
            bookmarkEngine.stopThread();
            NotificationController.getInstance().unregister(this);
        }
        bookmarkEngine.clear();
        started = false;
        // Colors.bookmarkShown is shared, so stopping any controller clears it.
        Colors.bookmarkShown = false;
    }


    /**
     * Check whether the bookmark display is started
     * 
     * @return true if the bookmark engine has been started
     */
    public boolean isActive() {
        return started;
    }

    /**
     * Set the current time of the engine
     */
    public void setTime(long strModelTime) {
        bookmarkEngine.setTime(strModelTime);
    }


    public void focusBK() {
      bookmarkEngine.refreshSlider(true);
    }
    
    public boolean selectBK( final int s) {
        // The focus flag follows the result of checkBookmark, including false.
        mBKHasFocus = bookmarkEngine.checkBookmark(s);
      
        return mBKHasFocus;
    }
    
    public void goTONextPreviousBK( boolean b) {
        // true moves to the next chapter and false to the previous one.
        if (b) {
             bookmarkEngine.nextChapter();
        }else {
             bookmarkEngine.previousChapter();
        }
    }
    
    public void goToSelectedBK() {
        bookmarkEngine.playTimeline();
    }
    
    public void DeleteBK() {
        bookmarkEngine.refreshBookmarks() ;
    }

}
