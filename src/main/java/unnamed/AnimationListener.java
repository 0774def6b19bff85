package unnamed;

/**
 * Interface for BDLive Windows
 */
public interface AnimationListener {
    /**
     * Marks the start of a BDLive animation; EndBDLiveAnimation marks its end.
     */
    public void StartBDLiveAnimation();
    public void EndBDLiveAnimation();
}
