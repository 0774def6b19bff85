/*
 * Concrete DirtyRegionRenderer that draws onto the application's shared frame image and graphics.
 * Both graphics start in Src mode, so pixels are replaced. prepareFrame switches the screen
 * graphics to SrcOver at the current alpha before each draw.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;

public class DefaultRenderer extends DirtyRegionRenderer
{
    public DefaultRenderer(final Image image, final Graphics2D graphics2D, final Graphics2D graphics2D2) {
        super(image, graphics2D, graphics2D2);
        this.bufferGraphics.setComposite(AlphaComposite.Src);
        this.screenGraphics.setComposite(AlphaComposite.Src);
    }

    public DefaultRenderer() {
        // imageGraphics becomes the screen graphics that draws are made into, and sceneGraphics
        // becomes the buffer graphics that present copies through.
        this(BdXlet.frameImage, BdXlet.imageGraphics, BdXlet.sceneGraphics);
    }

    public void prepareFrame() {
        // Rule 3 is AlphaComposite.SRC_OVER, so draws blend at the renderer's alpha.
        this.screenGraphics.setComposite(AlphaComposite.getInstance(3, this.alpha));
    }

    public void setDrawAlpha(final float alpha) {
        this.alpha = alpha;
        this.prepareFrame();
    }

    public Graphics2D getGraphics() {
        return null;
    }

    public void setTarget(final Graphics2D graphics2D) {
    }
}
