package unnamed;

import Menus.Buttons.Button;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.LinkedList;

/**
 * Provides layout management functions for components. Utility
 * functions for fading and moving a component are also provided.
 */
public class ButtonListBase{
 
	/** x-coordinate of the on screen position */
        private int x;
        /** y-coordinate of the on screen position*/
        private int y;
        private int width;
        private int height;
        private LinkedList listeners;
        public Drawer mDrawer;
        public PlaybackControl2 mAnimator;
        public ButtonBarState layout;
    
    public ButtonListBase(){
        mDrawer = BdXlet.mDrawer;
        mAnimator = BdXlet.mAnimator;
    }

    /**
     * Constructor creates useful object to access from individual menu
     * modules.
     *
     * @param x a <code>left coordinate</code> value
     * @param y a <code>top corrdinate</code> value
     */
    public ButtonListBase(int x, int y, int width , int height) {
        this();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        layout = new ButtonBarState();
    }
    
    public ButtonListBase(Rectangle r){
        this(r.x,r.y,r.width,r.height);

    }
    
    public void init(){
    }
    
    public Rectangle getRectangle(){
        return new Rectangle(x,y, width, height);
    }
    
    public int getHeight(){
        return height;
    }
    
    public void setHeight(int value){
        height = value;
    }

    public int getWidth(){
        return width;
    }
    
    public void setWidth(int value){
        width = value;
    }
    
    public int getX(){
        return x;
    }
    
    public void setX(int value){
        x = value;
    }
    
    public int getY(){
        return y;
    }
    
    public void setY(int value){
        y = value;
    }
    
    public void addListener(ClickTarget listener){
        if(listener == null)
            return;
        if(listeners == null)
            listeners = new LinkedList();
        listeners.add(listener);
    }
    
    public LinkedList getListeners(){
        return listeners;
    }
    
    /**
     * FadeButton - fades in/out the button
     *
     * @param button Button to animate
     * @param sAlpha Starting alpha value.
     * @param eAlpha Ending alpha value of the animation
     * @param sTime Starting time of the animation
     * @param eTime Ending time of the animation
     */
    public void FadeButton(Button button, float sAlpha, float eAlpha, int sTime, int eTime)
    {
        if (button != null)
        {
            FadeAnimation fadein = new FadeAnimation
              (button, sTime, eTime, true, new FloatPoint(sAlpha,eAlpha));
            
            mAnimator.add(fadein);
        }
    }
    
    /**
     * MoveButton - moves the button from the start point to the end point
     *
     * @param button Button to animate
     * @param startPt The starting location coord in Point
     * @param endPt Ending location coord in Point
     * @param sTime Starting time of the animation
     * @param eTime Ending time of the animation
     */
    public void MoveButton(Button button, Point startPt, Point endPt, int sTime, int eTime)
    {
        if (button != null)
        {
            Point spt = new Point (startPt.x - (int)(button.getWidth() * button.getAnchorX())
              , startPt.y - (int)(button.getHeight() * button.getAnchorY()));
            Point ept = new Point (endPt.x - (int)(button.getWidth() * button.getAnchorX())
              , endPt.y - (int)(button.getHeight() * button.getAnchorY()));
            
            // start location
            button.SetX(spt.x);
            button.SetY(spt.y);
            
            // interpolates the position between the start and end points
            PathAnimation pa=new PathAnimation(button,sTime,eTime,true,new TextSelection(spt, ept));
            
            mAnimator.add(pa);
        }
    }
    public ButtonBarState getLayout() {
        return layout;
    }

    public void setLayout(ButtonBarState layout) {
        this.layout = layout;
    }

}
