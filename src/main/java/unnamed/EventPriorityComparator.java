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
		    // priority are ordered by their creation id.
		    if (o1.equals(o2)) 
		    	return priorityDiff;
		    
		    // Ties are broken by ascending id, so distinct elements with equal priority compare as
		    // 0 only when their ids match.
		    int id1 = menuElement1.getId();
		    int id2 = menuElement2.getId();
		    return id1 < id2 ? -1 : (id1 == id2 ? 0 : 1);
		}
		else{
		    return priorityDiff;
		}
    }
}
