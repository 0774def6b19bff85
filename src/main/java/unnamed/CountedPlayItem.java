/*
 * A Playlist entry that plays at most MaximumCount times, then calls DoNextAction instead of
 * playing. The play counter can be read or reset from outside.
 */
package unnamed;

public class CountedPlayItem extends Playlist 
{
	public int MaximumCount = 0;
	private int mCount = 0;
	public CountedPlayItem()
	{		
	}
	public CountedPlayItem(int nameID, String poolName, DiscManager2 parentDisc, String clipFileName, int mStartTime, int mEndTime, int maxCount)
	{
		super(nameID, poolName, parentDisc, clipFileName,mStartTime, mEndTime);
		MaximumCount = maxCount;
	}
	
	public CountedPlayItem(int nameID, String poolName, DiscManager2 parentDisc, String clipFileName, int maxCount)
	{
		super(nameID, poolName, parentDisc, clipFileName);
		MaximumCount = maxCount;
	}

	public void Play() 
	{
			Logger.info("Count = " + mCount);
			// With a maximum of 2, the first two calls play and the third goes to DoNextAction.
			// With the default maximum of 0, playback never happens.
			if (mCount >= MaximumCount)
			{
				DoNextAction();
			}
			else 
			{
				// Counted before the parent's Play runs.
				mCount++;
				super.Play();
			}						
	}
	
	public int getPlayCount()
	{
		return mCount;
	}
	
	/**
	 * Setting the count to 0 allows the full number of plays again.
	 */
	public void setPlayCount(int c)
	{
		mCount = c;
	}
}
