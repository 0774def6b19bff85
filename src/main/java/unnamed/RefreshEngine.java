/*
 * Thread that polls the player's media time about every 100 ms and sets the controller's index to
 * the segment the source finds for that time. stopRunning ends the loop, after which the
 * controller's animation is stopped if active and its resources released.
 */
package unnamed;

public class RefreshEngine extends Thread
{

	/**
	 * Volatile so a stop from another thread is seen by the loop.
	 */
	private volatile boolean running = true;

	private BreakpointLookup source;

	private AbstractMenuItem controller;

	/**
	 * Static, so every engine shares it; run holds it for the whole loop, letting go only inside
	 * wait.
	 */
	public static final Object lock = new Object();

	public RefreshEngine(BreakpointLookup source)
	{
		this.source = source;
		controller = new PromptMessageInput(this.source);
	}

	public void run()
	{
		synchronized (lock)
		{
			while (isRunning())
			{
				float time = (float) MoviePlayer.getInstance().getMediaSeconds();

				if (controller.isActive())
				{
					// An active controller gets a new frame only when deactivateAt returns true,
					// and is then reactivated.
					if (controller.deactivateAt(time))
					{
						// Checked again so a stop arriving meanwhile exits without updating.
						if (isRunning())
							applyFrame(time);
						else
							break;

						controller.activateAt(time);

					}

				}
				else
				{
					applyFrame(time);
					controller.activateAt(time);
				}
				if (isRunning())

					try
					{
						// Releases the lock while waiting, so the notify in stopRunning ends the
						// pause early.
						lock.wait(100);

					}
					catch (InterruptedException e)
					{
						Logger.error("Exception in WREngine.run(: "
								+ e.toString());
					}
					catch (IllegalMonitorStateException e)
					{
						Logger.error("Exception in WREngine.run(: "
								+ e.toString());
					}
				else
					break;

			}
			if (controller.isActive())
				controller.stopAnimation();

			controller.releaseResources();

		}
	}

	private void applyFrame(float time)
	{
		// The current index is passed as a starting hint, and the found segment becomes the new
		// index.
		controller.setIndex(source.findSegment(time, controller.getIndex()));
	}

	public boolean isRunning()
	{
		return running;
	}

	public void stopRunning()
	{
		running = false;
		synchronized (lock)
		{
			lock.notify();
		}
	}

	public void pauseController()
	{
		controller.disable();
	}

	public void resumeController()
	{
		controller.enable();
	}

	public boolean isActive()
	{
		return controller.isActive();
	}

	public boolean isDone()
	{
		return controller.isAnimated();
	}
}
