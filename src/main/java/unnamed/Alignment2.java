/*
 * Integer codes for left, center and right alignment.
 */
package unnamed;

public class Alignment2 {
	
	public static int LEFT = 0, CENTER = 1, RIGHT = 2;
}
