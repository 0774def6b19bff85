/*
 * Shows one BDLive message as the menu's only button, fetched from BDLiveService by the ID given
 * to setMessageID. The ID must be set before the menu starts, because OnStart fills the lone
 * button slot on each start and then rebuilds the scroll control. Input handling passes only key
 * code 40 to the inherited receive and reports every other code as handled.
 */
package Menus.Menus.ProjectMenus;

import Menus.Buttons.Button;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BDLiveService;
import unnamed.BookmarkMenuListener;

public class BDLiveErrorMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
	private int messageID;

	/**
	 * {@inheritDoc}.
	 * Init the visibility vars.
	 * Call parent initWARTemplateMenuSpecificVars(...).
	 */
	public void initWARTemplateMenuSpecificVars()
	{
		mNumberOfShowableButtons = mNumberOfButtons;
		FirstTear = true;
		super.initWARTemplateMenuSpecificVars();
	}

	public BDLiveErrorMenu(BaseMenu BParent)
	{
		super();
		mMenuID = 26;
		setSelectedButton(0);
		menuLevel = 1;

		mParentMenu = BParent;
		mParentButtonID = -7;
		mCenterButtons = true;

		InitializeButtons();
		// Set after InitializeButtons has sized the list, so that init() sees one showable button.
		mNumberOfShowableButtons = 1;
	    init();
	}

	@Override
	public void OnStart( StartState oldMenu )
	{
		// The slot is replaced on every start, so a new messageID takes effect the next time the
		// menu opens.
		buttonList[0] = BDLiveService.getInstance().getButtonById(messageID);
		buttonList[0].SetDoDrawBG(false);
		InitializeScrollCtrl();

		super.OnStart( oldMenu );
	}

	/**
	 * init the menu buttons
	 */
	private void InitializeButtons()
	{
		mNumberOfButtons = 1;
		buttonList = new Button[mNumberOfButtons];
	}

	public int[] listeningOn()
	{
		int[] listenList = new int[5];
		listenList[0] = 37;
		listenList[1] = 39;
        listenList[2] = 38;
	    listenList[3] = 40;
		listenList[4] = 10;

		return listenList;
	}

	/**
	 * {@inheritDoc}.
	 * Set the button animation values.
	 */
	public void initCrankTemplateMenuSpecificVars()
	{
		mFirstButtonAnimationIndex = 37;
		mOriginalButtonAnchorX = 0.2f;
		mOriginalButtonAnchorY = 0.5f;
		mNumberOfAnimationPoints = 17;
	}

	/**
	 * {@inheritDoc}.
	 * Shift the horizontal anchor of every button by 0.05.
	 */
	public void updateBtnAnchor(boolean OnLeftEvent)
	{
		for (int button = 0; button < buttonList.length; button++ )
		{
			// Each call moves every button by 0.05: true adds and false subtracts. So one call
			// with true and one with false bring an anchor of 0.2 back to about 0.2.
			float anchorx = buttonList[button].getAnchorX();
			if (OnLeftEvent)
			{
				anchorx += 0.05f;
			}
			else
			{
				anchorx -= 0.05f;
			}
			buttonList[button].SetAnchorX(anchorx);
		}
	}

	public void setMessageID(int EI)
	{
		messageID = EI;
	}

	public boolean receive(int i, Object _o)
	{
		// Any code other than 40 returns true without reaching the parent, so the other listened
		// codes do nothing here.
		if (i == 40)
		{
			return super.receive(i,_o);
		}
		return true;
	}
}
