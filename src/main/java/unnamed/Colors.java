/*
 * Holds shared static state for the playback and bookmark screens: layout points and rectangles,
 * image regions, volatile pending-action flags and playback values. It also drives three
 * java.util.Timer loops. The idle timer checks once a second and, after TIMEOUT_MS at normal rate,
 * stops itself and dispatches event 1102. The rate timer polls PlaybackController every 30 ms and
 * dispatches 2015 when the rate changes. The frame timer repeatedly dispatches eventCode. Each
 * start method first calls its matching stop method, so it replaces any timer of the same kind
 * instead of adding a second one.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Colors {
   
   public static boolean idleEnabled = true;
   public static boolean pendingReset = false;
   public static final int MAX_LINE_CHARS = 18;
   public static final String chapterPrefix = new String("Welcome to the Jungle --- ");
   public static boolean demoMode = false;

   /**
    * Stored by setRedrawMode and returned by getLayoutMode; starts at 1.
    */
   private static int level = 1;
   
   /** Timer that dispatches event 1102 once {@link #TIMEOUT_MS} has passed since it was started. */
   private static Timer clockTimer = null;
   /** Timer task run by {@link #clockTimer}. */
   private static TimerTask clockTask = null;
   public static int selectedIndex = -1;
   public static boolean paused = false;
   /** Timer for periodic rate tracking; monitors playback speed and fires notifications on change. */
   private static Timer rateTimer = null;
   /** Timer task executed at each rate-tracking interval. */
   private static TimerTask rateTask = null;
   /** Current playback rate; used by the rate timer to detect speed changes. */
   public static float currentRate = 0.0f;
   public static Timer frameTimer = null;
   private static TimerTask frameTask = null;
   public static int eventCode = 0;
   public static boolean sleepInterrupted = false;
   /**
    * Lock for waitForEvent and wakeUp. It is built with new String(), so it is its own object and
    * not a shared string literal.
    */
   public static String monitor = new String();
   public static boolean running = true;
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   public static final int MODE_THREE = 3;  
   /** Timeout in milliseconds used by the idle timer. */
   public static final int TIMEOUT_MS = 10000;  
   /**
    * Reused hh:mm:ss buffer. formatTime overwrites indexes 0-1, 3-4 and 6-7 in place, keeping the
    * colons at 2 and 5, and copies it into a new String on each call.
    */
   private static final char[] TIME = {'0','0', ':', '0','0',':','0','0'};
   
   public static boolean frameRunning = true;
   public static final Point bottomAnchor = new Point(0, 824);
   public static final Point footerAnchor = new Point(634, 700);
   public static Point origin = new Point(0, 0);
   public static Point buttonRowOrigin = new Point(0, 0);
   public static int timelineWidth;
   public static final Point logoPos = new Point(94, 86);
   public static final Point closeButtonPos = new Point(1417, 171);
   public static final Point menuPos = new Point(235, 205);
   public static Point titleTextPos = new Point(370, 43);
   public static Point subtitleTextPos = new Point(370, 152);
   public static Point smallLabelPos = new Point(227, 40);
   public static Point leftPanelTop = new Point(220, 106);
   public static Point leftPanelBottom = new Point(220, 236);
   public static Point rightPanelTop = new Point(787, 106);
   public static Point rightPanelBottom = new Point(787, 234);
   public static Point farRightTop = new Point(1364, 106);
   public static Point farRightBottom = new Point(1364, 234);
   public static Point leftPanelTopAlt = new Point(220, 106);
   public static Point leftPanelBottomAlt = new Point(220, 236);
   public static Point rightPanelTopAlt = new Point(787, 106);
   public static Point rightPanelBottomAlt = new Point(787, 234);
   public static Point farRightTopAlt = new Point(1364, 106);
   public static Point farRightBottomAlt = new Point(1364, 234);
   public static Point scratchPointA = new Point();
   public static Point scratchPointB = new Point();
   public static Point scratchPointC = new Point();
   public static Point scratchPointD = new Point();
   public static Point scratchPointE = new Point();
   public static Point scratchPointF = new Point();
   public static final Point toolbarPos = new Point(766, 10);
   
   public static final Point toolbarPosAlt = new Point(766, 10);
   
   /**
    * Static initializers run in textual order, so origin is already (0,0) here. These final
    * rectangles are fixed at class load and do not follow later changes to origin.
    */
   public static final Rectangle forwardButtonBounds = new Rectangle(866 + origin.x, 25 + origin.y, 106, 33);
   public static final Rectangle backButtonBounds = new Rectangle(628 + origin.x, 25 + origin.y, 106, 33);
   public static final Rectangle progressBarBounds = new Rectangle(440 + origin.x, 80 + origin.y, 740, 30);
   public static final Rectangle subtitleBounds = new Rectangle(507 + origin.x, 164 + origin.y, 598, 19);
   public static ImageRegion progressFill;
   public static ImageRegion inMovieSlider;
   public static ImageRegion slideBackground;
   public static final int RATE_STEPS = 3;
   /** Normal playback rate (1.0x speed). */
   public static final float NORMAL_RATE = 1.0F;
   /**
    * Filled by initRateThresholds with the same six values as RATE_LEVELS, paired by index with
    * rateMarkerPositions.
    */
   public static float[] rateThresholds = new float[6];
   public static Point[] rateMarkerPositions = new Point[6];
   public static float[] rateBuffer = null;
   public static final float[] RATE_LEVELS = {-120.0f, -30.0f, -10.0f, 10.0f, 30.0f, 120.0f};
   public static final float slideStepX = 4.0f;
   public static final float slideStepY = 4.0f;
   public static long holdDelay = 400L;
   public static final int STATE_IDLE = 0;
   public static final int STATE_ACTIVE = 1;
   public static final int DIRECTION_LEFT = 0;
   public static final int DIRECTION_RIGHT = 1;
   public static int pageIndex = 0;
   
   public static ImageRegion menuSprite;
   public static ImageRegion logoSprite;
   public static ImageRegion shadowSprite;
   public static final int GRID_COLS = 20;
   public static final int GRID_ROWS = 20;
   public static final int VISIBLE_ITEMS = 6;
   public static final int MODE_NONE = 0;
   public static final int MODE_FIRST = 1;
   public static final int MODE_SECOND = 2;
   public static final int MODE_THIRD = 3;  
   public static final long ONE_SECOND_MS = 1000L;
   public static ImageRegion leftArrowSprite;
   public static ImageRegion rightArrowSprite;
   public static ImageRegion upArrowSprite;
   public static ImageRegion downArrowSprite;
   public static ImageRegion highlightSprite;
   public static ImageRegion selectSprite;
   public static ImageRegion backgroundSprite;
   public static ImageRegion infoSprite;
   public static ImageRegion cursorSprite;
   public static ImageRegion focusSprite;
   public static ImageRegion timelineFill;
   
   public static volatile boolean stopRequested = false;
   public static volatile boolean okPending = false;
   public static volatile boolean nextChapterPending = false;
   public static volatile boolean prevChapterPending = false;
   public static volatile boolean toTimelinePending = false;
   public static volatile boolean toDiscPending = false;
   public static volatile boolean redrawTimelinePending = false;
   public static volatile boolean selectBookmarkPending = false;
   public static volatile boolean playFromStartPending = false;
   public static volatile boolean seekNextPending = false;
   public static volatile boolean seekPrevPending = false;
   public static volatile boolean refreshOnlyPending = false;
   public static volatile boolean bookmarkCheckPending = false;
   public static volatile boolean idlePending = false;
   
   /** When set, {@link #restoreBackground} draws a tile outside PU mode instead of filling. */
   public static boolean usePuOffset = false;

   /** Layout and state read by PlaybackScreen, BookmarkTimeline, PlaybackRateControl and BookmarkController */
   public static final int noBookmark = -1;
   public static final int notFound = -1;
   /**
    * Refers to the same array object as RATE_LEVELS, so writing an element through either name
    * changes both.
    */
   public static final float[] seekSounds = RATE_LEVELS;
   public static boolean useTimelineBuffers = false;
   public static boolean solidFill = false;
   public static boolean bookmarkShown = false;
   public static int rateSpacing = 0;
   public static Point button1Offset = new Point();
   public static Point button2Offset = new Point();
   public static Point button3Offset = new Point();
   public static Point positionSliderOffset = new Point();
   public static Point rangeStartOffset = new Point();
   public static Point rangeEndOffset = new Point();
   public static Point backgroundOrigin = new Point();
   public static Point canvasOrigin = new Point();
   public static Point rateOrigin = new Point();
   public static Point labelOrigin = new Point();
   public static Point hitTopLeftOffset = new Point();
   public static Point hitBottomRightOffset = new Point();
   public static Point defaultPosition = new Point();
   public static Point framePosition = new Point();
   public static Point holdingFrame, primaryHoldingFrame, secondaryHoldingFrame;
   public static Point holdingImage, primaryHoldingImage, secondaryHoldingImage;
   public static Rectangle sliderArea, primarySliderArea, secondarySliderArea;
   public static Rectangle markerArea, primaryMarkerArea, secondaryMarkerArea;
   public static Rectangle timeArea, primaryTimeArea, secondaryTimeArea;
   public static Rectangle titleArea, primaryTitleArea, secondaryTitleArea;
   public static Rectangle arrowArea, primaryArrowArea, secondaryArrowArea;
   public static Rectangle buttonArea, primaryButtonArea, secondaryButtonArea;
   public static ImageRegion backgroundImage;
   public static ImageRegion background;
   public static ImageRegion BACKGROUND_COLOR;
   public static ImageRegion clipBounds;
   public static ImageRegion timelineBar;
   public static ImageRegion timelineStart;
   public static ImageRegion timelineEnd;
   public static ImageRegion bookmarkIcon;
   public static ImageRegion selectedBookmarkIcon;
   public static ImageRegion cursorIcon;
   public static ImageRegion fastButtonImage;
   public static ImageRegion slowButtonImage;
   
   
   /**
    * Only stores the value; getLayoutMode reads it back.
    */
   public static void setRedrawMode(int newLevel) {
      level = newLevel;
   }
   public static int getLayoutMode() {
      return level;
   }
   
   /**
    * Cancels any running idle timer, then starts a new one only when the controller reports
    * exactly NORMAL_RATE (1.0). At any other rate, no idle timer is left running after this call.
    */
   public static void startIdleTimer() {
      stopIdleTimer();
      if (PlaybackController.getInstance().getRate() != Colors.NORMAL_RATE) {
         return;
      }
      clockTimer = new Timer();
      clockTask = new TimerTask() {
         // Captured when the task object is built, just before scheduling. The first check runs
         // immediately and later checks run every 1000 ms.
         public long startTime = System.currentTimeMillis();

         public void run() {
            // Strict comparison: the check near 10 s fires only if more than 10000 ms have passed,
            // otherwise the check near 11 s does.
            if (System.currentTimeMillis() - this.startTime > Colors.TIMEOUT_MS) {
               // Cancelling before dispatching ends the repeating schedule, so event 1102 goes out
               // once per started timer.
               Colors.stopIdleTimer();
               NotificationController.getInstance().dispatch(1102, null);
            }
         }
      };
      clockTimer.scheduleAtFixedRate(clockTask, new Date(), 1000L);
   }
   
   public static void stopIdleTimer() {
      if (clockTimer != null) {
         clockTimer.cancel();
         clockTimer = null;
         clockTask = null;
      }
   }
   
   /**
    * Replaces any earlier rate timer and polls from now on every 30 ms.
    */
   public static void startRateTimer() {
      stopRateTimer();
      rateTimer = new Timer();
      rateTask = new TimerTask() {
         public void run() {
            Colors.currentRate = PlaybackController.getInstance().getRate();
            // Dispatches only when the polled rate differs from the last recorded one, then
            // records it. Example: stored 1.0, polled 2.0 gives a dispatch and stores 2.0; the
            // next tick polls 2.0 and does nothing.
            if (AppStateStore.playbackRate != Colors.currentRate) {
               NotificationController.getInstance().dispatch(2015, null);
               AppStateStore.playbackRate = Colors.currentRate;
            }

            // Reset after every tick, so between ticks currentRate reads 0.0.
            Colors.currentRate = 0.0f;
         }
      };
      rateTimer.scheduleAtFixedRate(rateTask, new Date(), 30L);
   }
   
   public static void stopRateTimer() {
      if (rateTimer != null) {
         rateTimer.cancel();
         rateTimer = null;
         rateTask = null;
      }
   }
   
   /**
    * Dispatches eventCode once at once. If no frame timer exists, it blocks the calling thread for
    * 50 ms. It then dispatches again and starts the repeating timer only if cancelFrameWait did
    * not run in the meantime. If a timer already exists, only the single dispatch happens.
    */
   public static void tryStartFrameTimer() {
      NotificationController.getInstance().dispatch(eventCode, null);
      if (frameTimer == null) {
         sleepInterrupted = false;

         // Any exception from the sleep is swallowed; the sleepInterrupted flag alone decides
         // whether to go on.
         try {
            Thread.sleep(50L);
         } catch (Exception ex) {
         }

         if (!sleepInterrupted) {
            NotificationController.getInstance().dispatch(eventCode, null);
            startFrameTimer();
         }
      }

   }
   
   /**
    * The first dispatch is immediate. The task reads eventCode on each tick, so a changed code
    * takes effect on the next tick.
    */
   public static void startFrameTimer() {
      stopFrameTimer();
      frameRunning = true;
      frameTimer = new Timer();
      frameTask = new TimerTask() {
         public void run() {
            NotificationController.getInstance().dispatch(Colors.eventCode, null);
         }
      };
      // Period is 50 ms when graphicsLevel equals MODE_FIRST, otherwise 20 ms.
      if (AppStateStore.graphicsLevel != MODE_FIRST) {
         frameTimer.scheduleAtFixedRate(frameTask, new Date(), 20L);
      } else {
         frameTimer.scheduleAtFixedRate(frameTask, new Date(), 50L);
      }
   }
   
   /**
    * Sets the flag before stopping, so a tryStartFrameTimer still in its 50 ms sleep sees it and
    * does not start a timer.
    */
   public static void cancelFrameWait() {
      sleepInterrupted = true;
      stopFrameTimer();
   }
   
   /**
    * Does nothing when no timer exists; frameRunning is cleared only when a timer was cancelled.
    */
   public static void stopFrameTimer() {
      if (frameTimer != null) {
         frameRunning = false;
         frameTimer.cancel();
         frameTimer = null;
         frameTask = null;
      }

   }
   
   /**
    * Waits on monitor until wakeUp notifies or timeoutMs passes. A timeout of 0 returns at once,
    * instead of the wait-forever meaning that Object.wait(0) has. A negative value reaches
    * Object.wait, which throws IllegalArgumentException, and that is not caught.
    */
   public static void waitForEvent(long timeoutMs) {
      synchronized (monitor) {
         try {
            if (timeoutMs != 0L) {
               monitor.wait(timeoutMs);
            }
         } catch (InterruptedException ex2) {
         }
      }
   }
   
   /**
    * notify wakes at most one thread blocked in waitForEvent.
    */
   public static void wakeUp() {
      synchronized (monitor) {
         monitor.notify();
      }
   }
   
   /**
    * Example: 3725 gives hours 1, minutes 2, seconds 5, so "01:02:05". Hours are clamped to 23, so
    * 90000 (25 h) gives "23:00:00"; negative input gives "00:00:00".
    */
   public static String formatTime(long totalSeconds) {
      long hours = totalSeconds / 3600L;
      long minutes = totalSeconds % 3600L / 60L;
      long seconds = totalSeconds % 60L;
      formatNumber(hours, TIME, 0, 23);
      formatNumber(minutes, TIME, 3, 59);
      formatNumber(seconds, TIME, 6, 59);
      return new String(TIME);
   }
   
   /**
    * Clamps value into [0, max] and writes two ASCII digits at startIndex and startIndex+1, where
    * 48 is '0'. Example: 7 writes '0','7'. Two digits hold only up to 99, so max must not exceed
    * that, and output needs room at startIndex+1.
    */
   public static void formatNumber(long value, char[] output, int startIndex, int max) {
      long n = value;
      if (value < 0L) {
         n = 0L;
      }

      if (n > (long)max) {
         n = (long)max;
      }

      output[startIndex] = (char)(int)(48L + n / 10L);
      output[startIndex + 1] = (char)(int)(48L + n % 10L);
   }
   
   /**
    * The thresholds copy RATE_LEVELS. The marker points add origin as it is at call time, unlike
    * the final rectangles above, so call this after origin is set.
    */
   public static void initRateThresholds() {
      rateThresholds[0] = -120.0F;
      rateThresholds[1] = -30.0F;
      rateThresholds[2] = -10.0F;
      rateThresholds[3] = 10.0F;
      rateThresholds[4] = 30.0F;
      rateThresholds[5] = 120.0F;
      rateMarkerPositions[0] = new Point(630 + origin.x, 29 + origin.y);
      rateMarkerPositions[1] = new Point(664 + origin.x, 29 + origin.y);
      rateMarkerPositions[2] = new Point(698 + origin.x, 29 + origin.y);
      rateMarkerPositions[3] = new Point(868 + origin.x, 27 + origin.y);
      rateMarkerPositions[4] = new Point(902 + origin.x, 27 + origin.y);
      rateMarkerPositions[5] = new Point(936 + origin.x, 27 + origin.y);
   }
   
   /**
    * Assigns sprites from MenuAssets fields and from ImageRepository regions looked up by name.
    * The fields set here stay null until it runs.
    */
   public static void init() {
      backgroundSprite = MenuAssets.menuSlotV;
      timelineFill = ImageRepository.getInstance().getRegion("ss_tl_bar_fill");
      inMovieSlider = ImageRepository.getInstance().getRegion("inmovieslider");
      slideBackground = ImageRepository.getInstance().getRegion("ss_bg");
      highlightSprite = MenuAssets.forwardActivate;
      selectSprite = MenuAssets.backwardActivate;
      cursorSprite = MenuAssets.menuSlotW;
      focusSprite = MenuAssets.menuSlotX;
   }
   
   /**
    * Only when usePuOffset is set and PU mode is off does it repaint bounds with
    * MenuAssets.menuSlotD at offset 0,0; in every other case it clears the rectangle.
    */
   public static void restoreBackground(Rectangle bounds, Drawer paintBrush) {
      if (usePuOffset) {
         if (!MenuProperties.GetIsInPUMode()) {
            paintBrush.restoreBackground(bounds, 0, 0, MenuAssets.menuSlotD);
         } else {
            paintBrush.clearRect(bounds);
         }
      } else {
         paintBrush.clearRect(bounds);
      }
   }
}
