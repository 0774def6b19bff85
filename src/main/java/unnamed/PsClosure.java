/*
 * Holds an AppStateStore and names menu ids; SplashController.ShowLastMenu compares the stored
 * current menu against NO_MENU, which is -1.
 */
package unnamed;

public class PsClosure {
    public static final int NO_MENU = -1;
    public static final int TOPMENU = 0;
    public static final int SCENE_SELECTION_MENU = 2;
    public static final int TRAILERS_MENU = 9;
    public static final int PLAYBACK_MENU = 15;
    public final AppStateStore store;

    public PsClosure(AppStateStore store) {
        this.store = store;
    }
}
