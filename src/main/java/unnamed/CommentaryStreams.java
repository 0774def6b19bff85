/*
 * Stream settings for a commentary playlist, defaulting to the commentary audio and English
 * subtitle streams. While its playlist is playing it applies the English subtitle when that one is
 * chosen and turns subtitles off on the two disable notifications; all other notifications are
 * ignored.
 */
package unnamed;

public class CommentaryStreams extends PlaylistStreamSettings {
    public CommentaryStreams(String plID, DiscManager2 pm) {
        this.DefaultAudioStreamInfo_ID = "STRA_DIR_COMMENTARY";
        DefaultSubtitlesStreamInfo_ID = "STRS_DIR_ENGLISH";
    }

    public boolean receive(int notificationType, Object notificationData) {
        if (IsMyPlaylistPlaying()) {
            switch (notificationType) {
                case 2004: // subtitle selected
                    StreamDescriptor selectedItem = (StreamDescriptor)notificationData;
                    String selectedID = selectedItem.getStreamInfID();
                    // Any other subtitle ID is ignored here and leaves the current stream
                    // unchanged.
                    if (selectedID.equals("STRS_DIR_ENGLISH")) {
                        setSubtitleStream(selectedID);
                    }
                    break;
                case 2006: // subtitles disabled
                    DisableSubtitles();
                    break;

                case 3003: // commentary subtitles disabled
                    DisableSubtitlesCommentary();
                    break;
            }
        }
        // Returns true whether or not the notification was handled.
        return true;
    }
}
