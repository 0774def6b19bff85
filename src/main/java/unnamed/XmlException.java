/*
 * Checked exception that can wrap another exception and falls back to it for its text.
 */
package unnamed;

public class XmlException extends Exception {

    private Exception wrapped;

    public XmlException() {
        wrapped = null;
    }

    public XmlException(String message) {
        super(message);
        wrapped = null;
    }

    public XmlException(Exception exception) {
        wrapped = exception;
    }

    public XmlException(String message, Exception exception) {
        super(message);
        wrapped = exception;
    }

    public String getMessage() {
        String message = super.getMessage();
        // The exception's own message wins; XmlException(e) has none, so e's message is used.
        if (message == null && wrapped != null) {
            return wrapped.getMessage();
        }
        return message;
    }

    public Exception getException() {
        return wrapped;
    }

    public String toString() {
        // With a wrapped exception, the result is entirely its toString, dropping any message
        // given here.
        if (wrapped != null) {
            return wrapped.toString();
        }
        return super.toString();
    }
}
