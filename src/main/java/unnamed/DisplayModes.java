/*
 * Two integer constants, naming the off mode zero and the on mode one.
 */
package unnamed;

public class DisplayModes
{
	public final static int MODE_OFF = 0;
	public final static int MODE_ON = 1;
}
