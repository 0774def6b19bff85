package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.BaseTextAndImageButton;

import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;

public class SSButton extends BaseTextAndImageButton implements BookmarkMenuListener{

    /**
     * Image drawn at the top left of the button
     */
    public ImageRegion mImageRegion = null;

    /**
    * Creates SSButton
    * @param buttonText Displayable text of the button
    * @param imageReg Image drawn on the button
    * @param id ID of the button
    */
    public SSButton(String buttonText,ImageRegion imageReg,byte id)
    {
      super(buttonText, id, 0, 0);  
      mImageRegion = imageReg;
      mIsImageRight = false;
    }

    /**
     * Sets the image array of the button
     */
    public void SetImageRegArray() {
        mImageRegions = new ImageRegion[1];
        mImageRegions[0] = MenuAssets.ssImages[0];
    }

    public void GetImageDrawingPoint(int index, java.awt.Point p) {
        p.x =  mBtnRect. x + 6;
        p.y =  mBtnRect. y + 4;
    }

    public void DrawImages( Drawer g ) {
        java.awt.Point p = new java.awt.Point(0,0);
        GetImageDrawingPoint(0, p);
        g.drawImage( mImageRegion, p.x, p.y, mScale);
    }

      /** Moves the text area 20 pixels down
     *
     * @return Area in which the text is drawn
     */
    public Rectangle GetTextDrawingArea( ) {
        Rectangle rect = super.GetTextDrawingArea( );
        rect.y += 20;
        return rect;
    }

    public void DrawButtonContent(boolean needsFade, Drawer g)
    {
        super.DrawButtonContent(needsFade, g);
    }
    
    /** Check for {@link BaseTextAndImageButton#Get1PieceBG super}
     */
    public ImageRegion Get1PieceBG()
    {
        return Get1PieceBG(MenuAssets.menuFramesA[5]);
    }

    /**
     * No animation for this button
     */
    public void Animate()
    {

    }

    /**
     * No animation for this button
     */
    public void StartAnimation() {}

     /**
     * No animation for this button
     */
    public void StopAnimation() {}


}
