/*
 * Controls feature playback through one shared instance. It either drives MoviePlayer or, when no
 * BdXlet scene existed at class load, simulates a position counter in seconds. Rate changes are
 * written to AppStateStore.playbackRate, which getRate and the simulated clock read back. Seeking
 * uses the active disc's default feature playlist, while duration and chapter times come from the
 * current feature playlist.
 */
package unnamed;

public class PlaybackController
{
	private static int positionSeconds = 10;
	private float rate = 1.0f;
	private static boolean standalone;
	static {
		// Evaluated once when the class initializes, so a scene set later does not switch the
		// mode.
		standalone = BdXlet.scene == null;
	}

	private static PlaybackController instance = null;

	public static PlaybackController getInstance()
	{
		if(instance == null)
		{
			instance = new PlaybackController();
		}
		return instance;
	}

	/**
	 * Reused across getChapterTimes calls; it keeps its last contents, or stays null, when the
	 * feature playlist or its chapters are missing.
	 */
	public static long[] chapterTimes;

	public void Play()
	{
		rate = 1.0f;

		if ( standalone )
		{
			AppStateStore.playbackRate = rate;
			return;
		}

		AppStateStore.playbackRate = rate;
		MoviePlayer.getInstance().setRate(rate);
	}

	public void pause()
	{
		 rate = 0.0f;


		if ( standalone )
		{
			return;
		}

		AppStateStore.playbackRate = rate;
		MoviePlayer.getInstance().setRate(rate);



	}

	public float setRateValue(float speed)
	{
		rate = speed;
		AppStateStore.playbackRate = rate;

		if(standalone)
		{
			return rate;
		}

		return MoviePlayer.getInstance().setRate(rate);
	}

	public float applyRate(float rate) {
		this.rate = rate;
		AppStateStore.playbackRate = this.rate;

		if(standalone) {
			return this.rate;
		}

		return MoviePlayer.getInstance().setRate(this.rate);
	}

	public void SeekDisc(long disc_time)
	{
		if ( standalone )
		{
			// Integer division truncates, so 2,500,000,000 becomes 2.
			positionSeconds = (int)(disc_time / 1000000000);
		}
		else {
			Playlist pl = PlaybackProject.getInstance().getActiveDisc().GetPL(PlaybackProject.getInstance().getActiveDisc().DefaultFeaturePl_ID);
			MoviePlayer.getInstance().playFromTime(pl, disc_time);
		}
	}

	public void seekPosition(long time)
	{

		if ( standalone )
		{
			positionSeconds = (int)(time / 1000000000);
		}
		else {
			MoviePlayer.getInstance().seekToNanos(time);
		}

	}

	public float getRate()
	{
		return AppStateStore.playbackRate;
	}

	public long getStartTime()
	{
		return 0;
	}

	public static long getFeatureDuration()
	{
		Playlist pl = PlaybackProject.getInstance().getActiveDisc().GetPL(FeaturePlaylist.getCurrentFeaturePLID());
		if (pl != null)
		{
			return (long) (pl.EndTime - pl.StartTime);
		}
		else
		{
			Logger.fatal("getEndTime(): Default Feature PL doesn't exist");
			return -1;
		}
	}

	public long getPlaybackTime()
	{
		if ( standalone )
		{
			// Compound assignment truncates the float back to int; with both rates at 1.0 each
			// call adds 1, and with both at 2.0 it adds 4.
			positionSeconds += rate * AppStateStore.playbackRate;
			// Past the duration plus one the clock blocks for a second and restarts at 0; a
			// position driven negative by the rates is clamped to 0.
			if (positionSeconds >= (getFeatureDuration()+1)) 
			{
				ScreenUtil.sleepMillis(1000);
				positionSeconds = 0;
			}
			else if (positionSeconds < 0)
			{
				positionSeconds = 0;
			}
		}
		else {
			return (long) MoviePlayer.getInstance().getMediaSeconds();
		}
		return positionSeconds;
	}
	

	public static long[] getChapterTimes()
	{
		Playlist pl = PlaybackProject.getInstance().getActiveDisc().GetPL(FeaturePlaylist.getCurrentFeaturePLID());
		if (pl != null && pl.Chapters != null)
		{
			chapterTimes = new long[pl.getChaptersLength()];
			for (int i = 0; i<pl.getChaptersLength(); i++)
			{
				if ( pl.getChapter(i) != null )
				{
					// chapter times are relative to the playlist's start time
					chapterTimes[i] = (long) (pl.getChapter(i).Time - pl.StartTime);
				}
			}
		}

		return chapterTimes;
	}

	public int getCurrentMark() {
		return MoviePlayer.getInstance().getPlaylistInPlayback();
	}

	public void setMark(int mark) {
		MoviePlayer.getInstance().skipToMark(mark);
	}
}
