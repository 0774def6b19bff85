/*
 * Holds two int constants only, with the values 1 and 2.
 */
package unnamed;

public class PlaybackModes
{
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
}
