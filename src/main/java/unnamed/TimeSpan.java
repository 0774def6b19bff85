package unnamed;

/**
 * Simple time span object to store time markers for segments.
 */
public class TimeSpan
{
    public long startTime;
    public long endTime;    
}
