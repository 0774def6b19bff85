/*
 * Scales between integer channels and float fractions by channelMax; the cast truncates, so 0.999f
 * gives 254.
 */
package unnamed;

public class ChannelConverter
{
	static public float channelMax = 255;

	static public int floatToChannel(float value)
	{
		return (int)(value * channelMax);
	}

	static public float channelToFloat(int value)
	{
		return (float)value / channelMax;
	}
}
