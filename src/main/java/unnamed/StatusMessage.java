/*
 * Pairs a success flag with a message text; both fields are public and can be changed after
 * construction.
 */
package unnamed;

public class StatusMessage {

	public boolean success = false;
	public String message;
	
	public StatusMessage(boolean success, String message){
		this.success = success;
		this.message = message;
	}
}
