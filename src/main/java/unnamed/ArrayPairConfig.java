/*
 * Extends BreakpointLookup with four string arrays, handing the start and end point arrays to the
 * superclass.
 */
package unnamed;

public class ArrayPairConfig extends BreakpointLookup {
    public String[] nameList;
    public String[] valueList;
    public String[] labelList;
    public String[] unitList;

    public ArrayPairConfig(float[] startPoints, float[] endPoints, String[] names, String[] values, String[] labels, String[] units) {
	super(startPoints, endPoints);
	// The arrays are stored by reference, so later changes by the caller show through.
	nameList = names;
	valueList = values;
	labelList = labels;
	unitList = units;
    }
}
