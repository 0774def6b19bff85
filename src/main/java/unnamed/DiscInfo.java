package unnamed;

/**
 * A disc of the BluPrint (DiscList.Discs): the playlist values that override the
 * playback config of the disc with the same Disc_ID.
 */
public class DiscInfo implements Checksummed {

	public int Disc_ID;
	public PlaylistEntry aTopMenuPL;
	public PlaylistEntry[] Playlists;
	public PlaylistEntry[] FeaturePLs;
	public PlaylistEntry[] EpisodePLs;
	public PlaylistEntry[] LimitedPLs;
	public PlaylistEntry[] GermanRatingPLs;
	public PlaylistEntry[] SFPlaylists;
	public PlaylistEntry[] VirtualPLs;
	public PlaylistEntry[] SecondaryFeaturePLs;
	public PlaylistEntry[] ExtendedPLs;

	public DiscInfo() {
	}
}
