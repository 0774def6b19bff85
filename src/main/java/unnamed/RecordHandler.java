/*
 * Callbacks for adding, updating and removing a record, each passed a SourceLocationException and
 * allowed to throw XmlException.
 */
package unnamed;

public interface RecordHandler
{
    void onAdd(SourceLocationException entry) throws XmlException;

    void onUpdate(SourceLocationException updateRecord) throws XmlException;

    void onRemove(SourceLocationException deleteRecord) throws XmlException;

}
