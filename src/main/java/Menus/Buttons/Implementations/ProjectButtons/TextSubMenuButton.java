/*
 * Builds text buttons that open a submenu. Every constructor funnels into the last one, which
 * gives the parent type code 1 and a MenuNotification carrying the submenu ID.
 * getTargetMenuNotification reads that target back, and CreateInstance builds a button from a
 * property table.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;

import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.MenuNotification;
import unnamed.TargetMenuProvider;

public class TextSubMenuButton extends TextButton implements TargetMenuProvider, BookmarkMenuListener
{
	public TextSubMenuButton(String buttonText, byte ID, int subMenuID)
	{
		this(buttonText,ID,subMenuID, 0, 0);
	}
		
	public TextSubMenuButton(String buttonText, byte ID, int subMenuID, BitmapFont font)	{
		this(buttonText,ID,subMenuID, 0, 0, font);
	}
		
	public TextSubMenuButton(String buttonText, byte ID, int subMenuID, float x, float y)	
	{
		this(buttonText, ID, subMenuID, x, y, ButtonProperties.NORMAL_FONT);
	}
	
	public TextSubMenuButton(String buttonText, byte ID, int subMenuID, float x, float y, BitmapFont font) 
	{
		// The two -1 values fill the notification's other slots. The shorter constructors default
		// x and y to 0 and the font to ButtonProperties.NORMAL_FONT.
		super(buttonText, ID, 1, new MenuNotification(subMenuID, -1, -1), x, y, font);
	}

	public MenuNotification getTargetMenuNotification()
	{
		return (MenuNotification)getTarget();
	}
	
	public static Button CreateInstance(Hashtable properties)
	{
		String text = (String) properties.get("TextID");
		// "ID" must hold a Byte and "MenuID" an Integer. A missing key unboxes null and throws
		// NullPointerException, and a value of another type throws ClassCastException.
		byte ID = ((Byte) properties.get("ID")).byteValue();
		int menuID = ((Integer) properties.get("MenuID")).intValue();	
		return new TextSubMenuButton(text,ID,menuID);
	}

	
}
