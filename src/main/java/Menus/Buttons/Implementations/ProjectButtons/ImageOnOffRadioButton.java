package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;
import Menus.Buttons.Implementations.StreamRadioButton;
import Menus.Buttons.TextButton;

import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.RadioButtonGroup;

/**
 * ImageOnOffRadioButton class to represent a ImageOnOffRadioButton in the java program.
 * And is a derived class from ImageButton. The relation between ImageOnOffRadioButton and ImageButton
 * is "is a". It creates a ImageButton and has the options of ON or OFF associated with the button. 
 * 
 */


public class ImageOnOffRadioButton extends ImageButton implements BookmarkMenuListener {

  /** TextButton to associate with the ImageOnOffRadioButton */
  public TextButton mCaptionImage;
  /** StreamRadioButton which references to the ON Button */
  public StreamRadioButton mOnButton;
  /** StreamRadioButton which references to the OFF Button */
  public StreamRadioButton mOffButton;
  /** mDeltaY indicates the distance between the Captioins and ON/OFF Buttons*/
  private int mDeltaY = 29;
  /** mSpaceBetweenONOff indicates the distance between the "ON" and "OFF" Images */
  private int mSpaceBetweenONOff = 80;
  /** mRadioBGroup indicates the ON and OFF Buttons Radio button group */
 public RadioButtonGroup mRadioBGroup;

  /**
   * Constructor which creates a ON/OFF ImageRadioButton. It instantiates a new RadioButtonGroup, and
   * creates two StreamRadioButtons for the ON and OFF button
   *
   * @param id The id of this ImageOnOffRadioButton
   * @param icon The background image of the ImageOnOffRadioButton
   * @param strOne The String that is associated with the first StreamRadioButton
   * @param strTwo The String that is associated with the second StreamRadioButton
   * @param sProfileId The profileID to instantiate the two StreamRadioButtons
   * @param sStreamInfoID The streamInfoID to instantiate the ON StreamRadioButton
   * @param opOne The Notification that is associated with the first StreamRadioButton
   * @param opTwo The Notification that is associated with the second StreamRadioButton
   */

