package unnamed;

import org.havi.ui.HSound;

/**
 * A menu sound clip of the project settings (ID, filepath); the sound is
 * loaded by ImageRepository.loadAudioClip.
 */
public class AudioClip extends FileEntry implements Checksummed
{
    public HSound sound;

    public AudioClip()
    {
        sound = new HSound();
    }
}
