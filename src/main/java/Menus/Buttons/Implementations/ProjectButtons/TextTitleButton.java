/*
 * Builds a text button whose target is a title ID string: the constructor gives the parent type
 * code 5 with titleID, getTargetTitle casts the stored target object back to String, and
 * CreateInstance reads "TextID", "ID" and "TitleID" from a property table.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.TargetTitleProvider;

public class TextTitleButton extends TextButton implements TargetTitleProvider, BookmarkMenuListener
{
	public TextTitleButton(String buttonText, byte ID, String titleID)	{		
		this(buttonText, ID, titleID, 0, 0);
	}
			
	public TextTitleButton(String buttonText, byte ID, String titleID, float x, float y)
	{
		super(buttonText, ID, 5, titleID, x, y);
	}
	
	public String getTargetTitle()
	{
		return (String) mTarget.getTargetObject();
	}
	
	public static Button CreateInstance(Hashtable properties)
	{
		String text = (String) properties.get("TextID");
		byte ID = ((Byte) properties.get("ID")).byteValue();
		String titleID = (String) properties.get("TitleID");
		return new TextTitleButton(text,ID,titleID);
	}

}
