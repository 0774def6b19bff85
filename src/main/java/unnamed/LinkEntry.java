/*
 * Mutable record pairing a link mark with a kind byte and a selection flag.
 */
package unnamed;

public class LinkEntry
{
    public LinkEntry()
    {}
    
    public LinkEntry(int mark, byte type)
    {
        this.linkMark = mark;
        this.kind = type;
    }
    
    public int linkMark;
    
    public byte kind;
    
    public boolean selected;
}
