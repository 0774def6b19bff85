/*
 * Four integer kinds: zero means none, and one to three are the named kinds.
 */
package unnamed;

public class KindConstants {
   
   public static final int KIND_NONE = 0;
   
   public static final int KIND_FIRST = 1;
   
   public static final int KIND_SECOND = 2;
   
   public static final int KIND_THIRD = 3;
}
