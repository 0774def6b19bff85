/*
 * Mutable holder for a timestamp, a playlist id, a slot and a disc id.
 * SavedPlaylistState.applySettings reads the disc id, playlist id and timestamp from it for type 2
 * and ignores the slot.
 */
package unnamed;

public class PlaylistSaveData
{
    private long timestamp;
    private String plId;
    private int slot;
    private int discId;
    
    /**
     * Defaults the timestamp, slot and disc id to zero and the playlist id to null.
     */
    public PlaylistSaveData() {
        this(0L, null, 0, 0);
    }
    
    public PlaylistSaveData(final long timestamp, final String plId, final int slot, final int discId) {
        this.timestamp = timestamp;
        this.plId = plId;
        this.slot = slot;
        this.discId = discId;
    }
    
    public long getTimestamp() {
        return this.timestamp;
    }
    
    public void setTimestamp(final long timestamp) {
        this.timestamp = timestamp;
    }
    
    public String getPlId() {
        return this.plId;
    }
    
    public void setPlId(final String plId) {
        this.plId = plId;
    }
    
    public int getSlot() {
        return this.slot;
    }
    
    public void setSlot(final int slot) {
        this.slot = slot;
    }
    
    public int getDiscId() {
        return this.discId;
    }
    
    public void setDiscId(final int discId) {
        this.discId = discId;
    }
}
