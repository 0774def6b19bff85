/*
 * Keeps application-wide settings as public static fields, plus a single lazily created instance
 * that wraps a name-to-object map. The private constructor seeds that map with a CurrentMenu
 * entry, so getCurrentMenu can unbox it without a null check.
 */
package unnamed;

import java.util.HashMap;

public class AppStateStore {
    public static volatile boolean initialized = false;
    public static int graphicsLevel=0;
    public static int srcCompositeMode=0;
    public static final int PAGE_SIZE = 0x1000;
    public static final int MAX_BLOCK_SIZE = 0x10000;
    public static final int FLAG_ENABLED = 0x01;
    public static final int MAX_ITEMS = 16;
    public static final int MAX_ENTRIES = 256;
    public static final long FEATURE_SETTING_SAVING_DELTA = 10000L;
    public static boolean saveEnabled = true;
    private static HashMap properties = null;
	private static AppStateStore instance = null;
	public static float playbackRate = 0;

	public static AppStateStore getInstance() {
        if (instance == null) {
            instance = new AppStateStore();
        }
        return instance;
    }

    private AppStateStore() {
    	// The map is static and is replaced on each construction; getInstance makes sure
    	// construction happens only once.
    	properties = new HashMap();
        properties.put("CurrentMenu",new Integer(PsClosure.NO_MENU));
    }

    public int getCurrentMenu() {
    	return ((Integer) properties.get("CurrentMenu")).intValue();
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setCurrentMenu(int id) {
    	properties.put("CurrentMenu", new Integer(id));
    }

    /**
     * Returns true only when both name and val are non-null and the put completes; a null in
     * either leaves the map unchanged and returns false.
     */
    public boolean setProperty(String name,Object val) {
    	boolean ret = false;
    	try {
            if(val!=null && name!=null){
                if(properties.containsKey(name)){
                    properties.remove(name);
                }
                properties.put(name,val);
                ret = true;
            }
        }
    	catch(Exception e){
        }
        return ret;
    }
}
