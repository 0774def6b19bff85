/*
 * Wraps one mutable FlowLayout reference, reachable by public field or accessors.
 */
package unnamed;

public  class EntryHolder {
	public FlowLayout entry;

	public FlowLayout getEntry() {
		return entry;
	}

	public void setEntry(FlowLayout entry) {
		this.entry = entry;
	}
}
