package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuItemIDs;

import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.GameController;

/**
 * SpecialFeaturesMenu class.
 * The special features sub menu of the top menu; its buttons come from the menu XML.
 */
public class SpecialFeaturesMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{
    /** Constructor */
    public SpecialFeaturesMenu(BaseMenu mParentMenu)
    {
        mMenuID = 3;
        setSelectedButton(0);
        menuLevel = 1;
        this.mParentMenu = mParentMenu;
        mParentButtonID = -6;

        mMenuCaption = new TextButton("SPECIAL FEATURES", ButtonProperties.TITLE_FONT);
    }

    /** @inheritdoc **/
    public int[] listeningOn()
    {
        return new int[]{37,
                39,
                38,
                40,
                10};
    }

    /** The storyboard and the satanic gallery buttons play their playlist as a game (GameController). */
    public void OnOkTargetPL(String targetPL)
    {
        byte id = buttonList[mSelectedButton].getID();
        if (id == MenuItemIDs.SF_STORYBOARD_ID || id == MenuItemIDs.SF_SATANIC_GALLERY_ID)
        {
            GameController.getInstance().startGame(targetPL, false);
        }
        super.OnOkTargetPL(targetPL);
    }
}
