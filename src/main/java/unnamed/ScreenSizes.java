/*
 * Holds two shared pixel sizes: 720 by 480 and 1920 by 1080.
 */
package unnamed;

import java.awt.Dimension;

public class ScreenSizes {
  public static final Dimension SMALL_SCREEN = new Dimension(720, 480);
  public static final Dimension FULL_SCREEN = new Dimension(1920, 1080);
}
