/*
 * Reacts to playback notifications. Stop-type events halt the current menu's animation and the
 * running playback tasks. When a loader scene existed at construction, they also dispatch 1102 and
 * 1101, paint a black loading screen and set a pending-clear flag. The next start event (2000)
 * then waits briefly if needed and wipes that screen. The clearPending flag is the state the stop
 * and start paths share, and requestClear can also set it from outside.
 */
package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;

import java.awt.Color;
import java.awt.Toolkit;

public class MediaEventController implements MessageReceiver {
	/**
	 * Fixed once from whether BdXlet.scene was non-null at construction, so it alone decides which
	 * branch stopPlaybackAndReset takes.
	 */
	private final boolean hasLoader;
	
	/**
	 * Set by requestClear or drawLoadingScreen and reset only by closeLoadingScreen, so the first
	 * start event after a stop is the one that clears the loading screen.
	 */
	private boolean clearPending = false;
	
	public MediaEventController()
	{
		hasLoader = BdXlet.scene !=null;
		
		NotificationController.getInstance().register( this );
		
		if ( !MenuUtils.isDevelopmentMode() )
		{
			NotificationController.getInstance().registerEvent( 49, this );
		}
	}
	
	public int[] listeningOn()
	{
		return new int[]{ 2000,
						  2001,
						  2009,
						  2018,
						  2011,
						  2016,
						  2017,
						  49
						 };
	}

	
	public boolean receive( int msg, Object data )
	{
		boolean finishedReroute = true;
		
		switch ( msg )
		{
			// Media stop events
			case 2011:
			{
				// no stop while the popup menu is shown
				if ( MenuProperties.GetIsInPUMenu() )
				{
					// Leaving the switch here skips the stop; outside the popup menu, 2011 falls
					// through into the shared stop cases below.
					break;
				}
			}
			case 2001:
			case 2009:
			case 2016:
			case 2017:
			case 2018:
			{
				stopPlaybackAndReset();
				break;
			}
			
			case 49:
			{
				Logger.toggleOverlay();
				break;
			}
			
			// Playback started
			case 2000:
			{
				MenuProperties.BetweenEnd_Start = false;
				Logger.info("in navigation controller Media start");
				Logger.info( "---------------------------------mClear is: " +
						clearPending);
				
				if ( clearPending )
				{
					Playlist TopLevelPL =
						PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
					
					// The delay is 1700 ms at graphics level 1 and 500 ms otherwise, and applies
					// only when the current playlist draws a menu; the screen is closed in every
					// pending case.
					if ( TopLevelPL != null && TopLevelPL.IsDrawingMenuPlaylist )
					{
						if ( AppStateStore.graphicsLevel == 1 )
						{
							ScreenUtil.sleepMillis( 1700 );
						}
						else
						{
							ScreenUtil.sleepMillis( 500 );
						}
					}
					
					closeLoadingScreen();
				}
				break;
			}
			
			default:
				break;
		}
		
		// Every message, known or not, is reported as handled.
		return finishedReroute;
	}
	
	
	public void stopPlaybackAndReset()
	{
		if ( hasLoader )
		{
			//Loader screen
			MenuProperties.BetweenEnd_Start = true;
			// -1 means no menu is current, so there is no animation to stop.
			if ( AppStateStore.getInstance().getCurrentMenu() != -1 )
			{
				MenuRegistry.menus[AppStateStore.getInstance().getCurrentMenu()].StopAnimation();
			}
			
			PlaybackManager.stopAllTasks();
			
			NotificationController.getInstance().dispatch( 1102, null );
			NotificationController.getInstance().dispatch( 1101, null );	
			
			drawLoadingScreen();
		}
		else
		{
			if ( AppStateStore.getInstance().getCurrentMenu() != -1 )
			{
				MenuRegistry.menus[AppStateStore.getInstance().getCurrentMenu()].StopAnimation();
			}
			PlaybackManager.stopAllTasks();
		}
	}
	

	/**
	 * Sets the flag signal to clear the screen when playback starts
	 */
	public void requestClear()
	{
		clearPending = true;
	}
	
	
	//clears the screen to black before opening the playlist
	private void drawLoadingScreen()
	{
		
		// Clearing the clip makes the black fill cover the whole screen, not just a region left
		// from earlier drawing.
		BdXlet.sceneGraphics.setClip(null);
		Logger.info("---------------------------in draw loading screen");
		BdXlet.sceneGraphics.setColor(Color.black);
		BdXlet.sceneGraphics.fillRect(0,0, BdXlet.getWidth(),BdXlet.getHeight() );
		
		Toolkit.getDefaultToolkit().sync();

		// Arms the clear so the next start event (2000) removes this black screen.
		clearPending = true;
		BaseMenu.mAOTitleShown = false;

		// the background has to be redrawn after playback
		BaseMenu.mBGDrawn = false;
	}
	
	/**
	 * event handler to handle removal of loading screen
	 */
	private void closeLoadingScreen()
	{
		//clear the bg
		BdXlet.sceneGraphics.setClip(null);
		Logger.info("in close loading screen");
		clearPending = false;
		
		BdXlet.sceneGraphics.clearRect(0, 0, BdXlet.getWidth(),BdXlet.getHeight() );
		
		Toolkit.getDefaultToolkit().sync();
		
		ScreenUtil.clearScreen();
		BaseMenu.mBGDrawn = false;
		Logger.info("cleared buffer and scene");
	}
	
}
