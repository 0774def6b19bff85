/*
 * Top-menu button that opens a submenu: it passes type code 1 and a MenuNotification with the
 * submenu ID, and it keeps one background region per button state. The constructor chain ends in
 * one constructor that sets every state to the same region and initialises. setBG can later give
 * the states different regions, and Get1PieceBG1 copies the region for mButtonState into
 * mBGImageRegion. setFonts always installs the top-menu fonts.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;

import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.MenuNotification;
import unnamed.TargetMenuProvider;

public class TopMenuSubMenuButton extends TextButton implements TargetMenuProvider, BookmarkMenuListener
{
	private ImageRegion mBG_Normal = null;
	private ImageRegion mBG_Selected = null;
	private ImageRegion mBG_Activated = null;
	
	public TopMenuSubMenuButton(String buttonText, byte ID, int subMenuID, ImageRegion BG)
	{
		this(buttonText,ID,subMenuID, 0, 0, BG);
	}
		
	public TopMenuSubMenuButton(String buttonText, byte ID, int subMenuID, BitmapFont font, ImageRegion BG)	{
		this(buttonText,ID,subMenuID, 0, 0, font, BG);
	}
		
	public TopMenuSubMenuButton(String buttonText, byte ID, int subMenuID, float x, float y, ImageRegion BG)	
	{
		this(buttonText, ID, subMenuID, x, y, ButtonProperties.NORMAL_FONT, BG);
	}
	
	public TopMenuSubMenuButton(String buttonText, byte ID, int subMenuID, float x, float y, BitmapFont font, ImageRegion BG) 
	{
		super(buttonText, ID, 1, new MenuNotification(subMenuID, -1, -1), x, y, font);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		// Init runs after the background fields are set and before mHasAnimation is cleared, so
		// the false value wins over whatever Init assigns.
		super.Init(x, y);
		mHasAnimation=false;
	} 
	
	public MenuNotification getTargetMenuNotification()	{
		
		return (MenuNotification)getTarget();
	}
	
	public void setBG(ImageRegion normal, ImageRegion selected, ImageRegion activated)	
	{
		// Only the per-state fields change; mBGImageRegion keeps its old region until Get1PieceBG1
		// runs.
		mBG_Normal = normal;
		mBG_Selected = selected;
		mBG_Activated = activated;
	}
		
	public ImageRegion Get1PieceBG()
	{
		// Ignores the per-state regions and passes the first menuFramesB frame to the parent
		// overload.
		return Get1PieceBG(MenuAssets.menuFramesB[0]);
	}
		
	public ImageRegion Get1PieceBG1()
	{
		// State 0 maps to mBG_Normal, 1 to mBG_Selected and 2 to mBG_Activated; any other state
		// returns the region last stored.
		switch (mButtonState)
		{
			case 0:
				mBGImageRegion = mBG_Normal;
			break;
			case 1:
				mBGImageRegion = mBG_Selected;
			break;
			case 2:
				mBGImageRegion = mBG_Activated;
			break;

		}
		return mBGImageRegion;
	}
	
	public void setFonts(BitmapFont normalFont, BitmapFont selectedFont, BitmapFont activatedFont) 	{
		
		// The three arguments are ignored.
		super.setFonts(ButtonProperties.TOPMENU_NORMAL_FONT, ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.TOPMENU_ACTIVATED_FONT);
	}
	
	public static Button CreateInstance(Hashtable properties)
	{
		String buttonText = (String) properties.get("TextID");
		byte ID = ((Byte) properties.get("ID")).byteValue();
		int subMenuID = ((Integer) properties.get("MenuID")).intValue();
		BitmapFont font = (BitmapFont)properties.get("Font_Nor");
		ImageRegion BG = (ImageRegion)properties.get("BG_Nor");

		// A table without "Font_Nor" yields the NORMAL_FONT default. A missing "BG_Nor" passes a
		// null background, since Hashtable.get returns null for absent keys.
		if(font == null)
			return new TopMenuSubMenuButton(buttonText,ID,subMenuID, BG);
		else
			return new TopMenuSubMenuButton(buttonText,ID,subMenuID, font, BG);

	}

	
}
