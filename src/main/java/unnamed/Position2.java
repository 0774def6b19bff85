/*
 * Checksummed holder for an integer x and y pair.
 */
package unnamed;

public class Position2 implements Checksummed {
	public int x;
	public int y;
}
