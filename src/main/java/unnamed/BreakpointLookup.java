/*
 * Maps a time to a segment of the breakpoint array, trying the previous segment before doing a
 * full search.
 */
package unnamed;

public abstract class BreakpointLookup {
    public float[] inTimes;
    public float[] outTimes;
    public int size;

    public BreakpointLookup(final float[] val, final float[] bkpt) {
        inTimes = val;
        outTimes = bkpt;
        size = inTimes.length;
    }

    /**
     * With outTimes {1,2,3}, prevSegment 1 and p 1.5, p lies in (1,2), so 1 is returned without
     * searching; a negative prevSegment always searches.
     */
    public int findSegment(final float p, final int prevSegment) {
        if (prevSegment >= 0 && (prevSegment == 0 || p > outTimes[prevSegment - 1]) && p < outTimes[prevSegment])  {
            return prevSegment;
        } else {
            return ScreenUtil.findInterpolatedIndex(outTimes, p);
        }
    }
}
