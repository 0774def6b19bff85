/*
 * Wraps another image region so that every drawing call lands shifted by a fixed whole-pixel
 * amount. Each overridden draw method adds offsetX and offsetY to the destination x and y. All
 * other arguments, including source rectangles, sizes, scale factors and flags, go to the wrapped
 * region unchanged, and its result is returned where there is one. Because the offset is added
 * here, the wrapped region only ever sees the shifted position.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class OffsetRegion extends ImageRegion {
    /**
     * Public and read on each draw call, so changing them moves later draws without rebuilding the
     * wrapper.
     */
    public int offsetX, offsetY;
    /**
     * Receives every forwarded call; if it is null, each draw method throws.
     */
    public ImageRegion region;

    /**
     * OffsetRegion wraps an ImageRegion and always offsets its draw position by a whole integer.
     *
     * @param newRegion         - region to draw
     * @param newOffX - integer x offset
     * @param newOffY - integer y offset
     */
    public OffsetRegion(ImageRegion newRegion, int newOffX, int newOffY) {
        // Keeps a reference to the passed region rather than a copy, so later changes to that
        // region show through.
        this.region = newRegion;
        offsetX = newOffX;
        offsetY = newOffY;
    }

    /**
     * For example, an offset of (3, -2) turns a draw at (10, 10) into one at (13, 8) on the
     * wrapped region.
     */
    @Override
    public void drawAt(Graphics2D drawContext, int x, int y) { region.drawAt(drawContext, x + offsetX, y + offsetY); }

    @Override
    public Rectangle drawSized(Graphics2D drawContext, int x, int y, int width, int height) {
        return region.drawSized(drawContext, x + offsetX, y + offsetY, width, height);
    }

    /**
     * Only the destination is shifted; srcX and srcY still address the same pixels of the source
     * image.
     */
    @Override
    public void drawRegion(Graphics2D drawContext, int srcX, int srcY, int srcW, int srcH, int x, int y, int width, int height) {
        region.drawRegion(drawContext, srcX, srcY, srcW, srcH, x + offsetX, y + offsetY, width, height);
    }

    /**
     * The offset is added before the scale is passed on, so how the shift combines with scaling is
     * decided by the wrapped region.
     */
    @Override
    public Rectangle drawScaled(Graphics2D drawContext, int x, int y, float scale) {
        return region.drawScaled(drawContext, x + offsetX, y + offsetY, scale);
    }

    @Override
    public Rectangle drawScaledXY(Graphics2D drawContext, int x, int y, float scaleX, float scaleY) {
        return region.drawScaledXY(drawContext, x + offsetX, y + offsetY, scaleX, scaleY);
    }

    @Override
    public void drawScaledSize(Graphics2D drawContext, int x, int y, int width, int height, float scale) {
        region.drawScaledSize(drawContext, x + offsetX, y + offsetY, width, height, scale);
    }

    @Override
    public void drawRegionScaled(Graphics2D drawContext, int srcX, int srcY, int srcW, int srcH, int x, int y, int width, int height, float scale) {
        region.drawRegionScaled(drawContext, srcX, srcY, srcW, srcH, x + offsetX, y + offsetY, width, height, scale);
    }

    /**
     * flag is passed through untouched; its meaning belongs to the wrapped region.
     */
    @Override
    public void drawRegionScaledAligned(Graphics2D drawContext, int srcX, int srcY, int srcW, int srcH, int x, int y, int width, int height, float scale, boolean flag) {
        region.drawRegionScaledAligned(drawContext, srcX, srcY, srcW, srcH, x + offsetX, y + offsetY, width, height, scale, flag);
    }

    @Override
    public void drawClippedRegion(Graphics2D drawContext, int srcX, int srcY, int srcW, int srcH, int x, int y, int width, int height) {
        region.drawClippedRegion(drawContext, srcX, srcY, srcW, srcH, x + offsetX, y + offsetY, width, height);
    }

    @Override
    public void drawRegionScaledClipped(Graphics2D drawContext, int srcX, int srcY, int srcW, int srcH, int x, int y, int width, int height, float scale) {
        region.drawRegionScaledClipped(drawContext, srcX, srcY, srcW, srcH, x + offsetX, y + offsetY, width, height, scale);
    }

    public int getHeight() { return 0; }

    public int getWidth() { return 0; }

    public Rectangle getBounds() { return null; }

}
