/*
 * Turns a string into a row of glyph child nodes from a bitmap font and draws them left to right,
 * adjusting the spacing between character pairs. layoutCharacters rebuilds the children,
 * getRectangle caches the measured size in bounds, and Draw places each glyph. setFont swaps the
 * font and clears the cached bounds of this row and its parent.
 */
package unnamed;

import java.awt.Rectangle;

public class CharacterRow extends DisplayNode
{
    private String text = null;
    

    /**
     * The font is assigned before layout because layoutCharacters reads it.
     */
    public CharacterRow(String text, BitmapFont layer)
    {
        this.layer= layer;
        this.text = text;
        layoutCharacters();
    }

    public void Draw(int x, int y, Drawer g)
    {
        Draw(x, y, 1.0F, g);
    }

    /**
     * Each glyph is drawn at x plus a scaled running offset, which grows by the unscaled glyph
     * width plus the pair adjustment. For glyphs of width 10 and 12 with adjustment -2 at scale 1,
     * the second is drawn at x+8.
     */
    public void Draw(int x, int y, float scale, Drawer g)
    {
        int width2 = 0;
        int currx = 0;
        int lasty = 0;
        int i = 0;
        CharGlyph ch2 = null;
        
        this.scale = scale;
        
        CharGlyph ch1 = null;
        int pixel2 = 0;
        int count2 = 0;
        int space = 0;
        
        
        getRectangle();
        bounds.x = x;
        bounds.y = y;

        width2 = 0;        
        currx =0;
        lasty = 0;
        count2 = getChildCount();        
        
        for(i = 0; i < count2; i++)
        {
            ch2 = (CharGlyph)getChild(i);

                if(ch1 != null)
                {
                    pixel2 = layer.IsInPairs(ch1.getChar(), ch2.getChar());
                    currx = currx + pixel2;
                }
                space = ch2.getSourceHeight();
                width2 = scaleValue(space)+y;                                            
                ch2.Draw(bounds.x+scaleValue(currx), width2, this.scale,  g);
                currx += ch2.getWidth();
                ch1 = ch2;
        }
    }

    /**
     * Measured once, while bounds is null: width sums glyph widths and pair adjustments, and
     * height is the largest height+sourceHeight+sourceY. An empty row gives 0 by -1.
     */
    public Rectangle getRectangle()
    {

        CharGlyph ch2 = null;
        int oy = -1;
        int lastx = 0;
        int count2 = 0;
        int i = 0;
        int height = 0;
        CharGlyph ch1 = null;
        int space = 0;
        if(bounds == null)
        {
            count2 = getChildCount();
            for(i = 0; i < count2; i++)
            {
                ch2 = (CharGlyph)getChild(i);

                    space = ch2.getWidth();
                    lastx += space;

                    if(ch1 != null)
                    lastx += layer.IsInPairs(ch1.getChar(), ch2.getChar());

                    height = ch2.getHeight()+ch2.getSourceHeight()+ch2.getSourceY();
                    if(height > oy)
                    oy = height;
                    ch1 = ch2;
                }
            bounds = new Rectangle(0, 0, lastx, oy);
            }

        return bounds;
    }

    /**
     * A parent node is required, since its cached bounds are cleared too; setting the same font
     * does nothing.
     */
    public void setFont(BitmapFont f)
     {
         
         if(f != layer)
        {
            layer = f;
            bounds = null;
            parent.bounds = null;
            layoutCharacters();
        }

    }

    /**
     * A null font leaves the row empty, and characters missing from the font get the repository's
     * missing-region glyph.
     */
    private void layoutCharacters()
    {
        children.clear();
        for(int a = 0; a < text.length() && layer != null; a++)
        {
            char ch1 = text.charAt(a);
            CharGlyph ch2 = layer.getCharacterByChar(ch1);
            if(ch2 == null)
            ch2 = new CharGlyph(ImageRepository.getInstance().getMissingRegion());
            addChild(ch2);
        }
    }

}
