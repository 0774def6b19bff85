/*
 * Repeats a key notification while a key is held: run dispatches it once, waits a startup delay,
 * then re-dispatches every tick and stamps the repeater's last key time until requestStop. Both
 * delays are set once per class load from the graphics level.
 */
package unnamed;

import java.util.Calendar;

public class KeyRepeatThread extends Thread {

    private volatile boolean running = true;

    private int frameId;
    private KeyRepeater target;
    private volatile boolean started;

    private static final int DELAY_MONO = 20;
    private static final int DELAY_16_COLOR = 20;
    private static final int DELAY_256_COLOR = 20;
    private static final int STARTUP_DELAY = 300;
    private static final int MAX_DELAY = 1000;

    private static int tickDelay;
    private static int startDelayMs;

    static {
    	
        // Every branch yields 20 ms, so the tick never depends on the level.
        if (AppStateStore.graphicsLevel == 1) {
            tickDelay = DELAY_MONO;
        } else if (AppStateStore.graphicsLevel == 16) {
            tickDelay = DELAY_16_COLOR ;
        } else if (AppStateStore.graphicsLevel == 256) {
            tickDelay = DELAY_256_COLOR;
        } else {
            tickDelay = DELAY_MONO;
        }
        // Only level 1 waits 300 ms before repeating; every other level waits 1000 ms.
        if (AppStateStore.graphicsLevel == 1) {
            startDelayMs = STARTUP_DELAY;
        } else {
            startDelayMs = MAX_DELAY;
        }

    }

    public KeyRepeatThread(KeyRepeater t, int eventId) {
        super();
        this.target = t;
        this.frameId = eventId;
        this.started = false;
    }

    public void run() {
        synchronized (this) {
            long epochMs = System.currentTimeMillis();
            NotificationController.getInstance().dispatch(
                            frameId, null);
            // The first dispatch's duration is subtracted, so a 40 ms dispatch at level 1 waits
            // 260 ms; Math.max keeps at least 1 ms, since wait(0) would block until a notify.
            long actualTimeMs = System.currentTimeMillis() - epochMs;
            try {
                wait(Math.max(1, startDelayMs - actualTimeMs));
            } catch (InterruptedException e) {
                Logger.error(e.toString());
            }

            this.started = true;
            while (running) {
                NotificationController.getInstance().dispatch(
                                frameId, null);
                target.setLastKeyTime(Calendar.getInstance().getTime().getTime());
                try {
                    wait(tickDelay);
                } catch (InterruptedException e) {
                    Logger.error(e.toString());
                }
            }
        }
    }

    public void requestStop() {
        // Cleared before notify so the woken loop exits rather than dispatching again.
        running = false;
        synchronized (this) {
            this.notify();
        }
    }

    public boolean isRepeating() {
        return started;
    }
}
