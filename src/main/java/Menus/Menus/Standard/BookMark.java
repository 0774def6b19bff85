package Menus.Menus.Standard;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.Implementations.MovieBookMark;

import unnamed.BookmarkMenuListener;

/**
 * BookMark class.
 * This class is used to implement BookMark menu behavior.
 */

public class BookMark extends MovieBookMark implements BookmarkMenuListener
{
    /** Constructor */
    public BookMark(BaseMenu mParentMenu)
    {
        super(mParentMenu);
    }
}
