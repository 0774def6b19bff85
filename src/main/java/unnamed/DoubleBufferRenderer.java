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
        this.backBuffer.setComposite(AlphaComposite.Src);
        this.canvas.setComposite(AlphaComposite.SrcOver);
    }

    public void resetCanvas() {
        clearCanvas();
    }

    @Override
    public void setScaleY(float scale) {
        this.setScaleX(scale);
    }

    @Override
    public Graphics2D getBackBuffer() {
        return null;
    }

    @Override
    public void setBackBuffer(Graphics2D backBuffer) {
    }
}
