/*
 * Drives a playback overlay with a worker thread that loops over request flags held in static
 * fields of Colors. On each pass it runs the matching action (chapter step, view switch, bookmark
 * seek, redraw), clears that flag, repaints the time readouts and timeline, and then waits for the
 * next wake-up. The public request methods only set a flag and wake the loop, so drawing for those
 * actions happens on the worker thread. Three clocks (range start, range end, current position)
 * feed the text readouts and the bookmark timeline, and Reset reloads them from the playback
 * controller and drops every pending flag. Start must follow construction, and stopThread joins
 * the loop before a new one may start.
 */
package unnamed;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Standard.BookMark;

import java.awt.Rectangle;
import java.util.ArrayList;

public class PlaybackScreen implements Runnable
{

	public Drawer mDrawer = BdXlet.mDrawer;

	private BookmarkTimeline timeline = null;

	private PlaybackRateControl discView = null;

	private OverlayText overlay = OverlayText.getInstance();

	private TimeOfDay positionClock = null;

	private TimeOfDay durationClock = null;

	private TimeOfDay playbackClock = null;

	private Thread thread = null;

	private TextBlock rangeStartSlider = null;

	private TextBlock rangeEndSlider = null;

	private TextBlock positionSlider = null;

	private int originX;

	private int originY;

	private Rectangle bounds = null;

	private int bookmarkIndex = 0;

	private static final boolean ENABLED = true;

	private boolean useDisc = false;

	private boolean useTimeline = true;

	private boolean showChapter = false;

	private boolean showRangeSliders = false;

	private boolean showPositionSlider = false;

	private PlaybackController playback = PlaybackController.getInstance();

	private int chapterOffset = -1;

	private boolean embedded = false;

	private long savedTime = 0;

	private boolean bookmarkSet = false;

	private TextButton bookmark1Button = null;

	private TextButton bookmark2Button = null;

	private TextButton bookmark3Button = null;

	private ImageButton prevButton = null;

	private ImageButton pauseButton = null;

	private ImageButton nextButton = null;

	public String lastChapterName = null;

	// Spacing between the buttons of the button row
	public int largeButtonGap = 50;
	public int buttonGap = 10;
	public int iconOffsetY = 10; // Vertical offset of the image buttons

	/**
	 * Pending flags are handled in a fixed order and each is cleared right after its action. The
	 * slider is then refreshed unless a stop was requested: with graphicsLevel 1 this always
	 * happens, otherwise only while frameTimer is null.
	 */
	public void run()
	{
		long lastTime = 0;
		while (Colors.running)
		{
			ScreenUtil.markTime();
			if (Colors.okPending)
			{
				playTimeline();
				Colors.okPending = false;
			}
			if (Colors.nextChapterPending)
			{
				nextChapter();
				Colors.nextChapterPending = false;
				chapterOffset++;
			}
			if (Colors.prevChapterPending)
			{
				previousChapter();
				Colors.prevChapterPending = false;
				chapterOffset++;
			}
			if (Colors.toTimelinePending)
			{
				switchToTimeline();
				Colors.toTimelinePending = false;
			}
			if (Colors.toDiscPending)
			{
				switchToDisc();
				Colors.toDiscPending = false;
			}
			if (Colors.redrawTimelinePending)
			{
				redrawTimeline();
				Colors.redrawTimelinePending = false;
			}
			if (Colors.selectBookmarkPending)
			{
				redrawDisc(bookmarkIndex);
				Colors.selectBookmarkPending = false;
			}
			if (Colors.playFromStartPending)
			{
				playFromStart();
				Colors.playFromStartPending = false;
			}
			if (Colors.seekNextPending)
			{
				seekNextBookmark(true, true);
				Colors.seekNextPending = false;
			}
			if (Colors.seekPrevPending)
			{
				seekPreviousBookmark(true, true);
				Colors.seekPrevPending = false;
			}
			if (Colors.refreshOnlyPending)
			{
				Colors.refreshOnlyPending = false;
			}
			if (Colors.bookmarkCheckPending)
			{
				refreshBookmarks();
				Colors.bookmarkCheckPending = false;
			}
			if (!Colors.stopRequested)
			{
				if (AppStateStore.graphicsLevel != 1)
				{
					if (Colors.frameTimer == null)
					{
						Logger.info("KeyEventsController.keyPressedTimer null");
						refreshSlider(true);
					}
					else
						Logger.info("KeyEventsController.keyPressedTimer running");
				}
				else
					refreshSlider(true);
			}
			// A stop request breaks the loop even while Colors.running is still true. The flag is
			// reset so that a later Start is not stopped at once.
			if (Colors.stopRequested)
			{
				Colors.stopRequested = false;
				break;
			}
			// Wait for the next request when nothing is pending
			if (!Colors.okPending && !Colors.nextChapterPending
					&& !Colors.prevChapterPending && !Colors.toTimelinePending
					&& !Colors.toDiscPending && !Colors.redrawTimelinePending
					&& !Colors.idlePending && !Colors.stopRequested
					&& !Colors.selectBookmarkPending
					&& !Colors.playFromStartPending && !Colors.seekNextPending
					&& !Colors.seekPrevPending && !Colors.refreshOnlyPending
					&& !Colors.bookmarkCheckPending)
			{
				Colors.waitForEvent(ScreenUtil.remainingDelay(Colors.holdDelay));
			}
		}
	}

