package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.MenuProperties;

import Menus.Buttons.BaseRadioButton;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.Notification;
import unnamed.PlaylistTarget;

/**
 * EpisodeButton class a derived class from RadioButton which is
 * to show a episode /image) button as an ImageButton.
 * No BG will be drawn
 *
 */
public class EpisodeButton extends BaseRadioButton implements PlaylistTarget, BookmarkMenuListener {

  /** disc that holds this episode */
  private int mEnclosingDisc = -1;
  /** Keeps track of whether or not a button has had all of its commentary played or not */
  public boolean mHasFinished = false;
  /** Keeps track of whether or not a button has had its commentary partly played or not */
  public boolean mHasResumeInfo = false;

  /**
   * Constructs a EpisodeButton object.
   *
   * @param s String to accociate with the ImageButton
   * @param id ID of the EpisodeButton 
   * @param plID the PlaylistID
   * @param discNum
   *      in which the episode is bundled
   */

  public EpisodeButton(String s, byte id, String plID, int discNum) {
    super(s, id, 0,
      plID, false, 0.0f, 0.0f);
    mEnclosingDisc = discNum;
  }

  /**
   * Method that gets the image to be drawn over this
   * button when it is enabled. No image is returned in any state.
   */

  public ImageRegion GetEnableImageRegion() {
    if(mHasResumeInfo)
    { 
      return null;
    }
  

    if(mHasFinished) {
      return null;
    }
    return null;
  }


  /**
   * Method that gets the image from data member for the button
   * button when it is enabled.
   *
   * @param i index of the EnableImageRegion
   * @return the reference to the EnableImageRegion
   */

  public ImageRegion GetEnableImageRegion(int i) {
    return MenuAssets.activeStreamImages[i];
  }

  /**
   * Returns the Notification structure that is the target of this button.
   *
   */
  public Notification getTargetNotificationStruct() {
    return (Notification)getTarget();
  }

  /**
   * Method that sets the image region for this button to be the
   * last index of activeStreamImages
   *
   */
  public void SetImageRegArray() {
   mImageRegions = new ImageRegion[] {MenuAssets.activeStreamImages[MenuAssets.activeStreamImages.length - 1]};
  }

  public Point GetEnableDrawingPoint() {
    Point p = new Point();
    p.x = GetImagesEndX() - ToScale(GetImageRegion(GetImageRegionArr().length-1).getWidth()) + 5;
    p.y = getStartingPoint(mBtnRect.y, mBtnRect.height, ToScale(GetImageRegion(GetImageRegionArr().length-1).getHeight()));
    return p;
  }

  public void RedrawEnablePart(Drawer drawer) {
    Point p = GetEnableDrawingPoint();
    DrawEnablePart(GetEnableImageRegion(), 
                   new Rectangle(p.x, p.y, ToScale(GetImageRegion(GetImageRegionArr().length-1).getWidth()), 
                                    ToScale(GetImageRegion(GetImageRegionArr().length-1).getHeight())), drawer);
  }


  /**
   * Method that draws the images in its image region array on
   * regarding to the Disk's number
   *
   */
  public void DrawImages(Drawer drawer) {
    super.DrawImages(drawer);
    if(mEnclosingDisc != MenuProperties.GetCurrentDisc())
    {
      ImageRegion r = null;
      if(mEnclosingDisc == 1) {
        r = null;
      }else {
        r = null;
      }
      if(r != null) {
        drawer.drawImage(r, this.GetImagesEndX() - 100, getStartingPoint(mBtnRect.y, mBtnRect.height, ToScale(r.getHeight())), 
                     ToScale(r.getWidth()), ToScale(r.getHeight()));
      }
    }
  }

  /**
   * 
   * Indicates that this episode has been fully played so that the
   * enabled state can be updated.
   *
   * @param b
   *      true if finished
   */

   public void SetHasFinished(boolean b, Drawer drawer) {
     mHasFinished = b;
     if(mHasFinished) {
       this.SetIsEnabled(true, drawer);
     } else {
       // dont SetEnabled(False) if mHasResumeInfo is true
       if(!mHasResumeInfo) {
         this.SetIsEnabled(false, drawer);
       }
     }
   }

   public void SetHasResumeInfo(boolean b, boolean drawNow, Drawer drawer) {
     mHasResumeInfo = b;
     if(mHasResumeInfo) {
       this.SetIsEnabled(true, drawer);
     } else if(!mHasFinished) {
       //dont SetEnabled(False) if mHasFinished is true
       this.SetIsEnabled(false, drawer);
     }
     if(drawNow) {
       RedrawEnablePart(drawer);
     }
   }

  /**
   * Updates the resume info of this episode without drawing it.
   *
   * @param b
   *      true if has resume info
   * @param drawer
   *     the Drawer instance of this button
   */
     public void SetHasResumeInfo(boolean b, Drawer drawer) {
       SetHasResumeInfo(b,false,drawer);
     }


     public int getEnclosingDisc() {
       return mEnclosingDisc;
     }
 
     public String getTargetPlaylist() {
       return (String)mTarget.getTargetObject();   
     }
}
