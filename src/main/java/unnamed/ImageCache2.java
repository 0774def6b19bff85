/*
 * Holds parallel per-slot arrays of timing, label, position and image data, with a loaded window
 * of slots tracked by IntQueue2. allocate must run before any other method, since it creates every
 * array and the tracker. The tracker records loaded slot indexes in load order: releaseOldest
 * frees from its front, and loadNext extends the window past its last entry.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;

public class ImageCache2 {
	public String label;
	public String ID;
	public float[] timestamps;
	public float[] inTimes;
	public float[] outTimes;
	public char[][] labels;
	public Image[] images;
	public Graphics2D[] graphics;
	public char[] xPositions;
	public char[] yPositions;
	public int count;
	public IntQueue2 tracker;

	public ImageCache2(String id, String label) {
		super();
		this.label = label;
		this.ID = id;
	}

	public int getCount() {
		return this.count;
	}

	public void allocate(int count) {
		this.count = count;
		this.timestamps = new float[this.count];
		this.inTimes = new float[this.count];
		this.outTimes = new float[this.count];
		this.labels = new char[this.count][];
		this.images = new Image[this.count];
		this.graphics = new Graphics2D[this.count];
		this.xPositions = new char[this.count];
		this.yPositions = new char[this.count];
		this.tracker = new IntQueue2();
	}

	public void setHint(String hint) {

	}

	public int findIndex(float time) {

		return 0;
	}

	public boolean loadAhead(float modelTime) {
		return loadRangeAt(modelTime, 10);
	}

	public boolean loadOne(float modelTime) {
		return loadRangeAt(modelTime, 1);
	}

	public boolean loadRangeAt(float modelTime, int elementCount) {
		this.releaseAll();
		// Loads only when modelTime is at or before the last timestamp, and only after every
		// earlier slot is freed. Example: count 12, first 5 and elementCount 10 give
		// last=min(11,14)=11, so slots 5 to 11 are loaded.
		if (modelTime <= this.timestamps[this.count - 1]) {
			int first = this.findIndex(modelTime);
			if (first >= 0) {
				// Load up to elementCount slots, stopping at the last one
				int last = Math.min(this.count - 1, first + elementCount - 1);
				for (int idx = first; idx <= last; idx++) {
					this.loadSlot(idx);
					this.tracker.addItem(idx);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Continues from the newest tracked slot. Returns false when nothing is tracked or that slot
	 * is already the last one.
	 */
	public boolean loadNext() {
		if (!this.tracker.isEmpty()) {
			final int idx = this.tracker.peekLast() + 1;
			if (idx < count) {
				this.loadSlot(idx);
				this.tracker.addItem(idx);

				return true;
			}
		}

		return false;
	}

	private void loadSlot(int idx) {
	}

	/**
	 * A null image marks an empty slot, so releasing a slot twice does nothing. A non-null image
	 * needs its graphics entry set as well.
	 */
	public void releaseSlot(int idx) {
		if (this.images[idx] != null) {
			this.graphics[idx].dispose();
			this.images[idx].flush();
			this.images[idx] = null;
		}
	}

	public void releaseAll() {
		while (!this.tracker.isEmpty()) {
			this.releaseOldest();
		}
	}

	public void releaseOldest() {
		int slotID = this.tracker.takeFirst();
		this.releaseSlot(slotID);
	}
}
