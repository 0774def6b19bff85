package unnamed;

public  class EntryHolder {
	public LayoutEntry entry;

	public LayoutEntry getEntry() {
		return entry;
	}

	public void setEntry(LayoutEntry entry) {
		this.entry = entry;
	}
}
