/*
 * Mutable copy of a Placement's id and on-position. getPosition builds a new Point on each call,
 * so changing the returned point does not move the button.
 */
package unnamed;

import java.awt.Point;

public class MenuButton {
	
   private int index;
   private int positionX;
   private int positionY;

   public MenuButton(Placement source) {
      
      index = source.id;
      positionX = source.onXPos;
      positionY = source.onYPos;
   }
   public int getIndex() {
      return index;
   }
   
   public void setIndex(int index)  {
      this.index = index;
   }
   
   public Point getPosition() {
      return new Point(positionX, positionY);
   }
   
   public void setPosition(Point position) {
      this.positionX = position.x;
      this.positionY = position.y;
   }
}
