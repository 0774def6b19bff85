/*
 * Declares a player's controls: stopping, seeking, muting, and querying position, duration and
 * playing state.
 */
package unnamed;

public  interface PlayerControl  {
	public void stop();
	public void seek(int seekTime);
	public int getPosition();
	public int getDuration();
	public Object getContext();
	public void setMuted(boolean muted);
	public boolean isPlaying();
	public ButtonOwner getSource();
}
