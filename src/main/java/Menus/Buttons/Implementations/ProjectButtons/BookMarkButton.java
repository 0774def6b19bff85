package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.BaseTextAndImageButton;

import unnamed.BookmarkMenuListener;
import unnamed.FontManager;
import unnamed.ImageRegion;

/**
 * BookMarkButton class is a derived class from BaseTextAndImageButton which is
 * to show a "BookMark" button as an TextButton.
 *
 */
public class BookMarkButton extends BaseTextAndImageButton implements BookmarkMenuListener {

  /**
   * Constructs a BookMarkButton object.
   *
   * @param s String to accociate with the TextButton
   * @param x x location to draw the TextButton
   * @param y y location to draw the TextButton
   */

  public BookMarkButton(String s, float x, float y){

    super(s, (byte) -1, x, y);
    setFonts(FontManager.getInstance().getFont("fs_CHALET_30_NFont"),
             FontManager.getInstance().getFont("fs_CHALET_30_NFont"),
             FontManager.getInstance().getFont("fs_CHALET_30_NFont"));
  }
  
  /**
   * This method sets the image region array to empty. This button does not have images
   *
   */
  public void SetImageRegArray() {
    mImageRegions = new ImageRegion[] { };
  }

  /**
   * Sets the image region array to empty.
   *
   */
  public void selectDelete() {
    mImageRegions = new ImageRegion[] { };
  }

  /**
   * Sets the image region array to empty.
   *
   */
  public void unSelectDelete(){
    mImageRegions = new ImageRegion[] { };
  }

}
