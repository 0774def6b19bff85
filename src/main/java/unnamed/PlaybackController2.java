/*
 * Drives the on-screen playback controls: a rate slider, a timeline of markers, start, end and
 * current time counters, and an overlay line with the chapter name. Public request methods only
 * raise a flag in the static PlaybackState and wake any waiter. A worker thread started by Start
 * runs the loop in run, performs each pending action, refreshes the display and idles through
 * PlaybackState.waitFor when nothing is pending. Next, previous and enter act on the slider or the
 * timeline, whichever reports itself active.
 */
package unnamed;

import Common.Properties.ButtonProperties;

import java.awt.Rectangle;
import java.util.ArrayList;

public class PlaybackController2 implements Runnable
{
  public PlaybackController2()
  {
    initialize();
  }

  /**
   * Read once when the controller is created; a later change to BdXlet.mDrawer is not seen here.
   */
  public Drawer mDrawer = BdXlet.mDrawer;
  private Timeline timeline = null;
  private PlaybackControl3 mSliderController = null;
  private OverlayText mOverlayText = OverlayText.getInstance();
  private SecondOfDay m_startText = null;
  private SecondOfDay m_endText = null;
  private SecondOfDay m_currentText = null;
  private Thread mySlider = null;
  private TextBlock m_startTime = null;
  private TextBlock m_endTime = null;
  private TextBlock m_currentTime = null;
  /**
   * Screen origin of the whole control, set by setOrigin; background, counters and getRectangle
   * are offset by it.
   */
  private int offX;
  private int offY;
  /**
   * Single Rectangle reused by getRectangle; every call overwrites it, so all callers share one
   * instance.
   */
  private Rectangle myRect = null;
  // incremented for every handled next or previous request
  private int keyCode = -1;
  private static final boolean SHOW_OVERLAY = true;
  private Playback mPlayerControl = Playback.getInstance();

  /**
   * The counters must exist before createTimeline, which reads its range from m_startText and
   * m_endText. Both still hold 0 here, so the real range arrives only with Reset.
   */
  public void initialize()
  {
    myRect = new Rectangle();

    createSlider();
    createCounters();
    createTimeline();

    PlaybackState.initTickPoints();
  }

  /**
   * CreateSlider
   */
  private void createSlider()
  {
    mSliderController = new PlaybackControl3();
  }

  private void createCounters()
  {
    m_startText = new SecondOfDay(0, 3);
    m_endText = new SecondOfDay(0, 3);
    m_currentText = new SecondOfDay(0, 3);
    m_startTime = new TextBlock(
        m_startText.getFormattedTime(), ButtonProperties.SLIDER_FONT);
    m_endTime = new TextBlock(
        m_endText.getFormattedTime(), ButtonProperties.SLIDER_FONT);
    m_currentTime = new TextBlock(
        m_currentText.getFormattedTime(), ButtonProperties.CounterFont);
  }

  private void createTimeline()
  {
    timeline = new Timeline(
        m_startText.getSeconds(), m_endText.getSeconds());
  }

  /**
   * Loads start, end and current time from Playback, rewrites the three counters, and resets the
   * slider, the timeline range and the overlay. The slider is made active, every request flag
   * including stopRequested is cleared, and mLastTxt is dropped so the next chapter name is drawn
   * even if unchanged.
   */
  public void Reset()
  {
    m_startText.setTime(mPlayerControl.getStartTime());
    m_endText.setTime(Playback.getEndTime());
    m_currentText.setTime(mPlayerControl.getCurrentTime());
    m_startTime.setText(m_startText.getFormattedTime());
    m_endTime.setText(m_endText.getFormattedTime());
    m_currentTime.setText(m_currentText.getFormattedTime());

    mSliderController.Reset();

    timeline.resetRange(m_startText.getSeconds(), m_endText.getSeconds());
    mOverlayText.Reset();

    mSliderController.setActive();

    PlaybackState.pendingEnter = false;
    PlaybackState.pendingNext = false;
    PlaybackState.pendingPrevious = false;
    PlaybackState.pendingDown = false;
    PlaybackState.pendingUp = false;
    PlaybackState.pendingRedraw = false;
    PlaybackState.pendingTick = false;
    PlaybackState.stopRequested = false;
    PlaybackState.pendingBookmark = false;
    PlaybackState.pendingPlayFromStart = false;
    PlaybackState.pendingSeekNext = false;
    PlaybackState.pendingSeekPrevious = false;

    mLastTxt = null;
  }

