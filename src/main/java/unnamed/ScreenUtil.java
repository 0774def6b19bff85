/*
 * Static helpers for frame pacing, clearing and redrawing through BdXlet's drawer and graphics,
 * and an interpolation search over ascending float arrays. markTime stores the timestamp that
 * remainingDelay and sleepRemaining measure from, so it is called at the start of each timed step.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public class ScreenUtil {
	public static long lastTickMillis = 0;
	public static float[] PROGRESS_STEPS = { 0f, 0.05f, 0.1f, 0.15f, 0.2f,
			0.25f, 0.3f, 0.35f, 0.4f, 0.45f, 0.5f, 0.55f, 0.6f, 0.65f, 0.7f,
			0.75f, 0.8f, 0.85f, 0.9f, 0.95f, 1.0f };

	public static void markTime() {
		lastTickMillis = System.currentTimeMillis();
	}

	public static long remainingDelay(long targetMs) {
		long elapsed = System.currentTimeMillis() - lastTickMillis;
		// With lastTickMillis at 1000, the time now 1030 and a target of 50, the result is 20;
		// once the target has passed, the result is 0.
		return (elapsed < targetMs) ? (targetMs - elapsed) : 0L;
	}

	public static void sleepRemaining(long targetMs) {
		long remaining = remainingDelay(targetMs);
		if (remaining != 0)
			sleepMillis(remaining);
	}

	public static void sleepMillis(long ms) {
		try {
			// Interruption is swallowed, so the sleep may end early with no sign.
			Thread.sleep(ms);
		} catch (Exception e) {
		}
	}

	public static void clearScreen() {
		clearArea(0, 0, BdXlet.getWidth(), BdXlet.getHeight(), BdXlet.imageGraphics);
	}

	/**
	 * The full-screen rectangle is invalidated between beginDraw and endDraw, the same sequence
	 * renderRect uses.
	 */
	public static void renderFullScreen() {
		BdXlet.mDrawer.beginDraw();
		Rectangle fullRect = new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight());
		BdXlet.mDrawer.invalidate(fullRect);
		BdXlet.mDrawer.endDraw();
	}

	public static void renderRect(Rectangle rect) {
		BdXlet.mDrawer.beginDraw();
		BdXlet.mDrawer.invalidate(rect);
		BdXlet.mDrawer.endDraw();
	}

	public static void clearRect(Rectangle rect, Graphics2D g) {
		clearArea(rect.x, rect.y, rect.width, rect.height, g);
	}

	/**
	 * Negative origins are clipped to zero and the size shrinks to match: x -10 with w 100 becomes
	 * x 0 with w 90.
	 */
	private static void clearArea(int x, int y, int w, int h, Graphics2D g) {
		if (x < 0) {
			w = w + x;
			x = 0;
		}
		if (y < 0) {
			h = h + y;
			y = 0;
		}
		g.clearRect(x, y, w, h);
	}

	public static int oddIndex(int idx) {
		return 2 * idx + 1;
	}

	/**
	 * Dispatches notification 2014 with the value, then blocks the caller for
	 * DisplayConfig.delayMs.
	 */
	public static void notifyAndPause(int value) {
		NotificationController.getInstance().dispatch(2014,
				new Integer(value));
		try {
			Thread.sleep(DisplayConfig.delayMs);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the index of an exact match, otherwise the index the search stops at above the
	 * target. For PROGRESS_STEPS and 0.12, the probe is 20 × 0.12 = 2 (0.1), then the index moves
	 * to 3 (0.15), which is returned. Null, empty or a target above every element gives -1.
	 */
	public static int findInterpolatedIndex(float[] arr, float target) {
		if (arr == null || arr.length == 0)
			return -1;
		int index = -1;
		int maxIndex = arr.length - 1;
		int minIndex = 0;

		while (arr[minIndex] < target && arr[maxIndex] >= target) {
			int mid = (int) (minIndex
					+ (maxIndex - minIndex)
							* (target - arr[minIndex]) / (arr[maxIndex] - arr[minIndex]));
			if (arr[mid] < target) {
				minIndex = mid + 1;
			} else if (arr[mid] > target) {
				maxIndex = mid - 1;
			} else {
				return mid;
			}
		}
		if (arr[minIndex] == target) {
			index = minIndex;
		} else if (arr[minIndex] > target) {
			index = minIndex;
		} else if (arr[maxIndex] < target) {
			if (maxIndex < arr.length - 1 && arr[maxIndex + 1] > target) {
				index = maxIndex + 1;
			}
		}
		return index;
	}

	public static void DrawRect(Rectangle rect) {
		BdXlet.sceneGraphics.drawRect(rect.x, rect.y, rect.width, rect.height);
	}

	public static void drawRedFrame() {
		BdXlet.sceneGraphics.setColor(java.awt.Color.red);
		// Draws straight into sceneGraphics rather than the off-screen image.
		DrawRect(new Rectangle(94, 52, 1732, 976));
	}
}
