package Menus.Menus.Base;

/**
 * How a menu is started: the data of a MenuNotification, passed to BaseMenu.OnStart.
 */
public class StartState
{
  public int menuId;
  /** -1 = from parent, 0 = from child, 3 = draw, 5 = start without drawing */
  public int type;
  public int buttonId;
  public Object data;

  public StartState(int menuId, int type, int buttonId, Object data)
  {
    this.menuId = menuId;
    this.type = type;
    this.buttonId = buttonId;
    this.data = data;
  }
}