	/**
	 * An embedded screen uses the disc view and shows the timeline from the start. initialize must
	 * follow the embedded assignment because initTimeline reads that field.
	 */
	public PlaybackScreen(boolean embedded)
	{
		this.embedded = embedded;

		if (this.embedded)
			useDisc = true;
		initialize();
	}

	/**
	 * Order matters: initSliders creates the clocks that initTimeline reads for its start and end
	 * seconds, and bounds must exist before getRectangle is used.
	 */
	public void initialize()
	{
		bounds = new Rectangle();

		initMainModel();
		initSliders();
		initTimeline();
		initButtons();
		Colors.init();
	}

	private void initMainModel()
	{
		discView = new PlaybackRateControl();
	}

	private void initSliders()
	{
		// Each clock feeds one text block: positionClock the range start, durationClock the range
		// end and playbackClock the current position.
		positionClock = new TimeOfDay(0, 3);
		durationClock = new TimeOfDay(0, 3);
		playbackClock = new TimeOfDay(0, 3);
		rangeStartSlider = new TextBlock(positionClock.getTimeString(),
				ButtonProperties.SLIDER_FONT);
		rangeEndSlider = new TextBlock(durationClock.getTimeString(),
				ButtonProperties.SLIDER_FONT);
		positionSlider = new TextBlock(playbackClock.getTimeString(),
				ButtonProperties.SLIDER_FONT);
	}

	private void initTimeline()
	{
		timeline = new BookmarkTimeline(positionClock.getSeconds(),
				durationClock.getSeconds());
		timeline.setVisible(embedded);
	}

	private void initButtons()
	{
		BookMark menu = (BookMark) MenuRegistry.menus[MenuProperties.BOOKMARK_MENU];

		// The three bookmark buttons get ids 1 to 3 and the slider font, with labels taken from
		// the string table.
		bookmark1Button = new TextButton(
				StringTable2.getInstance().getText("bk1"), (byte) 1, 0.0f,
				0.5f, ButtonProperties.SLIDER_FONT);

		bookmark2Button = new TextButton(
				StringTable2.getInstance().getText("bk2"), (byte) 2, 0.0f,
				0.5f, ButtonProperties.SLIDER_FONT);

		bookmark3Button = new TextButton(
				StringTable2.getInstance().getText("bk3"), (byte) 3, 0.0f,
				0.5f, ButtonProperties.SLIDER_FONT);

		prevButton = new ImageButton(MenuAssets.menuSlotAa);

		pauseButton = new ImageButton(MenuAssets.menuSlotZ);

		nextButton = new ImageButton(MenuAssets.menuSlotAb);

	}

	/**
	 * Embedded screens read the live playback time. Otherwise the value last passed to setTime is
	 * used, so the readout does not move until setTime is called again.
	 */
	private void syncTime()
	{
		if (embedded)
			playbackClock.setTime(playback.getPlaybackTime());
		else
			playbackClock.setTime(savedTime);
	}

	public void setTime(long time)
	{
		savedTime = time;
	}

