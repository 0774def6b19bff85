/*
 * Runs as a polling thread that keeps the displayed subtitle card in step with the movie's media
 * time while SubtitleManager2 reports playback. Each pass moves the CardBuffer cursor to the card
 * covering the current time, starts or swaps the card shown through lastCard, buffers more cards
 * when few remain, and may force a garbage collection when no card is near. Message 2015 turns
 * display off whenever the playback rate is not 1, and the next pass then hides the card. Without
 * work to do, a pass sleeps 10 ms.
 */
package unnamed;

public class SubtitleEngine2
	extends Thread
	implements MessageReceiver
{
	/**
	 * Written under this object's lock in run and receive, read without it in isActive, hence
	 * volatile.
	 */
	private volatile boolean running;

	private CardBuffer state;

	/**
	 * Set true at the start of every pass; any step that did work clears it so the next pass runs
	 * without sleeping.
	 */
	private boolean sleepNeeded=false;

 	private CardTracker lastCard;

 	private CardTracker currentCard;

	private int counter=0;

	private float distance=0;

    public SubtitleEngine2(CardBuffer cb)
	{
		this.state=cb;
		lastCard=new CardTracker(state);
		currentCard=new CardTracker(state);
	}

	/**
	 * Keeps the shown card in step with the media time while playback runs,
	 * and triggers a GC when no card is close.
	 */
	public void run()
	{
		// The shared lock keeps a 2015 message from being handled between registration and the
		// initial running=true.
		synchronized(this) {
			NotificationController.getInstance().registerEvent(2015, this);
			running=true;
		}
		try
		{
			while(SubtitleManager2.isPlaying())
			{
				sleepNeeded=true;
				if(isActive())
				{
					float mediaSeconds=(float)MoviePlayer.getInstance().getMediaSeconds();
					processCard(mediaSeconds);
					// A showing card is swapped only once it is due, while a hidden one is started
					// at once with the current index.
					if(lastCard.isShowing()) {
						if(lastCard.isDue(mediaSeconds))
						{
							sleepNeeded=false;
							lastCard.setIndex(currentCard.getIndex());
							lastCard.start(mediaSeconds);
						}
					}
					else {
						lastCard.setIndex(currentCard.getIndex());
						lastCard.start(mediaSeconds);
					}
					// Feeds both isNearEnd and shouldCollect; when inactive it becomes
					// Float.MAX_VALUE so only counter decides collection.
					distance=lastCard.distanceTo(mediaSeconds);
					if(isNearEnd())
					{
						if(state.showNext())
						{
							sleepNeeded=false;
						}
					}
				}
				else
				{
					if(lastCard.isShowing())
					{
						lastCard.hide();
						distance=Float.MAX_VALUE;
					}
					else
						distance=Float.MAX_VALUE;
				}
				if(this.shouldCollect())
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
						SubtitleManager2.logException(e);
					}
				}
			}
		}
		catch (Exception e) {
			// Any exception ends the loop and is logged, after which the 2015 registration is
			// still removed.
			SubtitleManager2.logError(e, "Exception in Subtitle Engine");
		}
		NotificationController.getInstance().unregisterEvent(2015, this);
	}

	private boolean isActive() {
		if(running && SubtitleManager2.isActive()) {
			return true;
		}
		return false;
	}

	private boolean isNearEnd() {
		// Fewer than 10 cursor entries with distance above the threshold makes run ask the buffer
		// for another card.
		if(state.cursor.size()<10 && LocalizedStrings.DEFAULT_VOLUME<distance) {
			return true;
		}
		return false;
	}

	private boolean shouldCollect() {
		if(distance>LocalizedStrings.DEFAULT_RATIO && counter>=LocalizedStrings.DEFAULT_LEVEL) {
			return true;
		}
		return false;
	}

	/**
	 * Moves the buffer to the card that belongs to the given media time.
	 *
	 * @param seconds
	 */
	private void processCard(float seconds)
	{
		// Cards whose end time has passed are released one by one until the head covers or follows
		// the time; if the time is before the head's start, releaseAll empties the cursor and the
		// recursion reaches showCard. For example, a head card stamped 11.2 s and ended before
		// 12.5 s is logged as missed by 1.3, then released.
		if(state.cursor.isEmpty())
		{
			if(state.showCard(seconds))
			{
				sleepNeeded=false;
			}
		}
		else
		{
			int index = state.cursor.peekFirst();
			if(seconds > CardTracker.endTime(state, index))
			{
				if(seconds-state.timestamps[index]<2)
				{
					SubtitleManager2.logMessage(new StringBuffer("Card ").append(index+1).append(" is missed by: ").append(seconds-state.timestamps[index]).toString());
				}
				state.releaseOldest();
				processCard(seconds); //recursive call
			}
			else if(seconds < CardTracker.startTime(state, index))
			{
				state.releaseAll();
				processCard(seconds); //recursive call
			}
		}
		// currentCard follows the cursor head left by the recursion.
		currentCard.setIndex(state.cursor.peekFirst());
	}

	public int[] listeningOn()
	{
		// Empty because the only message handled, 2015, is registered explicitly in run.
		return new int[] {};
	}

	public boolean receive(int msg, Object arg)
	{
		switch(msg)
		{
			case 2015:
                synchronized (this) {
                    if (AppStateStore.playbackRate != 1){
                        running = false;
                    } else {
                        running = true;
                    }
                    break;
                }
		}
		return true;
	}

}
