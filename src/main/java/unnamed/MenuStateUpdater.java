/*
 * Listens for notification 2001, finds the playlist it names on the active disc and, for episode
 * playlists, picks the menu to show when the episode ends. The choice depends on
 * PlaybackProject.Studio: 1 leads to the next-episode menu logic, 0 to the audio-stream menu
 * logic. Both fill in the StartState carried by a new MenuNotification and hand the notification
 * to PlaybackProject.setMenu.
 */
package unnamed;

import Menus.Menus.Base.StartState;

/**
 * Description: Listens to notifications that affect menu display state, updates menu state.
 */
public class MenuStateUpdater implements MessageReceiver {

    /**
     * Registration happens on construction, so creating a second instance would register a second
     * listener.
     */
    public MenuStateUpdater() {
        NotificationController.getInstance().register(this);
    }

    //  logic for determining what menu should be displayed after an episode
    public void showNextEpisodeMenu(EpisodePlaylist pl) {
        MenuNotification notification = new MenuNotification(0, -1, 0);
        StartState mp = (StartState)notification.data;
        // On the last play-all item, or the last episode on the last disc, menu 9 is set only when
        // saving is enabled and Studio is 1; otherwise the StartState keeps the defaults from
        // MenuNotification's constructor.
        if (pl.IsLastOfPlayAll() || (pl.IsLastEpisode() && PlaybackProject.getInstance().IsLastDisc())) {
            if (AppStateStore.saveEnabled && PlaybackProject.getInstance().Studio == 1) {
                mp.menuId = 9;
                mp.type = 3;
            }
        } else if (!pl.IsPartOfPlayAll()) {
            // Menu 2 with both data and button set to the next episode number. Example:
            // EpisodeIndex 2 gives data 3 and buttonId 3.
            mp.menuId = 2;
            mp.type = 3;
            mp.data = new Integer(pl.EpisodeIndex + 1);
            mp.buttonId = (pl.EpisodeIndex + 1);
        } else {
            PlaybackProject.getInstance().setMenu(null);
        }
        PlaybackProject.getInstance().setMenu(notification);
    }

    // logic for audio stream menu - the one that displays "episode" list allowing audio stream selection (when enabled)
    public void showAudioStreamMenu(EpisodePlaylist pl) {
        MenuNotification notification = new MenuNotification(0, -1, 0);
        StartState mp = (StartState)notification.data;
        // Nothing is chosen for play-all episodes or the last episode of the last disc; a
        // notification with defaults is still set at the end.
        if (!pl.IsPartOfPlayAll() && (!pl.IsLastEpisode() || !PlaybackProject.getInstance().IsLastDisc())) {
            PlaylistStreamSettings pi = pl.getStreamSettings();
            if (pi != null) {
                String streamID = pi.getCurrentAudioStreamID();
                if (streamID != null) {
                    StreamInfo next = StreamMatcher.GetAudioStreamInfo(streamID);
                    // Only an added-value stream with a non-null ID starts the search; a stream
                    // whose info has a null ID, or is not added value, falls to the next-episode
                    // menu.
                    if ((next != null && next.ID != null) && next.IsAddedValue()) {
                        //find the next episode carrying the same audio stream
                        EpisodePlaylist[] plArr = PlaybackProject.getInstance().getActiveDisc().EpisodePLs;
                        EpisodePlaylist ep;
                        audio:
                        for (int i = 0; i < plArr.length; i++) {
                            ep = (EpisodePlaylist)plArr[i];
                            if (ep != null && ep == pl) {
                                for (int k = i + 1; k < plArr.length; k++) {
                                    if (plArr[k].AudioStreams != null) {
                                        for (int n = 0; n < plArr[k].AudioStreams.length; n++) {
                                            if (next.ID.equals(plArr[k].AudioStreams[n].StreamInfo_ID)) {
                                                mp.menuId = 15;
                                                mp.type = 3;
                                                mp.data = plArr[k].Name;
                                                mp.buttonId = (pl.EpisodeIndex + 1);
                                                break audio;
                                            }
                                        }
                                    }
                                }
                                // Ends the outer scan after the current playlist has been handled,
                                // even when no later playlist matched; the StartState then keeps
                                // its defaults.
                                break;
                            }
                        }
                    } else {
                        //show next episode
                        mp.menuId = 2;
                        mp.type = 3;
                        mp.data = new Integer(pl.EpisodeIndex + 1);
                        mp.buttonId = (pl.EpisodeIndex + 1);
                    }
                }
            }
        }
        PlaybackProject.getInstance().setMenu(notification);
    }

    // main dispatcher
    public void showEpisodeMenu(EpisodePlaylist pl) {
        if (PlaybackProject.getInstance().Studio == 1)
            showNextEpisodeMenu(pl);
        else if (PlaybackProject.getInstance().Studio == 0) {
            showAudioStreamMenu(pl);
        }
    }

    public int[] listeningOn() {
        return new int[] {2001};
    }

    /**
     * The 2001 payload must be an Integer playlist ID; IDs that resolve to no playlist or to a
     * non-episode playlist are ignored, and true is always returned.
     */
    public boolean receive(int message, Object payload) {
        switch (message) {
            case 2001:
                int plID = ((Integer)payload).intValue();
                Playlist pl = PlaybackProject.getInstance().getActiveDisc().getPLByID(plID);
                if (pl != null && pl instanceof EpisodePlaylist) {
                    showEpisodeMenu((EpisodePlaylist)pl);
                }
                break;
        }
        return true;
    }
}
