package Menus.Buttons;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRegion;
import unnamed.Drawer;

/**
 * When you want one image to be shown at the center of the button. Take care to
 * implement GetImgRegion() method which is responsible for indicating aimed
 * image when displaying image.
 * 
 * Class Invariant: the type of button such as text button will never change
 */
public abstract class BGAndImageButton extends Button implements BookmarkMenuListener
{
    public BGAndImageButton (float baseScale, float scale)
    {
        this (-1, null, baseScale, scale);
    }

    public BGAndImageButton (int btnType, Object eventNotificationData, float baseScale, float scale)
    {
        this ((byte) -1, btnType, eventNotificationData, baseScale, scale);
    }

    public BGAndImageButton (byte buttonID, int btnType, Object eventNotificationData, float baseScale, float scale)
    {
        super (btnType, eventNotificationData);

        mBgPartCount = 1; // 1 piece bg is needed
        setID (buttonID);
        super.Init (baseScale, scale);
    }

    public void DrawButtonContent (boolean paintEverything, Drawer g)
    {
        DrawCenteredImage (g);
    }

    public void DrawCenteredImage (Drawer g)
    {
        g.drawImage (GetImgRegion (), GetImageDrawingX (), GetImageDrawingY (), mScale);
    }

    public int GetImageDrawingX ()
    {
        return getStartingPoint (mBtnRect.x, mBtnRect.width, (int) (GetImgRegion ().getWidth () * mScale));
    }

    public int GetImageDrawingY ()
    {
        return getStartingPoint (mBtnRect.y, mBtnRect.height, (int) (GetImgRegion ().getHeight () * mScale));
    }

    public abstract ImageRegion GetImgRegion ();

    public void CalculateButtonBigDimension ()
    {

        if (mBgPartCount == 9)
        { // 9 piece bg
            mButtonBigDimension.width = GetImgRegion ().getWidth () * 2 + GetBG ((byte) 1).getWidth () + GetBG ((byte) 7).getWidth ();
            mButtonBigDimension.height = GetBG ((byte) 5).getHeight () + GetBG ((byte) 4).getHeight () + GetBG ((byte) 3).getHeight ();
        }
        else if (mBgPartCount == 1)
        {
            mButtonBigDimension.width = (int) (Get1PieceBG ().getWidth ());
            mButtonBigDimension.height = (int) (Get1PieceBG ().getHeight ());
        }
    }
}
