package unnamed;

/**
 * A feature playlist that is one episode of a series (DiscManager2.EpisodePLs).
 */
public class EpisodePlaylist extends FeaturePlaylist {

	/** index of the episode over all discs, from 0 */
	public int EpisodeIndex;

	public EpisodePlaylist() {
	}

	/**
	 * @return true if this is the last episode of its disc
	 */
	public boolean IsLastEpisode() {
		DiscManager2 disc = (ParentDisc != null) ? ParentDisc : PlaybackProject.getInstance().getActiveDisc();
		return EpisodeIndex == disc.GetLastEpisodeIndex();
	}

	/**
	 * @return one finished flag per episode, over the episodes of all discs
	 */
	public static boolean[] getEpisodeFinishedFlags() {
		DiscManager2[] discs = PlaybackProject.getInstance().Discs;
		int count = 0;
		if (discs != null) {
			for (int d = 0; d < discs.length; d++) {
				if (discs[d].EpisodePLs != null)
					count += discs[d].EpisodePLs.length;
			}
		}
		boolean[] flags = new boolean[count];
		int index = 0;
		for (int d = 0; discs != null && d < discs.length; d++) {
			EpisodePlaylist[] pls = discs[d].EpisodePLs;
			for (int i = 0; pls != null && i < pls.length; i++) {
				flags[index++] = (pls[i] != null) && pls[i].IsFinished();
			}
		}
		return flags;
	}

	/**
	 * @return the index of the episode (over all discs) that has resume info, -1 if none
	 */
	public static int getEpisodeIndexWithResume() {
		DiscManager2[] discs = PlaybackProject.getInstance().Discs;
		int index = 0;
		for (int d = 0; discs != null && d < discs.length; d++) {
			EpisodePlaylist[] pls = discs[d].EpisodePLs;
			for (int i = 0; pls != null && i < pls.length; i++, index++) {
				if (pls[i] != null && pls[i].resumeInfoSaved)
					return index;
			}
		}
		return -1;
	}
}
