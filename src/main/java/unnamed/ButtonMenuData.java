/*
 * Passes two float arrays to BreakpointLookup and keeps the button names and item list as given,
 * without copying.
 */
package unnamed;

import java.util.ArrayList;

public class ButtonMenuData extends BreakpointLookup {

	public String buttonNames[];
	public ArrayList /* MenuItem */buttonItems;

	public ButtonMenuData(float f[], float f1[], String s[], ArrayList v) {
		super(f, f1);
		buttonNames = s;
		buttonItems = v;
	}

}
