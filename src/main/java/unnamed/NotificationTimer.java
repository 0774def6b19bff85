/*
 * Delivers one delayed notification at a time on its own background thread. post sets a countdown
 * and replaces whatever notification is waiting. The thread hands that notification to
 * NotificationController once the countdown runs out. The countdown drops by one per loop pass,
 * and each pass sleeps about 100 ms. pause holds back dispatch until the next post clears the
 * flag.
 */
package unnamed;

import java.util.ArrayList;

//Maintains the timed events behavior
public final class NotificationTimer implements Runnable{
	//Singleton
	public static NotificationTimer instance;
	/**
	 * Remaining ticks before dispatch. For example, post(5, ...) lets the thread count down 4, 3,
	 * 2, 1, 0 with a 100 ms sleep each, then dispatch on the next pass, roughly half a second
	 * later.
	 */
	private static int pending;
	private static boolean paused = false;
	private NotificationController notificationController;
	private static ArrayList queue = new ArrayList();

	public static NotificationTimer getInstance() {
		if (instance == null) {
			instance = new NotificationTimer();
		}
		return instance;
	}

	private NotificationTimer() {
		Thread t = new Thread (this,"Notification Timer");
		t.start();
		pending=0;
		notificationController = NotificationController.getInstance();
	}

	public void run()
	{
					//Handle the pending timed events
		while(true)
		{
			Notification n=null;
			if (pending<=0 && paused == false)
			{
				if (queue.size()>0)
				{
					synchronized(queue)
					{
						n = (Notification) queue.remove(0);
					}
					notificationController.dispatch(n.id,n.data);
				}
			}

			//Check queue and wait
			synchronized(queue)
			{
				// With nothing pending, the thread blocks here until enqueue calls notifyAll, so
				// an idle timer doesn't spin.
				if (pending<=0)
				{
					try
					{
						queue.wait();
					}
					catch(InterruptedException ex)
					{
						ex.printStackTrace();
					}
				}
			}

			pending--;
			try
			{
				Thread.sleep(100);
			}
			catch(InterruptedException ex)
			{
				ex.printStackTrace();
			}
		}
	}

	/**
	 *    Add a timer
	 */
	public static void post(int delay, int id, Object data)
	{
		paused = false;
		if (instance == null) instance = new NotificationTimer();
		schedule(delay, id, data);
	}

	private static void enqueue(int id,Object data)
	{
	//Create a notification object
		  Notification n = new Notification(id, data);
	//Add to the queue
		  synchronized(queue)
		  {
		      // Keeping at most one entry means a new post cancels any earlier notification that
		      // has not fired yet.
		      if (queue.size()>0)
		      {
			 queue.remove(0);
		      }
		      queue.add(n);
		      queue.notifyAll();
		  }
	}

	/**
	 *    Stops queued notifications from being dispatched until the next post
	 */
	public static void pause()
	{
		paused = true;
	}

	private static void schedule(int delay, int id, Object data) {
		pending = delay;
		enqueue(id, data);
	}
}
