/*
 * Animates a seven-frame reel over three fixed header images, driven by a java.util.Timer that
 * calls run() at a fixed period once onConfirm() starts it. The constructor loads the images from
 * names in the resource list and lays them out at hard-coded screen positions. It also derives
 * baseBounds, the region the whole graphic covers. onSelect() clamps a percentage and computes a
 * partial reveal rectangle from it before drawing one frame directly. onCancel() stops the
 * animation and clears the screen. The object lock serialises drawing between the timer thread and
 * callers.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ReelAnimator extends TimerTask implements MenuActionListener
{

    public Graphics2D screenGraphics;

    public Graphics2D bufferGraphics;
    public Image backgroundImage;

    private boolean running = true;
    private boolean dirty = true;
    private Drawer mDrawer = null;
    private Timer timer = null;
    private int frameIndex = 0;
    private long period = 100L;
    /**
     * Union-like box covering the three headers; it is the source for both clipBounds and
     * drawBounds.
     */
    private java.awt.Rectangle baseBounds;
    private java.awt.Rectangle spareBounds;
    private Rectangle drawBounds;
    private ImageRegion[] headerImages = null;
    private int[][] headerPositions = null;
    /**
     * Indexed [frame][0 = x, 1 = y][0 = first reel image, 1 = second reel image], so each frame
     * positions two images.
     */
    private int[][][] reelPositions = null;
    /**
     * Frames 0 to 6 come from resource name 4, and frames 7 to 13 from resource name 3; run()
     * draws frameIndex and frameIndex + 7 together.
     */
    private ImageRegion[] reelImages;
    private ImageRegion placeholderImage = null;
    private boolean autoStart = true;
    private boolean advancing = true;
    /**
     * frameIndex wraps to 0 once it passes this value, so it cycles 0..6 to match the seven
     * reelPositions entries.
     */
    private int lastFrame = 6;
    private int percent = 0;
    private java.awt.Rectangle clipBounds;
    private int screenWidth = 1920;
    private int screenHeight = 1080;
    private Object lock = new Object();
    /**
     * -1 reveals the whole box, 0 reveals from the left, 1 from the right, 2 from the top and 3
     * from the bottom; the constructor picks 0.
     */
    private int revealDirection = -1;

    public ReelAnimator(Graphics2D screen, Image background, Graphics2D buffer, Drawer drawer, long size, int w, int h, ArrayList resourceNames)
    {
        screenGraphics = screen;
        bufferGraphics = buffer;
        backgroundImage = background;
        mDrawer = drawer;
        screenWidth = w;
        screenHeight = h;
        autoStart = true;
        revealDirection = 0;

        headerImages = new ImageRegion[3];
        headerImages[0] = ImageRepository.getInstance().getRegion((String)resourceNames.get(0));
        // Entries 1 and 2 take resource names 2 and 1 in swapped order.
        headerImages[1] = ImageRepository.getInstance().getRegion((String)resourceNames.get(2));
        headerImages[2] = ImageRepository.getInstance().getRegion((String)resourceNames.get(1));

        reelImages = new ImageRegion[14];

        for(int i = 0; i < 7; i++)
        {
            // Each frame looks up both region arrays again; every array must hold at least seven
            // regions.
            reelImages[i] = ImageRepository.getInstance().getRegionArray((String)resourceNames.get(4))[i];
            reelImages[i + 7] = ImageRepository.getInstance().getRegionArray((String)resourceNames.get(3))[i];
        }

        headerPositions = new int[3][2];
        headerPositions[0][0] = 829;
        headerPositions[0][1] = 528;
        headerPositions[1][0] = 1124;
        headerPositions[1][1] = 540;
        headerPositions[2][0] = 477;
        headerPositions[2][1] = 540;
        reelPositions = new int[7][2][2];
        reelPositions[0][0][0] = 1113;
        reelPositions[0][0][1] = 741;
        reelPositions[0][1][0] = reelPositions[0][1][1] = 528;
        reelPositions[1][0][0] = 1154;
        reelPositions[1][0][1] = 696;
        reelPositions[1][1][0] = reelPositions[1][1][1] = 529;
        reelPositions[2][0][0] = 1194;
        reelPositions[2][0][1] = 656;
        reelPositions[2][1][0] = reelPositions[2][1][1] = 528;
        reelPositions[3][0][0] = 1234;
        reelPositions[3][0][1] = 616;
        reelPositions[3][1][0] = reelPositions[3][1][1] = 529;
        reelPositions[4][0][0] = 1272;
        reelPositions[4][0][1] = 577;
        reelPositions[4][1][0] = reelPositions[4][1][1] = 528;
        reelPositions[5][0][0] = 1313;
        reelPositions[5][0][1] = 537;
        reelPositions[5][1][0] = reelPositions[5][1][1] = 528;
        reelPositions[6][0][0] = 1363;
        reelPositions[6][0][1] = 510;
        reelPositions[6][1][0] = reelPositions[6][1][1] = 532;
        baseBounds = new java.awt.Rectangle();
        // The top-left corner is the smallest header x and y; with these positions that gives
        // (477, 528).
        int tlx = Math.min(Math.min(headerPositions[0][0], headerPositions[1][0]), headerPositions[2][0]);
        int tly = Math.min(Math.min(headerPositions[0][1], headerPositions[1][1]), headerPositions[2][1]);
        // Width and height are sums of the three header sizes, not a true union, and the width
        // gets an extra 100 pixels of margin.
        int width = (headerImages[0].getWidth() + headerImages[1].getWidth() + headerImages[2].getWidth()) + 100;
        int height = headerImages[0].getHeight() + headerImages[1].getHeight() + headerImages[2].getHeight();
        baseBounds.setBounds(new java.awt.Rectangle(tlx, tly, width, height));
        clipBounds = drawBounds = baseBounds;
    }

    /**
     * Runs under the lock so a timer tick in progress finishes before drawing stops. Clearing the
     * running flag makes any later run() draw only the headers.
     */
    public void onCancel()
    {
        synchronized(lock)
        {
            running = false;

            // The timer is not reset to null here, so a later onConfirm() will not schedule this
            // task again.
            if (autoStart && timer != null)
                timer.cancel();

            mDrawer.beginDraw();
            paintBounds();
            mDrawer.endDraw();
            // Blanks the whole screen after the drawer has cleared and invalidated the animation
            // bounds.
            ScreenUtil.clearRect(new Rectangle(0, 0, screenWidth, screenHeight), screenGraphics);
        }
    }

    public void clearAt(int x, int y, int w, int h, Graphics2D g)
    {
        g.setColor(Color.black);
        g.fillRect(x, y, w, h);

        // Flushes the platform's pending graphics so the black fill shows at once.
        Toolkit.getDefaultToolkit().sync();
    }

    public void onSelect(int selected)
    {
        applyPercent(selected, "");
    }

    /**
     * Clamps p into 1..100 and turns it into a partial clip box. Example: with a base width of
     * 1000 and p = 30, direction 0 gives width 300. Direction 1 starts at x + 700 and keeps the
     * right edge, so the width is also 300.
     */
    private void applyPercent(int p, String msg)
    {
        if (p < 1)
        {
            p = 1;
        } else
        if (p > 100)
            p = 100;

        percent = p;

        if (revealDirection == -1)
        {
            clipBounds = baseBounds;
        } else
        if (revealDirection == 0)
        {
            clipBounds = new java.awt.Rectangle(baseBounds.x, baseBounds.y, (baseBounds.width * percent) / 100, baseBounds.height);
        } else
        if (revealDirection == 1)
        {
            clipBounds = new java.awt.Rectangle(baseBounds.x + (baseBounds.width * (100 - percent)) / 100, baseBounds.y, baseBounds.width, baseBounds.height);
            // Width is measured back from the base box's right edge so the revealed strip stays
            // anchored on the right.
            clipBounds.width = (baseBounds.width + baseBounds.x) - clipBounds.x;
        } else
        if (revealDirection == 2)
        {
            clipBounds = new java.awt.Rectangle(baseBounds.x, baseBounds.y, baseBounds.width, (baseBounds.height * percent) / 100);
        } else
        if (revealDirection == 3)
        {
            clipBounds = new java.awt.Rectangle(baseBounds.x, baseBounds.y + (baseBounds.height * (100 - percent)) / 100, baseBounds.width, baseBounds.height);
            clipBounds.height = (baseBounds.height + baseBounds.y) - clipBounds.y;
        }

        // Draws a frame at once on the calling thread instead of waiting for the next timer tick.
        run();
    }

    /**
     * Timer callback and manual redraw. The headers are drawn in full only on the first pass,
     * while dirty is true. Each running pass clears the border areas, redraws headers 1 and 2, and
     * places the two reel images for the current frame. The frame index then advances.
     */
    public void run()
    {
        synchronized(lock)
        {
            mDrawer.beginDraw();

            if (dirty && headerImages != null)
            {
                mDrawer.drawImage(headerImages[0], headerPositions[0][0], headerPositions[0][1], 1.0F);
                mDrawer.drawImage(headerImages[1], headerPositions[1][0], headerPositions[1][1], 1.0F);
                mDrawer.drawImage(headerImages[2], headerPositions[2][0], headerPositions[2][1], 1.0F);
            }

            if (running)
            {
                mDrawer.prepareFrame();
                drawFrameBorders();
                mDrawer.drawImage(headerImages[1], headerPositions[1][0], headerPositions[1][1], 1.0F);
                // The x and y for the first reel image come from slot 0 of the frame's x and y
                // pairs. The partner image at frameIndex + 7 uses slot 1.
                mDrawer.drawImage(reelImages[frameIndex], reelPositions[frameIndex][0][0], reelPositions[frameIndex][1][0], 1.0F);
                mDrawer.drawImage(headerImages[2], headerPositions[2][0], headerPositions[2][1], 1.0F);
                mDrawer.drawImage(reelImages[frameIndex + 7], reelPositions[frameIndex][0][1], reelPositions[frameIndex][1][1], 1.0F);

                if ((autoStart) && (advancing))
                {
                    frameIndex++;

                    if (frameIndex > lastFrame)
                        frameIndex = 0;
                }
            }

            mDrawer.endDraw();

            dirty = false;
        }
    }

    /**
     * Clears the strips around headers 1 and 2 so the previous reel frame does not show through.
     * Both strips use header 0's y and height plus 5 pixels.
     */
    private void drawFrameBorders()
    {
        java.awt.Rectangle leftBorder = new java.awt.Rectangle(headerPositions[1][0] - 10, headerPositions[0][1], headerImages[1].getWidth() + 14, headerImages[0].getHeight() + 5);
        java.awt.Rectangle rightBorder = new java.awt.Rectangle(headerPositions[2][0], headerPositions[0][1], headerImages[2].getWidth() + 10, headerImages[0].getHeight() + 5);
        mDrawer.clearRect(leftBorder);
        mDrawer.clearRect(rightBorder);
    }

    public void onConfirm()
    {
        mDrawer.beginDraw();
        mDrawer.clearRect(new Rectangle(0, 0, 1920, 1080));
        mDrawer.endDraw();

        // On this studio setting a 700 ms pause runs before the animation begins.
        if (PlaybackProject.getInstance().Studio == 2)
            ScreenUtil.sleepMillis(700L);

        // A TimerTask may only be scheduled once, so the null check keeps repeated confirms from
        // scheduling it again. It starts now and repeats every period ms (100 by default).
        if (autoStart && timer == null)
        {
            timer = new Timer();
            timer.scheduleAtFixedRate(this, new Date(), period);
        }
    }

    public void paintBounds()
    {
        mDrawer.clearRect(drawBounds);
        mDrawer.invalidate(drawBounds);
    }
}
