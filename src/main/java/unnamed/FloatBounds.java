/*
 * Read-only float rectangle edges, set once in the constructor.
 */
package unnamed;

public class FloatBounds implements ButtonOwner {

    private float left;
    private float top;
    private float right;
    private float bottom;

    public float getEndX() {
        return this.right;
    }

    public float getEndY() {
        return this.bottom;
    }

    public float getStartX() {
        return this.left;
    }

    public float getStartY() {
        return this.top;
    }

    /**
     * Arguments run left, right, top, bottom, so new FloatBounds(0, 10, 5, 20) gives start 0 and
     * end 10 on x, and start 5 and end 20 on y.
     */
    public FloatBounds(float left, float right, float top, float bottom ) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
