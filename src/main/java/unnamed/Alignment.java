/*
 * Integer constants naming three alignment modes: none, start and end.
 */
package unnamed;

public class Alignment
{
  public static int NONE = 0;
  public static int START = 1;
  public static int END = 2;
}
