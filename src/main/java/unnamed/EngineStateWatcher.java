/*
 * Polls playback once a second on its own thread while running, watching for a target chapter set
 * by notification 2201. Each poll samples media time and presentation time; after the first few
 * polls following a reset, an unchanged pair counts as a stall. Reaching the target chapter, or
 * stalling stableThreshold polls in a row, clears the target and dispatches notification 2200 100
 * ms later. Notification 2202 clears the state and 2203 ends the loop, after which the watcher
 * unregisters; synchronized accessors share this state between the polling loop and receive.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class EngineStateWatcher extends Thread implements MessageReceiver {
	private boolean running;
	private long lastPosition = -1;
	private int lastState = -1;
	private final int stableThreshold = 2;
	private final int maxChanges = 2;
	/**
	 * Starts at -1 so the first poll brings it to 0; stalls are ignored while it is at most
	 * maxChanges, so during the first three polls after a reset.
	 */
	private int changeCount = -1;
	private int sameCount = 0;
	private final long pollInterval = 1000;
	private int targetState = -1;

	private synchronized boolean isRunning() {
		return running;
	}

	private synchronized void setRunning(boolean isRunning) {
		running = isRunning;
	}

	private synchronized long getLastPosition() {
		return lastPosition;
	}

	private synchronized void setLastPosition(long lastPosition) {
		this.lastPosition = lastPosition;
	}

	private synchronized int getLastState() {
		return lastState;
	}

	private synchronized void setLastState(int lastState) {
		this.lastState = lastState;
	}

	private synchronized int getChangeCount() {
		return changeCount;
	}

	private synchronized void setChangeCount(int changeCount) {
		this.changeCount = changeCount;
	}

	private synchronized int getSameCount() {
		return sameCount;
	}

	private synchronized void setSameCount(int sameCount) {
		this.sameCount = sameCount;
	}

	private synchronized int getTargetState() {
		return targetState;
	}

	private synchronized void setTargetState(int targetState) {
		this.targetState = targetState;
	}

	@Override
	public int[] listeningOn() {
		return new int[] {
			2202,
			2201,
			2203
		};
	}

	@Override
	public boolean receive(int id, Object data) {
		switch (id) {
			case 2201:
				Logger.info("CASE_Notifications.MS_SETUP_FOR_MARK");
				setupForMark(((Integer) data).intValue());
				break;
			case 2202:
				Logger.info("CASE_Notifications.MS_RESET_PARAMETERS");
				resetState();
				break;
			case 2203:
				Logger.info("CASE_Notifications.MS_STOP_ENGINE");
				stopEngine();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Registers for notifications at once, but polling begins only when the thread is started.
	 */
	public EngineStateWatcher() {
		setRunning(true);
		resetState();
		NotificationController.getInstance().register(this);
	}

	private void stopEngine() {
		setRunning(false);
		resetState();
	}

	private void resetState() {
		setLastPosition(-1);
		setLastState(-1);
		setSameCount(0);
		setChangeCount(-1);
		setTargetState(-1);
	}

	private void scheduleRestart() {
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				NotificationController.getInstance().dispatch(2200, null);
			}
		}, 100);
	}

	private void setupForMark(int targetState) {
		resetState();
		setTargetState(targetState);
	}

	public void run() {
		try {
			while (isRunning()) {
				if (getTargetState() != -1) {
					boolean errorDetected = false;
					long position = MoviePlayer.getInstance().getMediaTimeNanos();
					int presentationTime = PlayerRegisters.getPresentationTime();
						if (position == getLastPosition() && presentationTime == getLastState()) {
							errorDetected = true;
						}
						setChangeCount(getChangeCount() + 1);
						if (errorDetected && getChangeCount() <= maxChanges)
							errorDetected = false;
						setLastPosition(position);
						setLastState(presentationTime);

						if(errorDetected) {
							setSameCount(getSameCount() + 1);
						} 
						else {
							setSameCount(0);
						}
						int currentState = PlayerRegisters.getChapterNumber(true);
						// A stall seen on polls four and five gives sameCount 2 and triggers on
						// poll five.
						if (currentState == getTargetState() || (errorDetected && getSameCount() >= stableThreshold)) {
							resetState();
							scheduleRestart();
						}
				}
				// A stop request takes effect at the next loop check, up to one poll interval
				// later.
				Thread.sleep(pollInterval);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		NotificationController.getInstance().unregister(this);
	}
}
