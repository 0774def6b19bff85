package unnamed;

/**
 * Hook run by AppContext.initialize before the project settings are loaded.
 */
public class AppBootstrap
{
    public static void prepare()
    {
        Logger.debug("AppBootstrap : prepare");
    }
}
