package unnamed;

/**
 * Contract for a named string store read and written by a single key, or by a pair of keys for
 * entries and item lists. Every method that changes the store (set, remove, add, update, delete)
 * declares CodedRuntimeException, while lookups and presence checks return values, entries, lists
 * or booleans without declaring it.
 */
public interface StreamRepository extends ValueType
{
    String getName();

    String getValue(String p0);

    void setValue(String p0, String p1) throws CodedRuntimeException;

    void removeKey(String p0) throws CodedRuntimeException;

    StreamEntry getEntry(String p0);

    StreamEntry addEntry(StreamEntry p0) throws CodedRuntimeException;

    StreamEntry updateEntry(StreamEntry p0) throws CodedRuntimeException;

    ItemList getList(String p0);

    String getString(String p0, String p1);

    void setEntryValue(String p0, String p1, String p2) throws CodedRuntimeException;

    void removeEntry(String p0, String p1) throws CodedRuntimeException;

    StreamEntry findEntry(String p0, String p1);

    StreamEntry deleteEntry(StreamEntry p0) throws CodedRuntimeException;

    ItemList getListByKeys(String p0, String p1);

    boolean contains(String p0);

    boolean hasEntry(String p0, String p1);
}
