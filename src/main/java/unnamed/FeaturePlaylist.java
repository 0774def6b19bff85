/*
 * Plays a feature playlist, and before its own playback it may run pre-playlists from
 * StudioAssets, then a feature info playlist and then its own info playlist. Each info playlist is
 * pointed back at this one so that it plays next. Static fields hold state shared by all
 * instances: the last started feature name, the feature info id and whether that info has played.
 * Scene-change and bookmark notifications store a mark or start time and dispatch 2009 with Name
 * when another playlist is current. Play consumes that stored value, and OnStart and OnEnd start
 * and stop the project's feature setting saver.
 */
package unnamed;

public class FeaturePlaylist extends Playlist {

	/**
	 * Shared by every instance; OnStart overwrites it with Name, and the four-argument constructor
	 * seeds it from the disc's default feature playlist while it is still null.
	 */
	public static String mCurrentFeaturePLID = null;
	public static String mFeatureInfoID = null;

	public boolean mAssetsPlayed;
	/**
	 * Static, so once any instance shows the feature info, none shows it again until PlayInfos
	 * clears the flag.
	 */
	public static boolean mFeatureInfoPlayed = false;

	public StudioAssets mAssets;

	public FeaturePlaylist() {
		mAssets = StudioAssets.getInstance();
		canBeResumed = true;
		mAssetsPlayed = false;
		PlayAssets = true;
	}

	public FeaturePlaylist(int id, String nm, DiscManager2 da, String name) {
		super(id, nm, da, name);
		canBeResumed = true;

		if (mCurrentFeaturePLID == null) {
			mCurrentFeaturePLID = PlaybackProject.getInstance().getActiveDisc().GetPL(PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePLName()).Name;
		}

		// Register repeats these same two registrations.
		notificationController.registerEvent(2011, this);
		notificationController.registerEvent(2018, this);
	}

	public static String getCurrentFeaturePLID() {
		// The default name is returned without being stored, so the field stays null until
		// something sets it.
		if (mCurrentFeaturePLID == null) {
			return PlaybackProject.getInstance().getActiveDisc().getDefaultFeaturePLName();
		}
		else {
			return mCurrentFeaturePLID;
		}
	}

	public static void setCurrentFeaturePLID(String currentplid) {
		mCurrentFeaturePLID = currentplid;
	}

	public static void setDefaultInfoPLID(String defInfoPLID) {
		mFeatureInfoID = defInfoPLID;
	}

	public int[] listeningOn() {

		int[] array = { 2000, 2001, 2009, 2024 };
		return array;
	}

	public void Register() {
		notificationController.registerEvent(2011, this);
		notificationController.registerEvent(2018, this);
	}

	public void OnSceneChange(int nm) {

		Logger.info("in OnSceneChange in FeaturePL.");
		Logger.info("lastFeaturePLID = " + getCurrentFeaturePLID());
		Logger.info("This ID = " + playlistID);

		// Only the playlist recorded as the current feature reacts; other instances ignore the
		// scene change.
		if ((Name.equals(getCurrentFeaturePLID()))) {
			Playlist currentPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
			if (currentPL != null && currentPL.equals(this)) {
				Logger.info("PL is already playing");
				playback.skipToMark(nm);
			}
			else {
				Logger.info("Change PL");
				// Kept for Play, whose sceneNo branch plays this mark and then resets it to -1.
				sceneNo = nm;
				notificationController.dispatch(2009, Name);
			}
		}

	}

	public void OnPlayBookMark(PlaylistSaveData data) {
		String ind = data.getPlId();
		Playlist pl = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();

		Logger.info("start OnPlayBookMark." + "ID = " + ind + ".This ID = " + playlistID);

		if ((ind != null)) {

			if (ind.equals(Name)) {
				mStartTime = data.getTimestamp();
				Logger.info("in OnPlayBookMark. " + "PL = " + ind + "Time = " + mStartTime);

				if (pl == this) {
					playback.playFromTime(this, mStartTime);
					// Reset so that a later Play does not jump back to this bookmark.
					mStartTime = -1;
				}
				else {
					notificationController.dispatch(2009, Name);
				}
			}
		}
		Logger.info("end OnPlayBookMark");
	}

