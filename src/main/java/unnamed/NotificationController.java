/*
 * Routes integer-coded events to registered MessageReceiver objects, either at once on the
 * caller's thread or through a queue drained by a background thread. The single instance, created
 * lazily by getInstance, starts that thread in its constructor; queueEvent appends to the shared
 * eventQueue and wakes the thread, which takes events oldest first and hands them to dispatch.
 * dispatch looks up the receivers stored for an id in listenersByEvent and calls them in list
 * order until one returns false. pushListeners and popListeners swap whole registration tables as
 * a stack, and a separate weak-keyed map ties NotificationHandler lists to arbitrary objects.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

public class NotificationController implements Runnable {
  private static NotificationController instance = null;
  /**
   * Maps an Integer event id to the ArrayList of receivers for it; replaced wholesale by
   * pushListeners and popListeners.
   */
  private static Hashtable listenersByEvent;
  /**
   * Stack of tables set aside by pushListeners, with the most recent at the end.
   */
  private static ArrayList savedListenerMaps;
  private static ArrayList eventQueue;
  /**
   * Weak keys let an observed object be garbage collected once nothing else refers to it, and its
   * handler list goes with it.
   */
  private static Map listenersByObject;
  /**
   * When true, queueEvent dispatches on the caller's thread instead of queuing.
   */
  private boolean directMode = false;
  private Thread thread;

  public static NotificationController getInstance() {
    if ( instance == null )
      instance = new NotificationController();
    return instance;
  }

  private NotificationController() {
    listenersByEvent = new Hashtable();
    savedListenerMaps = new ArrayList();
    eventQueue = new ArrayList();
    listenersByObject = Collections.synchronizedMap(new WeakHashMap()) ;
    thread = new Thread(this,"Notification Controller");
    thread.setPriority(Thread.NORM_PRIORITY -1);
    thread.start();
  }

  /**
   * Takes the oldest queued event under the queue lock, or waits on the queue until queueEvent
   * calls notifyAll, then dispatches after leaving the lock so producers are not blocked while
   * receivers run; exceptions are printed and the loop goes on.
   */
  public void run() {
      while (true) {
          try {
              NotificationEvent event = null;
              synchronized ( eventQueue ) {
                  if ( eventQueue.size() > 0 ) {
                      event = (NotificationEvent)(eventQueue.remove(0));
                  } else {
                      synchronized ( eventQueue ) {
                          try {
                              if ( eventQueue.size() <= 0 ) {
                                  // Waiting releases the queue lock so queueEvent can add; after
                                  // waking, the loop restarts and rechecks the size.
                                  eventQueue.wait();
                              } else {
                                  continue;
                              }
                          } catch ( InterruptedException ie ) { ie.printStackTrace(); }
                      }
                      continue;
                  }
              }
              dispatch( event.eventId, event.data );
          } catch ( Exception e ) {
              e.printStackTrace();
          }
      }
  }

  public void setDirectMode(boolean direct) {
    directMode = direct;
  }

  public void queueEvent(int eventId, Object data) {
    if ( directMode ) {
      dispatch(eventId,data);
    } else {
      NotificationEvent event = new NotificationEvent(this);
      event.data = data;
      event.eventId = eventId;
      synchronized ( eventQueue ) {
        try {
          // a queued event with the same id at the tail is replaced by the new one
          if (eventQueue.size() > 0) {
            NotificationEvent event1 = (NotificationEvent)eventQueue.get(eventQueue.size()-1);
            // Only the tail is compared: queuing ids 5, 7, 7 leaves 5 and the second 7, while 5,
            // 7, 5 keeps all three.
            if (event1.eventId == event.eventId) {
              eventQueue.remove(event1);
            }
        }
          eventQueue.add(event);
        } catch ( Exception e ) {
          e.printStackTrace();
        } finally {
          // Runs even if adding failed, so the delivery thread always wakes to recheck the queue.
          eventQueue.notifyAll();
        }
      }
    }
  }

  /**
   * Drops pending events the delivery thread has not yet taken; an event already being dispatched
   * still completes.
   */
  public void clearQueue() {
    eventQueue.clear();
  }

  /**
   * Add a MessageReceiver to the list of objects to receive messages - the
   * object is added so it receives all messages that it has to declare in its
   * <code>listningOn</code> method
   * @param receiver the object to be registered
   */
  public void register(MessageReceiver receiver) {
      // Each listed id gets its list created on demand; if the receiver is already in an id's
      // list, an error is logged and it is not added again.
      int[] messages = receiver.listeningOn();
      for (int j = messages.length - 1 ; j >= 0 ; j--) {
          Integer key = new Integer(messages[j]);
          ArrayList listeners = (ArrayList)listenersByEvent.get(key);
          if ( listeners == null ) {
              listeners = new ArrayList();
              listenersByEvent.put(key, listeners);
          }
          if ( listeners.contains(receiver) ) {
              Logger.error(receiver.toString() + "already exists.");
          } else {
              listeners.add(receiver);
          }
      }
  }

  /**
   * Add a MessageReceiver to the list of objects to receive messages - the
   * object is added so it receives messages <code>event</code>
   * @param receiver the object to be registered
   */
  public void registerEvent(int event, MessageReceiver receiver) {
      Integer key = new Integer(event);
      ArrayList listeners = (ArrayList)listenersByEvent.get(key);
      if ( listeners == null ) {
          listeners = new ArrayList();
          listenersByEvent.put(key, listeners);
      }
      if ( listeners.contains(receiver) ) {
          Logger.error(receiver.toString() + "already exists.");
      } else {
          listeners.add(receiver);
      }
  }

  /**
   * Covers every id from start to end inclusive; unlike register, it adds without checking for
   * duplicates, so repeating the call puts the receiver in a list more than once.
   */
  public void registerRange(int start, int end, MessageReceiver receiver) {
      for (int j = start ; j <= end ; j++) {
          Integer key = new Integer(j);
          ArrayList listeners = (ArrayList)listenersByEvent.get(key);
          if ( listeners == null ) {
              listeners = new ArrayList();
              listenersByEvent.put(key, listeners);
          }
          listeners.add(receiver);
      }
  }

  /**
   * Returns at the first id in the range that has no list, leaving later ids untouched;
   * ArrayList.remove drops only one occurrence per id.
   */
  public void unregisterRange(int start, int end, MessageReceiver receiver) {
    for (int j = start ; j <= end ; j++) {
      Integer key = new Integer(j);
      ArrayList listeners = (ArrayList)listenersByEvent.get(key);
      if ( listeners == null )
        return;
      listeners.remove(receiver);
    }
  }

  /**
   * Remove a MessageReceiver from the listeners object to receive messages - the
   * object is removed so it doesn't anymore receive the messages that it
   * declared in its <code>listningOn</code> method
   * @param receiver the object to be deleted
   */
  public void unregister(MessageReceiver receiver) {
      int[] messages = receiver.listeningOn();
      if ( messages == null )
          return;
      for (int j = messages.length - 1 ; j >= 0 ; j--) {
          Integer key = new Integer(messages[j]);
          ArrayList listeners = (ArrayList)listenersByEvent.get(key);
          if ( listeners != null) {
              listeners.remove(receiver);
          }
      }
  }

  public void unregisterEvent(int event, MessageReceiver receiver) {
      Integer key = new Integer(event);
      ArrayList listeners = (ArrayList)listenersByEvent.get(key);
      if ( listeners == null )
          return;
      listeners.remove(receiver);
  }

  /**
   * Synchronized on the controller, so a direct dispatch and the delivery thread's dispatch never
   * overlap. A receiver returning false stops delivery to those after it, while an exception from
   * one receiver is logged with its stack trace and the loop moves on to the next.
   */
  public synchronized void dispatch(int event, Object data) {
    Integer key = new Integer(event);
    ArrayList listeners = (ArrayList)listenersByEvent.get(key);
    if ( listeners == null ) {
      return;
    }

//	 Cloning the list before using it is important to ensure that if the
//	 object hander is removing objects from the list not interfere with our iteration
    ArrayList listcopy = new ArrayList(listeners);
    int len = listcopy.size();
    for ( int i = 0 ; i < len ; i++ ) {
        try {
            Logger.debug("NC Now sending: " + event + " to " + listcopy.get(i));
            boolean result = ((MessageReceiver)listcopy.get(i)).receive(event,data);
            if (!result) {
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            Logger.fatal("Exception in NC send: " + sw.toString());
            Logger.fatal("Exception in NC send: " + event + "  " + listcopy.get(i)+" "+e.getMessage());
        }
    }
  }

  public void dispatchNoData(int event) {
      this.dispatch(event, null);
  }

  /**
   * Receivers registered after this call are the only ones reached until popListeners restores the
   * saved table, which discards those registrations.
   */
  public void pushListeners() {
    savedListenerMaps.add(listenersByEvent);
    listenersByEvent = new Hashtable();
  }

  /**
   * With nothing saved, the current table stays in place.
   */
  public void popListeners() {
    if ( savedListenerMaps.size() > 0 )
      listenersByEvent = (Hashtable)(savedListenerMaps.remove(savedListenerMaps.size() - 1));
  }

  /**
   * Iterates a copy so a handler may add or remove handlers for the same object during the loop;
   * unlike dispatch there is no early stop, and a handler's exception reaches the caller.
   */
  public void notifyObjectListeners(Object object, int eventCode, Object data) {
    ArrayList listeners = (ArrayList)listenersByObject.get(object);
    if (listeners == null) {
      return;
    }
    listeners = new ArrayList(listeners);
    int listenerCount = listeners.size() ;
    for ( int i = 0 ; i < listenerCount ; i++) {
      NotificationHandler handler = (NotificationHandler)listeners.get(i);
      handler.handleEvent(object,eventCode,data);
    }
  }

  public void addObjectListener(Object object, NotificationHandler handler) {
    ArrayList listeners = (ArrayList)listenersByObject.get(object);
    if ( listeners == null ) {
      listeners = new ArrayList();
      listenersByObject.put(object,listeners);
    }
    // A duplicate handler prints the current stack and is ignored.
    if ( listeners.contains(handler) ) {
      Thread.dumpStack();
      return;
    } else {
      listeners.add(handler);
    }
  }

  /**
   * An object with no list yet gets an empty one stored before the removal, so it gains a map
   * entry even though nothing is removed.
   */
  public void removeObjectListener(Object object, NotificationHandler handler) {
    ArrayList listeners = (ArrayList)listenersByObject.get(object);
    if (listeners == null) {
      listeners = new ArrayList();
      listenersByObject.put(object, listeners);
    }
    listeners.remove(handler);
  }

  public boolean isDirectMode() {
    return directMode;
  }

  public void dispatchMessage(Notification message) {
    this.dispatch(message.id, message.data);
  }

  public Thread getThread() {
    return thread;
  }

  public void setThread(Thread thread) {
    this.thread = thread;
  }

  /**
   * Passes -1 as the third value; the MenuNotification is dispatched at once on the calling
   * thread, not queued.
   */
  public static void postEvent(int a, int b) {
    postEventWithParam(a, b, -1);
  }

  public static void postEventWithParam(int a, int b, int c) {
    postEventWithData(a, b, c, null);
  }

  public static void postEventWithData(int a, int b, int c, Object data) {
    NotificationController.getInstance().dispatchMessage(new MenuNotification(a, b, c, data));
  }
}
