/*
 * Radio button that joins a RadioButtonGroup when built and takes its image regions from the
 * shared MenuAssets.activeStreamImages array. It lays out an enable icon ahead of its text: the
 * text area starts after the first region's width, and the icon is centred against the last
 * region's height. Both the background offset and the big-dimension width are adjusted by
 * RADIO_BUTTON_ENABLE_X_OFFSET.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.Notification;
import unnamed.RadioButtonGroup;

public class ToggleRadioButton extends BaseRadioButton implements BookmarkMenuListener
{	
	public ToggleRadioButton(String buttonText, byte ID, int buttonType, Object o, RadioButtonGroup bg, boolean isOn, float xPos, float yPos)
	{
		super(buttonText, ID, buttonType, o, isOn, xPos, yPos);	
		setRadioButtonGroup(bg, true);
	}
	
	public ToggleRadioButton(String buttonText, byte ID, int menuID, boolean selected, RadioButtonGroup bg)
	{
		// The selected flag travels inside the Notification with menuID, while the button itself
		// starts with isOn false at 0,0 with type code 3.
		this(buttonText, ID, 3, new Notification(menuID,new Boolean(selected)),bg,false,0,0);
	}	
	
	public void SetImageRegArray(){
		
		// The array is shared by reference, so changes to its elements show up in this button.
		mImageRegions = MenuAssets.activeStreamImages;
	}
	
	public ImageRegion GetEnableImageRegion(){	//assuming enable icon is the first
		
		if(mImageRegions.length > 0)
			return mImageRegions[0];
		
		return null;
	}
	
	public ImageRegion GetEnableImageRegion(int index){
		
		// Only emptiness is checked, so index must be below the array length.
		if(mImageRegions.length > 0)
			return mImageRegions[index];
		
		return null;
	}


	public void CalculateButtonBigDimension(){

		super.CalculateButtonBigDimension();
		// The parent computes the width first; this then narrows it by the enable-icon offset.
		mButtonBigDimension.width -= ButtonProperties.RADIO_BUTTON_ENABLE_X_OFFSET;
	}
	
	public void DrawImages(Drawer drawer){
	}
	
	public int GetBGToWidthXDiff(){
		
		// Template 3 gets the parent's difference unchanged; any other template adds the
		// enable-icon offset.
		if(MenuProperties.getMenuTemplate() != 3)
			return super.GetBGToWidthXDiff() + ButtonProperties.RADIO_BUTTON_ENABLE_X_OFFSET;
		else return super.GetBGToWidthXDiff();
	}
	
	public Notification getTargetNotificationStruct(){
		
		return (Notification)getTarget();
	}
	
	//assuming there's an icon for enable to be drawn before the text 
	public Point GetEnableDrawingPoint(){

		Point enDrawingPoint = new Point();
		enDrawingPoint.x = mBtnRect.x;
		enDrawingPoint.y = getStartingPoint(mBtnRect.y, mBtnRect.height, ToScale(GetImageRegion(GetImageRegionArr().length - 1).getHeight()));	//vertically center against the last image region's height
		enDrawingPoint.y ++;
		return enDrawingPoint;
	}
	
	//the parent's text area, shifted right past the enable icon
	public Rectangle GetTextDrawingArea(){
		
		Rectangle rect = super.GetTextDrawingArea();
		// Uses the unscaled width of the first region and keeps the parent's width, so the right
		// edge moves right by that amount. An empty region array makes GetEnableImageRegion return
		// null, and this line throws.
		rect.x = mBtnRect.x + GetEnableImageRegion().getWidth();
		return rect;
	}
	
	public Integer getStreamInfID(){
		
		// Tag must hold an Integer or be null, or the cast throws ClassCastException.
		return (Integer)Tag;
	}
	
}
