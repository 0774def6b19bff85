/*
 * Draws image regions through screenGraphics and records the union of the areas touched in
 * dirtyRect, then copies that area of mOfflineBuffer through bufferGraphics. A frame runs
 * beginDraw to clear the dirty area, then draw calls that each call invalidate, then endDraw or
 * present, which blits only the dirty rectangle. When the project is not HD, present scales the
 * region down to SD. Subclasses set compositing through prepareFrame. lastDrawTime is static, so
 * every instance shares the time of the last synced blit.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;

public abstract class DirtyRegionRenderer implements Drawer
{
    public static long lastDrawTime;
    public float alpha;
    public Image mOfflineBuffer;
    public Graphics2D screenGraphics;
    public Graphics2D bufferGraphics;
    public Rectangle dirtyRect;
    /**
     * True after a clear. While it is true, the next invalidate replaces dirtyRect instead of
     * merging into it.
     */
    private boolean dirtyEmpty;

    /**
     * The second argument is the graphics that draws are made into. The third is the graphics that
     * the buffer is copied through.
     */
    public DirtyRegionRenderer(final Image mOfflineBuffer, final Graphics2D screenGraphics, final Graphics2D bufferGraphics) {
        this.alpha = 1.0f;
        this.mOfflineBuffer = null;
        this.screenGraphics = null;
        this.bufferGraphics = null;
        this.dirtyRect = new Rectangle();
        this.dirtyEmpty = true;
        this.mOfflineBuffer = mOfflineBuffer;
        this.bufferGraphics = bufferGraphics;
        this.screenGraphics = screenGraphics;
    }

    /**
     * true makes buffer copies blend over existing pixels (SrcOver). false makes them replace
     * pixels (Src).
     */
    public void setOffscreen(final boolean b) {
        if (b) {
            this.bufferGraphics.setComposite(AlphaComposite.SrcOver);
        }
        else {
            this.bufferGraphics.setComposite(AlphaComposite.Src);
        }
    }

    public void flush() {
        // This only drops the references, and a buffer that is already null is left alone. Draw
        // and present calls must not follow, because they dereference these fields.
        if (this.mOfflineBuffer != null) {
            this.screenGraphics = null;
            this.bufferGraphics = null;
            this.mOfflineBuffer = null;
        }
    }

    public void beginDraw() {
        this.clearDirty();
    }

    /**
     * Zeroing is not needed for later unions, because dirtyEmpty forces a replace. getBounds still
     * reports this zero rectangle until the next invalidate.
     */
    public void clearDirty() {
        this.dirtyEmpty = true;
        this.dirtyRect.x = 0;
        this.dirtyRect.y = 0;
        this.dirtyRect.width = 0;
        this.dirtyRect.height = 0;
    }

    public void invalidate(final Rectangle rectangle) {
        // Rectangles lying wholly outside the screen are ignored. Example: x=-50 with width 40
        // ends at -10 and is dropped.
        if (rectangle.x + rectangle.width < 0 || rectangle.y + rectangle.height < 0 || rectangle.x > BdXlet.getWidth() || rectangle.y > BdXlet.getHeight()) {
            return;
        }
        if (this.dirtyEmpty) {
            this.dirtyRect = new Rectangle(rectangle);
            this.dirtyEmpty = false;
        }
        else {
            // After the first rectangle, the current clip decides what is merged. With no clip, or
            // a full-screen clip, the new rectangle is unioned. Otherwise the clip itself is
            // unioned in its place. The clip must be a Rectangle or the cast fails.
            final Rectangle rectangle2 = (Rectangle)this.screenGraphics.getClip();
            if (rectangle2 == null || (rectangle2.width == BdXlet.getWidth() && rectangle2.height == BdXlet.getHeight())) {
                this.dirtyRect = this.dirtyRect.union(rectangle);
            }
            else {
                this.dirtyRect = this.dirtyRect.union(rectangle2);
            }
        }
    }

    public Rectangle getClip() {
        // Assumes the clip was set as a Rectangle or left null.
        return (Rectangle) this.screenGraphics.getClip();
    }

    public abstract void prepareFrame();

    public void applyAlpha() {
        // Sets SrcOver at the current alpha directly, whatever the subclass does in prepareFrame.
        this.screenGraphics.setComposite(AlphaComposite.getInstance(3, this.alpha));
    }

    public void clearRect(final Rectangle rectangle) {
        // Changes the caller's rectangle: a negative origin moves to 0 and the size shrinks by the
        // same amount. Example: x=-10 with width 30 becomes x=0 with width 20.
        if (rectangle.x < 0) {
            final Rectangle rectangle2 = rectangle;
            rectangle2.width += rectangle.x;
            rectangle.x = 0;
        }
        if (rectangle.y < 0) {
            final Rectangle rectangle3 = rectangle;
            rectangle3.height += rectangle.y;
            rectangle.y = 0;
        }
        ScreenUtil.clearRect(rectangle, this.screenGraphics);
        this.invalidate(rectangle);
    }

    public void restoreBackground(final Rectangle b, final int x, final int y, final ImageRegion imageRegion) {
        // The old clip is saved before b is trimmed. clearRect records the dirty area while the
        // old clip is still in effect, and the draw clipped to b adds nothing more to it.
        final Rectangle clip = this.getClip();
        this.clearRect(b);
        this.setClip(b);
        this.prepareFrame();
        imageRegion.drawAt(this.screenGraphics, x, y);
        this.setClip(clip);
    }

    public void drawInRect(final ImageRegion imageRegion, final int n, final int n2, final int n3, final int n4) {
        // The same rectangle gives both the cleared area and the draw origin, so the region's
        // top-left lands on the rectangle's top-left.
        this.restoreBackground(new Rectangle(n, n2, n3, n4), n, n2, imageRegion);
    }

    public void drawBackgroundSlice(final Rectangle rectangle, final int n, final int n2, final ImageRegion imageRegion) {
        // Unlike restoreBackground, nothing is cleared first. Because invalidate runs while the
        // clip equals rectangle, the merged area is that rectangle either way.
        final Rectangle clip = this.getClip();
        this.setClip(rectangle);
        this.prepareFrame();
        imageRegion.drawAt(this.screenGraphics, n, n2);
        this.invalidate(rectangle);
        this.setClip(clip);
    }

    public void setClip(final Rectangle rectangle) {
        this.screenGraphics.setClip(rectangle);
    }

    public void drawWithClipBounds(final Rectangle rectangle, final int n, final int n2, final ImageRegion imageRegion) {
        // Follows the same steps as drawBackgroundSlice.
        final Rectangle clip = this.getClip();
        this.setClip(rectangle);
        this.prepareFrame();
        imageRegion.drawAt(this.screenGraphics, n, n2);
        this.invalidate(rectangle);
        this.setClip(clip);
    }

    public void drawImage(final ImageRegion imageRegion, final int n, final int n2, final float n3) {
        this.prepareFrame();
        // The bounds returned by drawScaled become the dirty area.
        this.invalidate(imageRegion.drawScaled(this.screenGraphics, n, n2, n3));
    }

    public void drawImage(final ImageRegion imageRegion, final int n, final int n2, final int n3, final int n4) {
        this.prepareFrame();
        this.invalidate(imageRegion.drawSized(this.screenGraphics, n, n2, n3, n4));
    }

    public void drawSizedInRect(final Rectangle rectangle, final ImageRegion imageRegion, final int n, final int n2, final int n3, final int n4) {
        this.prepareFrame();
        imageRegion.drawSized(this.screenGraphics, n, n2, n3, n4);
        // The dirty area is the given rectangle, not the bounds of the sized draw.
        this.invalidate(rectangle);
    }

    public void drawRegionOverSized(final ImageRegion imageRegion, final int n, final int n2, final int n3, final int n4) {
        // Uses applyAlpha rather than prepareFrame, so the SrcOver alpha composite applies
        // regardless of the subclass.
        this.applyAlpha();
        this.invalidate(imageRegion.drawSized(this.screenGraphics, n, n2, n3, n4));
    }

    public void drawRegionOver(final ImageRegion imageRegion, final int n, final int n2, final float n3) {
        this.applyAlpha();
        this.invalidate(imageRegion.drawScaled(this.screenGraphics, n, n2, n3));
    }

    public void setAlpha(final float alpha) {
        this.alpha = alpha;
        this.applyAlpha();
    }

    public float getAlpha() {
        return this.alpha;
    }

    public Rectangle getBounds() {
        // Returns the live rectangle. present may trim it in place.
        return this.dirtyRect;
    }

    public void endDraw() {
        this.endDrawing(true);
    }

    public void paintTo(final int n, final int n2) {
        // Blits the dirty area to destination (n,n2) and records lastDrawTime.
        this.present(true, n, n2);
    }

    public void drawBuffer(final int n, final int n2, final int n3, final int n4) {
        // Scales the whole offscreen image into the given destination box, syncs the toolkit and
        // records the draw time.
        this.bufferGraphics.drawImage(this.mOfflineBuffer, n, n2, n3, n4, null);
        Toolkit.getDefaultToolkit().sync();
        DirtyRegionRenderer.lastDrawTime = System.currentTimeMillis();
    }

    public void restoreSnapshot(final Rectangle rectangle) {
        this.drawBuffer(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    public void blitRegion(final Rectangle rectangle, final boolean b) {
        // Copies at full opacity with SrcOver.
        this.bufferGraphics.setComposite(AlphaComposite.getInstance(3, 1.0f));
        this.restoreSnapshot(rectangle);
    }

    public void drawBuffer(final Rectangle rectangle, final boolean b, final float n) {
        // n is the opacity. For example, 0.5 blends the buffer at half strength over the target.
        this.bufferGraphics.setComposite(AlphaComposite.getInstance(3, n));
        this.restoreSnapshot(rectangle);
    }

    public void present(final boolean b, int n, int n2) {
        // n and n2 give the destination top-left. A negative dirty origin is trimmed to 0, and the
        // destination shifts by the same amount so source and destination stay aligned. Example:
        // dirty x=-5, width 20 and n=-5 become x=0, width 15 and n=0.
        if (this.dirtyRect.x < 0) {
            final Rectangle dirtyRect = this.dirtyRect;
            dirtyRect.width += this.dirtyRect.x;
            n -= this.dirtyRect.x;
            this.dirtyRect.x = 0;
        }
        if (this.dirtyRect.y < 0) {
            final Rectangle dirtyRect2 = this.dirtyRect;
            dirtyRect2.height += this.dirtyRect.y;
            n2 -= this.dirtyRect.y;
            this.dirtyRect.y = 0;
        }
        if (PlaybackProject.getInstance().Studio != 1 && !MoviePlayer.getInstance().IsHD()) {
            // Scale down to the SD output, snapping the region to an 8x9 pixel grid
            float n3;
            float n4;
            // keepRatio scales both axes by 4/9. Otherwise x is scaled by 3/8 and y by 4/9.
            if (ProjectSettings.getInstance().keepRatio) {
                n3 = 0.44444445f;
                n4 = 0.44444445f;
            }
            else {
                n3 = 0.375f;
                n4 = 0.44444445f;
            }
            final int n5 = 8;
            final int n6 = 9;
            final int n7 = n + this.dirtyRect.width;
            final int n8 = n2 + this.dirtyRect.height;
            // n9 and n10 are the offsets of the left and top edges from the grid line before them.
            // n11 and n12 are the remainders of the right and bottom edges. Example: n=13 with
            // width 20 gives n9=5, n7=33 and n11=1, so the destination spans 8..40 (3..15 after
            // the 0.375 scale) and the source spans x-5..x+27. A right edge already on a grid line
            // still gains a full cell.
            final int n9 = n % n5;
            final int n10 = n2 % n6;
            final int n11 = (n7 + n5) % n5;
            final int n12 = (n8 + n6) % n6;
            this.bufferGraphics.drawImage(this.mOfflineBuffer, (int)((n - n9) * n3), (int)((n2 - n10) * n4), (int)((n7 + n5 - n11) * n3), (int)((n8 + n6 - n12) * n4), this.dirtyRect.x - n9, this.dirtyRect.y - n10, this.dirtyRect.x + this.dirtyRect.width + n5 - n11, this.dirtyRect.y + this.dirtyRect.height + n6 - n12, null);
        }
        else {
            // HD output or studio 1: the dirty area is copied one-to-one to (n,n2).
            final float n3 = 1.0f;
            final float n4 = 1.0f;
            this.bufferGraphics.drawImage(this.mOfflineBuffer, (int)(n * n3), (int)(n2 * n4), (int)((n + this.dirtyRect.width) * n3), (int)((n2 + this.dirtyRect.height) * n4), this.dirtyRect.x, this.dirtyRect.y, this.dirtyRect.x + this.dirtyRect.width, this.dirtyRect.y + this.dirtyRect.height, null);
        }
        // Pushes pending drawing to the display. lastDrawTime is updated only when b is true.
        Toolkit.getDefaultToolkit().sync();
        if (b) {
            DirtyRegionRenderer.lastDrawTime = System.currentTimeMillis();
        }
    }

    public void endDrawing(final boolean b) {
        // Presents the dirty area at its own position.
        this.present(b, this.dirtyRect.x, this.dirtyRect.y);
    }

    public abstract void setTarget(final Graphics2D p0);

    public abstract Graphics2D getGraphics();

    public abstract void setDrawAlpha(final float p0);

    static {
        DirtyRegionRenderer.lastDrawTime = 0L;
    }
}
