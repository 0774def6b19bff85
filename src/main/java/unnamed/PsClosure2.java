/*
 * Holds an AppStateStore and two byte id constants, -1 and 0.
 */
package unnamed;

public class PsClosure2 {
    public final static byte NO_ID = -1;
    public final static byte TM_PLAY_ALL_ID = 0;
    public final AppStateStore store;

    public PsClosure2(AppStateStore store) {
        this.store = store;
    }
}
