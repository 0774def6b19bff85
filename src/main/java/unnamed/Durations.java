/*
 * Three fixed delay values, ordered long, medium and short.
 */
package unnamed;

public class Durations {
   public static final long DELAY_LONG = 100L;
   public static final long DELAY_MEDIUM = 80L;
   public static final long DELAY_SHORT = 40L;
}
