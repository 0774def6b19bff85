/*
 * Subtype of XmlException with only a no-argument constructor and a message constructor.
 */
package unnamed;

public class TextItem extends XmlException {
	public TextItem() {
	}

	public TextItem(String s) {
		super(s);
		
	}

}
