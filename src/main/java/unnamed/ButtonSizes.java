package unnamed;

public class ButtonSizes
{
	/** Predefined size, small */
	public static final int SIZE_SMALL = 0;
	/** Predefined size, medium */
	public static final int SIZE_MEDIUM = 1;
	/** Predefined size, large */
	public static final int SIZE_LARGE = 2;
}
