package Menus.Buttons;

import Common.Properties.MenuProperties;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BdXlet;
import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.MenuUtils;
import unnamed.Notification;
import unnamed.RadioButtonGroup;
import unnamed.Drawer;
import unnamed.ScreenUtil;
import unnamed.Logger;

/**
 * Base class for the checkboxes and radiobuttons
 * Class Invariant: the type of button such as text button will never change
 */
public abstract class BaseRadioButton extends BaseTextAndImageButton implements BookmarkMenuListener
{
    /** enabled state **/
    public boolean mIsEnabled = false;
    
    /**
     * Null means the button belongs to no group; every group call below checks for null first.
     */
    private RadioButtonGroup mRadioButtonGroup = null;
    
    /**
     * Constructor
     */
    public BaseRadioButton (String text, boolean isEnabled, float baseScale, float scale)
    {
        // An id of -1 is passed as a byte for buttons created without one.
        this (text, (byte) -1, isEnabled, baseScale, scale);
    }
    
    /**
     * Constructor
     */
    public BaseRadioButton (String text, byte id, boolean isEnabled, float baseScale, float scale)
    {
        super (text, id, baseScale, scale);
        mIsEnabled = isEnabled;
    }
    
    /**
     * Constructor
     */
    public BaseRadioButton (String text, byte id, int btnType, Object eventNotificationData, boolean isEnabled, float baseScale, float scale)
    {
        super (text, id, btnType, eventNotificationData, baseScale, scale);
        mIsEnabled = isEnabled;
    }
    
    /**
     * @return the target notification struct to be sent, null if no
     *          notification should be sent
     */
    public abstract Notification getTargetNotificationStruct ();
    
    /**
     * Gets the enable state image.
     * @return the enable state image.
     */
    public abstract ImageRegion GetEnableImageRegion ();
    
    /**
     * Gets the enable state image.
     * @param frameIndex index of frames
     * @return the enable state image.
     */
    public abstract ImageRegion GetEnableImageRegion (int frameIndex);
    
    public void DrawButtonContent (boolean repaint, Drawer g)
    {
        super.DrawButtonContent (repaint, g);
        
        if (mImageRegions != null)
        {
            // Calculate enable display
            Point enableDrawingPoint = GetEnableDrawingPoint ();
            // The enable area takes the size of the last image in the array, so the array must
            // hold at least one image here. GetImageRegion returns null on an empty array, and the
            // size call would then throw.
            Rectangle enableBound = new Rectangle (enableDrawingPoint.x,
                enableDrawingPoint.y,
                ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getWidth ()),
                ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getHeight ()));
                
