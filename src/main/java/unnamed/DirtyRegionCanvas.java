/*
 * Draws ImageRegions onto screenGraphics and records each drawn area as a dirty rectangle. These
 * rectangles are later used to copy matching parts of mOfflineBuffer through bufferGraphics. A
 * frame runs beginDraw, which empties the dirty state, then the draw calls, each of which calls
 * invalidate, and then endDraw or paintTo, which present the recorded rectangles. dirtyRect holds
 * the union of the dirty areas, and dirtyRects holds the single rectangles in the order they were
 * added.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class DirtyRegionCanvas implements Drawer {

    /**
     * Static, so it holds the time of the latest paint of any canvas.
     */
    public static long lastPaintTime = 0;
    public float alpha = 1.0F;
    public Image mOfflineBuffer = null;
    public Graphics2D screenGraphics = null;
	public Graphics2D getGraphics() {
		return screenGraphics;
	}

	public void setTarget(Graphics2D screenGraphics) {
		this.screenGraphics = screenGraphics;
	}

	public Graphics2D bufferGraphics = null;	
    
    public int width, height;
    public boolean dirtyTracking;
    /**
     * Any scale mode other than SCALE_IDENTITY copies at a factor of 0.375.
     */
    public static int SCALE_IDENTITY = 1;
    public static int SCALE_REDUCED = 2;
    public int scaleMode = SCALE_IDENTITY;

    public Rectangle dirtyRect = new Rectangle();
    public ArrayList dirtyRects = new ArrayList();
    private boolean dirtyEmpty = true;

    public DirtyRegionCanvas(Image img, Graphics2D screenGraphics,
            Graphics2D buffer, int width, int height) {
        mOfflineBuffer = img;
        bufferGraphics = buffer;
        this.screenGraphics = screenGraphics;
		this.width = width;
        this.height = height;

        // Tracking is on by default, so present copies each dirty rectangle instead of one area at
        // a given position.
        dirtyTracking = true;

    }

    /**
     * Only drops the references to the graphics and the image; later draw calls need a new canvas.
     */
    public void flush() {
        if (this.mOfflineBuffer != null) {
            screenGraphics = null;
            bufferGraphics = null;
            mOfflineBuffer = null;
        }
    }

    public void beginDraw() {
        clearDirty();
    }

    public void clearDirty() {
        dirtyEmpty = true;
        dirtyRect.x = 0;
        dirtyRect.y = 0;
        dirtyRect.width = 0;
        dirtyRect.height = 0;
        dirtyRects.clear();
    }

    /**
     * A rectangle wholly left of or above the origin, or starting past width or height, is
     * ignored. With width 320, x 330 adds nothing.
     */
    public void invalidate(Rectangle r1) {
    	
    	if (r1 == null) {
        	System.out.println("null rect !!!");
        	return;
        }
    	if (r1.x+r1.width < 0 || r1.y+r1.height < 0 || r1.x > width || r1.y > height)
    		return;

        if (dirtyEmpty) {
            dirtyRects.clear();
            dirtyRects.add(r1);
            dirtyRect = new Rectangle(r1);
            dirtyEmpty = false;
        } else {
            // After the first rectangle, a clip smaller than the whole canvas is recorded instead
            // of r1, so the dirty area covers the clipped region.
            Rectangle rclip = (Rectangle) screenGraphics.getClip();
            if (rclip!=null && (rclip.width != width || rclip.height != height)){
                dirtyRect = dirtyRect.union(rclip);
                dirtyRects.add(rclip);
            } else {
                dirtyRect = dirtyRect.union(r1);
                dirtyRects.add(r1);
            }
        }
    }

    /**
     * @param srcOver
     *            if false, use SRC composite
     */
    public void setOffscreen(boolean srcOver) {
        if (srcOver) {
            bufferGraphics.setComposite(AlphaComposite.SrcOver);
        } else {
            bufferGraphics.setComposite(AlphaComposite.Src);
        }
    }

    public Rectangle getClip() {
        return (Rectangle) screenGraphics.getClip();
    }

    public void prepareFrame() {
    }

    public void applyAlpha() {
        screenGraphics.setComposite(AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, alpha));
    }

    /**
     * Changes the passed rectangle: x -5 with width 20 becomes x 0 with width 15.
     */
    public void clearRect(Rectangle rect) {
        if (rect == null)
            return;
        if (rect.x < 0) {
            rect.width += rect.x;
            rect.x = 0;
        }
        if (rect.y < 0) {
            rect.height += rect.y;
            rect.y = 0;
        }
        ScreenUtil.clearRect(rect, this.screenGraphics);
    }

    /**
     * Draw a region clipped to the given rectangle.
     */
    public void restoreBackground(Rectangle rect, int x, int y,
            ImageRegion region) {
        Rectangle oldClip = getClip();
        clearRect(rect);
        setClip(rect);
        prepareFrame();
        region.drawAt(screenGraphics, x, y);
        
        setClip(oldClip);
    }

    /**
     * Draw a region clipped to its own bounds.
     */
    public void drawInRect(ImageRegion region, int x, int y, int deltaX, int deltaY) {
        restoreBackground(new Rectangle(x, y, deltaX, deltaY), x, y, region);
    }

    /**
     * Add dirty rect and draw onto screen.
     */
    public void drawBackgroundSlice(Rectangle rect, int i, int j,
            ImageRegion region) {
        Rectangle oldClip = getClip();
        setClip(rect);
        prepareFrame();
        region.drawAt(screenGraphics, i, j);
        invalidate(rect);
        setClip(oldClip);
    }

    /**
     * When the toggle is on, a red outline 2 pixels inside the new clip is drawn while the old
     * clip still applies.
     */
    public void setClip(Rectangle clipRect) {
        // debug outline of the clip area
        if (FeatureToggle.getInstance().isEnabled() && clipRect != null) {
            Color oldColor = screenGraphics.getColor();
            screenGraphics.setColor(Color.red);
            screenGraphics.drawRect(clipRect.x + 2, clipRect.y + 2, clipRect.width - 4, clipRect.height - 4);
            screenGraphics.setColor(oldColor);
        }
        
        screenGraphics.setClip(clipRect);
    }

    public void drawWithClipBounds(Rectangle rect, int i, int j,
            ImageRegion region) {
        Rectangle oldClip = getClip();
        setClip(rect);
        prepareFrame();
        region.drawAt(screenGraphics, i, j);
        invalidate(rect);
        setClip(oldClip);
    }

    /**
     * The rectangle returned by the region becomes the dirty area.
     */
    public void drawImage(ImageRegion region, int x, int y,
            float alpha) {
        prepareFrame();
        Rectangle dirtyRect = region.drawScaled(screenGraphics, x, y,
                alpha);
        invalidate(dirtyRect);
    }

    public void drawImage(ImageRegion region, int x, int y,
            int width, int height) {
        prepareFrame();
        Rectangle dirtyRect = region.drawSized(screenGraphics, x, y, width,
                height);
        invalidate(dirtyRect);
    }

    /**
     * The caller's rectangle is used as the dirty area, not the area actually drawn.
     */
    public void drawSizedInRect(Rectangle dirtyRect, ImageRegion region, int x, int y,
            int width, int height) {
        prepareFrame();
        region.drawSized(screenGraphics, x, y, width, height);
        invalidate(dirtyRect);
    }

    /**
     * Draws under the composite for the alpha field instead of calling prepareFrame.
     */
    public void drawRegionOverSized(ImageRegion region, int x, int y, int width,
            int height) {
        applyAlpha();
        Rectangle dirtyRect = region.drawSized(screenGraphics, x, y, width,
                height);
        invalidate(dirtyRect);
    }

    public void drawRegionOver(ImageRegion region, int x, int y, float scale) {
        applyAlpha();
        Rectangle dirtyRect = region.drawScaled(screenGraphics, x, y,
                scale);
        invalidate(dirtyRect);
    }

    public static Composite srcOverComposite(float alpha) {
        return AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
    }

    public static Composite srcComposite(float alpha) {
        return AlphaComposite.getInstance(AlphaComposite.SRC, alpha);
    }

    public void setAlpha(float alpha) {
    }

    public void setDrawAlpha(float scale) {
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Returns the live union field, not a copy.
     */
    public Rectangle getBounds() {
        return dirtyRect;
    }

    public void endDraw() {
        endDrawing(true);
    }

    public void paintTo(int x, int y) {
        present(true, x, y);
    }

    /**
     * Draw the buffer image as a whole.
     */
    public void drawBuffer(int sx, int sy, int dx, int dy) {
    	bufferGraphics.drawImage(mOfflineBuffer, sx, sy, dx, dy, null);
        Toolkit.getDefaultToolkit().sync();
        lastPaintTime = System.currentTimeMillis();
    }

    /**
     * * Draw buffer image in a region.
     * 
     */
    public void restoreSnapshot(Rectangle dirtyRect) {
        drawBuffer(dirtyRect.x, dirtyRect.y+0, dirtyRect.width,
                dirtyRect.height);
    }

    /**
     * * Draw buffer image in a region.
     */
    public void blitRegion(Rectangle dirtyRect,
            boolean superimpose) {
        bufferGraphics.setComposite(AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, 1.0f));
        restoreSnapshot(dirtyRect);
    }

    /**
     * * Draw buffer image in a region.
     */
    public void drawBuffer(Rectangle dirtyRect,
            boolean superimpose, float s) {
        bufferGraphics.setComposite(AlphaComposite.getInstance(
                AlphaComposite.SRC_OVER, s));
        restoreSnapshot(dirtyRect);
    }

    /**
     * * Draw to screen in canvas
     */
    public void present(boolean tsFlag, int x, int y) {
        // With tracking on, x and y are ignored and each stored rectangle is copied at its own
        // origin. A new Rectangle is used so that the clamping in drawScaledBuffer leaves the
        // stored entries unchanged.
        if (dirtyTracking) {
            int i = 0;

            if (dirtyTracking) {
                for (i = 0; i < dirtyRects.size(); i++) { 
                    dirtyRect = new Rectangle((Rectangle)(dirtyRects.get(i)));
                   drawScaledBuffer(dirtyRect.x , dirtyRect.y);
                }
            }
        } else {
        	drawScaledBuffer(x, y);
        }
        
        Toolkit.getDefaultToolkit().sync();
        if (tsFlag)
        	lastPaintTime = System.currentTimeMillis();
    }

    /**
     * A negative origin is clamped and the destination moves by the same amount. With x -10, width
     * 50 and sxx -10, the result is width 40 from source x 0 to destination 0.
     */
    private void drawScaledBuffer(int sxx, int syy) {
    	if (dirtyRect.x < 0) {
            dirtyRect.width += dirtyRect.x;
            sxx -= dirtyRect.x;
            dirtyRect.x = 0;
        }
        if (dirtyRect.y < 0) {
            dirtyRect.height += dirtyRect.y;
            syy -= dirtyRect.y;
            dirtyRect.y = 0;
        }
        
        float sx, sy;
        if (scaleMode == SCALE_IDENTITY) {
            sx = 1f;
            sy = 1f;
        } else {
            sx = .375f;
            sy = .375f;
        }
        // The third and fourth values are the far destination corner, not a size. At 0.375, sxx
        // 100 with width 40 gives x 37 to x2 52.
        Rectangle rect = new Rectangle((int)(sxx*sx), (int)(syy*sy), (int)((sxx+dirtyRect.width)*sx), (int)((syy+dirtyRect.height)*sy));
        
        bufferGraphics.drawImage(mOfflineBuffer, rect.x, rect.y, rect.width, rect.height, dirtyRect.x, dirtyRect.y, dirtyRect.x + dirtyRect.width, dirtyRect.y + dirtyRect.height, null);
        
    }
    
    /**
     * * Flush the stuff in internal buffer to screen.*
     * 
     * @param tsFlag
     *            <em>true</em> to record the paint time
     */
    public void endDrawing(boolean tsFlag) {
        // The dirtyRect origin only matters when dirty tracking is off.
        present(tsFlag, dirtyRect.x, dirtyRect.y);
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

}