  /**
   * Besides storing the origin, passes it to the timeline and the slider, which position
   * themselves from it.
   */
  public void setOrigin(int x, int y)
  {
    offX = x;
    offY = y;
    timeline.setOrigin(offX, offY);
    mSliderController.setPositions(offX, offY);
  }

  public void drawBackground(int x, int y)
  {
    mDrawer.drawImage(PlaybackState.slider, x, y, 1.0f);
  }

  /**
   * Draws the start counter at titlePoint, the end counter at volumePoint and the current counter
   * at sliderPoint, each shifted by the origin; only the current text is refreshed here.
   */
  private void drawCounters()
  {
    m_currentTime.setText(m_currentText.getFormattedTime());
    m_startTime.Draw(
        (PlaybackState.titlePoint.x + offX),
        (PlaybackState.titlePoint.y + offY), mDrawer);
    m_endTime.Draw(
        (PlaybackState.volumePoint.x + offX),
        (PlaybackState.volumePoint.y + offY), mDrawer);
    m_currentTime.Draw(
        (PlaybackState.sliderPoint.x + offX),
        (PlaybackState.sliderPoint.y + offY), mDrawer);
  }

  private void drawTimeline()
  {
    timeline.seekTo(m_currentText.getSeconds());
    timeline.updateView();
  }

  private void drawSlider()
  {
      mSliderController.updateRate();
      mSliderController.refresh();
  }

  public String mLastTxt = null;

  /**
   * Returns true and stores a copy when there is no previous text or compareTo finds a difference,
   * and false for an equal text. A null text throws NullPointerException in both paths.
   */
  private boolean updateLastText(String text)
  {
    if (mLastTxt == null)
    {
      mLastTxt = new String(text);
      return true;
    }
    if (mLastTxt.compareTo(text) == 0)
      return false; //no update necessary

    mLastTxt = new String(text);
    return true;
  }

  /**
   * Sets the overlay to TITLE_PREFIX plus the name; update renders overlay layer 1 and delay
   * renders layer 2. With both false the string is set but nothing is rendered.
   */
  private void showChapterName(String text, boolean update, boolean delay)
  {
    // only draw when the text changed
    if (!updateLastText(text))
      return;

    mOverlayText.setString(PlaybackState.TITLE_PREFIX + text);

    if (update)
      mOverlayText.renderLayer(1);
    if (delay)
      mOverlayText.renderLayer(2);
  }

  /**
   * Full repaint in one beginDraw/endDraw pair. The time is read first so counters and timeline
   * agree, and the background is drawn before everything that sits on it.
   */
  public void drawAll()
  {
    m_currentText.setTime(mPlayerControl.getCurrentTime());
    mDrawer.beginDraw();
    drawBackground(offX, offY);
    drawCounters();
    drawTimeline();
    drawSlider();

    showChapterName(mPlayerControl.getCurrentChapterName(), true, false);

    mDrawer.endDraw();
  }

  public void clear()
  {
    mDrawer.beginDraw();
    mDrawer.clearRect(getRectangle());
    mDrawer.endDraw();
  }

  public Rectangle getRectangle()
  {
    myRect.x = offX;
    myRect.y = offY;
    myRect.width = PlaybackState.slider.getWidth();
    myRect.height = PlaybackState.slider.getHeight();
    return myRect;
  }

  /**
   * Stops and joins any running worker first, so an old worker is not left beside the new one.
   * visible and stopRequested are set before start so the new loop does not exit at once.
   */
  public void Start()
  {
    if (mySlider != null)
      stopThread();

    mySlider = new Thread(this);

    PlaybackState.visible = true;
    PlaybackState.stopRequested = false;
    mySlider.start();
  }

  /**
   * Clears every pending request, sets visible false and stopRequested true, then wakes the worker
   * and waits for it to end. mySlider must be non-null, and this must not run on the worker thread
   * itself, because a thread joining itself never returns.
   */
  public void stopThread()
  {
    PlaybackState.pendingEnter = false;
    PlaybackState.pendingNext = false;
    PlaybackState.pendingPrevious = false;
    PlaybackState.pendingDown = false;
    PlaybackState.pendingUp = false;
    PlaybackState.pendingRedraw = false;
    PlaybackState.pendingTick = false;
    PlaybackState.pendingBookmark = false;
    PlaybackState.pendingPlayFromStart = false;
    PlaybackState.pendingSeekNext = false;
    PlaybackState.pendingSeekPrevious = false;

    PlaybackState.visible = false;
    PlaybackState.stopRequested = true;

    // Wakes the worker if it is waiting, so it reaches the stop check.
    PlaybackState.wakeWaiters();
    try
    {
      mySlider.join();
    }
    catch (InterruptedException ex1)
    {
      ex1.printStackTrace();
    }
    mySlider = null;
  }