	/**
	 * Reloads the start time, the feature duration and the current time, copies them into the text
	 * blocks and resets whichever views are enabled. It then drops every pending request,
	 * including stop. lastChapterName is cleared so that the next chapter name is always drawn.
	 */
	public void Reset()
	{
		positionClock.setTime(playback.getStartTime());
		durationClock.setTime(PlaybackController.getFeatureDuration());
		syncTime();

		rangeStartSlider.setText(positionClock.getTimeString());
		rangeEndSlider.setText(durationClock.getTimeString());
		positionSlider.setText(playbackClock.getTimeString());

		if (useDisc)
		{
			discView.Reset();
			discView.setActive();
		}
		if (useTimeline)
		{
			timeline.reset(positionClock.getSeconds(),
					durationClock.getSeconds());
		}
		if (showChapter)
			overlay.Reset();

		Colors.okPending = false;
		Colors.nextChapterPending = false;
		Colors.prevChapterPending = false;
		Colors.toTimelinePending = false;
		Colors.toDiscPending = false;
		Colors.redrawTimelinePending = false;
		Colors.idlePending = false;
		Colors.stopRequested = false;
		Colors.selectBookmarkPending = false;
		Colors.playFromStartPending = false;
		Colors.seekNextPending = false;
		Colors.seekPrevPending = false;
		Colors.refreshOnlyPending = false;
		Colors.bookmarkCheckPending = false;

		lastChapterName = null;
	}

	/**
	 * The timeline is placed at the screen origin plus Colors.origin, while the disc view receives
	 * the bare origin as its drag offsets.
	 */
	public void setPosition(int x, int y)
	{
		originX = x;
		originY = y;
		timeline.setOrigin(originX + Colors.origin.x, originY + Colors.origin.y);
		discView.setDragOffsets(originX, originY);
	}

	public void drawBackground(int x, int y)
	{
		mDrawer.drawImage(Colors.backgroundImage, x, y, 1.0f);
	}

	/**
	 * Only the position text is refreshed here; the range texts keep what Reset last set.
	 */
	private void drawSliders()
	{
		if (showPositionSlider)
		{
			positionSlider.setText(playbackClock.getTimeString());
			positionSlider.Draw(originX + Colors.positionSliderOffset.x,
					originY + Colors.positionSliderOffset.y, mDrawer);
		}
		if (showRangeSliders)
		{
			rangeStartSlider.Draw(originX + Colors.rangeStartOffset.x, originY
					+ Colors.rangeStartOffset.y, mDrawer);
			rangeEndSlider.Draw(originX + Colors.rangeEndOffset.x, originY
					+ Colors.rangeEndOffset.y, mDrawer);
		}
	}

	private void refreshTimeline()
	{
		timeline.setCurrentTime(playbackClock.getSeconds());
		timeline.redraw();
	}

	private void refreshDisc()
	{
		discView.updateRateStatus();
		discView.finishRedraw();
	}

	/**
	 * Returns true and remembers the name when it differs from the last one shown. For example,
	 * the names A, A, B give true, false, true. The first call after Reset always returns true
	 * because lastChapterName is null.
	 */
	private boolean updateText(String text)
	{
		if (lastChapterName == null)
		{
			lastChapterName = new String(text);
			return true;
		}
		else if (lastChapterName.compareTo(text) != 0)
		{
			lastChapterName = new String(text);
			return true;
		}
		else
			return false;
	}

	/**
	 * Nothing is drawn when the name is unchanged. top renders layer 1 and bottom renders layer 2;
	 * with both flags set, both layers are drawn.
	 */
	private void showChapterName(String name, boolean top, boolean bottom)
	{
		if (!updateText(name))
			return;

		overlay.setString(Colors.chapterPrefix + name);
		if (top)
			overlay.renderLayer(1);
		if (bottom)
			overlay.renderLayer(2);
	}

	/**
	 * The time is synced first so the readouts and the timeline show one value, and everything is
	 * drawn inside one beginDraw/endDraw pair. Buttons appear only on a non-embedded screen.
	 */
	public void draw()
	{
		syncTime();
		mDrawer.beginDraw();
		drawBackground(originX, originY);
		drawSliders();
		refreshTimeline();
		refreshDisc();
		if (!embedded)
			drawButtons();

		mDrawer.endDraw();
	}

