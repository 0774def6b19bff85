/*
 * An unchecked exception that carries a short numeric error code beside its message, so callers
 * can branch on errorCode instead of parsing text; the ERROR_KIND constants supply the codes 1 to
 * 15.
 */
package unnamed;

public class CodedRuntimeException extends RuntimeException
{
	public static final long serialVersionUID = 1L;

	public short errorCode;
	public static final short ERROR_KIND_1 = 1;
	public static final short ERROR_KIND_2 = 2;
	public static final short ERROR_KIND_3 = 3;
	public static final short ERROR_KIND_4 = 4;
	public static final short ERROR_KIND_5 = 5;
	public static final short ERROR_KIND_6 = 6;
	public static final short ERROR_KIND_7 = 7;
	public static final short ERROR_KIND_8 = 8;
	public static final short ERROR_KIND_9 = 9;
	public static final short ERROR_KIND_10 = 10;
	public static final short ERROR_KIND_11 = 11;
	public static final short ERROR_KIND_12 = 12;
	public static final short ERROR_KIND_13 = 13;
	public static final short ERROR_KIND_14 = 14;
	public static final short ERROR_KIND_15 = 15;

	/**
	 * The code is not checked against the constants, so any short value is stored as given.
	 */
	public CodedRuntimeException(short errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}
}
