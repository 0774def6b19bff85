/*
 * Holds one playback project's configuration (region, parental and rating flags, BD-Live options,
 * discs, titles, BDJOs and themes) in a lazily created singleton, and tracks which disc is active.
 * LoadSettings loads the language and stream configs, then passes this object to
 * ReflectiveXmlLoader for the playback config, applies a blueprint, and picks the active disc from
 * player register 900. Disc, title and BDJO lookup tables are built on demand from the public
 * arrays. The object registers with NotificationController, and receive handles events 1002 and
 * 1104. Settings persistence goes through the static mProjectSettings, and several save paths stop
 * the background ProjectSettingSaver thread before writing.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.util.Hashtable;

/**
 * As a MessageReceiver, it is only called by receive for the event ids returned from listeningOn.
 */
public class PlaybackProject implements MessageReceiver, Checksummed {
    //Data members
    public String Name;
    public int Studio;
    public int Version;
    public int Type;

    public boolean RegionCheckRequired;
    public int RegionCodeToCheckFor;
    /**
     * Returned as-is by getMultipleRegionCodeToCheckFor; nothing in this class reads or sets it.
     */
    public int[] MultipleRegionCodeToCheckFor;

    public boolean ParentalCheckRequired;
    public int ParentalLevelToCheckFor;
    public boolean DefaultAudioNeedsForcedSubs;

    public boolean SPEHandleDutch = false;
    public boolean SPEHandleRussian = false;
    public boolean SPEHandleIndian = false;
    public boolean SPEHasIndianCensorCertificate = false;
    public boolean SPEHandleFWBasedSubtitleWarns;
    public boolean SPEHandleJapanese;

    public boolean SPEJapanHasAddedValue;
    public boolean SPEJapanHasViolence;
    public boolean SPEJapanHasUnpleasantExpression;
    /**
     * These ratings start at -1, and the constructor sets them to -1 again.
     */
    public int SPEFrenchAgeRating = -1;
    public int SPEDutchAgeRating = -1;
    public int MPAARating = -1;

    public boolean PlayWarningsBeforeMenus = false;

    public boolean StopResumeEnabled = false;

    public boolean ProjectHasBdlive;
    public boolean ProjectHasLgelive;
    public boolean BdliveEnabledForAllLangs;
    /**
     * Language codes that are converted with LanguageRegistry.LangCodeToHex and compared in
     * IsBdLiveEnabledForLanguage; they are ignored when BdliveEnabledForAllLangs is set.
     */
    public String[] BdliveLanguage;

    /**
     * LoadSettings passes this object to ReflectiveXmlLoader, and the lookup tables below are
     * built from these arrays, so they must be set before the tables are first used.
     */
    public DiscManager2 Discs[];
    public BindedTitle Titles[];
    public Bdjo BDJOs[];
    public String Theme[];
    public String ProjectRegion;

    //singleton object
    private static PlaybackProject theProject = null;         //the main project
    /**
     * Assigned in the constructor, so it is non-null once the singleton exists.
     */
    private static NotificationController notificationController = null;
    
    /**
     * Null until setActiveDisc runs; while a disc is active, it is the one registered with
     * notificationController.
     */
    public DiscManager2 mActiveDisc;
    /**
     * Starts at 0 and is only changed by setCurrentTheme, which rejects out-of-range indexes.
     */
    public int mCurrentTheme;        //index of the current theme number
    /**
     * Not assigned in this class. LoadProjectSettings and DeleteSavedOptions check it for null,
     * but the save and cancel methods require it to be set.
     */
    public static BaseProjectSettings mProjectSettings;
    /**
     * Non-null only while a saver thread started by StartFeatureSettingSaver has not been stopped.
     */
    public static ProjectSettingSaver mProjectSettingSaver;
    public String mCurrentFeatFileName;
    
    public int mCurrentDisplayMenuLanguageIndex;
    public MenuNotification mMenu;
    
