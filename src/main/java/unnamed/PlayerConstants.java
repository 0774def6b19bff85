/*
 * Holds public string constants naming a renderer, a region and a default mode.
 */
package unnamed;

public class PlayerConstants {

    public static final String RENDERER_CAIRO = "CAIRO";
    public static final String REGION_US = "US";

    public static final String DEFAULT_MODE = "DEFAULT";
}
