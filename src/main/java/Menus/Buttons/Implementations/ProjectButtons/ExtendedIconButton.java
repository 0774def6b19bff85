package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.TextButton;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.MenuAssets;

/**
 * ExtendedIconButton is a TextButton. It aligns the text
 * differently. Please read the TextButton Class Documentation
 * to figure out what the alignment values mean.
 * This button draws its BG.
 * Note, this button will only hold ONE text line.
 *
 */


public class ExtendedIconButton extends TextButton implements BookmarkMenuListener {
  private Point DrawingLogoPoint = null;

  /**
   * This constructor accept the String, id and font of the button, but give it an x and y value
   * of 0.5 and 0.0 respectively. It also sets the button so that the button draws the background.
   *
   * @param str
   *      String to be wrapped
   * @param id
   *      the id of the button
   * @param font
   *      the font that the text should be
   */

  public ExtendedIconButton(String str, byte id, BitmapFont font) {
    super(str, id, 0.5f, 0.0f, font);
    mButtonText.horizontalAlign = 1;
    SetDoDrawBG(true);
    DrawingLogoPoint = new Point(20,-50);
  }

  /**
   *
   * This method initializes the mButtonText of this button
   * by a String and a BitmapFont.
   * It calls super.InitText to set the text and font for the button
   * and  sets the mBgPartCount to 1.
   *
   * @param str String to be wrapped
   * @param font BitmapFont to be used for the wrapped string
   * 
   */
  public void InitText(String str, BitmapFont font) {
    mBgPartCount = 1;
    super.InitText(str, font);
  }

  public ImageRegion Get1PieceBG() {
    return MenuAssets.menuSlotAl;
  }

  /**
   * Returns Rectangle where the text should be drawn, moved up by 22.
   *
   * @return rectangle drawing area of the text button
   *
   */

  public Rectangle GetTextDrawingArea() {
    Rectangle r = super.GetTextDrawingArea();
    r.y -= 22;
    return r;
  }

  public int GetImagesEndX() {
    return GetTextDrawingArea().x;
  }
 
  public void setDrawingLogo(int x, int y) {
    DrawingLogoPoint.x = x;
    DrawingLogoPoint.y = y;
  }

}
