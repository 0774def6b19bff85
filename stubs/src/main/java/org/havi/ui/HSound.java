// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

import java.io.File;
import java.io.IOException;

/** Silent: the stand-in checks that the clip exists but plays nothing; standin.SoundLog records each play. */
public class HSound
{
    private String location;

    public void load(String location) throws IOException, SecurityException
    {
        if (!new File(location).isFile())
            throw new IOException("no sound file " + location);
        this.location = location;
    }

    public void play()
    {
        if (location != null)
            standin.SoundLog.played(location);
    }
}
