/*
 * Chooses the Drawer implementation: DefaultRenderer when AppStateStore.srcCompositeMode equals
 * 4096, otherwise DoubleBufferRenderer. Both overloads use the same test, and the second passes
 * the image and both graphics contexts through.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;

public class RenderFactory
{
  public static Drawer create()
  {
    if (AppStateStore.srcCompositeMode == 4096)
    {
      return new DefaultRenderer();
    }
    else
    {
      return new DoubleBufferRenderer();
    }
  }
  
  public static Drawer create(Image image, Graphics2D graphics1, Graphics2D graphics2)
  {
    if (AppStateStore.srcCompositeMode == 4096)
    {
      return new DefaultRenderer(image, graphics1, graphics2);
    }
    else
    {
      return new DoubleBufferRenderer(image, graphics1, graphics2);
    }
  }
}
