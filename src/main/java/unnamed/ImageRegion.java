/*
 * Holds a rectangle of a source image and draws it onto a 1920 by 1080 surface. The drawing
 * methods trim whatever part of the destination falls off the surface and shift the source
 * rectangle by the same amount, scaled where needed, so the visible part still maps to the correct
 * pixels. drawAt, drawSized, drawScaled, drawScaledXY and drawScaledSize write their computed
 * sizes and source edges into shared public fields, so those values are overwritten on each call.
 * Several methods delegate to others: drawScaled to drawAt, drawScaledSize to drawSized, and
 * drawRegionScaled to drawRegionScaledAligned.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.RGBImageFilter;

public class ImageRegion {
  private String label;
  private int sourceX;
  private int sourceY;
  private int width;
  private int height;
  private int clipX;
  private int clipY;
  private int clipWidth;
  private int clipHeight;
  public float scale = 1;
  public ImageAsset imageHolder = null;
  public RGBImageFilter imageFilter = null;
  /**
   * Scratch results from the most recent draw: the on-screen size and the source edges actually
   * used.
   */
  public int drawWidth, drawHeight, srcLeft, srcTop, srcRight, srcBottom;

  public ImageRegion() {
  }

  public ImageRegion(ImageAsset image, int sourceX, int sourceY, int width, int height) {
    this.imageHolder = image;
    this.sourceX = sourceX;
    this.sourceY = sourceY;
    this.width = width;
    this.height = height;
  }

  public ImageRegion(ImageAsset image, Rectangle region) {
    this.imageHolder = image;
    this.sourceX = region.x;
    this.sourceY = region.y;
    this.width = region.width;
    this.height = region.height;
  }

  /**
   * The image holder is shared with the copied region, not duplicated.
   */
  public ImageRegion(ImageRegion region) {
    this.imageHolder = region.imageHolder;
    this.sourceX = region.sourceX;
    this.sourceY = region.sourceY;
    this.width = region.getWidth();
    this.height = region.getHeight();
  }

  /**
   * Wraps the raw image in a new holder so that getImage works the same way for every constructor.
   */
  public ImageRegion(Image image, int sourceX, int sourceY, int width, int height) {
    this.imageHolder = new ImageAsset();
    this.imageHolder.image = image;
    this.sourceX = sourceX;
    this.sourceY = sourceY;
    this.width = width;
    this.height = height;
  }

  /**
   * Draws at natural size, clipped to the surface. For example, with width 100 and x=-10 the
   * destination becomes 90 wide and the source starts 10 pixels in. With x=1900 the right corner
   * is 2000, so 80 pixels are trimmed and 20 remain.
   */
  public void drawAt(Graphics2D gc, int x, int y) {
    drawWidth = width;
    drawHeight = height;
    srcLeft = sourceX;
    srcTop = sourceY;
    srcRight = sourceX + width;
    srcBottom = sourceY + height;


    if (x < 0) { //  out of bounds on left
      drawWidth += x;

      srcLeft = sourceX - x;

      x = 0;
    }
    if (y < 0) { // out of bounds on top
      drawHeight += y;

      srcTop = srcTop - y;

      y = 0;
    }

    int rightCorner = x + drawWidth;
    if (rightCorner > 1920) {
      drawWidth -= (rightCorner - 1920);

      srcRight -= (rightCorner - 1920);
    }

    int bottomCorner = y + drawHeight;
    if (bottomCorner > 1080) {
      // out of bounds on the bottom
      drawHeight -= (bottomCorner - 1080);

      srcBottom -= (bottomCorner - 1080);
    }

    gc.drawImage(imageHolder.image, x, y, x + drawWidth, y + drawHeight, srcLeft, srcTop,
                 srcRight, srcBottom, null);
  }

  /**
   * Stretches the region to w by h. When the size differs, edge trims are converted back to source
   * pixels by width/w. For example, with width 100, w=200 and x=-50, the factor is 0.5, the source
   * starts 25 pixels in and the drawn width becomes 150. Returns the clipped on-screen rectangle
   * even when nothing is drawn.
   */
  public Rectangle drawSized(Graphics2D gc, int x, int y, int w, int h) {
    Rectangle result = new Rectangle();
    drawWidth = w;
    drawHeight = h;
    srcLeft = sourceX;
    srcTop = sourceY;
    srcRight = sourceX + width;
    srcBottom = sourceY + height;

    srcLeft = sourceX;
    if (x < 0) { //  out of bounds on left
      if (w == width) {
        srcLeft = sourceX - x;
      } else {
        float factor = (float) width / (float) w;
        srcLeft = sourceX - (int) (x * factor);
      }
      drawWidth = drawWidth + x;
      x = 0;
    }
    srcTop = sourceY;
    if (y < 0) { // out of bounds on top
      if (h == height) {
        srcTop = srcTop - y;
      } else {
        float factor = (float) height / (float) h;
        srcTop = sourceY - (int) (y * factor);
      }
      drawHeight = drawHeight + y;
      y = 0;
    }

    int rightCorner = x + drawWidth;
    if (rightCorner > 1920) {
      drawWidth = drawWidth - (rightCorner - 1920);
      if (w == width) {
        srcRight = srcRight - (rightCorner - 1920);
      } else {
        float factor = (float) width / (float) w;
        srcRight = (int) (srcRight - factor * (rightCorner - 1920));
      }
    }

    int bottomCorner = y + drawHeight;
    if (bottomCorner > 1080) {
      // out of bounds on the bottom
      drawHeight = drawHeight - (bottomCorner - 1080);

      if (h == height) {
        srcBottom = srcBottom - (bottomCorner - 1080);
      } else {
        float factor = (float) height / (float) h;
        srcBottom = (int) (srcBottom - factor * (bottomCorner - 1080));
      }
    }

    // Both source end edges are pulled in by one pixel before drawing.
    srcRight--;
    srcBottom--;

    // Skips the draw when the clipped rectangle lies entirely off the surface.
    if ((x < 1920) && (y < 1080) &&
        (x + drawWidth > 0) && (y + drawHeight > 0)) {
      gc.drawImage(getImage(), x, y, x + drawWidth, y + drawHeight,
                   srcLeft, srcTop, srcRight, srcBottom, null);
    }

    result.setBounds(x, y, drawWidth, drawHeight);

    return result;
  }

  /**
   * srcWidth and srcHeight serve as end offsets from the region origin, not spans: the source runs
   * from sourceX+srcX to sourceX+srcWidth.
   */
  public void drawRegion(Graphics2D gc, int x1, int y1, int x2, int y2, int srcX, int srcY,
                         int srcWidth, int srcHeight) {
    if ((x1 > 1920) || (y1 > 1080)) {
      return;
    }
    gc.drawImage(getImage(), x1, y1, x2, y2, sourceX + srcX, sourceY + srcY,
                 sourceX + srcWidth, sourceY + srcHeight, null);
  }

  /**
   * Source offsets are destination trims divided by scale. For example, with width 100, scale 2
   * and x=-20, the drawn width is 180 and the source starts 10 pixels in.
   */
  public Rectangle drawScaled(Graphics2D gc, int x, int y, float scale) {
    if ((x < 0) || (y < 0) || (scale != 1)) {
      Rectangle result = new Rectangle();
      drawWidth = (int) (width * scale);
      drawHeight = (int) (height * scale);
      srcLeft = sourceX;
      srcTop = sourceY;
      srcRight = sourceX + width;
      srcBottom = sourceY + height;

      if (x < 0) { //  out of bounds on left
        drawWidth += x;

        srcLeft = sourceX - (int) (x / scale);

        x = 0;
      }
      if (y < 0) { // out of bounds on top
        drawHeight += y;

        srcTop = sourceY - (int) (y / scale);

        y = 0;
      }

      int rightCorner = x + drawWidth;
      if (rightCorner > 1920) {
        drawWidth -= (rightCorner - 1920);

        srcRight = (int) (srcRight - (rightCorner - 1920) / scale);
      }

      int bottomCorner = y + drawHeight;

      if (bottomCorner > 1080) {
        // out of bounds on the bottom
        drawHeight -= (bottomCorner - 1080);
        srcBottom = (int) (srcBottom - (bottomCorner - 1080) / scale);
      }

      if ((x < 1920) && (y < 1080) &&
          (x + drawWidth > 0) && (y + drawHeight > 0)) {
        gc.drawImage(getImage(), x, y, x + drawWidth, y + drawHeight,
                     srcLeft, srcTop, srcRight, srcBottom, null);
      }
      result.x = x;
      result.y = y;
      result.width = drawWidth;
      result.height = drawHeight;
      return result;
    } else { //x, y and scale unmodified, draw at x & y
      // This unscaled path fills the shared fields through drawAt, so the returned size is already
      // clipped.
      this.drawAt(gc, x, y);

      return new Rectangle(x, y, drawWidth, drawHeight);
    }
  }

  /**
   * Same clipping as drawScaled, but each axis uses its own factor.
   */
  public Rectangle drawScaledXY(Graphics2D gc, int x, int y, float scaleX, float scaleY) {
    Rectangle result = new Rectangle();
    drawWidth = (int) (width * scaleX);
    drawHeight = (int) (height * scaleY);
    srcLeft = sourceX;
    srcTop = sourceY;
    srcRight = sourceX + width;
    srcBottom = sourceY + height;

    if (x < 0) { //  out of bounds on left
      drawWidth += x;

      srcLeft = sourceX - (int) (x / scaleX);

      x = 0;
    }
    if (y < 0) { // out of bounds on top
      drawHeight += y;

      srcTop = sourceY - (int) (y / scaleY);

      y = 0;
    }

    int rightCorner = x + drawWidth;
    if (rightCorner > 1920) {
      drawWidth -= (rightCorner - 1920);

      srcRight = (int) (srcRight - (rightCorner - 1920) / scaleX);
    }

    int bottomCorner = y + drawHeight;
    if (bottomCorner > 1080) {
      // out of bounds on the bottom
      drawHeight -= (bottomCorner - 1080);
      srcBottom = (int) (srcBottom - (bottomCorner - 1080) / scaleY);
    }

    if ((x < 1920) && (y < 1080) &&
        (x + drawWidth > 0) && (y + drawHeight > 0)) {
      gc.drawImage(getImage(), x, y, x + drawWidth, y + drawHeight,
                   srcLeft, srcTop, srcRight, srcBottom, null);
    }
    result.x = x;
    result.y = y;
    result.width = drawWidth;
    result.height = drawHeight;
    return result;
  }

  /**
   * Except at scale 1, this does no edge clipping: it draws the source from the region origin, at
   * most w by h of it, into w*scale by h*scale, and only checks that some part is on the surface.
   */
  public void drawScaledSize(Graphics2D gc, int x, int y, int w, int h, float scale) {
    if (scale == 1) {
      this.drawSized(gc, x, y, w, h);
      return;
    }

    drawWidth = (int) (w * scale);
    drawHeight = (int) (h * scale);
    if ((x < 1920) && (y < 1080) &&
        (x + drawWidth > 0) && (y + drawHeight > 0)) {
      gc.drawImage(
          getImage(), x, y, x + drawWidth, y + drawHeight,
          sourceX, sourceY, sourceX + Math.min(width, w), sourceY + Math.min(height, h),
          null);
    }
  }

    public void drawRegionScaled(Graphics2D gc, int x1, int y1, int x2, int y2, int srcX, int srcY, int srcWidth, int srcHeight, float scale) {
      if ((x1 > 1920) || (y1 > 1080)) {
        return;
      }
        drawRegionScaledAligned(gc, x1, y1, x2, y2, srcX, srcY, srcWidth, srcHeight, scale, false);
    }

    /**
     * Source coordinates are divided by scale. For example, with scale 2, srcX 0 and srcWidth 80,
     * the source spans 0 to 40. For a 100-wide target the expected width is 50, so x2 moves to 80,
     * or x1 moves to 20 when aligning right. This method does no on-surface check of its own.
     */
    public void drawRegionScaledAligned(Graphics2D gc, int x1, int y1, int x2, int y2, int srcX, int srcY, int srcWidth, int srcHeight, float scale, boolean alignRight) {
        int left = (int) (srcX / scale);
        int top = (int) (srcY / scale);
        int right = (int) (srcWidth / scale);
        int bottom = (int) (srcHeight / scale);
        if (alignRight) {
            int targetWidth = (int) ((x2 - x1) / scale);
            int curWidth = right - left;
            if (targetWidth != curWidth) {
                x1 = x2 - (int) (curWidth * scale);
            }
        } else {
            // The right edge is capped at the region's width only in the left-aligned branch.
            if (right > this.width) {
                right = this.width;
            }

            // update the x
            int targetWidth = (int) ((x2 - x1) / scale);
            int curWidth = right - left;
            if (targetWidth != curWidth) {
                x2 = x1 + (int) (curWidth * scale);
            }
        }
        gc.drawImage(getImage(), x1, y1, x2, y2, sourceX + left, sourceY + top, sourceX + right, sourceY + bottom, null);
    }

    /**
     * Narrows the destination so it is never wider than the source span. For example, with x1=0,
     * x2=100, srcX 10 and srcWidth 60 the span is 50, so x2 becomes 50.
     */
    public void drawClippedRegion(Graphics2D gc, int x1, int y1, int x2, int y2, int srcX, int srcY, int srcWidth, int srcHeight) {
        int w1 = x2 - x1;
        int w2 = srcWidth - srcX;
        if (w1 > w2) {
            x2 = x1 + w2;
        }
        if ((x1 > 1920) || (y1 > 1080)) {
            return;
        }
        gc.drawImage(getImage(), x1, y1, x2, y2, sourceX + srcX, sourceY + srcY, sourceX + srcWidth, sourceY + srcHeight, null);
    }

  /**
   * Vertical counterpart of the right alignment: the bottom stays at y2 and y1 is moved instead.
   * For example, at scale 1 with srcY 0, srcHeight 30, y1=0 and y2=50, y1 becomes 20.
   */
  public void drawRegionScaledClipped(Graphics2D gc, int x1, int y1, int x2, int y2, int srcX,
                                      int srcY, int srcWidth, int srcHeight, float scale) {
    int left = (int) (srcX / scale);
    int top = (int) (srcY / scale);
    int right = (int) (srcWidth / scale);
    int bottom = (int) (srcHeight / scale);


    if (top < 0) {
      top = 0;
    }

    // update the y
    int targetHeight = (int) ((y2 - y1) / scale);
    int curHeight = bottom - top;
    if (targetHeight != curHeight) {
      y1 = y2 - (int) (curHeight * scale);
    }

    if ((x1 > 1920) || (y1 > 1080)) {
      return;
    }
    gc.drawImage(getImage(), x1, y1, x2, y2, sourceX + left, sourceY + top, sourceX + right,
                 sourceY + bottom, null);
  }

  /**
   * Returns the region's rectangle within the source image, not any on-screen position.
   */
  public Rectangle getBounds() {
    return new Rectangle(sourceX, sourceY, width, height);
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getSourceX() {
    return sourceX;
  }

  public int getSourceY() {
    return sourceY;
  }

  public float getScale() {
    return scale;
  }

  public void setScale(float scale) {
    this.scale = scale;
  }

  public RGBImageFilter getImageFilter() {
    return imageFilter;
  }

  public void setImageFilter(RGBImageFilter imageFilter) {
    this.imageFilter = imageFilter;
  }

  public Image getImage() {
    return imageHolder.image;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setClip(int clipX, int clipY, int clipWidth, int clipHeight) {
    this.clipX = clipX;
    this.clipY = clipY;
    this.clipWidth = clipWidth;
    this.clipHeight = clipHeight;
  }

  public int getClipHeight() {
    return clipHeight;
  }

  public int getClipX() {
    return clipX;
  }

  public int getClipY() {
    return clipY;
  }

  public int getClipWidth() {
    return clipWidth;
  }
}
