/*
 * Text button with a fixed one-piece background image. Its text is always drawn with alignment
 * codes 2 and 2, whatever its alignment fields hold. Every font change is replaced by the
 * ButtonProperties selected font.
 */
package Menus.Buttons;

import Common.Properties.ButtonProperties;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;

public class TextMessageButton extends TextButton implements BookmarkMenuListener
{
	
	public TextMessageButton(String text,byte macroId)
	{
		super(text,macroId);
	}
	public TextMessageButton(String text,byte macroId,float x,float y)
	{
		super(text,macroId,x,y);
	}
	public TextMessageButton(String text,byte macroId,float x,float y,BitmapFont currentFont)
	{
		super(text,macroId,x,y,currentFont);
	}
	public ImageRegion Get1PieceBG()
	{
		return MenuAssets.menuSlotAi;

	}
	
	public void  DrawButtonContent(boolean showBGImage,Drawer g) 
	{
		float finalScale =  getTextScale()*mScale;
		
		mButtonText.drawInRectAligned(GetTextDrawingArea(),2, 2,finalScale,g);
	}
	public void setCurrentFont(BitmapFont currentFont)
	{
		// The argument is ignored, so state changes in TextButton leave the font fixed.
		super.setCurrentFont(ButtonProperties.SELECTED_FONT);
	}
}
