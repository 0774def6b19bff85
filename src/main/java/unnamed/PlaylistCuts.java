/*
 * Pairs a Playlist string with an array of boolean matching flags.
 */
package unnamed;

public class PlaylistCuts implements Checksummed {

   public String Playlist;
   public boolean MatchingCuts[];
   
}
