/*
 * Wraps one media player for Blu-ray playlist playback: it builds playlist locators, creates the
 * player, caches the Blu-ray, DAVIC and JavaTV controls that player exposes, and turns controller
 * and playback events into numbered notifications. init must run first, because nearly every other
 * method reads the player or a cached control. play, playMark and playFromTime switch playlists
 * through the PlayListChangeControl and then call start, which waits up to two seconds for
 * prefetching; onPrefetchComplete, reached from the event thread, can take over that hand-off. The
 * instance is a lazily created singleton, and the static playbackControl and
 * notificationController fields are shared through it.
 */
package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

import javax.media.Control;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.StartEvent;
import javax.media.StopEvent;
import javax.media.Time;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleControl;
import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.MediaTimeEventControl;
import org.davic.media.MediaTimePositionControl;
import org.davic.media.SubtitlingLanguageControl;
import org.davic.net.InvalidLocatorException;
import org.dvb.media.BackgroundVideoPresentationControl;
import org.havi.ui.HScene;

public class MoviePlayer {

	/**
	 * Playlist number last passed to init or selectPlayList; onStart and onEndOfMedia compare it
	 * with the playlist actually playing to drop events for any other playlist.
	 */
	private int ID;
	private Player player;
	/**
	 * -1 means not yet computed; getResolution fills it on first use and reuses it after that.
	 */
	private int resolutionMode = -1;
	/**
	 * Starts as HD and changes only in updateResolution; IsSD and IsHD read it.
	 */
	private boolean hdMode = true;
	private BDLocator playListLocator;

	/**
	 * Assigned on the first getInstance call and null before that; the event handlers and the
	 * playback listener dispatch through it.
	 */
	private static NotificationController notificationController;
	private AudioControl audioControl;
	private SubtitlingControl subtitleControl;
	private PlayListChangeControl playListChangeControl;
	public AWTVideoSizeControl videoSizeControl;
	private MediaTimePositionControl mediaTimePositionControl;
	public MediaTimeEventControl mediaTimeEventControl;
	/**
	 * Static and set by the initControls scan; the mark and play-item skip methods use it, while
	 * getPlaybackControl asks the player directly instead.
	 */
	private static PlaybackControl playbackControl;
	public BackgroundVideoPresentationControl backgroundVideoControl;
	public AngleControl angleControl;
	public PiPControl pipControl = null;
	public AsynchronousPiPControl asyncPipControl = null; 
	private ControllerListener controllerListener;
	private PlaybackListener playbackListener;
	private static MoviePlayer mPlayback;
	/**
	 * Set by start before prefetching and cleared under prefetchLock by whichever of start or
	 * onPrefetchComplete sees it first, so only one of the two calls player.start for each start
	 * call.
	 */
	private volatile boolean prefetchPending;
	private Object prefetchLock = new Object();

	/**
	 * Source rectangle that setVideoSize maps onto the requested destination.
	 */
	private Rectangle fullScreenBounds = new Rectangle(0, 0, 1920, 1080);

	/**
	 * The first call creates the instance and caches the NotificationController; later calls
	 * return the same object.
	 */
	public static MoviePlayer getInstance() {
		if (mPlayback == null) {
			mPlayback = new MoviePlayer();
			notificationController = NotificationController.getInstance();
		}
		return mPlayback;
	}

	public void resume() {

	}

	public int getPlaylistId() {
		return ID;
	}

