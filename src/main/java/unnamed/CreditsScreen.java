package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;

import java.awt.Point;

/**
 * This class controls the credits screen
 * It handles displaying the background and the end back button
 */

public class CreditsScreen implements MessageReceiver
{

	public  ImageButton backButton;
	public final String normalImageKey = "credits_back_button_n";
	public final String activeImageKey = "credits_back_button_a";
	
	public final Point backButtonPosition = new Point(1479, 900);
	
		
	
	/**
	 * Registers for the credits screen event
	 */
	public CreditsScreen()
	{
		NotificationController.getInstance().registerEvent( 2200, this );
		
		//create the back button
		ImageRegion normalImage = ImageRepository.getInstance().getRegion(normalImageKey);
		ImageRegion activeImage = ImageRepository.getInstance().getRegion(activeImageKey);
		
		//create the button
		backButton = new ImageButton(normalImage, 0.5f, 0.5f);
		//set three states
		backButton.setImages(normalImage, normalImage, activeImage);	
	}

	public int[] listeningOn()
	{
		return new int[]{ 10 };
	}

	public boolean receive( int msgID, Object data )
	{
		boolean processed = true;
		
		switch ( msgID )
		{
			case 10:
			{
				returnToMenu();
				break;
			}
			case 2200:
			{
				Start();
				break;
			}
			default:
			{
				break;
			}
		}
		return processed;
	}
	
	/**
	 * Handles drawing the back button of the credits screen
	 */
	public void Start()
	{
		NotificationController.getInstance().register(this);	
	
		//draw the button
		BdXlet.mDrawer.beginDraw();
		
		backButton.SetButtonState((byte) 0);
		backButton.Draw(backButtonPosition.x, backButtonPosition.y, BdXlet.mDrawer);	
		BdXlet.mDrawer.endDraw();
	}
	
	/**
	 * Returns to the highlighted button on root menu
	 */
	public void returnToMenu()
	{
		NotificationController.getInstance().unregister(this);
		    
		animateBackButtonOut();
		
		//overlay the bg and move the highlighted button
		if( MenuProperties.GetIsInPUMenu() )
		{
			NotificationController.getInstance().dispatch( 2010, null );
		}	
		else
		{
			//animate to the root menu highlight and draw
			NotificationController.getInstance().dispatch( 2009,
						PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID );			
			
			if ( BdXlet.scene == null )
			{
				NotificationController.getInstance().dispatch( 2000, 
									new Integer( PlaybackProject.getInstance().getActiveDisc().getTopMenuPl().playlistID ) );
				
			}
		}				
	}	
	
	/**	 
	* Animates the back button out of screen
	*/
	private void animateBackButtonOut()
	{
		//draw the highlighted button
		backButton.SetButtonState((byte) 2);
		//start the Animation pipeline
		BdXlet.mAnimator.reset();
		
		ButtonScaler bs = new ButtonScaler( backButton, 0, 4,true, new ScaleParams(backButtonPosition.x, backButtonPosition.y,1,0.70f ) );
		BdXlet.mAnimator.add( bs );
		bs = new ButtonScaler( backButton,5, 9,true, new ScaleParams( backButtonPosition.x, backButtonPosition.y,0.70f,1.f ) );
		BdXlet.mAnimator.add( bs );
		
		BdXlet.mAnimator.setFrameDelay( 30 );
		BdXlet.mAnimator.end();		
		
	}	
}
