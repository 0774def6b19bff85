/*
 * Contract for a collection of ValueType nodes that can be searched by name, key, type pair or
 * index, and grown or shrunk.
 */
package unnamed;

public abstract interface NodeLookup {
    public abstract ValueType lookupByName(String name);

    /**
     * Adding, removing and key lookups may fail with CodedRuntimeException.
     */
    public abstract ValueType appendChild(ValueType child) throws CodedRuntimeException;

    public abstract ValueType lookupByKey(String key) throws CodedRuntimeException;

    public abstract ValueType itemAt(int index);

    public abstract int getLength();

    public abstract ValueType findByNameAndType(String nodeName, String type);

    public abstract ValueType removeChild(ValueType child) throws CodedRuntimeException;

    public abstract ValueType findByPairKey(String type, String key) throws CodedRuntimeException;
}
