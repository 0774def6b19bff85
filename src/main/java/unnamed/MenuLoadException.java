/*
 * Checked exception with an optional message; the fixed serialVersionUID keeps its serialized form
 * stable across compiles.
 */
package unnamed;

public class MenuLoadException extends Exception {

    public static final long serialVersionUID = 1L;

    public MenuLoadException() {
        super();
    }

    public MenuLoadException(String message) {
        super(message);
    }

}
