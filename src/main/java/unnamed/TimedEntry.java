/*
 * Checksummed data record holding a name, an integer number and a float time.
 */
package unnamed;

public class TimedEntry implements Checksummed {
	public String Name;
	public int number;
	public float Time;
}
