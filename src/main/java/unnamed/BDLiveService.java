package unnamed;

import Menus.Buttons.Button;
import Menus.Buttons.TextMessageButton;

/**
 * Handles and stores BD Live related data and manages the BD Live flow.
 */
public class BDLiveService 
{
	private static BDLiveService instance = null;
	
	/**The single drawer object that is used in application */
	private  static Drawer mDrawer = BdXlet.mDrawer;
	
	private Button buttons[] = null;
	private Button pressedButton = null;	
	
	private boolean downloadPending = false;
	
	/**
	 * Constructor
	 */
	private BDLiveService()
	{
		if ( PlaybackProject.getInstance().IsProfileHasBdLive() )
		{
			buttons = new Button[ 6 ];
			buttons[ 0 ]= 
				new TextMessageButton( StringTable2.getInstance().getText("bdlive0"), (byte) 0 );
			buttons[ 1 ]= 
				new TextMessageButton( StringTable2.getInstance().getText("bdlive1"), (byte) 1 );
			buttons[ 2 ]= 
				new TextMessageButton( StringTable2.getInstance().getText("bdlive2"), (byte) 2 );
			buttons[ 3 ]= 
				new TextMessageButton( StringTable2.getInstance().getText("bdlive3"), (byte) 3 );		
			buttons[ 4 ]= 
				new TextMessageButton( StringTable2.getInstance().getText("bdlive4"), (byte) 4 );	
			buttons[ 5 ]= 
				new TextMessageButton( StringTable2.getInstance().getText("bdlive5"), (byte) 5 );
			
			if ( MenuAssets.menuSlotAi != null )
			{
				for (int i =0; i < buttons.length; i++ )
				{
					buttons[i].SetDoDrawBG( true );
				}
			}
		}
	}
	
	/**
	 * 
	 * @param id
	 * @return null if not a valid button 
	 */
	private Button getBtnByID( int id )
	{
		Button returnObj = null;
		for ( int i = 0; i < this.buttons.length; i++ )
		{
			if ( this.buttons[ i ].getID() == id )
			{
				returnObj = this.buttons[ i ];
				break;
			}
		}
		
		return returnObj;
	}
	
	/**
	 * 
	 * @return the single instance of this object
	 */
	public static BDLiveService getInstance()
	{
		if ( instance == null )
		{
			instance = new BDLiveService();
		}
		return instance;
	}
	
	/**
	 * Returns the button with matching id, null if not exists
	 * @param id
	 * @return 
	 */
	public Button getButtonById( int id )
	{
		//0 - 5 pressed btns
		return this.getBtnByID( id );
	}
	
	/**
	 * draws the button with the passed id at location (x,y)
	 * then sets it as pressed Button
	 * 
	 * @param id
	 * @param x
	 * @param y
	 */
	public void showMessage( int id, int x, int y )
	{
		mDrawer.beginDraw();
		Button btn = getButtonById( id );			
		if ( btn != null)
		{
			btn.Draw( x, y, false, mDrawer );
		}
		mDrawer.endDraw();
	   
		pressedButton = btn;
	}
	
	/**
	 * removes the button from the screen then sets
	 * the pressed button to null
	 *
	 */
	public void hideMessage()
	{
		if ( this.hasPressedButton() )
		{
			mDrawer.beginDraw();  
		    PlaybackState.drawBackground( pressedButton.getRectangle(), mDrawer);
		    mDrawer.endDraw();						       		
		}	     				
		pressedButton = null;
	}
	
	/**
	 * 
	 * @return if any button is in pressed state
	 */
	public boolean hasPressedButton()
	{
		boolean hasPressed = false;
		if ( pressedButton != null)
		{
			hasPressed = true;
		}
		return hasPressed;
	}
	
	/**
	 * 
	 * @return true if there is a download pending
	 */
	public boolean isDownloading()
	{
		boolean returnVal = false;
		if ( BDLiveManager.isBdLiveActive() || downloadPending )
		{
			returnVal = true;
		}
		return returnVal;
	}
	
	/**
	 * sets the download pending flag
	 * @param pending
	 */
	public void setDownloading( boolean pending )
	{
		downloadPending = pending;
	}
}
