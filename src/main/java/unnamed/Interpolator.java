/*
 * Contract for blending two integer key arrays by a float percentage into one array.
 */
package unnamed;

public interface Interpolator
{
  int[] interpolate(int[] initialKey, int[] finalKey, float percentage);
}
