/*
 * Models one playable playlist on a disc and drives its life cycle through the shared
 * NotificationController. Play registers the instance with the controller, then has the shared
 * MoviePlayer init, resume or jump to a mark. receive routes start, end, mark and playlist-change
 * messages into OnStart, OnEnd, DoNextAction and OnPLChange. The resume point is a TimeSpan whose
 * endTime holds a media time and whose startTime holds a chapter number; it is copied to playlists
 * that share cuts and written to or read from a text line. Stream selection turns profile settings
 * into audio, subtitle and PiP calls through lazily built lookup tables.
 */
package unnamed;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.StringTokenizer;

public class Playlist implements MessageReceiver, Checksummed, Favoritable
{

	/**
	 * Counter used by checkPostPLs to name generated virtual playlists; the post-increment makes
	 * the first name "VPC_999", the next "VPC_1000", and so on.
	 */
	public static int LAST_DUMMY_VPL_ID = 999;

	/**
	 * The player, registers and controller are static and shared by every instance; the
	 * constructors that take no arguments or an ID reassign them from their getInstance calls.
	 */
	public static MoviePlayer playback = null;
	public static PlayerRegisters theRegisters = null;
	public static NotificationController notificationController = null;

	public static boolean started = false;	//Used on the start of the application so we won't call playback.start();

	/**
	 * Static and consumed once by CancelFeatureSettings: the first time the disc's first-play
	 * playlist starts before AppStateStore is initialized, feature settings are kept and this flag
	 * is cleared.
	 */
	public static boolean mNeverPlayedStartingPl = true;

	public DiscManager2 ParentDisc;
	//The next flag is used if the XML wants to indicate that the stream profiles
	//should be matched to the PLs
	public boolean mSetStreamsOnStart = false;
	/**
	 * ID of a playlist played before this one; PlayInfos uses it, and its playlist is given this
	 * one as its next so playback comes back here.
	 */
	public String mInfoPLID = null;
	/**
	 * Set when the info playlist is launched and cleared on the next PlayInfos call, so the info
	 * plays once and the following Play goes on to this playlist.
	 */
	public boolean mInfoPlayed = false;

	//The next flag is used if the XML indicated which streams need to be used on start
	public boolean mSetAOStreamsOnStart_Temp = false;
	public int mAOStreamNum = -1;

	/**
	 * When true, DoNextAction replays this playlist from mStartMarkOnPlay instead of moving on.
	 */
	public boolean mloopInfinitely = false;

	/**
	 * Mark handed to playMark on a start that is not a resume; OnPLChange(String,int) writes it on
	 * the target playlist.
	 */
	public int mStartMarkOnPlay = 0;

	/**
	 * ID of the subtitle last opened through SubtitleManager2; CloseJavaSubtitles only stops the
	 * manager while this is non-null, and selecting a player-rendered stream clears it.
	 */
	public String mLastJavaSub = null;


	/**
	 * Used only when there is no stream profile and mSetStreamsOnStart is set.
	 */
	public String mAudioSetting;
	public String mSubtitleSetting;
	public boolean mSubtitleFlagSetting;


	public boolean mHasCommentary;
	public boolean mHasTrivia;

	/**
	 * Guard for the lazy initStreamsTables; once true, lookups use tables built from the stream
	 * arrays as they were at that moment.
	 */
	public boolean StreamsTables_initialized;

	private HashMap mAudioIDTable;		//Table contains the assets by ID as the orginal XML specification specified
	private HashMap mSubtitleIDTable;

	private HashMap mAudioBluprintIDTable;	//Contains the assets by BluPrint ID as the player specified.
	private HashMap mSubtitleBluprintIDTable;

	//Scenes, chapters etc.
	public TimedEntry2[] Chapters;


	/**
	 * True while savedState holds a usable resume point; set by SaveState, setSaveStateTimeCode
	 * and LoadSettings, cleared by Resume and Reset.
	 */
	public boolean resumeInfoSaved;


	//Handle general PL playlist data
	public static String SavedPlName;	//Important: Static would indicate which Playlist can be resumed
	/**
	 * Fixed successor, second in priority in getNextPL after dynamic_nextPL; resolved through the
	 * active disc on every call.
	 */
	public String NextPl_ID = null;

	//Handle when one PL goes directly to another
	public Playlist dynamic_nextPL;
	/**
	 * Last-resort successor in getNextPL, filled by saveReturnPl and Play(long).
	 */
	public Playlist returnPL;


	//In case a PL Need to force PiP without waiting for the xlet to do it.
	public boolean ForcePiPOnStart;

	/**
	 * Gates every resume path: SetSavedPl ignores playlists without it, OnPLChange saves state
	 * only with it, and CanBeResumed requires it.
	 */
	public boolean canBeResumed = false;



	/**
	 * When set, CanBeResumed also requires the playlist to have been viewed.
	 */
	public boolean resumeIfViewed = false;

	/**
	 * endTime receives the media time in nanoseconds and startTime the chapter number, as
	 * SaveState stores them.
	 */
	public TimeSpan savedState;

	public String Name;

	public boolean mIsResized;
	public boolean IsResizable;

	/**
	 * -1 means no notification; otherwise OnStart dispatches startNotification and DoNextAction
	 * dispatches endNotification, each with a null payload.
	 */
	public int startNotification = -1;
	public int endNotification = -1;

	/**
	 * One-shot notification that DoNextAction dispatches and clears; OnStart installs a default
	 * one carrying the playlist name when none is set.
	 */
	public  Notification dynamicEndNotification;

	/**
	 * When true, OnStart dispatches 5005 and OnLeavePL dispatches 5006, both without data.
	 */
	public boolean mHasWRs = false;

	public TimeSpan[] states;

	public boolean playedOnce;

	public Dimension pixelResolution;

	public PlaylistStreamSettings mStreamProfile;

	//Playlist parameters
	public float StartTime;
	public float EndTime;

	public long mStartTime = -1;

	/**
	 * Set by SetOneTimeStartMark and by OnSceneChange before a playlist change is requested.
	 */
	public int sceneNo = -1;

	public boolean isExtendedCut;

	public SubtitleStream[] SubtitlesStreams;
	public AudioStream[] AudioStreams;
	public PiPStream[] PiPStreams;

	public String[] prePl_IDs = null;
	/**
	 * Post playlist IDs; checkPostPLs only acts when there are more than one.
	 */
	public String[] postPl_IDs = null;



	/**
	 * Cut times as strings, parsed once by getCutsSeconds.
	 */
	public String[] Cuts;
	public PlaylistCuts[] SharedCuts;//Names of cuts that are shared between PLs, by id

	public String WhiteRabbit_ID;

	/**
	 * Cache filled by getCutsSeconds; null until first requested.
	 */
	private long[] CutsSeconds;
	/**
	 * Playlists that share resume state; built lazily from SharedCuts by getSharedStatePls unless
	 * set directly with setShareStatePLs.
	 */
	public Playlist[] mShareStatePLs;