  public void releaseSlider()
  {
    mSliderController.stop();
  }

  /**
   * When the current time reads 0 seconds while AppStateStore.playbackRate is nonzero, playback is
   * started and the slider is redrawn. The chapter name, timeline and current counter are then
   * updated, each in its own beginDraw/endDraw pair.
   */
  public void refreshSlider(boolean refresh)
  {
    m_currentText.setTime(mPlayerControl.getCurrentTime());

    if ( (m_currentText.getSeconds() == 0) && (AppStateStore.playbackRate != 0.f))
    {
      Logger.info("RefreshSlider setRate Play");

      mPlayerControl.Play();

      mSliderController.updateRate();
      mDrawer.beginDraw();
      mSliderController.refresh();
      mDrawer.endDraw();
    }

    mDrawer.beginDraw();
    showChapterName(mPlayerControl.getCurrentChapterName(), true, false);
    mDrawer.endDraw();

    timeline.seekTo(m_currentText.getSeconds());
    mDrawer.beginDraw();
    timeline.updateView();
    mDrawer.endDraw();

    mDrawer.beginDraw();
    // Repaints the slider background under the counter's old bounds before the new text is drawn,
    // so the previous value does not show through.
    mDrawer.restoreBackground(m_currentTime.getRectangle(), PlaybackState.controlsOrigin.x,
                                         PlaybackState.controlsOrigin.y,
                                         PlaybackState.slider);

    m_currentTime.setText(m_currentText.getFormattedTime());

    m_currentTime.Draw(PlaybackState.sliderPoint.x + offX,
                       PlaybackState.sliderPoint.y + offY, mDrawer);
    mDrawer.endDraw();
  }

  /**
   * Like the other request methods, only raises a flag and wakes the worker; the action itself
   * runs in run on the worker thread.
   */
  public void requestNext()
  {
    PlaybackState.pendingNext = true;
    PlaybackState.wakeWaiters();
  }

  public void requestPrevious()
  {
    PlaybackState.pendingPrevious = true;
    PlaybackState.wakeWaiters();
  }

  public void OnUp()
  {
    PlaybackState.pendingUp = true;

    PlaybackState.wakeWaiters();
  }

  public void requestDown()
  {
    PlaybackState.pendingDown = true;

    PlaybackState.wakeWaiters();
  }

  public void requestRedraw()
  {
    PlaybackState.pendingRedraw = true;
    PlaybackState.wakeWaiters();
  }

  private int selectedBookmark = 0;

  /**
   * Stores the id and flags the request; on the worker, resetSlider selects slider item 0 and
   * redraws it.
   */
  public void setSelectedIndex(int bookmarkId)
  {
    selectedBookmark = bookmarkId;
    PlaybackState.pendingBookmark = true;
    PlaybackState.wakeWaiters();
  }

  public void OnOK()
  {
    PlaybackState.pendingEnter = true;
    PlaybackState.wakeWaiters();
  }

  public void requestPlay()
  {
    PlaybackState.pendingPlayFromStart = true;
    PlaybackState.wakeWaiters();
  }

  public void requestSeekForward()
  {
    PlaybackState.pendingSeekNext = true;
    PlaybackState.wakeWaiters();
  }

  public void requestSeekBackward()
  {
    PlaybackState.pendingSeekPrevious = true;
    PlaybackState.wakeWaiters();
  }

  /** A play item was reached (2008): wake the slider thread so that it refreshes now. */
  public void onRedKey()
  {
    PlaybackState.wakeWaiters();
  }

