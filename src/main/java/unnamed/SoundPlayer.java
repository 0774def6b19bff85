/*
 * A singleton that plays short sounds: playSound loads an AudioClip from ImageRepository by path
 * and plays its HSound, logging missing clips and errors instead of throwing. The stopMedia and
 * dispose methods stop and close the shared static Player when it is set.
 */
package unnamed;

import javax.media.Clock;
import javax.media.Controller;
import javax.media.Player;

import org.havi.ui.HSound;

public class SoundPlayer {
    private static SoundPlayer instance;
    private static Player player;

    /**
     * The instance is created lazily on the first call.
     */
    public static SoundPlayer getInstance() {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    private SoundPlayer() {
        instance = this;
    }

    public void playSound(String audioTextureFilePath) {
        try {
            // Any exception from the lookup or from play is caught below and logged, so callers
            // never see it.
            AudioClip gfxObject = ImageRepository.getInstance().getAudioClip(audioTextureFilePath);
            if (gfxObject == null) {
                Logger.error("Audio Clip with does not exist: " + audioTextureFilePath);
            } else {
                HSound hSound = gfxObject.sound;
                // A clip with no HSound is skipped silently.
                if (hSound != null) {
                    hSound.play();
                }
            }
        } catch (Exception x) {
            Logger.error("Error playing Sound" + x.toString());
        }
    }

    public void stopMedia() {
        if (player != null) {
            ((Clock)player).stop();
            ((Controller)player).close();
        }
    }

    public static void dispose() {
        if (player != null) {
            ((Clock)player).stop();
            ((Controller)player).close();
            // Cleared after closing, so later stopMedia and dispose calls do nothing.
            player = null;
        }
    }
}
