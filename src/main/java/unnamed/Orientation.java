package unnamed;

/**
 * Class contains enumerated possible orientation for GUI
 */
public class Orientation {
    /**
     * Horizontal orientation
     */
    public static final int HORIZONTAL = 1;
    /**
     * Vertical orientation
     */
    public static final int VERTICAL = 2;
}
