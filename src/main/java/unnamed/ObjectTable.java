/*
 * Wraps a Hashtable. getTable returns the live table, so later puts are visible through it.
 */
package unnamed;

import java.util.Hashtable;

public class ObjectTable
{
    private Hashtable table;

    public ObjectTable() {
        this.table = new Hashtable();
    }

    public void put(final Object o, final Object o2) {
        this.table.put(o, o2);
    }

    public Hashtable getTable() {
        return this.table;
    }
}
