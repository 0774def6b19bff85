/*
 * Saves and restores disc playback state as a text record with one value per line. writeSettings
 * captures the active disc, the feature playlist, the menu, the stream profiles, the playlist and
 * shared-playlist settings, two play counts and an animation value. readSettings loads the same
 * lines into fields in the same order. applyStreamSettings, applyPlSettings and applyPlayCounts
 * later push the stored fields back into the player. releaseStreams picks a restore path from the
 * inherited currentType and may change it and call itself again, while applySettings with type 2
 * supplies a resume point from a PlaylistSaveData.
 */
package unnamed;

import Common.Properties.MenuProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

public class SavedPlaylistState extends BaseProjectSettings
{
    /**
     * Resume point (disc, playlist, timestamp) used by releaseStreams type 2; the values -1, null
     * and -1 mean none, as set by the constructor and setActiveFlag.
     */
    private int savedDiscId;
    private String savedPlId;
    private long savedTimestamp;
    /**
     * Disc id captured at the last write; releaseStreams type 1 offers the resume menu only while
     * it still matches the active disc.
     */
    private int currentDiscId;
    /**
     * Loaded from the sixth saved line, which holds TopMenuPl_ID if an event was pending at write
     * time and the project's current playlist name otherwise.
     */
    private String topMenuPlId;
    private String currentPlId;
    /**
     * Saved menu index, where -1 means none; when it is not -1, the next saved line is the
     * selected button id, which is loaded into subMenuSubIndex.
     */
    private int subMenuIndex;
    private int subMenuSubIndex;
    /**
     * Loaded from the line written from MenusAudioManager.shouldPlayMenuAudio; applyStreamSettings
     * dispatches it with 2019.
     */
    private Boolean savedFlag;
    private int streamSettingsCount;
    /**
     * Holds one saved line for each entry of the disc's stream settings table, in table order.
     */
    private String[] streamSettings;
    private String plSettings;
    private int sharedSettingsCount;
    private String[] sharedSettings;
    private String topMenuSettings;
    private int playCountOne;
    private int playCountTwo;
    private double mAnimationMeter;
    
    /**
     * Starts with no resume point: savedDiscId -1, savedPlId null, savedTimestamp -1.
     */
    public SavedPlaylistState(final PlaybackProject project, final String stateLabel, final String prefix, final String name) {
        super(project, stateLabel, prefix, name);
        this.savedDiscId = -1;
        this.savedPlId = null;
        this.savedTimestamp = -1L;
    }
    
    @Override
    public void resetSettings() {
        // Dispatches 2019 with true, then resets the active feature playlist, clears the menu and
        // zeroes both play counts before the base class reset.
        NotificationController.getInstance().dispatch(2019, new Boolean(true));
        final Playlist activePl = this.project.getActiveDisc().GetPL(this.currentPlId);
        if (activePl != null) {
            activePl.Reset();
        }
        this.project.getActiveDisc().getTopMenuPl();
        PlaybackProject.getInstance().setMenu(null);
        final CountedPlayItem warningPl = this.getWarningPl();
        if (warningPl != null) {
            warningPl.setPlayCount(0);
        }
        final CountedPlayItem sliderInfoPl = this.getSliderInfoPl();
        if (sliderInfoPl != null) {
            sliderInfoPl.setPlayCount(0);
        }
        super.resetSettings();
    }
    
    @Override
    public void setEnabledFlag(final boolean state) {
        // Both branches clear the current menu; enabling reapplies the stored stream and playlist
        // settings and switches to topMenuPlId, while disabling forces the type 3 path of
        // releaseStreams.
        if (state) {
            AppStateStore.getInstance().setCurrentMenu(-1);
            this.applyStreamSettings();
            this.applyPlSettings();
            this.project.getActiveDisc().ChangePL(this.topMenuPlId);
        }
        else {
            AppStateStore.getInstance().setCurrentMenu(-1);
            this.currentType = 3;
            this.releaseStreams();
        }
    }
    
    @Override
    public void applySettings(final int type, final Object info) {
        // Type 2 with a non-null PlaylistSaveData replaces the resume point, and a null info keeps
        // the previous one; every type is then passed to the base class.
        switch (type) {
            case 2: {
                if (info != null) {
                    final PlaylistSaveData pld = (PlaylistSaveData)info;
                    this.savedDiscId = pld.getDiscId();
                    this.savedPlId = pld.getPlId();
                    this.savedTimestamp = pld.getTimestamp();
                }
                super.applySettings(type, info);
                break;
            }
            default: {
                super.applySettings(type, info);
                break;
            }
        }
    }
    
