package unnamed;

public abstract class BreakpointLookup {
    public float[] values;
    public float[] breakpoints;
    public int size;

    public BreakpointLookup(final float[] val, final float[] bkpt) {
        values = val;
        breakpoints = bkpt;
        size = values.length;
    }

    public int findSegment(final float p, final int prevSegment) {
        if (prevSegment >= 0 && (prevSegment == 0 || p > breakpoints[prevSegment - 1]) && p < breakpoints[prevSegment])  {
            return prevSegment;
        } else {
            return ScreenUtil.findInterpolatedIndex(breakpoints, p);
        }
    }
}
