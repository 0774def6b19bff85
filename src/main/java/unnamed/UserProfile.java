package unnamed;

/**
 * Public fields; Profile defaults to zero and Name to null.
 */
public class UserProfile implements Checksummed {
   
   /** Profile number
    * 
    */
   public int Profile;
    
   /** Profile name
    * 
    */
   public String Name;
    
}
