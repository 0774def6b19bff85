/*
 * Radio button tied to a stream: its notification target wraps a StreamDescriptor built from a
 * profile ID and a stream-info ID, and Tag mirrors the stream-info ID. Constructors chain down to
 * the base radio button and then join the given group. When mDrawSelectionIndicator is set and the
 * state is 1, the selected image set is used, and the enabled image is drawn even while the button
 * is disabled. A background button set through setBGImage is redrawn beneath this one, clipped to
 * the drawn rectangle.
 */
package Menus.Buttons.Implementations;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;

import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.Logger;
import unnamed.MenuAssets;
import unnamed.Notification;
import unnamed.RadioButtonGroup;
import unnamed.StreamDescriptor;

public class StreamRadioButton extends BaseRadioButton implements BookmarkMenuListener
{
//	When this is set we will draw for selected radio button 
	public boolean mDrawSelectionIndicator = false;
    private Button mBGButton;
	
	public StreamRadioButton(String text,byte macroID , int notificationCodes,Object data,RadioButtonGroup group,boolean addDefaultData,float x ,float y)
	{
		super(text, macroID, notificationCodes, data, addDefaultData, x, y);
		setRadioButtonGroup(group,true);
	}
	public StreamRadioButton(String text,byte macroID , int notificationCodes,Object data,RadioButtonGroup group)
	{
		// Passes 3 as the notification codes and wraps the caller's codes and data in a
		// Notification, which is the object setStreamInfID later expects as the target object.
		this(text, macroID, 3, new Notification(notificationCodes,data), group, false, 0,0);
	}
	
	public StreamRadioButton(String text,byte macroID , int notificationCodes,String profileID,String streamInfoID,RadioButtonGroup group)
	{
		this(text, macroID, notificationCodes,new StreamDescriptor(profileID,streamInfoID) ,group);
		Tag = streamInfoID;
	}
	public void SetImageRegArray() 
	{
		if(mDrawSelectionIndicator && (mButtonState==1))
			mImageRegions = MenuAssets.activeStreamSelected;
		else
			mImageRegions = MenuAssets.activeStreamImages;
	}	
	
	public ImageRegion GetEnableImageRegion()
	{
		// Refreshes mImageRegions first, so the choice follows the current indicator flag and
		// state; an empty or null set falls back to the last active-stream image.
		SetImageRegArray();
		if(mImageRegions != null && mImageRegions.length > 0)
			return mImageRegions[0];
		return MenuAssets.activeStreamImages[(MenuAssets.activeStreamImages.length-1)];
	}
	
	public ImageRegion GetEnableImageRegion(int commandID)
	{
		return null;
	}


	public void DrawWholeButton(boolean isMenuDefChosen,Drawer g)
	{
		super.DrawWholeButton(isMenuDefChosen,g);
		// Copies mBtnRect, so later changes to the button rectangle do not move the rectangle
		// recorded as last drawn.
		lastDrawnRect = new Rectangle(mBtnRect);
	}
	
	public void DrawImages(Drawer g)
	{
		
	}
	
	public Notification getTargetNotificationStruct()
	{
		return (Notification) getTarget();
	}
	public String getStreamInfID()
	{
		return (String) Tag;
	}
	public void setStreamInfID(String streamInfID)
	{
		//if we have target and on fact data from the target
		if(mTarget != null)
		{
			Object data = mTarget.getTargetObject();
			// Updates the descriptor inside the target's Notification only when that shape is
			// present; otherwise it logs a fatal message, but Tag is still updated in every case.
			if(data != null && data instanceof Notification && ((Notification)data).data instanceof StreamDescriptor)
			{
				((StreamDescriptor)((Notification)data).data).setStreamInfID(streamInfID);
			}
			else
			{
				Logger.fatal("error 1 in setStreamInfID in StreamRadioButton ");
			}
		}
		else
		{
			Logger.fatal("error 2 in setStreamInfID in StreamRadioButton ");
		}
		Tag = streamInfID;
	}
	public static Button CreateInstance(Hashtable parameters)
	{
		String text = (String)parameters.get("TextID");
		// Unboxing a missing ID or Notifications entry throws NullPointerException, and a value of
		// the wrong type throws ClassCastException.
		byte id = (Byte)parameters.get("ID");
		int notifications = (Integer)parameters.get("Notifications");
		String profileID= (String)parameters.get("ProfileID");
		String streamInfoID = (String)parameters.get("StreamInfoID");
		RadioButtonGroup rbg = (RadioButtonGroup)parameters.get("RadioGroup");

		Button result = new StreamRadioButton(text,id,notifications,profileID,streamInfoID,rbg);
		return result;
	}
	//also draws the enabled image for the selected button when the selection indicator is on
	public void DecideAndDrawEnabled(ImageRegion image,Rectangle enableDrawPlace,Drawer g)
	{
		if(mIsEnabled || (mDrawSelectionIndicator && (mButtonState==1)))
		{
			int drawingPointX = getStartingPoint(enableDrawPlace.x, enableDrawPlace.width, ToScale(image.getWidth()));
			int drawingPointY = getStartingPoint(enableDrawPlace.y, enableDrawPlace.height, ToScale(image.getHeight()));
			g.drawImage(image, drawingPointX, drawingPointY, mScale);
		}
	}
	public void setBGImage(Button bgButton)
	{
		mBGButton = bgButton;
	}
	public void RedrawEnablePart(Drawer g) 
	{
		if(mBGButton!= null)
		{

			// Saves the caller's clip, so drawing can be confined to this button's drawn rectangle
			// and the clip restored afterwards.
			Rectangle clip = g.getClip();
			// redraw the background button below this one before redrawing this button
			g.setClip(getDrawnRect());
			g.invalidate(getDrawnRect());
			this.SetButtonState(mButtonState);
			mBGButton.Redraw(g);
			this.Redraw(g);
			g.setClip(clip);
		}
		else
			super.RedrawEnablePart(g);
	}
}
