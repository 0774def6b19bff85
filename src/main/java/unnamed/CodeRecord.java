package unnamed;

/**
 * A region record of the language properties (LanguageRegistry.Regions).
 */
public class CodeRecord implements Checksummed {
	/**
	 * The fields are public and set directly. The empty constructor leaves ID null and Code 0.
	 */
	public String ID;
	public long Code;

	public CodeRecord() {
	}
}
