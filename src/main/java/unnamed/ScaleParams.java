/*
 * Holds X and Y scale factors and, optionally, a target width and height. The four-argument
 * constructor sets hasSize to true. The two-argument one leaves width and height at 0 with hasSize
 * false, so hasSize should be checked before the size is used.
 */
package unnamed;

public class ScaleParams implements ButtonOwner
{
    private float scaleX;
    private float scaleY;
    private int width;
    private int height;
    private boolean hasSize;

    public ScaleParams(final int width, final int height, final float n, final float n2) {
        this(n, n2);
        this.width = width;
        this.height = height;
        this.hasSize = true;
    }

    public ScaleParams(final float scaleX, final float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.hasSize = false;
    }

    public boolean hasSize() {
        return this.hasSize;
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
