/*
 * Runs a menu playlist that can show splash screens before its top menu, each splash keyed by its
 * start mark. On start or on a mark change, handleSplash looks up the splash at that mark. A
 * playable one with positive duration is flagged as played and moves the start mark past it, then
 * the main menu is shown at once or after a timer. EndSplash, reached from the timer or the
 * splash's end mark, shows the menu only while a timer is pending. The first splash's played flag
 * and the chapter number persist as one settings line.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class SplashTopMenu extends PlayListBase
{
	/**
	 * When true the menu waits for the splash timer; when false it is shown immediately.
	 */
	public  boolean ShowTopMenuAfterSplash;
	public SplashScreen [] Splashes;
	public boolean mSplashesTableInitiallized;
	public Hashtable mSplashesTable;	
	
	public SplashTopMenu( )
	{
		super();
		
		mSetStreamsOnStart = true;
		mloopInfinitely = true;
		
		ShowTopMenuAfterSplash = false;
	}
	
	public SplashScreen mCurrentSplash;
	
	public void Play()
	{
		Logger.info("start Play() of MultiSplashTopMenuPL.");
		
		// A splash that cannot be played is skipped by starting at its end mark instead.
		mCurrentSplash = this.getSplashAtMark(mStartMarkOnPlay);
		if ( mCurrentSplash != null && !mCurrentSplash.CanBePlayed() )
			mStartMarkOnPlay = mCurrentSplash.getEndMark();

		super.Play();
	}	

	public void OnStart()	
	{
		Logger.info("start: OnStart of MultiSplashTopMenuPL");
		if (this.mStreamProfile != null)
		{
			Logger.debug("@@@@ Stream Profile is not null!");
			this.mStreamProfile.ApplyPresets();
		}
		PlaybackProject.getInstance().getActiveDisc().setCurrentPL(this);
		this.setStreamsOnStart();
		
		SwitchResolutionCheck( false );
		

		if(handleSplash(PlayerRegisters.getChapterNumber(true)) == false){
			this.ShowMainMenu();
		}
		Logger.info("end: OnStart of MultiSplashTopMenuPL");
	}
	
	/**
	 * Handles the splash screen at the given mark, if there is one that can be played.
	 * 
	 * @param mark
	 * @return true if a splash was handled
	 */
	public boolean handleSplash(int mark){
		Logger.info("start: topMenuSegmentStarted");
			
		mCurrentSplash = this.getSplashAtMark(mark);
			
		if (mCurrentSplash != null && mCurrentSplash.CanBePlayed() && mCurrentSplash.getDuration(this) > 0.f)
			{
			Logger.info("mCurrentSplash != null && mCurrentSplash.CanBePlayed()");
			Logger.info("Splash Duration = " + mCurrentSplash.getDuration(this));				
				
			mCurrentSplash.setIsPlayed(true);
			mStartMarkOnPlay = mCurrentSplash.getEndMark();
			Logger.info("mStartMarkOnPlay = " + mStartMarkOnPlay);
				
			if( ShowTopMenuAfterSplash )
				{
				Logger.info("ShowTopMenuAfterSplash");
				this.StartSplashTimer();
				}	
				else
				{
				Logger.info("!ShowTopMenuAfterSplash");
				this.ShowMainMenu();
				}

			return true;
			}
			return false;
	}
	@Override
	public void SaveSettingsToFile(BufferedWriter writer) throws IOException
	{
		// Writes one line such as "true 3": the first splash's played flag, a space, then the
		// chapter number.
		if ( (Splashes != null) && (Splashes.length > 0) )
			writer.write( Splashes[0].IsPlayed() + "" );
		
		writer.write(" ");		
		writer.write( PlayerRegisters.getChapterNumber(true)+ "\r\n");
	}

	@Override
	public void LoadSettings(String line)
	{
		// Expects that format; "true 3" gives index 4, flag true and start mark 3, while a line
		// without a space makes substring throw.
		int index = line.indexOf(" ", 0);
		
		if ( Splashes != null && (Splashes.length > 0) )  // applying this to the first splash only
			Splashes[0].setIsPlayed(Boolean.valueOf(line.substring(0, index)).booleanValue());
		
		this.mStartMarkOnPlay = Integer.parseInt( line.substring(index+1) );
	}

	public SplashScreen getCurrentSplash()
	{
		return this.getSplashAtMark( PlayerRegisters.getChapterNumber(true) );
	}

	public Timer mSplashTimer=null;
	public SplashScreen getSplashAtMark(int mark)
	{
		Integer m = new Integer(mark);
		if(mSplashesTableInitiallized == false && Splashes != null)
		{
			mSplashesTable = new Hashtable();
			Integer sb = null;
			// The first splash per start mark wins; a null entry is skipped because sb still holds
			// the previous, already stored key.
			for(int i=0; i<Splashes.length; i++){	
				if(Splashes[i] != null)
				   sb = new Integer(Splashes[i].getStartMark());
				if( sb != null && !mSplashesTable.containsKey(sb))
				{
					mSplashesTable.put(sb, Splashes[i]);
				}	
			}
			mSplashesTableInitiallized = true;
		}
		if(mSplashesTable != null)
			return (SplashScreen)mSplashesTable.get(m);
		else
			return null;		
	}
	
	public void OnMarkReached(int mark)
	{
		synchronized(this)
		{
			if(mCurrentSplash != null && mark == mCurrentSplash.getEndMark())
			{
				this.EndSplash();
			}
		}
	}
	
	@Override
	public void OnMarkChange( int newMark )
	{
		Logger.info("in OnMarkChange in Top Menu PL");
		SplashScreen ss = getSplashAtMark(newMark);
		if ( ss != null && !(ss.CanBePlayed()) )
		{
			newMark = ss.getEndMark();
		}
		// Set before the base handler runs; handleSplash may then replace it with the splash's end
		// mark.
		mStartMarkOnPlay = newMark;
		super.OnMarkChange( newMark );
		handleSplash(newMark);
	}
	
	public void StartSplashTimer()
	{
		if (this.mCurrentSplash != null)
		{
			if (mSplashTimer != null)
			{
				mSplashTimer.cancel();
				mSplashTimer = null;	
			}			
			
			mSplashTimer = new Timer();
			TimerTask t = new TimerTask(){
				public void run()
				{
					synchronized (PlaybackProject.getInstance().getActiveDisc().GetPL(SplashTopMenu.this.Name))
					{			
						SplashTopMenu.this.EndSplash();
					}
				}
			};
			// Adds 600 ms to the duration scaled to milliseconds, so a 5.0 duration schedules the
			// task after 5600 ms.
			int delay = (int)(mCurrentSplash.getDuration(this) * 1000.0F + 600.0F);
			
			mSplashTimer.schedule(t, delay);
		}
	}
	
	public void EndSplash()
	{
		Logger.info("EndSplash");
		// Clearing the timer first means the timer task and OnMarkReached together show the menu
		// only once; with no pending timer nothing is shown.
		if (this.mSplashTimer != null)
		{
			this.mSplashTimer.cancel();
			this.mSplashTimer = null;						
			this.ShowMainMenu();
		}
	}
	
	public void ShowMainMenu()
	{
		Playlist.notificationController.dispatch(1105, null);
	}
	
	public int[] listeningOn()
	{		
		// event codes handled by this playlist
		return new int[]{ 2000, 2001, 
						2009, 2003, 2007, 
						2014, 2024 };
	}
}
