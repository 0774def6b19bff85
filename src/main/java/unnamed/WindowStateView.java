/*
 * Copies a host element's position, size, scale, alpha and mode into a seven-int array, and writes
 * such an array back, so its state can be saved and restored by index. The float values pass
 * through ChannelConverter in both directions.
 */
package unnamed;

public class WindowStateView extends IndexedSelector {
    /**
     * These index fields are not final, so reassigning one changes the layout that both methods
     * use.
     */
    public static int INDEX_X = 0;
    public static int INDEX_Y = 1;
    public static int INDEX_WIDTH = 2;
    public static int INDEX_HEIGHT = 3;
    public static int INDEX_SCALE = 4;
    public static int INDEX_ZOOM = 5;
    public static int INDEX_MODE = 6;

    public WindowStateView(final MenuElement element) {
        super(element);
    }

    public int[] getIndices() {
        int[] idx = new int[7];

        idx[INDEX_X] = host.getX();
        idx[INDEX_Y] = host.getY();
        idx[INDEX_WIDTH] = host.getWidth();
        idx[INDEX_HEIGHT] = host.getHeight();
        idx[INDEX_SCALE] = ChannelConverter.floatToChannel(host.getScale());
        // The INDEX_ZOOM slot holds the host's alpha, and setIndices writes it back to alpha.
        idx[INDEX_ZOOM] = ChannelConverter.floatToChannel(host.getAlpha());
        idx[INDEX_MODE] = host.getMode();

        return idx;
    }

    /**
     * The array must have at least seven entries, or this throws partway through after some fields
     * are set.
     */
    public void setIndices(final int[] idx) {
        host.setX(idx[INDEX_X]);
        host.setY(idx[INDEX_Y]);
        host.setWidth(idx[INDEX_WIDTH]);
        host.setHeight(idx[INDEX_HEIGHT]);
        host.setScale(ChannelConverter.channelToFloat(idx[INDEX_SCALE]));
        host.setAlpha(ChannelConverter.channelToFloat(idx[INDEX_ZOOM]));
        host.setMode(idx[INDEX_MODE]);
    }
}
