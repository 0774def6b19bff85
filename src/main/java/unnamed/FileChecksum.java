/*
 * Public-field record of a file's id, size, and full and quick checksums with their types.
 */
package unnamed;

public class FileChecksum implements Checksummed {

	public String fileid;
	public long filesize;
	public String chksum;
	public String chksum_type;
	public String quick_chksum;
	public String quick_chksum_string;
	public String quick_chksum_type;

}
