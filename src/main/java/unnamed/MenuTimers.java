package unnamed;

/**
 * Starts and stops the timed menu events (NotificationTimer).
 */
public class MenuTimers
{
    /**
     * Starts the timer thread of the timed events
     */
    public static void startTimers()
    {
        NotificationTimer.getInstance();
    }

    /**
     * Stops queued timed events from being dispatched
     */
    public static void stopTimers()
    {
        NotificationTimer.pause();
    }
}