	public VirtualPlaylist2 mParentVirtualPl;
	/**
	 * Membership flag; getParentVirtualPL returns mParentVirtualPl only while this is true, and
	 * SaveState skips SetSavedPl while it is set.
	 */
	public boolean mIsPartInVirtualPl;


	//Favoritable decelerations
	public boolean mIsViewed = false;
	public boolean mIsFavorite = false;
	public boolean IsFavoritable = false;

	public String override_Dub_Credits_PL_ID;
	public String PlStreamProfile_ID;



	public boolean IsDrawingMenuPlaylist;

	public String DisplayName = "";
	public UserProfile[] ProfileBasedNames;
	/**
	 * -1 until the ID constructor sets it; the first Play passes it to playback.init.
	 */
	public int playlistID = -1;

	public boolean Standard_Definition = false;

	/**
	 * A positive value enables player-based subtitle choice in setStreamsOnStart and is the first
	 * blueprint ID GetPlayerBasedSubtitleMatch scans from; zero or less turns it off.
	 */
	public int Player_Based_Subtitle_Setting = -1;

	public int MaximumCount;


	public boolean mIsFinished = false;

	/************/
	//For Asset platform
	/************/
	public boolean PlayAssets = false;
	/** plays the MPAA warning before this playlist */
	public boolean PlayMPAA = false;


	/**
	 * Gives empty stream arrays so the ID tables can be built, and leaves Name null and playlistID
	 * -1 until they are assigned.
	 */
	public Playlist()
	{

		playback = MoviePlayer.getInstance();
		theRegisters = PlayerRegisters.getInstance();
		notificationController = NotificationController.getInstance();

		mStartMarkOnPlay = 0;

		savedState = new TimeSpan();
		AudioStreams = new AudioStream[0];
		SubtitlesStreams = new SubtitleStream[0];
		IsResizable = true;
		mIsResized = false;

		ForcePiPOnStart = false;

		IsDrawingMenuPlaylist = false;

	}

	/**
	 * Unlike the no-argument constructor, this leaves the stream arrays null (initStreamsTables
	 * accepts that) and IsResizable false.
	 */
	public Playlist(int ID,String PL_Name,DiscManager2 disc){

		playback = MoviePlayer.getInstance();
		theRegisters = PlayerRegisters.getInstance();

		notificationController = NotificationController.getInstance();


		Name = PL_Name;
		playlistID = ID;
		savedState = new TimeSpan();
		ParentDisc = disc;

		mStartMarkOnPlay = 0;

	}

	public Playlist(int ID,String PL_Name,DiscManager2 disc,String nextID,int start_Notification, int end_Notification)
	{
		this(ID, PL_Name, disc,nextID);
		this.startNotification = start_Notification;
		this.endNotification = end_Notification;
	}


	public Playlist(int ID,String PL_Name,DiscManager2 disc,String nextID)
	{
		this(ID, PL_Name, disc);
		NextPl_ID = nextID;
		

	}


	/**
	 * Captures the player's current media time and the registers' chapter number, then updates
	 * playlists that share state.
	 */
	public void SaveState()
	{
		Logger.debug("start SaveState 1");
		SaveState(true, playback.getMediaTimeNanos(), theRegisters.getChapterNumber(false));
		Logger.debug("End SaveState 1");
	}





	/**
	 * The second argument goes to savedState.endTime and the third to startTime. UpdatePls calls
	 * this with UpdateShared false, so saving one shared playlist never fans out again into the
	 * others.
	 */
	public void SaveState(boolean UpdateShared,long SaveStateTimeCode,long SaveStateAudioStream)
	{
		Logger.debug("in SaveStat 2e");
		if (!mIsPartInVirtualPl) //This brings about that only VPL handles are Saved and updated, not each PL individually
			SetSavedPl(this);
		savedState.endTime = SaveStateTimeCode;
		savedState.startTime = SaveStateAudioStream;
		resumeInfoSaved = true;


		//Also updates the playlists that share state with this one
		if (UpdateShared)
			UpdatePls();


		Logger.debug("End SaveState 2");
	}




	/**
	 * Plays from the saved media time, consumes the resume point so the next Play starts from a
	 * mark, and resets the playback rate to 1.0.
	 */
	public void Resume()
	{
		Logger.info("Resuming Playlist on : " + savedState.endTime);
		playback.playFromTime(this, savedState.endTime);
		resumeInfoSaved = false;

		AppStateStore.playbackRate  = 1.0f;

	}

	/**
	 * Picks where to go when this playlist ends. If the disc's actual playlist is this one, an
	 * Animation, or a VirtualPlaylist2 whose isSF is true, the return target is that playlist's
	 * own successor; otherwise it is the actual playlist. A null actual playlist gives a null
	 * returnPL.
	 */
	public void saveReturnPl()
	{
		Playlist temp = PlaybackProject.getInstance().getActiveDisc().getActualPlaylist();
		if (temp == this || temp instanceof Animation || (temp != null && temp instanceof VirtualPlaylist2 && ((VirtualPlaylist2)temp).isSF()))
			returnPL = temp.getNextPL();
		else
			returnPL = temp;
	}

	/**
	 * All checks are ANDed: with ResumeOnePLOnly on the active disc, only the playlist whose Name
	 * equals SavedPlName passes; with resumeIfViewed it must also be viewed; and in every case
	 * canBeResumed and resumeInfoSaved must both be true.
	 */
	public boolean CanBeResumed()
	{
		boolean result = true;

		if ((PlaybackProject.getInstance().getActiveDisc() != null) && (PlaybackProject.getInstance().getActiveDisc().ResumeOnePLOnly == true))
			result &= (Name.equals(SavedPlName));

		if (resumeIfViewed)
			result &= mIsViewed;



		if (result && canBeResumed && resumeInfoSaved)
			return true;
		else
			return false;
	}

	/**
	 * A null playlist or one that cannot be resumed leaves SavedPlName unchanged.
	 */
	public static void SetSavedPl(Playlist p)
	{
		if (p!=null && p.canBeResumed )
			SetSavedPl(p.Name);
	}

	public static void SetSavedPl(String PL_Name)
	{
		SavedPlName = PL_Name;
	}

	public void SetStartTime(long stime)
	{
		mStartTime = stime;
	}

	/**
	 * Stores a mark in sceneNo only; SetStartMark below changes the mark Play actually uses.
	 */
	public void SetOneTimeStartMark(int markNo)
	{
		sceneNo = markNo;
	}

	public void SetStartMark(int markNo)
	{
		mStartMarkOnPlay = markNo;
	}

	public void Reset()
	{
		Reset(true);
	}


	/**
	 * Clears this playlist's resume point and, when ResetShared is true, that of every
	 * shared-state playlist.
	 */
	public void Reset(boolean ResetShared)
	{
		resumeInfoSaved = false;

		if (!ResetShared)
		{
			return;
		}

		if (getSharedStatePls() != null)
		{
			//Reset for All Shared PL each, even those with no matching cuts

			for (int i=0;i<getSharedStatePls().length;i++)
			{
				// Passing false keeps the reset to one level, so playlists that list each other do
				// not recurse forever.
				getSharedStatePls()[i].Reset(false);
			}
		}
	}


