/*
 * Abstract base holding public widget flags and a Drawer read from BdXlet's static field at
 * construction; all hook methods are empty, so subclasses override only those they need.
 */
package unnamed;

public abstract class BaseWidget {
	public boolean active = false;
	public Drawer mDrawer = BdXlet.mDrawer;
	public boolean locked = false;
	public boolean visible = false;
	public boolean needsRedraw = false;
	private boolean resetDone = false;

	/**
	 * Nothing in this class clears the flag again once set.
	 */
	public void Reset() {
		resetDone = true;
	}

	public boolean isResetDone() {
		return resetDone;
	}

	public void setActive() {
		active = true;
	}

	public void setInactive() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	public void onDraw() {
	}

	public void OnUp() {
	}

	public void onUpdate() {
	}

	public void selectItem(int index) {
	}
}
