package unnamed;

import java.awt.Rectangle;

public interface PlaybackControl2 {

    public boolean isPlaying();
    public void setMedia(PlayerControl ct);
    public void seekTo(long ctimed);
    public void setEventListener(ClickTarget listener);
    public void setTrack(Integer lastTrack);

    public void end();
    public void setVolume(int lvolume);
    public void setMuted(boolean lmuted);
    public void setDisplayArea(Rectangle rectangle);
    public void stop();
}