	// This method is called when the Playlist has been prefetched
	public void OnPrefetched(){
		// Applies the profile presets and stream selection as soon as the playlist is prefetched;
		// OnStart repeats both when media starts.
		if (mStreamProfile != null)
		{
			Logger.debug("@@@@ Stream Profile is not null!");
			mStreamProfile.ApplyPresets();
		}

		setStreamsOnStart();
	}

	public void OnStart()
	{
		Logger.debug("@@@@ On start!");
		Logger.debug("@@@@ On start of PL:" + Name);
		// Marking the playlist viewed here satisfies CanBeResumed for playlists with
		// resumeIfViewed.
		SetIsViewed(true);
		
		// Default one-shot end notification 2204 with this playlist's name, dispatched later by
		// DoNextAction.
		if(getEndNotification() == null){
			setEndNotification(2204,Name);
		}
		
		if (mStreamProfile != null)
		{
			Logger.debug("@@@@ Stream Profile is not null!");
			mStreamProfile.ApplyPresets();
		}

		// Feature settings are cancelled only before the app state is initialized, and
		// CancelFeatureSettings spares the very first start of the first-play playlist.
		if (!AppStateStore.initialized)
			CancelFeatureSettings();

		Logger.debug("@@@@ After xlet closing condition!");


		if (PlaybackProject.getInstance().getActiveDisc().getCurrentPL() != null)
			Logger.debug("@@@@ Current PL was: " + PlaybackProject.getInstance().getActiveDisc().getCurrentPL().Name + " and now is: " + Name);

		// From here getCurrentPL returns this playlist, which OnSceneChange,
		// getCurrentResumeInfoSaved and UpdatePls compare against.
		PlaybackProject.getInstance().getActiveDisc().setCurrentPL(this);


		setStreamsOnStart();

		Logger.debug("@@@@ Streams Set on start!");


		if (startNotification != -1)
		{
			notificationController.dispatch(startNotification,null);
		}

		// With false, SwitchResolutionCheck returns without waiting for a resolution change.
		SwitchResolutionCheck(false);

		if (mHasWRs)
		{
			notificationController.dispatchNoData(5005);
		}

		Logger.debug("@@@@ End of on start!");
	}


	/**
	 * Skips cancelling exactly once: when the first-play playlist starts while
	 * mNeverPlayedStartingPl is still true, it clears the flag and returns; every other call
	 * cancels through PlaybackProject.
	 */
	public void CancelFeatureSettings()
	{
		if (mNeverPlayedStartingPl && PlaybackProject.getInstance().getActiveDisc().getFirstPlayPl() != null &&
			playlistID == PlaybackProject.getInstance().getActiveDisc().getFirstPlayPl().playlistID)
		{
			mNeverPlayedStartingPl = false;
			return;
		}
		PlaybackProject.getInstance().CancelFeatureSettings();
	}

	public void SwitchResolutionCheck(boolean ResetResOnStart)
	{
		if (ResetResOnStart)
		{
			PlaybackProject.getInstance().getActiveDisc().WaitOnHDResChange();
		}
	}

	/**
	 * Detaches from any virtual playlist, writes stream properties back to the profile, closes
	 * Java subtitles, and finally unregisters so this playlist stops receiving notifications.
	 */
	public void OnLeavePL()
	{
		setIsPartOfVpl(false,null);

		if (mStreamProfile != null)
			mStreamProfile.UpdateStreamsProperties();

		CloseJavaSubtitles();
		Logger.debug("OnLeavePL() after close java subs");

		if (mHasWRs)
		{
			notificationController.dispatchNoData(5006);
		}
		Logger.debug("OnLeavePL() after close stop WR");
		notificationController.unregister(this);
	}

	/**
	 * Marks the playlist finished and clears its resume point (and the shared ones), so a later
	 * Play starts from its mark rather than resuming.
	 */
	public void OnEnd()
	{
		SetIsFinished(true);

		OnLeavePL();
		Reset();

	}

	/**
	 * State is saved before leaving, while the player still reports this playlist's position; the
	 * dynamic successor is dropped unless the target is this same playlist, then the target plays.
	 * A null target is only logged.
	 */
	public void OnPLChange(Playlist newPl)
	{
		if (newPl != null)
		{
			if (canBeResumed)
				SaveState();

			OnLeavePL();

			if (newPl != null && !newPl.equals(this))
				setNextPL(null);


			newPl.Play();

		}
		else
		{
			Logger.fatal("PLChange received but PL is null");
		}
	}

	public void OnPLChange(String ChangeTo)
	{
		// Looks the target up by name on the active disc; an unknown name is logged and nothing
		// changes.
		Playlist newPl = PlaybackProject.getInstance().getActiveDisc().GetPL(ChangeTo);

		if (newPl == null)
			Logger.fatal("PL not found = " + ChangeTo);
		else
			OnPLChange(newPl);
	}

	public void OnPLChange(String ChangeTo,int startMark)
	{
		Playlist newPl = PlaybackProject.getInstance().getActiveDisc().GetPL(ChangeTo);

		if (newPl == null)
			Logger.fatal("PL not found = " + ChangeTo);
		else
		{
			// The start mark is written on the target before it plays, so its Play uses it unless
			// it resumes.
			newPl.mStartMarkOnPlay = startMark;
			OnPLChange(newPl);
		}
	}

	// Does nothing here; subclasses may react to reached marks.
	public void OnMarkReached(int idx)
	{
	}

	/**
	 * Returns true when the info playlist was launched. Example: on the first Play, mInfoPlayed is
	 * false, the info plays with this as its next, and true is returned; when the info ends and
	 * this Play runs again, mInfoPlayed is true, so it is reset to false and false is returned,
	 * letting playback continue.
	 */
	public boolean PlayInfos()
	{
		Logger.info("in PlayInfos()");
		if (!mInfoPlayed)
		{
			Logger.info("!mInfoPlayed");
			if (mInfoPLID != null)
			{
				Playlist InfoPL = PlaybackProject.getInstance().getActiveDisc().GetPL(mInfoPLID);

				if (InfoPL != null)
				{
					InfoPL.setNextPL(this);
					mInfoPlayed = true;
					InfoPL.Play();
					return true;

				}

			}
		}

		mInfoPlayed = false;
		Logger.info("end PlayInfos()");
		return false;

	}

	/**
	 * Clears any resume point first, so a playlist played as part of a virtual playlist always
	 * starts from its mark.
	 */
	public void Play(VirtualPlaylist2 parent)
	{
		Reset();
		setIsPartOfVpl(true,parent);
		Play();
	}


