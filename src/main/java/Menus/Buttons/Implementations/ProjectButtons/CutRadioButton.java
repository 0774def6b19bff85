package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;

import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.FontManager;
import unnamed.ImageRegion;
import unnamed.Notification;
import unnamed.PlaylistTarget;
import unnamed.RadioButtonGroup;

/**
 * CutRadioButton class to create a radio button.
 * CutRadioButton is a RadioButton, which contains the information of a
 * chapter. A CutRadioButton is different from a "normal" RadioButton.
 * For example, the RadioButton only has Notification as Target, but
 * the CutRadioButton has PlaylistID. RadioButton:Notification;Cut
 * Radio Button:PlaylistID.
 *
 */


public class CutRadioButton extends BaseRadioButton implements PlaylistTarget, BookmarkMenuListener {
    /**
     * This constructor is to create a radio button
     * accociated with the target data and change the state
     * when it is prssed.
     *
     * @param   str   the String object to associate with ImageButton
     * @param   id    the id of this button
     * @param   n     the Notification target of this ImageButton
     * @param   obj   Object that this button is related to
     * @param   rbg   ButtonGroup instance that contains references to
     *                all Buttons that associated with this button. A
     *                button can be referred by its ID in the ButtonGroup.
     * @param   isOn  the boolean of the state of this button
     *                true: ON, false: OFF
     * @param   x     the x position to draw the radio button BG
     * @param   y     the y postion to draw the radio button BG
     */
    public CutRadioButton(String str, byte id, int n, Object obj, RadioButtonGroup rbg, boolean isOn, float x, float y) {
      super(str, id, n, obj, isOn, x, y);
      setRadioButtonGroup(rbg, true);
    }

    /**
     * This constructor accepts the given parameters to create a
     * CutRadioButton, sets the Tag to the PlaylistID, and sets some
     * states to be false by default.
     *
     * @param s the String to associate with the CutRadioButton
     * @param id the ID of the CutRadioButton
     * @param p the PlaylistID to create the CutRadioButton
     * @param rg the RadioButtonGroup to create the CutRadioButton
     */

    public CutRadioButton(String s, byte id, String p, RadioButtonGroup rg) {

      this(s, id, 3, p, rg, false, 0.0f, 0.0f);
      Tag = p;

    }

    public String getTargetPlaylist() {
      return (String)mTarget.getTargetObject();
    }

    /**
     * This method is empty because this button does not require
     * images.
     *
     */
    public void SetImageRegArray() {
    }

    /**
     * Every Button has 2 image list. ImageRegArray:used in drawing images
     * normally.EnableImageRegArr::used when the normal Button is toggled ON.
     * This method RETURN NULL because this class does not have any EnableImageRegion.
     *
     * @return NULL
     */
     public ImageRegion GetEnableImageRegion() {
        return null;
    }


    /**
     * Every Button has 2 image list.
     * ImageRegArray:used in drawing images normally.
     * EnableImageRegArr::used when the normal Button is toggled ON.
     * This method RETURN NULL because this class does not have any EnableImageRegion.
     *
     * @param i the index of the image in the EnableImageRegion
     * @return NULL
     */
    public ImageRegion GetEnableImageRegion(int i) {
        return null;
    }

    /**
     * Calculate buttonBigDimension with an extra padding of 15 on the width.
     *
     */
    public void CalculateButtonBigDimension() {
        super.CalculateButtonBigDimension();

        mButtonBigDimension.width += 15;
     }

    /**
     * This method draws the Whole CutRadioButton and calls super's DrawWholeButton to
     * draw it. It sets lastDrawnRect to be equal mBtnRect, so that Redraw() can access it.
     * 
     * @param updateDL    passed on to super's DrawWholeButton.
     * @param drawer    the Drawer instance that this button will be drawn with.
     */
    public void DrawWholeButton(boolean updateDL, Drawer drawer) {
         super.DrawWholeButton(updateDL, drawer);
         lastDrawnRect = new Rectangle(mBtnRect);
    }

    /**
     * This method is to override the ImageButton DrawImages(). Because this button does not have
     * any images, we just empty the body.
     *
     * @param drawer    the Drawer instance reference to draw all the buttons of this menu
     */
   public void DrawImages(Drawer drawer) {
     
   }


    /**
     * Return the a Notification object for the CutRadioButton. This method
     * just constructs a Notification with a PlaylistID as member variable and
     * with ID = -1.
     * 
     * @return a Notification object
     * 
     */
    public Notification getTargetNotificationStruct( ) {
        return new Notification(-1, getTarget());
    }
    /**
     *
     * A factory method to create a CutRadioButton
     * from the information in the given hashtable.
     *
     * @param ht the info for the mandatory attributes of a CutRadioButton
     * @return the newly created object
     */
  public static Button CreateInstance(Hashtable ht) {
      String str = (String)ht.get("TextID");
      byte id = ((Byte)ht.get("ID")).byteValue();
      String p = (String)ht.get("PlaylistID");
      RadioButtonGroup rg = (RadioButtonGroup)ht.get("RadioGroup");
      return new CutRadioButton(str, id, p, rg);

  }

    /**
     * This method is implemented to override the super's DecideAndDrawEnabled().
     * Because this button does not have any enabled images (enabled part), 
     * this method just empty the body.
     */
      public void DecideAndDrawEnabled(ImageRegion region, Rectangle isExtraSquare, Drawer drawer) {
     }

  /**
   * This method sets the fonts for the enabled state and then calls super's SetIsEnabled.
   * 
   * @param isEnabled    true: enable the button, false: disable the button
   * @param destroy      true: destroy the button,; false: don't destroy the button
   * @param drawNow      true: call drawNow to copy the off-screen-image to onscreen                  
   * @param drawer       the Drawer instance that this button will be drawn with.
   */


    public void SetIsEnabled(boolean isEnabled, boolean destroy, boolean drawNow, Drawer drawer) {
     if (isEnabled){
       setFonts(getFont(ButtonProperties.SubMenuFontname_Act), getFont(ButtonProperties.SubMenuFontname_Act), getFont(ButtonProperties.SubMenuFontname_Act));
      }
     else {
       setFonts(getFont(ButtonProperties.SubMenuFontname_Normal), getFont(ButtonProperties.SubMenuFontname_Normal), getFont(ButtonProperties.SubMenuFontname_Act));
      }
      super.SetIsEnabled(isEnabled, destroy, drawNow, drawer);
    }

  /**
   * Because this button does not have an enable part, this method calls Redraw() which does
   * not draw the enable component but draws the main BG (selected/normal) and the main text.
   * 
   * @param drawer    the Drawer instance that will do the drawing the component.
   */
  public void RedrawEnablePart(Drawer drawer)
  {
    //if there is no enable part the RedrawEnabelPart is not needed
    Redraw(drawer);
  }


  public BitmapFont getFont(String FontName) {
    return FontManager.getInstance().getFont(FontName);
  }
}
