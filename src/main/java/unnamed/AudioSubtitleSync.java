/*
 * Keeps subtitles tied to audio: each overridden setter runs the base version, then
 * setSubToMatchAudio. That method does nothing when the subtitle flag is set or the current audio
 * stream is added-value; otherwise it applies a matching dialog subtitle, also to live playback
 * when this playlist plays.
 */
package unnamed;

// Class to provide audio and subtitle synchronization
public class AudioSubtitleSync extends PlaylistStreamSettings
{
    //use PlaylistStreamSettings.setSubtitleFlag
    public void setSubtitleFlag(boolean value)
    {
        super.setSubtitleFlag(value);
        setSubToMatchAudio();
    }
    
	//use PlaylistStreamSettings.DisableAudioCommentary
	public void DisableAudioCommentary()
	{
		super.DisableAudioCommentary();
		setSubToMatchAudio();
	}
	
	//use PlaylistStreamSettings.DisableSubtitlesCommentary
	public void DisableSubtitlesCommentary()
	{
		super.DisableSubtitlesCommentary();
		setSubToMatchAudio();
	}

	//use PlaylistStreamSettings.setAudioStream
	public void setAudioStream(String audio_id)
	{
		super.setAudioStream(audio_id);
		setSubToMatchAudio();
	}
	
	public void setSubToMatchAudio()
	{
		if (getCurrentSubtitlesFlag() || (StreamMatcher.GetAudioStreamInfo(getCurrentAudioStreamID()).IsAddedValue()))
			return;
		// Only the first playlist is consulted, and a null result leaves the subtitle unchanged.
		String sub_id = StreamMatcher.getDialogSubMatchFromAudio((Playlist) mPlaylists.get(0), this);
		if (sub_id != null)
		{
			setSubtitleStream(sub_id, false, false);
			if (IsMyPlaylistPlaying())
			{
				Logger.debug("setSubToMatchAudio "+sub_id);
				PlaybackProject.getInstance().getActiveDisc().getCurrentPL().changeSubtitle(sub_id, false);
			}
		}
	}
}
