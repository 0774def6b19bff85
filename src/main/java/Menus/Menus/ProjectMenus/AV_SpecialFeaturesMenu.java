/*
 * Builds a special features menu from a filtered subset of the buttons held by the
 * SpecialFeaturesMenu stored at MenuRegistry.menus[3], so that entry must already exist when this
 * constructor runs. At most three buttons are showable at once. OnStart records this menu as the
 * special features parent in MenuProperties before the inherited start runs.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.SpecialFeaturesMenu;

import java.util.LinkedList;

import unnamed.BookmarkMenuListener;
import unnamed.MenuRegistry;

public class AV_SpecialFeaturesMenu extends SpecialFeaturesMenu implements BookmarkMenuListener{
	public byte NO_BDLIVE_BTN_COUNT;

	public AV_SpecialFeaturesMenu(BaseMenu parent)
	{
		super(parent);
		mMenuID = 12;
		mParentButtonID = -14;
		InitializeProjectButtons();
		SetButtonsList();
	}

	public void InitializeProjectButtons(){
		LinkedList BtnList = new LinkedList();
		Button[] ButtonList_SFMenu = ((SpecialFeaturesMenu) MenuRegistry.menus[3]).getButtonList();
		// copy every button of the special features menu except the first one whose target type is 0 or 1
		for ( int i = 0; i < ButtonList_SFMenu.length; i++ )
		{
			if((i != 0) && ( (((Button)ButtonList_SFMenu[i]).getTargetType() == 1 )
					||(((Button)ButtonList_SFMenu[i]).getTargetType() == 0 ) ))
			{
					BtnList.add(ButtonList_SFMenu[i]);
			}
		}
		// The array holds the same Button objects as the source menu, so state set on a button
		// shows in both menus. For example, source target types 0,1,2,1 at indexes 0 to 3 yield
		// two buttons, from indexes 1 and 3.
		buttonList = new Button[BtnList.size()];
		BtnList.toArray(buttonList);
		mNumberOfButtons = buttonList.length;
		init();
	}

	public void OnStart( StartState oldMenu )
	{
		MenuProperties.getInstance().setParent_SFMenus(this);
		super.OnStart(oldMenu);
	}

	public void SetButtonsList(){
		mNumberOfButtons = buttonList.length;
		// Only three of the copied buttons are showable at a time, whatever the copied count.
		mNumberOfShowableButtons = 3;
		init();
	}
}
