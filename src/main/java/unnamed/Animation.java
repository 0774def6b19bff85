package unnamed;

/**
 * A special-feature playlist (DiscManager2.SFPlaylists).
 */
public class Animation extends Playlist {

	public Animation() {
	}
}
