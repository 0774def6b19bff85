/*
 * Holds process-wide playback screen state in static fields: layout points and rectangles offset
 * from controlsOrigin, image regions loaded by init, volatile pending-action flags, and three
 * java.util.Timer pollers for rate timeout, rate changes and progress. Each start method cancels
 * any earlier timer of its kind before scheduling a new one, so repeated starts do not stack. The
 * timers report through numbered NotificationController dispatches, and the rate monitor keeps
 * AppStateStore.playbackRate in step with Playback. waitFor and wakeWaiters pair on the shared
 * waitLock, and formatTime and formatNumber render clamped HH:MM:SS strings.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PlaybackState
{
	/**
	 * Starts at 1 and changes only through setMode.
	 */
	private static int mode = 1;
	public static boolean dragActive = false;
	public static boolean seeking = false;
	public static final int TITLE_MAX_LENGTH = 18;
	public static final String TITLE_PREFIX = new String ("The Ninth Gate --- ");
	public static boolean muted = false;
	private static Timer rateTimer = null;
	private static TimerTask rateTask = null;
	public static int currentIndex = -1;
	public static boolean enabled = true;
	private static Timer monitorTimer = null;
	private static TimerTask monitorTask = null;
	public static float rate = 0.0F;
	public static Timer progressTimer = null;
	private static TimerTask progressTask = null;
	public static int progressEvent = 0;
	public static boolean progressDone = false;
	/**
	 * Built with new String so the lock is a distinct object rather than an interned literal that
	 * other code could also synchronize on.
	 */
	public static String waitLock = new String ();
	public static boolean visible = true;
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int RATE_TIMEOUT_MS = 10000;
	/**
	 * Reused by every formatTime call; only the digit slots are rewritten, so the colons at index
	 * 2 and 5 stay in place.
	 */
	private final static char[] TIME =
		{ '0', '0', ':', '0', '0', ':', '0', '0' };
	public static boolean progressRunning = true;
	public final static Point controlsOrigin = new Point (186, 724);
	public final static Point titlePoint = new Point (88, 86);
	public final static Point volumePoint = new Point (1410, 171);
	public final static Point sliderPoint = new Point (720, 205);
	public final static Point helpPoint = new Point (45, 125);
	public final static Point tipPoint = new Point (766, 10);
	public final static Point tipPointAlt = new Point (766, 10);
	/**
	 * Rectangles are absolute, e.g. forwardBounds starts at x 866 + 186 = 1052 and y 25 + 724 =
	 * 749.
	 */
	public final static Rectangle forwardBounds = new Rectangle
		(866 + controlsOrigin.x, 25 + controlsOrigin.y, 106, 33);
	public final static Rectangle backwardBounds = new Rectangle
		(628 + controlsOrigin.x, 25 + controlsOrigin.y, 106, 33);
	public final static Rectangle progressBounds = new Rectangle
		(440 + controlsOrigin.x, 80 + controlsOrigin.y, 740, 30);
	public final static Rectangle chapterBounds = new Rectangle
		(507 + controlsOrigin.x, 164 + controlsOrigin.y, 598, 19);
	public static ImageRegion slider = null;
	public final static int BAR_COUNT = 3;
	public final static float SCALE = 1.0F;
	/**
	 * Both arrays hold BAR_COUNT * 2 = 6 entries and stay unfilled until initTickPoints runs.
	 */
	public static float[] tickScales = new float[BAR_COUNT * 2];
	public static Point[] tickPoints = new Point[BAR_COUNT * 2];
	public static float[] tickValues = null;
	public final static float[] TICK_VALUES =
		{ -120.0F, -30.0F, -10.0F, 10.0F, 30.0F, 120.0F };
	public final static float MIN_SCALE = 4.0F;
	/**
	 * With SCALE at 1.0 this equals MIN_SCALE, 4.0.
	 */
	public final static float MAX_SCALE = 4.0F * SCALE;
	public static long rateStepMs = 400L;
	public final static int FRAME_COUNT = 27;
	public final static int STATE_NONE = 0;
	public final static int STATE_PLAY = 1;
	public final static int STATE_PAUSE = 0;
	public final static int STATE_SEEK = 1;
	public final static int STATE_DELAY_MS = 1500;
	public static ImageRegion progressCenter = null;
	public static ImageRegion progressLeft = null;
	public static ImageRegion progressRight = null;
	public final static int SLIDER_STEPS = 6;
	public final static int CHAPTER_STEPS = 6;
	public final static int BOOKMARK_STEPS = 6;
	public final static int ACTION_NONE = 0;
	public final static int ACTION_PLAY = 1;
	public final static int ACTION_PAUSE = 2;
	public final static int ACTION_SEEK = 3;
	public final static long DELAY_MS = 1000L;
	public static ImageRegion playActivate = null;
	public static ImageRegion pauseActivate = null;
	public static ImageRegion playButton = null;
	public static ImageRegion pauseButton = null;
	public static ImageRegion forwardActivate = null;
	public static ImageRegion backwardActivate = null;
	public static ImageRegion tickProgressActivate = null;
	public static ImageRegion tickChapters = null;
	public static ImageRegion tickBookmark = null;
	/**
	 * Volatile so a flag set on one thread is seen by the thread that polls it.
	 */
	public volatile static boolean pendingEnter = false;
	public volatile static boolean pendingNext = false;
	public volatile static boolean pendingPrevious = false;
	public volatile static boolean pendingDown = false;
	public volatile static boolean pendingUp = false;
	public volatile static boolean pendingRedraw = false;
	public volatile static boolean pendingTick = false;
	public volatile static boolean stopRequested = false;
	public volatile static boolean pendingBookmark = false;
	public volatile static boolean pendingPlayFromStart = false;
	public volatile static boolean pendingSeekNext = false;
	public volatile static boolean pendingSeekPrevious = false;

	public static void setMode (int m)
	{
		mode = m;
	}

	public static int getMode ()
	{
		return mode;
	}

	/**
	 * Starts a timer that fires a notification once normal-rate playback
	 * has lasted longer than the timeout.
	 */
	public static void startRateTimer ()
	{
		// Cancelling first keeps at most one rate timer alive.
		stopRateTimer ();
		// The timeout only runs at exactly normal rate; any other rate leaves no timer running.
		if (Playback.getInstance ().getRate () != 1.0F)
		{
			return;
		}
		rateTimer = new Timer ();
		rateTask = new TimerTask ()
		{
			// Captured when the task is created, just before it is scheduled.
			public long startTime = System.currentTimeMillis ();

			public void run ()
			{
				// The task runs every 1000 ms from now, so the check first passes on the run about
				// 11000 ms in; it then cancels its own timer and dispatches once.
				if (System.currentTimeMillis () - startTime >
					RATE_TIMEOUT_MS)
				{
					stopRateTimer ();
					NotificationController.getInstance ().dispatch
						(1102, null);
				}
			}
		};
		rateTimer.scheduleAtFixedRate
			(rateTask, new Date (), 1000L);
	}

	public static void stopRateTimer ()
	{
		if (rateTimer != null)
		{
			rateTimer.cancel ();
			rateTimer = null;
			rateTask = null;
		}
	}

	/**
	 * Polls the playback rate and notifies when it changes.
	 */
	public static void startMonitor ()
	{
		stopMonitor ();
		monitorTimer = new Timer ();
		monitorTask = new TimerTask ()
		{
			public void run ()
			{
				// The public rate field holds the polled value only while this run executes and is
				// reset to 0.0 afterwards.
				PlaybackState.rate = Playback.getInstance ().getRate ();
				if (AppStateStore.playbackRate != PlaybackState.rate)
				{
					// Dispatched before the store is updated, so handlers still see the old
					// AppStateStore.playbackRate.
					NotificationController.getInstance ().dispatch
						(2015, null);
					AppStateStore.playbackRate = PlaybackState.rate;
				}
				PlaybackState.rate = 0.0F;
			}
		};
		// Polls every 30 ms until stopMonitor is called.
		monitorTimer.scheduleAtFixedRate (monitorTask, new Date (), 30L);
	}

	public static void stopMonitor ()
	{
		if (monitorTimer != null)
		{
			monitorTimer.cancel ();
			monitorTimer = null;
			monitorTask = null;
		}
	}

	/**
	 * Dispatches once at once; if no progress timer is running it waits 50 ms and, unless
	 * finishProgress ran in the meantime, dispatches again and starts the periodic timer.
	 */
	public static void pollProgress ()
	{
		NotificationController.getInstance ().dispatch
			(progressEvent, null);
		if (progressTimer == null)
		{
			progressDone = false;
			try
			{
				// Any exception from the sleep, including an interrupt, is ignored and the check
				// below still runs.
				Thread.sleep (50L);
			} catch (Exception e) {}
			if (! progressDone)
			{
				NotificationController.getInstance ().dispatch
					(progressEvent, null);
				startProgressTimer ();
			}
		}
	}

	public static void startProgressTimer ()
	{
		stopProgressTimer ();
		progressRunning = true;
		progressTimer = new Timer ();
		progressTask = new TimerTask ()
		{
			public void run ()
			{
				NotificationController.getInstance ().dispatch
					(PlaybackState.progressEvent, null);
			}
		};
		// A graphicsLevel of 1 slows progress updates to every 50 ms; any other level uses 20 ms.
		if (AppStateStore.graphicsLevel != 1)
		{
			progressTimer.scheduleAtFixedRate (progressTask, new Date (), 20L);
		} else
		{
			progressTimer.scheduleAtFixedRate (progressTask, new Date (), 50L);
		}
	}

	public static void finishProgress ()
	{
		// Set before stopping so a pollProgress sleeping in its 50 ms window will not start a new
		// timer.
		PlaybackState.progressDone = true;
		stopProgressTimer ();
	}

	public static void stopProgressTimer ()
	{
		if (progressTimer != null)
		{
			// Cleared only when a timer actually existed; with no timer, progressRunning keeps its
			// value.
			progressRunning = false;
			progressTimer.cancel ();
			progressTimer = null;
			progressTask = null;
		}
	}

	public static void waitFor (long timeout)
	{
		synchronized (waitLock)
		{
			try
			{
				// A zero timeout returns at once instead of calling wait(0), which would block
				// until notified; otherwise it returns on notify, timeout or a spurious wakeup,
				// and interrupts are swallowed.
				if (timeout != 0) waitLock.wait (timeout);
			} catch (InterruptedException e) {}
		}
	}

	public static void wakeWaiters ()
	{
		synchronized (waitLock)
		{
			// notify wakes at most one thread blocked in waitFor.
			waitLock.notify ();
		}
	}

	/**
	 * Formats a number of seconds as HH:MM:SS.
	 */
	public static String formatTime (long n)
	{
		// For 3725 seconds: hours 1, minutes 2, seconds 5, giving "01:02:05"; 90000 seconds gives
		// 25 hours, clamped to "23:00:00".
		long hours = n / 3600L;
		long minutes = (n % 3600L) / 60L;
		long seconds = n % 60L;
		formatNumber (hours, TIME, 0, 23);
		formatNumber (minutes, TIME, 3, 59);
		formatNumber (seconds, TIME, 6, 59);
		return (new String (TIME));
	}

	/**
	 * Writes a clamped two-digit number into the buffer at the offset.
	 */
	public static void formatNumber (long n, char[] b,
		int offset, int limit)
	{
		// Clamps into 0..limit so each value fits two digits, e.g. 123 with limit 59 becomes 59
		// and writes '5','9'; negatives write "00".
		if (n < 0) n = 0;
		if (n > limit) n = limit;
		b[offset] = (char) ('0' + (n / 10L));
		b[offset + 1] = (char) ('0' + (n % 10L));
	}

	public static void initTickPoints ()
	{
		// These match TICK_VALUES entry for entry, three negative steps followed by three positive
		// ones.
		tickScales[0] = -120.0F;
		tickScales[1] = -30.0F;
		tickScales[2] = -10.0F;
		tickScales[3] = 10.0F;
		tickScales[4] = 30.0F;
		tickScales[5] = 120.0F;

		// The three backward ticks sit at y 29 and the three forward ticks at y 27, each 34 px
		// apart, relative to controlsOrigin.
		tickPoints [0] = new Point (630 + controlsOrigin.x, 29 + controlsOrigin.y);
		tickPoints [1] = new Point (664 + controlsOrigin.x, 29 + controlsOrigin.y);
		tickPoints [2] = new Point (698 + controlsOrigin.x, 29 + controlsOrigin.y);
		tickPoints [3] = new Point (868 + controlsOrigin.x, 27 + controlsOrigin.y);
		tickPoints [4] = new Point (902 + controlsOrigin.x, 27 + controlsOrigin.y);
		tickPoints [5] = new Point (936 + controlsOrigin.x, 27 + controlsOrigin.y);
	}

	public static void init ()
	{
		// Every image field stays null until this runs, so it must be called before any drawing
		// that uses them.
		slider = ImageRepository.getInstance ().getRegion ("slider");
		progressCenter = ImageRepository.getInstance ().getRegion ("Progress_Center");
		progressLeft = ImageRepository.getInstance ().getRegion ("Progress_Left");
		progressRight = ImageRepository.getInstance ().getRegion ("Progress_Right");
		playActivate = ImageRepository.getInstance ().getRegion ("Play_Activate");
		pauseActivate = ImageRepository.getInstance ().getRegion ("Pause_Activate");
		playButton = ImageRepository.getInstance ().getRegion ("Play");
		pauseButton = ImageRepository.getInstance ().getRegion ("Pause");
		forwardActivate = ImageRepository.getInstance ().getRegion ("Forward_Activate");
		backwardActivate = ImageRepository.getInstance ().getRegion ("Backward_Activate");
		tickProgressActivate = ImageRepository.getInstance ().getRegion ("Tick_Progress_Activate");
		tickChapters = ImageRepository.getInstance ().getRegion ("Tick_Chapters");
		tickBookmark = ImageRepository.getInstance ().getRegion ("Tick_Bookmark");
	}

	public static void drawBackground (Rectangle bounds, Drawer g)
	{
		// In PU mode the area is cleared without consulting the skin.
		if (MenuProperties.GetIsInPUMode ())
		{
			g.clearRect (bounds);
			return;
		}

		if (MenuProperties.getMenuSkin () != null)
		{
			// Repaints the area from the skin image with zero offsets; without a skin it falls
			// back to clearing.
			g.restoreBackground (bounds, 0, 0, MenuProperties.getMenuSkin ().getImage ());
		} else
		{
			g.clearRect (bounds);
		}
	}
}
