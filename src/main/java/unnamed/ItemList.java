/*
 * Interface giving an item count and access by position to ValueType items.
 */
package unnamed;

public interface ItemList
{
    int getLength();
    
    ValueType getItem(final int index);
}