            // Draws enable part
            DrawEnablePart (GetEnableImageRegion (), enableBound, false, g);
        }
    }
    
    /**
     * Gets the start point of drawing check box.
     * @return the start point of drawing check box.
     */
    public Point GetEnableDrawingPoint ()
    {
        Point p = new Point ();
        
        // Places the last image flush against the images end. For example, an end x of 300 and a
        // scaled last-image width of 40 give x = 260.
        p.x = GetImagesEndX ()
            - ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getWidth ());
            
        p.y = getStartingPoint (mBtnRect.y, mBtnRect.height, ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getHeight ()));
        
        return p;
    }
    
    /**
     * Draws enable part without handling clipping
     * @param g graphics
     */
    public void DrawEnablePart (ImageRegion enableImg, Rectangle enableBound, Drawer g)
    {
        DrawEnablePart (enableImg, enableBound, false, g);
    }
    
    /**
     * Draws enable part
     * @param g graphics
     * @param handleClipping whether to handle clipping, set to true if do not
     *      do clipping before call
     */
    public void DrawEnablePart (ImageRegion enableImg, Rectangle enableBound, boolean handleClipping, Drawer g)
    {
        // The background is repainted only when the button is being cleared. An enabled image is
        // drawn over whatever is already there.
        if (handleClipping && !mIsEnabled)
        {
            MenuUtils.drawMenuBackground (enableBound, g);
            
            // The clip is saved so it can be restored after the background, or later drawing would
            // stay limited to the enable area.
            Rectangle oldClip = g.getClip ();
            g.setClip (enableBound); // sets clipping before paint background
            
            // Make drawing image outside the bg possible
            if (!mIsImagesOutsideBtn && DoDrawBG ()) DrawBG (g);
            
            // restore
            g.setClip (oldClip);
        }
        
        DecideAndDrawEnabled (enableImg, enableBound, g);
    }
    
    /**
     * Decides whether draw enabled image depends on mIsEnabled
     * @param g
     */
    public void DecideAndDrawEnabled (ImageRegion enableImg, Rectangle enableBound, Drawer g)
    {
        // When disabled, nothing is drawn here. The cleared look depends on the background painted
        // before this call.
        if (mIsEnabled)
            g.drawImage (enableImg,
                getStartingPoint (enableBound.x, enableBound.width, ToScale (enableImg.getWidth ())),
                getStartingPoint (enableBound.y, enableBound.height, ToScale (enableImg.getHeight ())),
                mScale);
    }
    
    /**
     * Draws Enable BG (for Scene graph).
     */
    public void DrawEnableFrameOnScene (Rectangle enableBound, ImageRegion enableImg, boolean draw, Drawer g)
    {
        // Must be paired with the endDrawing call at the end of this method.
        g.beginDraw ();
        
        if (DoDrawBG ())
        {
            if (mBgPartCount == 9) // 9 piece bg
                DrawBGPiece ((byte) 4, enableBound.x, mBtnRect.y, enableBound.width,
                    mBtnRect.height, MenuProperties.DrawButtonSrc, g);
            else if (mBgPartCount == 1)
            {
                // always use clip when draw one piece bg image
                g.setClip (enableBound); // sets clipping before paint background
                // The clip is reset to the full screen, not to the clip in force before this
                // method.
                Draw1PieceBG (g);
                
                // restore clip after draw 1piece
                g.setClip (new Rectangle (0, 0, BdXlet.getWidth (),
                    BdXlet.getHeight ()));
            }
        }
        
        // Draws enable part
        DrawEnablePart (enableImg, enableBound, g);
        
        // Repaints the image
        g.endDrawing (draw);
    }
    
    /**
     * Sets whether is enable without redrawing the enable area.
     * @param isEnable the value indicating whether is enable
     * @param g graphics
     */
    public void SetIsEnabled (boolean isEnable, Drawer g)
    {
        SetIsEnabled (isEnable, false, true, g);
    }
    
    /**
     * Sets whether is enable.
     * @param isEnable the value indicating whether is enable
     * @param inAnimation whether to redraw the enable area, also passed on to
     *      the radio button group
     * @param g graphics
     */
    public void SetIsEnabled (boolean isEnable, boolean inAnimation, Drawer g)
    {
        SetIsEnabled (isEnable, inAnimation, true, g);
    }
    
    /**
     * Sets whether is enable.
     * @param isEnable the value indicating whether is enable
     * @param inAnimation whether to redraw the enable area, also passed on to
     *      the radio button group
     * @param setRadioButtonGroupState whether to update the state of the
     *      radio button group
     * @param g graphics
     */
    public void SetIsEnabled (boolean isEnable, boolean inAnimation,
        boolean setRadioButtonGroupState, Drawer g)
    {
        // The state is stored before the redraw and the group update, so both see the new value.
        mIsEnabled = isEnable;
        
        if (inAnimation) RedrawEnablePart (g);
        
        // Pass false for setRadioButtonGroupState to change this button alone, leaving the rest of
        // the group untouched.
        if (setRadioButtonGroupState && mRadioButtonGroup != null) mRadioButtonGroup.deselectOthers (this, inAnimation, g);
    }
    
    /**
     * Sets whether is enable and repaints the enable area with animation.
     * @param isEnable the value indicating whether is enable
     * @param g graphics
     */
    public void SetIsEnabledWithAnimation (boolean isEnable, boolean inAnimation, boolean setRadioButtonGroupState, Drawer g)
    {
        // The group is updated before the animation starts. The animation always runs here;
        // inAnimation only reaches the group.
        mIsEnabled = isEnable;
        
        if (setRadioButtonGroupState && mRadioButtonGroup != null) mRadioButtonGroup.deselectOthers (this, inAnimation, g);
        
        // do animation
        RedrawEnablePartWithAnimation (g);
    }
    
    /** used to control running of animation thread */
    public static volatile boolean mDoAnimate = false;
    
    /** the running thread for animation */
    public static Thread mAnimationThread = null;
    
    /** thread drawer, used to control state of the animation canceler */
    public static Drawer Th_ThreadDrawer = null;
    
    /** drawing position */
    public static Rectangle Th_DrawingRect = null;
    
    /** frame index, used to control state of the animation canceler */
    public static int ThreadFrameIndex = -1;
    
    /**
     * Redraws checkbox with animation
     */
    public void RedrawEnablePartWithAnimation (Drawer g)
    {
        // stop the former created animation thread
        StopAnimation ();
        
        // animates the enable part
        // Calculate enable display
        Point enableDrawingPoint = GetEnableDrawingPoint ();
        // Uses the same enable-area geometry as DrawButtonContent, so the animation covers exactly
        // the static image.
        Rectangle enableBound = new Rectangle (enableDrawingPoint.x,
            enableDrawingPoint.y,
            ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getWidth ()),
            ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getHeight ()));
        // The thread draws into its own copy of the bound, kept in a static field. Because these
        // fields are static, only one animation's state exists for all buttons at once.
        Th_DrawingRect = new Rectangle (enableBound);
        Th_ThreadDrawer = g;
        
        // start animation
        mDoAnimate = true;
        mAnimationThread = new Thread ()
        {
            public void run ()
            {
                // Starts at -1 so the first increment yields frame 0.
                ThreadFrameIndex = -1;
                
                while (mDoAnimate)
                {
                    ScreenUtil.markTime ();
                    
                    ThreadFrameIndex++; // get next frame index
                    // The frame count comes from MenuAssets.activeStreamImages, so
                    // GetEnableImageRegion(int) must accept 0 to length - 1. After the last frame
                    // the index is left equal to length, which StopAnimation1 reads as "finished".
                    if (ThreadFrameIndex == MenuAssets.activeStreamImages.length) break;
                    
                    BdXlet.mDrawer.beginDraw ();
                    
                    // Start Draw enable frame
                    DrawEnablePart (GetEnableImageRegion (ThreadFrameIndex), Th_DrawingRect, true, Th_ThreadDrawer);
                    
                    BdXlet.mDrawer.endDraw ();
                    
                    // Paces each frame to 20 ms, counted from the markTime at the top of the loop.
                    ScreenUtil.sleepRemaining (20L);
                }
            }
        };
        mAnimationThread.start ();
    }
    
    /**
     * Stops animation.
     *
     */
    public void StopAnimation1 ()
    {
        // The flag is cleared before join so the loop exits after its current frame instead of
        // running on.
        mDoAnimate = false;
        
        if (mAnimationThread != null)
        {
            try
            {
                mAnimationThread.join (); // wait until the running animation
                // thread ends
            }
            catch (InterruptedException e)
            {
                // An interruption is only logged; the final-frame drawing below still runs.
                Logger.info ("Exception in stopping animation thread: " + e.toString ());
            }
            
            // draw the end cap if cancel happened before the end of animation
            if (ThreadFrameIndex != MenuAssets.activeStreamImages.length)
            {
                // Draws the last frame so a cancelled animation still leaves the button in its end
                // state. Setting the index to length afterwards makes a second call skip this
                // redraw.
                Th_ThreadDrawer.beginDraw ();
                DrawEnablePart (GetEnableImageRegion (
                    MenuAssets.activeStreamImages.length - 1), Th_DrawingRect, true,
                    Th_ThreadDrawer);
                Th_ThreadDrawer.endDraw ();
                
                ThreadFrameIndex = MenuAssets.activeStreamImages.length;
            }
        }
        // Cleared even when no thread was running.
        mAnimationThread = null; // makes old thread released quickly
    }
    
    /**
     * Redraws the enabled part
     * @param g
     */
    public void RedrawEnablePart (Drawer g)
    {
        if (mImageRegions != null)
        {
            // Calculate enable display
            Point enableDrawingPoint = GetEnableDrawingPoint ();
            Rectangle enableBound = new Rectangle (enableDrawingPoint.x,
                enableDrawingPoint.y,
                ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getWidth ()),
                ToScale (GetImageRegion (GetImageRegionArr ().length - 1).getHeight ()));
                
            // Draws enable part
            DrawEnablePart (GetEnableImageRegion (), enableBound, true, g);
            
            // Drawn after the enable part so the smudge stays on top of the new image.
            RedrawSmudge (enableBound, g); // Draws Smudge if high-lighted
        }
    }
    
    /**
     * Redraws the smudge clipped to the enable area
     */
    private void RedrawSmudge (Rectangle enableBound, Drawer g)
    {
        Rectangle oldClip = g.getClip ();
        g.setClip (enableBound); // limits the smudge to the enable area
        
        // The clip set above keeps the smudge inside the enable area; the old clip is restored
        // either way.
        if (mHasSmudge) DrawSmudge (g);
        
        // restore
        g.setClip (oldClip);
    }
    
    public boolean getIsEnabled ()
    {
        return mIsEnabled;
    }
    
    public RadioButtonGroup getRadioButtonGroup ()
    {
        return mRadioButtonGroup;
    }
    
    public void setRadioButtonGroup (RadioButtonGroup radioButtonGroup)
    {
        // does not register the button in the group
        setRadioButtonGroup (radioButtonGroup, false);
    }
    
    public void setRadioButtonGroup (RadioButtonGroup radioButtonGroup, boolean registerButton)
    {
        mRadioButtonGroup = radioButtonGroup;
        // registerButton must be false when radioButtonGroup is null, or this call throws.
        if (registerButton) mRadioButtonGroup.addButton (this);
    }
}
