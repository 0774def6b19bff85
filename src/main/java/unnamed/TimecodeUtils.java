/*
 * Converts hours:minutes:seconds:frames timecodes to seconds and takes differences between them.
 */
package unnamed;

import java.io.StreamTokenizer;
import java.io.StringReader;

public class TimecodeUtils {

    /**
     * Frames are rounded to whole seconds, so 1:02:03:15 at 30 fps gives 3600 + 120 + 3 +
     * round(0.5) = 3724. That total is multiplied by frameDurationMs / 1000 unless frameRate is 30
     * and fixupDropFrame is set, so a duration of 1001 gives about 3727.72.
     */
    public static float framesToSeconds(
            int hours, int minutes, int seconds, int frames,
            int frameRate, int frameDurationMs, boolean fixupDropFrame) {
        int totalSeconds = ((hours * 60) + minutes) * 60 + seconds + Math.round(((float) frames) / (float) frameRate);
        float durationSeconds;
        if ((frameRate == 30) && !fixupDropFrame || (frameRate != 30)) {
            durationSeconds = (float) totalSeconds * (frameDurationMs / 1000f);
        } else {
            durationSeconds = totalSeconds;
        }
        return durationSeconds;
    }

    /**
     * StreamTokenizer reads the fields as numbers; if an exception is thrown, its stack trace is
     * printed and any fields not yet read stay 0.
     */
    public static float parseTimecodeSeconds(String timecode,
            int frameRate, int frameDurationMs, boolean fixupDropFrame) {
        int h = 0;
        int m = 0;
        int s = 0;
        int f = 0;
        StringReader reader = new StringReader(timecode);
        StreamTokenizer st = new StreamTokenizer(reader);
        try {
            // each number is read after skipping the token before it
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
        }
        return framesToSeconds(h, m, s, f, frameRate, frameDurationMs, fixupDropFrame);
    }

    /**
     * Both timecodes are parsed with the same rate settings; the result is positive when time1 is
     * later.
     */
    public static float timecodeDifference(String time1, String time2,
            int frameRate, int frameDurationMs, boolean fixupDropFrame) {
        float time1Seconds = parseTimecodeSeconds(time1, frameRate, frameDurationMs, fixupDropFrame);
        float time2Seconds = parseTimecodeSeconds(time2, frameRate, frameDurationMs, fixupDropFrame);
        return time1Seconds - time2Seconds;
    }

    /**
     * Rounding follows Math.round, so 2.5 becomes 3 and -2.5 becomes -2.
     */
    public static int timecodeDifferenceRounded(String time1, String time2,
            int frameRate, int frameDurationMs, boolean fixupDropFrame) {
        float timeD = timecodeDifference(time1, time2, frameRate, frameDurationMs, fixupDropFrame);
        return Math.round(timeD);
    }
}
