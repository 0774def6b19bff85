/*
 * Named integer status codes with the values 0, 1, 3 and 8.
 */
package unnamed;

public class StatusCodes
{
    public static final int CODE_NONE = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_THREE = 3;
    public static final int CODE_EIGHT = 8;
}
