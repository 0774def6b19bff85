/*
 * Callbacks that write one line from prefix, phrase and suffix, or one entry; both may throw
 * XmlException.
 */
package unnamed;

public interface TextWriterListener
{
	public abstract void writeLine(String xmlPrefix, String phrase, String xmlSuffix)
			throws XmlException;

	public abstract void writeEntry(String date, String playlist, String stream, String originalPlaylist)
	throws XmlException;
}
