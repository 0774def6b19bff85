package unnamed;

public abstract class BaseWidget {
	public boolean active = false;
	public Drawer mDrawer = BdXlet.mDrawer;
	public boolean locked = false;

	public void activate() {
		active = true;
	}

	public void deactivate() {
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
}
