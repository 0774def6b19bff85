/*
 * Blends two int arrays element by element by fraction f.
 */
package unnamed;

public class IntArrayInterpolator implements Interpolator
{
	public int[] interpolate(int[] a, int[] b, float f)
	{
		final int[] interpolated = new int[a.length];
		for (int i = 0; i < interpolated.length; i++)
		{
			// Truncates toward zero: a 10, b 20, f 0.25 gives 10 + 2 = 12.
			interpolated[i] = a[i] + (int)((b[i] - a[i]) * f);
		}

		return interpolated;
	}
}
