/*
 * Mutable float point; the no-argument constructor places it at (0, 0).
 */
package unnamed;

public class TextAnchor {
	  
   public float x;
   public float y;
   
   public TextAnchor() {
      x = 0.0f;
      y = 0.0f;
   }
   
   public TextAnchor(float x, float y) {
      this.x = x;
      this.y = y;
   }

}
