/*
 * Shows one image from a list as a progress indicator. onConfirm blacks out the screen and draws
 * the first image. Each onSelect maps a percentage to a list index and redraws that image in place
 * on the caller's thread. onCancel clears running, so later updates draw nothing, and then it
 * clears the screen.
 */
package unnamed;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;

public class SimpleAnimation implements MenuActionListener {
	private Graphics2D g2d, bufferGraphics;
	private boolean running = true;
	private Drawer mDrawer = null;
	private Container container = null;
	private Rectangle frameBounds, frameBoundsCopy, fullBounds;
	private ImageRegion firstImage = null, secondImage = null, thirdImage = null;
	private int progress = 0;
	private Rectangle fillBounds, savedClip, previousFill;
	private int screenWidth = 1920;
	private int screenHeight = 1080;

	public ImageRegion[] frames;

	private int fillMode = -1;

	/**
	 * images must hold at least one name, since frames[0] becomes the first image shown.
	 */
	public SimpleAnimation(Graphics2D bufferGraphics, Image background, Container component, Graphics2D g2d, Drawer drawer, final int screenWidth, final int screenHeight,
			ArrayList images) {
		this.g2d = g2d;
		savedClip = drawer.getClip();
		mDrawer = drawer;
		this.container = component;
		this.bufferGraphics = bufferGraphics;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.frames = new ImageRegion[images.size()];
		int tmpWidth2 = 0;
		int tmpHeight2 = 0;
		for (int i=0; i<images.size(); i++) {
			this.frames[i] = ImageRepository.getInstance().getRegion((String) images.get(i));
			if (frames[i].getWidth() > tmpWidth2)
				tmpWidth2 = frames[i].getWidth();
			if (frames[i].getHeight() > tmpHeight2)
				tmpHeight2 = frames[i].getHeight();
		}
		

		// The area takes the largest width and height among the images and is centred horizontally
		// at two thirds of the screen height, so a height of 1080 gives y 720.
		this.frameBounds = new Rectangle((this.screenWidth - tmpWidth2) / 2,
				(int) (this.screenHeight / 1.5), tmpWidth2, tmpHeight2);
		// Same object as frameBounds, so fullBounds below ends up equal to it.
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
		this.firstImage = frames[0];
	}


	/**
	 * Stops further redraws, waits 500 ms, blacks out the image area and restores the clip saved
	 * at construction before clearing the buffer.
	 */
	public void onCancel() {
		running = false;

		FileUtils.sleepQuietly(500L);
		this.mDrawer.beginDraw();
		this.drawFullFrame();
		g2d.setClip(this.savedClip);
		this.mDrawer.endDraw();
		FileUtils.clearAt(this.screenWidth, this.screenHeight, bufferGraphics);
	}

	private void fillArea(int x, int y, int w, int h, Graphics2D g) {
		g.setColor(Color.black);
		g.fillRect(x, y, w, h);
		Toolkit.getDefaultToolkit().sync();
	}

	public void onConfirm() {
		this.mDrawer.beginDraw();
		this.fillArea(0, 0, this.screenWidth, this.screenHeight, this.g2d);
		
		this.drawFullFrame();
		if (this.firstImage != null)
			this.mDrawer.drawImage(this.firstImage, this.frameBounds.x,
					this.frameBounds.y, 1.0f);
		this.mDrawer.endDraw();
	}
	
	public void onSelect(int item) {
		this.updateProgress(item, "");
	}

	/**
	 * Each slot spans 100 / frames.length - 1 percent in integer division. With 5 frames that is
	 * 19, so 40 falls in slot 2 (38 to 57). Anything from 19 * 5 - 1 = 94 upward selects the last
	 * frame. The id argument is not read.
	 */
	private void updateProgress(int progress, String id) {
		// Map the progress percentage onto one of the frames
		int frame = 0;
		double frameProgress = 100 / frames.length - 1;

		if (progress == 81) {
			frameProgress = 100 / frames.length - 1;

		}
		for (int i = 0; i < frames.length; i++) {
			if (progress >= frameProgress * i
					&& progress <= frameProgress * (i + 1)) {
				frame = i;
				break;
			}
		}
		if (progress >= frameProgress * frames.length - 1) {
			frame = frames.length - 1;
		}
		
		// fillMode stays -1 in this class, so fillBounds is the whole image area.
		if (this.fillMode == -1) {
			this.fillBounds = this.frameBounds;
		} else if (this.fillMode == 0) {
			this.fillBounds = new Rectangle(previousFill.x, this.frameBounds.y,
					this.frameBounds.width * progress / 100,
					this.frameBounds.height);
			if (progress == 100)
				this.fillBounds.width += 5;
		} 

		showFrame(frame);
	}

	/**
	 * Clears the image area under a clip of fillBounds and draws the chosen frame; secondImage and
	 * thirdImage are drawn only when set, and nothing here sets them.
	 */
	private void showFrame(int frame) {
		this.mDrawer.beginDraw();
		if (running == true) {
			g2d.setClip(this.fillBounds);

			this.drawFullFrame();
			this.firstImage = this.frames[frame];
			if (this.firstImage != null)
				this.mDrawer.drawImage(this.firstImage, this.frameBounds.x,
						this.frameBounds.y, 1.0f);
			if (this.secondImage != null)
				this.mDrawer.drawImage(this.secondImage, this.frameBounds.x,
						this.frameBounds.y, 1.0f);
			if (this.thirdImage != null)
				this.mDrawer.drawImage(this.thirdImage, this.frameBoundsCopy.x,
						this.frameBoundsCopy.y, 1.0f);
		}
		this.mDrawer.endDraw();
	}

	private void drawFullFrame() {
		this.fillArea(this.fullBounds.x, this.fullBounds.y,
				this.fullBounds.width, this.fullBounds.height,
				this.bufferGraphics);
		this.mDrawer.invalidate(this.fullBounds);
	}

}
