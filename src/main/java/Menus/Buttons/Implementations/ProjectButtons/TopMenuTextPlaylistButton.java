/*
 * Top-menu playlist button: it builds on TextPlayListButton with a playlist ID and adds one
 * background region per button state. Constructors without an ID use (byte)-1, and those without a
 * position use 0,0. The two full constructors store BG as the current and all state regions, set
 * one background part, call Init and clear mHasAnimation. Get1PieceBG1 picks the region for
 * mButtonState, and setFonts always installs fixed fonts.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;

import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.MenuAssets;

public class TopMenuTextPlaylistButton extends TextPlayListButton implements BookmarkMenuListener
{
	private ImageRegion mBG_Normal = null;
	private ImageRegion mBG_Selected = null;
	private ImageRegion mBG_Activated = null;
	
	public TopMenuTextPlaylistButton(String buttonText, String playlistID, ImageRegion BG){
		this(buttonText, (byte)-1, playlistID, BG);
	}
	
	public TopMenuTextPlaylistButton(String buttonText,  String playlistID, BitmapFont normalFont, ImageRegion BG){
		this(buttonText, (byte)-1, playlistID, normalFont, BG);
	}
	
	public TopMenuTextPlaylistButton(String buttonText, byte ID, String playlistID, ImageRegion BG)
	{
		this(buttonText, ID, playlistID, 0, 0, BG);
	}	
	
	public TopMenuTextPlaylistButton(String buttonText, String playlistID, float xPos, float yPos, ImageRegion BG){
		this(buttonText, (byte)-1, playlistID, xPos, yPos, BG);
	}
	
	public TopMenuTextPlaylistButton(String buttonText, byte ID, String playlistID, float xPos, float yPos, ImageRegion BG) {

		super(buttonText, ID, playlistID, xPos, yPos);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		// Init follows the background setup, and mHasAnimation is cleared after it so the false
		// value stands.
		super.Init(xPos, yPos);
		mHasAnimation=false;
	}
	
	public TopMenuTextPlaylistButton(String buttonText, byte ID, String playlistID, BitmapFont normalFont, ImageRegion BG)
	{
		
		// This parent constructor takes no position, so Init below is called at 0,0.
		super(buttonText, ID, playlistID, normalFont);
		mBGImageRegion = BG;
		mBG_Normal = BG;
		mBG_Selected = BG;
		mBG_Activated = BG;
		setBGPartCount(1);
		
		super.Init(0, 0);
		mHasAnimation=false;
	}
	
	
	public void setBG(ImageRegion normal, ImageRegion selected, ImageRegion activated)	
	{
		// mBGImageRegion is only updated from these fields when Get1PieceBG1 runs.
		mBG_Normal = normal;
		mBG_Selected = selected;
		mBG_Activated = activated;
	}
	
	
	public ImageRegion Get1PieceBG()	{
	
		// Passes the first menuFramesB frame, independent of mButtonState.
		return Get1PieceBG(MenuAssets.menuFramesB[0]);		
	}
	
	public ImageRegion Get1PieceBG1()
	{
		// States 0, 1 and 2 select the normal, selected and activated regions; any other state
		// returns the last stored region.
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
		// Ignores its arguments and uses ButtonProperties.ACTIVATED_FONT for the activated state.
		super.setFonts(ButtonProperties.TOPMENU_NORMAL_FONT, ButtonProperties.TOPMENU_SELECTED_FONT, ButtonProperties.ACTIVATED_FONT);
	}
	
	public static Button CreateInstance(Hashtable properties)
	{
		String buttonText = (String) properties.get("TextID");
		byte ID = ((Byte) properties.get("ID")).byteValue();
		// A missing "PlaylistID" passes null to the constructor.
		String playlistID = (String) properties.get("PlaylistID");
		BitmapFont font = (BitmapFont)properties.get("Font_Nor");
		ImageRegion BG = (ImageRegion)properties.get("BG_Nor");
		
		// Without "Font_Nor" the parent's default font is used; both paths place the button at
		// 0,0.
		if(font == null)
			return new TopMenuTextPlaylistButton(buttonText,ID, playlistID, BG);
		else
			return new TopMenuTextPlaylistButton(buttonText,ID, playlistID, font, BG);
	}
}
