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
   public static final String WELCOME_TEXT = new String("Welcome to the Jungle --- ");
   public static boolean demoMode = false;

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
   public static String monitor = new String();
   public static boolean animating = true;
   public static final int MODE_ONE = 1;
   public static final int MODE_TWO = 2;
   public static final int MODE_THREE = 3;  
   /** Timeout in milliseconds used by the idle timer. */
   public static final int TIMEOUT_MS = 10000;  
   private static final char[] TIME = {'0','0', ':', '0','0',':','0','0'};
   
   public static boolean frameRunning = true;
   public static final Point bottomAnchor = new Point(0, 824);
   public static final Point footerAnchor = new Point(634, 700);
   public static Point origin = new Point(0, 0);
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
   public static ImageRegion barFillSprite;
   
   public static volatile boolean stopRequested = false;
   public static volatile boolean pauseRequested = false;
   public static volatile boolean seekRequested = false;
   public static volatile boolean loadingMovie = false;
   public static volatile boolean menuOpen = false;
   public static volatile boolean subtitlesOn = false;
   public static volatile boolean audioMuted = false;
   public static volatile boolean fastForwarding = false;
   public static volatile boolean rewinding = false;
   public static volatile boolean chapterChanging = false;
   public static volatile boolean exiting = false;
   public static volatile boolean resumeRequested = false;
   public static volatile boolean keyLocked = false;
   public static volatile boolean hintVisible = false;
   
   /** When set, {@link #drawWithOffset} draws a tile outside PU mode instead of filling. */
   public static boolean usePuOffset = false;
   
   
   public static void setLevel(int newLevel) {
      level = newLevel;
   }
   public static int getLevel() {
      return level;
   }
   
   public static void startIdleTimer() {
      stopIdleTimer();
      if (PlaybackController.getInstance().getRate() != Colors.NORMAL_RATE) {
         return;
      }
      clockTimer = new Timer();
      clockTask = new TimerTask() {
         public long startTime = System.currentTimeMillis();

         public void run() {
            if (System.currentTimeMillis() - this.startTime > Colors.TIMEOUT_MS) {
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
   
   public static void startRateTimer() {
      stopRateTimer();
      rateTimer = new Timer();
      rateTask = new TimerTask() {
         public void run() {
            Colors.currentRate = PlaybackController.getInstance().getRate();
            if (AppStateStore.brightness != Colors.currentRate) {
               NotificationController.getInstance().dispatch(2015, null);
               AppStateStore.brightness = Colors.currentRate;
            }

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
   
   public static void tryStartFrameTimer() {
      NotificationController.getInstance().dispatch(eventCode, null);
      if (frameTimer == null) {
         sleepInterrupted = false;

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
   
   public static void startFrameTimer() {
      stopFrameTimer();
      frameRunning = true;
      frameTimer = new Timer();
      frameTask = new TimerTask() {
         public void run() {
            NotificationController.getInstance().dispatch(Colors.eventCode, null);
         }
      };
      if (AppStateStore.frameCounter != MODE_FIRST) {
         frameTimer.scheduleAtFixedRate(frameTask, new Date(), 20L);
      } else {
         frameTimer.scheduleAtFixedRate(frameTask, new Date(), 50L);
      }
   }
   
   public static void cancelFrameWait() {
      sleepInterrupted = true;
      stopFrameTimer();
   }
   
   public static void stopFrameTimer() {
      if (frameTimer != null) {
         frameRunning = false;
         frameTimer.cancel();
         frameTimer = null;
         frameTask = null;
      }

   }
   
   public static void waitForNotify(long timeoutMs) {
      synchronized (monitor) {
         try {
            if (timeoutMs != 0L) {
               monitor.wait(timeoutMs);
            }
         } catch (InterruptedException ex2) {
         }
      }
   }
   
   public static void notifyMonitor() {
      synchronized (monitor) {
         monitor.notify();
      }
   }
   
   public static String formatTime(long totalSeconds) {
      long hours = totalSeconds / 3600L;
      long minutes = totalSeconds % 3600L / 60L;
      long seconds = totalSeconds % 60L;
      formatNumber(hours, TIME, 0, 23);
      formatNumber(minutes, TIME, 3, 59);
      formatNumber(seconds, TIME, 6, 59);
      return new String(TIME);
   }
   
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
   
   public static void init() {
      backgroundSprite = MenuAssets.menuSlotV;
      barFillSprite = ImageRepository.getInstance().getRegion("ss_tl_bar_fill");
      inMovieSlider = ImageRepository.getInstance().getRegion("inmovieslider");
      slideBackground = ImageRepository.getInstance().getRegion("ss_bg");
      highlightSprite = MenuAssets.forwardActivate;
      selectSprite = MenuAssets.backwardActivate;
      cursorSprite = MenuAssets.menuSlotW;
      focusSprite = MenuAssets.menuSlotX;
   }
   
   public static void drawWithOffset(Rectangle bounds, Drawer paintBrush) {
      if (usePuOffset) {
         if (!MenuProperties.GetIsInPUMode()) {
            paintBrush.drawTile(bounds, 0, 0, MenuAssets.menuSlotD);
         } else {
            paintBrush.fillRect(bounds);
         }
      } else {
         paintBrush.fillRect(bounds);
      }
   }
}
