/*
 * Holds editable text as a list of TextLine children, one per newline-separated segment, and lays
 * them out as a vertical block. Lines wider than 700 pixels are broken at their last spaces, and
 * the removed words are carried into the next line through carryOver. Every text edit calls
 * relayout(), which rebuilds the children and clears the cached bounds. When wrapping is on,
 * relayout() also shrinks the scale until each line fits wrapWidth and the block fits maxHeight.
 * The Draw methods stack the lines top to bottom, offsetting each one by horizontalAlign and
 * advancing by the line height plus lineSpacing.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class WrappedTextBlock extends DisplayNode
{

    public static final int ALIGN_START = 0;
    public static final int ALIGN_END = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int VALIGN_TOP = 0;
    public static final int VALIGN_BOTTOM = 1;
    /**
     * Words cut off the previous line, each kept with its leading space. It must be empty before
     * relayout() finishes.
     */
    private String carryOver = "";
    /**
     * Added between consecutive lines; the default of -9 makes lines overlap slightly.
     */
    public int lineSpacing;
    public int horizontalAlign;
    private int xAlign;
    private int yAlign;
    private Point origin;
    private int boxWidth;
    private int boxHeight;
    public Rectangle bufferRect;
    private int originX;
    private int originY;
    private int boxX;
    private int boxY;
    private boolean wrap;
    public int wrapWidth;
    public int maxHeight;
    private static final int MAX_LINE_WIDTH = 700;
    public StringBuffer text;
    public BitmapFont2 font;
    private static boolean unusedFlag = true;
    public Graphics2D graphics;
    public Image mOfflineBuffer;
    public Graphics2D mBufferDC;
    public Drawer mOfflineDrawer;
    public boolean mBufferEnabled;

    public void setGraphics(Graphics2D g)
    {
        graphics = g;
    }

    public WrappedTextBlock(MenuElement parent, String defaultText, BitmapFont2 font)
    {
        super(parent);
        lineSpacing = -9;
        horizontalAlign = 1;
        xAlign = 2;
        yAlign = 2;
        bufferRect = new Rectangle();
        originX = 0;
        originY = 0;
        boxX = 0;
        boxY = 0;
        wrap = false;
        wrapWidth = 0;
        maxHeight = 0;
        text = null;
        mOfflineBuffer = null;
        mBufferDC = null;
        mOfflineDrawer = null;
        mBufferEnabled = false;
        this.font = font;
        text = new StringBuffer(defaultText);
        relayout();
    }

    /**
     * Here w and h are the draw origin and ox and oy the box position. The valign argument sets
     * horizontalAlign.
     */
    public WrappedTextBlock(MenuElement parent, String defaultText, BitmapFont2 font, int w, int h, 
            int ox, int oy, int valign)
    {
        super(parent);
        lineSpacing = -9;
        horizontalAlign = 1;
        xAlign = 2;
        yAlign = 2;
        bufferRect = new Rectangle();
        originX = 0;
        originY = 0;
        boxX = 0;
        boxY = 0;
        wrap = false;
        wrapWidth = 0;
        maxHeight = 0;
        text = null;
        mOfflineBuffer = null;
        mBufferDC = null;
        mOfflineDrawer = null;
        mBufferEnabled = false;
        text = new StringBuffer(defaultText);
        this.font = font;
        horizontalAlign = valign;
        origin = new Point(w, h);
        originX = w;
        originY = h;
        boxX = ox;
        boxY = oy;
        relayout();
    }

    public WrappedTextBlock(MenuElement parent, String defaultText, BitmapFont2 font, int originX, int originY, 
            int boxX, int boxY, int valign, boolean mWrap, int mLineSpacing)
    {
        super(parent);
        lineSpacing = -9;
        horizontalAlign = 1;
        xAlign = 2;
        yAlign = 2;
        bufferRect = new Rectangle();
        this.originX = 0;
        this.originY = 0;
        this.boxX = 0;
        this.boxY = 0;
        wrap = false;
        wrapWidth = 0;
        maxHeight = 0;
        text = null;
        mOfflineBuffer = null;
        mBufferDC = null;
        mOfflineDrawer = null;
        mBufferEnabled = false;
        text = new StringBuffer(defaultText);
        this.font = font;
        horizontalAlign = valign;
        origin = new Point(originX, originY);
        this.originX = originX;
        this.originY = originY;
        this.boxX = boxX;
        this.boxY = boxY;
        wrap = mWrap;
        // In this form the box size also sets the wrap width and maximum height that fitScale()
        // shrinks to.
        wrapWidth = boxX;
        maxHeight = boxY;
        lineSpacing = mLineSpacing;
        relayout();
    }

    public void setWrap(boolean mWrap)
    {
        wrap = mWrap;
    }

    public void EnableBuffering()
    {
        mBufferEnabled = true;
    }

    public void DisableBuffering()
    {
        flush();
        mBufferEnabled = false;
    }

    private void PrepareBuffer(int w, int h)
    {
    }

    public void flush()
    {
        if(mOfflineBuffer != null)
        {
            mOfflineDrawer.flush();
            mBufferDC.dispose();
            mOfflineBuffer.flush();
            mBufferDC = null;
            mOfflineBuffer = null;
            mOfflineDrawer = null;
        }
    }

    public void setText(String newText)
    {
        text = new StringBuffer(newText);
        relayout();
    }

    /**
     * Inserts a newline before the character when the current last line is already wider than 700,
     * so typing starts a new line.
     */
    public void appendChar(char c)
    {
        if(children.size() > 0 && ((TextLine)getChild(children.size() - 1)).getWidth() > MAX_LINE_WIDTH)
            text.append('\n');
        text.append(c);
        relayout();
    }

    public void appendText(String moreText)
    {
        text.append(moreText);
        relayout();
    }

    /**
     * Needs non-empty text, because deleteCharAt on an empty buffer throws. Trailing newlines left
     * behind are stripped as well, so no empty lines remain at the end.
     */
    public void removeLastChar()
    {
        text.deleteCharAt(text.length() - 1);
        for(; text.length() > 0 && text.charAt(text.length() - 1) == '\n'; text.deleteCharAt(text.length() - 1)) { }
        relayout();
    }

    public void onBeforeLayout()
    {
    }

    public void onAfterLayout()
    {
    }

    /**
     * count must not exceed the text length, or delete gets a negative start and throws.
     */
    public void replaceTail(int count, String edit)
    {
        text.delete(text.length() - count, text.length());
        text.append(edit);
        relayout();
    }

    /**
     * Splits the text at each newline into lines. Any text after the last newline becomes a final
     * line.
     */
    private void relayout()
    {
        int segmentStart = 0;
        int len = text.length();
        children.clear();
        bounds = null;
        for(int i = 0; i < len; i++)
            if(text.charAt(i) == '\n')
            {
                addItem(new TextLine(owner, text.substring(segmentStart, i), font));
                // Each further consecutive newline adds one more line to the layout.
                for(; i + 1 < text.length() && text.charAt(i + 1) == '\n'; addItem(new TextLine(owner, text.substring(i, Math.min(i + 1, text.length() - 1)), font)))
                    i++;

                segmentStart = i + 1;
            }

        if(segmentStart < len)
            addItem(new TextLine(owner, text.substring(segmentStart), font));
        // Overflowing words from the last line need somewhere to go. Each empty line added here
        // takes the carried words and may push some on again, until a line fits.
        while(!carryOver.equals(""))
            addItem(new TextLine(owner, "", font));
        fitScale();
    }

    /**
     * Prepends any pending carry text to the incoming line, then strips trailing words while the
     * line is wider than 700. Example: "aa bb cc" too wide cuts at the last space, making
     * carryOver " cc" and the line "aa bb". Cutting again gives " bb cc" and "aa". The next line
     * then starts with "bb cc ".
     */
    public void addItem(DisplayNode line)
    {
        TextLine newLine = (TextLine)line;
        if(!carryOver.equals(""))
        {
            StringBuffer lineText = new StringBuffer(newLine.getText());
            // substring(1) drops the leading space that each cut keeps. A separating space is
            // added only if the line has its own text.
            lineText.insert(0, lineText.length() > 0 ? carryOver.substring(1) + " " : carryOver.substring(1));
            newLine = new TextLine(owner, lineText.toString(), font);
            carryOver = "";
        }
        StringBuffer lineText;
        // Move trailing words to the next line until this one fits
        for(; newLine.getWidth() > MAX_LINE_WIDTH; newLine = new TextLine(owner, lineText.toString(), font))
        {
            int cut = newLine.getText().lastIndexOf(" ");
            // A line with no space cannot be split and is kept over-wide.
            if(cut < 0)
                break;
            carryOver = newLine.getText().substring(cut, newLine.getText().length()) + carryOver;
            lineText = new StringBuffer(newLine.getText());
            lineText.delete(cut, newLine.getText().length());
        }

        children.add(newLine);
        line.parent = this;
    }

    public void Draw(int x, int y, Drawer drawer)
    {
        Draw(x, y, scale, drawer);
    }

    /**
     * The unbuffered path draws each line directly at (x, y). The buffered path renders the lines
     * once at scale 1 into the offline drawer, then blits that image at the scaled block size.
     */
    public void drawAt(int x, int y, float optionalScale, Drawer drawer)
    {
        if(!mBufferEnabled)
        {
            getRectangle().x = x;
            getRectangle().y = y;
            scale = optionalScale;
            for(int i = 0; i < getChildCount(); i++)
            {
                DisplayNode child = getChild(i);
                child.Draw(x + horizontalOffset(child.getWidth()), y, optionalScale, drawer);
                y += scaledHeightOf(child) + scaleValue(lineSpacing);
            }

            return;
        }
        if(mOfflineBuffer == null)
        {
            PrepareBuffer(getWidth(), getHeight());
            getRectangle().x = 0;
            getRectangle().y = 0;
            int drawX = 0;
            int drawY = 0;
            mOfflineDrawer.beginDraw();
            for(int i = 0; i < getChildCount(); i++)
            {
                DisplayNode child = getChild(i);
                child.Draw(drawX + horizontalOffset(child.getWidth()), drawY, 1.0F, mOfflineDrawer);
                drawY += scaledHeightOf(child) + scaleValue(lineSpacing);
            }

            getRectangle().x = x;
            getRectangle().y = y;
            scale = optionalScale;
        }
        getRectangle().x = x;
        getRectangle().y = y;
        scale = optionalScale;
        bufferRect.x = x;
        bufferRect.y = y;
        bufferRect.width = (int)((float)getRectangle().width * scale);
        bufferRect.height = (int)((float)getRectangle().height * scale);
        // A small positive alpha is raised to 0.1, so faint fades stay visible without changing a
        // fully transparent (0) alpha.
        if(drawer.getAlpha() > 0.0F && drawer.getAlpha() <= 0.1F)
            drawer.setAlpha(0.1F);
        mOfflineDrawer.blitRegion(bufferRect, true);
        drawer.invalidate(bufferRect);
    }

    /**
     * Records the position and scale in the cached bounds, then draws each child shifted by its
     * alignment offset and steps down by its scaled height plus scaled spacing.
     */
    public void Draw(int x, int y, float optionalScale, Drawer drawer2)
    {
        getRectangle().x = x;
        getRectangle().y = y;
        scale = optionalScale;
        for(int i = 0; i < getChildCount(); i++)
        {
            DisplayNode child = getChild(i);
            child.Draw(x + horizontalOffset(child.getWidth()), y, optionalScale, drawer2);
            y += scaledHeightOf(child) + scaleValue(lineSpacing);
        }

    }

    public void drawAt(int x, int y, float optionalScale)
    {
        Draw(x, y, optionalScale, AppContext.mDrawer);
    }

    public void drawInto(Rectangle r, int xOffset, int yOffset, Drawer drawer2)
    {
        drawInto(r, xOffset, yOffset, 1.0F, drawer2);
    }

    public void drawAtOrigin()
    {
        Draw(originX, originY, AppContext.mDrawer);
    }

    /**
     * Draws at the stored originX/originY at full scale. The target rectangle, offsets and scale
     * passed in do not affect placement.
     */
    public void drawInto(Rectangle targetRect, int xOffset, int yOffset, float optionalScale, Drawer drawer2)
    {
        Draw(originX, originY, 1.0F, drawer2);
    }

    public void drawInRect(Rectangle targetRect, Drawer drawer2)
    {
        drawInRectScaled(targetRect, 1.0F, drawer2);
    }

    public void drawInRectScaled(Rectangle targetRect, float optionalScale, Drawer drawer2)
    {
        drawInto(targetRect, 2, 2, optionalScale, drawer2);
    }

    public Rectangle getRectangle()
    {
        int width = 0;
        int height = 0;
        if(super.bounds == null)
        {
            int count = getChildCount();
            for(int i = 0; i < count; i++)
            {
                DisplayNode line = getChild(i);
                if(line.getWidth() > width)
                    width = line.getWidth();
                height += line.getHeight();
            }

            if(count > 1)
                height += lineSpacing * (count - 1);
            super.bounds = new Rectangle(0, 0, width, height);
        }
        return super.bounds;
    }

    /**
     * Alignment 0 pushes a line to the right edge of the block, 2 centres it, and any other value
     * leaves it at the left.
     */
    private int horizontalOffset(int lineWidth)
    {
        switch(horizontalAlign)
        {
        default:
            break;

        case 0:
            return scaleValue(getWidth() - lineWidth);

        case 2:
            return scaleValue(getWidth() - lineWidth) / 2;
        }
        return 0;
    }

    /**
     * Places the block within boxWidth: 0 aligns it to the box's far edge, 2 centres it, and
     * others give 0.
     */
    private int xOffset()
    {
        switch(xAlign)
        {
        default:
            break;

        case 0:
            return boxWidth - scaleValue(getWidth());

        case 2:
            return (boxWidth - scaleValue(getWidth())) / 2;
        }
        return 0;
    }

    /**
     * Places the block within boxHeight: 1 aligns it to the bottom, 2 centres it, and others give
     * 0.
     */
    private int yOffset()
    {
        switch(yAlign)
        {
        default:
            break;

        case 1:
            return boxHeight - scaleValue(getHeight());

        case 2:
            return (boxHeight - scaleValue(getHeight())) / 2;
        }
        return 0;
    }

    public int getLineCount()
    {
        return children.size();
    }

    /**
     * Cached sizes of the block and every line depend on the font, so all of them are reset before
     * the lines take the new font.
     */
    public void setFont(BitmapFont2 newFont)
    {
        if(newFont == null || newFont == font)
            return;
        font = newFont;
        super.bounds = null;
        for(int i = 0; i < getChildCount(); i++)
        {
            TextLine line = (TextLine)getChild(i);
            line.bounds = null;
            line.setFont(newFont);
        }

    }

    public void setLineSpacing(int spacing)
    {
        lineSpacing = spacing;
        super.bounds = null;
    }

    /**
     * Restarts from scale 1 on every layout and reduces it in 0.05 steps. Example: a 800-wide line
     * with wrapWidth 700 measures 760, 720, then about 680 at 0.85, which fits. The scale never
     * drops below 0.05.
     */
    public void fitScale()
    {
        boolean doubleCheck = true;
        scale = 1.0F;
        if(!wrap)
            return;
        TextLine line = null;
        if(children.size() < 1)
            return;
        boolean test = true;
        // Entries are never cleared between passes; this works because the scale only falls, so a
        // line that fitted keeps fitting.
        boolean itemsToFit[] = new boolean[children.size()];
        // Shrink until every line fits the wrap width
        while(test)
        {
            int currentItem = 0;
            while(currentItem < children.size()) 
            {
                TextLine line0 = (TextLine)children.get(currentItem);
                if(scaled(line0.getWidth()) <= wrapWidth)
                {
                    itemsToFit[currentItem] = true;
                    currentItem++;
                    continue;
                }
                scale = (float)((double)scale - 0.050000000000000003D);
                if(scale <= 0.0F)
                {
                    scale = 0.05F;
                    test = false;
                }
                break;
            }
            boolean isFit = true;
            for(int i = 0; i < children.size(); i++)
                if(!itemsToFit[i])
                    isFit = false;

            if(isFit)
                test = false;
        }

        // Shrink until all lines together fit the maximum height
        while(doubleCheck)
        {
            int totalHeight = 0;
            for(int j = 0; j < children.size(); j++)
                totalHeight += scaled(((TextLine)children.get(j)).getHeight());

            // Spacing is added unscaled here, while line heights are scaled.
            if(totalHeight + lineSpacing * (children.size() - 1) > maxHeight)
            {
                scale = (float)((double)scale - 0.050000000000000003D);
                if(scale <= 0.0F)
                {
                    scale = 0.05F;
                    doubleCheck = false;
                }
            } else
            {
                doubleCheck = false;
            }
        }

    }

    /**
     * The cast truncates toward zero, so scaled sizes can be one pixel smaller than exact.
     */
    public int scaled(int n)
    {
        return (int)((float)n * scale);
    }

    public int getHorizontalAlign()
    {
        return horizontalAlign;
    }

    public void setHorizontalAlign(int horizontalAlign)
    {
        this.horizontalAlign = horizontalAlign;
    }

}
