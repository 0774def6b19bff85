package unnamed;

public class DiscList implements Checksummed {

	/**
	 * Public and unchecked: it may be null or hold null entries.
	 */
	public DiscInfo[] Discs;

}
