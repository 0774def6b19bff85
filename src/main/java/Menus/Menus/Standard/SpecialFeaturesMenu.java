package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;

import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;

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
}