	/**
	 * new Time(long) takes nanoseconds; with no player this does nothing, and seek failures are
	 * logged and swallowed.
	 */
	public void seekToNanos(long nanos) {

		try {
			if (this.player == null) {
				return;
			}
			this.player.setMediaTime(new Time(nanos));
		} catch (Exception e) {
			Logger.fatal(new StringBuffer("setMediaTime").append(e.toString())
					.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Prefers the playlist id reported by the PlayListChangeControl and falls back to ID when that
	 * control, or its current playlist, is absent.
	 */
	public int getPlaylistInPlayback() {

		if (this.playListChangeControl != null
				&& this.playListChangeControl.getCurrentPlayList() != null) {
			return this.playListChangeControl.getCurrentPlayList()
					.getPlayListId();
		}
		return ID;
	}

	/**
	 * Replaces any previous player with a new one for the playlist locator, refreshes the cached
	 * controls and attaches both listeners; any exception is logged, which can leave the setup
	 * partly done.
	 */
	public void init(int vPlaylistID) {

		try {

			String sUrl = buildPlaylistUrl(vPlaylistID);
			MediaLocator mediaLocator = new MediaLocator(sUrl);

			if (this.player != null) {
				// Closes the old player so that only one player is active before the new one is
				// created.
				this.player.close();
			}

			this.player = Manager.createPlayer(mediaLocator);
			// ID is recorded before the null check, so a failed createPlayer still changes the
			// playlist number.
			this.ID = vPlaylistID;

			if (this.player == null) {
				Logger.info("player = null ");
				return;
			}

			// Controls are cached before the listeners are attached, so event handlers that read
			// playListChangeControl see the new player's control.
			initControls();

			this.controllerListener = new ControllerListener() {
				public void controllerUpdate(ControllerEvent ce) {
					if (ce instanceof RateChangeEvent) {
						RateChangeEvent rEvent = (RateChangeEvent) ce;
						Logger.info(new StringBuffer("RateChangeEvent> ")
								.append(rEvent.getRate()).toString());
						// The new rate is stored and notification 2015 is sent; the event is then
						// still forwarded to handleEvent like every other controller event.
						AppStateStore.playbackRate = rEvent.getRate();
						NotificationController.getInstance()
								.dispatch(2015, null);
					}
					MoviePlayer.dispatchEvent(MoviePlayer.this, ce);
				}
			};
			this.player.addControllerListener(this.controllerListener);

			this.playbackListener = new PlaybackListener() {
				public void markReached(PlaybackMarkEvent e) {
					// Notification 2007 carries the mark number and 2008 carries the play-item
					// number.
					MoviePlayer.getNotificationController().dispatch(2007,new Integer(e.getMark()));
				}

				public void playItemReached(PlaybackPlayItemEvent e) {
					MoviePlayer.getNotificationController().dispatch(2008,new Integer(e.getPlayItem()));
				}
			};
			getPlaybackControl().addPlaybackControlListener(this.playbackListener);
		} catch (Exception e) {
			Logger.error(new StringBuffer("MoviePlayer in init: ")
					.append(vPlaylistID)
					.append(" ")
					.append(e.toString()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * Mark 0 and time -1 select the playlist from its beginning with no seek.
	 */
	public void play(Playlist pPlaylist) {
		selectPlayList(pPlaylist, 0, -1);
		start();
	}

	/**
	 * A mark of 0 or less builds a plain playlist locator, the same as play.
	 */
	public void playMark(Playlist pPlaylist, int pMark) {
		selectPlayList(pPlaylist, pMark, -1);
		start();
	}

	/**
	 * The seek runs only when pTime is above 0 and a PlayListChangeControl exists.
	 */
	public void playFromTime(Playlist pPlaylist, long pTime) {
		selectPlayList(pPlaylist, 0, pTime);
		start();
	}

	/**
	 * Reads the position from MediaTimePositionControl when one was cached, otherwise from the
	 * player; returns 0 when there is no player.
	 */
	public long getMediaTimeNanos() {

		long nTime = 0;
		if (this.player == null) {
			return nTime;
		}
		if (mediaTimePositionControl != null) {
			nTime = mediaTimePositionControl.getMediaTimePosition().getNanoseconds();
		} else {
			nTime = this.player.getMediaNanoseconds();
		}
		return nTime;
	}

	/**
	 * Converts nanoseconds only on the fallback path, for example 1,500,000,000 ns gives 1.5
	 * seconds.
	 */
	public double getMediaSeconds() {

		double nTime = 0;
		if (this.player == null) {
			return nTime;
		}
		if (mediaTimePositionControl != null) {
			nTime = mediaTimePositionControl.getMediaTimePosition().getSeconds();
		} else {
			nTime = this.player.getMediaNanoseconds() / 1000000000.0;
		}
		return nTime;
	}

	/**
	 * Needs a player created by init.
	 */
	public double getDurationSeconds() {

		return this.player.getDuration().getSeconds();
	}

	/**
	 * An embedded context always gives mode 0; otherwise the player's profile version is used. If
	 * getProfileVersion returns -1, the value is computed again on every call.
	 */
	public int getResolution() {

		if (this.resolutionMode == -1) {
			if (AppContext.getInstance().isEmbedded()) {
				this.resolutionMode = 0;
			} else {
				this.resolutionMode = PlayerRegisters.getProfileVersion();
			}
		}
		return this.resolutionMode;
	}

	public float getRate() {

		return this.player.getRate();
	}

	/**
	 * Returns the rate the player actually applied, which may differ from nRate, or 0 when there
	 * is no player.
	 */
	public float setRate(float nRate) {

		Logger.info(new StringBuffer("Setting Rate = ").append(nRate)
				.toString());
		if (this.player == null) {
			return 0;
		}

		return this.player.setRate(nRate);
	}

	public void seekToMediaTime(long nTime) {

		try {
			if (this.player == null) {
				return;
			} else {
				this.player.setMediaTime(new Time(nTime));
			}
		} catch (Exception e) {
			Logger.fatal(new StringBuffer("setMediaTime").append(e.toString())
					.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Looks the control up on the current player on each call and needs a non-null player.
	 */
	private PlaybackControl getPlaybackControl() {

		String type = PlaybackControl.class.getName();
		return (PlaybackControl) this.player.getControl(type);
	}

	/**
	 * Makes a single pass over the player's controls, and the else-if chain gives each control to
	 * the first branch it matches. videoSize, background and audio are reset and take the first
	 * match. The other fields change only when a matching control is found.
	 */
	private void initControls() {

		Logger.info("init Controls");
		Control[] controls = this.player.getControls();
		String type = MediaTimeEventControl.class.getName();
		this.mediaTimeEventControl = (MediaTimeEventControl) this.player
				.getControl(type);
		this.videoSizeControl = null;
		this.backgroundVideoControl = null;
		this.audioControl = null;
		for (int i = 0; i < controls.length; i++) {
			if ((controls[i] instanceof SubtitlingControl)) {
				this.subtitleControl = ((SubtitlingControl) controls[i]);
			} else if ((controls[i] instanceof PlaybackControl)) {
				playbackControl = (PlaybackControl) controls[i];
			} else if ((controls[i] instanceof PlayListChangeControl)) {
				this.playListChangeControl = ((PlayListChangeControl) controls[i]);
			} else if ((controls[i] instanceof PrimaryAudioControl)) {
				// A PrimaryAudioControl always overrides a generic AudioControl taken earlier, and
				// the generic branch runs only while audioControl is still null, so the primary
				// control wins whatever the array order.
				this.audioControl = ((AudioControl) controls[i]);
			} else if ((controls[i] instanceof AngleControl)) {
				this.angleControl = ((AngleControl) controls[i]);
			} else if ((controls[i] instanceof MediaTimePositionControl)) {
				this.mediaTimePositionControl = ((MediaTimePositionControl) controls[i]);
			} else if ((controls[i] instanceof AudioControl)
					&& this.audioControl == null) {
				this.audioControl = ((AudioControl) controls[i]);
			} else if ((controls[i] instanceof AWTVideoSizeControl)
					&& this.videoSizeControl == null) {
				this.videoSizeControl = ((AWTVideoSizeControl) controls[i]);
			} else if ((controls[i] instanceof BackgroundVideoPresentationControl)
					&& this.backgroundVideoControl == null) {
				this.backgroundVideoControl = ((BackgroundVideoPresentationControl) controls[i]);
			} else if ((controls[i] instanceof PiPControl)) {
				this.pipControl = ((PiPControl) controls[i]);
			} else if ((controls[i] instanceof AsynchronousPiPControl)) {
				this.asyncPipControl = ((AsynchronousPiPControl) controls[i]);
			}
		}
	}

	/**
	 * The region is applied only when the background control exists and supports clipping;
	 * failures are logged.
	 */
	public void setClipRegion2(Rectangle pClipRegion) {

		try {
			if ((this.backgroundVideoControl != null)
					&& (this.backgroundVideoControl.supportsClipping())) {
				this.backgroundVideoControl.setClipRegion(pClipRegion);
			}
		} catch (Exception e) {
			Logger.fatal(e.toString());
		}
	}

	private void selectPlayList(Playlist pPlaylist, int nMark, long nTime) {

		Logger.debug("going to check resolution before PL change");
		updateResolution(pPlaylist);
		int pPlaylistID = pPlaylist.playlistID;
		try {
			if (nMark > 0) {
				this.playListLocator = new BDLocator(buildMarkUrl(pPlaylistID,
						nMark));
			} else {
				this.playListLocator = new BDLocator(buildPlaylistUrl(pPlaylistID));
			}

			this.ID = pPlaylistID;
			if (this.playListLocator == null)
				return;
			if (this.playListChangeControl != null) {
				// Playback is stopped before selecting so that the playlist switch does not happen
				// while the old one is still running.
				stop();
				this.playListChangeControl.selectPlayList(this.playListLocator);
				if (nTime > 0)
					seekToMediaTime(nTime);
			}
			if (this.player != null)
				return;
			Logger.info("player == null");
			return;
		} catch (Exception ex) {
			Logger.info(ex.toString());
		}
	}

	/**
	 * hdMode is set to the playlist's IsHD value only when the playlist's SD or HD flag disagrees
	 * with the current mode; otherwise nothing changes.
	 */
	private void updateResolution(Playlist pPlaylist) {

		if (((pPlaylist.IsSD()) && (this.hdMode))
			|| ((pPlaylist.IsHD()) && (!this.hdMode))) {
			Logger.debug("res needs change");
			if ((pPlaylist.IsSD()) && (this.hdMode)) {
				Logger.debug("PL SD, current res HD");
			} else if ((pPlaylist.IsHD()) && (!this.hdMode)) {
				Logger.debug("PL HD, current res SD");
			}
			this.hdMode = pPlaylist.IsHD();
		} else {
			Logger.debug("res does not need adjustment");
		}
	}

	private String buildPlaylistUrl(int vPlaylist) {

		String sPlaylist = Integer.toString(vPlaylist);

		while (sPlaylist.length() < 5) {
			sPlaylist = new StringBuffer("0").append(sPlaylist).toString();
		}

		return new StringBuffer("bd://")
				.append("PLAYLIST").append(":")
				.append(sPlaylist).toString();
	}

	private String buildMarkUrl(int vPlaylist, int vMark) {

		String sPlaylist = Integer.toString(vPlaylist);
		String sMark = Integer.toString(vMark);

		while (sPlaylist.length() < 5) {
			sPlaylist = new StringBuffer("0").append(sPlaylist).toString();
		}

		while (sMark.length() < 5) {
			sMark = new StringBuffer("0").append(sMark).toString();
		}

		return new StringBuffer("bd://")
				.append("PLAYLIST").append(":")
				.append(sPlaylist)
				.append(".MARK").append(":")
				.append(sMark)
				.toString();
	}

	/**
	 * Returns an empty string when there is no disc manager or no current disc.
	 */
	public String getDiscId() {
		DiscManager dm = DiscManager.getDiscManager();
		String discId = "";
		if (dm != null && dm.getCurrentDisc() != null) {
			discId = dm.getCurrentDisc().getId();
		}
		return discId;
	}

	public int getAudioStreamCount() {

		// Needs a cached audio control.
		return this.audioControl.listAvailableStreamNumbers().length;
	}

	/**
	 * Selects the stream when the player has not reached Started, which forces the choice before
	 * playback. During playback it selects only if the player's register shows a different stream.
	 */
	public void setAudioStream(int pos) {

		Logger.info(new StringBuffer("setAudio: ").append(pos).toString());
		try {
			if ((this.audioControl != null)
					&& (((this.player != null)
							&& (this.player.getState() < Controller.Started)) || (PlayerRegisters
							.getAudioStreamNumber() != pos))) {
				this.audioControl.selectStreamNumber(pos);
			}
		} catch (Exception e) {
			Logger.fatal(new StringBuffer("MoviePlayer in setAudio")
					.append(e.toString()).toString());
		}
	}

	/**
	 * Reports 1 angle when no angle control was found.
	 */
	public int getAngleCount() {

		if (this.angleControl != null) {
			return this.angleControl.getAvailableAngles();
		}
		return 1;
	}

	/**
	 * Uses the same rule as setAudioStream, with the current-angle register.
	 */
	public void setAngle(int pos) {

		try {
			if ((this.angleControl != null)
					&& (((this.player != null)
							&& (this.player.getState() < Controller.Started)) || (PlayerRegisters
							.getCurrentAngle() != pos))) {
				this.angleControl.selectAngle(pos);
			}
		} catch (Exception e) {
			Logger.fatal(new StringBuffer("Exception in setAudio")
					.append(e.toString()).toString());
		}
	}

	/**
	 * Returns 0 when there is no subtitle control.
	 */
	public int getSubtitleStream() {

		if (this.subtitleControl == null) {
			return 0;
		}
		return this.subtitleControl.getCurrentStreamNumber();
	}

	/**
	 * Needs a cached subtitle control.
	 */
	public int getSubtitleStreamCount() {

		return this.subtitleControl.listAvailableStreamNumbers().length;
	}

	public boolean isSubtitleOn() {

		if (this.subtitleControl == null) {
			return false;
		}
		// The cast needs the subtitle control to also implement SubtitlingLanguageControl,
		// otherwise it throws ClassCastException.
		return ((SubtitlingLanguageControl) this.subtitleControl).isSubtitlingOn();
	}

	public void jumpToTitleByName(String name) throws SecurityException,
			ServiceContextException, InvalidLocatorException,
			javax.tv.locator.InvalidLocatorException {
		// An unknown name does nothing; the title's ID string is parsed as a decimal int, and a
		// non-numeric ID throws NumberFormatException.
		BindedTitle bt = PlaybackProject.getInstance().getTitle(name);
		if (bt != null) {
			jumpToTitleById(Integer.parseInt(bt.ID));
		}
	}

	/**
	 * Builds a title locator from the disc id, left-padded with zeros to 32 characters, and the
	 * title number in hex (title 26 becomes "1a"). It then stops current playback and starts the
	 * title in the Xlet's title context.
	 */
	public void jumpToTitleById(int titleNumber) throws SecurityException,
			ServiceContextException, InvalidLocatorException,
			javax.tv.locator.InvalidLocatorException {
		String discid = null;
		DiscManager dm = DiscManager.getDiscManager();
		if (dm != null) {
			Disc d = dm.getCurrentDisc();
			if (d != null) {
				discid = d.getId();
			}
		}

		if ((discid != null) && (discid.length() > 0)) {
			String sDiscId = discid;
			while (sDiscId.length() < 32) {
				sDiscId = new StringBuffer("0").append(sDiscId).toString();
			}
			String sUrl = new StringBuffer("bd://").append(sDiscId).toString() + "." + Integer.toHexString(titleNumber);

			Logger.info(new StringBuffer("Inside JumpTitle URL is: ").append(sUrl).toString());

			BDLocator bdL = new BDLocator(sUrl);
			XletContext xletContext = AppContext.getInstance().getXletContext();
			// A missing Xlet context fails with a RuntimeException instead of reaching the
			// service-context lookup.
			if (xletContext == null) {
				throw new RuntimeException("Xlet context not set!");
			}
			TitleContext tcontext = (TitleContext) ServiceContextFactory
					.getInstance().getServiceContext(xletContext);
			SIManager sim = SIManager.createInstance();
			Title randomTitle = null;

			randomTitle = (Title) sim.getService(bdL);

			// Playback is stopped even when SIManager returns no title for the locator.
			getInstance().stop();
			if (randomTitle != null) {
				tcontext.start(randomTitle, true);
			}

			Logger.info("Done with Jump title!!");
		} else {
			// An absent or empty disc id only logs and makes no jump.
			Logger.info("Error Loading Disc id");
		}
	}

	/**
	 * Selects the stream when the player has not started, otherwise only when pos differs from the
	 * current stream.
	 */
	public void setSubtitleStream(int pos) {

		Logger.info(new StringBuffer("In setSubtitle: ").append(pos).toString());
		try {
			if ((this.subtitleControl != null)
					&& (((this.player != null)
							&& (this.player.getState() < Controller.Started)) || (getSubtitleStream() != pos))) {
				this.subtitleControl.selectStreamNumber(pos);
			}
		} catch (Exception e) {
			Logger.fatal(new StringBuffer("MoviePlayer in setSubtitle")
					.append(e.toString()).toString());
		}
	}

	/**
	 * Same rule as setSubtitleStream, comparing against isSubtitleOn.
	 */
	public void setSubtitleFlag(boolean pValue) {

		Logger.info(new StringBuffer("In setSubtitleFlag: ").append(pValue)
				.toString());
		try {
			if ((this.subtitleControl != null)
					&& (((this.player != null)
							&& (this.player.getState() < Controller.Started)) || (isSubtitleOn() != pValue))) {
				this.subtitleControl.setSubtitling(pValue);
			}
		} catch (Exception e) {
			Logger.fatal(new StringBuffer("MoviePlayer in setSubtitleFlag")
					.append(e.toString()).toString());
		}
	}

	/**
	 * EndOfMediaEvent is a subclass of StopEvent, so it must be tested first; otherwise the empty
	 * StopEvent branch would swallow it.
	 */
	private void handleEvent(ControllerEvent ce) {

		if ((ce instanceof StartEvent)) {
			onStart();
		} else if ((ce instanceof EndOfMediaEvent)) {
			onEndOfMedia();
		} else if ((ce instanceof StopEvent)) {
		} else if ((ce instanceof PrefetchCompleteEvent)) {
			onPrefetchComplete();
		}
	}

	/**
	 * Events that arrive after a switch to another playlist are dropped; otherwise notification
	 * 2000 carries the playlist id.
	 */
	private void onStart() {

		if (this.ID != getPlaylistInPlayback()) {
			Logger.info("ID != getPlaylistInPlayback()");
			return;
		}

		notificationController.dispatch(2000, new Integer(this.ID));
	}

	/**
	 * Runs on the event thread. It acts only while start is still waiting, and it clears the flag
	 * and wakes start under the lock, so start will not also call player.start. Notification 2024
	 * is sent before playback starts.
	 */
	public void onPrefetchComplete() {

		synchronized (this.prefetchLock) {
			if (!this.prefetchPending) {
				return;
			}
			this.prefetchPending = false;
			this.prefetchLock.notify();
		}

		notificationController.dispatch(2024, new Integer(this.ID));
		this.player.start();
	}

	/**
	 * If BlurayConstants is enabled, notification 2001 is sent at once; otherwise the playlist id
	 * is stored as a pending event.
	 */
	private void onEndOfMedia() {

		Logger.info("in onEnd() in playback");
		if (this.ID != getPlaylistInPlayback()) {
			return;
		}

		Logger.info(new StringBuffer("onEnd received. ID = ").append(this.ID).toString());

		if (BlurayConstants.isEnabled()) {
			notificationController.dispatch(2001, new Integer(this.ID));
		} else {
			BlurayConstants.setPendingEventId(this.ID);
		}
	}

	/**
	 * Does nothing without a player.
	 */
	public void start() {

		if (this.player == null) {
			Logger.info("player == null in start()");
			return;
		}

		synchronized (this.prefetchLock) {
			this.prefetchPending = true;

			this.player.prefetch();
			try {
				// wait releases prefetchLock, which lets onPrefetchComplete enter; it returns on
				// notify, after 2000 ms, or early.
				this.prefetchLock.wait(2000);
			} catch (InterruptedException e) {
				Logger.error(new StringBuffer(
						"in start of PlayerController: ")
						.append(e.toString()).toString());
			}
			// The flag is still set after a timeout, an interrupt or an early wake, so start
			// begins playback itself; if the flag is clear, onPrefetchComplete has already started
			// it.
			if (this.prefetchPending) {
				this.prefetchPending = false;
				this.player.start();
				return;
			}
		}
	}

	/**
	 * The player is stopped only when hasPlayList reports a current playlist.
	 */
	public void stop() {

		if (this.player == null) {
			Logger.info("player == null in stop()");
			return;
		}
		if (hasPlayList()) {
			this.player.stop();
		}
	}

	/**
	 * Asks the control for the closest supported size for mapping the scene bounds onto checkRect
	 * and only logs it; nothing is applied. The AppContext container must be an HScene.
	 */
	public void checkVideoSize(Rectangle checkRect) {

		if ((this.videoSizeControl != null)
				&& (!AppContext.getInstance().isEmbedded())) {
			AWTVideoSize check = new AWTVideoSize(((HScene) AppContext
					.getInstance().container).getBounds(), checkRect);
			AWTVideoSize closest = this.videoSizeControl.checkSize(check);
			Logger.info(new StringBuffer("closest source size : ").append(
					closest.getSource()).toString());
			Logger.info(new StringBuffer("closest dest size : ").append(
					closest.getDestination()).toString());
		}
	}

	/**
	 * Maps the 1920x1080 source onto the wanted rectangle; the result is only logged. Skipped in
	 * embedded mode.
	 */
	public void setVideoSize(Rectangle wanted) {

		if ((this.videoSizeControl != null)
				&& (!AppContext.getInstance().isEmbedded())) {
			AWTVideoSize wantedFull = new AWTVideoSize(this.fullScreenBounds,
					wanted);

			boolean result = this.videoSizeControl.setSize(wantedFull);
			Logger.info(new StringBuffer("result: ").append(result).toString());
		}
	}

	/**
	 * Returns null when there is no size control or in embedded mode.
	 */
	public Point getVideoDestination() {

		if ((this.videoSizeControl != null)
				&& (!AppContext.getInstance().isEmbedded())) {
			AWTVideoSize vsize = this.videoSizeControl.getSize();
			return new Point(vsize.getDestination().x,
					vsize.getDestination().y);
		}
		return null;
	}

	/**
	 * No null check on playbackControl: when it is missing, the resulting exception is caught and
	 * logged.
	 */
	public void skipToPlayItem(int itemID) {

		try {
			playbackControl.skipToPlayItem(itemID);
		} catch (Exception e) {
			Logger.error(new StringBuffer("PlayItemID")
					.append(e.toString()).toString());
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other skip methods, this one checks playbackControl for null first.
	 */
	public void skipToMark(int mark) {

		try {
			if (playbackControl != null)
				playbackControl.skipToMark(mark);
		} catch (Exception e) {
			Logger.error(new StringBuffer("linkMark").append(e.toString())
					.toString());
			e.printStackTrace();
		}
	}

	public void skipBackTwoMarks() {

		skipToPreviousMarks(2);
	}

	public void previousMark() {

		skipToPreviousMarks(1);
	}

	/**
	 * Moves back n marks; failures, including a missing control, are logged.
	 */
	public void skipToPreviousMarks(int n) {

		try {
			playbackControl.skipToPreviousMark(n);
		} catch (Exception e) {
			Logger.error(new StringBuffer("prevMark").append(e.toString())
					.toString());
			e.printStackTrace();
		}
	}

	public void skipForwardTwoMarks() {

		skipToNextMarks(2);
	}

	public void nextMark() {

		skipToNextMarks(1);
	}

	/**
	 * Moves forward n marks, with the same error handling as skipToPreviousMarks.
	 */
	public void skipToNextMarks(int n) {

		try {
			playbackControl.skipToNextMark(n);
		} catch (Exception e) {
			Logger.error(new StringBuffer("nextMark").append(e.toString())
					.toString());
			e.printStackTrace();
		}
	}

	/**
	 * True only when the control reports a current playlist whose id is not -1.
	 */
	public boolean hasPlayList() {

		if ((this.playListChangeControl != null)
				&& (this.playListChangeControl.getCurrentPlayList() != null)) {
			if (this.playListChangeControl.getCurrentPlayList().getPlayListId() != -1) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * Logs the numeric state next to the Started constant so the two can be compared.
	 */
	public void logPlayerStatus() {

		if (this.player != null) {
			Logger.info("Checking Player Status ...");
			String sState = new Integer(this.player.getState())
					.toString();
			Logger.info(new StringBuffer("Player State = ").append(sState)
					.toString());
			sState = new Integer(Controller.Started).toString();
			Logger.info(new StringBuffer("Player Started = ").append(sState)
					.toString());
		}
	}

	public boolean isPipDisplayed() {

		if (this.pipControl != null) {
			return this.pipControl.getDisplay();
		}
		return false;
	}

	/**
	 * setDisplay is called only when the display state would change; hidePip does the same.
	 */
	public void showPip() {

		if ((this.pipControl != null) && (!isPipDisplayed())) {
			this.pipControl.setDisplay(true);
		}
	}

	public void hidePip() {

		if ((this.pipControl != null) && (isPipDisplayed())) {
			this.pipControl.setDisplay(false);
		}
	}

	/**
	 * Returns -1 when there is no PiP control.
	 */
	public int getPipStream() {

		if (this.pipControl != null) {
			return this.pipControl.getCurrentStreamNumber();
		}
		return -1;
	}

	/**
	 * Does nothing if pos is already current; a failed selection is logged as a missing secondary
	 * stream.
	 */
	public void setPipStream(int pos) {

		if ((this.pipControl != null) && (getPipStream() != pos)) {
			try {
				this.pipControl.selectStreamNumber(pos);
			} catch (Exception e) {
				Logger.info("secondary stream to be set not found");
			}
		}
	}

	public void setPipStreamAndShow(int pos) {

		setPipStream(pos);
		showPip();
	}

	/**
	 * Needs the player and playback control from init, and removes the two listeners init
	 * attached.
	 */
	public void removeListeners() {

		this.player
				.removeControllerListener(this.controllerListener);
		getPlaybackControl().removePlaybackControlListener(
				this.playbackListener);
	}

	/**
	 * The long cast cuts off the fraction, for example 95.7 s gives 95.0. On any exception it
	 * falls back to the default feature playlist's EndTime, or -1 if there is none.
	 */
	public float getDuration2() {

		try {
			Time tNano = this.player.getDuration();
			Logger.info(new StringBuffer("Seconds> ").append(
					tNano.getSeconds()).toString());
			Logger.info(new StringBuffer("Nano Seconds> ").append(
					tNano.getNanoseconds()).toString());
			return (long) tNano.getSeconds();
		} catch (Exception e) {
			Logger.info(e.toString());
			Playlist pl = PlaybackProject.getInstance().getActiveDisc()
					.getDefaultFeaturePL();
			if (pl != null) {
				return pl.EndTime;
			}
			return -1.0F;
		}
	}

	/**
	 * Logs source and destination sizes; runtime errors are logged, not thrown.
	 */
	public void logVideoSizes() {

		try {
			if (this.videoSizeControl != null) {
				int srcW = this.videoSizeControl.getSize().getSource().width;
				int srcH = this.videoSizeControl.getSize().getSource().height;
				Logger.info(new StringBuffer("getSource().width:  ")
						.append(srcW).append("   getSource().height:  ")
						.append(srcH).toString());
				int dstW = this.videoSizeControl.getSize().getDestination().width;
				int dstH = this.videoSizeControl.getSize().getDestination().height;
				Logger.info(new StringBuffer("getDestination().width:  ")
						.append(dstW).append("   getDestination().height:  ")
						.append(dstH).toString());
			} else {
				Logger.info("awtVideoSizeControl = null");
			}

		} catch (RuntimeException e) {
			Logger.info(new StringBuffer("exception getCurrentVideoSize(): ")
					.append(e.toString()).toString());
		}
	}

	/**
	 * Both reflect the mode last set by updateResolution, which is HD before any playlist is
	 * selected.
	 */
	public boolean IsSD() {
		return this.hdMode == false;
	}

	public boolean IsHD() {
		return this.hdMode;
	}

	/**
	 * The controller listener calls this entry point to reach the private handleEvent.
	 */
	public static void dispatchEvent(MoviePlayer moviePlayer, ControllerEvent ce) {
		moviePlayer.handleEvent(ce);
	}

	/**
	 * Returns null until getInstance has been called.
	 */
	public static NotificationController getNotificationController() {
		return notificationController;
	}
}
