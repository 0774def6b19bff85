/*
 * Two integer flag values: zero for off, one for on.
 */
package unnamed;

public class ToggleFlags {
	public static final int FLAG_OFF = 0;
	public static final int FLAG_ON = 1;

}
