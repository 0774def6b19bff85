package unnamed;

/**
 * Error in a message exchanged with the BD-Live server.
 */
public class MessageException extends Exception {

    public static final long serialVersionUID = 1L;

	public MessageException(String arg0) {
		super(arg0);
	}

	public MessageException() {
		super();
	}
}
