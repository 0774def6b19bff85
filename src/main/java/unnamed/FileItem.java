/*
 * Holds a file's id, folder and name, with equality and hashing based on fileid alone, so items
 * sharing an id but differing in folder or filename are equal.
 */
package unnamed;

//Class for handling file details
public class FileItem implements Checksummed
{
	public String fileid;
	public String folder;
	public String filename;

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fileid == null) ? 0 : fileid.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof FileItem))
			return false;
		FileItem other = (FileItem)obj;
		// Two null ids count as equal.
		if (fileid == null)
		{
			if (other.fileid != null)
				return false;
		}
		else
			if (!fileid.equals(other.fileid))
				return false;
		return true;
	}
}
