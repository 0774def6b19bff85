/*
 * Holds a name and a string ID; getID parses ID as a decimal int and throws NumberFormatException
 * when it cannot.
 */
package unnamed;

public class BindedTitle implements Checksummed {

	public static int BINDED_TITLE = 401;
	public static int BINDED_TITLE_FIRST_TIME = 0;
	public String Name;
	public String ID;

	public int getID() {
		return Integer.parseInt(ID);
	}
}
