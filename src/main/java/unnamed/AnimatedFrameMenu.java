/*
 * Menu item tied to a time range that, while active, shows one image from the shared menu image
 * set at a fixed screen position. startAnimation launches a thread that draws frame 0 once, polls
 * every 80 ms until animating is cleared, and then wipes the drawn area. stopAnimation clears the
 * flag, unregisters the item if it is enabled, and waits for that thread to end.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

public class AnimatedFrameMenu extends AbstractMenuItem {
	public static final Point FRAME_POSITION = new Point(1500, 100);
	public final int lastFrameIndex;
	public boolean frameDrawn;
	public Rectangle frameBounds;
	public Thread mAnimationThread;
	public ImageRegion[] frames;

	public volatile boolean animating;

	public AnimatedFrameMenu(BreakpointLookup owner) {
		super(owner);
		NotificationController bus = NotificationController.getInstance();
		bus.registerEvent(1205, this);
		bus.registerEvent(1204, this);
		bounds.setLocation(FRAME_POSITION.x, FRAME_POSITION.y);
		// frames is already set here, because the overridden initBuffer ran inside the superclass
		// constructor.
		lastFrameIndex = frames.length - 1;
	}

	public int[] listeningOn() {
		return new int[] {};
	}

	public boolean receive(int eventId, Object data) {
		return true;
	}

	public void clearFrame() {
		BdXlet.sceneGraphics.clearRect(bounds.x, bounds.y, bounds.width, bounds.height);
		frameDrawn = false;
	}

	public synchronized void drawFrame(int index, boolean clear) {
		mDrawer.beginDraw();
		if (clear) // clear previous
			mDrawer.clearRect(new Rectangle(0, 0, bounds.width, bounds.height));

		mDrawer.drawImage(frames[index], 0, 0, 1.0f);
		mDrawer.present(false, FRAME_POSITION.x, FRAME_POSITION.y);

		Rectangle r = mDrawer.getBounds();
		// update current bounding box
		bounds.setBounds(FRAME_POSITION.x, FRAME_POSITION.y, r.width, r.height);
		frameDrawn = true;
	}

	public Thread createAnimationThread() {
		return new Thread() {
			public void run() {
				frameDrawn = false;
				drawFrame(0, frameDrawn);
				while (animating)
					ScreenUtil.sleepMillis(80);
				if (frameDrawn)
					clearFrame();
			}
		};
	}

	public boolean isAnimated() {
		return true;
	}

	public void initBuffer() {
		frames = MenuAssets.menuImagesC;
		super.initBuffer();
	}

	public synchronized void startAnimation() {
		animating = true;
		mAnimationThread = createAnimationThread();
		mAnimationThread.start();
	}

	public void stopAnimation() {
		Thread thread;
		// The lock is released before join because the thread's drawFrame is synchronized on this
		// object, and holding the lock here would block that thread forever.
		synchronized (this) {
			if (enabled)
				NotificationController.getInstance().unregister(this);

			animating = false;
			thread = mAnimationThread;
		}
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		synchronized (this) {
			// The reference is cleared only if no newer thread was started while this call was
			// waiting.
			if (mAnimationThread == thread)
				mAnimationThread = null;
			active = false;
		}
	}

	public int getHeightPx() {
		return frames[0].getHeight();
	}

	public int getWidthPx() {
		return frames[0].getWidth();
	}
}
