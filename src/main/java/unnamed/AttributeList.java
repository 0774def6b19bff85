package unnamed;

//interface that presents list of attributes
public interface AttributeList {
    // returns length of attribute
    public int getLength();
    // returns name for specified index
    public String getName(int index);
    // returns value for specified index
    public String getValue2(int index);
    // returns attribute type for specified index
    public String getType(int index);
    // returns attribute index for specified name
    public String getIndex(String qName);
    // returns attribute value for specified name
    public String getValue(String qName);
}
