/*
 * Button that draws a TextBlock inside a background made of nine parts, one piece or none, and
 * sizes itself from the text width and height times a text scale. Every constructor except the one
 * taking an ImageRegion chains down to one that sets the ID, builds the text block, calls Init and
 * then stores the three fonts; the ImageRegion constructor runs the same steps inline. Storing the
 * fonts applies the one matching the current state. Changing the state, font, scale or line
 * spacing recalculates the big dimension, and each recalculation adds to static totals shared by
 * all text buttons.
 */
package Menus.Buttons;

import Common.Properties.ButtonProperties;

import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.TextBlock;

public class TextButton extends Button implements BookmarkMenuListener
{	
	// Running average of the widths of all text buttons measured so far.
	public static int 	mAverageTextButtonWidth = 0;
	/**
	 * Sum and count of measured widths; CalculateButtonBigDimension adds to both and divides to
	 * refresh the average. Widths of 100 and 150 give 250/2 = 125. A button recalculated twice is
	 * counted twice.
	 */
	public static int 	mTextBtnTotWidth = 0;
	public static int 	mTextBTnTotCount = 0;
	/**
	 * Multiplier on the text size when measuring; DrawButtonContent also multiplies it by mScale
	 * when drawing.
	 */
	public float mTextScale ;

	public int mTextHorizAlignment ;
	public int mTextVertAlignment ;
	public int mTextLinesAlignment;
	/**
	 * Offsets in unscaled units, added to the text area only for one-piece backgrounds; the
	 * alignment setters reset them to 0.
	 */
	public int mTextHorizCompensation;
	public int mTextVertCompensation;

	

	public TextBlock	mButtonText;
	public BitmapFont mNormalFont;
	public BitmapFont mSelectedFont ;
	public BitmapFont mActivatedFont;
	/**
	 * When set, Get1PieceBG returns this image instead of a frame chosen by line count.
	 */
	public ImageRegion mBGImageRegion = null;
	
	public TextButton(String text)
	{
		this(text,(byte)-1);
	}
	public TextButton(String text,BitmapFont currentFont)
	{
		this(text,(byte)-1 ,currentFont);
	}
	public TextButton(String text,byte macroID)
	{
		this(text,macroID,0,0);
	}
	public TextButton(String text,byte macroID,BitmapFont normalFont,BitmapFont selectedFont,BitmapFont activatedFont)
	{
		this(text,macroID,0,0,normalFont,selectedFont,activatedFont);
	}
	public TextButton(String text,byte macroID,BitmapFont currentFont)
	{
		this(text,macroID,0,0,currentFont);
	}
	public TextButton(String text,byte macroID,float x,float y)
	{
		this(text,x,y);
		setID(macroID);
	}
	public TextButton(String text,byte macroID,int notifyCodes,Object  notifyTarget,BitmapFont currentFont)
	{
		this(text,macroID,notifyCodes,notifyTarget,0,0,currentFont);
	}
	public TextButton(String text,byte macroID,int notifyCodes,Object  notifyTarget,BitmapFont normalFont,BitmapFont selectedFont,BitmapFont activatedFont)
	{
		this(text,macroID,notifyCodes,notifyTarget,0,0,normalFont,selectedFont,activatedFont);
	}
	public TextButton(String text,byte macroID,int notifyCodes,Object  notifyTarget)
	{
		this(text,macroID,notifyCodes,notifyTarget,0,0);
	}
	public TextButton(String text,byte macroID,int notifyCodes,Object  notifyTarget,float x,float y)
	{
		this(text,x,y);
		setID(macroID);
		mTarget.setTargetType(notifyCodes);
		mTarget.setTargetObject(notifyTarget);
	}
	public TextButton(String text,byte macroID,int notifyCodes,Object  notifyTarget,float x,float y,BitmapFont currentFont)
	{
		this(text,x,y,currentFont);
		setID(macroID);
		mTarget.setTargetType(notifyCodes);
		mTarget.setTargetObject(notifyTarget);
	}
	public TextButton(String text,byte macroID,int notifyCodes,Object  notifyTarget,float x,float y,BitmapFont normalFont,BitmapFont selectedFont,BitmapFont activatedFont)
	{
		this(text,x,y,normalFont,selectedFont,activatedFont);
		setID(macroID);
		mTarget.setTargetType(notifyCodes);
		mTarget.setTargetObject(notifyTarget);
	}
	
