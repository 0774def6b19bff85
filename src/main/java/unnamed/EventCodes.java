/*
 * Six consecutive integer constants, 0xc8 to 0xcd (200 to 205), with no behaviour of their own.
 */
package unnamed;

public class EventCodes {
	public static final int EVENT_CODE_1 = 0xc8;
	public static final int EVENT_CODE_2 = 0xc9;
	public static final int EVENT_CODE_3 = 0xca;
	public static final int EVENT_CODE_4 = 0xcb;
	public static final int EVENT_CODE_5 = 0xcc;
	public static final int EVENT_CODE_6 = 0xcd;
}
