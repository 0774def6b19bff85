/*
 * Keeps an attribute list as three parallel vectors that share one index per entry, and answers
 * lookups by position or by name. Lookups return null instead of throwing for a negative or
 * too-large index or for an unknown name. indexOf gives -1 for an unknown name, and out-of-range
 * access is caught.
 */
package unnamed;

import java.util.Vector;

public class NameValueList implements AttributeList {

    /**
     * All three vectors must stay the same length. Within this class only addEntry, removeEntry
     * and clear change them, and always together, so direct edits to these public fields can break
     * the index alignment.
     */
    public Vector names  =  new Vector();
    public Vector types  =  new Vector();
    public Vector values =  new Vector();

    public NameValueList() {}
    public NameValueList(AttributeList atts) { this.copyFrom(atts); }

    public void copyFrom(AttributeList atts) {
        int length = atts.getLength();

        this.clear();
        for (int i = 0; i < length; i++) {
            // The getValue2 result goes into the types vector and the getType result into values,
            // matching what those getters read, so a copy keeps each entry's fields in place.
            this.addEntry(atts.getName(i), atts.getValue2(i), atts.getType(i));
        }
    }

    public void addEntry(String name, String type, String value) {
        names.addElement(name);
        types.addElement(type);
        values.addElement(value);
    }
    
    public void removeEntry(String name) {
        // With duplicate names, only the first match is removed.
        int index = names.indexOf(name);
        if (index >= 0) {
            names.removeElementAt(index);
            types.removeElementAt(index);
            values.removeElementAt(index);
        }
    }

    public void clear() {
        names.removeAllElements();
        types.removeAllElements();
        values.removeAllElements();
    }

    // Methods inherited from AttributeList interface.

    public int getLength() {
        return names.size();
    }

    public String getName(int i) {
        if (i < 0) return null;
        try {
            return (String) names.elementAt(i);
        } catch (ArrayIndexOutOfBoundsException e){
            return null;
        }
    }

    public String getValue2(int i) {
    	  if (i < 0) return null;
          try {
              return (String) types.elementAt(i);
          } catch (ArrayIndexOutOfBoundsException e){
              return null;
          }
    }

    public String getType(int i) {
    	 if (i < 0) return null;
         try {
             return (String) values.elementAt(i);
         } catch (ArrayIndexOutOfBoundsException e){
             return null;
         }    	
    }

    /**
     * Returns the types-vector entry of the first entry with this name; getValue below returns the
     * values-vector entry instead.
     */
    public String getIndex(String name) {
        int index = names.indexOf(name);
        return getValue2(index);
    }

    public String getValue(String name) {
        int index = names.indexOf(name);
        return getType(index);
    }

}
