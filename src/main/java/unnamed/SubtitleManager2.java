package unnamed;

import Common.Properties.MenuProperties;

import java.util.Hashtable;

//Singleton that loads subtitles and controls their playback
public class SubtitleManager2 implements MessageReceiver {

    /**
     * Chosen by the first constructor call and shared by every later load.
     */
    private static String resourcesPath;

    /**
     * Loaded subtitles by name.
     */
    private Hashtable subtitleCache = new Hashtable();

    //Singleton to initialize Subtitles
    private static SubtitleManager2 instance;

    private CardBuffer currentSubtitle;

    private static volatile boolean playing = false;
    private static volatile boolean active = false;

    /**
     * The thread that plays the current subtitle.
     */
    private SubtitleEngine2 playbackThread;

    /**
     * Constructor is private as only one manager should exist during the lifetime of the app
     */
    private SubtitleManager2() {
        NotificationController.getInstance().register(this);
        if (BdXlet.scene != null)
            resourcesPath = MenuProperties.ResourcesPath;
        else {
            resourcesPath = "Common/Plugins/Subtitles/DataFiles/";
        }
    }

    /**
     * Requests an instance of Subtitle Manager.
     *
     * @return Returns instance of Subtitle Manager
     */
    public static SubtitleManager2 getInstance() {
        if (instance == null) {
            instance = new SubtitleManager2();
        }
        return instance;
    }

    /**
     * Denotes which messages this class receives
     *
     * @return an array
     */
    public int[] listeningOn() { return new int[0]; }

    /**
     * Accepts every message without handling it.
     *
     * @param messageId Id of message to be handled
     * @param data      message data
     * @return always true
     */
    public boolean receive(int messageId, Object data) {
        return true;
    }

    public static boolean isPlaying() { return playing; }

    public static boolean isActive() { return active; }

    public void onIdle() {
    }

    /**
     * Loads a subtitle
     *
     * @param fName The name of the file
     * @return Result of loading card file
     */
    public boolean loadSubtitle(String fName) {
        // The buffer is cached before loading, so any later call with the same name returns true
        // without loading again.
        if (subtitleCache.containsKey(fName)) {
            return true;
        } else {
            CardBuffer cs = new CardBuffer(fName, resourcesPath + fName + ".txt");
            subtitleCache.put(fName, cs);
            return CardFileLoader.loadCards(cs.resourcePath, cs);
        }
    }

    /**
     * Plays a subtitle
     *
     * @param sub The name of the subtitle
     * @return Whether or not playing was a success
     */
    public boolean playSubtitle(String sub)
    {
        return playSubtitleAt(sub, (float) 0.0);
    }

    /**
     * Plays a subtitle at a set time
     *
     * @param sub       The name of the subtitle
     * @param startTime The time to start at
     * @return Whether the subtitle started playback, or not
     */
    public boolean playSubtitleAt(String sub, float startTime) {
        if (loadSubtitle(sub)) {
            currentSubtitle = (CardBuffer) subtitleCache.get(sub);
            currentSubtitle.showPage(startTime);
            return true;
        }
        return false;
    }

    /**
     * Starts the subtitle on a playback thread,
     * stopping a different subtitle that is playing.
     *
     * @param sub The name of the subtitle
     */
    public synchronized void playAt(String sub) {
        // The same subtitle already playing is left alone. A different one is stopped, and its
        // thread joined, before the new thread starts.
        if (playing) {
            if (sub.equals(currentSubtitle.ID))
                return;
            else
                stopPlayback();
        }
        if (playSubtitle(sub)) {
            playing = true;
            active = true;
            playbackThread = new SubtitleEngine2(currentSubtitle);
            playbackThread.start();
        }
    }

    public static void stopAll() {
        // Checks instance directly so that stopping never creates the singleton, which would also
        // register it for notifications.
        if (instance != null) {
            getInstance().stopPlayback();
        }
    }

    /**
     * Stops playback
     */
    public synchronized void stopPlayback() {
        // Flags are cleared before the join. The join runs while this object's lock is held, so
        // playAt, pause and resume wait until the thread ends.
        if (playing) {
            playing = false;
            active = false;
            currentSubtitle.releaseAll();
            currentSubtitle = null;
            try {
                playbackThread.join();
                playbackThread = null;
            } catch (InterruptedException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public synchronized void pauseSubtitles() {
        if (playing) {
            // Pausing clears only active; playing stays true, so playAt still treats the subtitle
            // as current.
            active = false;
        }
    }

    public synchronized void resumeSubtitles() {
        if (playing) {
            active = true;
        }
    }

    // just logging message
    public static void logMessage(String logThis) {
        logError(null, logThis);
    }

    // just logging exception
    public static void logException(Exception eThis) {
        logError(eThis, null);
    }


    /**
     * Either argument may be null; when both are set, the message is logged first.
     */
    public static void logError(Exception eThis, String aString) {
        if (aString != null)
            Logger.info(aString);

        if (eThis != null) {
            Logger.info(eThis.toString());
        }
    }

}
