/*
 * Stores a time as whole seconds, converting the given value by unit: 1 treats it as nanoseconds
 * clamped to one day, 2 divides it by 1000, and 3 keeps it as is. setTime reuses the unit fixed at
 * construction.
 */
package unnamed;

public class TimeOfDay {
    private long seconds = 0;
    private int unit = 1;

    public TimeOfDay(final long time) {
        this(time, 1);
    }

    public TimeOfDay(final long time, int units) {
        unit = units;
        updateFromUnits(time);
    }

    private void updateFromUnits(final long time) {
        switch (unit) {
            case 1:
                seconds = clampToDay(time);  
                break;
            case 2:
                seconds = time / 1000L;    
                break;
            case 3:
                seconds = time;                        
                break;
            // Any other unit leaves seconds unchanged: 0 after construction, or the previous value
            // after setTime.
            default:
                break;
        }
    }

    private long clampToDay(long tick) {
        // For example, 90,000,000,000,000 ns is 90000 s, which clamps to 86399; negative input
        // clamps to 0.
        int secs = (int)(tick / 1_000_000_000L); // convert ns to s
        if (secs < 0) secs = 0;
        else if (secs > 86399) secs = 86399;     // 23:59:59
        return secs;
    }

    public static long secondsToNanos(final long secs) {
        return secs * 1_000_000_000L;
    }

    public long getSeconds() {
        return seconds;
    }

    public String getTimeString() {
        return Colors.formatTime(getSeconds());
    }

    public void setTime(final long time) {
        updateFromUnits(time);
    } 
}
