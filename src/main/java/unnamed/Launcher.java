/*
 * Loads images through one static MediaTracker, blocking until they finish, and keeps counts and
 * estimated byte totals of loaded and preloaded images. initTracker must run before getImage, and
 * setDirectory must come after initTracker, which resets the directory to null.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.File;

public class Launcher {

    private static MediaTracker tracker;
    private static File directory;
    private static long loadedCount;
    private static long preloadedCount;
    private static long loadedBytes;
    private static long preloadedBytes;
    private static boolean ready = false;

    public static void addImage(Image image) {
        loadedCount += 1;
        loadedBytes += getImageBytes(image);
        updateStats();
    }

    public static void addPreloadedImage(Image image) {
        preloadedCount += 1;
        preloadedBytes += getImageBytes(image);
        updateStats();
    }

    private static void updateStats() {
    }

    public static void initTracker(Component component) {
        tracker = new MediaTracker(component);
        directory = null;
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setDirectory(File location) {
        directory = location;
    }

    private static void removeImage(Image image) {
        loadedCount -= 1;
        loadedBytes -= getImageBytes(image);
        updateStats();
    }

    private static int getImageBytes(Image image) {
        // Estimates four bytes per pixel, so a 100 by 50 image counts as 20,000 bytes.
        return (image.getWidth(null) * image.getHeight(null)) * 4;
    }
    
    public static void releaseImage(Image image) {
        // Always decrements the loaded totals, then flushes the image's resources.
        removeImage(image);
        image.flush();
        image = null;
    }

    public static Image getImage(String fileName) {
        // With a null directory, File resolves fileName on its own, relative to the working
        // directory.
        File file = new File(directory, fileName);
        Image image = Toolkit.getDefaultToolkit().createImage(file.toString());
        tracker.addImage(image, 0);
        try {
            // Waits for every image ever added under ID 0, not only this one; if interrupted, the
            // method returns null and the image is not counted.
            tracker.waitForAll();
            addImage(image);
            return image;
        } catch (InterruptedException e) {
            return null;
        }
    }
}