    /**
     * Keys are Integer disc ids put in by setActiveDisc, and values are the matching Discs
     * entries.
     */
    public Hashtable mDiscsTable;   // hashtable to hold the disc according to disc id 
    /**
     * Maps title Name to title; built once by initTitlesTable.
     */
    public Hashtable mTitlesTable;
    /**
     * Maps Bdjo Name to Bdjo; built on the first getBDJO call that finds BDJOs non-null.
     */
    public Hashtable mBDJOsTable;
    /**
     * True when a jump-disc save stopped a running saver; CancelJumpDisc uses it to decide whether
     * to restart the saver.
     */
    public boolean mIsFeatSaverForceStopped = false;

    /**
     * Set after the first initTitlesTable call even if Titles was null then, so the table is not
     * rebuilt on later calls.
     */
    private boolean mTitlesTableInit_flag;

    private PlaybackProject() {
        notificationController = NotificationController.getInstance();
        notificationController.register(this);
        mDiscsTable = new Hashtable();
        // -----------------------------------------------------------------
        // Default BD-LIVE flags (pessimistic)
        // -----------------------------------------------------------------
        ProjectHasBdlive = false;
        ProjectHasLgelive = false;
        BdliveEnabledForAllLangs = false;
        // -----------------------------------------------------------------
        //-- Default flags
        // ------------------------------------------------------------------
        RegionCheckRequired = false;
        RegionCodeToCheckFor = -1;
        DefaultAudioNeedsForcedSubs = false;
        SPEFrenchAgeRating = -1;
        SPEDutchAgeRating = -1;

        SPEHandleDutch = false;
        SPEHandleRussian = false;
        SPEHandleIndian = false;
        SPEHasIndianCensorCertificate = false;
        SPEHandleFWBasedSubtitleWarns = false;

        SPEHandleJapanese = false;
        // Unlike the other SPE flags, this one defaults to true.
        SPEJapanHasAddedValue = true;
        SPEJapanHasViolence = false;
        SPEJapanHasUnpleasantExpression = false;
        PlayWarningsBeforeMenus = false;
        // Runs last, after registration and all default flags are set.
        InitBehaviors();
    }

    public static PlaybackProject getInstance() {
        if (theProject == null)
            theProject = new PlaybackProject();
        return theProject;
    }

    public String getCurrentPLName() {
        // Assumes mActiveDisc is already set.
        if(mActiveDisc.getCurrentPL() != null)
            return mActiveDisc.getCurrentPL().Name;
        else
            return null;
    }
    
    public DiscManager2 getActiveDisc(){
        return mActiveDisc;
    }
    
    public void UpdateActiveDisc(){   
        // The disc id is read from general-purpose register 900.
        setActiveDisc((int)PlayerRegisters.getGPR(900));
    }
    
    public void setActiveDisc( int discId )
    {
        // null check in case no discs were loaded
        if (null != Discs && Discs.length != mDiscsTable.size()) {
            // populating the disc table for retrieving
            for (int i = 0; i < Discs.length; i++ ) {
                // Rebuilt whenever the table size differs from the array length. Discs with
                // duplicate ids share one key, so the sizes may never match and the table is
                // refilled on each call.
                Integer id = new Integer(Discs[i].Disc_ID);
                mDiscsTable.put(id, Discs[i]);
            }
        }

        if (null != mActiveDisc) {
            // The old disc is unregistered first, so only the newly chosen disc gets
            // notifications.
            notificationController.unregister(mActiveDisc);
        }

        Integer id = new Integer(discId);
        if (mDiscsTable.containsKey(id)) {
            mActiveDisc = (DiscManager2) mDiscsTable.get(id);
            // For example, with disc ids 1 and 2 and a discId of 5, the else branch picks
            // Discs[0]. That fallback disc does not get InitPLTable called here, and if Discs is
            // null or empty the previous disc stays assigned.
            mActiveDisc.InitPLTable();
        } else {
            if (Discs != null && Discs.length > 0)
                mActiveDisc = Discs[0];
        }

        // Update plStreamSettingsTable
        mActiveDisc.setPlStreamSettingsTable(StreamMatcher.getStreamProfileIDs());

        // The disc that is now active is registered, matching the unregister step above.
        notificationController.register(mActiveDisc);
    }

