/*
 * An image button that ignores the caller's flag and always draws its content through ImageButton
 * with false.
 */
package Menus.Buttons.Implementations.ProjectButtons;

import Menus.Buttons.ImageButton;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.ImageRegion;

public class SrcOverImageButton extends ImageButton implements BookmarkMenuListener{

    public SrcOverImageButton(ImageRegion imageRegion, float scaleX, float scaleY)
    {
        super(imageRegion,scaleX,scaleY);
    }

    /**
     * Draws the content, always passing false as the flag
     */
    public void DrawButtonContent(boolean ocunas, Drawer g)
    {
        // Any true passed in by callers is discarded here.
        super.DrawButtonContent(false, g);
    }

}
