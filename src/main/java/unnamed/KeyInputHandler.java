/*
 * Routes each key press either to immediate dispatch through NotificationController or to a
 * per-key repeat thread held in keyThreads under its key code. onKeyPressed chooses the path from
 * the three constructor flags and then records the press time; onKeyReleased stops and joins that
 * key's thread and removes its entry, so the next press can start a new one. isRepeating reports a
 * key as repeating within one second of the last press when repeats are suppressed, or else asks
 * the key's thread. One static instance is kept, and the three-flag constructor overwrites it
 * every time it runs.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Manages the input threads for handling multiple key presses.
 */
public class KeyInputHandler extends KeyRepeater {
    private static KeyInputHandler instance;

    /**
     * Volatile so that a time written by onKeyPressed or setLastKeyTime is seen by other threads
     * reading it.
     */
    public volatile long lastKeyTime;
    public int lastKeyCode;

    private boolean flagTwo;
    private boolean flagOne;
    private boolean flagThree;
    private Hashtable keyThreads = new Hashtable();

    private static final int REPEAT_WINDOW_MS = 1000;

    public KeyInputHandler() {
    }

    public KeyInputHandler(boolean flagOne, boolean flagTwo, boolean flagThree) {
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
        this.flagThree = flagThree;
        // Assigns the shared instance even when called directly, bypassing the null check in
        // createInstance.
        instance = this;
    }

    public static KeyInputHandler getInstance() {
        // The no-argument instance has all flags false, so every press made through it is
        // dispatched at once and never repeats.
        if (instance == null)
            instance = new KeyInputHandler();
        return instance;
    }

    /**
     * If any instance already exists, including one from getInstance, the given flags are ignored.
     */
    public static KeyInputHandler createInstance(boolean flagOne, boolean flagTwo, boolean flagThree) {
        if (instance == null)
            instance = new KeyInputHandler(flagOne, flagTwo, flagThree);
        return instance;
    }

    public void onKeyPressed(KeyEvent keyEvent) {
        lastKeyCode = keyEvent.getKeyCode();
        // Only flagTwo on with repeats not suppressed starts a thread; for example flags one =
        // false, two = true, three = true dispatch directly, while three = false starts a repeat.
        if (isFlagTwoOff() || isRepeatSuppressed())
            NotificationController.getInstance().dispatch(lastKeyCode, null);
        else {
            startRepeat(lastKeyCode);
        }
        // Stamped after dispatching or starting the thread; this time is what isRepeating compares
        // against.
        lastKeyTime = Calendar.getInstance().getTime().getTime();
    }

    public void onKeyReleased(KeyEvent keyEvent) {
        stopRepeat(keyEvent.getKeyCode());
    }

    public synchronized void startRepeat(int keyCode) {
        Integer key = new Integer(keyCode);
        // At most one thread per key code, so a second press while the key is held starts nothing
        // new.
        if (!keyThreads.containsKey(key)) {
            Thread repeatThread = new KeyRepeatThread(this, keyCode);
            keyThreads.put(key, repeatThread);
            // NORM_PRIORITY + 3 is 8, which puts repeat threads ahead of normal-priority work.
            repeatThread.setPriority(Thread.NORM_PRIORITY + 3);
            repeatThread.start();
        }
    }

    public synchronized void stopRepeat(int keyCode) {
        Integer key = new Integer(keyCode);
        if (keyThreads.containsKey(key)) {
            KeyRepeatThread thread = (KeyRepeatThread) keyThreads.get(key);
            thread.requestStop();
            try {
                // The caller blocks until the thread ends; the entry is removed even if the wait
                // is interrupted.
                thread.join();
            } catch (InterruptedException ie) {
                Logger.error(ie.toString());
            }

            keyThreads.remove(key);
        }
    }

    public synchronized boolean isRepeating(int keyCode) {
        if (instance == null)
            return false;
        else {
            if (isRepeatSuppressed() ) {
                // Pressed at time t, a call at t + 400 returns true; at t + 1000 or later it falls
                // through to the thread check.
                if (Calendar.getInstance().getTime().getTime() - lastKeyTime < REPEAT_WINDOW_MS)
                    return true;
            }

            Integer key = new Integer(keyCode);
            if (keyThreads.containsKey(key))
                 // if repeat thread has already started
                return ((KeyRepeatThread) keyThreads.get(key)).isRepeating();
        }
        return false;
    }

    /**
     * Sets the time of the last key press
     * 
     * @param lastKeyTime
     *            time in milliseconds
     */
    public void setLastKeyTime(long lastKeyTime) {
        this.lastKeyTime = lastKeyTime;
    }

    public boolean isFlagTwoOff() {
        return !flagTwo;
    }

    /**
     * True only when flagTwo and flagThree are on and flagOne is off.
     */
    public boolean isRepeatSuppressed() {
        return flagTwo && flagThree && !flagOne;
    }
}
