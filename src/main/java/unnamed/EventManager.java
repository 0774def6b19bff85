/*
 * A lazily created singleton keeps one list of two-element [state, filter] arrays. queueEvent
 * appends to it while locked on that list, so appends from different threads do not interleave.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Queues item states together with the filter that accepted them.
 */
public class EventManager
{
    private static EventManager instance = null;

    private ArrayList eventQueue;

    public static EventManager getInstance()
    {
        if (instance == null)
            instance = new EventManager();
        return instance;
    }

    private EventManager()
    {
        eventQueue = new ArrayList();
    }

    public void queueEvent(ItemState state, PrioritizedFilter filter)
    {
        synchronized (eventQueue)
        {
            eventQueue.add(new Object[] { state, filter });
        }
    }
}
