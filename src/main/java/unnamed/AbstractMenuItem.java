/*
 * Base for menu items tied to a time range. Each item is bound by index to one entry of the
 * owner's inTimes and outTimes, and it is active while the playback time lies inside that range.
 * activateAt and deactivateAt drive the lifecycle and call the subclass's startAnimation and
 * stopAnimation. enable and disable only change whether an active item is registered with
 * NotificationController. Each item owns an offscreen image, its Graphics2D and a Drawer built
 * over them; these are created at construction and dropped by releaseResources.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public abstract class AbstractMenuItem implements MessageReceiver {
	public BreakpointLookup owner;
	public int index;
	public boolean active;
	public Rectangle bounds;
	public volatile boolean enabled;
	public Drawer mDrawer;
	public Image image;
	public Graphics2D graphics;

	public AbstractMenuItem(BreakpointLookup owner) {
		this.owner = owner;
		// -1 marks an item not yet bound to a range, and isInRange and canActivate then report
		// false.
		this.index = -1;
		active = false;
		bounds = new Rectangle();
		enabled = true;
		// This runs inside the superclass constructor, so overrides of initBuffer, getWidthPx and
		// getHeightPx must not rely on state that a subclass constructor sets.
		initBuffer();
	}

	public boolean isActive() {
		return active;
	}

	public boolean isAnimated() {
		return false;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
		// Rebinding to a new range clears the active flag without calling stopAnimation.
		active = false;
	}

	public synchronized void disable() {
		enabled = false;
		if (active)
			NotificationController.getInstance().unregister(this);
	}

	public synchronized void enable() {
		enabled = true;
		if (active)
			NotificationController.getInstance().register(this);
	}

	public void releaseResources() {
		if (image != null) {
			// The drawer is flushed before its graphics are disposed, and the fields are nulled so
			// that a second call does nothing.
			if (mDrawer != null)
				mDrawer.flush();
			graphics.dispose();
			image.flush();
			image = null;
			graphics = null;
			mDrawer = null;
		}
	}

	public boolean isInRange(double t) {
		if (index == -1)
			return false;
		// Both ends are inclusive: with in time 5.0 and out time 8.0, t = 8.0 is in range.
		return t >= owner.inTimes[index] && t <= (owner.outTimes[index]);
	}

	public void initBuffer() {
		image = createImage(getWidthPx(), getHeightPx());
		graphics = (Graphics2D) image.getGraphics();
		mDrawer = RenderFactory.create(image, graphics, BdXlet.sceneGraphics);
	}

	public static Image createImage(int w, int h) {
		return (BdXlet.scene == null) ? MainWindow.newImage(w, h) : BdXlet.createImage2(w, h);
	}

	public void showMenu(String menuId) {
		showMenuWithBack(menuId, true);
	}

	public void showMenuWithBack(String menuId, boolean showBackBtn) {
		AppContext ctx = AppContext.getInstance();
		if (MenuUtils.isMenuNotInitialized()) {
			return;
		}
		MenuProperties.SetIsInPUMenu(true);
		PopUpMenuController.getInstance().prepare(owner, showBackBtn);
		NotificationController.getInstance().queueEvent(2009, menuId);
	}

	public synchronized void activateAt(double t) {
		if (canActivate(t) == true) {
			if (enabled)
				NotificationController.getInstance().register(this);
			startAnimation();
			active = true;
		}
	}

	public boolean canActivate(double t) {
		boolean result = false;
		if (index >= 0) {
			result = isInRange(t);
		}
		return result;
	}

	/**
	 * Attempts to deactivate the menu item if activation condition is not met
	 * 
	 * @return true if item is deactivated
	 */
	public boolean deactivateAt(double t) {
		if (isOutside(t)) {
			stopAnimation();
			active = false;
			return true;
		}
		return false;
	}

	private boolean isOutside(double t) {
		return !isInRange(t);
	}

	public abstract void startAnimation();

	public abstract void stopAnimation();

	public abstract int getWidthPx();

	public abstract int getHeightPx();

	public abstract boolean receive(int eventId, Object data);

	public abstract int[] listeningOn();

}
