// Stand-in of the Blu-ray player's BD-J platform: what the silent HSound was asked to play.
package standin;

import java.util.ArrayList;
import java.util.List;

/** The locations of the sounds played (HSound.play), oldest first. */
public final class SoundLog
{
    private static final List played = new ArrayList();

    private SoundLog()
    {
    }

    public static synchronized void played(String location)
    {
        played.add(location);
    }

    /** How many sounds were played so far. */
    public static synchronized int count()
    {
        return played.size();
    }
}
