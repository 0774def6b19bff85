/*
 * Holds a static two-level string table, looked up by table id and then by key, plus shared
 * numeric and character constants.
 */
package unnamed;

import java.util.Hashtable;

public class LocalizedStrings
{
	public static Hashtable stringTable = new Hashtable();
	public static final int LOOKUP_CAPACITY = 10;
	public static final float MIN_SCALE_STEP = 0.01F;
	public static final float SCALE_STEP = 0.015F;
	public static final float QUARTER_RATIO = 0.25F;
	public static final int BUFFER_CAPACITY = 10;
	public static final char SEPARATOR_CHAR_A = 'ʼ';
	public static final char SEPARATOR_CHAR_B = 'Ȓ';
	public static float DEFAULT_VOLUME = 0.1F;
	public static float DEFAULT_RATIO = 0.8F;
	public static int DEFAULT_LEVEL = 1;

	public static String lookup(int tableId, int key)
	{
		// A tableId with no entry makes the outer get return null, so the call throws
		// NullPointerException; a missing key just returns null.
		return (String)((Hashtable)stringTable.get(new Integer(tableId))).get(new Integer(key));
	}
}
