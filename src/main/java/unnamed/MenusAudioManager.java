package unnamed;

/**
 * Keeps the menu sound on/off setting (event 2019, MENU_AUDIO_CHANGE, with a Boolean)
 * and plays the menu sounds through the SoundPlayer when it is on.
 */
public class MenusAudioManager implements MessageReceiver
{
    private static MenusAudioManager instance = null;
    private static boolean playMenuAudio = true;

    private MenusAudioManager()
    {
        NotificationController.getInstance().register(this);
    }

    public static MenusAudioManager getInstance()
    {
        if (instance == null)
        {
            instance = new MenusAudioManager();
        }
        return instance;
    }

    /**
     * Makes sure the manager listens before the saved setting is dispatched
     */
    public static void applyMenuAudioSetting()
    {
        getInstance();
    }

    public static boolean shouldPlayMenuAudio()
    {
        return playMenuAudio;
    }

    public static void playMenuAudio(String name)
    {
        if (playMenuAudio)
        {
            SoundPlayer.getInstance().playSound(name);
        }
    }

    public int[] listeningOn()
    {
        return new int[] { 2019 };
    }

    public boolean receive(int eventId, Object data)
    {
        if (eventId == 2019 && data instanceof Boolean)
        {
            playMenuAudio = ((Boolean) data).booleanValue();
            Logger.debug("Menu audio " + (playMenuAudio ? "on" : "off"));
        }
        return true;
    }
}
