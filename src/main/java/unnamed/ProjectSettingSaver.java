/*
 * Background thread that saves feature settings at once and then again every saveIntervalMs, 10
 * seconds, until stopSaving is called or shouldContinue returns false.
 */
package unnamed;

public class ProjectSettingSaver extends Thread
{
	public PlaybackProject projectManager;
	public volatile boolean running;
	
	public long saveIntervalMs = 10*1000;
	
	
	public ProjectSettingSaver(PlaybackProject app)
	{
		this.projectManager = app;
		running=true;
	}
	
	public void run()
	{
		synchronized (this)
		{
			while (true)
			{
				this.projectManager.SaveFeatureSettings();
				try {
					// wait releases the monitor taken by synchronized (this), so stopSaving's
					// notify can end the wait early; an interrupt is only logged before the loop
					// checks shouldContinue.
					wait(saveIntervalMs);
				} catch (InterruptedException e) {
					Logger.info("ProjectSettingSaver: " + e.toString());
				}
				
				if (!this.shouldContinue())
					break;
			}
		}
	}
	
	private boolean shouldContinue()
	{
		if (	!this.running 
				|| (BlurayConstants.getPendingEvent()==null && MoviePlayer.getInstance().getMediaTimeNanos()==0)
				|| AppStateStore.initialized)
		{
			return false;
		}
		return true;
	}
	
	public synchronized void stopSaving()
	{
		this.running = false;
		this.notify();
	}
}
