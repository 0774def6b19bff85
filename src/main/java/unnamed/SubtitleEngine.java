/*
 * Runs a thread that draws subtitle images from an ImageCache2 in step with the movie's media
 * time. On each pass, processSlot drops cache entries whose time has passed (or all of them after
 * a backward jump) and points currentSlot at the oldest one left. lastSlot then erases the shown
 * image once its range ends and draws the current entry when the time is inside its range. Message
 * 2015 turns drawing on or off with the playback rate, and the loop sleeps 10 ms only on a pass
 * that did no work.
 */
package unnamed;

import java.awt.Rectangle;

/**
 * Plays an ImageCache2 track (SubtitleManager): keeps the shown entry in step
 * with the media time, like SubtitleEngine2 does for a CardBuffer.
 */
public class SubtitleEngine
	extends Thread
	implements MessageReceiver
{
	private volatile boolean running;

	private ImageCache2 track;

	private boolean sleepNeeded=false;

	private Slot lastSlot;

	private Slot currentSlot;

	private int counter=0;

	private float distance=0;

	public SubtitleEngine(ImageCache2 track)
	{
		this.track=track;
		lastSlot=new Slot();
		currentSlot=new Slot();
	}

	public void run()
	{
		// receive takes the same lock, so a 2015 message that arrives right after registering
		// waits until running has been set true, and its rate check then applies.
		synchronized(this) {
			NotificationController.getInstance().registerEvent(2015, this);
			running=true;
		}
		try
		{
			while(SubtitleManager.isRunning())
			{
				sleepNeeded=true;
				if(isActive())
				{
					float mediaSeconds=(float)MoviePlayer.getInstance().getMediaSeconds();
					processSlot(mediaSeconds);
					// A shown entry is replaced only after isDue has erased it; an idle slot takes
					// the current index at once, and start draws nothing until the time falls
					// inside the entry's range.
					if(lastSlot.isShowing()) {
						if(lastSlot.isDue(mediaSeconds))
						{
							sleepNeeded=false;
							lastSlot.setIndex(currentSlot.getIndex());
							lastSlot.start(mediaSeconds);
						}
					}
					else {
						lastSlot.setIndex(currentSlot.getIndex());
						lastSlot.start(mediaSeconds);
					}
					// This is the number of seconds until the shown entry ends or the waiting one
					// begins; the next entry is preloaded only when fewer than 10 are cached and
					// more than fadeSpeed seconds remain.
					distance=lastSlot.distanceTo(mediaSeconds);
					if(track.tracker.size()<10 && StringTables.fadeSpeed<distance)
					{
						if(track.loadNext())
						{
							sleepNeeded=false;
						}
					}
				}
				else
				{
					if(lastSlot.isShowing())
					{
						lastSlot.hide();
					}
					// Paused or stopped playback counts as an endless gap before the
					// garbage-collection check.
					distance=Float.MAX_VALUE;
				}
				if(distance>StringTables.fadeLimit && counter>=StringTables.fadeIndex)
				{
					System.gc();
					counter=0;
					sleepNeeded=false;
				}
				if(sleepNeeded)
				{
					try
					{
						sleep(10);
					}
					catch (InterruptedException e)
					{
						SubtitleManager.logException(e);
					}
				}
			}
		}
		catch (Exception e) {
			SubtitleManager.logError(e, "Exception in Subtitle Engine");
		}
		NotificationController.getInstance().unregisterEvent(2015, this);
	}

	private boolean isActive() {
		return running && SubtitleManager.isPlaying();
	}

	/**
	 * Moves the cache to the entry that belongs to the given media time.
	 */
	private void processSlot(float seconds)
	{
		if(track.tracker.isEmpty())
		{
			if(track.loadOne(seconds))
			{
				sleepNeeded=false;
			}
		}
		else
		{
			int index = track.tracker.peekFirst();
			// Once the time passes the entry's shifted out time, it is released and the next one
			// is tried. A seek back before the previous entry's start empties the cache, so
			// loadOne refills it from the new time.
			if(seconds > offset(track.outTimes[index]))
			{
				if(seconds-track.timestamps[index]<2)
				{
					SubtitleManager.logMessage("Entry " + (index+1) + " is missed by: " + (seconds-track.timestamps[index]));
				}
				track.releaseOldest();
				processSlot(seconds); //recursive call
			}
			else if(index > 0 && seconds < offset(track.timestamps[index - 1]))
			{
				track.releaseAll();
				processSlot(seconds); //recursive call
			}
		}
		currentSlot.setIndex(track.tracker.peekFirst());
	}

	/**
	 * Moves a time earlier by MEDIUM_STEP, so both ends of every range come sooner; with a step of
	 * 0.5, an entry from 10 to 12 s shows from 9.5 to 11.5 s.
	 */
	private static float offset(float seconds)
	{
		return seconds - StringTables.MEDIUM_STEP;
	}

	public int[] listeningOn()
	{
		return new int[] {};
	}

	public boolean receive(int msg, Object arg)
	{
		switch(msg)
		{
			case 2015:
				synchronized (this) {
					// Subtitles draw only at normal speed; at any other rate the loop erases the
					// shown entry.
					running = AppStateStore.playbackRate == 1;
					break;
				}
		}
		return true;
	}

	/**
	 * Draws and erases the entry at one index of the track (CardTracker for
	 * ImageCache2).
	 */
	private class Slot
	{
		private int index=-1;
		private boolean drawn=false;
		private Rectangle bounds=new Rectangle();

		void setIndex(int index) {
			this.index=index;
			drawn=false;
		}

		int getIndex() {
			return index;
		}

		boolean isShowing() {
			return drawn;
		}

		private boolean isWithinRange(double time) {
			return index >= 0 && time >= offset(track.timestamps[index]) && time <= offset(track.outTimes[index]);
		}

		float distanceTo(float time) {
			if (index == -1) {
				return Float.MAX_VALUE;
			}
			// A drawn entry measures to its out time and a waiting one to its in time, so a drawn
			// entry ending at 12 s gives 1 at time 11.
			return (drawn ? track.outTimes[index] : track.timestamps[index]) - time;
		}

		/** Draws the entry if the time is within its range. */
		void start(double time) {
			if (isWithinRange(time) && track.images[index] != null) {
				// The first entry repaints the full screen before it is drawn.
				if (index == 0) {
					ScreenUtil.renderFullScreen();
				}
				BdXlet.sceneGraphics.drawImage(track.images[index], track.xPositions[index],
					track.yPositions[index], null);
				bounds.setBounds(track.xPositions[index], track.yPositions[index],
					track.images[index].getWidth(null), track.images[index].getHeight(null));
				// The drawn entry leaves the cache at once, and bounds keeps its area so that hide
				// can clear it later.
				track.releaseOldest();
				drawn=true;
			}
		}

		/** Erases the entry if the time is outside its range. */
		boolean isDue(double time) {
			if (!isWithinRange(time)) {
				hide();
				return true;
			}
			return false;
		}

		void hide() {
			BdXlet.sceneGraphics.clearRect(bounds.x, bounds.y, bounds.width, bounds.height);
			drawn=false;
		}
	}
}
