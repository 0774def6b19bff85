/*
 * Implements Checksummed through a public array of FileChecksum entries, which stays null until it
 * is assigned.
 */
package unnamed;

public class FileInfoHolder 
		implements Checksummed
{

	public FileChecksum[] file_info;
}
