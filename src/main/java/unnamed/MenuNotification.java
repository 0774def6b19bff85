package unnamed;

import Menus.Menus.Base.StartState;

import com.belrirex.lib.notifications.Notifications;

/**
 * The notification that starts a menu: its data is the StartState.
 */
public class MenuNotification extends Notification
{
  public MenuNotification(int menuId, int type, int buttonId)
  {
    this(menuId, type, buttonId, null);
  }

  public MenuNotification(int menuId, int type, int buttonId, Object data)
  {
    super(Notifications.START_MENU, new StartState(menuId, type, buttonId, data));
  }
}
