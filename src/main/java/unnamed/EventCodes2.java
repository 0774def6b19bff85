/*
 * Integer constants: six consecutive codes running from 100 to 105, and five IDs whose names spell
 * out their values.
 */
package unnamed;

public class EventCodes2 {

   public static final int CODE_100 = 100;

   public static final int CODE_101 = 101;

   public static final int CODE_102 = 102;

   public static final int CODE_103 = 103;

   public static final int CODE_104 = 104;

   public static final int CODE_105 = 105;

   /**
    * The ID values are not consecutive: 6, 12, 13, 16 and 17.
    */
   public static final int ID_SIX = 6;

   public static final int ID_TWELVE = 12;

   public static final int ID_THIRTEEN = 13;

   public static final int ID_SIXTEEN = 16;

   public static final int ID_SEVENTEEN = 17;
}
