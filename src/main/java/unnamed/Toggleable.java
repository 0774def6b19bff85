/*
 * Contract for an element that switches on and off and supplies a toggle notification.
 */
package unnamed;

public interface Toggleable
{
  boolean ToggleIsOn(boolean isOn, Drawer drawer);
  public Notification getToggleNotificationStruct();
  public void SetIsOn(boolean isOn);
}
