package unnamed;

/*
 * This class holds the main playback information. Get/set calls are
 * forwarded to MoviePlayer, but intercepted here so that we don't change
 * rates/positions if no media is playing.
 */
public class Playback
{		
	/**
	 * Whole seconds, simulated only while offline, and shared by all instances.
	 */
	private static int currentTime = 10;
	private float rate = 1.f;
	
	//flag to indicate that the loader is not started, and we dont have a media object
	private static boolean offlineMode = BdXlet.scene == null;
	
	static private Playback instance = null;
	/**
	 * Lazily created on first call.
	 */
	static public Playback getInstance()
	{
		if ( instance == null )
			instance = new Playback();
		return instance;
	}
	
	public void Play()
	{
		rate = 1.f;
		if ( offlineMode )
		{
			AppStateStore.playbackRate = rate;
		}
		else
		{
			AppStateStore.playbackRate = rate;
			MoviePlayer.getInstance().setRate(rate);
		}
	}
	
	public void pause()
	{
		// Offline, only the local rate changes; AppStateStore.playbackRate keeps its previous
		// value.
		rate = 0f;
		if ( !offlineMode )
		{
			AppStateStore.playbackRate = rate;
			MoviePlayer.getInstance().setRate(rate);
		}
	}
	
	/**
	 * Sets the playback rate
	 * @param nuRate2
	 */
	public float rewind( float nuRate2 )
	{
		rate = nuRate2;
		AppStateStore.playbackRate = rate;
		
		if ( offlineMode )
			return rate;

		// Returns what MoviePlayer reports; offline it echoes the requested rate.
		return MoviePlayer.getInstance().setRate(rate);
	}
	
	/**
	 * Sets the playback rate
	 * @param nuRate2
	 */
	public float fastForward( float nuRate2 )
	{
		rate = nuRate2;		
		AppStateStore.playbackRate = rate;
		if ( offlineMode )
			return rate;
		return MoviePlayer.getInstance().setRate( rate );
				
	}
	
	public void setPosition( long nu2 )
	{
		if ( offlineMode )
		{
			// Nanoseconds truncated to whole seconds: 2,500,000,000 becomes 2.
			currentTime = (int) ( nu2 / 1000000000L );
		}
		else
		{
			// Online, this restarts the default feature playlist at the given time, unlike seekTo.
			Playlist DefaultPL = PlaybackProject.getInstance().getActiveDisc()
										.GetPL( PlaybackProject.getInstance().getActiveDisc().DefaultFeaturePl_ID );
			MoviePlayer.getInstance().playFromTime( DefaultPL, nu2 );
		}
	}

	public void seekTo( long nu2 )
	{
		if ( offlineMode )
		{
			currentTime = (int) ( nu2 / 1000000000L );
		}
		else
		{	
			MoviePlayer.getInstance().seekToNanos( nu2 );
		}
	}

	/**
	 * Get the playback rate
	 * @return
	 */
	public float getRate()
	{
		return AppStateStore.playbackRate;
	}

	/**
	 * @return always 0
	 */
	public long getStartTime()
	{
		return 0;
	}
	
	/**
	 * Get the end time of the default Feature PL
	 * @return
	 */
	public static long getEndTime()
	{
		// Stays -1 when the default feature playlist is missing.
		long time = -1L;
		Playlist DefaultPL = PlaybackProject.getInstance().getActiveDisc().GetPL( PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePLName() ); 

		if ( DefaultPL != null )
		{
			time = (long) ( DefaultPL.EndTime - DefaultPL.StartTime );
		}
		else
			Logger.fatal( "getEndTime(): Default Feature PL doesn't exist" );
		
		return time;
	}
	
