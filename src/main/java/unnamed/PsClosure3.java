/*
 * Holds an AppStateStore alongside ordinal constants: NONE is -1, and FIRST through SIXTH are 0 to
 * 5.
 */
package unnamed;

public class PsClosure3 {
    public static final int NONE = -1;
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;
    public static final int SIXTH = 5;
    public final AppStateStore store;

    public PsClosure3(AppStateStore store) {
        this.store = store;
    }
}
