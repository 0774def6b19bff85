/*
 * Maps i to the odd number 2i + 1 (0 → 1, 3 → 7) and forwards a value to
 * ScreenUtil.notifyAndPause.
 */
package unnamed;

public class IndexMath {

    public static int oddIndex(int i) {
        return (i * 2) + 1;
    }
    
    public static void forwardCall(int i) {
    	ScreenUtil.notifyAndPause(i);
    }

}
