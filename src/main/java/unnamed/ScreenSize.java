/*
 * Screen dimension of 1920 by 1080, shared as one static constant.
 */
package unnamed;

import java.awt.Dimension;

public class ScreenSize {
  public static final Dimension SCREEN_SIZE = new Dimension(1920, 1080);
}
