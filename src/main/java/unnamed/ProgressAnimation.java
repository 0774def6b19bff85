/*
 * Draws a loading screen with two parts: a bar whose fill grows from left to right over a
 * background image, and a looping animation above it. onConfirm paints the screen black and draws
 * the empty bar. It then blocks, calling refreshProgress every 200 ms until onCancel clears
 * running. onSelect only records a percentage under the object lock, and the next refresh turns
 * that percentage into a new fill rectangle. Each refresh draws the next animation frame, and it
 * redraws the bar only when the percentage changed or dirty is set.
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

public class ProgressAnimation implements MenuActionListener {
	private Graphics2D g2d, bufferGraphics;
	private boolean running = true;
	private Drawer mDrawer = null;
	private Container container = null;
	private Rectangle frameBounds, frameBoundsCopy, fullBounds;
	private Rectangle barBounds, barClip;
	private ImageRegion firstImage = null, secondImage = null,
			currentImage = null;
	/**
	 * This count is static, so every instance shares it and it holds the frame count of the most
	 * recently constructed one; drawSpinner uses it as the modulus for frameIndex.
	 */
	private static int frameCount = 0;
	private int progress = 0;
	private int lastProgress = 0;

	private Rectangle fillBounds, savedClip, previousFill;
	private static int frameIndex = 0;
	
	private Color fillColor = Color.black;

	/**
	 * Starts true so the first refresh draws the fill even while the percentage is still 0, which
	 * equals lastProgress.
	 */
	private boolean dirty = true;

	private int screenWidth = 1920;
	private int screenHeight = 1080;

	public ImageRegion[] frames;

	private int fillMode = -1;

	public ProgressAnimation(Graphics2D bufferGraphics, Image background, Container component, Graphics2D g2d, Drawer drawer, final int screenWidth, final int screenHeight,
			ArrayList images, ArrayList frameSet, int positionX, int positionY) {
		this.g2d = g2d;
		savedClip = drawer.getClip();
		mDrawer = drawer;
		this.container = component;
		this.bufferGraphics = bufferGraphics;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		

		// images must hold at least two names: the first is drawn as the empty bar, and the second
		// is drawn over it inside the fill rectangle.
		ImageRegion background1 = ImageRepository.getInstance()
				.getRegion((String) images.get(0));
		ImageRegion background2 = ImageRepository.getInstance()
				.getRegion((String) images.get(1));
		this.frameBounds = new Rectangle(positionX, positionY, background1
				.getWidth(), background1.getHeight());
		// frameBoundsCopy is the same Rectangle object, so the min/max union below gives
		// fullBounds equal to frameBounds.
		this.frameBoundsCopy = frameBounds;
		int tmpX = Math.min(frameBounds.x, frameBoundsCopy.x);
		int tmpY = Math.min(frameBounds.y, frameBoundsCopy.y);
		int tmpWidth = Math.max(frameBounds.x + frameBounds.width,
				frameBoundsCopy.x + frameBoundsCopy.width)
				- tmpX;
		int tmpHeight = Math.max(frameBounds.y + frameBounds.height,
				frameBoundsCopy.y + frameBoundsCopy.height)
				- tmpY;

		
		this.fullBounds = new Rectangle(tmpX, tmpY, tmpWidth, tmpHeight);
		this.fillMode = 0;

		this.secondImage = background2;
		this.firstImage = background1;
		

		ArrayList groupList = ImageRepository.getInstance().getRegionList(
				(String) frameSet.get(0));
		frameCount = groupList.size();
		frames = new ImageRegion[groupList.size()];
		int tmpWidth2 = 0;
		int tmpHeight2 = 0;
		for (int i = 0; i < groupList.size(); i++) {
			this.frames[i] = (ImageRegion) groupList.get(i);
			if (frames[i].getWidth() > tmpWidth2)
				tmpWidth2 = frames[i].getWidth();
			if (frames[i].getHeight() > tmpHeight2)
				tmpHeight2 = frames[i].getHeight();
		}

		// Centres the animation horizontally, 400 pixels above two thirds of the screen height; on
		// a 1920 by 1080 screen with 200-pixel frames it starts at x 860, y 720 - 400 = 320.
		this.barBounds = new Rectangle((this.screenWidth - tmpWidth2) / 2,
				(int) (this.screenHeight / 1.5) - 400, tmpWidth2, tmpHeight2);
		// Each min/max compares barBounds with itself, so barClip has the same position and size
		// as barBounds.
		tmpX = Math.min(barBounds.x, barBounds.x);
		tmpY = Math.min(barBounds.y, barBounds.y);
		tmpWidth = Math.max(barBounds.x + barBounds.width,
				barBounds.x + barBounds.width)
				- tmpX;
		tmpHeight = Math.max(barBounds.y + barBounds.height,
				barBounds.y + barBounds.height)
				- tmpY;
		this.barClip = new Rectangle(tmpX, tmpY, tmpWidth, tmpHeight);
		this.currentImage = frames[0];
	}
	
	public void setColor(Color color) {
		this.fillColor = color;
	}

	/**
	 * Draws one last refresh, then clears running so the loop in onConfirm exits and run stops
	 * drawing; after 500 ms it restores the clip saved at construction and clears the buffer.
	 */
	public void onCancel() {
		refreshProgress();
		running = false;

		FileUtils.sleepQuietly(500L);
		g2d.setClip(this.savedClip);
		FileUtils.clearAt(this.screenWidth, this.screenHeight, bufferGraphics);
		FileUtils.clearAndSync(this.screenWidth, this.screenHeight,
				bufferGraphics);
	}
	
	private void fillArea(int x, int y, int w, int h, Graphics2D g) {
		g.setColor(fillColor);
		g.fillRect(x, y, w, h);
		Toolkit.getDefaultToolkit().sync();
	}

	/**
	 * Blocks the calling thread until another thread calls onCancel.
	 */
	public void onConfirm() {
		progress = 0;
		lastProgress = 0;
		running = true;
		fillArea(0, 0, this.screenWidth, this.screenHeight, g2d);
		
        this.drawFullFrame();
        this.mDrawer.beginDraw();
		if (this.firstImage != null)
			this.mDrawer.drawImage(this.firstImage, this.frameBounds.x,
					this.frameBounds.y, 1.0f);
		mDrawer.endDraw();
		// Keep animating until onCancel() stops the loop
		while (running) {
			refreshProgress();
			FileUtils.sleepQuietly(200L);
		}
	}
	
	public void onSelect(int item) {
		updateProgress(item, "");
	}
	
	/**
	 * Synchronized with refreshProgress so the percentage cannot change in the middle of a redraw;
	 * the id argument is not read.
	 */
	private synchronized void updateProgress(int progress, String id) {
		this.progress = progress;
	}

	private synchronized void refreshProgress() {
		this.mDrawer.beginDraw();
		this.drawSpinner();
		if (this.progress != this.lastProgress || this.dirty == true) {
			this.updateFill(this.progress);
			this.dirty = false;
			this.lastProgress = this.progress;
		}
		this.mDrawer.endDraw();
	}

	/**
	 * Keeps the old fill in previousFill, clamps the percentage to 1..100, builds fillBounds for
	 * the current mode and redraws through run. In mode 0 the x value comes from previousFill,
	 * which starts at frameBounds' location, so it stays at frameBounds.x. A 400-pixel bar at 25
	 * percent gets width 400 * 25 / 100 = 100, and at 100 percent it is widened by 5 more pixels.
	 */
	private void updateFill(int progress) {
		if (this.fillBounds != null)
			this.previousFill = this.fillBounds;
		else
			this.previousFill = new Rectangle(this.frameBounds.getLocation(),
					new Dimension(0, 0));
		if (progress < 1)
			progress = 1;
		else if (progress > 100)
			progress = 100;
		if (fillMode == -1) {
			this.fillBounds = this.frameBounds;
		} else if (fillMode == 0) {
			this.fillBounds = new Rectangle(previousFill.x, this.frameBounds.y,
					this.frameBounds.width * progress / 100,
					this.frameBounds.height);
			if (progress == 100)
				this.fillBounds.width += 5;
		} else if (fillMode == 1) {
			this.fillBounds = new Rectangle(this.frameBounds.x
					+ this.frameBounds.width * (100 - this.progress) / 100,
					this.frameBounds.y, this.frameBounds.width,
					this.frameBounds.height);
			this.fillBounds.width = this.frameBounds.width + this.frameBounds.x
					- this.fillBounds.x;
		} else if (fillMode == 2) {
			this.fillBounds = new Rectangle(this.frameBounds.x,
					this.frameBounds.y, this.frameBounds.width,
					this.frameBounds.height * this.progress / 100);
		} else if (fillMode == 3) {
			this.fillBounds = new Rectangle(this.frameBounds.x,
					this.frameBounds.y + this.frameBounds.height
							* (100 - this.progress) / 100,
					this.frameBounds.width, this.frameBounds.height);
			this.fillBounds.height = this.frameBounds.height + this.frameBounds.y
					- this.fillBounds.y;
		}
		this.run();
	}
	
	/**
	 * Blacks out the bar area and draws the next frame, so the frames cycle in order at one per
	 * refresh.
	 */
	private void drawSpinner() {
		this.mDrawer.beginDraw();
		g2d.setClip(this.barClip);
		this.drawBarFrame();
		this.mDrawer.drawImage(this.frames[ProgressAnimation.frameIndex % ProgressAnimation.frameCount],
				this.barBounds.x, this.barBounds.y, 1.0f);
		ProgressAnimation.frameIndex++;
		this.mDrawer.endDraw();
	}
	
	private void run() {
		this.mDrawer.beginDraw();
		if (running == true) {
			// Clipping to the fill rectangle limits the clear and both images to the filled part,
			// so the second image shows only up to the current percentage.
			g2d.setClip(this.fillBounds);

			this.drawFullFrame();
			if (this.firstImage != null)
				this.mDrawer.drawImage(this.firstImage, this.frameBounds.x,
						this.frameBounds.y, 1.0f);
			if (this.secondImage != null)
				this.mDrawer.drawImage(this.secondImage, this.frameBounds.x,
						this.frameBounds.y, 1.0f);
		}
		this.mDrawer.endDraw();
	}
	
	private void drawFullFrame() {
		this.fillArea(this.fullBounds.x, this.fullBounds.y,
				this.fullBounds.width, this.fullBounds.height,
				this.bufferGraphics);
		this.mDrawer.invalidate(this.fullBounds);
	}

	private void drawBarFrame() {
		this.fillArea(this.barClip.x, this.barClip.y, this.barClip.width,
				this.barClip.height, this.bufferGraphics);
		this.mDrawer.invalidate(this.barClip);
	}

}
