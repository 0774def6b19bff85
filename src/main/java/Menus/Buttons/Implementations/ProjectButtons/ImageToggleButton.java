package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuAssets;
import unnamed.Notification;
import unnamed.Toggleable;

/** This class represents a toggle button with separate images for
 * the on and off states.
 */
public class ImageToggleButton extends ImageButton implements Toggleable, BookmarkMenuListener {

    /**
     * Whether the toggle is on
     */
    public boolean mIsOn = false;

    /** Constructor
     * @see ImageToggleButton#ImageToggleButton(ImageRegion, int, float, float, byte)
     */
    public ImageToggleButton(ImageRegion imageRegion, int targetToggle,byte id){
        this(imageRegion, targetToggle, 0, 0, id);
    }

    /** Constructor
     *
     * @param imageRegion Image of the button
     * @param toggleButtonState Id of the notification sent by this button
     * @param scaleX To x direction
     * @param scaleY To y direction
     * @param id ID of the button
     */
    public ImageToggleButton(ImageRegion imageRegion, int toggleButtonState, float scaleX, float scaleY,byte id){

        super(imageRegion, 2, new Notification(toggleButtonState, null), scaleX, scaleY);
        SetIsOn(false);
        setID(id);
    }

    /** Determine current state of the button
     * @return Is target toggle {@link #mIsOn on or off}
     */
    public boolean GetIsOn() {

        return mIsOn;
    }

    /** Turns target toggle On or Off (Update)
     * @param mIsOn Represents on off state
     */
    public void SetIsOn(boolean mIsOn) {

        this.mIsOn = mIsOn;
        setImage( mButtonState );
    }

    /**
     * Switches the toggle and shows the selected image
     * @return New on off state
     */
    public boolean ToggleIsOn() {

        SetIsOn(!mIsOn);
        setImage((byte)1);
        return mIsOn;
    }

     /**
     * @return Notification Object that will be passed to notification controller
     */
    public Notification getToggleNotificationStruct(){
        Notification n = (Notification)getTarget();
        n. setData(new Boolean(mIsOn));
        return n;
    }

    /**
    * Overridden for setting image region in case of button state changes
    * for toggle button on, off or both pressed
    */
    public void SetButtonState(byte state)
    {
        if (state== mButtonState){
            return ;
        } else {
            super.SetButtonState(state);
            setImage(state);
       }
    }
    
    /** Picks the image for the given state and the on off value */   
    public void setImage(byte state)
    {
        ImageRegion img = null;
        if(mIsOn)
        {
        switch(state)
            {
                case 0:
                    img = MenuAssets.soundOnNormalA;
                    break;
                case 1:
                    img = MenuAssets.soundOnNormalB;
                    break;
                case 2:
                    img = MenuAssets.soundOnNormalC;
                    break;
                    default : break;
            }
        }else{
           switch(state)
            {
                case 0:
                    img = MenuAssets.soundOffNormalA;
                    break;
                case 1:
                    img = MenuAssets.soundOffNormalB;
                    break;
                case 2:
                    img = MenuAssets.soundOffNormalC;
                    break;
                    default : break;
            }
        }
        setImage(img);

    }

    /**
     * Switches the toggle and redraws the button if requested
     */
    public boolean ToggleIsOn(boolean wantsToRedraw, Drawer g) {

        SetIsOn(!mIsOn);
        if (wantsToRedraw){
            Redraw(g);
        }
        return mIsOn;
    }

    public void DrawButtonContent(boolean needsFade ,Drawer g)
    {
        super.DrawButtonContent(needsFade,g);
    }

    /**
     * Factory method for instantiating
     */
    public static Button CreateInstance(Hashtable properties)
    {
        byte id = ((Byte)properties.get("ID")).byteValue();
        ImageRegion imageNor = (ImageRegion)properties.get("BG_Nor");
        int notifications = (Integer)properties.get("Notifications");

        ImageToggleButton button = new ImageToggleButton(imageNor,notifications,id);

        if(properties.get("BG_Sel")!=null)
        {
            button.setImages(imageNor,(ImageRegion)properties.get("BG_Sel"),(ImageRegion)properties.get("BG_Sel"));
        }
        return button;
    }
}
