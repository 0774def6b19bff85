package unnamed;

/**
 * A secondary-feature playlist (DiscManager2.SecondaryFeaturePLs).
 */
public class StreamStartState extends Playlist {

	public StreamStartState() {
	}
}
