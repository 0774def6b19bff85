package unnamed;

/**
 * This is just a small exception class for configuration errors.
 *  
 */
public class ConfigException extends Exception {


    public static final long serialVersionUID = 1L;

	public ConfigException(String arg0) {
		super(arg0);
	}

	public ConfigException() {
		super();
	}
}
