/*
 * A text button that holds a boolean state and shows "On" or "Off" at the end of its label,
 * swapping that ending in place and resizing when the state or the reversal flag changes. Its
 * target notification carries the current state as a Boolean.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.TextButton;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.Notification;
import unnamed.Toggleable;

public class TextToggleButton extends TextButton implements Toggleable, BookmarkMenuListener
{
	public boolean mIsOn;
	public static String ON_STRING = "On";
	public static String OFF_STRING = "Off";
	public boolean mbIndicatorsReversed;
	
	public TextToggleButton(String buttonText, byte ID, int toggleMenuID)	{
		this(buttonText, ID, toggleMenuID, 0, 0);
	}
	
	public TextToggleButton(String buttonText, byte ID, int toggleMenuID, float x, float y)	{
		this(buttonText, ID, toggleMenuID, x, y, ButtonProperties.NORMAL_FONT);
	}
	public TextToggleButton(String buttonText, byte ID, int toggleMenuID, float x, float y, BitmapFont font)
	{
		super(buttonText, ID, 2, new Notification(toggleMenuID, null), x, y, font);	
		mIsOn = false;
		SetIsOn(false);
		mbIndicatorsReversed = false;
	} 
	
	//=============================================================
	
	public boolean GetIsOn()
	{
		return mIsOn;
	}
	
	public void SetIsOn(boolean isOn)
	{
		// The old state is passed before assignment, so the replaced length matches the text on
		// screen: going from off to on replaces the 3 characters of "Off" with "On".
		SetIsOnText(mIsOn, isOn);
		mIsOn = isOn;	
	}
	
	public boolean ToggleIsOn(Drawer drawer){
		
		return ToggleIsOn(false, drawer);
	}
	
	public void ReverseOnOffIndicators(boolean reverse){
		
		// Returning early matters because the call below assumes the flag actually flipped.
		if(mbIndicatorsReversed == reverse)
			return;
		mbIndicatorsReversed = reverse;
		// With the flag already flipped, GetString(!mIsOn) gives the string shown before. For
		// example, on and not reversed shows "On", so 2 characters are replaced by "Off".
		SetIsOnText(!mIsOn, mIsOn);
	}
	
	public boolean ToggleIsOn(boolean drawButton, Drawer drawer){
		
		SetIsOn(!mIsOn);	//also updates the on/off text
		if(drawButton){
			
			Redraw(drawer);
		}
		return mIsOn;
	}

	
	public void Init(float xPos, float yPos){
		
		String toggleStatus = null;
		toggleStatus = GetString(mIsOn);
		mButtonText.setText(" " + toggleStatus);		
		super.Init(xPos, yPos);		
	}
	
	 //returns the target notification carrying the current on/off state
	 public Notification getToggleNotificationStruct(){
		 
		Notification notification = (Notification)getTarget();			
		// This overwrites the data on the same target object each call.
		notification.setData((Boolean)new Boolean(mIsOn));
		
		return notification;
	}
		
	public void SetIsOnText(boolean old_mIsOn, boolean isOn){
		
		if(old_mIsOn != isOn){
			int start = 0;
			Object color = null;
			int lengthToReplace = GetString(old_mIsOn).length();
			String newText = GetString(isOn);
									
			mButtonText.replaceTail(lengthToReplace, newText);
			// The label length changed, so the button dimensions are recomputed.
			CalculateButtonBigDimension();
			SetWidthAndHeight();
		}	
	}
	
	public String GetString(boolean isOn){
		
		// Reversal swaps the labels: on with reversed indicators yields OFF_STRING.
		if((isOn && !mbIndicatorsReversed) || (!isOn && mbIndicatorsReversed))
			return ON_STRING;	
		else return OFF_STRING;
	}		
	
}
