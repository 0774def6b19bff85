/*
 * Reports a position in an XML source: its system and public identifiers plus the line and column.
 */
package unnamed;

public interface XmlLocator {
	 String getSystemId();
	 
	 String getPublicId();
	 
	 int getLineNumber();
	 
	 int getColumnNumber();
	}
