/*
 * Exposes the name of a target playlist as a String.
 */
package unnamed;

public interface PlaylistTarget {
    public String getTargetPlaylist();
}
