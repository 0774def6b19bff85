/*
 * Pairs a Rect with a Position2 as public fields, typed as Checksummed.
 */
package unnamed;

public class ElementPlacement implements Checksummed {

	public Rect rectangle;
	public Position2 position;
}
