/*
 * Holds four lists returned together as one drawing result: items, coordinates, start items and
 * end items. Each setter stores the given list reference as is, with no null check, and each
 * getter returns it.
 */
package unnamed;

import java.util.List;

public class DrawResult {
   /**
    * Raw List fields do not enforce element types, so code that fills and code that reads them
    * must agree on what each list holds.
    */
   private List items;
   private List coordinates;
   private List startItems;
   private List endItems;
   
   public List getItems() {
      return items;
   }
   public void setItems( List items )  {
      this.items = items;
   }
   public List getCoordinates() {
      return coordinates;
   }
   public void setCoordinates( List coordinates )  {
      this.coordinates = coordinates;
   }
   public List getStartItems() {
      return startItems;
   }
   public void setStartItems( List startItems )  {
      this.startItems = startItems;
   }
   public List getEndItems() {
      return endItems;
   }
   public void setEndItems( List endItems )  {
      this.endItems = endItems;
   }
   
}
