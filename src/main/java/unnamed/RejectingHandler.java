package unnamed;

/**
 * Command that accepts no item.
 *
*/
public class RejectingHandler extends BaseCommand {
   
   
   /**
    * Always returns false.
    */
   @Override
   public boolean accepts(ItemState item) {
      
      return false;
   }

}