    /*
     * returns the next disc to active disc
     */
    public DiscManager2 getNextDisc() {
        DiscManager2 current = getActiveDisc();

        if (null != current) {
            // For example, if the active disc id is 2, this searches for id 3. It returns null
            // when no disc has that id or no disc is active.
            int NextID = current.Disc_ID + 1;

            if (null != Discs) {
                for (int i = 0; i < Discs.length; i++) {
                    if (Discs[i].Disc_ID == NextID) {
                        return Discs[i];
                    }
                }
                return null;
            }
        }
        return null;
    }

    public String toString() {
        return "Project";
    }

    public void LoadProjectSettings() {
        // This method and DeleteSavedOptions do nothing when no settings object has been
        // installed.
        if (mProjectSettings != null) {
            mProjectSettings.LoadSettings();
        }
    }

    public void DeleteSavedOptions() {
        if (mProjectSettings != null)
            mProjectSettings.revertSettings();
    }

    public void OnEndLoader() {
        try {
            // Runs when event 1002 arrives. If restoring defaults throws, the settings are reset
            // instead, so a failed restore still leaves a usable state.
            mProjectSettings.restoreDefaults();
        } catch (Exception ex) {
            Logger.logException("Exception in OnEndLoader", ex);
            mProjectSettings.resetSettings();
        }
    }

    /**
     * Starts the feature settings saver thread when stop/resume is enabled.
     */
    public synchronized void StartFeatureSettingSaver() {
        // Does nothing unless stop/resume is enabled. Any existing saver is stopped and joined
        // first, so at most one saver runs, and the force-stopped mark is cleared.
        if (StopResumeEnabled) {
            StopFeatureSettingSaverThread();
            mIsFeatSaverForceStopped = false;
            mProjectSettingSaver = new ProjectSettingSaver(this);
            mProjectSettingSaver.start();
        }
    }

    /**
     * Stops the feature settings saver thread if it is running.
     */
    public synchronized void StopFeatureSettingSaver() {
        if (mProjectSettingSaver != null)
            StopFeatureSettingSaverThread();
    }

    public synchronized void CancelFeatureSettings() {
        // Acts only when the saved type is 1, the status that SaveFeatureSettings writes.
        if (mProjectSettings.getSavedType() == 1) {
            mProjectSettings.setActiveFlag(true);
        }
    }

    public synchronized boolean StopFeatureSettingSaverThread() {
        if (mProjectSettingSaver != null) {
            // The thread is asked to stop, and join waits for it to finish. The method returns
            // true only if a saver existed, and that result feeds mIsFeatSaverForceStopped in
            // SaveJumpDisc.
            mProjectSettingSaver.stopSaving();
            try {
                // Waits for this thread to die.
                mProjectSettingSaver.join();
            } catch (InterruptedException e) {
                Logger.fatal(e.toString());
            }
            mProjectSettingSaver = null;
            return true;
        }
        return false;
    }

    /**
     * Generic method for saving settings
     */
    public synchronized void SaveSettings(int status) {
        // The saver thread is stopped and joined before the explicit save, so it cannot write
        // while this save runs.
        StopFeatureSettingSaverThread();
        mProjectSettings.SaveSettings(status);
    }

    /**
     * Regular Saving
     */
    public synchronized void SaveNormalSettings() {
        // Status 3 is used for regular saves; unlike SaveSettings, this method leaves the saver
        // thread running.
        mProjectSettings.SaveSettings(3);
    }

    /**
     * Feature Settings Saving
     */
    public synchronized void SaveFeatureSettings() {
        // Status 1 is later checked by CancelFeatureSettings; the saver thread is left running.
        mProjectSettings.SaveSettings(1);
    }

