/*
 * Abstract base that adapts a button and an inclusive index range to PlayerControl. The start
 * index is reported as position and the end index as duration. The active flag backs both setMuted
 * and isPlaying. Subclasses supply stop and seek.
 */
package unnamed;

import Menus.Buttons.Button;

public abstract class ButtonRange implements PlayerControl {
	public Object button;
	public int startIndex;
	public int endIndex;
	public boolean active;
	public ButtonOwner owner;
	public int count;

	public ButtonRange(Object obj, int start, int end, boolean flag, ButtonOwner source) {
		super();
		this.button = obj;
		this.startIndex = start;
		this.endIndex = end;
		this.active = flag;
		this.owner = source;
		// Counts both ends of the range, so start 2 and end 5 give 4.
		this.count = this.endIndex - this.startIndex + 1;
		// When flag is false, obj must be a Button, or this cast throws ClassCastException.
		if (!flag) {
			((Button) obj).resetClearRect();
		}
	}

	@Override
	public abstract void stop();

	@Override
	public int getPosition() {
		return this.startIndex;
	}

	@Override
	public int getDuration() {
		return this.endIndex;
	}

	@Override
	public void setMuted(boolean muted) {
		this.active = muted;
	}

	@Override
	public boolean isPlaying() {
		return this.active;
	}

	@Override
	public ButtonOwner getSource() {
		return this.owner;
	}

	@Override
	public Object getContext() {
		return this.button;
	}

	@Override
	public abstract void seek(int time);
}