	/**
	 * Draws six buttons in one centered row, alternating image and bookmark buttons. Image buttons
	 * sit iconOffsetY lower. For example, with every button 40 wide, the total width is 6*40 +
	 * 3*10 + 2*50 = 370, so on a 1280-wide screen startX = (1280 - 370) / 2 = 455.
	 */
	private void drawButtons()
	{
		// The buttons are created in initButtons, so a null here means initialization has not run.
		if (prevButton == null)
			return;

		int globalY = 259;

		int startX = (BdXlet.getWidth() - getButtonsWidth()) / 2;

		// Image button: shifted down by iconOffsetY
		prevButton.Draw(startX, Colors.buttonRowOrigin.y + globalY
				+ iconOffsetY, mDrawer);

		startX += prevButton.getWidth() + buttonGap;
		bookmark1Button.Draw(startX, Colors.buttonRowOrigin.y + globalY,
				mDrawer);

		// Image button: shifted down by iconOffsetY
		startX += bookmark1Button.getWidth() + largeButtonGap;
		pauseButton.Draw(startX, Colors.buttonRowOrigin.y + globalY
				+ iconOffsetY, mDrawer);

		startX += pauseButton.getWidth() + buttonGap;
		bookmark2Button.Draw(startX, Colors.buttonRowOrigin.y + globalY,
				mDrawer);

		// Image button: shifted down by iconOffsetY
		startX += bookmark2Button.getWidth() + largeButtonGap;
		nextButton.Draw(startX, Colors.buttonRowOrigin.y + globalY
				+ iconOffsetY, mDrawer);

		startX += nextButton.getWidth() + buttonGap;
		bookmark3Button.Draw(startX, Colors.buttonRowOrigin.y + globalY,
				mDrawer);
	}

	private void drawImageButtons()
	{
		prevButton.Draw(Colors.buttonRowOrigin.x + Colors.button1Offset.x,
				Colors.buttonRowOrigin.y + Colors.button1Offset.y, mDrawer);
		pauseButton.Draw(Colors.buttonRowOrigin.x + Colors.button2Offset.x,
				Colors.buttonRowOrigin.y + Colors.button2Offset.y, mDrawer);
		nextButton.Draw(Colors.buttonRowOrigin.x + Colors.button3Offset.x,
				Colors.buttonRowOrigin.y + Colors.button3Offset.y, mDrawer);
	}

	/**
	 * The widths and gaps summed here must follow the same steps as drawButtons, or the row will
	 * no longer be centered.
	 */
	private int getButtonsWidth()
	{
		return prevButton.getWidth() + buttonGap + bookmark1Button.getWidth()
				+ largeButtonGap + pauseButton.getWidth() + buttonGap
				+ bookmark2Button.getWidth() + largeButtonGap
				+ nextButton.getWidth() + buttonGap + bookmark3Button.getWidth();
	}

	private void drawTextButtons()
	{
		bookmark1Button.Draw(Colors.buttonRowOrigin.x + Colors.button1Offset.x,
				Colors.buttonRowOrigin.y + Colors.button1Offset.y, mDrawer);
		bookmark2Button.Draw(Colors.buttonRowOrigin.x + Colors.button2Offset.x,
				Colors.buttonRowOrigin.y + Colors.button2Offset.y, mDrawer);
		bookmark3Button.Draw(Colors.buttonRowOrigin.x + Colors.button3Offset.x,
				Colors.buttonRowOrigin.y + Colors.button3Offset.y, mDrawer);
	}

	/**
	 * Repaints the background over the area from getRectangle, then has the timeline draw its top
	 * and bottom rectangles outside that draw pair.
	 */
	public void clear()
	{
		mDrawer.beginDraw();
		Colors.restoreBackground(getRectangle(), mDrawer);
		mDrawer.endDraw();
		timeline.drawTopBottomRects();
	}

	/**
	 * Returns the one shared bounds object, updated to the current origin and background image
	 * size. A caller holding an earlier result sees it change.
	 */
	public Rectangle getRectangle()
	{
		bounds.x = originX;
		bounds.y = originY;
		bounds.width = Colors.backgroundImage.getWidth();
		bounds.height = Colors.backgroundImage.getHeight();
		return bounds;
	}

	/**
	 * Any running loop is stopped first, so only one worker uses the shared Colors flags. running
	 * and stopRequested are set before start so that the new loop does not exit at once.
	 */
	public void Start()
	{
		if (thread != null)
			stopThread();
		thread = new Thread(this);
		Colors.running = true;
		Colors.stopRequested = false;
		thread.start();
	}

	/**
	 * Clears every pending request so that no action runs on wake-up, sets the stop flags, wakes
	 * the waiting loop and joins it. It requires a started thread.
	 */
	public void stopThread()
	{
		Colors.okPending = false;
		Colors.nextChapterPending = false;
		Colors.prevChapterPending = false;
		Colors.toTimelinePending = false;
		Colors.toDiscPending = false;
		Colors.redrawTimelinePending = false;
		Colors.idlePending = false;
		Colors.selectBookmarkPending = false;
		Colors.playFromStartPending = false;
		Colors.seekNextPending = false;
		Colors.seekPrevPending = false;
		Colors.refreshOnlyPending = false;
		Colors.bookmarkCheckPending = false;
		Colors.running = false;
		Colors.stopRequested = true;
		Colors.wakeUp();
		try
		{
			thread.join();
		}
		catch (InterruptedException ie)
		{
			ie.printStackTrace();
		}
		thread = null;
	}

