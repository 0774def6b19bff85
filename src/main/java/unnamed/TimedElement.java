package unnamed;

/**
 * Timed updater driven by the movie player's clock.
 * 
 */
public class TimedElement extends TimedUpdater {
   
   
   /**
    * Returns the current media time of the movie player.
    *
    * @return {@code long}
    */
   public long readClock() {      
      // Integer division converts nanoseconds to milliseconds, e.g. 2,500,000,000 ns gives 2500.
      return MoviePlayer.getInstance().getMediaTimeNanos() / 1000000L;
   }
   
   
   public TimedElement() {
      startTime = 0;
      elapsedTime = 0;
   }
}
