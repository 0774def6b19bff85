/*
 * Declares a playback controller's operations: registering controls, listeners and sounds, setting
 * timing, looping and display area, and starting or stopping.
 */
package unnamed;

import java.awt.Rectangle;

public interface PlaybackControl2 {

    public boolean reset();
    public void add(PlayerControl ct);
    public void setFrameDelay(long ctimed);
    public void add(ClickTarget listener);
    public void addSound(Integer lastTrack);

    public void end();
    public void play(int lvolume);
    public void setLooping(boolean lmuted);
    public void setDisplayArea(Rectangle rectangle);
    public void stop();
}
