/*
 * Record of a stream's name, ID and video width and height.
 */
package unnamed;

public class PiPStream implements Checksummed {

	public String Name;
	public int ID;
	public int VideoWidth;
	public int VideoHeight;

	public PiPStream() {

	}

}
