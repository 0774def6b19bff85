/*
 * A stream radio button that shows its enabled state through a fade level: full at 1.0 when
 * enabled and 0.60 when disabled. The level is set before the state change is passed to the
 * parent. Its images come from MenuAssets.activeStreamImages. When the enabled part is redrawn,
 * the area is first restored from the optional background image button, or cleared if there is
 * none, and then the button is redrawn.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.StreamRadioButton;

import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.Notification;
import unnamed.RadioButtonGroup;
import unnamed.StreamDescriptor;

public class FadeStreamRadioButton extends StreamRadioButton implements BookmarkMenuListener {
  //this for now might be null
  private ImageButton mBG;//for drawing
  private final float EnabledFadeLevel = 1.0f;
  private final float DisabledFadeLevel = .60f;

  /**
   * Starts at the disabled fade level; str1 serves both as the Tag and as the second part of the
   * stream descriptor.
   */
  public FadeStreamRadioButton(String str, byte id, int n, String prof, String str1, RadioButtonGroup g, ImageButton bg) {
    super(str, id, n, new StreamDescriptor(prof, str1), g);
    Tag = str1;
    mBG = bg;
    setFadeLevel(DisabledFadeLevel);
  }

  /**
   * Leaves mBG null and does not set a fade level, so RedrawEnablePart clears the rectangle
   * instead of restoring a background.
   */
  public FadeStreamRadioButton(String str, byte id, int n, String prof, String str1, RadioButtonGroup g) {
    super(str, id, n, new StreamDescriptor(prof, str1), g);
    Tag = str1;
  }


  public void SetImageRegArray() {
    mImageRegions = MenuAssets.activeStreamImages;
  }
  
  public ImageRegion GetEnableImageRegion() {
    // Returns null only when the region array is empty.
    if(mImageRegions.length > 0) return mImageRegions[0];
    return null;
  }
  
  public ImageRegion GetEnableImageRegion(int i) {
    // i must be within the array bounds once it is non-empty.
    if(mImageRegions.length > 0) return mImageRegions[i];
    return null;
  }
  
  public void DrawEnablePart(ImageRegion reg, Rectangle whereToDraw, boolean transparent, Drawer drawer) {
    
  }
  
  public void DrawImages(Drawer drawer) {
    
  }

  public Notification getTargetNotificationStruct() {
    return (Notification)getTarget();
  }

  public void SetIsEnabled(boolean enabled, boolean destroy, boolean drawNow, Drawer drawer) {
    if(enabled) {
      setFadeLevel(EnabledFadeLevel);
    }
    else {
      setFadeLevel(DisabledFadeLevel);
    }
    super.SetIsEnabled(enabled, destroy, drawNow, drawer);
  }
  

  
  public void RedrawEnablePart(Drawer drawer)
  {
    if(mBG != null) 
    {
      // Repaints the drawn rectangle from the background image, using the background button's
      // position as the image origin.
      drawer.restoreBackground(getDrawnRect(), mBG.getX(), mBG.getY(), mBG.getImage());
    }
    else
    {
      //clear the rect
      drawer.clearRect(getDrawnRect());
    }
    // Runs after the area is restored, so the button is painted over a fresh background.
    Redraw(drawer);
  }


}
