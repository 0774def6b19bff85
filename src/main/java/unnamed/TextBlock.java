/*
 * Keeps editable text in a StringBuffer and, after every edit, splits it at newlines into
 * CharacterRow children. It draws those rows stacked downward, each shifted by the horizontal
 * alignment. The block's size is cached in bounds as the widest row and the summed row heights
 * plus line spacing. That cache is cleared by rebuildLines, applyStyle and setLineSpacing, so it
 * is recomputed on the next getRectangle. Draw methods set the scale field before computing
 * offsets, and drawInRectAligned also records the target area and anchors that anchorOffsetX and
 * anchorOffsetY read.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public class TextBlock extends DisplayNode
{
	public static final int ALIGN_RIGHT = 0;
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_CENTER = 2;
	public static final int VALIGN_TOP = 0;
	public static final int VALIGN_BOTTOM = 1;
	public int horizontalAlign = 1;
	/**
	 * Anchor values follow the ALIGN constants for x (0 right, 2 center, others left) and the
	 * VALIGN constants for y (0 top, 1 bottom, 2 center).
	 */
	private int anchorX = ALIGN_CENTER;
	private int anchorY = 2;
	private int areaX;
	private int areaY;
	private int areaWidth;
	private int areaHeight;
	private static final int MAX_WIDTH = 700;
	public StringBuffer text = null;
	/**
	 * Integer.MIN_VALUE marks "no override", so getLineSpacing falls back to the font's spacing.
	 */
	public int lineSpacingOverride = Integer.MIN_VALUE;
	public Graphics2D graphics;
	public Image mOfflineBuffer = null;
	public Graphics2D mBufferDC = null;
	public Drawer mOfflineDrawer = null;
	public boolean mBufferEnabled = false;
	public int bufferWidth = 0;
	public int bufferHeight = 0;
	public Rectangle bufferRect  = new Rectangle();
	
	public void setGraphics(Graphics2D graphics)
	{
		this.graphics = graphics;
	}
	
	public void EnableBuffering()
	{
		mBufferEnabled = true;
	}
	
	public void DisableBuffering()
	{
		flush();
		// flush runs first, so the offline buffer is released before buffering is turned off.
		mBufferEnabled = false;
	}
	
	public void PrepareBuffer(int width, int height)
	{
	}
	
	public void flush()
	{
		if(null != mOfflineBuffer)
		{
			// The drawer, graphics context and image are released together and all three fields
			// are nulled, so the next buffered drawAt renders the rows again from scratch.
			mOfflineDrawer.flush();
			mBufferDC.dispose();
			mOfflineBuffer.flush();
			mBufferDC = null;
			mOfflineBuffer = null;
			mOfflineDrawer = null;
		}
	}
	
	public TextBlock(String text, BitmapFont layer)
	{
		this.layer = layer;
		// A null string is logged and replaced by a placeholder, so text is never null after
		// construction.
		if(null == text)
		{
			Logger.error("Text is null in Text Object");
			text = "WRONG TEXT";
		}
		this.text = new StringBuffer(text);
		rebuildLines();
	}
	
	public void setText(String text)
	{
		this.text = new StringBuffer(text);
		rebuildLines();
	}
	
	public void appendChar(char c)
	{
		// If the last row is already wider than 700 (the value of MAX_WIDTH), a newline goes in
		// before the character, so typing wraps onto a new row.
		if(children.size() > 0 && ((CharacterRow)getChild(children.size() - 1)).getWidth() > 700)
		{
			text.append('\n');
		}
		text.append(c);
		rebuildLines();
	}
	
	public void appendText(String str)
	{
		text.append(str);
		rebuildLines();
	}
	
	public void deleteLastChar()
	{
		// The text must be non-empty, or deleteCharAt(-1) throws. Trailing newlines are stripped
		// as well, so the caret returns to the end of the previous row.
		text.deleteCharAt(text.length() - 1);
		while(text.length() > 0 && text.charAt(text.length() - 1) == '\n')
		{
			text.deleteCharAt(text.length() - 1);
		}
		rebuildLines();
	}
	
	public void replaceTail(int numCharsToDelete, String szReplacement)
	{
		// numCharsToDelete must not exceed the current length, or delete throws.
		text.delete(text.length() - numCharsToDelete, text.length());
		text.append(szReplacement);
		rebuildLines();
	}
	
	private void rebuildLines()
	{
		int lastBreak = 0;
		int textLength = text.length();
		children.clear();
		bounds = null;
		for(int idx = 0; idx < textLength; idx++)
		{
			if(text.charAt(idx) != '\n')
			{
				continue;
			}
			// Trace "a\n\nb": at index 1 row "a" is added; the loop below advances to index 2 and
			// adds a row holding substring(2,3), then lastBreak becomes 3 and "b" is added after
			// the loop. A single trailing newline adds no row.
			addChild(new CharacterRow(text.substring(lastBreak, idx), layer));
			// every further consecutive newline gets a row of its own
			for(; idx + 1 < text.length() && text.charAt(idx + 1) == '\n'; addChild(new CharacterRow(text.substring(idx, Math.min(idx + 1, text.length() - 1)), layer)))
			{
				idx++;
			}
	
			lastBreak = idx + 1;
		}
	
		if(lastBreak < textLength)
		{
			addChild(new CharacterRow(text.substring(lastBreak), layer));
		}
	}
	
	public void Draw(int screenX, int screenY, Drawer drawer)
	{
		Draw(screenX, screenY, 1.0F, drawer);
	}
	
	public void drawInto(int i, int j, Graphics2D graphics)
	{
	}
	
	public void drawAt(int screenX, int screenY, float scale, Drawer drawer)
	{
		if(!mBufferEnabled)
		{
			// getRectangle returns the cached bounds object, so these assignments position the
			// block for later hit tests.
			getRectangle().x = screenX;
			getRectangle().y = screenY;
			this.scale = scale;
			for(int idx = 0; idx < getChildCount(); idx++)
			{
				DisplayNode child = getChild(idx);
				child.Draw(screenX + horizontalOffset(child.getWidth()), screenY, scale, drawer);
				screenY += scaledHeightOf(child) + scaleValue(getLineSpacing());
			}
	
			return;
		}
		// The first buffered draw renders every row once at scale 1 and origin 0,0 into the
		// offline drawer and records the unscaled size. Later calls only blit that image.
		if(mOfflineBuffer == null)
		{
			this.scale = 1.0F;
			PrepareBuffer(getWidth(), getHeight());
			getRectangle().x = 0;
			getRectangle().y = 0;
			int toY = 0;
			int toX = 0;
			mOfflineDrawer.beginDraw();
			for(int idx = 0; idx < getChildCount(); idx++)
			{
				DisplayNode child = getChild(idx);
				child.Draw(toX + horizontalOffset(child.getWidth()), toY, 1.0F, mOfflineDrawer);
				toY += scaledHeightOf(child) + scaleValue(getLineSpacing());
			}
	
			getRectangle().x = screenX;
			getRectangle().y = screenY;
			bufferWidth = getRectangle().width;
			bufferHeight = getRectangle().height;
			this.scale = scale;
		}
		getRectangle().x = screenX;
		getRectangle().y = screenY;
		this.scale = scale;
			bufferRect.x = screenX;
			bufferRect.y = screenY;
			// The buffer is scaled by the current scale, e.g. a 100x40 buffer at scale 1.5 blits
			// as 150x60.
			bufferRect.width = (int)(bufferWidth * this.scale);
			bufferRect.height = (int)(bufferHeight * this.scale);
			mOfflineDrawer.blitRegion(bufferRect, true);
			drawer.invalidate(bufferRect);
	}
	
	public void Draw(int screenX, int screenY, float scale, Drawer drawer)
	{
		getRectangle().x = screenX;
		getRectangle().y = screenY;
		this.scale = scale;
		for(int idx = 0; idx < getChildCount(); idx++)
		{
			DisplayNode child = getChild(idx);
			child.Draw(screenX + horizontalOffset(child.getWidth()), screenY, scale, drawer);
			// Each row moves the pen down by its scaled height plus the scaled line spacing.
			screenY += scaledHeightOf(child) + scaleValue(getLineSpacing());
		}
	}
	
	public void drawInRect(Rectangle bounds, int anchorX, int anchorY, Drawer drawer)
	{
		drawInRectAligned(bounds, anchorX, anchorY, 1.0F, drawer);
	}
	
	public void drawInRectAligned(Rectangle bounds, int anchorX, int anchorY, float scale, Drawer drawer)
	{
		this.scale = scale;
		areaX = bounds.x;
		areaY = bounds.y;
		// The area never shrinks below the scaled content, so anchor offsets are never negative.
		// For example, bounds 200x50 with content 100x20, centered, gives offsets 50 and 15.
		areaWidth = bounds.width < scaleValue(getWidth()) ? scaleValue(getWidth()) : bounds.width;
		areaHeight = bounds.height < scaleValue(getHeight()) ? scaleValue(getHeight()) : bounds.height;
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		Draw(areaX + anchorOffsetX(), areaY + anchorOffsetY(), scale, drawer);
	}
	
	public void drawFitted(Rectangle bounds, Drawer drawer)
	{
		drawInRectScaled(bounds, 1.0F, drawer);
	}
	
	public void drawInRectScaled(Rectangle bounds, float scale, Drawer drawer)
	{
		drawInRectAligned(bounds, ALIGN_CENTER, ALIGN_CENTER, scale, drawer);
	}
	
	public Rectangle getRectangle()
	{
		int maxChildWidth = 0;
		int textHeight = 0;
		if(bounds == null)
		{
			int numChildren = getChildCount();
			for(int idx = 0; idx < numChildren; idx++)
			{
				DisplayNode child = getChild(idx);
				if(child.getWidth() > maxChildWidth)
				{
					maxChildWidth = child.getWidth();
				}
				textHeight += child.getHeight();
			}
	
			// Spacing is added only between rows: three rows of height 10 with spacing 2 give 34.
			if(numChildren > 1)
			{
				textHeight += getLineSpacing() * (numChildren - 1);
			}
			bounds = new Rectangle(0, 0, maxChildWidth, textHeight);
		}
		return bounds;
	}
	
	private int horizontalOffset(int childWidth)
	{
		switch(horizontalAlign)
		{
		case 0:
			// Right-aligned rows are shifted by the leftover width, e.g. a block 100 wide and a
			// row 60 wide gives 40, or 20 when centered.
			return scaleValue(getWidth() - childWidth);

		case 2:
			return scaleValue(getWidth() - childWidth) / 2;

		default:
			return 0;
		}
	}
	
	private int anchorOffsetX()
	{
		switch(anchorX)
		{
		case 0:
			return areaWidth - scaleValue(getWidth());

		case 2:
			return (areaWidth - scaleValue(getWidth())) / 2;

		default:
			return 0;
		}
	}
	
	private int anchorOffsetY()
	{
		switch(anchorY)
		{
		case 1:
			return areaHeight - scaleValue(getHeight());

		case 2:
			return (areaHeight - scaleValue(getHeight())) / 2;

		default:
			return 0;
		}
	}
	
	public int getLineCount()
	{
		return children.size();
	}
	
	public void applyStyle(BitmapFont newStyle)
	{
		// Null or an equal font leaves everything unchanged. Otherwise, both the block's and each
		// row's cached bounds are cleared so sizes follow the new font.
		if(newStyle == null || newStyle.equals(layer))
		{
			return;
		}
		layer = newStyle;
		bounds = null;
		for(int idx = 0; idx < getChildCount(); idx++)
		{
			CharacterRow child = (CharacterRow)getChild(idx);
			child.bounds = null;
			child.setFont(newStyle);
		}
	}
	
	public void setHorizontalAlign(int align)
	{
		switch(align)
		{
		case 0:
			horizontalAlign = 0;
			break;

		case 1:
			horizontalAlign = 1;
			break;

		case 2:
			horizontalAlign = 2;
			break;

		default:
			// Unrecognized values fall back to center, not to the field's initial left alignment.
			horizontalAlign = 2;
			break;
		}
	}
	
	public int getLineSpacing()
	{
		if(lineSpacingOverride != Integer.MIN_VALUE)
		{
			return lineSpacingOverride;
		}
		if(null != layer)
		{	
			return layer.getLineSpacing();
		} else {
			return 0;
		}
	}
	
	public String getString()
	{
		return text.toString();
	}
	
	public void setLineSpacing(int lineSpacingOverride)
	{
		this.lineSpacingOverride = lineSpacingOverride;
		bounds = null;
	}
}