	public TextButton(String text,byte macroID,float x,float y,BitmapFont currentFont)
	{
		this(text,x,y,currentFont);
		setID(macroID);
	}
	
	public TextButton(String text,float x, float y)
	{
		this(text,x,y,ButtonProperties.NORMAL_FONT);
	}
	public TextButton(String text,float x, float y,BitmapFont currentFont)
	{
		this(text,x,y,currentFont,ButtonProperties.SELECTED_FONT,ButtonProperties.ACTIVATED_FONT);
	}
	public TextButton(String text,float x, float y,BitmapFont normalFont,BitmapFont selectedFont,BitmapFont activatedFont)
	{
		this(text,(byte)-1,x,y,normalFont,selectedFont,activatedFont);
	}
	public TextButton(String text,byte macroID,float x, float y,BitmapFont normalFont,BitmapFont selectedFont,BitmapFont activatedFont)
	{
		setID(macroID);
		// The text block must exist before setFonts, whose font switch reads and restyles it.
		InitText(text, normalFont);
		Init(x, y);
		setFonts(normalFont, selectedFont, activatedFont);
	}
	public TextButton(String text,ImageRegion imgRegion, int alignment,int textVerAlignment)
	{
		setID((byte)-1);
		InitText(text, ButtonProperties.NORMAL_FONT, imgRegion, alignment,textVerAlignment);
		Init(0, 0);
		setFonts(ButtonProperties.NORMAL_FONT, ButtonProperties.SELECTED_FONT, ButtonProperties.ACTIVATED_FONT);
	}

	public void InitText(String text,BitmapFont currentFont)
	{
		// Defaults are horizontal alignment 1, vertical alignment 2 and no background image.
		InitText(text, currentFont,null, 1,2);
	}
	public void InitText(String text,BitmapFont currentFont,ImageRegion imgRegion,int horizontalArg,int verticalArg)
	{
		mTextHorizAlignment = horizontalArg;
		mTextVertAlignment = verticalArg;
		mTextLinesAlignment = 1;
		// Horizontal compensation starts at the ButtonProperties value and vertical at 0; lines
		// inside the block are aligned with code 1.
		mTextHorizCompensation = ButtonProperties.TB_TEXT_HORIZ_COMPENSATION;
		mTextVertCompensation = 0;
		
		mButtonText = new TextBlock(text, currentFont);
		mButtonText.setHorizontalAlign(mTextLinesAlignment);
		mTextScale = 1;
		mBGImageRegion = imgRegion;
	}
	
	public void CalculateButtonBigDimension()
	{
		int textBTotW =0;
		mButtonBigDimension.setSize(CalculateBigBGsAndTextWidth(), CalculateBigBGAndTextHeight());
		
		textBTotW = mButtonBigDimension.width;
		mTextBtnTotWidth+= textBTotW;
		// The pre-increment counts this measurement before dividing, so the divisor is never zero.
		// Integer division truncates, for example 250/3 = 83.
		mAverageTextButtonWidth = mTextBtnTotWidth/(++mTextBTnTotCount);
	}
	public int CalculateBigBGsAndTextWidth()
	{

		int bigDimentionW = 0;
		// Nine-part backgrounds frame the scaled text width with parts 1 and 7. One piece takes
		// the wider of text and image, and no background takes the text alone. Any other part
		// count yields 0.
		if(mBgPartCount == 9)
		{
			bigDimentionW = GetBG((byte)1).getWidth() +  (int)(mButtonText.getWidth() * getTextScale()) + GetBG((byte)7).getWidth();
		}
		else if(mBgPartCount == 1)
		{
			ImageRegion  image = Get1PieceBG();
			if(image!= null)
				bigDimentionW = (int)(Math.max( mButtonText.getWidth()*getTextScale(), image.getWidth()));
			else
				bigDimentionW = (int) (mButtonText.getWidth()*getTextScale() );
		}
		
		else if(mBgPartCount == 0)
		{
			bigDimentionW = (int) (mButtonText.getWidth()*getTextScale() );
		}
		
		return bigDimentionW;
	}
	
