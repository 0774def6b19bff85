package unnamed;

import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * Time computations on time strings of the form hh:mm:ss:ff.
 * A time string is converted to a float quantity in seconds; relative
 * time differences and time offsets are computed from those values.
 */
public class TimeCalc {

    
    /** This routine takes the time components as parameters.
     * This is a consistent routine for converting time (to seconds)
     * for all functions in this class.  The frames are rounded to
     * whole seconds.  Unless the frame rate is 30 with drop frame,
     * the result is scaled by millis / 1000.
     *
     * @param hours
     * @param minutes
     * @param seconds
     * @param frames
     * @param frameRate
     * @param millis
     * @param dropFrame
     * @return the time in seconds
     */
    public static float computeTime(int hours, int minutes, int seconds, int frames,
            int frameRate, int millis, boolean dropFrame) {

        float astime = (hours*60 + minutes)*60 + seconds +  Math.round(((float) frames) / frameRate);
        if ( (frameRate == 30 && ! dropFrame)|| (frameRate != 30) ) {
            // then we are fine, we can just multiply by millis
            astime *= (((float) millis)/1000);
        }
        return astime;
    }

    /**
     * This is a reverse converter that computes and returns the time difference
     * in a float value.
     *
     * @param offset    the offset time string
     *
     * @param markTime  the mark time string
     *
     * @param frameRate	this is the frame rate used in the calculation.
     *
     * @param millis	the scale factor in milliseconds
     *
     * @param dropFrame	whether drop frame is used at frame rate 30
     *
     * @return  returns the difference in float (seconds).
     */
    public static float timeDifference (String offset, String markTime,
            int frameRate, int millis, boolean dropFrame)
    {
        float offsetSec = parseTime(offset, frameRate, millis, dropFrame);
        float markSec = parseTime(markTime, frameRate, millis, dropFrame);

        return (offsetSec - markSec);
    }

    /**
     * This is a special function that extracts the offset time string and then
     * calculates the difference between that and the mark time.
     *
     * @param offset    The offset time string
     * @param markTime  The mark time in float seconds
     * @param frameRate the frame rate of the playback time
     * @return          the float diff time between the two readings.
     */
    public static float timeOffset (String offset, float markTime,
            int frameRate, int millis, boolean dropFrame)
    {
        float offsetSec = parseTime(offset, frameRate, millis, dropFrame);

        return (offsetSec - markTime);
    }
    

    /**
     * This is the parse engine for the time calculation.  This handles only one
     * string (time string) and converts it to float seconds
     *
     *
     * @param timeStr   the time string to convert
     *
     * @param frameRate the actual frame rate
     * @param millis    the scale factor in milliseconds
     * @param dropFrame whether drop frame is used at frame rate 30
     * @return  float converted time in seconds
     */
    public static float parseTime (String timeStr, int frameRate, int millis, boolean dropFrame)
    {
        int h = 0, m= 0, s = 0, f = 0;
        StringReader sc = new StringReader(timeStr);
        StreamTokenizer st = new StreamTokenizer(sc);
        try {
            st.nextToken();
            st.nextToken();
            h = (int) st.nval;
            st.nextToken();
            st.nextToken();
            m = (int) st.nval;
            st.nextToken();
            st.nextToken();
            s = (int) st.nval;
            st.nextToken();
            st.nextToken();
            f = (int) st.nval;
        } catch (Exception e) {
            e.printStackTrace();
            // For now, let things go
        }
        return computeTime(h, m, s, f, frameRate, millis, dropFrame);
    }

    /**
     * This function calculates the two time diffs and returns the difference
     * as rounded integer
     *
     * @param offsetStr The string for the offset
     *
     * @param markStr   The string for the mark time
     *
     * @param frameRate the frame rate
     *
     * @param dropFrame whether drop frame is used at frame rate 30
     *
     * @return  The difference in integer seconds
     */
    public static int roundedDifference (String offsetStr, String markStr,
            int frameRate, int millis, boolean dropFrame)
    {
        int value = 0;

        value = Math.round(timeDifference(offsetStr, markStr, frameRate, millis, dropFrame));

        return value;
    }

    /**
     * This function calculates the two time diffs (offset & mark) and returns the difference
     * as a rounded integer
     *
     * @param offsetStr The string for the offset
     *
     * @param markTime  The mark time (in seconds)
     *
     * @param frameRate the frame rate
     *
     * @param dropFrame whether drop frame is used at frame rate 30
     *
     * @return  The difference in integer seconds
     */
    public static int roundedOffset (String offsetStr, float markTime,
            int frameRate, int millis, boolean dropFrame)
    {
        int value = 0;

        value = Math.round(timeOffset(offsetStr, markTime, frameRate, millis, dropFrame));

        return value;
    }
}
