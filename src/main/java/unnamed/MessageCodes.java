/*
 * Holds integer message codes as static constants, each equal to the number in its name, grouped
 * by hundreds from 101 to 701 plus a five-digit 99901; the abstract class has no other members and
 * is used only for these fields.
 */
package unnamed;

public abstract class MessageCodes
{
	public static final int CODE_101 = 101;

	public static final int CODE_201 = 201;

	public static final int CODE_202 = 202;

	public static final int CODE_203 = 203;

	public static final int CODE_204 = 204;

	public static final int CODE_205 = 205;

	public static final int CODE_206 = 206;

	public static final int CODE_207 = 207;

	public static final int CODE_208 = 208;

	public static final int CODE_209 = 209;
	
	public static final int CODE_210 = 210;
	
	public static final int CODE_211 = 211;

	public static final int CODE_301 = 301;

	public static final int CODE_302 = 302;

	public static final int CODE_303 = 303;

	public static final int CODE_304 = 304;

	public static final int CODE_401 = 401;

	public static final int CODE_402 = 402;

	public static final int CODE_501 = 501;

	public static final int CODE_502 = 502;

	public static final int CODE_601 = 601;

	public static final int CODE_701 = 701;

	/**
	 * The only code outside the three-digit range.
	 */
	public static final int CODE_99901 = 99901;

}