	public void Play()
	{
		Logger.info("start Play().ID = " + playlistID);

		// When the current playlist is the info playlist itself, the return target is not
		// overwritten, so coming back from the info does not return into it.
		if (mInfoPLID != null)
		{
			Playlist current = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();

			if (current != null && !current.Name.equals(mInfoPLID))
				saveReturnPl();

			// Play stops here when PlayInfos launched the info playlist; this playlist plays after
			// it.
			if (PlayInfos())
				return;
		}
		else
		{
			saveReturnPl();
		}


		notificationController.register(this);

		// started is static, so only the first Play of the run inits and starts the player with
		// this ID; later plays resume or jump to a mark.
		if (!started)
		{
			playback.init(playlistID);
			playback.start();
			started = true;
		}
		else
		{
			if (CanBeResumed())
			{
				Logger.debug("Resuming");
				Resume();
			}
			else
			{
				Logger.debug("Starting PL - " + playlistID + " at mark = " + mStartMarkOnPlay);
				playback.playMark(this, mStartMarkOnPlay);
			}
		}
		// With fallback enabled the current playlist is set here at once instead of waiting for
		// OnStart.
		if(AppContext.getInstance().isFallbackEnabled())
		PlaybackProject.getInstance().getActiveDisc().setCurrentPL(this);
		Logger.info("end Play()");
	}

	/**
	 * Starts at the given media time, skipping info playlists and resume checks; the disc's
	 * current playlist becomes the return target.
	 */
	public void Play(long TimeCode)
	{
		Logger.info("start Play().ID = " + playlistID);
		Logger.info("Running Thread + " + Thread.currentThread().getName());



		returnPL = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();


		notificationController.register(this);

		Logger.info("Starting PL");
		playback.playFromTime(this, TimeCode);

		Logger.info("end Play()");
	}


	/**
	 * Runs after OnEnd: loops when mloopInfinitely is set; otherwise it expands post playlists,
	 * lets StudioAssets play post playlists for the default feature or PlayAssets playlists, fires
	 * the one-shot end notification, and plays the successor or dispatches endNotification.
	 */
	public void DoNextAction()
	{
		Logger.info("start DoNextAction()");
		Logger.info("Current PL = " + playlistID);

		if (mloopInfinitely)
		{
			notificationController.register(this);
			if (!started)
			{
				playback.init(playlistID);
				playback.start();
				started = true;
			}
			else
				playback.playMark(this, mStartMarkOnPlay);

		}
		else
		{
			Logger.info("Checking Post PlS");
			checkPostPLs();
			Logger.info("Checked Post PlS");
			Logger.debug("StudioAssets.getInstance() = " + StudioAssets.getInstance());
			if (StudioAssets.getInstance() != null)
				Logger.debug("StudioAssets.getInstance().getPl() = " + StudioAssets.getInstance().getDefaultFeaturePL());

			Logger.debug("this = " + this);
			// If StudioAssets played post playlists, this playlist stops here and leaves the
			// successor untouched.
			if (StudioAssets.getInstance()!= null && (StudioAssets.getInstance().getDefaultFeaturePL() == this || PlayAssets))
			{
				Logger.debug("In Playlist, just before PlayPostPlaylists");
				if (StudioAssets.getInstance().playPostPlaylists(this))
				{
					Logger.debug("In Playlist,PostPlaylists played");
					return;
				}
			}
			Playlist nextPL = getNextPL();

			Logger.info("Go to Next PL");
			// The dynamic end notification fires before moving on and is cleared, so it is sent
			// once.
			if (dynamicEndNotification != null)
			{
				notificationController.dispatchMessage(dynamicEndNotification);
				dynamicEndNotification = null;
			}


			if (nextPL != null)
			{
				Logger.info("Next PL is not Null!");
				// The dynamic successor is one-shot: it stays set across Play only when the
				// successor is this playlist, and is cleared afterwards in every case.
				if (!nextPL.equals(this))
					setNextPL(null);
				nextPL.Play();
				setNextPL(null);
			}
			else if (endNotification != -1)
			{
				Logger.info("Next PL is Null!");
				Logger.info("Sending Notifciation " + endNotification);
				notificationController.dispatch(endNotification,null);
			}
			else
			{
				Logger.info("An error occured in DoNextAction");
			}

		}
		Logger.info("end DoNextAction()");

	}

	/**
	 * With two or more post IDs and a successor, the successor is wrapped in a generated virtual
	 * playlist. Example: postPl_IDs {"a","b"} and next "Main" give a VirtualPlaylist2 named
	 * "VPC_999" built with "Main" and {"a","b"}; one post ID does nothing.
	 */
	public void checkPostPLs()
	{
		if (postPl_IDs != null && postPl_IDs.length > 1 && getNextPL() != null)
		{
			setNextPL(new VirtualPlaylist2("VPC_"+ (LAST_DUMMY_VPL_ID++),PlaybackProject.getInstance().getActiveDisc(),getNextPL().Name,postPl_IDs));
		}
	}


	/**
	 * Three modes: with a profile, audio, subtitles and PiP come from it; without one but with
	 * mSetStreamsOnStart, the local audio and subtitle flag are applied; otherwise nothing
	 * changes.
	 */
	public void setStreamsOnStart()
	{
		Logger.info("Setting streams on PL start");

		if (mStreamProfile != null)
		{
			Logger.info("In mStreamSettings != null");
			Logger.info("Audio = " + mStreamProfile.getAudioStreamSetting() + " Subs = " + mStreamProfile.getSubtitleStreamSetting() + " Subs Flag = " + mStreamProfile.getSubtitleFlagSetting());
			changeAudio(mStreamProfile.getAudioStreamSetting());

			// Player-based mode tries the audio language register first and the subtitle language
			// register second; the loop body runs only once.
			if (Player_Based_Subtitle_Setting > 0)
			{
				int currLangCode = theRegisters.getAudioLanguage(true);
				int langCode = theRegisters.getSubtitleLanguage(true);

				int MatchSub = -1;

				do //First try the first language, then the second
				{
					MatchSub = GetPlayerBasedSubtitleMatch(currLangCode);

					if (MatchSub != -1)
						break;

					MatchSub = GetPlayerBasedSubtitleMatch(langCode);
					break;
				}
				while (true);


				if (MatchSub != -1)//Matches Sub was found
				{
					changeSubtitleByBPID(MatchSub,true);
				}
				else
				{
					// A blueprint ID of 0 with SetFlag false makes changeSubtitleByBPID disable
					// subtitles.
					changeSubtitleByBPID(0,false);
				}
			}
			else
			{
				// Subtitles off but a stream named: everything is disabled first, then the stream
				// is selected without pushing the flag, so it is chosen but hidden.
				if (!mStreamProfile.getSubtitleFlagSetting() && mStreamProfile.getSubtitleStreamSetting() != null)
				{
					DisableSubtitles();
					changeSubtitle(mStreamProfile.getSubtitleStreamSetting(), false);
				}
				else
				{
					changeSubtitle(mStreamProfile.getSubtitleStreamSetting());
				}
			}

			// ForcePiPOnStart shows PiP regardless of the profile's PiP setting.
			if (ForcePiPOnStart)
			{
				changePiP(true);

			}
			else
				changePiP(mStreamProfile.getIsPiPEnabledSetting());



		}
		else if (mSetStreamsOnStart)
		{
			Logger.info("In else if (mSetStreamsOnStart)");
			changeAudio(mAudioSetting);
			if (!mSubtitleFlagSetting)
				DisableSubtitles();
		}
	}



