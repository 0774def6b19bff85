/*
 * readClock adds one interval to a running total once that many milliseconds have passed since its
 * last addition, and otherwise returns -1.
 */
package unnamed;

public class IntervalTimer extends TimedUpdater
{

    private long elapsedTicks = 0L;
    private long lastTickTime = -1L;
    private long tickInterval = -1L;

    public long readClock()
    {
        // Because lastTickTime starts at -1, an interval of 100 makes the first call return 100.
        if(System.currentTimeMillis() - lastTickTime >= tickInterval)
        {
            lastTickTime = System.currentTimeMillis();
            elapsedTicks += tickInterval;

            return elapsedTicks;
        } else
        {
            return -1L;
        }
    }

    public IntervalTimer(long tickInterval)
    {
        this.tickInterval = tickInterval;
        super.startTime = 0L;
        super.elapsedTime = 0L;
    }
}
