/*
 * Event carrying a fixed owning controller, an event id and a payload.
 */
package unnamed;

public class NotificationEvent {
  public final NotificationController owner;
  public Object data;
  public int eventId;
  public NotificationEvent(NotificationController owner) {
    this.owner = owner;
  }
}