	/**
	 * Always returns true. Types 2000, 2001 and 2013 drive start and end, 2007 and 2014 marks,
	 * 2009 and 2010 playlist changes, and 2024 prefetch.
	 */
	public boolean receive(int type, Object payload)
	{
		switch (type)
		{
			case 2000: // media start
				if (payload != null)
				{
					Logger.info("start MEDIA_START notifcation " + ((Integer)payload).intValue());
				}
				OnStart();

				Logger.info("end MEDIA_START notifcation");
				break;

			case 2001: // media end
				// The payload is unboxed for logging, so it must be a non-null Integer here.
				Logger.info("start MEDIA_END notifcation " + ((Integer)payload).intValue());
				OnEnd();
				DoNextAction();

				Logger.info("end MEDIA_END notifcation");
				break;

			case 2007:
				// The chapter number is read from the registers, not from the payload.
				OnMarkReached(theRegisters.getChapterNumber(true));
				break;

			case 2009: // playlist change
			    if(payload != null)
			    {
			    	Logger.info("Change PL received to: " + payload.toString() + " While playing: " + Name);
			    	int startingMark = -1;
			    	String name = null;
			    	StringTokenizer st = null;

			    	// payload is "name" or "name|startMark"
			    	st = new StringTokenizer(payload.toString(),"|",false);
			    	// Example: "Main|3" gives name "Main" and mark 3, so OnPLChange(name, 3);
			    	// "Main" keeps mark -1 and calls OnPLChange(name). A non-numeric mark makes
			    	// parseInt throw NumberFormatException.
			    	name = "";
			    	if (st.hasMoreTokens())
			    	{
			    		name = st.nextToken();
			    	}

			    	if (st.hasMoreTokens())
			    	{
			    		startingMark = Integer.parseInt(st.nextToken());
			    	}

			    	if (startingMark == -1)
			    		OnPLChange(name);
			    	else
			    		OnPLChange(name,startingMark);
			    }
			    else
			    {
			    	Logger.fatal("In Playlist Notifications.PL_CHANGE: adata is null");
			    }
			    break;

			case 2010:
				OnResumeFeature();
				break;

			// Handled exactly like media end: finish, then move on.
			case 2013:
				OnEnd();
				DoNextAction();
				break;

			 case 2014:
				 // The payload must be a non-null Integer carrying the target mark.
				 OnMarkChange(((Integer)payload).intValue());
				 break;

			case 2024:
				OnPrefetched();
				break;

		}

		return true;
	}

	/**
	 * Replays the successor if it is a FeaturePlaylist, otherwise the current feature playlist ID;
	 * the request comes back as a 2009 playlist-change notification.
	 */
	public void OnResumeFeature()
	{

		String toReplay;
		Playlist nextPl = getNextPL();
		if (nextPl != null && nextPl instanceof FeaturePlaylist)
			toReplay = nextPl.Name;
		else
			toReplay = FeaturePlaylist.getCurrentFeaturePLID();

		notificationController.dispatch(2009, toReplay);

	}

	/**
	 * If this playlist is current, the player just skips to the mark; otherwise the mark is stored
	 * in sceneNo and a playlist change to this name is requested.
	 */
	public void OnSceneChange(int sceneNO)
	{
		Logger.info("in OnSceneChange " + Name);
		Logger.info("This ID = " + playlistID);


		if (this.equals(PlaybackProject.getInstance().getActiveDisc().getCurrentPL()))
		{
			Logger.info("PL is already playing");
			playback.skipToMark(sceneNO);
		}
		else
		{
			Logger.info("Change PL");
			sceneNo = sceneNO;
			notificationController.dispatch(2009, Name);

		}
	}

	public void OnMarkChange(int mark)
	{
		Logger.info("in OnMarkChange in Playlist");
		Logger.info("Playlist ID = " + playlistID);
		Logger.info("Target Mark = " + mark);
		playback.skipToMark(mark);
	}


	/**
	 * Notification types this playlist asks the controller for.
	 */
	public int[] listeningOn()
	{
		return new int[] {2000, 2001, 2009, 2010, 2013, 2014, 2024};
	}

	public boolean getHasWRs()
	{
		return mHasWRs;
	}

	public void setLocalAudioStreamSetting(String s)
	{
		mAudioSetting = s;
	}

	public boolean isLoopInfinitely()
	{
		return mloopInfinitely;
	}

	public void setLoopInfinitely(boolean input)
	{
		mloopInfinitely = input;
	}



	public void setIsResizabl(boolean bResizable)
	{
		IsResizable = bResizable;

	}

	public boolean getIsResizable()
	{
		return IsResizable;

	}


	public void setIsResized(boolean bResized)
	{
		mIsResized = bResized;

	}

	public boolean getIsResized()
	{
		return mIsResized;

	}


	public boolean IsResizable()
	{
		return mIsResized;
	}

	/**
	 * Linear search over prePl_IDs; id must be non-null whenever the list is non-empty, since
	 * equals is called on it.
	 */
	public boolean isOneOfMyPrePLs(String id)
	{

		if (prePl_IDs != null && prePl_IDs.length > 0)
		{
			for (int i=0;i<prePl_IDs.length;i++)
			{
				if (id.equals(prePl_IDs[i]))
				{
					return true;
				}

			}

			return false;

		}

		return false;

	}


	/**
	 * Same linear search over postPl_IDs.
	 */
	public boolean isOneOfMyPostPLs(String id)
	{

		if (postPl_IDs != null && postPl_IDs.length > 0)
		{
			for (int i=0;i<postPl_IDs.length;i++)
			{
				if (id.equals(postPl_IDs[i]))
				{
					return true;
				}

			}

			return false;

		}

		return false;

	}


	public String[] getPrePls()
	{
		return prePl_IDs;

	}

	public void setPrePls(String[] plIDs)
	{
		prePl_IDs = plIDs;

	}

	public String[] getPostPls()
	{
		return postPl_IDs;

	}

	public void setPostPls(String[] plIDs)
	{
		postPl_IDs = plIDs;

	}




	/**
	 * Has a side effect: when this playlist is the one playing, state is saved first so the
	 * answer, and what SaveSettingsToFile writes, reflects the live position.
	 */
	public boolean getCurrentResumeInfoSaved()
	{
		if (PlaybackProject.getInstance().getActiveDisc().getCurrentPLID() == playlistID)
			SaveState();
		return resumeInfoSaved;

	}

	public TimeSpan getSavedState()
	{
		return savedState;

	}

	/**
	 * Overwrites only the media time and marks the resume point valid; the chapter number in
	 * startTime is left as it was.
	 */
	public void setSaveStateTimeCode(long input)
	{
		savedState.endTime = input;
		resumeInfoSaved = true;

	}

	public void setSavedState(TimeSpan input)
	{
		savedState = input;

	}

	public void setSetStreamsOnStart(boolean input)
	{
		mSetStreamsOnStart = input;

	}

