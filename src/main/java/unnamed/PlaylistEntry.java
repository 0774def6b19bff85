/*
 * Plain data record for a playlist: name, ID, time range, SD flag and chapter list.
 */
package unnamed;

public class PlaylistEntry implements Checksummed
{
    public String Name;
    public int playlistID;
    public float StartTime;
    public float EndTime;
    public boolean Standard_Definition;
    public TimedEntry[] Chapters;
}