	public void Play() {

		Logger.info("start Play()in feature,ID = " + playlistID);

		Playlist pl = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();

		// returnPL is recorded only before the pre-playlists have run, and only when the current
		// playlist is not an info or pre-playlist of this one, so it keeps the playlist active
		// before the sequence began.
		if (!mAssetsPlayed) {
			if (pl != null && !pl.Name.equals(mInfoPLID) && !pl.Name.equals(mFeatureInfoID) && !isOneOfMyPrePLs(pl.Name)) {
				returnPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
			}
		}

		// A value of -1 means that no bookmark time is pending.
		if ((mStartTime == -1) && !CanBeResumed()) {
			if ((mAssets != null) && (!mAssetsPlayed)) {
				// When pre-playlists start, Play returns early, and mAssetsPlayed keeps them from
				// running again on the next call.
				if (mAssets.playPrePlaylists(this)) {
					mAssetsPlayed = true;
					return;
				}
			}
			else {

				// Reached when mAssets is null or the assets have already played; clearing the
				// flag lets the next non-resumable start run them again.
				mAssetsPlayed = false;
			}
		}
		if (PlayInfos()) {
			return;
		}

		notificationController.register(this);
		// The start path is picked in this order: first start, pending scene mark, pending
		// bookmark time, resume, then plain play.
		if (!started) {

			playback.init(playlistID);
			playback.start();
			started = true;
		}
		else if (sceneNo != -1) {
			playback.playMark(this, sceneNo);
			sceneNo = -1;
		}
		else if (mStartTime != -1) {
			playback.playFromTime(this, mStartTime);

			mStartTime = -1;
		}
		else if (CanBeResumed()) {
			Resume();
		}
		else {
			playback.play(this);
		}
		if (AppContext.getInstance().isEmbedded()) {
			PlaybackProject.getInstance().getActiveDisc().setCurrentPL(this);
		}

		Logger.info("end Play()");
	}

	public void OnStart() {

		super.OnStart();
		mCurrentFeaturePLID = Name;
		Logger.info("lastFeaturePLID = " + mCurrentFeaturePLID);
		StartFeatureSettingSaving();

	}

	public void OnEnd() {
		StopFeatureSettingSaving();

		super.OnEnd();
	}

	public boolean PlayInfos() {

		Logger.info("in PlayInfos()");
		Playlist info;
		if (!mFeatureInfoPlayed) {
			Logger.info("!mFeatureInfoPlayed");
			if (mFeatureInfoID != null) {
				// Set as next playlist before Play, the flag is raised first, so re-entering here
				// skips this info.
				info = (Playlist) PlaybackProject.getInstance().getActiveDisc().GetPL(mFeatureInfoID);
				info.setNextPL(this);
				mFeatureInfoPlayed = true;
				info.Play();
				return true;
			}
		}
		if (!mInfoPlayed) {
			Logger.info("!mInfoPlayed");
			if (mInfoPLID != null) {
				info = (Playlist) PlaybackProject.getInstance().getActiveDisc().GetPL(mInfoPLID);
				if (info != null) {
					info.setNextPL(this);
					mInfoPlayed = true;
					info.Play();
					return true;
				}
			}

		}
		// Both flags are cleared only when neither info started, so the next feature start shows
		// them again.
		mFeatureInfoPlayed = false;
		mInfoPlayed = false;

		Logger.info("end PlayInfos()");

		return false;
	}

	public boolean receive(int type, Object data) {

		switch (type) {
		case 2011:
			Logger.info("start SCENE_CHANGE notifcation in FeaturePL");
			OnSceneChange(((Integer) data).intValue());
			Logger.info("end SCENE_CHANGE notifcation");
			break;

		case 2018:
			Logger.info("start PLAY_BOOK_MARK notifcation");
			OnPlayBookMark((PlaylistSaveData) data);
			break;

		default:
			super.receive(type, data);
			break;
		}

		// Returns true for every type, including the types passed on to the superclass.
		return true;
	}

	public void StartFeatureSettingSaving() {
		PlaybackProject.getInstance().StartFeatureSettingSaver();

	}

	public void StopFeatureSettingSaving() {
		PlaybackProject.getInstance().StopFeatureSettingSaver();

	}

	public void CancelFeatureSettings() {

	}

	public void OnPLChange(Playlist newPl) {
		StopFeatureSettingSaving();

		super.OnPLChange(newPl);

	}

}
