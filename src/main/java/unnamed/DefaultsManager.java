/*
 * Shared constants, string slots and a lazily created singleton whose playlist start, end and
 * change callbacks do nothing. Everything except those callbacks is static and reached without the
 * instance.
 */
package unnamed;

public class DefaultsManager {
    public static final int TYPE_THREE = 3;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_ZERO_ALT = 0;
    public static String stringSlotA;
    public static String stringSlotB;
    public static String stringSlotC;
    public static String stringSlotD;
    public static String stringSlotE;
   public static String stringSlotF;
    public static String stringSlotG;
    public static String stringSlotH;
    public static String stringSlotI;
    public static String stringSlotJ;
    public static String stringSlotK;
    public static final int MAX_MENU_ITEMS = 15;
    public static final int LIMIT_EIGHT = 8;
    /**
     * Derived as 8 - 1 = 7.
     */
    public static final int LIMIT_SEVEN = LIMIT_EIGHT - 1;
    /**
     * Same length as MAX_MENU_ITEMS, but written as the literal 15, so changing the constant does
     * not resize it.
     */
    public static String[] stringSlots = new String[15];
   public static String stringSlotL;
    public static String stringSlotM;
    public static String stringSlotN;

    private static DefaultsManager instance = null;

    public static DefaultsManager getInstance() {
        if (instance == null)
            instance = new DefaultsManager();
        return instance;
    }

    public void onPlaylistStart(DiscManager2 pm) {
    }

    public void onPlaylistEnd(DiscManager2 pm) {
    }

    public void onPlaylistChange(DiscManager2 pm) {
    }
}