	public void setAudioStreams(AudioStream[] ai)
	{
		AudioStreams = ai;

	}

	public AudioStream[] getAudioStreams()
	{
		return AudioStreams;

	}

	public void setSubtitleStreams(SubtitleStream[] ai)
	{
		SubtitlesStreams = ai;

	}

	public Notification getEndNotification()
	{
		return dynamicEndNotification;
	}

	public void setEndNotification(Notification not)
	{
		dynamicEndNotification = not;
	}

	public void setEndNotification(int notType,Object data)
	{
		setEndNotification(new Notification(notType,data));
	}

	public SubtitleStream[] getSubtitleStreams()
	{
		return SubtitlesStreams;

	}

	public void setCanBeResumed(boolean input)
	{
		canBeResumed = input;
	}

	public void setInfoPlaylistID(String id)
	{
		mInfoPLID = id;

	}

	public void setShareStatePLs(Playlist[] plaList)
	{
		mShareStatePLs = plaList;

	}

	/**
	 * Priority: dynamic_nextPL, then NextPl_ID resolved on the disc, then returnPL. If NextPl_ID
	 * is set but not found, null is returned even when returnPL is set.
	 */
	public Playlist getNextPL()
	{

		if (dynamic_nextPL != null)
		{
			Logger.info("dynamic_nextPL != null");
			return dynamic_nextPL;
		}
		else if (NextPl_ID != null)
		{
			Logger.info("static_nextPL != null");
			return PlaybackProject.getInstance().getActiveDisc().GetPL(NextPl_ID);
		}
		else if (returnPL != null)
		{
			Logger.info("returnPL != null");
			return returnPL;
		}
		else
		{
			return null;
		}
	}

	public void setNextPL(Playlist np)
	{
		dynamic_nextPL = np;
	}

	/**
	 * Does nothing if a profile is already attached; otherwise looks one up by PlStreamProfile_ID.
	 */
	public void setStreamProfile()
	{
		if (getStreamSettings() != null)
			return;
		else
		{
			if (PlStreamProfile_ID != null)
				setStreamProfile(StreamMatcher.getPLStreamProfile(PlStreamProfile_ID));
		}
	}

	public void setStreamProfile(PlaylistStreamSettings dss)
	{
		// The profile is stored even when null (only logged), and a non-null one gets this
		// playlist added before initValues runs.
		mStreamProfile = dss;

		if (mStreamProfile != null)
		{
			mStreamProfile.AddPlaylist(this);
			mStreamProfile.initValues();
		}
		else
		{
			Logger.fatal("Stream Profile of Playlist " + Name + " = null");
		}


	}

	public PlaylistStreamSettings getStreamSettings()
	{
		return mStreamProfile;
	}

	/**
	 * Under fallback, an unknown ID returns the first entry in HashMap iteration order, which is
	 * not necessarily the lowest ID.
	 */
	public AudioStream getAudioStreamByBluprintID(int i_BpID)
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();
		Integer i_AudStream = new Integer(i_BpID);
		if (mAudioBluprintIDTable != null && mAudioBluprintIDTable.containsKey(i_AudStream))
		{
			return (AudioStream)mAudioBluprintIDTable.get(i_AudStream);
		}

		if (AppContext.getInstance().isFallbackEnabled() && mAudioBluprintIDTable != null && !mAudioBluprintIDTable.isEmpty()) //Fall back to the first audio stream
		{
			return  (AudioStream)mAudioBluprintIDTable.get(mAudioBluprintIDTable.keySet().iterator().next());
		}


