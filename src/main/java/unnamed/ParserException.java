/*
 * An XmlException subtype with an optional message and no state of its own.
 */
package unnamed;

public class ParserException extends XmlException {
	public ParserException() {
	}

	public ParserException(String s) {
		super(s);
	}

}
