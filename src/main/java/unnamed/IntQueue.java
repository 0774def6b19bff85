/*
 * A first-in, first-out queue of ints kept as boxed Integer objects in a raw LinkedList: add
 * appends at the tail, removeFirst takes from the head, and the peek methods read either end.
 */
package unnamed;

import java.util.LinkedList;

public class IntQueue {
	
	private LinkedList items;
	
	public IntQueue() {
		items = new LinkedList();
	}
	
	public void clear() {
		items.clear();
	}
	
	public void add(int i) {
		items.add(new Integer(i));
	}
	
	public int removeFirst() {
		// An empty queue yields -1, which looks the same as a stored -1, so callers must check
		// isEmpty to tell them apart.
		if (isEmpty()) {  
			return -1;
		}else {
			return ((Integer) items.removeFirst()).intValue();
		}
	}

	public int peekFirst() {
		if (isEmpty()) {  
			return -1; 
		}else {
			return ((Integer) items.getFirst()).intValue();
		}
	}
	
	public int get(int i) {
		return ((Integer) items.get(i)).intValue();
	}

	public int peekLast() {
		if (isEmpty()) { 
			return -1; 
		}else {
			return ((Integer) items.getLast()).intValue();
		}
	}
	
	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		if (items.size() == 0) {
			return true;
		} else {
			return false;
		}
	}
}
