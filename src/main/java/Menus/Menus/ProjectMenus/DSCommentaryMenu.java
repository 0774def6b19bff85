/*
 * Offers audio stream choices for a commentary, grouped in one RadioButtonGroup under a fixed
 * stream profile and a multi-line caption. OnStart marks the current audio stream's button before
 * the inherited start. The title and the upper limit are both moved up from the inherited layout.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.RadioButtonGroup;

public class DSCommentaryMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
	public RadioButtonGroup mRadioBGroup;

	public DSCommentaryMenu(BaseMenu BParent)
	{
		super();
		mMenuID = 29;
		setSelectedButton(0);
		mMenuCaption = new TextButton( "Play With\nCommentary by\nDirector Oliver\nStone", ButtonProperties.TITLE_FONT );
		mMenuCaption.setTextLinesAlignment(2);
		menuLevel = 2;
		mRadioBGroup = new RadioButtonGroup();
		mStreamSettingsID = "SFPlaylist_StreamProfile_DS";
        mParentMenu = BParent;
	}

	public int[] listeningOn()
	{
		int[] listenList = { 38, 40, 39,
					37, 10,
					4000,4001 };

		return listenList;
	}

	/**
	 *Set the selected button as the stream image according to the current AudioStream
	 */
	public void OnStart( StartState oldMenu )
	{
		SetStartingAudioStreamButton(oldMenu, mRadioBGroup);
		super.OnStart(oldMenu);
	}

    /**
	 * {@inheritDoc}.
	 * Move the title up by 50.
	 */
	public void calculateTitlePosition()
	{
		super.calculateTitlePosition();
	    // Adjusts after the inherited calculation, so the title always sits 50 above where the
	    // parent places it.
	    mMenuTitlePosition.y -= 50;
	}

	/**
	 * {@inheritDoc}.
	 * Reduce the upper limit by 90.
	 */
	public int calculateLimitFromAbove()
	{
		// For example, if the parent returns 300, this menu uses 210.
		return super.calculateLimitFromAbove() - 90;
	}
}
