/*
 * Holds a timecode as hours, minutes, seconds and frames alongside a total frameCount, and keeps
 * the two in step. The string constructors fill in the fields and derive frameCount from them,
 * while the int constructors take frameCount and split it into fields. Numbering at 30 frames with
 * base 1001 and drop-frame on is handled specially in both directions. add and subtract combine
 * frame counts and rebuild through the int constructor using this instance's rate settings.
 */
package unnamed;

import java.io.StreamTokenizer;
import java.io.StringReader;

public class Timecode
{
    /**
     * These defaults are mutable statics read by the single-argument constructors, so changing
     * them affects every Timecode built afterwards.
     */
    public static int defaultFrameRate = 30;
    public static int defaultFrameRateBase = 1001;
    public static boolean defaultDropFrame = true;
    /**
     * Drop-frame block sizes: a ten-minute block is 1800 + 9 * 1798 = 17982 frames, and an hour is
     * 6 * 17982 = 107892.
     */
    public static final int framesPerHour = 107892;
    public static final int framesPerTenMinutes = 17982;
    public static final int framesPerMinute = 1800;
    public static final int framesPerDroppedMinute = 1798;
    public static final int dropFrameSkipStart = 28;
    public static final int dropFrameSkipEnd = 23;
    public static final int maxMinutes = 59;
    public static final int maxSeconds = 59;
    public int hours;
    public int minutes;
    public int seconds;
    public int frames;
    public int frameCount;
    public int frameRate;
    public int frameRateBase;
    public boolean dropFrame;
    
    public Timecode(final String inputString, final int frameRate, final int frameRateBase, final boolean dropFrame) {
        this.frameRate = frameRate;
        this.frameRateBase = frameRateBase;
        this.dropFrame = dropFrame;
        // A null string leaves every field and frameCount at zero.
        if (inputString != null) {
            final StringReader strReader = new StringReader(inputString);
            final StreamTokenizer st = new StreamTokenizer(strReader);
            try {
                // Each field is taken from nval after two nextToken calls. If an exception occurs,
                // its stack trace is printed, the fields not yet set stay 0, and frameCount is
                // still computed from whatever was parsed.
                st.nextToken();
                st.nextToken();
                this.hours = (int)st.nval;
                st.nextToken();
                st.nextToken();
                this.minutes = (int)st.nval;
                st.nextToken();
                st.nextToken();
                this.seconds = (int)st.nval;
                st.nextToken();
                st.nextToken();
                this.frames = (int)st.nval;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            this.computeFrameCount();
        }
    }
    
    public Timecode(final String inputString) {
        this(inputString, Timecode.defaultFrameRate, Timecode.defaultFrameRateBase, Timecode.defaultDropFrame);
    }
    
    public Timecode(final int frameCount) {
        this(frameCount, Timecode.defaultFrameRate, Timecode.defaultFrameRateBase, Timecode.defaultDropFrame);
    }
    
    public Timecode(final int frameCount, final int frameRate, final int frameRateBase, final boolean dropFrame) {
        this.frameRate = frameRate;
        this.frameRateBase = frameRateBase;
        this.dropFrame = dropFrame;
        this.frameCount = frameCount;
        this.splitFrameCount();
    }
    
    public Timecode add(final Timecode t2) {
        return new Timecode(this.frameCount + t2.frameCount, this.frameRate, this.frameRateBase, this.dropFrame);
    }
    
    public Timecode subtract(final Timecode t2) {
        return new Timecode(this.frameCount - t2.frameCount, this.frameRate, this.frameRateBase, this.dropFrame);
    }
    
    public float getSeconds() {
        return this.toSeconds(this.frameRate, this.frameRateBase, this.dropFrame);
    }
    
    private float toSeconds(final int frameRate, final int frameRateBase, final boolean dropFrame) {
        // The frames become a whole second only when they are at least half the frame rate: at 30,
        // 15 frames add 1 and 14 add 0.
        float secs = (this.hours * 60 + this.minutes) * 60 + this.seconds + Math.round((float)this.frames / frameRate);
        // The condition is true unless the rate is 30 with drop-frame on; in every other case the
        // seconds are scaled by the base over 1000, for example by 1.001 for base 1001.
        if ((frameRate == 30 && !dropFrame) || frameRate != 30) {
            secs *= frameRateBase / 1000.0f;
        }
        return secs;
    }
    
    private void computeFrameCount() {
        this.frameCount = this.frameRate * (this.hours * 60 * 60 + this.minutes * 60 + this.seconds) + this.frames;
        if (this.dropFrame && this.frameRate == 30 && this.frameRateBase == 1001) {
            final int totalMinutes = this.hours * 60 + this.minutes;
            // Two frame numbers are removed for each minute that is not a multiple of ten:
            // 00:01:00:02 gives 1802 - 2 * (1 - 0) = 1800.
            this.frameCount -= 2 * (totalMinutes - totalMinutes / 10);
        }
    }
    
    private void splitFrameCount() {
        int frameNumber = this.frameCount;
        // drop-frame: two frame numbers are skipped at the start of every minute except each tenth minute
        if (this.frameRate == 30 && this.frameRateBase == 1001 && this.dropFrame) {
            this.hours = frameNumber / 107892;
            frameNumber %= 107892;
            this.minutes = frameNumber / 17982 * 10;
            frameNumber %= 17982;
            // Past the first 1800 frames of a ten-minute block, the rest is counted in 1798-frame
            // minutes.
            if (frameNumber >= 1800) {
                frameNumber -= 1800;
                ++this.minutes;
                this.minutes += frameNumber / 1798;
                frameNumber %= 1798;
            }
            if (this.minutes % 10 == 0) {
                this.seconds = frameNumber / 30;
                this.frames = frameNumber % 30;
            }
            else if (frameNumber >= 28) {
                frameNumber -= 28;
                this.seconds = frameNumber / 30 + 1;
                this.frames = frameNumber % 30;
            }
            else {
                this.seconds = 0;
                this.frames = frameNumber + 2;
            }
        }
        else {
            // Plain split by the frame rate: at 24 fps, count 90000 gives 1 hour, remainder 3600,
            // then 2 minutes, remainder 720, then 30 seconds and 0 frames.
            this.hours = frameNumber / (3600 * this.frameRate);
            frameNumber %= 3600 * this.frameRate;
            this.minutes = frameNumber / (60 * this.frameRate);
            frameNumber %= 60 * this.frameRate;
            this.seconds = frameNumber / this.frameRate;
            this.frames = frameNumber % this.frameRate;
        }
    }
    
    @Override
    public String toString() {
        // Leaves out the frames field; toStringWithFrames adds it as a fourth part.
        return new StringBuffer(String.valueOf(this.padTwoDigits(this.hours))).append(":").append(this.padTwoDigits(this.minutes)).append(":").append(this.padTwoDigits(this.seconds)).toString();
    }
    
    public String toStringWithFrames() {
        return new StringBuffer(String.valueOf(this.padTwoDigits(this.hours))).append(":").append(this.padTwoDigits(this.minutes)).append(":").append(this.padTwoDigits(this.seconds)).append(":").append(this.padTwoDigits(this.frames)).toString();
    }
    
    private String padTwoDigits(final int x) {
        String str = String.valueOf(x);
        // Any length other than two gets one leading zero, so "5" becomes "05" and a three-digit
        // value also gains a zero.
        if (str.length() != 2) {
            str = new StringBuffer("0").append(str).toString();
        }
        return str;
    }
}
