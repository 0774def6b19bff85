/*
 * Plain data holder for a playlist's files, two strings and a titlejump value, marked Checksummed.
 */
package unnamed;

public class PlaylistInfo implements Checksummed
{
	public FileItem [] file;
	public String bumf;
    public String busf;
	public int titlejump;
}