    @Override
    public void releaseStreams() {
        // Fallbacks set currentType and recurse: 0 and 1 go to 3, and 2 goes to 1 or 3. At most
        // three calls run, since -1 and 3 never recurse. currentType keeps the last value set
        // here.
        switch (this.currentType) {
            case -1: {
                this.project.getActiveDisc().initializeStreams();
                if (this.IsOnPlayer()) {
                    this.project.getActiveDisc().OnEndLoader();
                    break;
                }
                break;
            }
            case 0: {
                // Runs only while GPR 904 is non-zero and clears it first, so a second type 0 call
                // takes the type 3 fallback.
                if (PlayerRegisters.getGPR(904) != 0L) {
                    PlayerRegisters.setGPR(904, 0L);
                    // The saved submenu comes back only when a menu index was saved and
                    // topMenuPlId equals the active disc's top menu playlist id.
                    if (this.subMenuIndex != -1 && this.topMenuPlId.equals(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID)) {
                        PlaybackProject.getInstance().setMenu(new MenuNotification(this.subMenuIndex, 3, this.subMenuSubIndex));
                    }
                    final Playlist pl = this.project.getActiveDisc().getTopMenuPl();
                    if (pl != null) {
                        pl.LoadSettings(this.topMenuSettings);
                    }
                    this.applyStreamSettings();
                    this.applyPlSettings();
                    this.project.getActiveDisc().ChangePL(this.topMenuPlId);
                    break;
                }
                this.currentType = 3;
                this.releaseStreams();
                break;
            }
            case 1: {
                // Both branches end on type 3; the resume menu is set first only when the active
                // disc is the one recorded at the last write.
                if (this.currentDiscId != PlaybackProject.getInstance().getActiveDisc().Disc_ID) {
                    this.currentType = 3;
                    this.releaseStreams();
                    break;
                }
                PlaybackProject.getInstance().setMenu(new MenuNotification(MenuProperties.RESUME_MENU, -1, -1, this));
                this.currentType = 3;
                this.releaseStreams();
                break;
            }
            case 2: {
                // Example: savedDiscId 5, active Disc_ID 7 and a null topMenuPlId set type 1,
                // which then compares currentDiscId with 7; a matching topMenuPlId goes straight
                // to type 3.
                if (this.savedDiscId != PlaybackProject.getInstance().getActiveDisc().Disc_ID) {
                    if (this.topMenuPlId == null || !this.topMenuPlId.equals(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID)) {
                        this.currentType = 1;
                    }
                    else {
                        this.currentType = 3;
                    }
                    this.releaseStreams();
                    break;
                }
                // Same disc: restore the stream settings and play counts, then change to the saved
                // playlist at the saved timestamp.
                this.applyStreamSettings();
                this.applyPlayCounts();
                this.project.getActiveDisc().ChangePL(this.savedPlId, this.savedTimestamp);
                break;
            }
            case 3: {
                // Type 3 only reapplies stream settings, and also calls OnEndLoader when
                // IsOnPlayer reports true.
                this.applyStreamSettings();
                if (this.IsOnPlayer()) {
                    this.project.getActiveDisc().OnEndLoader();
                    break;
                }
                break;
            }
            default: {
                super.releaseStreams();
                break;
            }
        }
    }
    
    /**
     * Needs readSettings to have run first, since it reads plSettings and sharedSettings; it sets
     * currentPlId as the feature playlist even when the disc has no such playlist.
     */
    public void applyPlSettings() {
        FeaturePlaylist.setCurrentFeaturePLID(this.currentPlId);
        final Playlist activePl = this.project.getActiveDisc().GetPL(this.currentPlId);
        if (activePl != null) {
            activePl.LoadSettings(this.plSettings);
            final Playlist[] spls = activePl.getSharedStatePls();
            // Shared playlists are matched by position and loaded only when their count equals the
            // saved count; three shared playlists against two saved lines load none.
            if (spls != null && spls.length == this.sharedSettings.length) {
                for (int i = 0; i < spls.length; ++i) {
                    spls[i].LoadSettings(this.sharedSettings[i]);
                }
            }
        }
        this.applyPlayCounts();
    }
    
    /**
     * Skips a counted playlist the active disc lacks, so a disc with neither of them is left
     * unchanged.
     */
    public void applyPlayCounts() {
        final CountedPlayItem warningPl = this.getWarningPl();
        if (warningPl != null) {
            warningPl.setPlayCount(this.playCountOne);
        }
        final CountedPlayItem sliderInfoPl = this.getSliderInfoPl();
        if (sliderInfoPl != null) {
            sliderInfoPl.setPlayCount(this.playCountTwo);
        }
    }
    
