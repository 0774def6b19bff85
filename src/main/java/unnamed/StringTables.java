/*
 * Static registry of string tables keyed by integer ID, each mapping keys to strings. It also
 * holds assorted shared numeric constants and mutable fade settings.
 */
package unnamed;

import java.util.Hashtable;

public class StringTables {
	public static Hashtable stringTables = new Hashtable();
	public static final int DEFAULT_ROWS = 10;
	public static final float SMALL_STEP = 0.01f;
	public static final float MEDIUM_STEP = 0.015f;
	public static final float LARGE_STEP = 0.25f;
	public static final int MAX_ITEMS = 10;
	public static final char CHAR_MODIFIER_A = 700;
	public static final char CHAR_MODIFIER_B = 530;

	public static String getString(int id, String key) {
		// An unregistered id leaves hash null, and the next line throws NullPointerException.
		Hashtable hash = (Hashtable) stringTables.get(new Integer(id));
		return (String) hash.get(key);
	}

	public static float fadeSpeed = 0.1f;
	public static float fadeLimit = 0.8f;
	public static int fadeIndex = 1;
}
