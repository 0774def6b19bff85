package Menus.Buttons;

import Common.Properties.ButtonProperties;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.Drawer;

/**
 * Base class for buttons that has both text and image.
 * 
 * Class Invariant: the type of button and the number of images of a button will 
 *      never change, impl that needs change need to modify related methods of
 *      this class.
 */
public abstract class BaseTextAndImageButton extends TextButton implements
    BookmarkMenuListener
{
    /** the image to be drawn, can be one image or more */
    public ImageRegion[] mImageRegions;
    
    /** whether images shall be drawn outside the bg */
    public boolean mIsImagesOutsideBtn;
    
    /** whether image is at right */
    public boolean mIsImageRight;
    
    /** total width of images */
    public int mImagesTotWidth;
    
    /** the distance between images and content(e.g. text) */
    public int mImagesToContentOffset;
    
    /**
     * Constructor with both screen's highest supported resolution and a 
     * specified scale.
     * @param id the ID of button.
     */
    public BaseTextAndImageButton (String text, byte id, float baseScale, float scale)
    {
        super (text, id, baseScale, scale);
    }
    
    /**
     * Constructor with both screen's highest supported resolution and a 
     * specified scale.
     * @param id the ID of button.
     */
    public BaseTextAndImageButton (String text, byte id, int btnType, Object eventNotificationData, float baseScale, float scale)
    {
        super (text, id, btnType, eventNotificationData, baseScale, scale);
    }
    
    /**
     * Constructor with both screen's highest supported resolution and a 
     * specified scale.
     * @param id the ID of button.
     */
    public BaseTextAndImageButton (String text, byte id, int btnType, Object eventNotificationData, float baseScale, float scale, BitmapFont contentFont, BitmapFont hlFont, BitmapFont disabledContentFont)
    {
        super (text, id, btnType, eventNotificationData, baseScale, scale, contentFont, hlFont, disabledContentFont);
    }
    
    /**
     * Constructor with both screen's highest supported resolution and a 
     * specified scale.
     * @param id the ID of button.
     */
    public BaseTextAndImageButton (String text, byte id, float baseScale, float scale, BitmapFont contentFont)
    {
        super (text, id, baseScale, scale, contentFont);
    }
    
    /**
     * Constructor with both screen's highest supported resolution and a 
     * specified scale.
     * @param id the ID of button.
     */
    public BaseTextAndImageButton (String text, byte id, int btnType, Object eventNotificationData, float baseScale, float scale, BitmapFont contentFont)
    {
        super (text, id, btnType, eventNotificationData, baseScale, scale, contentFont);
    }
    
    /**
     * Constructor with both screen's highest supported resolution and a 
     * specified scale.
     */
    public BaseTextAndImageButton (String text, float baseScale, float scale)
    {
        super (text, baseScale, scale);
    }
    
    /**
     * Sets the array of images. Subclass should override this method to set 
     * the image array, which will be using when get drawing position of
     * buttons. 
     */
    public abstract void SetImageRegArray ();
    
    /**
     * @param font font
     */
    public void InitText (String text, BitmapFont font)
    {
        super.InitText (text, font);
        
        // Resets the image layout fields to their defaults after the text is set. Calling InitText
        // again overwrites values changed since.
        mIsImagesOutsideBtn = ButtonProperties.DEFAULT_IS_IMAGE_OUTSIDE_BTN;
        mIsImageRight = ButtonProperties.DEFAULT_IS_IMAGE_RIGHT;
        
        mImagesToContentOffset = ButtonProperties.IMAGE_TO_CONTENT_OFFSET;
    }
    
    /**
     * Init the button. Make sure to call setBGPartCount() before calling this
     * @param baseScale the scale for highest supported menu resolution
     *          according to the Look-And-Feel.
     * @param scale the scale for the object when drawing.
     */
    public void Init (float baseScale, float scale)
    {
        // Images are set before super.Init so the overridden size and position methods in this
        // class read them rather than null.
        SetImageRegArray ();
        
        super.Init (baseScale, scale);
    }
    
    /**
     * Return the total width of the two big backgrounds that will be used to 
     * draw compensated button plus the width of text
     */
    public int CalculateBigBGsAndTextWidth ()
    {
        // Reset so repeated calls do not accumulate. The total stays 0 when there are no images.
        mImagesTotWidth = 0; // Initial
        
        if (mImageRegions == null)
            return super.CalculateBigBGsAndTextWidth ();
            
        for (int i = 0; i < mImageRegions.length; i++)
        {
            // Sums unscaled widths, for example 30 + 40 = 70. ToScale is applied where the total
            // is used.
            mImagesTotWidth += mImageRegions[i].getWidth ();
        }
        
        // With a one-piece background and images inside the button, the images fit within the
        // background width. Otherwise their width plus the offset is added: 200 + 70 + 10 = 280.
        if (IsWidthEqualBG ()) return super.CalculateBigBGsAndTextWidth ();
        else return super.CalculateBigBGsAndTextWidth () + mImagesTotWidth + mImagesToContentOffset;
    }
    
    /**
     * Calculates the big dimension of the button, taking the images into
     * account
     */
    public void CalculateButtonBigDimension ()
    {
        super.CalculateButtonBigDimension ();
         
        // Only the first image's height is considered.
        if (mImageRegions != null && mImageRegions.length > 0)
            mButtonBigDimension.height = Math.max (mButtonBigDimension.height,
                GetImageRegion (0).getHeight ());
        
        // The big width is never below 380, whatever the content.
        mButtonBigDimension.width = Math.max (mButtonBigDimension.width, 380);
    }
    
    /**
     * Gets the size of the text drawing area, always in screen coordinates.
     */
    public Rectangle GetTextDrawingArea ()
    {
        // Both the width cut and the x shift use scaled values. At scale 0.5 with 70 of images and
        // an offset of 10, the text area loses 40 px.
        Rectangle r  = super.GetTextDrawingArea ();
        
        // leave room for the images
        r.width -= ToScale (mImagesTotWidth + mImagesToContentOffset);
        
        if (!mIsImageRight) // set x
            r.x += ToScale (mImagesTotWidth + mImagesToContentOffset);
        
        return r;
    }
    
    public void DrawButtonContent (boolean clearBackGround, Drawer g)
    {
        super.DrawButtonContent (clearBackGround, g);
        
        DrawImages (g);
    }

    /**
     * Draws the bg, excluding the image area when images are outside the bg
     */
    public void DrawBG (boolean clearBackGround, Drawer g)
    {
        if (mIsImagesOutsideBtn)
        {
            // mBtnRect is shrunk only for the super call and restored right after. Both the x and
            // the width changes must be undone in the same way they were applied.
            int widthDiff = ToScale (GetBGToWidthXDiff ());
            
            if (!mIsImageRight) mBtnRect.x += widthDiff;
            
            mBtnRect.width -= widthDiff;
            
            super.DrawBG (clearBackGround, g);
            
            if (!mIsImageRight) mBtnRect.x -= widthDiff;
            
            mBtnRect.width += widthDiff;
        }
        else
        { // default logic
            super.DrawBG (clearBackGround, g);
        }
    }
    
    /**
     * Gets the diff of bg end x and contents end x
     */
    public int GetBGToWidthXDiff ()
    {
        if (mImageRegions == null || mImageRegions.length == 0)
            return 0;
        
        // The last image's width minus the offset, for example 40 - 10 = 30. The result is 0 when
        // there are no images.
        return GetImageRegion (GetImageRegionArr ().length - 1).getWidth () - mImagesToContentOffset;
    }
    
    /**
     * Draws images/image
     * @param g
     */
    public void DrawImages (Drawer g)
    {
        if (mImageRegions == null)
            return;
        
        // The y of 0 is only a placeholder; GetImageDrawingPoint overwrites it for every image.
        Point startDrawPoint = new Point (GetImagesEndX (), 0); // end point
        
        // Drawing runs from right to left. Each image's x is stepped left by its scaled width, so
        // the images sit side by side and end at GetImagesEndX.
        for (int i = mImageRegions.length - 1; i >= 0; i--) // draw reversely
        {
            GetImageDrawingPoint (i, startDrawPoint);
            
            g.drawImage (mImageRegions[i], startDrawPoint.x, startDrawPoint.y, mScale);
        }
    }
    
    /**
     * Determines whether the width of image equal to bg
     * @return true if there is no extra width
     */
    public boolean IsWidthEqualBG ()
    {
        if (!mIsImagesOutsideBtn && mBgPartCount == 1)
            return true;
        
        return false;
    }
    
    /**
     * Gets image's drawing point, store the coordinates in the point
     * @param imgIdx index of the image in the array mImageRegions
     */
    public void GetImageDrawingPoint (int imgIdx, Point startDrawPoint)
    {
        // Mutates the caller's point: x moves left by this image's scaled width on each call, so
        // the call order decides the layout.
        startDrawPoint.x -= ToScale (mImageRegions[imgIdx].getWidth ());
        
        startDrawPoint.y = getStartingPoint (mBtnRect.y, mBtnRect.height, ToScale (mImageRegions[imgIdx].getHeight ()));
    }
    
    /**
     * Gets the x of the end point of the image area. This method is based on
     * the algorithm that drawing image relative to button position and size,
     * and the button's size relative to its content (mainly the width of 
     * content).
     */
    public int GetImagesEndX ()
    {
        // For a 9-piece background, the images end inside the width of background piece 7.
        if (mBgPartCount == 9) // 9 piece bg
            return mBtnRect.x + mBtnRect.width - ToScale (GetBG ((byte) 7).getWidth ());
        else if (mBgPartCount == 1)
        {
            if (mIsImagesOutsideBtn)
            {
                if (mIsImageRight)
                    return mBtnRect.x + mBtnRect.width;
                else
                    return mBtnRect.x + ToScale (mImagesTotWidth);
            }
            else
            {
                if (mIsImageRight)
                    return mBtnRect.x + mBtnRect.width - ToScale (mImagesToContentOffset);
                else
                    return mBtnRect.x + ToScale (mImagesToContentOffset);
            }
        }
        else if (mBgPartCount == 0)
        {
            if (mIsImageRight)
                return mBtnRect.x + mBtnRect.width;
            else
                return mBtnRect.x + ToScale (mImagesTotWidth);
        }
        
        // Any other part count yields -1, and positions derived from it are not adjusted.
        return -1;
    }
    
    public ImageRegion[] GetImageRegionArr ()
    {
        return mImageRegions;
    }
    
    /**
     * Gets the image at the given index, null if there are no images.
     */
    public ImageRegion GetImageRegion (int idx)
    {
        // Returns null only for an empty array. A null array or an out-of-range index throws.
        if (mImageRegions.length > 0)
            return mImageRegions[idx];
            
        return null;
    }
}
