package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.BGAndImageButton;

import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.Notification;
import unnamed.Toggleable;

/**
 * BGImageToggleButton class to represent a BGImageToggleButton.
 * BGImageToggleButton is the BGImageButton that can be toggled on/off
 *
 */


public class BGImageToggleButton extends BGAndImageButton implements Toggleable,  BookmarkMenuListener{
  /**
   * The mIsOn variable is set to true here if the toggle button is
   * currently on.
   */

  public boolean mIsOn = false;

  /**
   * This constructor accepts the ID of the BGImageToggleButton and a Notification ID. The
   * (x, y) location defaults to (0, 0)
   *
   * @param  i the ID of the BGImageToggleButton
   * @param  n the Notification ID associated with the BGImageToggleButton
   */

  public BGImageToggleButton(byte i, int n) {
    this(i, n, 0.0f, 0.0f);
  }

  /**
   * This constructor accepts the ID of the BGImageToggleButton and the (x, y) location and a Notification ID to draw the
   * BGImageToggleButton.
   *
   *
   * @param i ID of the BGImageToggleButton
   * @param n the Notification ID associated with the BGImageToggleButton
   * @param x x location to draw the BGImageToggleButton
   * @param y y location to draw the BGImageToggleButton
   */

  public BGImageToggleButton(byte i, int n, float x, float y) {
    super(i, 2, new Notification(n, null), x, y);

    SetIsOn(false);
  }

  /**
   * Returns the image region of this toggle button.
   *
   * @return a null reference
   */

  public ImageRegion GetImgRegion() {
    return null;
  }

  /**
   * This method accesses the data member mIsOn to see if
   * that ToggleButton is on
   *
   * @return true if the ToggleButton is really on, else false
   *
   */
  
  public boolean GetIsOn() {
    return mIsOn;
  }

  /**
   * This method accesses the data member mIsOn to set the
   * ToggleButton status
   *
   * @param on true if the ToggleButton is on, else false
   */

  public void SetIsOn(boolean on) {
    mIsOn = on;
  }

  /**
   * This method toggles the status of the ToggleButton to
   * real on/off status of the button.
   * 
   * @param  drawer    the Drawer instance of this button
   * @return        true if the ToggleButton is on,
   *                else false
   */

  public boolean ToggleIsOn(Drawer drawer) {
    return ToggleIsOn(false, drawer);
  }

  /**
   *  This method toggles the status of the ToggleButton to
   *  real on/off status of the button. The difference with
   *  this method is that it allows drawing the toggle to
   *  take place right away on the offscreen image with 'draw'
   * 
   * @param  draw    true: draw the BaseImageButton on the drawer
   *                 false: don't draw the BaseImageButton
   * @return        true if the ToggleButton is on,
   *                else false
   *
   */

  public boolean ToggleIsOn(boolean draw, Drawer drawer) {
    SetIsOn(!mIsOn);
    if (draw) {
      int x = GetImageDrawingX();
      int y = GetImageDrawingY();
      int width = ToScale(GetImgRegion().getWidth());
      int height = ToScale(GetImgRegion().getHeight());

      Rectangle oldClip = drawer.getClip();
      drawer.setClip(new Rectangle(x, y, width, height));
      DrawBG(drawer);
      drawer.setClip(oldClip);

      drawer.beginDraw();
      DrawCenteredImage(drawer);
      drawer.endDraw();
    }
    return mIsOn;
  }

  /**
   * This method and return the Notification data
   * structure that is associated with this ToggleButton.
   * The member data object of the Notification structure
   * will have the value of this ToggleButton.
   *
   * @return the Notification data structure
   *         of this ToggleButton
   */

  public Notification getToggleNotificationStruct() {
    Notification n = (Notification)getTarget();
    n.setData(new Boolean(mIsOn));
    return n;
  }



}
