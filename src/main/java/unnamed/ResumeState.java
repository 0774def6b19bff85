/*
 * Saves and restores resume state: disc, playlists, menu and button, stream profiles, flags and
 * theme. applySettings writes a theme to register 903 before saving, and after a successful save
 * fills registers 904 to 909. writeSettings and readSettings move the state as CRLF-terminated
 * lines in one fixed order that both must share. releaseStreams acts on the loaded state by
 * currentType and calls itself with a fallback type when the disc or registers say so.
 * LoadSettings reads and clears any theme in register 903 before running the base load.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class ResumeState extends BaseProjectSettings {
	private boolean restoreStreams;

	/**
	 * Values that applySettings stores in register 904: 1 for a plain save, and 2 when registers
	 * 905 to 909 also hold stream and time data. releaseStreams reads them back only for 2.
	 */
	private static final int MODE_FIRST = 1;
	private static final int MODE_SECOND = 2;
	/**
	 * The first three lines of the file; setActiveFlag resets them to -1, null and -1.
	 */
	private int savedDiscId;
	private String savedPlaylistName;
	private long savedPlaylistTime;
	private int discId;
	private String playlistName;
	private String featurePlaylistId;
	private int menuId;
	private int menuOption;
	private Boolean eventFlag;
	private String featureProfileSettings;
	private String topMenuProfileSettings;
	private String playlistSettings;
	private boolean playbackFlag;
	private int savedThemeIndex;
	private int themeIndex;
	private int savedTimeCode;
	/**
	 * Ten to the ninth, used to convert between whole seconds in register 909 and playlist time
	 * codes: 90 s is 90,000,000,000 ticks.
	 */
	public static final long TICKS_PER_SECOND = (long) Math.pow(10, 9);

	public ResumeState(PlaybackProject pp, String fullName, String saveName,
			String sub) {
		super(pp, fullName, saveName, sub);
		this.savedDiscId = -1;
		this.savedPlaylistName = null;
		this.savedPlaylistTime = -1;
	}

	public void LoadSettings() {

		// Zero means no theme; an early return when resume is disabled leaves both values at zero.
		themeIndex = savedThemeIndex = 0;

		if (AppContext.getInstance().isResumeDisabled())
			return;

		// A nonzero theme in register 903 is cleared and applied before the base load, so it
		// overrides the theme saved in the file.
		themeIndex = (int) PlayerRegisters.getGPR(903);
		if (themeIndex != 0) {
			PlayerRegisters.setGPR(903, 0L);
			PlaybackProject.getInstance().setCurrentTheme(themeIndex);
		}

		super.LoadSettings();

		// savedThemeIndex is set only by readSettings, and it is applied only when the register
		// held no theme.
		if (themeIndex == 0 && savedThemeIndex != 0)
			PlaybackProject.getInstance().setCurrentTheme(savedThemeIndex);
	}

	public void applySettings(int settingType, Object settingValue) {
		// Reset so that writeSettings writes the project's current theme unless a Position below
		// supplies one.
		this.themeIndex = 0;

		switch (settingType) {
		case 0:

			int m = 0;

			// A Position carries the mode in yPos and a theme in xPos. An Integer carries only the
			// mode, and register 903 then gets the current theme. Any other value gives mode 0.
			if (settingValue instanceof Position) {
				m = ((Position) settingValue).yPos;
				themeIndex = ((Position) settingValue).xPos;
				PlayerRegisters.setGPR(903, themeIndex);
			} else {
				m = (settingValue instanceof Integer) ? ((Integer) settingValue).intValue() : 0;
				PlayerRegisters.setGPR(903, PlaybackProject.getInstance()
						.getCurrentThemeIndex());
			}

			// Register 904 is set only if the save succeeds. Mode 3 stores 2 and fills 905 to 909
			// with the default feature playlist's ID, its default audio and subtitle stream
			// indices, the subtitle flag and the end time; any other mode stores 1.
			if (saveSettingsToFile(0, this.currentName)) {

				if (m == 3) {
					PlayerRegisters.setGPR(904, 2L);

					PlaylistStreamSettings defaultStreams = PlaybackProject
							.getInstance()
							.getActiveDisc()
							.getDefaultFeatureStreamProfile();
					Playlist pl = project.getActiveDisc().GetPL(
							PlaybackProject.getInstance().getActiveDisc()
									.getDefaultFeaturePLName());
					PlayerRegisters
							.setGPR(
									905,
									PlaybackProject
											.getInstance()
											.getActiveDisc()
											.GetPL(
													PlaybackProject
															.getInstance()
															.getActiveDisc()
															.getDefaultFeaturePLName()).playlistID);
					int audioStreamIndex = pl.getAudioStreamByID(
							defaultStreams.getAudioStreamSetting())
							.getBluPrintID();

					int substreamIndex = pl.getSubtitleStreamByID(
							defaultStreams.getSubtitleStreamSetting())
							.getBluPrintID();

					PlayerRegisters.setGPR(906, audioStreamIndex);
					PlayerRegisters.setGPR(907, substreamIndex);
					PlayerRegisters.setGPR(908, defaultStreams
							.getSubtitleFlagSetting() ? 1 : 0);
					// Integer division drops the fraction, so 2,500,000,000 ticks becomes 2
					// seconds.
					PlayerRegisters.setGPR(909, (int) (pl.getSavedState().endTime
							/ TICKS_PER_SECOND));

				} else
					PlayerRegisters.setGPR(904, 1L);
			}

			break;

		default:
			super.applySettings(settingType, settingValue);
			break;
		}

	}

	public void writeSettings(BufferedWriter buffWriter) throws IOException {

		// Write order: saved disc, playlist and time, disc ID, feature playlist, current playlist,
		// menu ID, the button only when the menu ID is not -1, three profile lines, menu-audio
		// flag, pre-playback flag, theme.
		discId = PlaybackProject.getInstance().getActiveDisc().Disc_ID;

		buffWriter.write(savedDiscId + "\r\n");
		buffWriter.write(savedPlaylistName + "\r\n");
		buffWriter.write(savedPlaylistTime + "\r\n");
		buffWriter.write(discId + "\r\n");
		featurePlaylistId = FeaturePlaylist.getCurrentFeaturePLID();
		buffWriter.write(featurePlaylistId + "\r\n");

		// While an event is pending, the feature playlist is reset and the top-menu playlist is
		// recorded as current, and the menu ID below stays -1.
		if (BlurayConstants.getPendingEvent() != null) {
			project.getActiveDisc().GetPL(featurePlaylistId).Reset(false);
			buffWriter.write(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID
					+ "\r\n");
		} else
			buffWriter.write(project.getCurrentPLName() + "\r\n");

		int savedMenuId = -1;
		if (BlurayConstants.getPendingEvent() == null) {
			savedMenuId = AppStateStore.getInstance().getCurrentMenu();
		}

		buffWriter.write(savedMenuId + "\r\n");

		// readSettings reads the button line on the same condition, so both sides stay aligned.
		if (savedMenuId != -1) {
			buffWriter.write(MenuRegistry.menus[savedMenuId].getSelectedButtonID()
					+ "\r\n");
		}

		PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfile()
				.SaveSettingsToFile(buffWriter);
		project.getActiveDisc().GetPL(featurePlaylistId).SaveSettingsToFile(buffWriter);
		PlaylistStreamSettings topMenuStreamSettings = PlaybackProject.getInstance()
				.getActiveDisc().getTopMenuStreamProfile();
		// A missing top-menu profile still writes an empty line, which keeps the later lines in
		// their positions.
		if (topMenuStreamSettings != null)
			topMenuStreamSettings.SaveSettingsToFile(buffWriter);
		else
			buffWriter.write("\n");

		// readSettings reads this line back as eventFlag, which applyProfiles dispatches with
		// notification 2019.
		buffWriter.write(MenusAudioManager.shouldPlayMenuAudio() + "\r\n");
		buffWriter.write(StudioAssets.getInstance().isPrePlaybackEnabled()
				+ "\r\n");

		// A theme set by applySettings takes precedence over the project's current theme.
		if (themeIndex != 0)
			buffWriter.write(themeIndex + "\r\n");
		else
			buffWriter.write(PlaybackProject.getInstance().getCurrentTheme()
					+ "\r\n");
	}

	public void readSettings(BufferedReader buffReader) throws IOException {
		// A short or malformed file throws NumberFormatException here, because parseInt and
		// parseLong reject null and non-numeric lines.
		savedDiscId = Integer.parseInt(buffReader.readLine());
		savedPlaylistName = buffReader.readLine();
		savedPlaylistTime = Long.parseLong(buffReader.readLine());
		discId = Integer.parseInt(buffReader.readLine());
		featurePlaylistId = buffReader.readLine();
		playlistName = buffReader.readLine();
		this.menuId = Integer.parseInt(buffReader.readLine());
		this.menuOption = -1;
		if (this.menuId != -1)
			this.menuOption = Integer.parseInt(buffReader.readLine());
		featureProfileSettings = buffReader.readLine();
		playlistSettings = buffReader.readLine();
		topMenuProfileSettings = buffReader.readLine();
		// Boolean.valueOf yields false for anything other than "true" in any case, including a
		// missing line.
		eventFlag = Boolean.valueOf(buffReader.readLine());
		playbackFlag = Boolean.valueOf(buffReader.readLine()).booleanValue();
		savedThemeIndex = Integer.parseInt(buffReader.readLine());
	}

	public void releaseStreams() {
		// Cleared on every call, so restorePlayback rebuilds streams from registers only after
		// case 0 reads mode 2.
		this.restoreStreams = false;

		switch (this.currentType) {
		case -1:
			project.getActiveDisc().initializeStreams();
			if (this.IsOnPlayer())
				project.getActiveDisc().OnEndLoader();
			break;
		case 0:
			// A register 904 value of zero means nothing was staged, so case 0 falls back to type
			// 3.
			int retom = (int) PlayerRegisters.getGPR(904);
			if (retom != 0) {
				PlayerRegisters.setGPR(904, 0L);
				if (retom == MODE_SECOND) {
					this.restoreStreams = true;
					readSavedTime();
				}

				// The saved menu and button are restored only when the target is the top-menu
				// playlist.
				if (menuId != -1
						&& playlistName.equals(PlaybackProject.getInstance()
								.getActiveDisc().TopMenuPl_ID))
					PlaybackProject.getInstance().setMenu(
							new MenuNotification(menuId,
									3,
									menuOption));

				applyProfiles();
				restorePlayback();
				project.getActiveDisc().ChangePL(playlistName);
			} else {
				this.currentType = 3;
				releaseStreams();
			}
			break;
		case 1:
			if (discId != PlaybackProject.getInstance().getActiveDisc().Disc_ID) {
				this.currentType = 3;
				releaseStreams();
			}
			break;
		case 2:
			// If the disc changed, control falls back to type 1, or to type 3 when the saved
			// current playlist was the top menu. Type 1 drops to 3 if its disc ID also differs, so
			// the recursion ends within two steps.
			if (savedDiscId != PlaybackProject.getInstance().getActiveDisc().Disc_ID) {
				if (playlistName == null
						|| !playlistName.equals(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID))
					this.currentType = 1;
				else
					this.currentType = 3;
				releaseStreams();
				break;
			}
			// On the same disc, playback resumes the saved playlist at the saved time.
			applyProfiles();
			applyPlaybackFlag();
			project.getActiveDisc().ChangePL(savedPlaylistName,
					savedPlaylistTime);
			break;
		case 3:
			project.getActiveDisc().initializeStreams();
			if (this.IsOnPlayer())
				project.getActiveDisc().OnEndLoader();
			break;
		default:
			super.releaseStreams();
			break;
		}
	}

	public void applyProfiles() {
		PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfile()
				.LoadSettings(featureProfileSettings);

		PlaylistStreamSettings topMenuStreamSettings = PlaybackProject
				.getInstance().getActiveDisc().getTopMenuStreamProfile();
		if (topMenuStreamSettings != null)
			topMenuStreamSettings.LoadSettings(topMenuProfileSettings);

		SoundPlayer.getInstance();
		MenusAudioManager.applyMenuAudioSetting();
		// eventFlag is null until readSettings has run.
		NotificationController.getInstance().dispatch(2019,
				eventFlag);
	}

	public void restorePlayback() {
		FeaturePlaylist.setCurrentFeaturePLID(featurePlaylistId);
		project.getActiveDisc().GetPL(featurePlaylistId).LoadSettings(playlistSettings);

		// Only after mode 2: the stream indices in registers 906 to 908 are mapped back to stream
		// IDs of the default feature playlist and applied to its profile. A time of -1 resets the
		// feature playlist; otherwise 42 seconds becomes 42 × 10^9 ticks.
		if (this.restoreStreams) {
			Playlist p = project.getActiveDisc().GetPL(PlaybackProject.getInstance()
					.getActiveDisc().getDefaultFeaturePLName());
			int audioStreamIndex = (int) PlayerRegisters.getGPR(906);
			int substreamIndex = (int) PlayerRegisters.getGPR(907);
			int substreamFlag = (int) PlayerRegisters.getGPR(908);
			PlaylistStreamSettings returnObj = PlaybackProject
					.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();

			returnObj.setAudioStreamSetting(p.getAudioStreamByBluprintID(
					audioStreamIndex).getStreamInfo().getID());
			returnObj.setSubstitleStreamSetting(p
					.getSubtitleStreamByBluprintID(substreamIndex)
					.getStreamInfo().getID());
			returnObj.setSubstitleFlagSetting(substreamFlag == 1);

			if (this.savedTimeCode == -1)
				project.getActiveDisc().GetPL(featurePlaylistId).Reset();
			else
				project.getActiveDisc().GetPL(featurePlaylistId).setSaveStateTimeCode(
						savedTimeCode * TICKS_PER_SECOND);
		}
		applyPlaybackFlag();
	}

	public void applyPlaybackFlag() {
		StudioAssets.getInstance().setPrePlaybackEnabled(playbackFlag);
	}

	/**
	 * Dispatches 2019 with true, resets the feature playlist if it exists and the studio assets if
	 * present, clears the menu, and then runs the base reset.
	 */
	public void resetSettings() {
		NotificationController.getInstance().dispatch(2019,
				new Boolean(true));
		Playlist pl = project.getActiveDisc().GetPL(featurePlaylistId);
		if (pl != null)
			pl.Reset();
		if (StudioAssets.getInstance() != null)
			StudioAssets.getInstance().Reset();

		PlaybackProject.getInstance().setMenu(null);
		super.resetSettings();
	}

	/**
	 * true resumes the saved playlist the way case 0 does, without reading register 904, and
	 * restorePlayback uses restoreStreams as releaseStreams last left it. false falls back to type
	 * 3.
	 */
	public void setEnabledFlag(boolean isEnable) {
		if (isEnable == true) {
			AppStateStore.getInstance().setCurrentMenu(-1);
			applyProfiles();
			restorePlayback();
			project.getActiveDisc().ChangePL(playlistName);
		} else {
			AppStateStore.getInstance().setCurrentMenu(-1);
			this.currentType = 3;
			releaseStreams();
		}
	}

	public void setActiveFlag(boolean isActive) {
		this.savedDiscId = -1;
		this.savedPlaylistName = null;
		this.savedPlaylistTime = -1;

		// Type 3 is recorded for the current name only when a type was saved before; isActive true
		// also saves with type 3.
		if (this.savedType != -1) {
			writeSettingType(3, this.currentName);

			if (isActive) {
				this.SaveSettings(3);
			}
		}

	}

	private void readSavedTime() {
		savedTimeCode = (int) PlayerRegisters.getGPR(909);
		// A value of -1 means no saved time: return to the top-menu playlist without a menu
		// selection. Otherwise resume the default feature playlist.
		if (savedTimeCode == -1) {
			menuId = -1;
			playlistName = PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID;
		} else
			playlistName = PlaybackProject.getInstance().getActiveDisc()
					.getDefaultFeaturePLName();
	}
}
