package unnamed;

import Common.Properties.MenuProperties;

import Menus.Menus.Templates.Implementations.WarTopMenu;

import com.belrirex.lib.notifications.Notifications;

/**
 * Remembers, for the popup menu about to open, the timed item that opens it
 * and whether the popup shows a Back button.
 * The pop-up key opens the top menu in PU mode over the feature and closes it again.
 */
public class PopUpMenuController implements MessageReceiver
{
    private static PopUpMenuController instance = null;

    private BreakpointLookup owner;
    private boolean showBackBtn;

    public static PopUpMenuController getInstance()
    {
        if (instance == null)
            instance = new PopUpMenuController();
        return instance;
    }

    private PopUpMenuController()
    {
    }

    public void prepare(BreakpointLookup owner, boolean showBackBtn)
    {
        this.owner = owner;
        this.showBackBtn = showBackBtn;
    }

    public int[] listeningOn()
    {
        return new int[] { Notifications.PU_BUTTON_PRESSED_PL, Notifications.PU_BUTTON_PRESSED_PC, Notifications.PU_CLOSED };
    }

    public boolean receive(int key, Object data)
    {
        if (key == Notifications.PU_CLOSED)
        {
            closed();
        }
        else if (MenuProperties.GetIsInPUMode())
        {
            close();
        }
        else if (PlaybackProject.getInstance().getActiveDisc().getCurrentPL() instanceof FeaturePlaylist)
        {
            open();
        }
        return true;
    }

    private void open()
    {
        WarTopMenu menu = (WarTopMenu) MenuRegistry.menus[MenuProperties.TOPMENU];
        MenuProperties.SetIsInPUMode(true);
        MenuProperties.SetIsInPUMenu(true);
        MenuProperties.mCurrentActivePopup = MenuProperties.TOPMENU;
        NotificationController.getInstance().dispatchNoData(Notifications.PU_OPENING);
        menu.SetButtonsList();
        menu.init();
        MenuUtils.postMenuEvent(MenuProperties.TOPMENU, -1);
        menu.StartPUTimer();
        NotificationController.getInstance().dispatchNoData(Notifications.PU_OPENED);
    }

    private void close()
    {
        int current = AppStateStore.getInstance().getCurrentMenu();
        MenuRegistry.menus[current == -1 ? MenuProperties.TOPMENU : current].ExitPU();
    }

    /** However the pop-up closed (its key, its close button, a playlist, the timeout): clear it, and the top menu shows its own buttons again. */
    private void closed()
    {
        MenuProperties.SetIsInPUMenu(false);
        ScreenUtil.clearScreen();
        ScreenUtil.renderFullScreen();
        WarTopMenu menu = (WarTopMenu) MenuRegistry.menus[MenuProperties.TOPMENU];
        menu.SetButtonsList();
        menu.init();
    }
}
