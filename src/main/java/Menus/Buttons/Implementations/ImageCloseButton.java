/*
 * Button that swaps its image with its state. SetButtonState forwards only real state changes to
 * the base class, then picks one of three asset images for states 0, 1 and 2.
 */
package Menus.Buttons.Implementations;

import Menus.Buttons.ImageButton;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.MenuAssets;

public class ImageCloseButton extends ImageButton implements BookmarkMenuListener
{
	public ImageCloseButton(byte macroID)
	{
		super (MenuAssets.transientSlotA,4,null,0,0);
		setID(macroID);
	}
	
	public void SetButtonState(byte newstate)
	{
		if(newstate != mButtonState)
		{
			super.SetButtonState(newstate);
			this.setImage(newstate);
		}
	}
	public void setImage(byte newstate)
	{
		ImageRegion  image = null;
		// Any state other than 0, 1 or 2 leaves image null and passes null to
		// setImage(ImageRegion).
		switch(newstate)
		{
			case 0:
				image = MenuAssets.transientSlotA;
				break;
			case 1:
				image = MenuAssets.transientSlotB;
				break;
			case 2:
				image = MenuAssets.transientSlotC;
				break;
		}
		this.setImage(image);
	}
	
}
