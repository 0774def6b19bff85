/*
 * On each screen configuration event, logs the change and refreshes the disc's HD-resolution flag
 * from a full-screen check.
 */
package unnamed;

import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;

class ScreenConfigListener implements HScreenConfigurationListener
{
  private final DiscManager2 disc;

  ScreenConfigListener(DiscManager2 disc)
  {
    this.disc = disc;
  }

  public void report(HScreenConfigurationEvent screenConfigEvent)
  {
    Logger.info("Graphics Resolution Changed!");
    // The flag is overwritten on every event, so it holds only the result of the latest check.
    disc.mResolutionChangedToHD = disc.CheckCurrentRes(ScreenSizes.FULL_SCREEN);
  }
}
