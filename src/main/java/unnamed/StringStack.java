package unnamed;

/*
 * Never shrinks its size, won't throw stack exceptions on calling pop() on a empty stack, 
 * but will return null
 */
public class StringStack {

	private String items[];
	private int pos;

	public StringStack(int size) {
		this.items = new String[size];
		pos = -1;
	}

	public String pop() {

		if (pos >= 0) {
			return items[pos--];
		}
		else {
			return null;
		}
	}

	public void push(String aString) {
		if ((pos + 1) < items.length) {
			items[++pos] = aString;
		}
		else {

			setSize(items.length * 2);
			items[++pos] = aString;
		}

	}

	public void setSize(int newSize) {
		if (newSize != items.length) {
			String[] newArray = new String[newSize];
			System.arraycopy(items, 0, newArray, 0, Math.min(items.length, newSize));
			items = newArray;
		}
	}

	public void clear() {
		pos = -1;
	}

	public int size() {
		return (pos + 1);
	}

}