  /**
   * Each pass handles the flags in a fixed order: enter, next, previous, down, up, redraw,
   * bookmark, play, seek forward, seek backward. Each flag is cleared only after its action, so a
   * repeat of the same request raised during that action is absorbed. Next and previous also count
   * up keyCode.
   */
  public void run()
  {
    while (PlaybackState.visible)
    {
      ScreenUtil.markTime();

      if (PlaybackState.pendingEnter)
      {
        applyEnter();
        PlaybackState.pendingEnter = false;
      }

      if (PlaybackState.pendingNext)
      {
        applyNext();
        PlaybackState.pendingNext = false;
        keyCode++;
      }

      if (PlaybackState.pendingPrevious)
      {
        applyPrevious();
        PlaybackState.pendingPrevious = false;
        keyCode++;
      }

      if (PlaybackState.pendingDown)
      {
        applyDown();
        PlaybackState.pendingDown = false;
      }

      if (PlaybackState.pendingUp)
      {
        applyUp();
        PlaybackState.pendingUp = false;
      }

      if (PlaybackState.pendingRedraw)
      {
        redraw();
        PlaybackState.pendingRedraw = false;
      }

      if (PlaybackState.pendingBookmark)
      {
        resetSlider(selectedBookmark);
        PlaybackState.pendingBookmark = false;
      }

      if (PlaybackState.pendingPlayFromStart)
      {
        playFromStart();
        PlaybackState.pendingPlayFromStart = false;
      }

      if (PlaybackState.pendingSeekNext)
      {
        //seek to next marker
        seekForward(true, true);
        PlaybackState.pendingSeekNext = false;
      }

      if (PlaybackState.pendingSeekPrevious)
      {
        //seek to previous marker or beginning
        seekBackward(true, true);
        PlaybackState.pendingSeekPrevious = false;
      }

      if (!PlaybackState.stopRequested)
      {
        // When AppStateStore.graphicsLevel is not 1, the display is refreshed only while
        // PlaybackState.progressTimer is null; otherwise the pass only logs.
        if (AppStateStore.graphicsLevel != 1)
        {
          if (!(PlaybackState.progressTimer == null))
          {
            Logger.info("KeyEventsController.keyPressedTimer running");
          }
          else
          {
            Logger.info("KeyEventsController.keyPressedTimer null");
            refreshSlider(true);
          }

        }
        else
        {
          refreshSlider(true);
        }
      }

      // A stop request ends the loop without waiting for visible to be rechecked, and the flag is
      // reset on the way out.
      if (PlaybackState.stopRequested)
      {
        PlaybackState.stopRequested = false;
        break; //from while(visible)
      }

      // The worker waits only when no flag is set, so a request raised during this pass is handled
      // on the next pass without delay.
      if (!(PlaybackState.pendingEnter || PlaybackState.pendingNext
          || PlaybackState.pendingPrevious || PlaybackState.pendingDown
          || PlaybackState.pendingUp || PlaybackState.pendingRedraw
          || PlaybackState.pendingTick || PlaybackState.stopRequested
          || PlaybackState.pendingBookmark || PlaybackState.pendingPlayFromStart
          || PlaybackState.pendingSeekNext || PlaybackState.pendingSeekPrevious))
      {
        // nothing pending: idle until the next step
        PlaybackState.waitFor(ScreenUtil.remainingDelay(PlaybackState.rateStepMs));
      }
    }
  }

  /**
   * Acts on whichever control is active: the slider speeds up, or the timeline cursor moves
   * forward. With neither active, nothing happens.
   */
  private void applyNext()
  {
    if (mSliderController.isActive())
    {
      mSliderController.speedUp();
    }
    else if (timeline.isActive())
    {
      timeline.nudgeCursorForward();
    }
  }

  private void applyPrevious()
  {
    if (mSliderController.isActive())
    {
      mSliderController.slowDown();
    }
    else if (timeline.isActive())
    {
      timeline.nudgeCursorBackward();
    }
  }

  /**
   * Moves focus from the timeline back to the slider and does nothing if the timeline is not
   * active; applyDown does the reverse.
   */
  private void applyUp()
  {
    if (timeline.isActive())
    {
      timeline.setInactive();
      mSliderController.setActive();
    }
  }

  private void applyDown()
  {
    if (mSliderController.isActive())
    {
      mSliderController.setInactive();
      timeline.setActive();
    }
  }

  private void redraw()
  {
    mDrawer.beginDraw();
    timeline.drawLatestBookmark();
    mDrawer.endDraw();
  }

  private void resetSlider(int bookmarkId)
  {
    mDrawer.beginDraw();
    mSliderController.selectItem(0);
    mSliderController.updateRate();
    mSliderController.refresh();
    mDrawer.endDraw();
  }

