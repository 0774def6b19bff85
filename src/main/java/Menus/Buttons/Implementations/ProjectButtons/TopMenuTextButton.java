/*
 * Plain top-menu text button with one background region per button state. Each of the five
 * constructors runs the same sequence after the parent constructor: store BG as the current region
 * and as all three state regions, set one background part, call Init with the same position, then
 * clear mHasAnimation. setBG replaces the state regions, Get1PieceBG1 selects among them by
 * mButtonState, and setFonts always installs fixed fonts whatever it is given.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;

import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;

public class TopMenuTextButton extends TextButton implements BookmarkMenuListener
{
	private ImageRegion mBG_Normal = null;
	private ImageRegion mBG_Selected = null;
	private ImageRegion mBG_Activated = null;
	
	public TopMenuTextButton(String buttonText, byte ID, ImageRegion BG)
	{
		super(buttonText, ID, 0, 0);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		// Init follows the background setup, and the animation flag is cleared afterwards, so
		// whatever Init sets there is overwritten with false.
		super.Init(0, 0);
		mHasAnimation=false;
	}
	public TopMenuTextButton(String buttonText, byte ID, float xPos, float yPos, ImageRegion BG)
	{
		super(buttonText, ID, xPos, yPos);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		super.Init(xPos, yPos);
		mHasAnimation=false;
	}
	
	public TopMenuTextButton(String buttonText, byte ID, float xPos, float yPos, BitmapFont normalFont, ImageRegion BG)
	{
		super(buttonText, ID, xPos, yPos, normalFont);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		super.Init(xPos, yPos);
		
		mHasAnimation=false;
	}
	public TopMenuTextButton(String buttonText, byte ID, BitmapFont normalFont, ImageRegion BG)
	{
		super(buttonText,ID, 0, 0, normalFont);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		super.Init(0, 0);		
		mHasAnimation=false;
	}
	
	
	/**
	 * Forwards targetMenuID and param to the parent along with the position; the background setup
	 * matches the other constructors.
	 */
	public TopMenuTextButton(String buttonText, byte ID, int targetMenuID, Object param, float xPos, float yPos, ImageRegion BG) 
	{
		super(buttonText, ID, targetMenuID, param, xPos, yPos);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		super.Init(xPos, yPos);
		mHasAnimation=false;
	}
	
	public void setBG(ImageRegion normal, ImageRegion selected, ImageRegion activated)	
	{
		// mBGImageRegion still holds the previous region until Get1PieceBG1 next runs.
		mBG_Normal = normal;
		mBG_Selected = selected;
		mBG_Activated = activated;
	}
	
	public void DrawWholeButton(boolean redraw, Drawer drawer)	{
		
		super.DrawWholeButton(redraw, drawer);
	}
	
	public ImageRegion Get1PieceBG()	{
	
		// Uses the first menuFramesB frame, not the per-state regions.
		return Get1PieceBG(MenuAssets.menuFramesB[0]);		
	}
	
	public ImageRegion Get1PieceBG1()
	{
		// States 0, 1 and 2 pick the normal, selected and activated regions; other states return
		// the region last stored.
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
	
	public void setFonts(BitmapFont normalFont, BitmapFont selectedFont, BitmapFont activatedFont) 	
	{
		// The arguments are ignored. The activated font here is ButtonProperties.ACTIVATED_FONT,
		// while TopMenuSubMenuButton uses TOPMENU_ACTIVATED_FONT.
		super.setFonts(ButtonProperties.TOPMENU_NORMAL_FONT, ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.ACTIVATED_FONT);
	}
	
	
	public static Button CreateInstance(Hashtable properties)
	{
		String buttonText = (String) properties.get("TextID");
		byte ID = ((Byte) properties.get("ID")).byteValue();
		BitmapFont font = (BitmapFont)properties.get("Font_Nor");
		ImageRegion BG = (ImageRegion)properties.get("BG_Nor");
			
		// With no "Font_Nor" entry, the parent's default font is used. The button is placed at
		// 0,0, and a missing "BG_Nor" yields a null background.
		if(font == null)
			return new TopMenuTextButton(buttonText,ID, BG);
		else
			return new TopMenuTextButton(buttonText,ID,font, BG);
	}
}
