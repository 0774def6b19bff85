/*
 * Static display settings: fixed flags and numbers, a mutable delay, one image region and one
 * screen rectangle sized from that image.
 */
package unnamed;

import java.awt.Rectangle;

public class DisplayConfig
{
    public static final int ONE = 1;
    public static final boolean FLAG_A = false;
    public static final boolean FLAG_B = false;
    public static final int TIMEOUT_MS = 1000;
    public static int delayMs = 300;
    public static final int ZERO = 0;
    public static final ImageRegion[] images = new ImageRegion[]{ MenuAssets.menuSlotF};

    public static final int OFFSET_X = 0;
    public static final int FIVE = 5;
    public static final float SCALE = 0.75f;
    public static final int ZERO_B = 0;
    public static final int TWO = 2;
    /**
     * Placed at x 855, y 805; static fields initialize in textual order, so images is already set
     * here.
     */
    public static final Rectangle[] bounds = new Rectangle[]
        {
        new Rectangle(855, 805, images[0].getWidth(), images[0].getHeight())
    };

}
