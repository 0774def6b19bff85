/*
 * An image button whose target is a title ID string, passed to ImageButton with a fixed 5 as the
 * third argument and read back through getTargetTitle. CreateInstance builds one from a property
 * table at zero scale. It sets the selected and active images only when both are present.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.Button;
import Menus.Buttons.ImageButton;

import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.TargetTitleProvider;

public class ImageTitleButton extends ImageButton implements TargetTitleProvider, BookmarkMenuListener{

    /**
     * Creates new instance for ImageTitleButton
     * Should provide titleID for button target
     */
   public ImageTitleButton(ImageRegion imageRegion, byte id, String titleID)
   {
      this(imageRegion,id,titleID,0,0);
   }

   /**
    * Creates ImageTitleButton
    */
   public ImageTitleButton(ImageRegion imageRegion, byte id, String titleID,float scaleX,float scaleY)
   {
      super(imageRegion, id, 5,titleID,scaleX,scaleY);
   }

   public String getTargetTitle() {
       // Casts the target object to String, so this throws ClassCastException if anything else was
       // stored.
       return (String)mTarget.getTargetObject();
   }

   /**
     * Button factory method for instantiating
     */
    public static Button CreateInstance(Hashtable properties)
    {

        ImageRegion imageNor = (ImageRegion)properties.get("BG_Nor");
        // A missing ID key makes byteValue throw NullPointerException; a missing TitleID simply
        // passes null as the title.
        byte id = ((Byte)properties.get("ID")).byteValue();
        String titleID = (String)properties.get("TitleID");

        ImageTitleButton button = new ImageTitleButton(imageNor,id,titleID);
        if(properties.get("BG_Sel")!=null && properties.get("BG_Act")!=null)
        {
            button.setImages(imageNor,(ImageRegion)properties.get("BG_Sel"),(ImageRegion)properties.get("BG_Act"));
        }
        return button;
    }
}
