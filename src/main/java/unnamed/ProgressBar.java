/*
 * Draws a progress bar: a background image with a foreground image shown through a clip rectangle
 * that grows with the percentage. The constructors look up both images by name from the first two
 * list entries and fix the bar's bounds. Each onSelect recomputes the clip from the percent and
 * fill direction, then repaints inside a beginDraw/endDraw pair on the drawer. onConfirm paints
 * the whole screen in the fill color and shows only the background. onCancel hides the bar so
 * later repaints draw nothing, then clears it and restores the drawer's original clip.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class ProgressBar implements MenuActionListener {

    /**
     * screenGraphics receives the clip and the full-screen fill, while drawGraphics receives the
     * dirty-region clears.
     */
    private Graphics2D screenGraphics;
    private Graphics2D drawGraphics;
    private boolean visible = true;
    private Drawer mDrawer = null;
    private Container container = null;
    private Rectangle imageBounds;
    private Rectangle baseBounds;
    /**
     * Area erased before every repaint, built as the union of imageBounds and baseBounds.
     */
    private Rectangle dirtyBounds;
    private ImageRegion backgroundImage = null;
    private ImageRegion foregroundImage = null;
    private ImageRegion overlayImage = null;
    private int percent = 0;
    private Rectangle clipBounds;
    /**
     * Clip read from the drawer at construction and put back on screenGraphics by onCancel.
     */
    private Rectangle initialClip;
    /**
     * Clip from the previous update; left-to-right filling takes its x from here.
     */
    private Rectangle previousClip;
    private Color fillColor = Color.black;
    private int screenWidth = 1920;
    private int screenHeight = 1080;
    public static final int FILL_NONE = -1;
    public static final int FILL_LEFT_TO_RIGHT = 0;
    public static final int FILL_RIGHT_TO_LEFT = 1;
    public static final int FILL_TOP_TO_BOTTOM = 2;
    public static final int FILL_BOTTOM_TO_TOP = 3;
    /**
     * Holds one of the FILL_ constants; every constructor switches it to FILL_LEFT_TO_RIGHT.
     */
    private int fillDirection = FILL_NONE;

    // Centers the loader horizontally at two thirds of the screen height
    public ProgressBar(Graphics2D drawGraphics, Image screenImage, Container container, Graphics2D screenGraphics, Drawer drawer,
            int screenWidth, int screenHeight, ArrayList images) {
        this.screenGraphics = screenGraphics;
        this.initialClip = drawer.getClip();
        this.mDrawer = drawer;
        this.container = container;
        this.drawGraphics = drawGraphics;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        ImageRegion background = ImageRepository.getInstance().getRegion((String) images.get(0));
        ImageRegion foreground = ImageRepository.getInstance().getRegion((String) images.get(1));
        int imageX = (this.screenWidth - background.getWidth()) / 2;
        // On a 1080-pixel screen, 1080 / 1.5 gives y = 720.
        int imageY = (int) ((double) this.screenHeight / 1.5D);
        this.imageBounds = new Rectangle(imageX, imageY, background.getWidth(), background.getHeight());
        // baseBounds is the same Rectangle object as imageBounds, so the union below equals
        // imageBounds; an image of 400x20 at (760,720) gives dirty bounds (760,720,400,20).
        this.baseBounds = imageBounds;
        int dirtyX = Math.min(imageBounds.x, baseBounds.x);
        int dirtyY = Math.min(imageBounds.y, baseBounds.y);
        int dirtyWidth = Math.max(imageBounds.x + imageBounds.width, baseBounds.x + baseBounds.width) - dirtyX;
        int dirtyHeight = Math.max(imageBounds.y + imageBounds.height, baseBounds.y + baseBounds.height) - dirtyY;
        this.dirtyBounds = new Rectangle(dirtyX, dirtyY, dirtyWidth, dirtyHeight);
        this.fillDirection = FILL_LEFT_TO_RIGHT;
        this.foregroundImage = foreground;
        this.backgroundImage = background;
    }

    public ProgressBar(Graphics2D drawGraphics, Image screenImage, Container container, Graphics2D screenGraphics, Drawer drawer,
            int screenWidth, int screenHeight, ArrayList images, int imageY) {
        // The x position comes from calculateLoaderX, which centres the first image against a
        // width of 1920.
        this(drawGraphics, screenImage, container, screenGraphics, drawer, screenWidth, screenHeight, images,
                calculateLoaderX(images), imageY);
    }

    public ProgressBar(Graphics2D drawGraphics, Image screenImage, Container container, Graphics2D screenGraphics, Drawer drawer,
            int screenWidth, int screenHeight, ArrayList images, int imageX, int imageY) {
        this.screenGraphics = screenGraphics;
        this.initialClip = drawer.getClip();
        this.mDrawer = drawer;
        this.container = container;
        this.drawGraphics = drawGraphics;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        ImageRegion background = ImageRepository.getInstance().getRegion((String) images.get(0));
        ImageRegion foreground = ImageRepository.getInstance().getRegion((String) images.get(1));
        this.imageBounds = new Rectangle(imageX, imageY, background.getWidth(), background.getHeight());
        this.baseBounds = imageBounds;
        int dirtyX = Math.min(imageBounds.x, baseBounds.x);
        int dirtyY = Math.min(imageBounds.y, baseBounds.y);
        int dirtyWidth = Math.max(imageBounds.x + imageBounds.width, baseBounds.x + baseBounds.width) - dirtyX;
        int dirtyHeight = Math.max(imageBounds.y + imageBounds.height, baseBounds.y + baseBounds.height) - dirtyY;
        this.dirtyBounds = new Rectangle(dirtyX, dirtyY, dirtyWidth, dirtyHeight);
        this.fillDirection = FILL_LEFT_TO_RIGHT;
        this.foregroundImage = foreground;
        this.backgroundImage = background;
    }

    public void setFillColor(Color color) {
        this.fillColor = color;
    }

    public void onCancel() {
        // Cleared before the pause so that any repaint during or after it skips all drawing.
        this.visible = false;
        FileUtils.sleepQuietly(500L);
        this.mDrawer.beginDraw();
        clearDirtyRegion();
        this.screenGraphics.setClip(initialClip);
        this.mDrawer.endDraw();
        FileUtils.clearAt(this.screenWidth, this.screenHeight, this.drawGraphics);
    }

    private void fillRegion(int x, int y, int width, int height, Graphics2D graphics) {
        graphics.setColor(fillColor);
        graphics.fillRect(x, y, width, height);
        // Flushes the fill to the display at once instead of leaving it buffered.
        Toolkit.getDefaultToolkit().sync();
    }

    public void onConfirm() {
        this.mDrawer.beginDraw();
        // Covers the whole screen in fillColor before the empty bar is drawn over it.
        fillRegion(0, 0, this.screenWidth, this.screenHeight, this.screenGraphics);
        clearDirtyRegion();
        if (this.backgroundImage != null) {
            this.mDrawer.drawImage(this.backgroundImage, this.imageBounds.x, this.imageBounds.y, 1.0F);
        }
        this.mDrawer.endDraw();
    }

    public void onSelect(int percent) {
        updateProgress(percent, "");
    }

    private void updateProgress(int percent, String label) {
        // The field keeps the raw value, and only the local copy is clamped below.
        this.percent = percent;
        if (clipBounds != null) {
            previousClip = clipBounds;
        } else {
            previousClip = new Rectangle(imageBounds.getLocation(), new Dimension(0, 0));
        }

        // Clamping to 1..100 means a 0 still shows a 1 percent sliver.
        if (percent < 1) {
            percent = 1;
        } else if (percent > 100) {
            percent = 100;
        }

        if (fillDirection == FILL_NONE) {
            clipBounds = imageBounds;
        } else if (fillDirection == FILL_LEFT_TO_RIGHT) {
            // With width 400 and percent 37, the clip is 400 * 37 / 100 = 148 pixels wide and
            // starts at the bar's left edge.
            clipBounds = new Rectangle(previousClip.x, imageBounds.y, (imageBounds.width * percent) / 100, imageBounds.height);
            if (percent == 100) {
                // At 100 percent, the extra 5 pixels widen the clip beyond the image's right edge.
                clipBounds.width += 5;
            }
        } else if (fillDirection == FILL_RIGHT_TO_LEFT) {
            // The clip starts at the right part of the bar and keeps its right edge fixed: with x
            // 100, width 400 and 25 percent, x = 100 + 400 * 75 / 100 = 400, and the next line
            // sets width = 400 + 100 - 400 = 100.
            clipBounds = new Rectangle((imageBounds.x + (imageBounds.width * (100 - this.percent)) / 100),
                    imageBounds.y, imageBounds.width, imageBounds.height);
            clipBounds.width = imageBounds.width + imageBounds.x - clipBounds.x;
        } else if (fillDirection == FILL_TOP_TO_BOTTOM) {
            clipBounds = new Rectangle(imageBounds.x, imageBounds.y, imageBounds.width,
                    (this.percent * imageBounds.height) / 100);
        } else if (fillDirection == FILL_BOTTOM_TO_TOP) {
            // The clip is anchored to the bottom edge and grows upward, the vertical counterpart
            // of right-to-left.
            clipBounds = new Rectangle(imageBounds.x, (imageBounds.y + (imageBounds.height * (100 - this.percent)) / 100),
                    imageBounds.width, imageBounds.height);
            clipBounds.height = imageBounds.height + imageBounds.y - clipBounds.y;
        } else {
            clipBounds = imageBounds;
        }
        run();
    }

    private void run() {
        this.mDrawer.beginDraw();

        if (this.visible) {
            // Sets the clip computed by updateProgress before this repaint clears and draws
            // anything.
            screenGraphics.setClip(clipBounds);
            clearDirtyRegion();
            // Layers are drawn in order: the background first, then the foreground over it inside
            // the clip, then the overlay at baseBounds.
            if (this.backgroundImage != null) {
                this.mDrawer.drawImage(this.backgroundImage, this.imageBounds.x, this.imageBounds.y, 1.0F);
            }
            if (this.foregroundImage != null) {
                this.mDrawer.drawImage(this.foregroundImage, this.imageBounds.x, this.imageBounds.y, 1.0F);
            }
            if (this.overlayImage != null) {
                this.mDrawer.drawImage(this.overlayImage, baseBounds.x, baseBounds.y, 1.0F);
            }
        }
        this.mDrawer.endDraw();
    }

    private void clearDirtyRegion() {
        fillRegion(dirtyBounds.x, dirtyBounds.y, dirtyBounds.width, dirtyBounds.height, this.drawGraphics);
        // Tells the drawer the erased area needs refreshing, so the fill becomes visible.
        this.mDrawer.invalidate(dirtyBounds);
    }

    private static int calculateLoaderX(ArrayList imageNames) {
        // Integer.MIN_VALUE is used as the "not computed" marker: it is logged and still returned
        // when the list is empty, the first entry is not a String, or no image is found.
        int x = -2147483648;

        if ((imageNames != null)
                && (imageNames.size() > 0)) {
            Object obj = imageNames.get(0);

            if ((obj != null)
                    && ((obj instanceof String))) {
                ImageRegion image = ImageRepository.getInstance().getRegion((String) obj);

                if (image != null) {
                    int imageWidth = image.getWidth();

                    // With an image 400 wide, x = 960 - 200 = 760; the 1920 is fixed and ignores
                    // the screenWidth given to the constructor.
                    x = 1920 / 2 - imageWidth / 2;
                }
            }
        }
        if (x == -2147483648) {
            Logger.error("Error calculating Loader position");
        }
        return x;
    }

    /**
     * Takes effect at the next onSelect, because the clip is only recomputed in updateProgress.
     */
    public void setFillDirection(int fillDirection) {
        this.fillDirection = fillDirection;
    }
}
