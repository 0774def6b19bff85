// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

import java.io.Serializable;

public class Time implements Serializable
{
    private final long nanos;

    public Time(long nanoseconds)
    {
        nanos = nanoseconds;
    }

    public long getNanoseconds()
    {
        return nanos;
    }

    public double getSeconds()
    {
        return nanos / 1000000000.0;
    }
}
