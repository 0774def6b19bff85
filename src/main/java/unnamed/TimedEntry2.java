/*
 * Plain data holder pairing a name with a float time and a number.
 */
package unnamed;

public class TimedEntry2 implements Checksummed {

	public String Name;
	public float Time;
	public int number;
}
