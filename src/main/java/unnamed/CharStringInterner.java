/*
 * Maps char arrays, or sub-ranges of them, to interned Strings through an open-addressing hash
 * table whose capacity is always a power of two. intern hashes the region and probes downwards
 * until it finds an equal stored key or an empty slot. On a miss it stores its own copy of the
 * chars next to the interned String. Before each lookup, a size at or above threshold triggers
 * rehash, which doubles both parallel arrays and reinserts every entry; clear empties the slots
 * but keeps the capacity.
 */
package unnamed;

public final class CharStringInterner {

    private char[][] keys;

    private String[] values;

    private int mask;

    private int size = 0;

    private int threshold;

    private float loadFactor;

    private static final float LOAD_FACTOR = 0.7f;

    public CharStringInterner(int initialCapacity, float loadFactor) {
        if (initialCapacity < 0)
            throw new IllegalArgumentException("Illegal initial capacity: " +
                                               initialCapacity);

        if (loadFactor < 0 || loadFactor > 1)
            throw new IllegalArgumentException("Illegal load factor: " +
                                               loadFactor);

        // Sizes the table so initialCapacity entries fit under the load factor, then rounds up to
        // a power of two no smaller than 16: 20 at 0.7 gives 28, rounded to 32, with threshold 22.
        int capacity = (int)(initialCapacity / loadFactor);
        int x = 16;
        while (x < capacity) {
            x <<= 1;
        }
        mask = x - 1;
        threshold = (int)(x * loadFactor);
        keys = new char[x][];
        values = new String[x];
        this.loadFactor = loadFactor;
    }


    public CharStringInterner() {
        this(0, LOAD_FACTOR);
    }

    public CharStringInterner(int initialCapacity) {
        this(initialCapacity, LOAD_FACTOR);
    }

    public int size() {
        return size;
    }

    public String intern(char[] key) {
        return intern(key, 0 , key.length);
    }

    public String intern(char[] key, int off, int len) {
        if (size >= threshold) {
            rehash();
        }

        // The mask keeps the hash, which may be negative after overflow, inside the table.
        int h = hashRegion(key, off, len) & mask;
        int i = h;
        char[] k = null;
        // open addressing, probing downwards
        while ((k = keys[i]) != null &&
               !regionEquals(k, 0, k.length, key, off, len)) {
            // Stepping down from slot 0 wraps to the last slot through the mask; size is below
            // threshold here, so at least one slot is empty and the probe ends.
            i = (i - 1) & mask;
        }
        if (k != null)
            return values[i];

        // Copy the region so later writes to the caller's array cannot alter the stored key.
        k = new char[len];
        System.arraycopy(key, off, k, 0, len);

        // String.intern returns the canonical instance, so equal content yields the same String
        // object across interners.
        String value = new String(k).intern();
        keys[i] = k;
        values[i] = value;
        size++;
        return value;
    }

    private void rehash() {
        int n = keys.length, m;
        // The new arrays are twice the old length; m is then reduced by one to become the new
        // mask.
        char[][] k = new char[m = n << 1][];
        String[] v = new String[m];
        m -= 1;
        for (int i = 0; i < n; i++) {
            char[] j = keys[i];
            String value = values[i];
            if (j != null) {
                int h = hashRegion(j, 0, j.length) & m;
                int f = h;
                char[] e = null;
                // Stored keys are already distinct, so this loop stops at the first free slot at
                // or below the hash position.
                while ((e = k[f]) != null &&
                       !regionEquals(e, 0, e.length, j, 0, j.length)) {
                    f = (f - 1) & m;
                }
                k[f] = j;
                v[f] = value;
            }
        }
        keys = k;
        values = v;
        // Threshold is recomputed from the new capacity, m + 1.
        threshold = (int)((m + 1) * loadFactor);
        mask = m;
    }

    /**
     * Nulls every slot and resets the count without shrinking the arrays.
     */
    public void clear() {
        for (int i = 0, n = keys.length; i < n; i++) {
            keys[i] = null;
            values[i] = null;
        }
        size = 0;
    }

    private static final boolean regionEquals(char[] k1, int off1, int len1,
                                              char[] k2, int off2, int len2) {
        if (len1 != len2)
            return false;
        for (int i = 0; i < len1; i++) {
            if (k1[off1 + i] != k2[off2 + i])
                return false;
        }
        return true;
    }

    private static final int hashRegion(char[] key, int off, int len) {
        int h = 0;
        for (int i = 0; i < len; i++) {
            // Shift-and-add hash; overflow wraps silently, and only the low bits kept by the mask
            // choose the slot.
            h = (h << 5) + key[off + i];
        }
        return h;
    }
}