	public int CalculateBigBGAndTextHeight()
	{
		int BigBGH = -1;
		if(mBgPartCount == 9)
		{
			// Heights of parts 5 and 3 are added to the scaled text height, then ToScale(-20) is
			// added. Part counts other than 9, 1 or 0 return -1.
			BigBGH = GetBG((byte)5).getHeight() + (int)(mButtonText.getHeight()*getTextScale())+ GetBG((byte)3).getHeight() + ToScale(-20.0F);
		}
		else if(mBgPartCount == 1)
		{
			// One-piece height grows to the unscaled text height only when the text has more lines
			// than there are frames; otherwise the frame height alone counts.
			if(mButtonText.getLineCount() > MenuAssets.drawingMenuFrames.length)
				BigBGH = Math.max(  Get1PieceBG().getHeight(),mButtonText.getHeight() );
			else
				BigBGH = Get1PieceBG().getHeight();
		}
		
		else if(mBgPartCount == 0)
		{
			BigBGH = (int) (mButtonText.getHeight()*getTextScale());
		}
		return BigBGH;
	}
	
	public Rectangle GetTextDrawingArea()
	{
		return GetTextDrawingArea(mBtnRect);
	}
	
	public Rectangle GetTextDrawingArea(Rectangle drawingRect)
	{
		Rectangle textDrAreaRect = null;
		// Nine-part backgrounds narrow the rectangle by the scaled widths of parts 1 and 7. One
		// piece shifts it by the scaled compensations with its size unchanged, and no background
		// uses it whole. Other part counts return null.
		if(mBgPartCount == 9)
		{
			textDrAreaRect = new Rectangle(drawingRect);
			textDrAreaRect.x += ToScale(GetBG((byte)1).getWidth());
			textDrAreaRect.width -= ToScale(GetBG((byte)1).getWidth() + GetBG((byte)7).getWidth());
		}
		else if(mBgPartCount == 1)
		{
			int horizontCompens = ToScale(mTextHorizCompensation);
			int vertCompens = ToScale(mTextVertCompensation);
			textDrAreaRect = new Rectangle(	drawingRect.x+horizontCompens, 
											drawingRect.y+vertCompens, 
											drawingRect.width, 
											drawingRect.height);
		}
		
		else if(mBgPartCount == 0)
		{
			textDrAreaRect = new Rectangle(drawingRect);
		}
		return textDrAreaRect;
	}

	public ImageRegion Get1PieceBG()
	{

		// Highlight_Led_Index is set to the last line index even when the fixed background image
		// is returned.
		Highlight_Led_Index = mButtonText.getLineCount()-1;
		if(mBGImageRegion!= null)
			return mBGImageRegion;
		int index= mButtonText.getLineCount()-1;
		// Line counts beyond the frame table clamp to its last frame; for example, 5 lines with 3
		// frames picks index 2.
		if(mButtonText.getLineCount() > MenuAssets.drawingMenuFrames.length)
			index = MenuAssets.drawingMenuFrames.length-1;
		
		return super.Get1PieceBG(MenuAssets.drawingMenuFrames[index]);
	}
	
	public void  DrawButtonContent(boolean isDefault,Drawer g) 
	{
		// Text scale times button scale; for example, 0.5 × 2 draws at 1.0.
		float finalScale =  getTextScale()*mScale;
		mButtonText.drawInRectAligned(GetTextDrawingArea(), mTextHorizAlignment, mTextVertAlignment,finalScale,g);
	}
	
	//Scale applied to the button text.
	public float getTextScale()
	{
		return mTextScale;
	}
	public void setTextScale(float ratio)
	{
		mTextScale = ratio;
		// Re-measures at once, so this change also adds to the static width totals.
		CalculateButtonBigDimension();
	}
	
	public void setCurrentFont(BitmapFont inputFont)
	{
		// Skips the restyle and the size recalculation when the font is unchanged.
		if(!mButtonText.getLayer().equals(inputFont))
		{
			mButtonText.applyStyle(inputFont);
			CalculateButtonBigDimension();
			SetWidthAndHeight();
		}
	}
	