	public long getCurrentTime()
	{
		if ( offlineMode )
		{
			// simulated playback time
			currentTime = (int) (currentTime + rate * AppStateStore.playbackRate);
			// Past the end it waits one second and wraps to 0. Below 0 it clamps to 0.
			if ( currentTime >= getEndTime() + 1 )
			{
				ScreenUtil.sleepMillis(1000);
				currentTime = 0;
			}
			else
			{
				if ( currentTime < 0 )
				{
					currentTime = 0;
				}
			}

			return currentTime;
		}
		else
			return (long) MoviePlayer.getInstance().getMediaSeconds();
	}	

	private static String[] chapterNames;
	public static String lastPlaylistName = "";
	
	/**
	 * Returns a String array with the names of the Chapters in the current "active"
	 * Playlist.
	 * @return
	 */
	public static String[] getChapterNames()
	{
		Playlist DefaultPL = PlaybackProject.getInstance().getActiveDisc().GetPL( FeaturePlaylist.getCurrentFeaturePLID() );
		// Cached per playlist name; rebuilt only when the name changes. Null chapters leave null
		// entries.
		if ( lastPlaylistName.compareTo( DefaultPL.Name ) == 0 && chapterNames != null )
		{
			return chapterNames;
		}
		
		
		if ( DefaultPL != null && DefaultPL.Chapters != null )
		{
			chapterNames = new String[ DefaultPL.Chapters.length ];
			for ( int i = 0 ; i < DefaultPL.Chapters.length; i++ )
				if ( DefaultPL.Chapters[ i ] != null )
					chapterNames[ i ] = DefaultPL.Chapters[ i ].Name;
		}
		lastPlaylistName = DefaultPL.Name;
		return chapterNames;
	}
	
	public static long[] chapterTimes;
	private static String lastTimesPlaylistName = "";
	
	public int getMarkerCount()
	{
		if ( offlineMode )
		{
			// Offline always reports 16 markers.
			return 16;
		}
		else
		{
			return getChapterNames().length;
		}
	}
	
	/**
	 * @return the name of the current chapter
	 */
	public String getCurrentChapterName()
	{
		if ( offlineMode )
		{
			// Offline always shows chapter 6. Newlines become spaces.
			return getChapterName( 6 ).replace('\n', ' ');
		}
		else
		{
			return getChapterName( PlayerRegisters.getChapterNumber( true ) ).replace('\n', ' ');
		}
	}
	
	public String getChapterName( int i )
	{
		if ( i < 0 )
			return "Invalid Chapter Number";

		// Indexes past the end clamp to the last chapter: with 16 markers, 20 becomes 15.
		if ( i >= getMarkerCount() )
			i = getMarkerCount() - 1;

		return getChapterNames()[ i ];
	}
	
	/**
	 * Returns the Array of Times for the Chapter within the current "active"
	 * Playlist.
	 * @return
	 */
	public static long[] getMarkerTimes()
	{
		Playlist DefaultPL = PlaybackProject.getInstance().getActiveDisc().GetPL( FeaturePlaylist.getCurrentFeaturePLID() );
		if ( lastTimesPlaylistName.compareTo( DefaultPL.Name ) == 0 && chapterTimes != null )
		{
			return chapterTimes;
		}
		
		
		if ( DefaultPL != null && DefaultPL.Chapters != null )
		{
			chapterTimes = new long[ DefaultPL.Chapters.length ];
			for ( int i = 0 ; i < DefaultPL.Chapters.length; i++ )
				if ( DefaultPL.Chapters[ i ] != null )
					chapterTimes[ i ] = (long) ( DefaultPL.Chapters[ i ].Time - DefaultPL.StartTime );
		}
		lastTimesPlaylistName = DefaultPL.Name;
		return chapterTimes;
	}

	/**
	 * Returns the name of the "active" Playlist.
	 * @return
	 */
	public String getMovieId()
	{
		return PlaybackProject.getInstance().getCurrentPLName();
	}
	
	/**
	 * Skips to the given chapter mark.
	 * @param chapter
	 */
	public void selectChapter( int chapter )
	{
		MoviePlayer.getInstance().skipToMark( chapter );
	}
}
