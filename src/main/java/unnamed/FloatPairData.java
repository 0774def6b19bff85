package unnamed;

/**
 * The <tt>FloatPairData</tt> class stores the (x, y)-coordinates of
 * a function pair.
 */
public class FloatPairData extends BreakpointLookup {

    /**
     * Initializes the data from the two specified arrays.
     *
     * @param x the array of <i>x</i>-coordinates
     * @param y the array of corresponding <i>y</i>-coordinates
     */
    public FloatPairData(float[] x, float[] y) {
        super(x, y);
    }
}
