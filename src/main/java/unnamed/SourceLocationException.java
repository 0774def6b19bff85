/*
 * Carries an error message together with where in a source it arose: public and system identifiers
 * plus line and column, read once from an XmlLocator at construction or given directly. Later
 * changes to the locator do not reach the exception.
 */
package unnamed;

public class SourceLocationException extends XmlException {
	private String publicId;
	private String systemId;
	private int lineNumber;
	private int columnNumber;

	public SourceLocationException(String message, XmlLocator locator) {
		super(message);
		if (locator != null) {
			publicId = locator.getPublicId();
			systemId = locator.getSystemId();
			lineNumber = locator.getLineNumber();
			columnNumber = locator.getColumnNumber();
		} else {
			// With no locator, both identifiers stay null and line and column become -1, which
			// marks the position as unknown.
			lineNumber = -1;
			columnNumber = -1;
		}
	}

	public SourceLocationException(String message, String publicId, String systemId, int lineNumber, int columnNumber) {
		super(message);
		this.publicId = publicId;
		this.systemId = systemId;
		this.lineNumber = lineNumber;
		this.columnNumber = columnNumber;
	}

	public String getPublicId() {
		return publicId;
	}

	public String getSystemId() {
		return systemId;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getColumnNumber() {
		return columnNumber;
	}
}
