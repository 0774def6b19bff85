/*
 * The constructor builds every menu from Menus.xml into the static array and then registers for
 * START_MENU. getInstance returns the most recently constructed registry, and null before one
 * exists. receive finds the StartState's menu by id, records it as current, then calls its
 * OnStart.
 */
package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.BookMark;
import Menus.Menus.Templates.Implementations.MovieBookMark;

import com.belrirex.lib.notifications.Notifications;

/**
 * Holds every menu, indexed by its MenuProperties id, and starts the menu named by a
 * MenuNotification (Notifications.START_MENU).
 */
public class MenuRegistry implements MessageReceiver
{
    private static final String MENU_FILE_NAME = "Menus.xml";

    /** The menus, built from the menu XML; the array covers every id up to RESUME_MENU (999). */
    public static BaseMenu[] menus = new BaseMenu[MenuProperties.RESUME_MENU + 1];

    private static MenuRegistry instance = null;

    public MenuRegistry()
    {
        instance = this;

        String menuFilePath;
        // When a scene exists the file comes from the project's resource path; otherwise it is
        // read from the relative Resources/Menus/ folder.
        if (BdXlet.scene != null)
        {
            menuFilePath = new StringBuffer(ProjectSettings.getInstance().GetResourcePath()).append(MENU_FILE_NAME).toString();
        }
        else
        {
            menuFilePath = new StringBuffer("Resources/Menus/").append(MENU_FILE_NAME).toString();
        }
        MenuLoader.parseMenuFile(menuFilePath, menus);

        NotificationController.getInstance().register(this);
    }

    public static MenuRegistry getInstance()
    {
        return instance;
    }

    public static BookMark getBookMark()
    {
        // Both bookmark getters cast the same BOOKMARK_MENU slot, and each throws
        // ClassCastException if the menu there is not of its type.
        return (BookMark) menus[MenuProperties.BOOKMARK_MENU];
    }

    public static MovieBookMark getMovieBookMark()
    {
        return (MovieBookMark) menus[MenuProperties.BOOKMARK_MENU];
    }

    public int getBookmarksNumber(String playListId)
    {
        return getMovieBookMark().getBookmarksNumber(playListId);
    }

    public boolean receive(int message, Object param)
    {
        if (message == Notifications.START_MENU)
        {
            StartState startState = (StartState) param;
            // The id indexes the array directly, so it must lie between 0 and RESUME_MENU.
            BaseMenu menu = menus[startState.menuId];
            if (menu == null)
            {
                Logger.error("No menu with id " + startState.menuId);
                // An id with no menu is only logged, and receive returns true whether or not a
                // menu was found.
                return true;
            }
            // The current menu is recorded before OnStart, so anything OnStart reads from
            // AppStateStore or mCurrentMenuInstance already refers to this menu.
            AppStateStore.getInstance().setCurrentMenu(startState.menuId);
            MenuProperties.mCurrentMenuInstance = menu;
            menu.OnStart(startState);
        }
        return true;
    }

    public int[] listeningOn()
    {
        return new int[]{ Notifications.START_MENU };
    }
}