	public void setTextLineSpacing(int lineSpacing)
	{
		if(mButtonText!= null)
		{
			mButtonText.setLineSpacing(lineSpacing);
			CalculateButtonBigDimension();
			SetWidthAndHeight();
		}
	}
	
	public BitmapFont getCurrentFont()
	{
		return mButtonText.getLayer();
	}
	
	public void SetButtonState(byte newstate)
	{
		// Only real state changes reach the base class and the font update; the null check covers
		// calls made before InitText has built the text block.
		if(newstate != mButtonState)
		{
			super.SetButtonState(newstate);
			if(mButtonText != null)
			{
				setFontOnButtonState();
			}
		}
	}
	public void setFontOnButtonState()
	{
		// States 0, 1 and 2 select the normal, selected and activated fonts; any other state keeps
		// the current font.
		switch(mButtonState)
		{
		case 0:
			setCurrentFont(mNormalFont);
			break;
		case 1:
			setCurrentFont(mSelectedFont);
			break;
		case 2:
			setCurrentFont(mActivatedFont);
			break;
		}
	}
	public void setFonts(BitmapFont normalFont,BitmapFont selectedFont,BitmapFont activatedFont)
	{
		mNormalFont = normalFont;
		mSelectedFont = selectedFont;
		mActivatedFont = activatedFont;
		setFontOnButtonState();
	}
	
	/********************************************
	 * 
	 * Average width of the text buttons measured so far.
	 * 
	 * **********************************************/
	public static int getAverageTextButtonWidth()
	{
		
		return mAverageTextButtonWidth;
	}
		
	public int getInnerContentWidth()
	{
		return mButtonText.getWidth();
	}
	public Rectangle getInnerContentRectangle()
	{
		Rectangle result = mButtonText.getRectangle();
		// The text rectangle is offset by the button position only when buffering is on, and the
		// offset is applied to a copy.
		if(mBufferEnabled == true)
		{
			//offset by the button position
			result = new Rectangle(result);
			result.x = mBtnRect.x+result.x;
			result.y = mBtnRect.y+result.y;
		}
		return result;
	}
	public void StopAnimation()
	{
		super.StopAnimation();
	}
	
	public int getTextLinesAlignment()
	{
		return mTextLinesAlignment;
	}
	public void setTextLinesAlignment(int alignment)
	{
		mTextLinesAlignment = alignment;
		// Pushes the value into the text block at once, unlike the horizontal and vertical
		// alignments, which are only read when drawing.
		mButtonText.setHorizontalAlign(mTextLinesAlignment);
	}
	
	public int getTextHorizAlignment()
	{
		return mTextHorizAlignment;
	}
	
	/*********************************************************************************
	 * Setting an alignment resets the compensation variable; if compensation
	 * is needed it has to be set after the alignment.
	 * ******************************************************************************/
	public void setTextHorizAlignment(int alignment)
	{
		mTextHorizAlignment = alignment;
		mTextHorizCompensation = 0;
	}
	
	public int getTextVertAlignment()
	{
		return mTextVertAlignment;
	}
	
	public void setTextVertAlignment(int alignment)
	{
		mTextVertAlignment = alignment;
		mTextVertCompensation = 0;
	}
	public void setTextVertCompensation(int vCompensation)
	{
		mTextVertCompensation = vCompensation;
	}
	public void setTextHorizCompensation(int  hCompensation)
	{
		mTextHorizCompensation= hCompensation;
	}
	public int getTextHorizCompensation()
	{
		return mTextHorizCompensation;
	}
	public String getString()
	{
		return mButtonText.getString();
	}
	public static Button CreateInstance(Hashtable parameters)
	{
		String text = (String)parameters.get("TextID");
		// A missing ID throws NullPointerException on unboxing; the TextID entry is used directly
		// as the text.
		byte id = (Byte)parameters.get("ID");
		Button result = new TextButton(text,id);
		return result;
	}
	public TextBlock getText()
	{
		return mButtonText;
	}
}
