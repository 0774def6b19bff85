package unnamed;

/**
 * Maps times between two playlists using their cut times.
 *
 */
public class CutTimeUtil {

    /**
     * Maps the given time from the source playlist's cuts to the destination 
     * playlist's cuts. Within a cut, the offset is copied for matching cuts 
     * and scaled by the cut lengths otherwise.
     * 
     * @param time Source time to map.
     * @param src Source playlist.
     * @param dst Destination playlist.
     * @return Mapped time, the given time if the cuts can't be compared, or 0 
     *         on error.
     */
    public static long convertTimeCode(long time, Playlist src, Playlist dst) {

        // Cache these values to avoid some overhead.
        long[] e = src != null ? src.getCutsSeconds() : null;
        // The two cut arrays must have equal length so that index j lines up between source and
        // destination.
        long[] o = dst != null ? dst.getCutsSeconds() : null;  

        long mapped = 0;
        
        try {
            
            // Arrays must be the same length.
            if (src == null || e == null || dst == null || o == null || 
                e.length != o.length) {
                
                // Return the time unchanged.
                mapped = time;
            } else {

                int j;
                
                // Times before the first cut map to the first target cut.
                if (e.length > 0 && time < e[0]) {
                    // Times before the first source cut map to the start of the first destination
                    // cut.
                    return o[0];
                }
                // With empty cut lists the loop never runs and 0 is returned. The last index is
                // reached only when no earlier range held the time.
                for (j = 0; j < e.length; j++) {
                    if (j == e.length - 1) {
                        
                        // The last cut maps to a fixed offset before its 
                        // target start.
                        return o[j] - 2000000000;
                    } else {

                        // If the time appears within a time range.
                        if (time >= e[j] && time < e[j + 1]) {
                            
                            // Scaled case, example: source cuts 100 and 300, destination cuts 200
                            // and 600, time 150. Then tt is 50, x is 0.25, and the result is 200 +
                            // 400 * 0.25 = 300.
                            long ee = e[j + 1] - e[j];
                            long oo = o[j + 1] - o[j];
                            long tt = time - e[j];
                            
                            if (hasMatchingCut(src, dst, j)){
                                 // Matching cuts keep the raw offset, so time 150 maps to 250. An
                                 // offset past a shorter destination cut is clamped below.
                                 mapped = tt + o[j];
                            } else if (ee == 0){
                                
                                // Return the target cut start time.
                                mapped = o[j];
                            } else {
                                
                                // Perform a percentage calculation to get the 
                                // correct target offset.
                                float x = (float)tt / (float)ee;
                                mapped = o[j] + (long) (oo * x);
                            }
                            
                            // Clamp to the target cut range.
                            if (mapped > o[j + 1]){
                                mapped = o[j+1];
                            }
                            if (mapped < o[j]){
                                mapped = o[j];
                            }
                            
                            break;
                        }
                    }
                }
            }
        } catch (Exception e1) {
            // Any runtime failure while mapping yields 0 instead of propagating.
            mapped = 0;
        }            
        
        return mapped;
    }
    
    /**
     * Converts the given string offset in the given framerate to the equivalent 
     * nanosecond offset. 
     * 
     * @param offset Offset to convert.
     * @return Offset in nanoseconds.
     */
    public static long parseCutTime(String offset, float framerate) {
        // The long literal keeps the multiplication in long arithmetic.
        return 1000000000L * TimeCalc.roundedOffset(offset, framerate, 
            24, 1001, false);
    }
    
    /**
     * Tests if the cut at the given index is marked as matching between the 
     * two playlists.
     * 
     * @return True if the cut matches.
     */
    private static boolean hasMatchingCut(Playlist src, Playlist dst, int index){
        if (src != null && dst != null){
            boolean[] matching = null;

            // Try the reverse direction if none are found.
            if ((matching = src.getMatchingCuts(dst.Name)) == null){            
                // The source's list for the destination name wins. The destination's list is used
                // only when the source has none.
                matching = dst.getMatchingCuts(src.Name);
            }

            // An index outside the list counts as not matching.
            if (matching != null && index >= 0 && index < matching.length){
                return matching[index]; 
            }   
        }

        return false;
    }
}