    public void applyStreamSettings() {
        final String[] profileNames = PlaybackProject.getInstance().getActiveDisc().getPlStreamSettingsTable();
        // A length mismatch skips every profile, and a name with no profile is skipped alone; the
        // animation value and the 2019 dispatch below still happen.
        if (profileNames != null && profileNames.length == this.streamSettings.length) {
            for (int i = 0; i < profileNames.length; ++i) {
                final PlaylistStreamSettings profile = StreamMatcher.getPLStreamProfile(profileNames[i]);
                if (profile != null) {
                    profile.LoadSettings(this.streamSettings[i]);
                }
            }
        }
        MenuProperties.mAnimationMeter = this.mAnimationMeter;
        MenuUtils.UpdateAnimationParameters();
        SoundPlayer.getInstance();
        MenusAudioManager.getInstance();
        NotificationController.getInstance().dispatch(2019, this.savedFlag);
    }
    
    @Override
    public void writeSettings(final BufferedWriter buf) throws IOException {
        // Updates currentDiscId and currentPlId from the live player as a side effect of writing.
        this.currentDiscId = PlaybackProject.getInstance().getActiveDisc().Disc_ID;
        // Line order must match readSettings: saved disc, saved playlist, timestamp, current disc,
        // current playlist, top menu id or playlist name, menu index, optional button, stream
        // count and lines, playlist line, shared count and lines, top menu line, audio flag, two
        // play counts, animation value.
        buf.write(new StringBuffer(String.valueOf(this.savedDiscId)).append("\r\n").toString());
        // String.valueOf writes a null savedPlId as the text null, and readSettings loads that
        // back as the four-letter string.
        buf.write(new StringBuffer(String.valueOf(this.savedPlId)).append("\r\n").toString());
        buf.write(new StringBuffer(String.valueOf(this.savedTimestamp)).append("\r\n").toString());
        buf.write(new StringBuffer(String.valueOf(this.currentDiscId)).append("\r\n").toString());
        this.currentPlId = FeaturePlaylist.getCurrentFeaturePLID();
        buf.write(new StringBuffer(String.valueOf(this.currentPlId)).append("\r\n").toString());
        Playlist activePl = this.project.getActiveDisc().GetPL(this.currentPlId);
        // With a pending event, the feature playlist is reset before its settings are written
        // below, and the top menu id is stored instead of the playlist name.
        if (BlurayConstants.getPendingEvent() != null) {
            if (activePl != null) {
                activePl.Reset(false);
            }
            buf.write(new StringBuffer(String.valueOf(PlaybackProject.getInstance().getActiveDisc().TopMenuPl_ID)).append("\r\n").toString());
        }
        else {
            buf.write(new StringBuffer(String.valueOf(this.project.getCurrentPLName())).append("\r\n").toString());
        }
        // A pending event also stores menu index -1, which tells readSettings there is no button
        // line.
        int currentMenu = -1;
        if (BlurayConstants.getPendingEvent() == null) {
            currentMenu = AppStateStore.getInstance().getCurrentMenu();
        }
        buf.write(new StringBuffer(String.valueOf(currentMenu)).append("\r\n").toString());
        if (currentMenu != -1) {
            buf.write(new StringBuffer(String.valueOf(MenuRegistry.menus[currentMenu].getSelectedButtonID())).append("\r\n").toString());
        }
        final String[] plStreamSettingsTable = PlaybackProject.getInstance().getActiveDisc().getPlStreamSettingsTable();
        if (plStreamSettingsTable != null) {
            buf.write(new StringBuffer(String.valueOf(plStreamSettingsTable.length)).append("\r\n").toString());
            for (int i = 0; i < plStreamSettingsTable.length; ++i) {
                final PlaylistStreamSettings plStreamProfile = StreamMatcher.getPLStreamProfile(plStreamSettingsTable[i]);
                if (plStreamProfile != null) {
                    plStreamProfile.SaveSettingsToFile(buf);
                }
                else {
                    // An empty line stands in for a missing profile, so the line count still
                    // matches the count written above.
                    buf.write("\r\n");
                }
            }
        }
        else {
            buf.write("0\r\n");
        }
        if (activePl != null) {
            activePl.SaveSettingsToFile(buf);
            final Playlist[] sharedStatePls = activePl.getSharedStatePls();
            if (sharedStatePls != null) {
                buf.write(new StringBuffer(String.valueOf(sharedStatePls.length)).append("\r\n").toString());
                for (int j = 0; j < sharedStatePls.length; ++j) {
                    sharedStatePls[j].SaveSettingsToFile(buf);
                }
            }
            else {
                buf.write("0\r\n");
            }
        }
        else {
            // Without an active playlist, an empty settings line and a zero shared count keep the
            // layout readSettings expects.
            buf.write("\r\n");
            buf.write("0\r\n");
        }
        final Playlist topMenuPl = this.project.getActiveDisc().getTopMenuPl();
        topMenuPl.SaveSettingsToFile(buf);
        // readSettings loads this line into savedFlag.
        buf.write(new StringBuffer(String.valueOf(MenusAudioManager.shouldPlayMenuAudio())).append("\r\n").toString());
        final CountedPlayItem warningPl = this.getWarningPl();
        if (warningPl != null) {
            buf.write(new StringBuffer(String.valueOf(warningPl.getPlayCount())).append("\r\n").toString());
        }
        else {
            buf.write("0\r\n");
        }
        final CountedPlayItem sliderInfoPl = this.getSliderInfoPl();
        if (sliderInfoPl != null) {
            buf.write(new StringBuffer(String.valueOf(sliderInfoPl.getPlayCount())).append("\r\n").toString());
        }
        else {
            buf.write("0\r\n");
        }
        buf.write(new StringBuffer(String.valueOf(MenuProperties.mAnimationMeter)).append("\r\n").toString());
    }
    
