/*
 * Draws a message box: a background image and a message text block, each centred inside the fixed
 * rectangle BGRectangle, plus a close button with normal and active images. The intro draws all
 * parts in one drawing pass, and the exit clears the background's drawn area. The ClearRect
 * override repaints the background into any area it clears. OK on button 0 exits the menu and on
 * button 1 clears the background; both then pass to the base OnOK.
 */
package Menus.Menus.ProjectMenus;

import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

import unnamed.BookmarkMenuListener;
import unnamed.ImageRepository;
import unnamed.TextBlock;

public class MessageMenu extends CurrentTemplateMenu implements BookmarkMenuListener {

    public ImageButton XButton;

    public TextBlock MessageText;

    public TextBlock Title;

    public ImageButton mBG;

    /**
     * The bounds of the background in pixels
     */
    public Rectangle BGRectangle = null;

    //Position attributes
    public Point BGPosition;
    /**
     * Top-left points recomputed by DrawBG and DrawMessage on each draw.
     */
    public Point MessageTextPosition;
    /**
     * Starts at (0, 0) from the constructor, and DrawCloseButton uses it as it stands.
     */
    public Point X_Position;



    public MessageMenu(BaseMenu parent) {
        super();
        XButton = new ImageButton(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_X_N"));

        //setting the images of the x button
        XButton.setImages(ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_X_N"),
                ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_X_A"),
                ImageRepository.getInstance().getRegion("m_SST1_AOPU_UNI_X_A"));

        BGPosition = new Point();
        MessageTextPosition = new Point();
        X_Position = new Point();

        // The box spans x 240 to 1627 and y 149 to 936.
        BGRectangle = new Rectangle(240,149,1387,787);
    }

    public void DrawWithoutAnimation() {
        DrawBG();
        DrawMessage();
        DrawTitle();
    }

    public void DrawBG() {
        // Centring uses integer division: a 1000-pixel-wide image gives x = 240 + (1387 - 1000) /
        // 2 = 433, and an image wider than 1387 starts left of 240.
        BGPosition.x = BGRectangle.x + ((BGRectangle.width - mBG.getWidth()) / 2);
        BGPosition.y = BGRectangle.y + ((BGRectangle.height - mBG.getHeight()) / 2);

        mBG.Draw(BGPosition, mDrawer);

    }

    public void DrawMessage() {
        // Same centring as DrawBG but measured against the text block's size, so the text is
        // centred in the rectangle rather than on the image.
        MessageTextPosition.x = BGRectangle.x + (BGRectangle.width - MessageText.getWidth()) / 2;
        MessageTextPosition.y = BGRectangle.y + (BGRectangle.height - MessageText.getHeight()) / 2;
        MessageText.Draw(MessageTextPosition.x, MessageTextPosition.y, mDrawer);
    }

    public void DrawTitle() {

    }
    public void DrawCloseButton() {
        XButton.Draw(X_Position, mDrawer);
    }

    public int[] listeningOn() {
        return new int[]{38, 40, 10};
    }

    public void buttonsExitAnimation(boolean lightExit) {
        mDrawer.beginDraw();
        // Calls the base ClearRect directly, because this class's override would paint the
        // background back into the area being cleared.
        super.ClearRect(mBG.getDrawnRect());
        mDrawer.endDraw();
    }

    public void ClearRect(Rectangle rectToClear) {
        // After the base clear, the background is redrawn clipped to the cleared rectangle so only
        // that part of it returns, and the previous clip is restored.
        super.ClearRect(rectToClear);
        Rectangle currClip = mDrawer.getClip();

        mDrawer.setClip(rectToClear);

        mBG.Redraw(mDrawer);

        mDrawer.setClip(currClip);
    }

    public void buttonsIntroAnimation(boolean showDim) {
        mDrawer.beginDraw();

        // All parts are drawn inside this one beginDraw/endDraw pair.
        DrawWithoutAnimation();

        mDrawer.endDraw();
    }

    public void initCrankTemplateMenuSpecificVars() {
        mFirstButtonAnimationIndex = 30;
        mOriginalButtonAnchorX = 0.4f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 16;
    }

    public void initWARTemplateMenuSpecificVars() {
        mNumberOfShowableButtons = mNumberOfButtons;
        super.initWARTemplateMenuSpecificVars();
    }

    /**
     * Left empty so button highlight and focus states are not drawn for this menu.
     */
    public void DrawButtonState(byte highlightOrFocus, boolean arrowsState) {
    }

    public void OnOK() {
        // the close button closes the message menu
        if (mSelectedButton == 0) {
            onExit();
        } else if (mSelectedButton == 1) {
            mDrawer.beginDraw();
            // The base ClearRect is used again so the background is not repainted.
            super.ClearRect(mBG.getDrawnRect());
            mDrawer.endDraw();
        }
        super.OnOK();
    }
}
