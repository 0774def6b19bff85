package unnamed;

/*
 * Uses boolean logic to turn on/off
 * features in the Xlet.
 */
public class FeatureToggle
{
    private static FeatureToggle instance;
    
    private boolean enabled = false;
    
    /**
     * @return the instance
     */
    public static FeatureToggle getInstance()
    {
        if (instance == null)
        {
            instance = new FeatureToggle();
        }
        return instance;
    }
    /**
     * @return the enabled
     */
    public boolean isEnabled()
    {
        return enabled;
    }
    
    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    /**
     * Does nothing.
     * @param message
     */
    public void log(String message)
    {
    }
}
