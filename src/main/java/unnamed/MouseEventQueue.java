/*
 * Singleton that buffers mouse activity and forwards it to NotificationController from its own
 * thread, which starts when the class initializes. The listener methods turn events into event ids
 * with payloads and enqueue them. run takes the oldest pending event and passes it to queueEvent,
 * and it waits on the list when the list is empty until enqueue's notifyAll wakes it. Drag
 * handling compares against the event given to setLastMouseEvent, so that must be set before drags
 * arrive.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Queue to limit mouse event processing through holding events until they are
 * ready to be processed and merging events.
 */
public class MouseEventQueue implements Runnable {
    private static MouseEventQueue instance = new MouseEventQueue();

    private NotificationController eventSink;
    private ArrayList pendingEvents;
    private MouseEvent lastMouseEvent;
    /**
     * A drag with no movement sets this flag; the next release then sends event 4001 and clears
     * it.
     */
    private boolean dragArmed;

    private MouseEventQueue() {
        dragArmed = false;
        pendingEvents = new ArrayList();

        eventSink = NotificationController.getInstance();
        // start the processing thread
        new Thread(this, "Mouse Controller").start();
    }

    public static MouseEventQueue getInstance() {
        return instance;
    }

    public void onMousePressed(MouseEvent e) {
    }

    public void onMouseReleased(MouseEvent e) {
        if (dragArmed) {
            enqueue(4001, e);
            dragArmed = false;
        }
    }

    public void onMouseClicked(MouseEvent e) {
    }

    public void onMouseExited(MouseEvent e) {
        enqueue(50005, e);
    }

    public void onMouseEntered(MouseEvent e) {
        enqueue(50005, e);
    }

    public void onMouseDragged(MouseEvent e) {
        if (e.getPoint().equals(lastMouseEvent.getPoint())) {
            // no movement
            dragArmed = true;
        } else {
            MouseEvent evtArr[] = new MouseEvent[2];
            evtArr[0] = lastMouseEvent;
            evtArr[1] = e;
            // The payload pairs the previous event with the current one.
            enqueue(50004, evtArr);
        }
    }

    public void setLastMouseEvent(MouseEvent lastMouseEvent) {
        this.lastMouseEvent = lastMouseEvent;
    }

    public void run() {
        while (true) {
            try {

                if ((pendingEvents.size()) > 0) {
                    PendingEvent evt;
                    synchronized (pendingEvents) {
                        // The event is removed under the lock because enqueue changes the list
                        // from other threads.
                        evt = (PendingEvent) pendingEvents.remove(0);
                    }
                    eventSink.queueEvent(evt.eventId, evt.data);
                    continue;
                } else {
                    try {
                        synchronized (pendingEvents) {
                            if (pendingEvents.size() <= 0) {
                                pendingEvents.wait();
                            }
                        }
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void enqueue(int key, Object evt) {
        PendingEvent pend = new PendingEvent();
        pend.data = evt;
        pend.eventId = key;

        synchronized (pendingEvents) {
        // Merging applies only past 3 pending events. With 4 queued and the last one being 50004,
        // a new 50004 replaces it, so the size stays at 4 while repeated drags collapse into one.
        if (pendingEvents.size() > 3) {
            // merge events by dropping the last one if it has the same id
            PendingEvent tempEvt = (PendingEvent) pendingEvents.get(pendingEvents.size() - 1);
            if (tempEvt.eventId == pend.eventId) {
                pendingEvents.remove(tempEvt);
            }
        }

        pendingEvents.add(pend);

            // This wakes run if it is waiting on an empty list.
            pendingEvents.notifyAll();
        }
    }
}
