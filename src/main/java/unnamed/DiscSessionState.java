/*
 * Saves a disc playback session as CRLF-terminated text lines, restores it, and uses the restored
 * values to decide how playback resumes. writeSettings captures live state from the active disc,
 * menus and stream profiles. readSettings reads the same lines back into fields in the same order,
 * so the two methods must change together. releaseStreams branches on the inherited currentType,
 * and applySavedSettings, restoreFeatureState and applyLoopSetting push the stored values back
 * into the player. setActiveFlag clears the resume point, and resetSettings returns the shared
 * objects to defaults before the base class runs.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Objects;

public class DiscSessionState
        extends BaseProjectSettings {

    /**
     * Resume point (disc, playlist, time) that case 2 of releaseStreams uses; -1 and null mean
     * none is stored, and setActiveFlag puts these values back.
     */
    private int prevDiscId = -1;
    private String savedPlName = null;
    private long savedTimestamp = -1L;

    private int discId;
    private String topMenuPlId;
    private String featurePlId;
    private int menuId;
    private int menuSubId;
    /**
     * Parsed from the menu-audio line and sent with notification 2019 in applySavedSettings.
     */
    private Boolean enabledFlag;
    private int profileCount;
    /**
     * One raw line per stream-profile entry, in the order of the disc's stream settings table;
     * applySavedSettings uses them only when the table still has the same length.
     */
    private String[] profileSettings;
    private String featureSettings;
    private int sharedCount;
    private String[] sharedSettings;

    private String topMenuSettings;

    private boolean loopEnabled;

    public DiscSessionState(PlaybackProject project, String savedType, String savedName, String currentName) {
        super(project, savedType, savedName, currentName);
    }

    /**
     * The line order here is the format readSettings expects: resume point, disc id, feature
     * playlist id, start playlist, menu id with an optional button line, counted profile lines,
     * feature and shared playlist lines, top menu settings, then two booleans.
     */
    public void writeSettings(BufferedWriter writer) throws IOException {
        this.discId = PlaybackProject.getInstance().getActiveDisc().Disc_ID;

        writer.write(this.prevDiscId + "\r\n");
        writer.write(this.savedPlName + "\r\n");
        writer.write(this.savedTimestamp + "\r\n");


        writer.write(this.discId + "\r\n");

        this.featurePlId = FeaturePlaylist.getCurrentFeaturePLID();
        writer.write(this.featurePlId + "\r\n");

        // Looked up before the branch so that the same playlist is both reset here and saved
        // below.
        Playlist featurePl = project.getActiveDisc().GetPL(this.featurePlId);
        // With an event pending, the feature playlist is reset and the top menu playlist is
        // recorded as the start point instead of the playlist now playing.
        if (BlurayConstants.getPendingEvent() != null) {
            if (featurePl != null) {
                featurePl.Reset(false);
            }
            writer.write(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID + "\r\n");
        } else {
            writer.write(project.getCurrentPLName() + "\r\n");
        }

        // -1 marks no menu and is forced while an event is pending; readSettings then skips the
        // button line.
        int menuId = -1;
        if (BlurayConstants.getPendingEvent() == null) {
            menuId = AppStateStore.getInstance().getCurrentMenu();
        }

        writer.write(menuId + "\r\n");
        if (menuId != -1) {
            writer.write(MenuRegistry.menus[menuId].getSelectedButtonID() + "\r\n");
        }
        String[] streamSettings = PlaybackProject.getInstance().getActiveDisc().getPlStreamSettingsTable();
        // A count line always comes before the entries, "0" when there is no table, so
        // readSettings knows how many lines follow; a missing profile still takes one blank line
        // to keep positions aligned.
        if (streamSettings != null) {
            writer.write(streamSettings.length + "\r\n");
            for (int loop = 0; loop < streamSettings.length; loop++) {
                PlaylistStreamSettings settings = StreamMatcher.getPLStreamProfile(streamSettings[loop]);
                if (settings != null) {
                    settings.SaveSettingsToFile(writer);
                } else {
                    writer.write("\r\n");
                }
            }
        } else {
            writer.write("0\r\n");
        }
        if (featurePl != null) {
            featurePl.SaveSettingsToFile(writer);
            Playlist[] sharedPls = featurePl.getSharedStatePls();
            if (sharedPls != null) {
                writer.write(sharedPls.length + "\r\n");
                for (int loop = 0; loop < sharedPls.length; loop++) {
                    sharedPls[loop].SaveSettingsToFile(writer);
                }
            } else {
                writer.write("0\r\n");
            }
        } else {
            writer.write("\r\n");

            writer.write("0\r\n");
        }

        project.getActiveDisc().getTopMenuPl().SaveSettingsToFile(writer);

        writer.write(MenusAudioManager.shouldPlayMenuAudio() + "\r\n");

        writer.write(StudioAssets.getInstance().isPrePlaybackEnabled() + "\r\n");
    }

    /**
     * Each value is one line, in writeSettings order; topMenuPlId receives whichever playlist id
     * was written, the top menu or the one that was playing. A short or malformed file makes
     * parseInt throw NumberFormatException.
     */
    public void readSettings(BufferedReader reader) throws IOException {
        this.prevDiscId = Integer.parseInt(reader.readLine());
        this.savedPlName = reader.readLine();
        this.savedTimestamp = Long.parseLong(reader.readLine());

        this.discId = Integer.parseInt(reader.readLine());

        this.featurePlId = reader.readLine();

        this.topMenuPlId = reader.readLine();

        this.menuId = Integer.parseInt(reader.readLine());
        this.menuSubId = -1;
        if (this.menuId != -1) {
            this.menuSubId = Integer.parseInt(reader.readLine());
        }
        this.profileCount = Integer.parseInt(reader.readLine());
        this.profileSettings = new String[this.profileCount];
        for (int loop = 0; loop < this.profileSettings.length; loop++) {
            this.profileSettings[loop] = reader.readLine();
        }
        this.featureSettings = reader.readLine();

        this.sharedCount = Integer.parseInt(reader.readLine());
        this.sharedSettings = new String[this.sharedCount];
        for (int loop = 0; loop < this.sharedSettings.length; loop++) {
            this.sharedSettings[loop] = reader.readLine();
        }
        this.topMenuSettings = reader.readLine();

        // Both booleans go through Boolean.valueOf, so any text other than "true", ignoring case,
        // gives false.
        this.enabledFlag = Boolean.valueOf(reader.readLine());

        this.loopEnabled = Boolean.valueOf(reader.readLine()).booleanValue();
    }

    /**
     * Some branches change currentType and call this method again; the recursion ends because case
     * -1 never recurses and case 1 recurses only into -1.
     */
    public void releaseStreams() {
        switch (this.currentType) {
        // Reinitialises the disc's streams and, when on a player, finishes the loader.
        case -1:
            project.getActiveDisc().initializeStreams();
            if (IsOnPlayer()) {
                project.getActiveDisc().OnEndLoader();
            }
            break;
        case 0:
            // A nonzero register 904 triggers a one-time restore, and it is cleared first so a
            // later call takes the else branch. The saved menu is reopened only if the saved top
            // menu playlist still matches the disc's, and playback then moves to that playlist.
            if (PlayerRegisters.getGPR(904) != 0L) {
                PlayerRegisters.setGPR(904, 0L);

                if ((this.menuId != -1)
                        && (this.topMenuPlId.equals(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID))) {
                    PlaybackProject.getInstance().setMenu(new MenuNotification(this.menuId, 3, this.menuSubId));
                }

                applySavedSettings();
                restoreFeatureState();

                project.getActiveDisc().ChangePL(this.topMenuPlId);
            } else {
                this.currentType = -1;

                releaseStreams();
            }
            break;
        case 1:
            // Keeps the current state while the same disc is loaded; any other disc drops to the
            // fresh start of -1.
            if (this.discId != PlaybackProject.getInstance().getActiveDisc().Disc_ID) {
                this.currentType = -1;

                releaseStreams();
            }
            break;
        case 2:
            // On the same disc as the saved resume point, settings are restored and savedPlName
            // resumes at savedTimestamp. Otherwise the state falls back to 1 when the top menu
            // playlist differs, or to -1 when it matches, and the method reruns; Objects.equals
            // also copes with a null id.
            if (this.prevDiscId == PlaybackProject.getInstance().getActiveDisc().Disc_ID) {
                applySavedSettings();
                applyLoopSetting();

                project.getActiveDisc().ChangePL(this.savedPlName, this.savedTimestamp);
            } else {
                if (!Objects.equals(this.topMenuPlId, PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID)) {
                    this.currentType = 1;
                } else {
                    this.currentType = -1;
                }
                releaseStreams();
            }
            break;
        default:
            super.releaseStreams();
        }
    }

    /**
     * Profile lines are applied by index only when the count matches the current table, so a
     * changed table leaves the profiles untouched rather than misaligned.
     */
    public void applySavedSettings() {
        String[] streamSettings = PlaybackProject.getInstance().getActiveDisc().getPlStreamSettingsTable();
        if ((streamSettings != null) && (streamSettings.length == this.profileSettings.length)) {
            for (int loop = 0; loop < streamSettings.length; loop++) {
                PlaylistStreamSettings cfg = StreamMatcher.getPLStreamProfile(streamSettings[loop]);
                if (cfg != null) {
                    cfg.LoadSettings(this.profileSettings[loop]);
                }
            }
        }
        SoundPlayer.getInstance();

        MenusAudioManager.getInstance();

        NotificationController.getInstance().dispatch(2019, this.enabledFlag);

        project.getActiveDisc().getTopMenuPl().LoadSettings(this.topMenuSettings);
    }

    public void restoreFeatureState() {
        // The current feature id is set before the lookup; shared playlists load only when their
        // count matches the saved one.
        FeaturePlaylist.setCurrentFeaturePLID(this.featurePlId);
        Playlist featurePl = project.getActiveDisc().GetPL(this.featurePlId);
        if (featurePl != null) {
            featurePl.LoadSettings(this.featureSettings);
            Playlist[] sharedPls = featurePl.getSharedStatePls();
            if ((sharedPls != null) && (sharedPls.length == this.sharedSettings.length)) {
                for (int loop = 0; loop < sharedPls.length; loop++) {
                    sharedPls[loop].LoadSettings(this.sharedSettings[loop]);
                }
            }
        }
        applyLoopSetting();
    }

    public void applyLoopSetting() {
        StudioAssets.getInstance().setPrePlaybackEnabled(this.loopEnabled);
    }

    public void resetSettings() {
        // Notification 2019 gets true here, not the saved flag used in applySavedSettings. The
        // feature playlist and pre-playback assets are then reset and the menu is cleared, and the
        // base reset runs last.
        NotificationController.getInstance().dispatch(2019, new Boolean(true));

        Playlist featurePl = project.getActiveDisc().GetPL(this.featurePlId);
        if (featurePl != null) {
            featurePl.Reset();
        }
        project.getActiveDisc().getTopMenuPl();

        if (StudioAssets.getInstance() != null) {
            StudioAssets.getInstance().Reset();
        }

        PlaybackProject.getInstance().setMenu(null);

        super.resetSettings();
    }

    /**
     * true resumes the saved session at the top menu playlist; false forces currentType to -1 so
     * that releaseStreams reinitialises the streams. Both paths clear the current menu first.
     */
    public void setEnabledFlag(boolean enabled) {
        if (enabled) {
            AppStateStore.getInstance().setCurrentMenu(-1);

            applySavedSettings();
            restoreFeatureState();

            project.getActiveDisc().ChangePL(this.topMenuPlId);
        } else {
            AppStateStore.getInstance().setCurrentMenu(-1);

            this.currentType = -1;

            releaseStreams();
        }
    }

    /**
     * Forgets the resume point and, when a saved type is stored, writes type -1 with currentName
     * through writeSettingType.
     */
    public void setActiveFlag(boolean active) {
        this.prevDiscId = -1;
        this.savedPlName = null;
        this.savedTimestamp = -1L;

        if (this.savedType != -1) {
            writeSettingType(-1, this.currentName);
        }
    }

}
