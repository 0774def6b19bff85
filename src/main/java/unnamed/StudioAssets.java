package unnamed;

import java.util.ArrayList;

/**
 * The studio's warning/disclaimer/copyright playlists played before and after a feature.
 * The subclass fills its static assets table and, for a playlist, picks the
 * assets with addToPrePlayback/addToPostPlayback; this class chains and plays them.
 */
public abstract class StudioAssets {

	/** the assets: type, startTime = language / rating code, endTime = area, name = playlist name */
	public static MediaEntry[] assets;

	private static StudioAssets instance = null;
	private static int instanceStudio = -1;

	protected boolean m_bPostPlaybackEnabled;
	private boolean prePlaybackEnabled = true;
	private boolean prepared = false;
	private Playlist currentPlaylist;
	/** the pre and post playback asset playlists, in playing order */
	private ArrayList prePlaylists = new ArrayList();
	private ArrayList postPlaylists = new ArrayList();

	/**
	 * @return the assets of the project's studio: PrePlaybackAssets for SPE (Studio 2),
	 *         TrailerWarningHandler otherwise
	 */
	public static StudioAssets getInstance() {
		int studio = PlaybackProject.getInstance().Studio;
		// A change of the project's Studio replaces the instance. The new one starts with its
		// lists empty and not prepared.
		if (instance == null || instanceStudio != studio) {
			instance = (studio == 2) ? (StudioAssets) new PrePlaybackAssets() : new TrailerWarningHandler();
			instanceStudio = studio;
		}
		return instance;
	}

	public abstract boolean computePrePlaybackEnabled();

	public abstract boolean computePostPlaybackEnabled();

	public abstract boolean computeWarningsEnabled();

	public abstract boolean defaultPrePlayback();

	public abstract boolean nextPrePlayback();

	public abstract boolean defaultEnabled();

	public abstract void prepare();

	public abstract void fillPrePlaylists(Playlist pl);

	public abstract void fillPostPlaylists(Playlist pl);

	/**
	 * @return the index of the asset, -1 if there is none. An area of -1 takes the first
	 *         asset of the type and language when none has the area -1.
	 */
	protected int findAssetIndex(int type, int lang, int area) {
		if (assets == null)
			return -1;
		// An exact area match returns at once, even after an earlier loose match. For assets
		// [(3,200,5), (3,200,-1)], area -1 gives index 1; without the second entry it gives 0.
		int any = -1;
		for (int i = 0; i < assets.length; i++) {
			if (assets[i].getType() != type || assets[i].getLang() != lang)
				continue;
			if (assets[i].getArea() == area)
				return i;
			if (area == -1 && any == -1)
				any = i;
		}
		return any;
	}

	private String getAssetName(int type, int lang, int area) {
		int i = findAssetIndex(type, lang, area);
		return (i < 0) ? null : assets[i].getName();
	}

	/**
	 * @return the index of the asset added to the pre playback, -1 if there is none
	 */
	protected int addToPrePlayback(int type, int lang, int area) {
		int i = findAssetIndex(type, lang, area);
		if (i >= 0)
			prePlaylists.add(assets[i].getName());
		return i;
	}

	protected int addToPostPlayback(int type, int lang, int area) {
		int i = findAssetIndex(type, lang, area);
		if (i >= 0)
			postPlaylists.add(assets[i].getName());
		return i;
	}

	/**
	 * Adds the override playlist in place of the asset's own playlist
	 */
	protected int addToPostPlayback(int type, int lang, int area, Playlist override) {
		int i = findAssetIndex(type, lang, area);
		if (i >= 0)
			postPlaylists.add(override);
		return i;
	}

	/**
	 * Chains the asset's playlist after prev.
	 *
	 * @return the asset's playlist, or prev if the disc has none
	 */
	protected Playlist chainPlaylist(DiscManager2 disc, Playlist prev, int type, int lang, int area) {
		String name = getAssetName(type, lang, area);
		Playlist next = (name == null) ? null : disc.GetPL(name);
		// A missing asset or playlist leaves the chain as it was, and prev stays the tail.
		if (next == null)
			return prev;
		prev.setNextPL(next);
		return next;
	}

	protected Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	private void ensurePrepared() {
		// prepare() runs once per instance until Reset.
		if (!prepared) {
			prepare();
			prepared = true;
		}
	}

