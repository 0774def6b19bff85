package unnamed;

/**
 * Holds the data for an event so that it may be processed later
 */
public class PendingEvent {
    public int eventId;
    public Object data;
}
