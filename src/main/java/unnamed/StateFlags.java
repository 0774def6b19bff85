/*
 * Names the eight single-bit masks of a byte; each is a distinct power of two, so they can be
 * OR-ed together and tested separately.
 */
package unnamed;

public class StateFlags {
	public static final int FLAG_BIT0 = 1;
	public static final int FLAG_BIT1 = 2;
	public static final int FLAG_BIT2 = 4;
	public static final int FLAG_BIT3 = 8;
	public static final int FLAG_BIT4 = 16;
	public static final int FLAG_BIT5 = 32;
	public static final int FLAG_BIT6 = 64;
	public static final int FLAG_BIT7 = 128;
	
	public StateFlags()
	{	
	}
}
