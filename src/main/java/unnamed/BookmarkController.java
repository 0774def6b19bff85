package unnamed;

import com.belrirex.lib.notifications.Notifications;

import java.util.Calendar;
import java.util.Date;

/**
 * Class which controls the bookmark functionalities.
 */
public class BookmarkController implements EventReceiver {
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
        this(true);
        mBKHasFocus=false;
    }

    
    public BookmarkController(boolean isPrimary) {
        primary=isPrimary;
        this.bookmarkEngine=new PlaybackScreen(primary);
    }


    public int[] listeningOn() {

        return new int[] { 2015 };
    }

    /**
     * Custom break: used to mute user from triggering too many key presses in a
     * very short period of time
     */
    private boolean isKeyAccepted(int eventType) {
        if (PlaybackState.frameCounter != 1) {
            Date now = Calendar.getInstance().getTime();

            if (DisplayLayout.getLayoutMode() == 0 && eventType == 37
                    || eventType == 39) {
                lastKeyTime = now.getTime();
                return true;
            }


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
        startAt(DisplayLayout.defaultPosition.x, DisplayLayout.defaultPosition.y);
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

        if (primary){
            // set holding frame coordinate
            DisplayLayout.holdingFrame = DisplayLayout.primaryHoldingFrame;
            // holding image coordinate
            DisplayLayout.holdingImage = DisplayLayout.primaryHoldingImage;
            DisplayLayout.sliderArea = DisplayLayout.primarySliderArea;
            DisplayLayout.markerArea = DisplayLayout.primaryMarkerArea;
            DisplayLayout.timeArea = DisplayLayout.primaryTimeArea;
            DisplayLayout.titleArea = DisplayLayout.primaryTitleArea;
            DisplayLayout.arrowArea = DisplayLayout.primaryArrowArea;
            DisplayLayout.buttonArea = DisplayLayout.primaryButtonArea;
        }else{
            // set holding frame coordinate
            DisplayLayout.holdingFrame = DisplayLayout.secondaryHoldingFrame;
            // holding image coordinate
            DisplayLayout.holdingImage = DisplayLayout.secondaryHoldingImage;
            DisplayLayout.sliderArea = DisplayLayout.secondarySliderArea;
            DisplayLayout.markerArea = DisplayLayout.secondaryMarkerArea;
            DisplayLayout.timeArea = DisplayLayout.secondaryTimeArea;
            DisplayLayout.titleArea = DisplayLayout.secondaryTitleArea;
            DisplayLayout.arrowArea = DisplayLayout.secondaryArrowArea;
            DisplayLayout.buttonArea = DisplayLayout.secondaryButtonArea;
            
        }
        // Set the coordinate of the bookmark frame to the given one
        DisplayLayout.framePosition.x = holdingFrameStartX;
        DisplayLayout.framePosition.y = startY;

        bookmarkEngine.Reset();
        bookmarkEngine.setPosition(holdingFrameStartX, startY);
        bookmarkEngine.draw();
       
        if (primary) {
            DisplayLayout.prepareLayout();
            bookmarkEngine.Start();
            EventBus.getInstance().register(this);
        }

        started = true;
        DisplayLayout.bookmarkShown = true;
    }

    /**
     * Stop the Bookmark engine
     * 
     */
    public void stop() {
        if (primary) {
            bookmarkEngine.stopThread();
            EventBus.getInstance().unregister(this);
        }
        bookmarkEngine.clear();
        started = false;
        DisplayLayout.bookmarkShown = false;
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
        mBKHasFocus = bookmarkEngine.checkBookmark(s);
      
        return mBKHasFocus;
    }
    
    public void goTONextPreviousBK( boolean b) {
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
