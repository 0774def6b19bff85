package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;
import unnamed.MenuNotification;
import unnamed.TargetMenuProvider;

/**
 * Button which has an image and an indicator for menu navigation
 */
public class ImageSubMenuButton extends ImageButton implements TargetMenuProvider, BookmarkMenuListener{


    
    /**
     * Held ImageRegions for three view of bg as normal, selected and activated
     */
    private ImageRegion mBG_Normal = null, mBG_Selected = null, mBG_Activated = null;

    /**
     * BackGroundImageRegion -- bg image of button
     */
    public ImageRegion mBGImageRegion = null;

    /**
     * Creates new instance for ImageSubMenuButton
     */
   public ImageSubMenuButton(ImageRegion imageRegion, byte id, int targetType, Object target, float scaleX, float scaleY)
   {
      super(imageRegion, id, targetType,target,scaleX,scaleY);
   }

   /**
    * Creates ImageSubMenuButton
    * @param imageRegion1 ImageRegion for image view
    * @param imageRegion2 ImageRegion for BackGroud view
    * @param id ID of Button
    * @param menuID ID of the target menu
    */
   public ImageSubMenuButton(ImageRegion imageRegion1, ImageRegion imageRegion2, byte id, int menuID)
   {
      this(imageRegion1,id, 1, new MenuNotification(menuID, -1, -1),0,0);

      if (imageRegion2 != null)
      {
          mBGImageRegion = imageRegion2;
          this.mBG_Normal = mBGImageRegion;
          this.mBG_Selected = mBGImageRegion;
          this.mBG_Activated = mBGImageRegion;

         this.setBGPartCount(1);
      }
   }
   
   /**
    * Sets bg images for different selection states
    * @param bgNor image for normal state
    * @param bgSel image for selected state
    * @param bgAct image for activated state
    */
   public void setBG(ImageRegion bgNor, ImageRegion bgSel, ImageRegion bgAct)
   {
      this.mBG_Normal = bgNor;
      this.mBG_Selected = bgSel;
      this.mBG_Activated = bgAct;
   }
   /**
    * Gets the bg image of the button for the current selection state
    * @return Image for current selection state of button
    */
   public ImageRegion Get1PieceBG()
   {
      switch (mButtonState)
      {
         case 0:
            mBGImageRegion = mBG_Normal;
            break;
         case 1:
            mBGImageRegion = mBG_Selected;
            break;
         case 2:
            mBGImageRegion = mBG_Activated;
            break;
         default:
            break;
      }
      return mBGImageRegion;
   }

    /**
     * Shold be called to calculate initial button dimension
     */
    public void CalculateButtonBigDimension() {
        if(mBgPartCount == 1)
        {
            mButtonBigDimension.width = Get1PieceBG().getWidth();
            mButtonBigDimension.height = Get1PieceBG().getHeight();
        }
        else if(mBgPartCount == 0)
        {
             mButtonBigDimension.width = mImageRegion.getWidth();
             mButtonBigDimension.height = mImageRegion.getHeight();
        }
    }

    /**
     * Draws the image centered in the button rectangle
     */
    public void DrawButtonContent(boolean needsDraw, Drawer g) {
        g.drawImage(mImageRegion,
                mBtnRect.x + (mBtnRect.width - mImageRegion.getWidth())/2,
                mBtnRect.y + (mBtnRect.height - mImageRegion.getHeight())/2,
                mScale);
    }

    /**
     * @return Menu notification which is the target of this button
     */
    public  MenuNotification  getTargetMenuNotification(){
            return (MenuNotification)getTarget();
    }

     /**
     * Button factory method for instantiating
     */
    public static Button CreateInstance(Hashtable properties)
    {
        ImageRegion imageNor = (ImageRegion)properties.get("BG_Nor");
        byte id = ((Byte)properties.get("ID")).byteValue();
        int menuID = (Integer)properties.get("MenuID");

        ImageSubMenuButton button = new ImageSubMenuButton(imageNor,imageNor,id,menuID);
        if(properties.get("BG_Sel")!=null && properties.get("BG_Act")!=null)
        {
            button.setImages(imageNor,(ImageRegion)properties.get("BG_Sel"),(ImageRegion)properties.get("BG_Act"));
        }
        return button;
    }
}
