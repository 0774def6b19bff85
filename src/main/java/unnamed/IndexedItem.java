/*
 * Contract for objects carrying a settable integer index and an attached Object.
 */
package unnamed;

public interface IndexedItem {
    public int getIndex();
    public void setIndex(int i);
    
    public Object getObject();
    public void setObject(Object o);
}
