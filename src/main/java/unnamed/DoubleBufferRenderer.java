/*
 * Draws through an offscreen buffer onto a screen Graphics2D, by default the shared BdXlet image
 * and scene graphics, and adds only composite setup and alpha forwarding to DirtyRegionRenderer.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;

public class DoubleBufferRenderer extends DirtyRegionRenderer {
    public DoubleBufferRenderer() {
        this(BdXlet.frameImage, BdXlet.imageGraphics, BdXlet.sceneGraphics);
    }

    public DoubleBufferRenderer(Image frameImage, Graphics2D buffer, Graphics2D canvas ) {
        super( frameImage, buffer, canvas);
        // Src makes drawing into the buffer replace pixels, alpha included, while SrcOver blends
        // onto the screen.
        this.bufferGraphics.setComposite(AlphaComposite.Src);
        this.screenGraphics.setComposite(AlphaComposite.SrcOver);
    }

    public void prepareFrame() {
        applyAlpha();
    }

    @Override
    public void setDrawAlpha(float scale) {
        this.setAlpha(scale);
    }

    @Override
    public Graphics2D getGraphics() {
        return null;
    }

    @Override
    public void setTarget(Graphics2D backBuffer) {
    }
}