	public void pauseDisc()
	{
		discView.resetSelection();
	}

	/**
	 * When the current position reads zero seconds while the stored rate is nonzero, playback is
	 * started again and the rate view is repainted. After that, the chapter name, the timeline and
	 * the position readout are each redrawn in their own draw pair if enabled.
	 */
	public void refreshSlider(boolean parent)
	{
		syncTime();
		if (playbackClock.getSeconds() == 0
				&& AppStateStore.playbackRate != 0.0f)
		{
			Logger.info("RefreshSlider setRate Play");
			playback.Play();
			if (useDisc)
			{
				discView.updateRateStatus();
				mDrawer.beginDraw();
				discView.finishRedraw();
				mDrawer.endDraw();
			}
		}
		if (showChapter)
		{
			mDrawer.beginDraw();
			showChapterName(
					PlaybackProject.getInstance().getActiveDisc()
							.getDefaultFeaturePL().getCurrentChapterName(),
					true, false);
			mDrawer.endDraw();
		}
		if (useTimeline)
		{
			timeline.setCurrentTime(playbackClock.getSeconds());
			mDrawer.beginDraw();
			timeline.redraw();
			if (!MenuProperties.BetweenEnd_Start)
				mDrawer.endDraw();
		}
		if (showPositionSlider)
		{
			mDrawer.beginDraw();
			// The old readout area is restored from the background image before the new text is
			// drawn, so shorter text leaves no old characters behind.
			mDrawer.restoreBackground(positionSlider.getRectangle(),
					Colors.buttonRowOrigin.x, Colors.buttonRowOrigin.y,
					Colors.backgroundImage);
			positionSlider.setText(playbackClock.getTimeString());
			positionSlider.Draw(originX + Colors.positionSliderOffset.x,
					originY + Colors.positionSliderOffset.y, mDrawer);
			mDrawer.endDraw();
		}
	}

	//
	// User event triggers.
	//
	public void requestNextChapter()
	{
		// Each request method only sets its flag and wakes the loop; the action itself runs later
		// on the worker thread inside run.
		Colors.nextChapterPending = true;
		Colors.wakeUp();
	}
	public void requestPreviousChapter()
	{
		Colors.prevChapterPending = true;
		Colors.wakeUp();
	}

	public void OnUp()
	{
		Colors.toDiscPending = true;
		Colors.wakeUp();
	}
	/**
	 * Queues a switch from the disc view to the timeline view; OnUp queues the opposite switch.
	 */
	public void requestToggleDisc()
	{
		Colors.toTimelinePending = true;
		Colors.wakeUp();
	}

	public void requestRedraw()
	{
		Colors.redrawTimelinePending = true;
		Colors.wakeUp();
	}

	public void requestSelectBookmark(int index)
	{
		// The index is kept in a single field, so a second call made before the loop handles the
		// flag replaces the first index.
		bookmarkIndex = index;
		Colors.selectBookmarkPending = true;
		Colors.wakeUp();
	}

	public void OnOK()
	{
		Colors.okPending = true;
		Colors.wakeUp();
	}

	public void requestBookmarkCheck()
	{
		Colors.bookmarkCheckPending = true;
		Colors.wakeUp();
	}

	public void requestPlay()
	{
		Colors.playFromStartPending = true;
		Colors.wakeUp();
	}

	public void requestSeekNext()
	{
		Colors.seekNextPending = true;
		Colors.wakeUp();
	}

	public void requestSeekPrevious()
	{
		Colors.seekPrevPending = true;
		Colors.wakeUp();
	}

	public void requestRefreshOnly()
	{
		Colors.refreshOnlyPending = true;
		Colors.wakeUp();
	}

	private void switchToDisc()
	{
		// Acts only while the timeline is active, so repeated requests leave the disc view active.
		if (timeline.isActive())
		{
			timeline.setInactive();
			discView.setActive();
		}
	}

	private void switchToTimeline()
	{
		if (discView.isActive())
		{
			discView.setInactive();
			timeline.setActive();
		}
	}

	private void redrawTimeline()
	{
		mDrawer.beginDraw();
		timeline.updateLastBookmark();
		mDrawer.endDraw();
	}

