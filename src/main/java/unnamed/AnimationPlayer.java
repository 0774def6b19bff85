/*
 * Drives a frame animation from time values: each indexAt call works out the position within the
 * current cycle, blends the forward and reverse frame arrays through the compositor, and pushes
 * the result to the output selector. Play mode and repeat count set when play ends, so setPlayMode
 * and setRepeatCount recompute endTime. Once play ends, the player goes inactive and ignores later
 * times.
 */
package unnamed;

public class AnimationPlayer implements TimeIndexer
{
    public static int DIRECTION_FORWARD = 0;
    public static int DIRECTION_REVERSE = 1;

    public static int PLAY_ONCE = 0;
    public static int PLAY_FOREVER = 1;
    public static int PLAY_COUNTED = 2;

    public IndexedSelector output = null;
    public int[] forwardFrames;
    public int[] reverseFrames;

    public int direction;
    public int playMode;
    public int repeatCount;
    public int cycleIndex;
    public boolean active;

    public long lastTime;
    public long startTime;
    public long duration;
    /**
     * Length of one cycle, set to duration minus startTime; if the two are equal, the modulo in
     * indexAt throws ArithmeticException.
     */
    public long cycleLength;
    public long endTime;

    public Interpolator compositor;
    public FloatFunction interpolator = Interpolators.getInstance();

    public IndexedSelector getOutput()
    {
        return output;
    }

    public void setOutput(IndexedSelector value)
    {
        output = value;
    }

    public AnimationPlayer(Interpolator compositor, IndexedSelector output, int[] forwardFrames, int[] reverseFrames, long startTime, long duration)
    {
        this.compositor = compositor;
        this.output = output;
        this.forwardFrames = forwardFrames;
        this.reverseFrames = reverseFrames;
        this.startTime = startTime;
        this.duration = duration;
        this.endTime = duration;
        this.cycleLength = this.duration - this.startTime;
        this.lastTime = -1;
        this.active = true;
        this.direction = DIRECTION_FORWARD;
        this.playMode = PLAY_ONCE;
        this.repeatCount = 0;
        this.cycleIndex = 0;
    }

    /**
     * Always returns 0; its work is the side effect on output.
     */
    public int indexAt(long time)
    {
        if (!active)
        {
            return 0;
        }
        // Time has moved back to or before the start after play had begun, so the first frames are
        // shown again.
        if (time <= startTime && startTime < lastTime)
        {
            output.setIndices(forwardFrames);
            lastTime = time;
            return 0;
        }
        // Ends a single play only on the call whose time first reaches or passes endTime.
        if (playMode == PLAY_ONCE && lastTime < endTime && endTime <= time)
        {
            resetFrame();
            active = false;
            return 0;
        }
        long cycleTime = (time-startTime) % cycleLength;
        if (playMode == PLAY_COUNTED && cycleIndex == repeatCount)
        {
            resetFrame();
            active = false;
            return 0;
        }
        // Counted and endless modes take the cycle number from elapsed time, e.g. startTime 0,
        // cycleLength 1000, time 2300 gives cycle 2.
        if (playMode == PLAY_COUNTED && cycleIndex < repeatCount)
        {
            cycleIndex = (int)((time - startTime) / cycleLength);
        }
        else if (playMode == PLAY_FOREVER)
        {
            cycleIndex = (int)((time - startTime) / cycleLength);
        }
        lastTime = time;
        // Odd cycles run backwards, so forward play moves back and forth: time 1250 with
        // cycleLength 1000 gives cycleTime 250, mirrored to 750.
        if (direction == DIRECTION_FORWARD && cycleIndex % 2 == 1)
        {
            cycleTime = cycleLength - cycleTime;
        }
        if (0 <= cycleTime && cycleTime <= duration)
        {
            // With the numbers above, factor is 0.75 before the easing function is applied.
            float factor = (float)cycleTime / cycleLength;
            int[] currentFrames = compositor.interpolate(forwardFrames, reverseFrames, interpolator.apply(factor));
            output.setIndices(currentFrames);
        }
        return 0;
    }

    /**
     * Shows the frames at the far end from the starting direction.
     */
    private void resetFrame()
    {
        if (direction == DIRECTION_FORWARD)
        {
            output.setIndices(reverseFrames);
        }
        else if (direction == DIRECTION_REVERSE)
        {
            output.setIndices(forwardFrames);
        }
    }

    public int getDirection()
    {
        return direction;
    }

    public void setDirection(int value)
    {
        direction = value;
    }

    public int getPlayMode()
    {
        return playMode;
    }

    public void setPlayMode(int value)
    {
        playMode = value;
        updateEndTime();
    }

    private void updateEndTime()
    {
        if (playMode == PLAY_ONCE)
        {
            endTime = duration;
        }
        else if (playMode == PLAY_FOREVER)
        {
            endTime = -1;
        }
        else if (playMode == PLAY_COUNTED)
        {
            // Counts one pass more than repeatCount: startTime 0, cycleLength 1000, repeatCount 2
            // gives 3000.
            endTime = startTime + (cycleLength * (repeatCount + 1));
        }
    }

    public int getRepeatCount()
    {
        return repeatCount;
    }

    public void setRepeatCount(int value)
    {
        repeatCount = value;
        updateEndTime();
    }

    public FloatFunction getInterpolator()
    {
        return interpolator;
    }

    public void setInterpolator(FloatFunction value)
    {
        interpolator = value;
    }


}
