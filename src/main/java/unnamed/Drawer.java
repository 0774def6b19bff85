/*
 * Declares the drawing operations a renderer offers: placing ImageRegion pixels at a position,
 * scaled by a float or stretched to a width and height, clearing, restoring and invalidating
 * rectangles, managing alpha and clip, and pushing the buffer to its target.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Drawer {
    void beginDraw();

    void endDraw();

    void clearRect(Rectangle rect);

    void invalidate(Rectangle rect);

    void restoreBackground(Rectangle rect, int x, int y, ImageRegion region );

    void drawInRect( ImageRegion region, int x, int y, int width, int height );

    void drawBackgroundSlice(Rectangle rect, int x, int y, ImageRegion region );

    /**
     * The float overloads take one scale factor, while the int overloads take an explicit width
     * and height.
     */
    void drawImage(ImageRegion region, int x, int y, float scale );

    void drawImage(ImageRegion region, int x, int y, int width, int height );

    void drawSizedInRect(Rectangle rect, ImageRegion region, int x, int y, int width, int height );

    void drawRegionOver(ImageRegion region, int x, int y, float scale );

    void drawRegionOverSized(ImageRegion region, int x, int y, int width, int height );

    Rectangle getBounds();

    void setAlpha(float alpha);

    /**
     * DoubleBufferRenderer routes this to setAlpha, so in that renderer the two setters do the
     * same thing.
     */
    void setDrawAlpha(float alpha);

    float getAlpha();

    void clearDirty();

    void setOffscreen(boolean srcOver);

    void paintTo(int x, int y);

    void present(boolean stamp, int x, int y);

    void drawBuffer(int x, int y, int w, int h);

    void restoreSnapshot(Rectangle rect);

    void blitRegion(Rectangle rect, boolean visible);

    void drawBuffer(Rectangle rect, boolean single, float alpha);

    Rectangle getClip();

    void setClip(Rectangle rect);

    void prepareFrame();

    void applyAlpha();

    void endDrawing(boolean stamp);

    void drawWithClipBounds(Rectangle rect, int x, int y, ImageRegion region );

    void flush();

    /**
     * An implementation may return null here, as DoubleBufferRenderer does, so callers must check
     * the result.
     */
    Graphics2D getGraphics();

    void setTarget(Graphics2D target );
}
