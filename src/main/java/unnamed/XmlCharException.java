package unnamed;

import java.io.CharConversionException;

/**
 * Thrown when the character stream cannot be converted correctly
 * from the specified character set to the internal representation
 * in Java.
 * The nature of the error is described by the detail string
 * of the exception.
 */

public class XmlCharException extends CharConversionException {
    public static final long serialVersionUID = 1L;

    public int line;
    public int column;

    /** Constructs a XmlCharException object
     * with the stated detail string s.
     * @param s a string describing the exception.
     */
    public XmlCharException(String s) {
        super(s);
    }
}
