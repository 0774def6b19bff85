/*
 * Checksummed data holder that pairs an ID with an array of image assets.
 */
package unnamed;

public class CompositeGroup implements Checksummed {
	public ImageAsset[] Composites;
	public String ID;
}
