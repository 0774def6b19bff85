/*
 * Handles key presses for a shared instance, sending each press straight to the notification
 * controller or handing it to a per-key repeat thread. Threads sit in a table keyed by key code;
 * keyReleased stops and joins a thread before removing it. In timed mode, isRepeating also reports
 * true for any key within one second of the most recent press.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

public class KeyRepeater
{
	/**
	 * The three-argument constructor always overwrites this; getInstance and create only fill it
	 * when null.
	 */
	private static KeyRepeater instance;
	private Hashtable repeating = new Hashtable();
	private boolean nativeRepeat;
	public volatile long lastKeyTime;
	private boolean repeatEnabled;
	private boolean timedRepeat;
	public int lastKeyCode;

	private static final int REPEAT_WINDOW_MS = 1000;

	public KeyRepeater()
	{
	}

	public KeyRepeater(boolean nativeRepeat, boolean repeatEnabled, boolean timedRepeat)
	{
		this.nativeRepeat = nativeRepeat;
		this.repeatEnabled = repeatEnabled;
		this.timedRepeat = timedRepeat;

		instance = this;
	}

	public static KeyRepeater getInstance()
	{
		if (instance == null)
			instance = new KeyRepeater();

		return instance;
	}

	public static KeyRepeater create(boolean nativeRepeat, boolean repeatEnabled, boolean timedRepeat)
	{
		if (instance == null)
			instance = new KeyRepeater(nativeRepeat, repeatEnabled, timedRepeat);

		return instance;
	}

	public void keyPressed(KeyEvent e)
	{
		lastKeyCode = e.getKeyCode();
		// Presses are dispatched at once when repetition is off or in timed mode; otherwise a
		// repeat thread takes over.
		if (isRepeatDisabled() || isRepeatState())
			NotificationController.getInstance()
					.dispatch(lastKeyCode, null);
		else
			startRepeat(lastKeyCode);

		// Stamped after handling, so the timed window in isRepeating counts from this press.
		lastKeyTime = Calendar.getInstance().getTime().getTime();
	}

	public void keyReleased(KeyEvent e)
	{
		stopRepeat(e.getKeyCode());
	}

	public synchronized void startRepeat(int keyCode)
	{
		Integer key = new Integer(keyCode);

		// A key that already has a thread keeps it; a second press starts nothing new.
		if (!repeating.containsKey(key))
		{
			KeyRepeatThread thread = new KeyRepeatThread(this, keyCode);
			repeating.put(key, thread);
			thread.setPriority(8);
			thread.start();
		}
	}

	public synchronized void stopRepeat(int keyCode)
	{
		Integer key = new Integer(keyCode);

		if (repeating.containsKey(key))
		{
			KeyRepeatThread thread = (KeyRepeatThread)repeating.get(key);

			thread.requestStop();

			try
			{
				// Blocks the caller, while it holds this object's lock, until the thread ends.
				thread.join();
			}
			catch (InterruptedException e)
			{
				Logger.error(e.toString());
			}

			repeating.remove(key);
		}
	}

	public synchronized boolean isRepeating(int keyCode)
	{
		if (instance == null)
		{
			return false;
		}

		// in timed mode a key counts as repeating shortly after its last press
		if (isRepeatState()) {
			Date currentDate = Calendar.getInstance().getTime();
			if (currentDate.getTime() - lastKeyTime < REPEAT_WINDOW_MS) {
				return true;
			}
		}

		final Integer key = new Integer(keyCode);

		if (repeating.containsKey(key))
		{
			final KeyRepeatThread thread = (KeyRepeatThread)repeating
					.get(key);

			return thread.isRepeating();
		}

		return false;
	}

	public void setLastKeyTime(long lastKeyTime)
	{
		this.lastKeyTime = lastKeyTime;
	}

	public boolean isRepeatDisabled()
	{
		return !repeatEnabled;
	}

	public boolean isRepeatState()
	{
		// Timed mode needs repetition enabled, timed repetition on and native repetition off.
		if (repeatEnabled && timedRepeat && !nativeRepeat)
			return true;
		return false;
	}
}
