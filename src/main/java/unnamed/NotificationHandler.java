package unnamed;

/**
 * Receives the notifications sent for one object (NotificationController.addObjectListener).
 */
public interface NotificationHandler
{
  public void handleEvent(Object source, int eventCode, Object data);
}
