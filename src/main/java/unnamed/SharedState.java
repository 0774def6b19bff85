package unnamed;

public class SharedState
{
    // Sentinel for "no value"
    public static final int NO_VALUE = -1;

    public static int counterA = 0;

    public static int counterB = 1;

    public static int MAX_VALUE = 99999;

    // Shared lock object
    public static Object lock = new Object();
}