  /**
   * On the slider, enter toggles its state. On the timeline it stops the slider, seeks to the
   * cursor and resyncs the slider; any exception there is logged so the worker loop keeps running.
   */
  private void applyEnter()
  {
    if (mSliderController.isActive())
    {
      mSliderController.toggleState();
    }
    else if (timeline.isActive())
    {
      try
      {
        releaseSlider();
        timeline.seekToCursor();
        mSliderController.syncState();
      }
      catch (Exception ex)
      {
        Logger.info(ex.toString());
      }
    }
  }


  /**
   * Forces the rate to 1.0 and redraws the slider before calling Play, so the display matches the
   * new rate.
   */
  public void playFromStart()
  {
    AppStateStore.playbackRate = 1.0f;
    mSliderController.updateRate();
    mDrawer.beginDraw();
    mSliderController.refresh();
    mDrawer.endDraw();

    mPlayerControl.Play();
  }

  /**
   * Takes the first sorted position strictly later than the current second; with 0, 60, 120 and
   * current 75 that is 120. It seeks when indexOfMarker equals PlaybackState.currentIndex, and
   * otherwise selects that chapter. b forces rate 1.0 and calls Play after 20 ms, and b1 redraws
   * the slider. With no later position, nothing happens.
   */
  public void seekForward(boolean b, boolean b1)
  {
    ArrayList arrayList = timeline.getSortedPositions();
    for (int i = 0; i < arrayList.size(); i++)
    {
      Long curPos = (Long)arrayList.get(i);

      if (curPos <= m_currentText.getSeconds())
        continue;

      if (b)
        AppStateStore.playbackRate = 1.0f;

      if (b1)
      {
        mSliderController.updateRate();
        mDrawer.beginDraw();
        mSliderController.refresh();
        mDrawer.endDraw();
      }

      int markerIndex = timeline.indexOfMarker(curPos);
      if (markerIndex == PlaybackState.currentIndex)
      {
        mPlayerControl.seekTo(SecondOfDay.toNanos(curPos));
      }
      else
      {
        mPlayerControl.selectChapter(markerIndex);
      }

      ScreenUtil.sleepMillis(20);
      if (b)
        mPlayerControl.Play();
      break;
    }
  }

  /**
   * Walks backwards to the last position at or before the current second. While the current time
   * is under 5 seconds past it, earlier positions are tried, down to the first. With 0, 60, 120
   * and a matching index, current 70 seeks to 60 and current 62 steps back to 0. b and b1 act as
   * in seekForward.
   */
  public void seekBackward(boolean b, boolean b1)
  {
    ArrayList arrayList = timeline.getSortedPositions();
    for (int i = arrayList.size() - 1; i >= 0; i--)
    {
      Long curPos = (Long)arrayList.get(i);

      if (curPos > m_currentText.getSeconds())
        continue;

      if (b)
        AppStateStore.playbackRate = 1.0f;
      if (b1)
      {
        mSliderController.updateRate();
        mDrawer.beginDraw();
        mSliderController.refresh();
        mDrawer.endDraw();
      }

      int book = timeline.indexOfMarker(curPos);
      if (book == PlaybackState.currentIndex)
      {
        while (true)
        {

          if ((curPos == m_currentText.getSeconds()) ||
              (m_currentText.getSeconds() < (curPos + 5)))
          {
            if (i == 0)
            {
              mPlayerControl.seekTo(SecondOfDay.toNanos(
                  curPos));
              break;
            }
            curPos = (Long)arrayList.get(i - 1);
            i = i - 1;
          }
          else
          {
            mPlayerControl.seekTo(SecondOfDay.toNanos(
                curPos));
            break;
          }
        }
      }
      else
      {
        // For a marker whose index differs from currentIndex the same stepping applies, except
        // that when book is 0 the found position is sought at once.
        while (true)
        {
          if ((curPos == m_currentText.getSeconds()) ||
              (m_currentText.getSeconds() < (curPos + 5)))
          {
            if (book != 0)
            {
              if (i == 0)
              {
                mPlayerControl.seekTo(SecondOfDay.toNanos(
                    curPos));
                break;
              }
              curPos = (Long)arrayList.get(i - 1);
              i = i - 1;
            }
            else
            {
              mPlayerControl.seekTo(SecondOfDay.toNanos(
                  curPos));
              break;
            }
          }
          else
          {
            mPlayerControl.seekTo(SecondOfDay.toNanos(
                curPos));
            break;
          }

        }

      }
      ScreenUtil.sleepMillis(20);
      if(b)
      {
        mPlayerControl.Play();
      }
      break;
    }
  }

}
