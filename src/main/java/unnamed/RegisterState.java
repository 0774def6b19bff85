/*
 * Defines named integer codes 900 to 911 and 950, plus a base ID of 1000, for other code to
 * reference.
 */
package unnamed;

public class RegisterState {
    public static final int EVENT_900 = 900;
    public static final int EVENT_901 = 901;
    
    /**
     * Not final, unlike the codes, so any code can reassign it at runtime.
     */
    public static int BASE_ID = 1000;
    
    public static final int EVENT_902 = 902;
    public static final int EVENT_903 = 903;
    public static final int EVENT_904 = 904;
    public static final int EVENT_905 = 905;
    public static final int EVENT_906 = 906;
    public static final int EVENT_907 = 907;
    public static final int EVENT_908 = 908;
    public static final int EVENT_909 = 909;
    public static final int EVENT_910 = 910;
    public static final int EVENT_911 = 911;
    /**
     * Values 912 to 949 have no constant.
     */
    public static final int EVENT_950 = 950;
    
}
