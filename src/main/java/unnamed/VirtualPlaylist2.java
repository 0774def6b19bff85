/*
 * Plays an array of playlists in order as if they were one playlist. Play resolves names to
 * playlists when needed, registers for media notifications and starts the first one. Each start
 * event advances the current index. Each end event links the current playlist to the next one. On
 * the last one, it unregisters and gives the last playlist this playlist's own successor and end
 * notification.
 */
package unnamed;

public class VirtualPlaylist2 extends Playlist
{
	public String[] mPLNames;
	public Playlist[] mPLs;
	/**
	 * Holds -1 until the first start event, which raises it to 0 for the first playlist.
	 */
	public int mPlIndex = -1;
	public boolean mIsSF = false;

	
	public boolean isSF()
	{
		return mIsSF;
	}
	public VirtualPlaylist2()
	{

	}

	public VirtualPlaylist2(String mCodeName, DiscManager2 mDiscIn,
			String[] mPlsIn)
	{
		super(-1, mCodeName, mDiscIn);
		mPLNames = mPlsIn;
	}

	public VirtualPlaylist2(String mCodeName, DiscManager2 mDiscIn,
			Playlist[] mPlsIn)
	{
		super(-1, mCodeName, mDiscIn);
		mPLs = mPlsIn;
	}

	public VirtualPlaylist2(String mCodeNameIn, DiscManager2 mDiscManagerIn,
			String mCurrentPortionIDIn, Playlist[] mPLs)
	{
		super(-1, mCodeNameIn, mDiscManagerIn, mCurrentPortionIDIn, -1, -1);
		this.mPLs = mPLs;
	}

	public VirtualPlaylist2(String mCodeNameIn, DiscManager2 mDiscManagerIn,
			String mCurrentPortionIDIn, String[] mPlsIn)
	{
		super(-1, mCodeNameIn, mDiscManagerIn, mCurrentPortionIDIn, -1, -1);
		mPLNames = mPlsIn;
	}

	public void setPlNames(String[] mPlNamesIn)
	{
		// Dropping the resolved array makes the next Play resolve the new names again.
		mPLNames = mPlNamesIn;
		mPLs = null;
	}

	public void FillPlsArray()
	{
		// With no names the array becomes empty, which Play treats as nothing to play.
		if (mPLNames == null)
		{
			mPLs = new Playlist[0];
			return;
		}

		mPLs = new Playlist[mPLNames.length];
		for (int i = 0; i < mPLNames.length; i++)
		{
			mPLs[i] = PlaybackProject.getInstance().getActiveDisc()
					.GetPL(mPLNames[i]);
		}
		
	}

	public void Play()
	{
		saveReturnPl();
		if (mPLs == null)
		{
			FillPlsArray();
		}
		else if (mPLs.length == 0)
		{
			FillPlsArray();
		}

		// With nothing to play, control passes straight to the successor playlist, if there is
		// one, without registering.
		if (mPLs == null || mPLs.length == 0)
		{
			Playlist cNextPl = getNextPL();
			if (cNextPl != null)
				cNextPl.Play();
			return;
		}

		// The index is reset to -1 so that the start event of the first playlist brings it to 0.
		mPlIndex = -1;
		NotificationController.getInstance().register(this);
		mPLs[0].Play();
	}

	public void OnStart()
	{
		mPlIndex++;
		Logger.info("OnStart() in Virtual Pl. Current Pl Index = "+mPlIndex);
	}

	/**
	 * For example, with three playlists, ending index 0 links playlist 1 as the successor of
	 * playlist 0 and returns. At index 2 no further entry exists, so notifications are
	 * unregistered and the last playlist inherits this one's successor and end notification. A
	 * null entry falls through to the same fallback.
	 */
	public void OnEnd()
	{
		Playlist cPl;
		if ((mPlIndex + 1) < mPLs.length)
		{
			cPl = mPLs[mPlIndex + 1];

			if (cPl != null)
			{
				mPLs[mPlIndex].setNextPL(cPl);
				return;
			}
			else
			{
				Logger.error("nextPl = null");
			}
		}
		else
		{
			OnLeavePL();
		}
		
		mPLs[mPlIndex].setNextPL(getNextPL());
		mPLs[mPlIndex].setEndNotification(getEndNotification());
	}
	
	public void OnLeavePL()
	{
		NotificationController.getInstance().unregister(this);

	}
	/**
	 * Saves resume state when allowed and stops listening. Unless the new playlist is this one, it
	 * clears this playlist's successor.
	 */
	public void OnPLChange(Playlist value)
	{
		if (value == null)
			return;

		if (!(this instanceof VirtualPlaylist)
				&& (value instanceof Animation || value instanceof VirtualPlaylist2))
		{
			// Ensure that set pl does not remove next pl from vp
			value.setNextPL(getNextPL());
		}

		// Allow resume of the virtual playlist
		if (canBeResumed)
			SaveState();

		OnLeavePL();

		if (value != null)
		{
			if (!value.equals(this))
				setNextPL(null);
		}
	}

	/**
	 * Always returns true. The media start and end codes drive OnStart and OnEnd; any other code
	 * goes to Playlist.receive.
	 */
	public boolean receive(int event_code, Object event_data)
	{
		switch (event_code)
		{
		case 2000:
			Logger.info("start MEDIA_START notifcation "
					+ ((Integer) event_data).intValue());
			OnStart();
			Logger.info("end MEDIA_START notifcation");
			break;

		case 2001:
			Logger.info("start MEDIA_END notifcation "
					+ ((Integer) event_data).intValue());
			OnEnd();
			Logger.info("end MEDIA_END notifcation");
			break;

		default:
			{
				super.receive(event_code, event_data);
				break;
			}
		}
		return true;

	}

	public int[] listeningOn()
	{
		// 2009 has no case of its own in receive, so it reaches the superclass through the default
		// branch.
		return new int[] { 2000, 2001, 2009 };
	}
}
