/*
 * Builds one glyph child per character of the text from a bitmap font, using a missing-image glyph
 * when the font has none, and lays the glyphs out left to right with a per-pair spacing value from
 * the font. The size is cached in bounds: it is computed on first request and cleared when the
 * font changes, together with the parent's cached bounds. Drawing reuses that cached rectangle and
 * moves it to the draw position.
 */
package unnamed;

import java.awt.Rectangle;

public class TextLine extends DisplayNode
{
    private String text;
    public BitmapFont2 font;

    public TextLine(final MenuElement menuElement, final String text, final BitmapFont2 font) {
        super(menuElement);
        this.text = null;
        this.font = font;
        this.text = text;
        this.rebuildCharacters();
    }

    public void Draw(final int n, final int n2, final Drawer drawer) {
        this.Draw(n, n2, 1.0f, drawer);
    }

    public void Draw(final int x, final int y, final float scale, final Drawer drawer) {
        CharGlyph c = null;
        this.scale = scale;
        // Called so that bounds is non-null before its x and y are overwritten.
        this.getRectangle();
        bounds.x = x;
        bounds.y = y;
        int n = 0;
        for (int i = 0; i < this.getChildCount(); ++i) {
            final CharGlyph c2 = (CharGlyph)this.getChild(i);
            if (c != null) {
                // The font's value for the previous and current characters is added before the
                // current glyph is placed.
                n += this.font.IsInPairs(c.getChar(), c2.getChar());
            }
            // The offset is kept in unscaled units and converted only here.
            c2.Draw(bounds.x + this.scaleValue(n), y, this.scale, drawer);
            n += c2.getWidth();
            c = c2;
        }
    }

    public Rectangle getRectangle() {
        int n = 0;
        int max = -1;
        if (bounds == null) {
            CharGlyph c = null;
            for (int count = this.getChildCount(), i = 0; i < count; ++i) {
                final CharGlyph c2 = (CharGlyph)this.getChild(i);
                n += c2.getWidth();
                if (c != null) {
                    n += this.font.IsInPairs(c.getChar(), c2.getChar());
                }
                max = Math.max(c2.getHeight(), max);
                c = c2;
            }
            // Height is the tallest glyph; an empty line gives width 0 and height -1.
            bounds = new Rectangle(0, 0, n, max);
        }
        return bounds;
    }

    public void setFont(final BitmapFont2 font) {
        if (font != this.font) {
            this.font = font;
            this.bounds = null;
            // The parent's size depends on this line's, so its cache is cleared too; this needs a
            // non-null parent.
            this.parent.bounds = null;
            this.rebuildCharacters();
        }
    }

    private void rebuildCharacters() {
        // Clearing first keeps a rebuild from appending a second set of glyphs.
        this.children.clear();
        for (int i = 0; i < this.text.length(); ++i) {
            final char char1 = this.text.charAt(i);
            CharGlyph character = this.font.getCharacterByChar(char1);
            if (character == null) {
                character = new CharGlyph(ImageRepository.getInstance().getMissingRegion());
            }
            this.addChild(character);
        }
    }

    public String getText() {
        return this.text;
    }
}
