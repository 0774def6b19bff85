/*
 * Turns a time value into whole seconds by a mode fixed at construction: 1 reads nanoseconds
 * clamped to one day, 2 milliseconds, 3 seconds.
 */
package unnamed;

public class SecondOfDay {
	private long seconds = 0;
	private int mode = 1;

	public SecondOfDay(long time) {
		this(time, 1);
	}
	
	public SecondOfDay(long time, int mode) {
		super();
		this.mode = mode;
		
		applyMode(time);
	}
	
	/**
	 * Any other mode leaves seconds unchanged, which is 0 right after construction.
	 */
	private void applyMode(long time) {
		switch (mode) {
		case 1: // nanoseconds, clamped to one day
			this.seconds = clampSeconds(time);
			break;
		case 2: // milliseconds
			this.seconds = time / 1000L;
			break;
		case 3: // seconds
			this.seconds = time;
			break;
		default:
			break;
		}
	}
	
	private long clampSeconds(long time) {
		// For example, 90,000,000,000,000 ns gives 90,000 s, which is clamped to 86399, the last
		// second of a day.
		int newSeconds = (int)(time / 1000000000L);
		if(newSeconds < 0) {
			newSeconds = 00;
		}
		else if(newSeconds > 86399) {
			newSeconds = 86399;
		}
		
		return newSeconds;
	}
	
	public static long toNanos(long seconds) {
		return seconds * 1000000000L;
	}
	
	public long getSeconds() {
		return this.seconds;
	}
	
	public String getFormattedTime() {
		return Colors.formatTime(this.getSeconds());
	}
	
	public void setTime(long time) {
		applyMode(time);
	}
}
