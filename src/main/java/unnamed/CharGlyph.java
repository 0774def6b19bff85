/*
 * Represents one character of a bitmap font as a display node that draws that character's image
 * region. The font constructor looks up the region once, when the glyph is built. Draw records the
 * position it is given, skips the draw when getWidth() or getHeight() is zero, and otherwise draws
 * the region. It draws through the grandparent TextBlock's graphics when those are set, or through
 * the supplied Drawer when they are not. The source getters report the region's clip values, or 0
 * when there is no region.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class CharGlyph extends DisplayNode {
    private char ch;
    private int x, y;
    private ImageRegion region;
    private BitmapFont font = null;

    /**
     * CharGlyph draws the font region of a single character at a position.
     *
     * @param ch   - character to draw
     * @param x    - x location on draw
     * @param y    - y location on draw
     * @param font - font supplying the character regions
     */
    //constructor used for normal positioned glyphs
    public CharGlyph(char ch, int x, int y, BitmapFont font) {
        super();
        this.x = x;
        this.y = y;
        this.ch = ch;
        this.font = font;
        resolveRegion();
    }

    public CharGlyph(char ch, BitmapFont font) { this(ch, 0, 0, font); }

    //constructor for single region
    public CharGlyph(ImageRegion region) { this.region = region; }

    /**
     * A space gets a new region on a blank ImageAsset, sized to the font's space width and zero
     * height.
     */
    private void resolveRegion() {
        if (this.ch == ' ') {
            ImageAsset img = new ImageAsset();
            region = new ImageRegion(img, 0, 0, font.getSpaceWidth(), 0);
        } else {
            int charAsUnicode = font.getCharacterIndex(ch);
            // An index of -1 means the font has no region for this character, so the repository's
            // missing region is used instead. That region can itself be null when no missing_image
            // group is loaded.
            if (charAsUnicode == -1)
                region = ImageRepository.getInstance().getMissingRegion();
            else
                region = font.FontRegions[charAsUnicode];

        }
        if (region == null) {
            int a = 0;
            a++;
        }
    }

    public Rectangle getRectangle() {
        return region.getBounds();
    }

    public void drawHere(Drawer drawer) {
        Draw(x, y, 1, drawer);
    }

    public void Draw(int x, int y, Drawer drawer) {
        Draw(x, y, 1, drawer);
    }

    public void Draw(int newX, int newY, float scale, Drawer drawer) {
        // The stored position is what drawHere and getPosition use later.
        this.x = newX;
        this.y = newY;

        if (getWidth() != 0 && getHeight() != 0) {
            // Assumes the parent's parent is a TextBlock; any other type throws
            // ClassCastException.
            Graphics2D drawContext = ((TextBlock) parent.parent).graphics;
            if (drawContext != null)
                currentRegion().drawScaled(drawContext, newX, newY, scale);
            else
                drawer.drawImage(currentRegion(), newX, newY, scale);
        }
    }

    private ImageRegion currentRegion() { return region; }

    public char getChar() { return ch; }

    public Point getPosition() { return new Point(x, y); }

    public void setRegion(ImageRegion region) { this.region = region; }

    /**
     * Returns 0 when the region is null, for example when null was passed to the single-region
     * constructor.
     */
    public int getSourceX() {
        if (region != null) {
            return region.getClipX();
        }
        return 0;
    }

    public int getSourceY() {
        if (region != null) {
            return region.getClipY();
        }
        return 0;
    }

    public int getSourceWidth() {
        if (region != null) {
            return region.getClipWidth();
        }
        return 0;
    }

    public int getSourceHeight() {
        if (region != null) {
            return region.getClipHeight();
        }
        return 0;
    }
}