		Logger.debug("Audio not found!");
		return null;
	}

	public SubtitleStream getSubtitleStreamByBluprintID(int i_BpID)
	{


		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		Logger.info("In getSubtitleStreamByBluprintID. ID = " +i_BpID );

		Integer i_SubStream = new Integer(i_BpID);
		if (mSubtitleBluprintIDTable != null && mSubtitleBluprintIDTable.containsKey(i_SubStream))
		{
			Logger.info("getSubtitleStreamByBluprintID contains" + i_SubStream);
			return (SubtitleStream)mSubtitleBluprintIDTable.get(i_SubStream);
		}

		Logger.info("getSubtitleStreamByBluprintID doesn't contain" + i_SubStream);

		return null;
	}

	public AudioStream getAudioStreamByID(String ID)
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		if (mAudioIDTable != null && mAudioIDTable.containsKey(ID))
		{
			return (AudioStream)mAudioIDTable.get(ID);
		}

		return null;
	}

	/**
	 * Rebuilds all four maps from the current arrays. Streams without StreamInfo are only logged
	 * and go into the blueprint table alone; a repeated ID or blueprint ID keeps the later stream.
	 */
	public void initStreamsTables()
	{
		mAudioIDTable = new  HashMap();
		mAudioBluprintIDTable = new HashMap();

		if (AudioStreams != null)
		{
			for (int i = 0;i<AudioStreams.length;i++)
			{
				AudioStream CurrentStream = AudioStreams[i];
				StreamInfo pInfo = CurrentStream.getStreamInfo();
				if (pInfo != null)
				{
					Logger.debug("i = " + i + ".Info = " + pInfo.getID());
					mAudioIDTable.put(pInfo.getID(), CurrentStream);
				}
				else
				{
					Logger.fatal("pInfo = null");
				}

				mAudioBluprintIDTable.put(new Integer(CurrentStream.getBluPrintID()), CurrentStream);

			}
		}

		mSubtitleIDTable  = new  HashMap();
		mSubtitleBluprintIDTable = new HashMap();

		if (SubtitlesStreams != null)
		{
			for (int i = 0;i<SubtitlesStreams.length;i++)
			{
				SubtitleStream CurrentStream = SubtitlesStreams[i];
				StreamInfo pInfo = CurrentStream.getStreamInfo();
				if (pInfo != null)
				{
					Logger.debug("i = " + i + ".Info = " + pInfo.getID());
					mSubtitleIDTable.put(pInfo.getID(), CurrentStream);
				}
				else
				{
					Logger.fatal("pInfo = null");
				}

				mSubtitleBluprintIDTable.put(new Integer(CurrentStream.getBluPrintID()), CurrentStream);
			}
		}

		StreamsTables_initialized = true;
	}

	public SubtitleStream getSubtitleStreamByID(String ID)
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		if (mSubtitleIDTable != null && mSubtitleIDTable.containsKey(ID))
		{
			return ((SubtitleStream)mSubtitleIDTable.get(ID));
		}
		return null;
	}




	/**
	 * An ID with no matching stream, including null, leaves the audio unchanged.
	 */
	public void changeAudio(String ChangeToAudioID)
	{
		AudioStream s = getAudioStreamByID(ChangeToAudioID);

		if (s != null)
			playback.setAudioStream(s.getBluPrintID());

	}

	public void changeAngle(int ChangeToAngle)
	{
		if (playback != null)
			playback.setAngle(ChangeToAngle);
	}

	public void changeSubtitle(String ChangeToSubtitleID)
	{

		changeSubtitle(ChangeToSubtitleID,true);

	}

	/**
	 * The on/off state comes from the profile, not from SetFlag; SetFlag only decides whether that
	 * state is pushed to the player for player-rendered streams. Type 1 streams go to
	 * SubtitleManager2 instead, opening or closing with the flag. A missing profile or null ID
	 * returns at once.
	 */
	public void changeSubtitle(String ChangeToSubtitleID, boolean SetFlag)
	{
		Logger.debug("in Playlist.changeSubtitle changing to: " + ChangeToSubtitleID);
		if (mStreamProfile == null ||  ChangeToSubtitleID == null)
		{
			return;
		}
		else
		{


			SubtitleStream s = getSubtitleStreamByID(ChangeToSubtitleID);
			boolean FlagValue = mStreamProfile.getSubtitleFlagSetting();


			if (s != null)
			{
				if (s.getSubtitleType() == 1) // rendered by the Java subtitle manager
				{
					if (FlagValue)
					{
						OpenJavaSubtitles(ChangeToSubtitleID);
					}
					else
					{
						CloseJavaSubtitles();
					}
				}
				else
				{
					mLastJavaSub = null;
					if (SetFlag)
						playback.setSubtitleFlag(FlagValue);

					playback.setSubtitleStream(s.getBluPrintID());

				}
			}
			else
			{
				// An unknown ID while a Java subtitle is active is still handed to
				// SubtitleManager2.
				if (mLastJavaSub != null)
				{
					Logger.fatal("in Playlist.changeSubtitle SubStream " + ChangeToSubtitleID + " Doesn't exist!");
					OpenJavaSubtitles(ChangeToSubtitleID);

				}
				else
				{
					Logger.fatal("in Playlist.changeSubtitle SubStream " + ChangeToSubtitleID + " Doesn't exist!");
				}
			}
		}
	}

	/**
	 * Zero or less means no stream: with SetFlag false subtitles are disabled, with true nothing
	 * changes. A positive ID clears the Java subtitle record and selects the stream in the player.
	 */
	public void changeSubtitleByBPID(int ChangeToSubBPID, boolean SetFlag)
	{
		Logger.debug("in Playlist.changeSubtitle changing to: " + ChangeToSubBPID);
		if (ChangeToSubBPID <= 0)
		{
			if (!SetFlag)
				DisableSubtitles();
			return;
		}
		else
		{
			mLastJavaSub = null;
			playback.setSubtitleFlag(SetFlag);
			playback.setSubtitleStream(ChangeToSubBPID);
		}
	}




	/**
	 * Scans consecutive blueprint IDs from Player_Based_Subtitle_Setting up to the first missing
	 * one, skipping streams without language info. Example: setting 1 with streams 1 (code A) and
	 * 2 (code B): searching B returns 2; searching C stops at missing 3 and returns -1.
	 */
	public int GetPlayerBasedSubtitleMatch(int Language)
	{
		int result = -1;

		if (Player_Based_Subtitle_Setting <= 0)
			return -1;

		boolean MACRO_FOUND = false;
		int currN = Player_Based_Subtitle_Setting;
		SubtitleStream s;
		do
		{
			s = getSubtitleStreamByBluprintID(currN);

			if (s == null)
			{
				break;
			}

			if (s.getLangInfo()==null)
			{
				currN++;
				continue;
			}

			if (s.getLangInfo().getLanguageCode() == Language)
			{
				MACRO_FOUND = true;
				break;
			}

			currN++;
		}
		while(true);


		if (MACRO_FOUND)
			return currN;

		return result;
	}

	/**
	 * Acts only with a stream profile and when the registers report version 1 or later; showing
	 * always uses PiP stream 1.
	 */
	public void changePiP(boolean newVal)
	{
		if (mStreamProfile == null)
			return;

		if (theRegisters.isVersionAtLeast1())
		{
			if (newVal)
				MoviePlayer.getInstance().setPipStreamAndShow(1);
			else
			{
				MoviePlayer.getInstance().hidePip();
			}
		}
	}


	/**
	 * Turns the subtitles of the current subtitle stream on or off
	 */
	public void changeSubtitleFlag(boolean flag)
	{
		// Turning on reselects the profile's subtitle stream with its flag; turning off, or having
		// no profile, disables everything.
		if (flag && mStreamProfile != null)
			changeSubtitle(mStreamProfile.getSubtitleStreamSetting(), true);
		else
			DisableSubtitles();
	}

	/**
	 * Stops Java subtitles and turns off player subtitles, so both renderers are off.
	 */
	public void DisableSubtitles()
	{
		CloseJavaSubtitles();
		playback.setSubtitleFlag(false);
	}


	/**
	 * Player subtitles are switched off so only the Java-rendered ones show.
	 */
	public void OpenJavaSubtitles(String javaSubtitleID)
	{
		mLastJavaSub = javaSubtitleID;
		playback.setSubtitleFlag(false);

		SubtitleManager2.getInstance().playAt(mLastJavaSub);
	}

	public void CloseJavaSubtitles()
	{
		if (mLastJavaSub != null)
			SubtitleManager2.getInstance().stopPlayback();

	}

	public boolean IsMyStreamSettings(String SettingsID)
	{
		if (mStreamProfile != null)
		{
			return mStreamProfile.getID().equals(SettingsID);
		}
		else
			return false;
	}

	/**
	 * Example lines: "true true 5000000000 3\r\n" for a viewed playlist with a resume point, or
	 * "false false \r\n" without one. getCurrentResumeInfoSaved may save the live position first.
	 */
	public void SaveSettingsToFile(BufferedWriter buf) throws IOException
	{
		//Format: viewed resumeSaved [endTime startTime]

		if (mIsViewed)
			buf.write(Boolean.TRUE + " ");
		else
			buf.write(Boolean.FALSE + " ");



		//Start Time
		if (getCurrentResumeInfoSaved())
		{
			buf.write(Boolean.TRUE + " ");
			buf.write(savedState.endTime+ " " + savedState.startTime + "\r\n");
		}
		else
		{
			buf.write(Boolean.FALSE + " \r\n");
		}


     }

	/**
	 * Reads the SaveSettingsToFile line, expecting single spaces. Example: "true true 5000000000
	 * 3" sets viewed, endTime 5000000000 and startTime 3; for "false false " the third space is
	 * missing, but the times are not read because the resume flag is false.
	 */
	public void LoadSettings(String settings)
	{

		int i_First = settings.indexOf(" ",0);
		int i_Second = settings.indexOf(" ",i_First+1);
		int i_Third = settings.indexOf(" ",i_Second+1);


		mIsViewed = Boolean.valueOf(settings.substring(0,i_First));

		//Reading/Writing option for Resume at the end of each Playlist;
		resumeInfoSaved = Boolean.valueOf(settings.substring(i_First + 1, i_Second));
		if (resumeInfoSaved)
		{
			savedState.endTime = Long.parseLong(settings.substring(i_Second + 1, i_Third));
			savedState.startTime = Long.parseLong(settings.substring(i_Third + 1));
		}




    }


	/**
	 * Each table getter builds the tables on first use.
	 */
	public HashMap getMAudioBluprintIDTable()
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		return mAudioBluprintIDTable;
	}

	public HashMap getMAudioIDTable()
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		return mAudioIDTable;
	}

	public HashMap getMSubtitleBluprintIDTable()
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		return mSubtitleBluprintIDTable;
	}

	public HashMap getMSubtitleIDTable()
	{
		if (!StreamsTables_initialized) //If streams weren't initilized and set
			initStreamsTables();

		return mSubtitleIDTable;
	}

	public boolean HasCommentary()
	{
		return mHasCommentary;
	}

	public void setHasCommentary(boolean param)
	{
		mHasCommentary = param;
	}

	public boolean HasTrivia()
	{
		return mHasTrivia;
	}

	public void setHasTrivia(boolean param)
	{
		mHasTrivia = param;
	}

	public boolean IsSD()
	{
		return Standard_Definition;
	}

	public boolean IsHD()
	{
		return !Standard_Definition;
	}

	public void setIsPartOfVpl(boolean param, VirtualPlaylist2 parent)
	{
		mIsPartInVirtualPl = param;
		mParentVirtualPl = parent;
	}

	/**
	 * Returns the parent only while membership is set; OnLeavePL clears both.
	 */
	public VirtualPlaylist2 getParentVirtualPL()
	{
		if (mIsPartInVirtualPl)
			return mParentVirtualPl;

		return null;
	}


	/*****************/
	//Favoritable functions
	/*****************/
	public boolean getIsFavoritable()
	{
		return IsFavoritable;
	}

	public boolean IsFavorite()
	{
		return mIsFavorite;
	}

	public boolean IsViewed()
	{
		return mIsViewed;
	}

	public boolean IsFinished()
	{
		return mIsFinished;
	}

	public void SetIsFinished(boolean param)
	{
		mIsFinished = param;
	}

	/**
	 * When savingNeeduli is true, the normal settings are saved right away through
	 * PlaybackProject; the one-argument form always saves.
	 */
	public void SetIsFavorite(boolean param,boolean
			savingNeeduli)
	{
		mIsFavorite = param;
		if (savingNeeduli)
			PlaybackProject.getInstance().SaveNormalSettings();

	}

	public void SetIsFavorite(boolean param)
	{
		SetIsFavorite(param, true);
	}

	public void SetIsViewed(boolean param)
	{
		mIsViewed = param;
	}

	/**
	 * True only for a member whose parent is a VirtualPlaylist, which the first/last checks then
	 * cast to.
	 */
	public boolean IsPartOfPlayAll()
	{
		return ((mIsPartInVirtualPl) &&
				(mParentVirtualPl != null) &&
				(mParentVirtualPl instanceof VirtualPlaylist));
	}

	public boolean IsFirstOfPlayAll()
	{
		return (IsPartOfPlayAll() && ((VirtualPlaylist)mParentVirtualPl).isFirstPlaylist(playlistID));
	}

	public boolean IsLastOfPlayAll()
	{
		return (IsPartOfPlayAll() && ((VirtualPlaylist)mParentVirtualPl).isLastPlaylist(playlistID));
	}


	/**
	 * Matches on each chapter's number field, not on its array index; returns null when none
	 * matches or there are no chapters.
	 */
	public TimedEntry2 getChapter(int Number)
	{

		if (Chapters != null)
		{
			for (int i = 0;i<Chapters.length;i++)
			{
				if (Chapters[i].number == Number)
				{
					return Chapters[i];

				}
			}

			return null;
		}
		else
			return null;
	}


	public String getChapterName(int Number)
	{
		TimedEntry2 TE = getChapter(Number);

		if (TE != null)
			return TE.Name;
		else
			return null;

	}

	public String getCurrentChapterName()
	{
		return getChapterName(theRegisters.getChapterNumber(true));
	}

	/**
	 * Returns -1 when Chapters is null, so it can be told apart from an empty array (0).
	 */
	public int getChaptersLength()
	{
		if (Chapters != null)
		{
			return Chapters.length;
		}
		else
			return -1;
	}


	/**
	 * The first profile whose Profile is identical (==) to the player's resolution wins; null when
	 * none match.
	 */
	public String getProfileBasedName()
	{
		if (ProfileBasedNames != null && ProfileBasedNames.length > 0)
		{

			for (int i=0;i<ProfileBasedNames.length;i++)
			{
				if (ProfileBasedNames[i].Profile	 == MoviePlayer.getInstance().getResolution())
				{
					return ProfileBasedNames[i].Name;
				}
			}

			return null;

		}

		return null;
	}





	/************/
	//Cuts Maintainence
	/************/


	public void UpdatePls()
	{
		// Skips the shared playlist whose Name equals the current one. The others get the live
		// media time converted into their own timeline by CutTimeUtil and saved without further
		// sharing, while the chapter number is copied as is.
		Playlist Current = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
		if (Current != null && getSharedStatePls() != null)
		{
			for (int i=0;i<getSharedStatePls().length;i++)
			{
				if (!Current.Name.equals(getSharedStatePls()[i].Name))
				{

					long TimeStamp  = MoviePlayer.getInstance().getMediaTimeNanos();

					long NewTimeStamp = CutTimeUtil.convertTimeCode(TimeStamp , Current, getSharedStatePls()[i]);

					getSharedStatePls()[i].SaveState(false, NewTimeStamp, theRegisters.getChapterNumber(false));


				}
			}
		}
	}


	/**
	 * Returns the flags of the first SharedCuts entry for that playlist ID, or null when none
	 * exists.
	 */
	public boolean[] getMatchingCuts(String Playlist_ID)
	{
		if (SharedCuts != null)
		{

			for (int i=0;i<SharedCuts.length;i++)
			{
				if (SharedCuts[i] != null && SharedCuts[i].Playlist.equals(Playlist_ID))
				{
					return  SharedCuts[i].MatchingCuts;
				}
			}
		}

		return null;
	}

	/**
	 * Parsed once with StartTime divided by 1.001 and cached; later changes to Cuts are not
	 * reflected.
	 */
	public long[] getCutsSeconds()
	{
		if (CutsSeconds == null && Cuts != null)
		{
			CutsSeconds = new long[Cuts.length];

			for (int i=0;i<Cuts.length;i++)
			{

				CutsSeconds[i] = CutTimeUtil.parseCutTime(Cuts[i], StartTime / 1.001F);
			}
		}


		return CutsSeconds;
	}

	/**
	 * Resolved once from SharedCuts through the active disc; each entry is whatever GetPL returns
	 * for that ID.
	 */
	public Playlist[] getSharedStatePls()
	{
		if (mShareStatePLs == null && SharedCuts != null)
		{
			mShareStatePLs = new Playlist[SharedCuts.length];

			for (int i=0;i<SharedCuts.length;i++)
			{
				mShareStatePLs[i] = PlaybackProject.getInstance().getActiveDisc().GetPL(SharedCuts[i].Playlist);

			}
		}

		return mShareStatePLs;
	}


}
