package unnamed;

/**
 * An object that receives notifications from the NotificationController.
 */
public interface MessageReceiver
{
  /**
   * @return false to stop the notification from reaching the remaining receivers
   */
  public boolean receive(int notificationCode, Object data);

  /**
   * @return the notification codes this receiver is registered for
   */
  public int[] listeningOn();
}
