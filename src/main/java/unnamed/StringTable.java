/*
 * Read-only interface over an indexed table of string entries. Entries can be reached by position,
 * with getLength() giving the count, or looked up by a single key or by a pair of strings. Each
 * position exposes a key, a value, a name and both a plain and a raw entry form.
 */
package unnamed;

public interface StringTable {

    public int getLength();

    public String getKeyAt(int index);
    public String getValueAt(int index);
    public String getNameAt(int index);


    public String getEntryAt(int index);
    public String getRawEntryAt(int index);

	public int indexOfPair(String section, String subsection);
	public int indexOf(String key);

    public String lookupByPair(String section, String subsection);
	public String lookupKey(String key);

    public String lookupPair(String name, String key);
	public String getValue(String key);

}
