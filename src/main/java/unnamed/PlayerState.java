package unnamed;

/**
 * State of the player side of the application.
 */
public class PlayerState
{
    private static PlayerState instance = null;

    public static PlayerState getInstance()
    {
        if (instance == null)
        {
            instance = new PlayerState();
        }
        return instance;
    }

    /**
     * @return true once the scene (and its image tracker) is ready
     */
    public boolean isReady()
    {
        return Launcher.isReady();
    }
}
