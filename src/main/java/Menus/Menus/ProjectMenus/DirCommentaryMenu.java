/*
 * Offers audio stream choices for a commentary track. The radio buttons share one RadioButtonGroup
 * tied to the disc's default feature stream profile, under a fixed multi-line caption. OnStart
 * marks the current audio stream's button before the inherited start runs.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

public class DirCommentaryMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{

	public RadioButtonGroup mRadioBGroup;

	public DirCommentaryMenu(BaseMenu BParent)
	{
		super();
		mMenuID = 10;
		setSelectedButton(0);
		menuLevel = 2;
		mRadioBGroup = new RadioButtonGroup();
		mStreamSettingsID = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
        mParentMenu = BParent;

        // The concatenated parts form one literal, whose newline characters split the caption into
        // lines.
        mMenuCaption = new TextButton( "AUDIO COMMENTARY WITH\nDIRECTOR LEXI ALEXANDER\nAND DIRECTOR OF PHO" +
        		"TO-\nGRA" +
        		"PHY STEVE GAINER" , ButtonProperties.TITLE_FONT  );
		((TextButton)mMenuCaption).setTextLinesAlignment(2);
	}

	public int[] listeningOn()
	{
		int[] listenList = { 38, 40, 39,
					37, 10,
					4000,4001 };

		return listenList;
	}

	/**	
	 * Set the selected button as the stream image according to the current AudioStream
	 */
	public void OnStart( StartState oldMenu )
	{
		SetStartingAudioStreamButton(oldMenu, mRadioBGroup);
		super.OnStart(oldMenu);
	}


}