    @Override
    public void readSettings(final BufferedReader buf) throws IOException {
        // Reads one line per value; each profile and playlist entry is taken as a single line. A
        // missing line makes parseInt or parseLong throw NumberFormatException or parseDouble
        // throw NullPointerException, and the fields read before it stay overwritten.
        this.savedDiscId = Integer.parseInt(buf.readLine());
        this.savedPlId = buf.readLine();
        this.savedTimestamp = Long.parseLong(buf.readLine());
        this.currentDiscId = Integer.parseInt(buf.readLine());
        this.currentPlId = buf.readLine();
        this.topMenuPlId = buf.readLine();
        this.subMenuIndex = Integer.parseInt(buf.readLine());
        // The button line exists only when a menu index was written, mirroring writeSettings.
        this.subMenuSubIndex = -1;
        if (this.subMenuIndex != -1) {
            this.subMenuSubIndex = Integer.parseInt(buf.readLine());
        }
        this.streamSettingsCount = Integer.parseInt(buf.readLine());
        // A count of 0 gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        this.streamSettings = new String[this.streamSettingsCount];
        for (int i = 0; i < this.streamSettings.length; ++i) {
            this.streamSettings[i] = buf.readLine();
        }
        this.plSettings = buf.readLine();
        this.sharedSettingsCount = Integer.parseInt(buf.readLine());
        this.sharedSettings = new String[this.sharedSettingsCount];
        for (int i = 0; i < this.sharedSettings.length; ++i) {
            this.sharedSettings[i] = buf.readLine();
        }
        this.topMenuSettings = buf.readLine();
        // Boolean.valueOf gives true only for the text true in any letter case, so a missing line
        // gives false.
        this.savedFlag = Boolean.valueOf(buf.readLine());
        this.playCountOne = Integer.parseInt(buf.readLine());
        this.playCountTwo = Integer.parseInt(buf.readLine());
        this.mAnimationMeter = Double.parseDouble(buf.readLine());
    }
    
    /**
     * Clears the resume point; when savedType is not -1, it writes setting type 3 for currentName
     * and, if state is true, also calls SaveSettings(3).
     */
    public void setActiveFlag(final boolean state) {
        this.savedDiscId = -1;
        this.savedPlId = null;
        this.savedTimestamp = -1L;
        if (this.savedType != -1) {
            this.writeSettingType(3, this.currentName);
            if (state) {
                this.SaveSettings(3);
            }
        }
    }
    
    public CountedPlayItem getWarningPl() {
        return this.getFeaturePl("LPL_FBI Warning");
    }
    
    public CountedPlayItem getSliderInfoPl() {
        return this.getFeaturePl("LPL_Slider Info");
    }
    
    /**
     * Returns null when the playlist is absent or is not a CountedPlayItem, so callers check for
     * null.
     */
    public CountedPlayItem getFeaturePl(final String featureId) {
        final Playlist pl = PlaybackProject.getInstance().getActiveDisc().GetPL(featureId);
        if (pl != null && pl instanceof CountedPlayItem) {
            return (CountedPlayItem)pl;
        }
        return null;
    }
}
