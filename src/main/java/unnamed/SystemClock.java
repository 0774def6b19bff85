/*
 * Supplies readClock as wall-clock milliseconds from System.currentTimeMillis.
 */
package unnamed;

public class SystemClock extends TimedUpdater
{
    public long readClock()
    {
        return System.currentTimeMillis();
    }
}
