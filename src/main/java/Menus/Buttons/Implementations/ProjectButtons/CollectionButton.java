/*
 * Draws a caption button with two buttons stacked beneath it, taken as the first two entries of a
 * RadioButtonGroup's button array. Before drawing, the caption's rectangle is fetched, and that
 * step also repositions the two buttons so they sit centred under the caption. The enlarged height
 * reserves room for them. Drawing the whole button draws the caption first, then the first and
 * second group buttons.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.TextButton;

import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.RadioButtonGroup;

/**
 * CollectionButton class
 * Class that creates a collection button
 *
 */


public class CollectionButton extends TextButton implements BookmarkMenuListener {

  private TextButton mCaptionTextButton;
  private Button mOnButton;
  private Button mOffButton;
  private int mDeltaY = -30;
  private int mSpaceBetweenONOff = 80;
  public RadioButtonGroup mRadioBGroup;

  public CollectionButton(TextButton b, RadioButtonGroup rbg) {
    super(b.getString());
    mCaptionTextButton = b;
    mRadioBGroup = rbg;
    // The group must hold at least two buttons; index 0 goes to mOnButton and index 1 to
    // mOffButton.
    Button [] buttonArr = mRadioBGroup.getButtonArray();
    mOnButton = buttonArr[0] ;
    mOffButton = buttonArr[1];
    setID(b.getID());
    CalculateButtonBigDimension();
  }

  public void Draw(int x, int y, float scale, boolean flip, Drawer drawer) {
    super.Draw(x, y, scale, flip, drawer);
    // Called for its side effect: it moves the two group buttons to follow the caption's current
    // position.
    getRectangle();

  }

  public void CalculateButtonBigDimension() {
    super.CalculateButtonBigDimension();
    // Skips the extra height while mOnButton is still unassigned.
    if(mOnButton != null)
    {
      // Adds the taller of the two buttons, offset by mDeltaY (-30), so they overlap the caption's
      // area by 30.
      mButtonBigDimension.height += mDeltaY + Math.max(mOnButton.getHeight(), mOffButton.getHeight());
    }
  }

  public void Redraw(Drawer drawer) {
    super.Redraw(drawer);
    getRectangle();
  }

  public void DrawWholeButton(boolean firstTime, Drawer drawer) {
    getRectangle();
    super.DrawWholeButton(firstTime, drawer);
    mOnButton.DrawWholeButton(firstTime, drawer);
    mOffButton.DrawWholeButton(firstTime, drawer);
 }

  public Rectangle getRectangle() {
     Rectangle r = super.getRectangle();

      // Centres the pair horizontally, e.g. r.x 100, width 300, buttons 60 wide each: span
      // 60+80+60=200, so x=100+(300-200)/2=150.
      int x = r.x + (r.width - calculateOnOffWidth())/2;
      mOnButton.setRectangle(new Rectangle(x, r.y + mCaptionTextButton.getHeight() + mDeltaY, mOnButton.getWidth(), mOnButton.getHeight()));
      // Placed after the first button plus the 80 gap, e.g. 150+60+80=290, at the same y as the
      // first button.
      mOffButton.setRectangle(new Rectangle(mOnButton.getX() + mOnButton.getWidth() + mSpaceBetweenONOff , r.y + mCaptionTextButton.getHeight() + mDeltaY, mOffButton.getWidth(), mOffButton.getHeight()));

      return r;
  }

  private int calculateOnOffWidth() {
      return mOnButton.getWidth() + mSpaceBetweenONOff + mOffButton.getWidth();
  }

  public void SetButtonState(byte state) {
    super.SetButtonState(state);
  }

    /**
    * Returns the rect that the button must be drawn into
    * 
    *
    * @return rectangle drawing area of the text button
    */
   public Rectangle GetTextDrawingArea() {
     Rectangle r = super.GetTextDrawingArea();
     // Limits the text area to the caption's own scaled height, so the text is not laid out over
     // the two buttons below.
     r.height = ToScale(mCaptionTextButton.getHeight());
     return r;
   }
   
}
