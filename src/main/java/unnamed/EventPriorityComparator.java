package unnamed;

import java.util.Comparator;

/**
 * Compares two menu elements on priority.
 */
public class EventPriorityComparator implements Comparator {

    public int compare(Object o1, Object o2) {		
    	MenuElement menuElement1 = (MenuElement)o1;
    	MenuElement menuElement2 = (MenuElement)o2;
    	
		/*** Compare the priorities of the two objects.
		 ***/
		int priorityDiff = menuElement1.getEffectiveState().getPriority() - menuElement2.getEffectiveState().getPriority();
		if ( priorityDiff == 0 ){
		    // Equal elements compare as equal; other elements of the same
		    // priority are ordered after the first one.
		    if (o1.equals(o2)) 
		    	return priorityDiff;
		    
		    return 1;
		}
		else{
		    return priorityDiff;
		}
    }
}