	private void redrawDisc(int index)
	{
		mDrawer.beginDraw();
		discView.drawActiveButtonBounds(0);
		discView.updateRateStatus();
		discView.finishRedraw();
		mDrawer.endDraw();
	}

	public void togglePlayback()
	{
		// Routes to whichever view is active. In timeline mode the disc selection is reset first,
		// and any exception is logged instead of being thrown to the caller.
		if (discView.isActive())
			discView.onShow();
		else if (timeline.isActive())
		{
			try
			{

				pauseDisc();
				timeline.onShow();
				discView.syncSoundState();

			}
			catch (Exception e)
			{
				Logger.info(e.toString());
			}
		}
	}

	public void playFromStart()
	{
		// The rate is set to normal before the repaint so that the rate view shows it, and
		// playback starts afterwards.
		AppStateStore.playbackRate = 1.0f;
		discView.updateRateStatus();
		mDrawer.beginDraw();
		discView.finishRedraw();
		mDrawer.endDraw();
		playback.Play();
	}

	/**
	 * Scans bookmark times in list order for the first one later than the current second and skips
	 * the rest. A stored bookmark is reached with setMark; other times use a seek in nanoseconds.
	 * For example, times 10, 30, 60 at second 30 pick 60. Nothing happens when no later time
	 * exists.
	 */
	public void seekNextBookmark(boolean updateBrightness, boolean redraw)
	{
		ArrayList times = timeline.getBookmarkTimes();
		for (int i = 0; i < times.size(); i++)
		{
			Long time = (Long) times.get(i);
			if (time <= playbackClock.getSeconds())
				continue;
			if (updateBrightness)
				AppStateStore.playbackRate = 1.0f;
			if (redraw)
			{
				discView.updateRateStatus();
				mDrawer.beginDraw();
				discView.finishRedraw();
				mDrawer.endDraw();
			}
			int index = timeline.indexOfTime(time);
			if (index == Colors.noBookmark)
				playback.seekPosition(TimeOfDay.secondsToNanos(time));
			else
				playback.setMark(index);
			ScreenUtil.sleepMillis(20);
			if (updateBrightness)
				playback.Play();
			break;
		}
	}

	/**
	 * Walks the list backward to the last time at or before now. A time equal to the current
	 * second is skipped so that the seek moves back one step, except for bookmark 0, which is
	 * entered again. For example, times 10, 30, 60 at second 30 seek to 10. The rate and repaint
	 * steps run before these checks, so they also happen for skipped entries.
	 */
	public void seekPreviousBookmark(boolean updateBrightness, boolean redraw)
	{
		ArrayList times = timeline.getBookmarkTimes();
		for (int i = times.size() - 1; i >= 0; i--)
		{
			Long time = (Long) times.get(i);
			if (time <= playbackClock.getSeconds())
			{
				if (updateBrightness)
					AppStateStore.playbackRate = 1.0f;
				if (redraw)
				{
					discView.updateRateStatus();
					mDrawer.beginDraw();
					discView.finishRedraw();
					mDrawer.endDraw();
				}
				int index = timeline.indexOfTime(time);
				if (index == Colors.noBookmark)
				{

					if (time.longValue() == playbackClock.getSeconds())
						continue;
					else
					{
						playback.seekPosition(TimeOfDay.secondsToNanos(time));
					}
				}
				else
				{
					if (time.longValue() == playbackClock.getSeconds())
					{
						if (index == 0)
						{

							playback.setMark(index);

						}
						else
							continue;
					}
					else

						playback.setMark(index);
				}
				ScreenUtil.sleepMillis(20);
				if (updateBrightness)
					playback.Play();
				break;
			}
		}
	}

	public void nextChapter()
	{
		timeline.onHide();
	}
	public void previousChapter()
	{
		timeline.onPause();
	}
	public void playTimeline()
	{
		timeline.onShow();
	}

	/**
	 * Deletes a bookmark on the timeline and clears bookmarkSet once the menu properties report
	 * zero bookmarks.
	 */
	public void refreshBookmarks()
	{
		timeline.deleteBookmark();
		if (MenuProperties.getBookMarksNumber()==0)
			bookmarkSet=false;
	}

	/**
	 * The result is also stored for hasBookmark; without a timeline it is always false.
	 */
	public boolean checkBookmark(int index)
	{

		if (useTimeline)
		{
			bookmarkSet = timeline.toggleBookmarkMode(index);
			return bookmarkSet;
		}
		else
		{
			bookmarkSet = false;
			return bookmarkSet;
		}

	}

	public boolean hasBookmark()
	{
		return bookmarkSet;
	}

}
