/*
 * Draws a background image with a stack of overlay images on top, so the group can be drawn
 * wherever a single image region is drawn. Overlays are added with optional offsets and scales,
 * which are kept in parallel lists. Every draw call except drawSized paints the background first
 * and then each overlay in insertion order. The group's bounds come from the background alone.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;

public class ImageGroup extends ImageRegion {

    /**
     * Four parallel lists: index i in each holds the i-th overlay, its x offset, its y offset and
     * its own scale, so add and remove must touch all four.
     */
    private ArrayList images = null;
    private ArrayList xOffsets = null;
    private ArrayList yOffsets = null;
    private ArrayList scales = null;
    private ImageRegion bgImage = null;

    /**
     * The background goes to the base class and is also kept in bgImage, which the draw methods
     * paint first.
     */
    public ImageGroup(ImageRegion bgImage) {
        super(bgImage);

        this.images = new ArrayList();
        this.xOffsets = new ArrayList();
        this.yOffsets = new ArrayList();
        this.scales = new ArrayList();
        this.bgImage = bgImage;
    }

    private ImageRegion getImage(int imageIndex) {
        return (ImageRegion) this.images.get(imageIndex);
    }

    private int getXOffset(int imageIndex) {
        return ((Integer) this.xOffsets.get(imageIndex)).intValue();
    }

    private int getYOffset(int imageIndex) {
        return ((Integer) this.yOffsets.get(imageIndex)).intValue();
    }

    private float getScale2(int imageIndex) {
        return ((Float) this.scales.get(imageIndex)).floatValue();
    }

    /**
     * Each addImage overload appends to all four lists, uses 0 for a missing x offset and 1.0 for
     * a missing scale, calls onImagesChanged, and returns this so that calls can be chained.
     */
    public ImageGroup addImage(ImageRegion image, int xOffset, int yOffset) {
        this.images.add(image);
        this.xOffsets.add(new Integer(xOffset));
        this.yOffsets.add(new Integer(yOffset));
        this.scales.add(new Float(1.0F));
        onImagesChanged();
        return this;
    }

    public ImageGroup addImage(ImageRegion image, int yOffset) {
        this.images.add(image);
        this.xOffsets.add(new Integer(0));
        this.yOffsets.add(new Integer(yOffset));
        this.scales.add(new Float(1.0F));
        onImagesChanged();
        return this;
    }

    public ImageGroup addImage(ImageRegion image, int yOffset, float scale) {
        this.images.add(image);
        this.xOffsets.add(new Integer(0));
        this.yOffsets.add(new Integer(yOffset));
        this.scales.add(new Float(scale));
        onImagesChanged();
        return this;
    }

    public ImageGroup addImage(ImageRegion image, int xOffset, int yOffset, float scale) {
        this.images.add(image);
        this.xOffsets.add(new Integer(xOffset));
        this.yOffsets.add(new Integer(yOffset));
        this.scales.add(new Float(scale));
        onImagesChanged();
        return this;
    }

    /**
     * Removes the same index from all four lists to keep them aligned; an out-of-range index
     * throws IndexOutOfBoundsException on the first list before any list changes.
     */
    public void removeImage(int imageIndex) {
        this.images.remove(imageIndex);
        this.xOffsets.remove(imageIndex);
        this.yOffsets.remove(imageIndex);
        this.scales.remove(imageIndex);
    }

    /**
     * Returns only the background's bounds. Overlay offsets are scaled with the group and
     * truncated to int, and each overlay's scale multiplies the group scale: an offset of 15 at
     * scale 0.5 becomes 7, and an overlay scale of 2.0 draws that overlay at 1.0.
     */
    public Rectangle drawScaled(Graphics2D graphics, int x, int y, float scale) {
        Rectangle bounds = this.bgImage.drawScaled(graphics, x, y, scale);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawScaled(graphics, x + (int) (getXOffset(loop) * scale),
                    y + (int) (getYOffset(loop) * scale), scale * getScale2(loop));
        }
        return bounds;
    }

    /**
     * Overlays get the same width and height as the background, with offsets and scales combined
     * as in drawScaled.
     */
    public void drawScaledSize(Graphics2D graphics, int x, int y, int width, int height, float scale) {
        this.bgImage.drawScaledSize(graphics, x, y, width, height, scale);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawScaledSize(graphics, x + (int) (getXOffset(loop) * scale),
                    y + (int) (getYOffset(loop) * scale), width, height, scale * getScale2(loop));
        }
    }

    public void drawRegionScaledAligned(Graphics2D graphics, int srcX, int srcY, int srcWidth, int srcHeight,
            int destX, int destY, int destWidth, int destHeight, float scale, boolean keepAspectRatio) {
        this.bgImage.drawRegionScaledAligned(graphics, srcX, srcY, srcWidth, srcHeight, destX, destY, destWidth, destHeight, scale, keepAspectRatio);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawRegionScaledAligned(graphics, srcX, srcY, srcWidth, srcHeight,
                    destX + (int) (getXOffset(loop) * scale), destY + (int) (getYOffset(loop) * scale),
                    destWidth, destHeight, scale * getScale2(loop), keepAspectRatio);
        }
    }

    public void drawRegionScaled(Graphics2D graphics, int srcX, int srcY, int srcWidth, int srcHeight,
            int destX, int destY, int destWidth, int destHeight, float scale) {
        this.bgImage.drawRegionScaled(graphics, srcX, srcY, srcWidth, srcHeight, destX, destY, destWidth, destHeight, scale);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawRegionScaled(graphics, srcX, srcY, srcWidth, srcHeight,
                    destX + (int) (getXOffset(loop) * scale), destY + (int) (getYOffset(loop) * scale),
                    destWidth, destHeight, scale * getScale2(loop));
        }
    }

    /**
     * There is no group scale here, so offsets are added unscaled and each overlay is drawn
     * through drawRegionScaled at its own scale.
     */
    public void drawRegion(Graphics2D graphics, int srcX, int srcY, int srcWidth, int srcHeight,
            int destX, int destY, int destWidth, int destHeight) {
        this.bgImage.drawRegion(graphics, srcX, srcY, srcWidth, srcHeight, destX, destY, destWidth, destHeight);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawRegionScaled(graphics, srcX, srcY, srcWidth, srcHeight,
                    destX + getXOffset(loop), destY + getYOffset(loop), destWidth, destHeight, getScale2(loop));
        }
    }

    /**
     * Draws only the background; overlays are not painted at a given size.
     */
    public Rectangle drawSized(Graphics2D graphics, int x, int y, int width, int height) {
        return this.bgImage.drawSized(graphics, x, y, width, height);
    }

    /**
     * The background is drawn at its natural size, and overlays go through drawScaled at their own
     * scale with unscaled offsets.
     */
    public void drawAt(Graphics2D graphics, int x, int y) {
        this.bgImage.drawAt(graphics, x, y);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawScaled(graphics, x + getXOffset(loop), y + getYOffset(loop), getScale2(loop));
        }
    }

    /**
     * Only the background goes through the clipped call; overlays use drawRegionScaled with
     * unscaled offsets, as in drawRegion.
     */
    public void drawClippedRegion(Graphics2D graphics, int srcX, int srcY, int srcWidth, int srcHeight,
            int destX, int destY, int destWidth, int destHeight) {
        this.bgImage.drawClippedRegion(graphics, srcX, srcY, srcWidth, srcHeight, destX, destY, destWidth, destHeight);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawRegionScaled(graphics, srcX, srcY, srcWidth, srcHeight,
                    destX + getXOffset(loop), destY + getYOffset(loop), destWidth, destHeight, getScale2(loop));
        }
    }

    public void drawRegionScaledClipped(Graphics2D graphics, int srcX, int srcY, int srcWidth, int srcHeight,
            int destX, int destY, int destWidth, int destHeight, float scale) {
        this.bgImage.drawRegionScaledClipped(graphics, srcX, srcY, srcWidth, srcHeight, destX, destY, destWidth, destHeight, scale);
        for (int loop = 0; loop < this.images.size(); loop++) {
            getImage(loop).drawRegionScaledClipped(graphics, srcX, srcY, srcWidth, srcHeight,
                    destX + (int) (getXOffset(loop) * scale), destY + (int) (getYOffset(loop) * scale),
                    destWidth, destHeight, scale * getScale2(loop));
        }
    }

    /**
     * Bounds come from the background, while getX and getY always report 0 whatever the overlays
     * are.
     */
    public Rectangle getBounds() {
        return this.bgImage.getBounds();
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    /**
     * Empty hook run after every addImage; a subclass can override it to react to new overlays.
     */
    public void onImagesChanged() {
    }

    public int getImageCount() {
        return this.images.size();
    }

}
