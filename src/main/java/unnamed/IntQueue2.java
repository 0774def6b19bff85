/*
 * First-in first-out queue of ints over a LinkedList of boxed Integers.
 */
package unnamed;

import java.util.LinkedList;

public class IntQueue2 {
	private LinkedList items = new LinkedList();

	public void clear() {
		items.clear();
	}

	public void addItem(int item) {
		items.add(new Integer(item));
	}

	public int takeFirst() {
		// -1 also marks an empty queue, so callers storing -1 need isEmpty to tell the cases
		// apart.
		if (this.isEmpty())
			return -1;
		return ((Integer) items.removeFirst()).intValue();
	}

	public int peekFirst() {
		if (this.isEmpty())
			return -1;
		return ((Integer) items.getFirst()).intValue();
	}

	/**
	 * An index out of range throws IndexOutOfBoundsException here rather than returning -1.
	 */
	public int getItem(int i) {
		return ((Integer) items.get(i)).intValue();
	}
	
	public int peekLast() {
		if (this.isEmpty())
			return -1;
		return ((Integer) items.getLast()).intValue();
	}

	public int size() {
		return items.size();
	}

	public boolean isEmpty() {
		if (items.size() == 0)
			return true;
		return false;
	}
}