 public ImageOnOffRadioButton(byte id, ImageRegion icon, String strOne, String strTwo, String sProfileId, String sStreamInfoID, int opOne, int opTwo) {
      super(icon);

      mRadioBGroup = new RadioButtonGroup();
      mOnButton = new StreamRadioButton (strOne, (byte)1 , opOne, sProfileId, sStreamInfoID, mRadioBGroup);
      mOffButton = new StreamRadioButton (strTwo, (byte)2, opTwo, sProfileId, "STR_NO_ID", mRadioBGroup);

      setID(id);

      CalculateButtonBigDimension();

    } 
 /**
   * This method draws the entire ImageOnOffRadioButton
   *
   * @param x the x location of the ImageOnOffRadioButton
   * @param y the y location of the ImageOnOffRadioButton 
   * @param scalingFactor single float to indicate the scaling factor 
   * @param flip boolean to indicate whether the ImageOnOffRadioButton should be flipped or not
   * @param drawer - the drawer that this button will get drawn with   
   */
 public void Draw(int x, int y, float scalingFactor, boolean flip, Drawer drawer) {
    super.Draw(x, y, scalingFactor, flip, drawer);
 }
  /**
   * Calculates the bigger dimension that ImageOnOffRadioButton will take up when it's drawn.
   * This takes into account that the ON/OFF Buttons will be drawn under the ImageOnOffRadioButton
   *
   */
  public void CalculateButtonBigDimension() {
    super.CalculateButtonBigDimension();
    if(mOnButton != null)
    {
      mButtonBigDimension.height += mDeltaY + mOnButton.getHeight();
    }
  }
  /**
   * redraws the ImageOnOffRadioButton completly repainting the button from the BG image and images.
   * @param drawer the drawer to draw this button with
   */
  public void Redraw(Drawer drawer) {
    super.Redraw(drawer);
    getRectangle();
  }
  /**
   * Draws the entire ImageOnOffRadioButton at the button's specified location
   * @param firstTime boolean to draw the ImageOnOffRadioButton 
   * @param drawer the drawer to draw the ImageOnOffRadioButton 
   */
  public void DrawWholeButton(boolean firstTime, Drawer drawer) {
    getRectangle();

    //FIMXE: THIS HAS TO HAPPEN IN A MORE GENERAL WAY!!!!!
    // button state 0: normal, 1: selected
    if(mOnButton.getIsEnabled() && mOnButton.GetButtonState() == 0) {
      mOnButton.setCurrentFont(ButtonProperties.NORMAL_ENABLED);
    }
    else if(mOnButton.getIsEnabled() && mOnButton.GetButtonState() == 1) {
      mOnButton.setCurrentFont(ButtonProperties.SELECTED_ENABLED);
    }
    else if(mOnButton.getIsEnabled() == 
 false && mOnButton.GetButtonState() == 0) {
      mOnButton.setCurrentFont(ButtonProperties.NORMAL_FONT);
    }
    else if(mOnButton.getIsEnabled() == 
 false && mOnButton.GetButtonState() == 1) {
      mOnButton.setCurrentFont(ButtonProperties.SELECTED_FONT);
    } 
    if(mOffButton.getIsEnabled() && mOffButton.GetButtonState() == 0) { 
      mOffButton.setCurrentFont(ButtonProperties.NORMAL_ENABLED);
    }
    else if(mOffButton.getIsEnabled() && mOffButton.GetButtonState() == 1) {
      mOffButton.setCurrentFont(ButtonProperties.SELECTED_ENABLED);
    }
    else if(mOffButton.getIsEnabled() == 
 false && mOffButton.GetButtonState() == 0) {
      mOffButton.setCurrentFont(ButtonProperties.NORMAL_FONT);
    } 
    else if(mOffButton.getIsEnabled() == 
 false && mOffButton.GetButtonState() == 1) {
      mOffButton.setCurrentFont(ButtonProperties.SELECTED_FONT);
    } 

    super.DrawWholeButton(firstTime, drawer);
    mOnButton.DrawWholeButton(firstTime, drawer);
    mOffButton.DrawWholeButton(firstTime, drawer);


 }
  /**
   * Returns the rectangle for the overallbutton including the ON/OFF buttons
   *
   * @return The rectangle corresponding to the entirety of the ImageOnOffRadioButton
   */
  public Rectangle getRectangle() {
     Rectangle r = super.getRectangle();

      int x = r.x + (r.width - calculateOnOffWidth())/2;
      mOnButton.setRectangle(new Rectangle(x, r.y + getImage().getHeight() + mDeltaY, mOnButton.getWidth(), mOnButton.getHeight()));
      mOffButton.setRectangle(new Rectangle(mOnButton.getX() + mOnButton.getWidth() + mSpaceBetweenONOff , r.y + getImage().getHeight() + mDeltaY, mOffButton.getWidth(), mOffButton.getHeight()));

      return r;
  }
  /**
   * Method to find the width required for the ON/OFF buttons
   *
   * @return The width of the ON/OFF buttons
   */
  private int calculateOnOffWidth() {
      return mOnButton.getWidth() + mSpaceBetweenONOff + mOffButton.getWidth();
  }
  /**
   * Sets the state of the button from one of the pre-defined states (normal disabled, normal enabled, selected disabled, selected enabled)
   * then adjusts the text features (font color) corresponding to the new state of the ON/OFF buttons
   * @param state byte representing the state of the button
   */
  public void SetButtonState1(byte state) {
    mButtonState = state;
    //FIMXE: THIS HAS TO HAPPEN IN A MORE GENERAL WAY!!!!!
    if(mOnButton.getIsEnabled() && mOnButton.GetButtonState() == 0) {
      mOnButton.setCurrentFont(ButtonProperties.NORMAL_ENABLED);
    }
    else if(mOnButton.getIsEnabled() && mOnButton.GetButtonState() == 1) {
      mOnButton.setCurrentFont(ButtonProperties.SELECTED_ENABLED);
    }
    else if(mOnButton.getIsEnabled() == 
 false && mOnButton.GetButtonState() == 0) {
      mOnButton.setCurrentFont(ButtonProperties.NORMAL_FONT);
    }
    else if(mOnButton.getIsEnabled() == 
 false && mOnButton.GetButtonState() == 1) {
      mOnButton.setCurrentFont(ButtonProperties.SELECTED_FONT);
    } 
    if(mOffButton.getIsEnabled() && mOffButton.GetButtonState() == 0) {
      mOffButton.setCurrentFont(ButtonProperties.NORMAL_ENABLED);
    }
    else if(mOffButton.getIsEnabled() && mOffButton.GetButtonState() == 1) {
      mOffButton.setCurrentFont(ButtonProperties.SELECTED_ENABLED);
    }
    else if(mOffButton.getIsEnabled() == 
 false && mOffButton.GetButtonState() == 0) {
      mOffButton.setCurrentFont(ButtonProperties.NORMAL_FONT);
    } 
    else if(mOffButton.getIsEnabled() == 
 false && mOffButton.GetButtonState() == 1) {
      mOffButton.setCurrentFont(ButtonProperties.SELECTED_FONT);
    } 
  }


  
   /**
   * Static factory method that returns a new ImageOnOffRadioButton. Called
   * during initialization when creating ImageOnOffRadioButtons
   * @param ht a hashtable containing the properties of the new ImageOnOffRadioButton 
   * @return a new ImageOnOffRadioButton 
   */
  public static Button CreateInstance(Hashtable ht) {
    byte id = ((Byte)ht.get("ID")).byteValue();
    ImageRegion icon = (ImageRegion)ht.get("BG_Nor");
    String strOne = (String)ht.get("TextID_On");
    String strTwo = (String)ht.get("TextID_Off");
    String sProfileId = (String)ht.get("ProfileID");
    String sStreamInfoID = (String)ht.get("StreamInfoID");
    int opOne = ((Integer)ht.get("Notifications_On")).intValue();
    int opTwo = ((Integer)ht.get("Notifications_Off")).intValue();
    return new ImageOnOffRadioButton(id, icon, strOne, strTwo, sProfileId, sStreamInfoID, opOne, opTwo);
  }

  
 
  


    }
