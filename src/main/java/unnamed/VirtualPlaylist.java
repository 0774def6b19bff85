/*
 * Plays a sequence of playlists as one, resolving names through the active disc and chaining each
 * playlist to the next on end notifications. Play fills the array lazily, then resumes at the
 * saved index or starts at index 0. While playing it registers with the notification controller;
 * receive turns start and end notifications into OnStart and OnEnd, which track the current index
 * and hand over to the next playlist. The saved index is static and shared by every instance.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;

public class VirtualPlaylist extends VirtualPlaylist2
{
	public static int mSavedPlIndex = -1; //the saved playlist index

	public VirtualPlaylist()
	{
		super();
		canBeResumed = true;
	}

	public VirtualPlaylist(String Name, DiscManager2 ppd, String[] pls)
	{
		super(Name, ppd, pls);
	}

	public VirtualPlaylist(String Name, DiscManager2 ppd, Playlist[] pls)
	{
		super(Name, ppd, pls);
	}

	public VirtualPlaylist(String Name, DiscManager2 ppd, String plSerial, Playlist[] pls)

	{
		super(Name, ppd, plSerial, pls);
	}

	public VirtualPlaylist(String Name, DiscManager2 ppd, String plSerial, String[] pls)

	{
		super(Name, ppd, plSerial, pls);
	}

	public void setPlNames(String[] pls)
	{
		// Clearing mPLs makes the next Play or StartVirtualPlayOnIndex resolve the new names.
		mPLNames = pls;
		mPLs = null;
	}

	public void SaveState()
	{
		super.SaveState();
		// Copied to the static so Resume and SaveSettingsToFile can read it.
		mSavedPlIndex = mPlIndex;
	}

	public void FillPlsArray()
	{
		if (mPLNames == null)
			mPLs = new Playlist[0];
		else
		{
			mPLs = new Playlist[mPLNames.length];
			for (int i = 0; i < mPLNames.length; i++)
			{

				mPLs[i] = PlaybackProject.getInstance().getActiveDisc()
						.GetPL(mPLNames[i]);
				// Any Animation among the resolved playlists sets mIsSF; nothing here clears it.
				if (mPLs[i] instanceof Animation)
					mIsSF = true;
			}
		}
	}

	public void Play()
	{
		setEndNotification(2204, Name);
		if (mPLs == null)
		{
			FillPlsArray();
		}

		if (CanBeResumed())
		{
			Resume(); //restore the index to the last playlist
		}
		else
			StartVirtualPlayOnIndex(0);

	}

	public void Resume()
	{
		// Needs mSavedPlIndex to be a valid index into mPLs; the start time comes from the saved
		// state's end time.
		mPLs[mSavedPlIndex].SetStartTime(savedState.endTime); //set the correct pos

		StartVirtualPlayOnIndex(mSavedPlIndex);
		Reset(); //reset the pl only after the saved pl index is used

	}

	public void StartVirtualPlayOnIndex(int index)
	{
		saveReturnPl();

		if ((mPLs == null) || (mPLs.length == 0))
			FillPlsArray();

		// An index past the end skips registration and plays whatever follows this virtual
		// playlist, if anything.
		if ((mPLs != null) && (mPLs.length > index))
		{
			NotificationController.getInstance().register(this);
			mPlIndex = index;
			mPLs[mPlIndex].Play(this); //handle end notification of the playlists
		}
		else
		{
			Playlist nextPl = getNextPL();
			if (nextPl != null)
				nextPl.Play();
		}

	}

	public void OnStart(int playlistID)
	{
		// The search starts at the current index, so an ID found only earlier leaves mPlIndex
		// unchanged.
		final int index = getCurrentPlaylistIndex(playlistID);

		if (index != -1)
			mPlIndex = index;

		Logger
				.info("OnStart() in Virtual Pl. Current Pl Index = " + mPlIndex);
	}

	public void OnEnd(int playlistID)
	{
		// Acts only when the ending playlist is the current one.
		if ((mPLs != null) && (mPlIndex >= 0) && (mPlIndex < mPLs.length) && (mPLs[mPlIndex] != null)
				&& (mPLs[mPlIndex].playlistID == playlistID))
		{
			if (mPlIndex + 1 < mPLs.length)
			{
				final Playlist nextPl = mPLs[mPlIndex + 1];
				if (nextPl != null)
				{
					nextPl.setIsPartOfVpl(true, this); //now this is a playlist of this vpl
					nextPl.Reset();
					// Chaining lets the current playlist start the next itself; returning here
					// skips the end-of-sequence handling.
					mPLs[mPlIndex].setNextPL(nextPl);
					return;
				}
				else
					Logger.error("nextPl = null");
			}//if
			else
				OnLeavePL(); //to unregister
			// Reached at the last playlist or when the next entry is null: the current one is
			// chained to whatever follows this virtual playlist.
			mPLs[mPlIndex].setNextPL(getNextPL());

			//set the end notification for the current playlist
			mPLs[mPlIndex].setEndNotification(getEndNotification());

		}//if playlist end
	}

	public void OnLeavePL()
	{
		NotificationController.getInstance()
				.unregister(this);
	}

	public boolean receive(int type, Object data)
	{
		int playlistID;
		// Null or non-Integer data leaves the ID at -1.
		if ((data != null) && (data instanceof Integer))
		{
			playlistID = ((Integer)data).intValue();
		}
		else
			playlistID = -1;

		switch (type)
		{
			// 2000 is logged as media start and 2001 as media end; every other type goes to the
			// base receive.
			case 2000:
			{
				Logger.info("start MEDIA_START notifcation " + playlistID);
				OnStart(playlistID);
				Logger.info("end MEDIA_START notifcation");
			}
			break;
			case 2001:
			{
				Logger.info("start MEDIA_END notifcation " + ((Integer)data).intValue());
				OnEnd(playlistID);
				Logger.info("end MEDIA_END notifcation");
			}
			break;
			default:
				return super.receive(type, data);
		}
		return true;
	}

	public int[] listeningOn()
	{
		// 2009 has no case in receive, so it reaches the base class.
		return new int[]
		{
		2000, 2001, 2009
		};
	}

	/**
	 * Writes the saved index and a space ahead of the base settings; LoadSettings splits at that
	 * first space, so "3 rest" restores index 3 and hands "rest" to the base.
	 */
	public void SaveSettingsToFile(BufferedWriter bw)
			throws IOException
	{

		//first save current PL

		bw.write(new StringBuffer(String.valueOf(mSavedPlIndex)).append(" ")
				.toString()); //save the current PL index

		super.SaveSettingsToFile(bw);
	}

	public void LoadSettings(String tmpSettings)
	{
		int lastSepPos = tmpSettings.indexOf(" ", 0);
		mSavedPlIndex = Integer.parseInt(tmpSettings.substring(0, lastSepPos));

		super.LoadSettings(tmpSettings.substring(lastSepPos + 1)); //call the base
	}

	public int getCurrentPlaylistIndex(int playlistID)
	{
		if (mPLs != null)
		{
			// Scans forward from the current index; a negative current index skips the loop and
			// gives -1.
			for (int index = this.mPlIndex; (index >= 0) && (index < mPLs.length); index++)
			{
				if ((mPLs[index] != null) && (mPLs[index].playlistID == playlistID)) return index;
			}
		}

		return -1;
	}

	public boolean isLastPlaylist(int plID)
	{

		// False when the array is null or empty, or its last entry is null.
		if ((mPLs != null) && (mPLs.length > 0) && (mPLs[mPLs.length - 1] != null))
		{
			if (mPLs[mPLs.length - 1].playlistID == plID)
			{
				return true;
			}
		}
		else
			return false;
		return false;
	}

	public boolean isFirstPlaylist(int plID)
	{

		if ((mPLs != null) && (mPLs.length > 0) && (mPLs[0] != null))
		{
			if (mPLs[0].playlistID == plID)
			{
				return true;
			}
		}
		else
			return false;
		return false;
	}

	public int getCurrentPlaylistIndex()
	{
		return mPlIndex;
	}

	public void OnPLChange(Playlist curPL)
	{
		super.OnPLChange(curPL);

		if (curPL instanceof Animation)
		{
			curPL.setNextPL(this);
		}
	}

}
