/*
 * Returns true only when PlaybackProject reports a profile with BdLive and the BdLiveUpdater state
 * equals 3.
 */
package unnamed;

public class BdLiveChecker{
    
    public static boolean isBdLiveActive(){
        if(PlaybackProject.getInstance().IsProfileHasBdLive()){
            if(BdLiveUpdater.getInstance().getState() == 3){
                return true;
            }
        }

        return false;
    }
}
