package unnamed;

public class FloatBounds implements ButtonOwner {

    private float left;
    private float top;
    private float right;
    private float bottom;

    public float getRight() {
        return this.right;
    }

    public float getBottom() {
        return this.bottom;
    }

    public float getLeft() {
        return this.left;
    }

    public float getTop() {
        return this.top;
    }

    public FloatBounds(float left, float right, float top, float bottom ) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
