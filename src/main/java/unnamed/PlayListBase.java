/*
 * A playlist that can open with a splash segment before showing menu graphics. OnStart plays the
 * splash once, then either shows menus at once or starts a timer. EndSplash, reached from that
 * timer or from a mark above 0, cancels the timer and shows the menus. ShowMenuGraphics picks a
 * pending menu, the current menu or the top menu. The splash flag and start mark are saved and
 * loaded as one text line, and under some display and audio conditions Play first runs the size
 * setter playlist and chains this one after it.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PlayListBase extends Playlist {

    public boolean PlaySplash;
    public int SplashMark;
    /**
     * Delay before the timer ends the splash, in milliseconds as java.util.Timer takes it.
     */
    public long SplashDuration;
    public boolean ShowTopMenuAfterSplash;
    /**
     * -1 means no startup menu.
     */
    public int StartupMenuID;
    public boolean StartupMenuOnce;
    /**
     * Set by the first ShowTopMenuGraphics call once StartupMenuID is set. With StartupMenuOnce it
     * turns later calls into menu 0 with parameter 3.
     */
    public boolean mIsStartupMenuLaunchedOnce;
    public Timer mSplashTimer;

    public PlayListBase() 
    {
        super();
        // Playlists of this type set streams on start and loop forever.
        mSetStreamsOnStart = true;
        mloopInfinitely = true;       
        mSplashTimer = null;
        ShowTopMenuAfterSplash = false;
        StartupMenuID = -1;
        StartupMenuOnce = false;
        mIsStartupMenuLaunchedOnce = false;
    }

    public PlayListBase(int ID, String i_Name, DiscManager2 Disc, boolean atstartup)
    {
        super(ID, i_Name, Disc);
        mSetStreamsOnStart = true;
        mloopInfinitely = true;         
        mSplashTimer = null;  
        ShowTopMenuAfterSplash = false;
        StartupMenuID = -1;
        StartupMenuOnce = false;
        mIsStartupMenuLaunchedOnce = false;
    }
    
    

    public void Play(){
        Logger.info("start Play() of TopMenu.");
        // Taken only outside embedded mode, with more than one audio ID and graphics level 16. If
        // the current playlist is the size setter, this playlist plays directly. Otherwise the
        // size setter plays with this playlist as its next and with this playlist's audio stream
        // setting, so this one starts after it.
        if (AppContext.getInstance().isEmbedded() == false && this.getMAudioIDTable().keySet().size() > 1 && AppStateStore.graphicsLevel == 16)
        {
            Logger.info("CAT_2");
            Playlist SizSettrPL = PlaybackProject.getInstance().getActiveDisc().GetPL(PlaybackProject.getInstance().getActiveDisc().SizeSetterPl_ID);
            if (PlaybackProject.getInstance().getActiveDisc().getCurrentPLID() == SizSettrPL.playlistID){
                Logger.info("Coming from Size Setter");
                super.Play();
            }          
            else
            {
                Logger.info("Not Coming from Size Setter");
                SizSettrPL.setNextPL(this);
                SizSettrPL.setSetStreamsOnStart(true); 
                SizSettrPL.setLocalAudioStreamSetting(mStreamProfile.getAudioStreamSetting());
                SizSettrPL.Play();
            } 
        }
        else
        {
            Logger.info("NOT CAT_2");
            super.Play();
        }
        
        Logger.info("end Play() of TopMenu.");
    }
    
    public void OnStart()
    {
        super.OnStart();
        if (PlaySplash)
        {
            Logger.info("In Media Start, currentMenu == NO_MENU, Splash = true");
            // Cleared first so the splash plays once per set flag. SplashMark becomes the start
            // mark that SaveSettingsToFile writes.
            PlaySplash = false;
            mStartMarkOnPlay = SplashMark;
            if (ShowTopMenuAfterSplash)
            {
                StartSplashTimer();            
            }
            else
            {
                ShowMenuGraphics();                        
            }
        }
        else
        {
            ShowMenuGraphics();
        }
        
        Logger.info("End");
    }

    public void OnMarkReached(int Mark)
    {
        // EndSplash runs under this playlist's monitor. The timer task locks the playlist the
        // active disc returns for this Name.
        synchronized(this)
        {
            if (PlaySplash && Mark > 0)
            {
                EndSplash();
            }
        }
    }

    public void SaveSettingsToFile(BufferedWriter file) throws IOException
    {
        // Writes one line, such as true 3 followed by CRLF, for a set flag and start mark 3.
        if (PlaySplash)
        {
            file.write(Boolean.TRUE + " ");            
        }
        else
        {
            file.write(Boolean.FALSE + " ");            
        }
            
        file.write(mStartMarkOnPlay + "\r\n");        
    }

    public void LoadSettings(String str)
    {
        // Parses that line without its line ending: true 3 gives i = 4, PlaySplash true and start
        // mark 3. A string with no space gives i = -1, and substring throws.
        int i = str.indexOf(" ", 0); 		
        PlaySplash= Boolean.valueOf(str.substring(0, i));			
        mStartMarkOnPlay= Integer.parseInt(str.substring(i+1));
    }

    public void StartSplashTimer()
    {
        
        // Cancels a pending splash timer so only the newest one fires.
        if (mSplashTimer != null)
        {
            mSplashTimer.cancel();
            mSplashTimer = null;
        } 
        mSplashTimer = new Timer();
        TimerTask task = new TimerTask()
        {
            PlayListBase owner = PlayListBase.this;
            public void run()
            {
                synchronized(PlaybackProject.getInstance().getActiveDisc().GetPL(owner.Name))
                {
                    owner.EndSplash();
                }                    
            }
            
        };
        
        mSplashTimer.schedule(task, SplashDuration);
    }

    public void EndSplash()
    {
        
        // Acts only while a timer is set, so the menus appear once even when both a mark and the
        // timer end the splash. A splash started without a timer is not ended here.
        if (mSplashTimer != null)
        {
            mSplashTimer.cancel();
            mSplashTimer = null;
            ShowMenuGraphics();
        }
    }

    public void ShowMenuGraphics(){
        int currMenu = AppStateStore.getInstance().getCurrentMenu();
        // A pending menu in the project wins and is cleared after dispatch, so it is shown once.
        // Otherwise the current menu is posted again with parameter 3, and with no current menu
        // (-1) the top menu is shown.
        if (PlaybackProject.getInstance().getMenu() != null)
        {
            Logger.info("1st case");
            notificationController.dispatchMessage(PlaybackProject.getInstance().getMenu());
            PlaybackProject.getInstance().setMenu(null);
        }
        else if (currMenu != -1)
        {
            Logger.info("2nd Case");
            NotificationController.postEvent(currMenu, 3);
        }
        else
        {
            Logger.info("In Media Start, currentMenu == NO_MENU, Splash = false");
            ShowTopMenuGraphics();
        }
    }
 
    public void ShowTopMenuGraphics()
    {    	
        int menu = 0;
        int param = -1;

        // Example with StartupMenuID 7 and StartupMenuOnce true: the first call posts menu 7 with
        // parameter -1, and later calls post menu 0 with parameter 3. Without a startup menu, menu
        // 0 with parameter -1 is posted.
        if (StartupMenuID != -1)
        {
            if (StartupMenuOnce && mIsStartupMenuLaunchedOnce)
            {
                param = 3;
            }
            else
            {
                menu = StartupMenuID;
            }
            mIsStartupMenuLaunchedOnce = true;
        }

        Logger.info("***** ShowTopMenuGraphics called *****");
        NotificationController.postEventWithParam( menu, param, -1 );
    }   
    
    /** @Override */
    public int[] listeningOn() {
        // Event IDs this playlist handles. A new array is returned on each call.
        return new int[] { 2000, 2001, 2009, 2003, 2024 };
    }
    
}
