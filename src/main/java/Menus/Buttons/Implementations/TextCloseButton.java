/*
 * Text button whose constructors pass 4 as the notification codes and a null target. When no text
 * is given, the text comes from the MenuProperties item text for the macro ID. Its big dimension
 * is computed as in TextButton, but without adding to the shared width average.
 */
package Menus.Buttons.Implementations;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.TextButton;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;

public class TextCloseButton extends TextButton implements BookmarkMenuListener
{

	public TextCloseButton(byte macroID)
	{
		this(ButtonProperties.NORMAL_FONT,macroID);
	}
	public TextCloseButton(BitmapFont currentFont,byte macroID)
	{
		this(0, 0,currentFont,macroID);
	}	
	public TextCloseButton(float x, float y,byte macroID)
	{
		// Position arguments are not forwarded; the chained TextButton constructor places the
		// button at 0,0 with the default fonts.
		super(MenuProperties.getInstance().getItemText(macroID, 0),macroID,4,(Object) null);
	}	
	public TextCloseButton(float x, float y,BitmapFont currentFont,byte macroID)
	{
		// Here too x and y are not forwarded; only the given font replaces the normal font.
		super(MenuProperties.getInstance().getItemText(macroID, 0),macroID,4,null,currentFont);
	}	
	public TextCloseButton(String text,BitmapFont currentFont,byte macroID)
	{
		this(text, 0, 0,currentFont,macroID);
	}
	public TextCloseButton(String text,byte macroID)
	{
		this(text,ButtonProperties.NORMAL_FONT,macroID);
	}
	public TextCloseButton(String text,float x, float y,BitmapFont currentFont,byte macroID)
	{
		super(text,macroID,4,null,currentFont);
	}
	public void AdjustDrawingPoint(int addX,int addY)
	{
		super.AdjustDrawingPoint(addX, addY);
	}
	/**
	 * Overrides the base version to skip updating TextButton's static running width totals.
	 */
	public void CalculateButtonBigDimension()
	{
		mButtonBigDimension.setSize(CalculateBigBGsAndTextWidth(), CalculateBigBGAndTextHeight());
	}
}