	/**
	 * Chains the playlists of the list after first (if not null) and empties the list.
	 *
	 * @return the tail of the chain
	 */
	private Playlist chainList(DiscManager2 disc, Playlist first, ArrayList list) {
		Playlist tail = first;
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			// The list may hold playlist names or override Playlists; names the disc lacks are
			// skipped. Skipping next == tail keeps a playlist listed twice in a row from linking
			// to itself.
			Playlist next = (o instanceof Playlist) ? (Playlist) o : disc.GetPL((String) o);
			if (next == null || next == tail)
				continue;
			if (tail != null)
				tail.setNextPL(next);
			tail = next;
		}
		// Emptied so the same assets are not chained again on the next call.
		list.clear();
		return tail;
	}

	private Playlist firstOf(DiscManager2 disc, ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			Object o = list.get(i);
			Playlist pl = (o instanceof Playlist) ? (Playlist) o : disc.GetPL((String) o);
			if (pl != null)
				return pl;
		}
		return null;
	}

	/**
	 * Plays the pre playback assets of the feature, the feature follows them.
	 *
	 * @return true if the assets started playing
	 */
	public boolean playPrePlaylists(FeaturePlaylist pl) {
		if (!prePlaybackEnabled || !computePrePlaybackEnabled())
			return false;
		DiscManager2 disc = PlaybackProject.getInstance().getActiveDisc();
		ensurePrepared();
		currentPlaylist = pl;
		// Cleared first so the subclass fills an empty list for this feature.
		prePlaylists.clear();
		fillPrePlaylists(pl);
		// This resolves entries the same way as chainList, so first is the head of the chain built
		// below.
		Playlist first = firstOf(disc, prePlaylists);
		if (first == null) {
			prePlaylists.clear();
			return false;
		}
		// The tail cannot be null here because first was found. The feature is linked after the
		// last asset.
		chainList(disc, null, prePlaylists).setNextPL(pl);
		Logger.info("StudioAssets: playing pre playback " + first.Name);
		first.Play();
		return true;
	}

	/**
	 * Plays the post playback assets of the playlist, followed by its next playlist.
	 *
	 * @return true if the assets started playing
	 */
	public boolean playPostPlaylists(Playlist pl) {
		if (!m_bPostPlaybackEnabled || !computePostPlaybackEnabled())
			return false;
		DiscManager2 disc = PlaybackProject.getInstance().getActiveDisc();
		ensurePrepared();
		currentPlaylist = pl;
		postPlaylists.clear();
		fillPostPlaylists(pl);
		Playlist first = firstOf(disc, postPlaylists);
		if (first == null) {
			postPlaylists.clear();
			return false;
		}
		// Read before chaining, so the assets end by going on to what followed pl.
		Playlist next = pl.getNextPL();
		chainList(disc, null, postPlaylists).setNextPL(next);
		Logger.info("StudioAssets: playing post playback " + first.Name);
		first.Play();
		return true;
	}

	/**
	 * Chains the warnings between the start playlist and its next playlist
	 * (warnings before the menus).
	 */
	public void playWarnings(DiscManager2 disc, Playlist startPl) {
		if (startPl == null)
			return;
		ensurePrepared();
		currentPlaylist = startPl;
		prePlaylists.clear();
		fillPrePlaylists(startPl);
		Playlist next = startPl.getNextPL();
		// With no warnings, chainList returns startPl and its link to next is set back unchanged.
		chainList(disc, startPl, prePlaylists).setNextPL(next);
	}

	/**
	 * the default feature playlist, whose end plays the post playback
	 */
	public Playlist getDefaultFeaturePL() {
		DiscManager2 disc = PlaybackProject.getInstance().getActiveDisc();
		return (disc == null) ? null : disc.getDefaultFeaturePL();
	}

	/** the name of the region error card playlist */
	public String getRegionCardPlaylistName() {
		return getAssetName(3, 200, -1);
	}

	/** the name of the parental error card playlist */
	public String getParentalCardPlaylistName() {
		return getAssetName(3, 201, -1);
	}

	public boolean isPrePlaybackEnabled() {
		return prePlaybackEnabled;
	}

	public void setPrePlaybackEnabled(boolean enabled) {
		prePlaybackEnabled = enabled;
	}

	/**
	 * Drops the pre playback assets not played yet
	 */
	public void resetPrePlayback() {
		// Only pre playback is dropped; postPlaylists is left as it is.
		prePlaylists.clear();
	}

	public void Reset() {
		// m_bPostPlaybackEnabled and the cached instance are not touched here.
		prePlaybackEnabled = true;
		prepared = false;
		currentPlaylist = null;
		prePlaylists.clear();
		postPlaylists.clear();
	}
}
