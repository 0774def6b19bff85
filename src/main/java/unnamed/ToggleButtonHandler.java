/*
 * Sets a Button's state from a BytePair on each seek: with the flag set it alternates the two
 * states, otherwise it applies the second state once loc reaches about mid-range.
 */
package unnamed;

import Menus.Buttons.Button;

public class ToggleButtonHandler extends ButtonRange {
	public boolean toggled = false;
	public boolean enabled = true;
	public BytePair stateSource;

	public ToggleButtonHandler(Object buttonStates, int startIndex,
			int buttonCount, boolean useLastOnly, BytePair stateSource) {
		super(buttonStates, startIndex, buttonCount, useLastOnly, stateSource);
		this.stateSource = stateSource;
	}

	public void stop() {

	}

	public void seek(int loc) {
		Button buttonComponent = (Button) super.button;

		if (stateSource.isFlag()) {
			// The first call applies getFirst, since toggled starts false.
			if (toggled) {
				buttonComponent.SetButtonState(stateSource.getSecond());
			} else {
				buttonComponent.SetButtonState(stateSource.getFirst());
			}
			toggled = !toggled;
		} else {
			// Integer division: startIndex 0 and count 10 give 9 / 2 = 4, so loc 4 and above set
			// the second state and lower loc changes nothing.
			if (loc >= (super.startIndex + super.count - 1) / 2) {
				buttonComponent.SetButtonState(stateSource.getSecond());
			}
		}
	}
}
