/*
 * Resets the project menu when notification 2001 names a playlist on the active disc that is a
 * FeaturePlaylist. The playlist id arrives as the Integer payload. Registration happens in the
 * constructor, so events reach each instance from construction on.
 */
package unnamed;

public class DiscMenuListener implements MessageReceiver
{
    /**
     * Register for notifications on construction
     */
    public DiscMenuListener()
    {
        NotificationController.getInstance().register(this);
    }
    
    /**
     * Reloads the menu
     */
    public void refreshMenu()
    {
        // Studio value 1 together with saveEnabled selects MenuNotification(9, 3, 0); any other
        // combination uses (0, -1, 0).
        final int mode = PlaybackProject.getInstance().Studio;
        if (mode == 1 && AppStateStore.saveEnabled)
        {
            PlaybackProject.getInstance().setMenu(new MenuNotification(9, 3, 0));
        }
        else
        {
            PlaybackProject.getInstance().setMenu(new MenuNotification(0, -1, 0));
        }
    }

    /**
     * @see MessageReceiver#listeningOn()
     */
    public int[] listeningOn()
    {
        return new int[] { 2001 };
    }

    /**
     * @see MessageReceiver#receive(int, Object)
     */
    public boolean receive(int eventId, Object data)
    {
        switch (eventId)
        {
        case 2001:
            // The payload must be an Integer, as setPendingEventId sends it.
            final int playlistId = ((Integer) data).intValue();
            
            Object playlist = PlaybackProject.getInstance().getActiveDisc().getPLByID(playlistId);
            if (playlist instanceof FeaturePlaylist)
            {
                this.refreshMenu();
            }
            break;
        }
        // Returns true for every event id, including unhandled ones.
        return true;
    }
}
