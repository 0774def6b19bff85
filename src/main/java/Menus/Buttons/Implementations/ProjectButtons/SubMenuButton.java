package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.BaseTextAndImageButton;
import Menus.Buttons.Button;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BdXlet;
import unnamed.BitmapFont;
import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.Logger;
import unnamed.MenuAssets;
import unnamed.MenuNotification;
import unnamed.MenuUtils;
import unnamed.ScreenUtil;
import unnamed.TargetMenuProvider;

/**
 * Button which has text and an indicator for menu navigation
 */

public class SubMenuButton extends BaseTextAndImageButton implements TargetMenuProvider, BookmarkMenuListener {
    /**
     * Constructs new SubMenuButton.
     */
    public SubMenuButton(String text, byte buttonID, int menuID) {
        this(text, buttonID, menuID, 0, 0);
    }

     /**
     * Constructs new SubMenuButton.
     */
    public SubMenuButton(String text, byte buttonID, int menuID, BitmapFont textFont) {
        this(text, buttonID, menuID, 0, 0,textFont );
    }

    /**
     * Constructs new SubMenuButton.
     */
    public SubMenuButton(String text, byte buttonID, int menuID, float scaleX, float scaleY) {
        this(text, buttonID, menuID, scaleX,scaleY,  ButtonProperties.NORMAL_FONT);
    }

    public SubMenuButton(String text, byte buttonID, int menuID,
            float scaleX, float scaleY, BitmapFont textFont){
        super(text, buttonID, 1,
                new MenuNotification(menuID, -1,-1), scaleX, scaleY, textFont);
    }

    /**
     * @return Menu notification which is the target of this button
     */
    public  MenuNotification  getTargetMenuNotification(){
            return (MenuNotification)getTarget();
    }

    /**
     * Sets arrow image for indicating SubMenuButtons forward
     */
    public void  SetImageRegArray(){
        mImageRegions = new ImageRegion[1];
        mImageRegions[0] = MenuAssets.submenuIndicator;
    }

    /**
     * No smudge effect for this button
     */
    public boolean addSmudge(float coeff) {
        return false;
    }

     /**
     * Starts the indicator animation if it is enabled
     */
    public void StartAnimation(){
        if (!ButtonProperties.ButtonsHasSubMenuIndicator){
            return ;
        }
        if (ButtonProperties.ButtonsHasSubMenuIndicatorAnimation){
            StartSelectionAnimation();
        }
    }

    //~ Selection animation

    public static volatile boolean mDoAnimate = false;

    public static Thread mAnimationThread = null;
    /**
     * in case multiple images must be shown
     */
    private static final int IMAGE_FRAMES = 0;
    private static final int ANIMATION_SLEEP_TIME = 50;// in ms
    private Drawer mDrawer = BdXlet.mDrawer;

     /**
     * Fly animation (initiation) for calling anonymous thread
     */
    private void StartSelectionAnimation(){
        
        mDoAnimate = true;
        mAnimationThread = new Thread() {
            public void run(){
                Rectangle animatedImageBounds = new Rectangle();
                ImageRegion image = MenuAssets.submenuIndicator;
                SetFlyAnimDrawingRect(animatedImageBounds, image);
                int animationIndex = 1; // 0 is drawn out of this loop
                while(mDoAnimate){
                    DrawFlyAnimationFrame(animationIndex , animatedImageBounds, image);
                    animationIndex = IMAGE_FRAMES > 0 ? (animationIndex +1)%IMAGE_FRAMES : 0;
                }
                DrawFlyAnimationFrame(0 , animatedImageBounds, image);
            }
        };
        mAnimationThread.start();
    }

    /**
     * Puts the image into the image array and computes its drawing bounds
     */
    private void SetFlyAnimDrawingRect(Rectangle drawingRect,
            ImageRegion image) {
        mImageRegions[0] = image;
        Point p = new Point(GetImagesEndX(), 0);
        GetImageDrawingPoint(0, p);
        drawingRect.setBounds(p.x,p.y, image.getWidth(),image.getHeight());
    }

     /**
     * Draws one frame of the indicator animation
     * @param i Current animation index
     * @param drawingRect Clip area for drawing
     * @param image Actual image to be drawn
     */
    private void DrawFlyAnimationFrame(int i, Rectangle drawingRect,
            ImageRegion image) {
        ScreenUtil.markTime();
        mDrawer. beginDraw();
        MenuUtils.ClearRect(drawingRect); // take out old image
        Rectangle oldClipRect = mDrawer.getClip();
        mDrawer. setClip(drawingRect); // def. clip area
        DrawBG(mDrawer);//draw its own background
        mDrawer. setClip(oldClipRect); // restore the old clip area
        ImageRegion animImageRegion = MenuAssets.submenuIndicator;
        SetFlyAnimDrawingRect( drawingRect, animImageRegion);
        mDrawer.drawImage(animImageRegion, drawingRect.x, drawingRect.y,
                    drawingRect.width, drawingRect.height);

        mDrawer.endDrawing(false);
        ScreenUtil.sleepRemaining(ANIMATION_SLEEP_TIME);
    }

    /**
     * Overriden for stopping thread base animation
     */
    public void StopAnimation() {
        if (!ButtonProperties.ButtonsHasSubMenuIndicatorAnimation){
            return ;
        }
        mDoAnimate = false;
        if (mAnimationThread!=null){
            try
            {
                mAnimationThread.join();
            }      
            catch ( InterruptedException e )
            {
                Logger.info( "Exception in stopping animation thread: "+e.toString() );
            }
        }
        mAnimationThread = null;
    }

     /**
     * Factory method for SubMenuButton instantiation
    */
    public static Button CreateInstance(Hashtable properties)
    {
       String textID = (String)properties.get("TextID");
       byte id = ((Byte)properties.get("ID")).byteValue();
       int menuID = (Integer)properties.get("MenuID");

       return new SubMenuButton(textID, id, menuID);
    }

}
