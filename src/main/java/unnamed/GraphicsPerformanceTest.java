/*
 * Measures how fast the supplied Graphics2D can draw the image from ImageRepository and turns the
 * result into a scale value of 1, 16 or 256 that callers read through getScale once isFinished
 * reports true. run (or runWith, which first stores the target graphics) times two SrcOver draw
 * passes of about 10 MiB of pixels each and buckets their average. checkSrcSupport draws that same
 * image with the Src composite and records whether the result is transparent, so it depends on run
 * having loaded the image first. The other timing methods and drawResult share the clear colour
 * but are not called from run.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.PixelGrabber;

/**
 * Description: Class takes of few quick graphics performance tests and sets
 * static states according to the performance of the machine.
 * <p>
 */
public class GraphicsPerformanceTest implements Runnable {
    /**
     * Set to true when run ends, whether it succeeded or threw, so polling callers do not wait
     * forever.
     */
    private boolean finished;
    /**
     * Stays 0 until run completes; 0 means no measurement yet.
     */
    private int scaleFactor = 0;
    /**
     * Stays 0 until checkSrcSupport finishes without an exception.
     */
    private int srcMask = 0;
    private Graphics2D graphics;
    private Image testImage = null;
    private Color clearColor;

    public GraphicsPerformanceTest() {
        finished = false;
        scaleFactor = 0;
        clearColor = new Color(255, 255, 255, 0);
    }

    public void runWith(Graphics2D graphics2D) {
        graphics = graphics2D;
        run();
    }

    public void run() {
        testImage = ImageRepository.getInstance().getPerformanceImage();
        Logger.info("*********** PERFORMANCE TEST IMAGE IS " + testImage);
        try {
            //init state
            graphics.setComposite(AlphaComposite.Src);
            graphics.setColor(clearColor);
            graphics.setColor(Color.white);
            // The first pass also warms up the pipeline, so averaging two passes smooths out a
            // slow start.
            long times[] = new long[2];
            for (int i = 0; i < 2; i++) {
                times[i] = timeDrawImage(graphics, 10 * 1024 * 1024, testImage);
            }
            graphics.setComposite(AlphaComposite.Src);
            graphics.setColor(clearColor);
            graphics.setColor(Color.white);
            int total = 0;
            for (int i = 0; i < 2; i++) {
                total += times[i];
            }
            graphics.setColor(Color.white);
            // Example: passes of 300 ms and 500 ms give an average of 400, which falls in the
            // second band and yields 16.
            int average = total / 2;
            Logger.info("Please Send me this # :  " + average);
            if (average < 350) {
                scaleFactor = 1;
            } else if (average < 850) {
                scaleFactor = 16;
            } else {
                scaleFactor = 256;
            }
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
            finished = true;
        }
    }

    /**
     * Reads the alpha byte of the top-left pixel of im after the Src draw. Zero alpha gives mask
     * 4096, any other value gives 65536. Failures are only logged, so srcMask keeps its previous
     * value.
     */
    public void checkSrcSupport(Image im) {
        try {
            Graphics g = im.getGraphics();
            Graphics2D g2d = (Graphics2D)g;
            g2d.setComposite(AlphaComposite.Src);
            g2d.drawImage(testImage, 0, 0, null);
            int[] pixelEnd = new int[1];
            PixelGrabber grabber = new PixelGrabber(im, 0, 0, 1, 1, pixelEnd, 0, 1);
            grabber.grabPixels();
            int pixel = pixelEnd[0];
            // ARGB packs alpha in the top byte; shifting and masking leave 0 to 255.
            pixel = (pixel >> 24) & 0xff;
            if (pixel == 0) {
                Logger.info("SRC_ENABLED");
                srcMask = 4096;
            } else {
                Logger.info("SRC_DISABLED");
                srcMask = 65536;
            }
        } catch (Exception x) {
            Logger.info("error in Src DT" + x.toString());
            x.printStackTrace();
        }
    }

    public int getScale() {
        return scaleFactor;
    }

    public int getSrcMask() {
        return srcMask;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Draws the pass or fail label 1250 pixels right of dx at height dy. It then restores white so
     * later text is not tinted.
     */
    public void drawResult(Graphics2D g, boolean fail, int dx, int dy) {
        int tx = 1250;
        if (fail) {
            g.setColor(Color.red);
            g.drawString("Test Failed", dx + tx, dy);
        } else {
            g.setColor(Color.green);
            g.drawString("Test passed", dx + tx, dy);
        }
        g.setColor(Color.white);
    }

    /**
     * Unlike timeDrawImage, this syncs after every single draw. The flag picks plain Src or Src at
     * half alpha, so the two costs can be compared.
     */
    public long timeDrawWithComposite(Graphics2D g,
                                      int pixels, boolean srcComposite, Image im) {
        g.setComposite(AlphaComposite.Src);
        g.setColor(clearColor);
        Toolkit.getDefaultToolkit().sync();
        int size = im.getWidth(null) * im.getHeight(null);
        int iterations = pixels / size;
        if (srcComposite) {
            g.setComposite(AlphaComposite.Src);
        } else {
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.5f));
        }
        long millisStart = System.currentTimeMillis();
        for (int st = 0; st < iterations; st++) {
            g.drawImage(im, 0, 0, null);
            Toolkit.getDefaultToolkit().sync();
        }
        long millisTaken = System.currentTimeMillis() - millisStart;
        return millisTaken;
    }


    public long timeClear(Graphics2D g, int pixels, Image im) {
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(clearColor);
        Toolkit.getDefaultToolkit().sync();
        int size = im.getWidth(null) * im.getHeight(null);
        int iterations = pixels / size;
        // Syncing only about 30 times per run keeps the flush cost from dominating the timing
        // while still forcing work to reach the screen.
        int adjustedSync = iterations / 30;
        long millisStart = System.currentTimeMillis();
        for (int st = 0; st < iterations; st++) {
            g.clearRect(0, 0, im.getWidth(null), im.getHeight(null));
            if (st > 0 && st % adjustedSync == 0) {
                Toolkit.getDefaultToolkit().sync();
            }
        }
        long millisTaken = System.currentTimeMillis() - millisStart;
        return millisTaken;
    }

    /**
     * The iteration count is the pixel budget divided by the image area. For a 256x256 image,
     * 10485760 / 65536 gives 160 draws, and syncs fall every 5th draw, at 5, 10 and so on up to
     * 155.
     */
    public long timeDrawImage(Graphics2D g, int pixels, Image im) {
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(clearColor);
        Toolkit.getDefaultToolkit().sync();
        int size = im.getWidth(null) * im.getHeight(null);
        int iterations = pixels / size;
        int adjustedSync = iterations / 30;
        long millisStart = System.currentTimeMillis();
        for (int st = 0; st < iterations; st++) {
            g.drawImage(im, 0, 0, null);
            if (st > 0 && st % adjustedSync == 0) {
                Toolkit.getDefaultToolkit().sync();
            }

        }
        long millisTaken = System.currentTimeMillis() - millisStart;
        return millisTaken;
    }
}
