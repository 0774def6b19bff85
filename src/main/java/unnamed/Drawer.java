package unnamed;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public interface Drawer {
    void beginFrame();

    void endFrame();

    void clearRect(Rectangle rect);

    void fillRect(Rectangle rect);

    void drawTile(Rectangle rect, int x, int y, ImageRegion region );

    void drawImageRegion( ImageRegion region, int width, int height, int scaleX, int scaleY );

    void drawTileAt(Rectangle rect, int x, int y, ImageRegion region );

    void drawImageAlpha(ImageRegion region, int flag, int scaleX, float alpha );

    void drawImageScaled(ImageRegion region, int width, int height, int scaleX, int scaleY );

    void drawImageClipped(Rectangle rect, ImageRegion region, int width, int height, int scaleX, int scaleY );

    void drawImageFaded(ImageRegion region, int flag, int scaleX, float alpha );

    void drawImageSized(ImageRegion region, int width, int height, int scaleX, int scaleY );

    Rectangle getBounds();

    void setScaleX(float scale);

    void setScaleY(float scale);

    float getAlpha();

    void restoreState();

    void setAntialias(boolean smooth);

    void setOffset(int scale, int offset);

    void applyFlags(boolean single, int offset, int overlap);

    void setClipBounds(int x, int y, int w, int h);

    void pushClip(Rectangle rect);

    void drawOutline(Rectangle rect, boolean visible);

    void drawFadedRect(Rectangle rect, boolean single, float alpha);

    Rectangle getClipBounds();

    void popClip(Rectangle rect);

    void resetCanvas();

    void clearCanvas();

    void setDoubleBuffered(boolean dbl);

    void drawTileClipped(Rectangle rect, int width, int scale, ImageRegion region );

    void flush();

    Graphics2D getBackBuffer();

    void setBackBuffer(Graphics2D backBuffer );
}
