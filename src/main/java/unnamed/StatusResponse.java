/*
 * Holds a public boolean status and message text; it implements Checksummed.
 */
package unnamed;

public class StatusResponse implements Checksummed{
	public boolean status;
	public String message;

}