    /**
     * Resume Jar Settings Saving
     */
    public synchronized void SaveResumeJarSettings(int name) {
        // Boxes the int so that the Object overload handles both forms.
        SaveResumeJarSettings(new Integer(name));
    }
    
    public synchronized void SaveResumeJarSettings(Object name) {
        StopFeatureSettingSaverThread();
        // Settings type 0 is used for the resume save, after the saver is stopped.
        mProjectSettings.applySettings(0,name);
    }

    /**
     * Jump Disc Settings Saving
     */
    public synchronized void SaveJumpDisc(PlaylistSaveData data) {
        // Records whether a running saver was stopped, so that CancelJumpDisc can restart it; type
        // 2 is what CancelJumpDisc checks.
        mIsFeatSaverForceStopped = StopFeatureSettingSaverThread();
        mProjectSettings.applySettings(2, data);
    }

    /**
     * Jump Disc Settings Saving
     */
    public synchronized void SaveJumpDisc(JumpRequest request) {
        mIsFeatSaverForceStopped = StopFeatureSettingSaverThread();
        mProjectSettings.applySettings(2, request);
    }

    /**
     * Cancel jump disc settings
     */
    public synchronized void CancelJumpDisc() {
        // Acts only when the last applied type is 2. The saver is restarted only if this jump
        // stopped one and the current playlist is the main feature. The 2025 dispatch happens in
        // both branches.
        if (mProjectSettings.getSavedType() == 2) {
            if (mIsFeatSaverForceStopped && getActiveDisc().IsMainFeaturePL(mActiveDisc.getCurrentPL().Name)) {
                mProjectSettings.setActiveFlag(false);
                StartFeatureSettingSaver();
            } else {
                mProjectSettings.setActiveFlag(false);
            }
            //notify listeners that the jump disc was cancelled
            notificationController.dispatch(2025, null);
        }
    }

    /**
     * Re-save settings
     */
    public synchronized void Resave() {
        mProjectSettings.saveCurrentType();
    }

    public boolean IsOnPlayer() {
        // Returns true when the app context is not embedded.
        return !(AppContext.getInstance().isEmbedded());
    }

    public int[] listeningOn() {
        // Event ids handled in receive: 1002 runs OnEndLoader and 1104 jumps to a title by name.
        return new int[]{
            1002,
            1104
        };
    }
    
    public boolean receive(int event, Object param) {
        switch (event) {
            case 1002:
                Logger.info("END_LOADER received in Project");
                Logger.info("Active Disc = " + mActiveDisc);
                OnEndLoader();
                break;

            case 1104:
                // param is the title name. If no title matches, register 902 keeps its old value,
                // but the jump to title 0 still happens.
                final BindedTitle title = getTitle((String) param);
                if (title != null)
                    PlayerRegisters.setGPR(902, title.getID());

                try {
                    MoviePlayer.getInstance().jumpToTitleById(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                break;
            default:
                break;
        }
        // Every event is reported as handled, including unknown ones.
        return true;
    }

    /**
     * method to load the complete settings
     */
    public void LoadSettings() {
        // The order matters. Language and stream data load first, then the playback config fills
        // this object's fields, then the blueprint is applied, and UpdateActiveDisc runs last
        // because it needs Discs. Any exception skips the remaining steps and is only logged.
        try {
            Logger.debug("Now Loading Language properties!");
            ReflectiveXmlLoader.load(new ConfigReader(new FileInputStream(new File(ProjectSettings.getInstance().GetPlaybackResourcePath() + ProjectSettings.getInstance().LanguagePropertiesFilePath))), LanguageRegistry.getInstance());

            Logger.debug("Now Loading Stream properties!");
            ReflectiveXmlLoader.load(new ConfigReader(new FileInputStream(new File(ProjectSettings.getInstance().GetPlaybackResourcePath() + ProjectSettings.getInstance().StreamPropertiesFilePath))), StreamMatcher.getInstance());
            Logger.debug("Now loading Playback config!");
            ReflectiveXmlLoader.load(new ConfigReader(new FileInputStream(new File(ProjectSettings.getInstance().GetPlaybackResourcePath() + ProjectSettings.getInstance().PlaybackConfigFilePath))), this);
            new PlaybackConfigLoader().applyBluPrint();
    	    
            UpdateActiveDisc();
            
            Logger.debug("Playback data read successfully");
        } catch (Exception any) {
            Logger.debug("exception caught in parsing XML ::: " + any);

            any.printStackTrace();
        }
    }

    private void initTitlesTable() {
        // With duplicate title names, the last title in the array wins. If Titles is null, the
        // table stays null and getTitle returns null.
        if (Titles != null) {
            mTitlesTable = new Hashtable();
            for (int i = 0; i < Titles.length; i++) {
                mTitlesTable.put(Titles[i].Name, Titles[i]);
            }
        }

        mTitlesTableInit_flag = true;
    }

    public int getDevelopmentMode() {
        return ProjectSettings.getInstance().DevelopmentMode;	    
    }

    public BindedTitle getTitle(String key) {
        // The table is built lazily on the first lookup, so titles must already be loaded by then.
        if (!mTitlesTableInit_flag) {
            initTitlesTable();
        }
        if (mTitlesTable != null && key != null) {
            return (BindedTitle) mTitlesTable.get(key);
        }
        return null;
    }

    /**
     * method to get the disc from the disc table by the given key
     */
    public DiscManager2 getDisc(String discID) {
        if (discID != null) {
            return (DiscManager2) mDiscsTable.get(discID);
        }
        return null;
    }

    /**
     * method to get the disc from discs in project by its disc id
     */
    public DiscManager2 getDisc(int discID) {
        // Scans the array rather than the table, skips null entries, and returns the first disc
        // whose id matches.
        if (Discs != null) {
            for (int i = 0; i < Discs.length; i++) {
                if (Discs[i] != null && Discs[i].Disc_ID == discID) {
                    return Discs[i];
                }
            }
            return null;
        }
        return null;
    }

    /**
     * returns whether the active disc has the highest disc id
     */
    public boolean IsLastDisc() {
        // For example, with ids 1, 3 and 2 the maximum is 3, so the result is true only when the
        // active disc id is 3. This needs an active disc.
        int max = -1;
        if (Discs != null) {
            for (int i = 0; i < Discs.length; i++) {
                if (Discs[i] != null && Discs[i].Disc_ID > max) {
                    max = Discs[i].Disc_ID;
                }
            }
        }

        if (getActiveDisc().Disc_ID == max) {
            return true;
        }
        return false;

    }

    public boolean IsRegionCheckRequired() {
        return RegionCheckRequired;
    }

    public int getRegionCodeToCheckFor() {
        return RegionCodeToCheckFor;
    }

    public int[] getMultipleRegionCodeToCheckFor() {
        return MultipleRegionCodeToCheckFor;
    }

    public boolean IsParentalCheckRequired() {
        return ParentalCheckRequired;
    }

    public int getParentalLevelToCheckFor() {
        return ParentalLevelToCheckFor;
    }

    public Bdjo getBDJO(String BDJOKeyName) {
        // Built once; with duplicate names, the last Bdjo in the array wins. If BDJOs is still
        // null, the result is null and a later call can build the table.
        if (null != BDJOs && mBDJOsTable == null) {
            mBDJOsTable = new Hashtable();
            for (int i = 0; i < BDJOs.length; i++)
                mBDJOsTable.put(BDJOs[i].Name, BDJOs[i]);
        }
        if (BDJOKeyName != null && mBDJOsTable != null) {
            return (Bdjo) mBDJOsTable.get(BDJOKeyName);
        }
        return null;
    }

    public boolean IsProjectHasBdLive() {
        return ProjectHasBdlive;
    }

    public boolean IsProjectHasLgeLive() {
        return ProjectHasLgelive;
    }

    public boolean IsBdliveEnabledForAllLangs() {
        return BdliveEnabledForAllLangs;
    }

    /**
     * Returns false unless the project has BD-Live. For example, when not all languages are
     * enabled and BdliveLanguage holds two codes, lang must equal the hex value of one of them.
     */
    public boolean IsBdLiveEnabledForLanguage(int lang) {
        if (IsProjectHasBdLive()) {
            if (IsBdliveEnabledForAllLangs()) {
                return true;
            } else if (BdliveLanguage != null) {
                for (int a = 0; a < BdliveLanguage.length; a++) {
                    if (LanguageRegistry.LangCodeToHex(BdliveLanguage[a]) == lang) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public boolean IsProfileHasBdLive() {
        // Uses the language of the current display menu, and returns false when none is set.
        if (getCurrentDisplayMenuLanguage() != null) {
            return IsBdLiveEnabledForLanguage(getCurrentDisplayMenuLanguage().getLanguage());
        }

        return false;
    }

    public boolean IsProfileHasLgeLive() {
        return IsProjectHasLgeLive();
    }

    public void setCurrentTheme(int theme) {
        // Out-of-range values are ignored; for example, with two themes, setCurrentTheme(2) keeps
        // the old index.
        if (Theme != null && theme >= 0 && theme < Theme.length) {
            mCurrentTheme = theme;
        }
    }

    public int getCurrentThemeIndex() {
        return mCurrentTheme;
    }

    public String getCurrentTheme() {
        if (Theme != null) {
            // Returns null when there are no themes or the stored index is out of range.
            if (mCurrentTheme >= 0 && mCurrentTheme < Theme.length) {
                return Theme[mCurrentTheme];
            }
        }
        return null;
    }

    public BaseProjectSettings getProjectSettings() {
        return mProjectSettings;
    }

    public void setCurrentDisplayMenuLanguage(int lang) {
        MenuLanguage.setCurrentDisplayMenuLanguage(lang);
    }

    public MenuLanguage getCurrentDisplayMenuLanguage() {
        return MenuLanguage.getCurrentDisplayMenuLanguage();
    }

    public String getCurrentDisplayMenuFile() {
        MenuLanguage language = getCurrentDisplayMenuLanguage();
        // The file name is built as code_region_Version.txt. A region of -1 gives "code_x_" +
        // Version + ".txt", and region 3 gives "code_3_" + Version + ".txt", where code comes from
        // HexToLangCode. This needs a current menu language.
        return LanguageRegistry.HexToLangCode(language.getLanguage()) + (language.getRegion() == -1 ? "_x_" : "_" + language.getRegion() + "_") + getInstance().Version + ".txt";
    }

    public MenuNotification getMenu() {
        return mMenu;
    }

    public void setMenu(MenuNotification menu) {
        mMenu = menu;
    }

    public boolean RequiresJapaneseHandling() {
        // The language is read before the flag check, so a current display menu language must
        // exist even when Japanese handling is off.
        int currentMenuLang = getCurrentDisplayMenuLanguage().mLanguage;
        if (!SPEHandleJapanese) {
            return false;
        } else if (ProjectSettings.getMenuLanuguages().length <= 1) {
            return true;
        } else if (currentMenuLang == LanguageRegistry.LANG_JAPANESE) {
            return true;
        } else {
            return false;
        }
    }

    public boolean IsLanguageSupported(String language) {
        return StreamMatcher.IsLanguageSupported(language);
    }

    public boolean IsMenuLanguageSupported(String language) {
        return ProjectSettings.IsMenuLanguageSupported(language);
    }

    public String GetDefaultMenuLanguage() {
        return ProjectSettings.GetDefaultMenuLanguage();
    }

    private void InitBehaviors() {
        // The created instances are not stored in this class.
        new DiscMenuListener();
        new MenuStateUpdater();
    }
}
