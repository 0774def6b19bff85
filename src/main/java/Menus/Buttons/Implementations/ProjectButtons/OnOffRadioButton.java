package Menus.Buttons.Implementations.ProjectButtons;

import Common.Properties.ButtonProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Buttons.Implementations.StreamRadioButton;
import Menus.Buttons.TextButton;

import java.awt.Rectangle;
import java.util.Hashtable;

import unnamed.BookmarkMenuListener;
import unnamed.Drawer;
import unnamed.FontManager;
import unnamed.RadioButtonGroup;

/**
 * Radio button construct with a text header and two check boxes on and off. only one option can be selected
 */

public class OnOffRadioButton extends TextButton implements BookmarkMenuListener{

    /**
     * Caption Text button above RadioButtons
     */
    public TextButton mCaptionTextButton;

    /**
     * On radio button
     */
    public Button mOnButton;

    /**
     * Off radio button
     */
    public Button mOffButton;

    /**
     * Actual RadioButton group
     */
    public RadioButtonGroup mRadioBGroup;

    /**
     * CaptionText is ontop
     */
    public boolean mIsCaptionOnTop = true;

    /**
     * OnOff buttons are centered
     */
    public boolean mIsOnOffCentered = true;
    /**
     * Space Between Radio Button
     * This value is in unit of pixels
     */
    public int mSpaceBetweenONOff = 50;

    private int mCaptionToOnOffDeltaY;
    /**
     * extra space between text and radio button which is not included in font size
     */
    public int mExtraSpaceBetweenCaptionToONOff = 30;



    /**
     * On Off radio button constructor; creates On and Off radio button without
     * selecting anyone. Text item stands above of On and Off
     */
    public OnOffRadioButton(             byte id,
                                         String captionHeader,
                                         String onTextID, 
                                         String offTextID,
                                         String streamProfileID,
                                         // this id is here to identify redundant button
                                         String streamInfoID,
                                         int onNotifications,
                                         int offNotifications
                                         )
    {
        super(captionHeader);
        mCaptionTextButton = new TextButton(captionHeader, id);

        mRadioBGroup = new RadioButtonGroup();
        mCaptionToOnOffDeltaY = mCaptionTextButton.mButtonText.getLayer().lineSpacing+
                mExtraSpaceBetweenCaptionToONOff;

        mOnButton = new StreamRadioButton(onTextID,
                (byte)-1, onNotifications,
                streamProfileID, streamInfoID, mRadioBGroup);

      ((BaseRadioButton)mOnButton).setFonts(
            FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Normal),
	    FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Normal),
	    FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Act));  


        mOffButton = new StreamRadioButton(offTextID,
                (byte)-1, offNotifications,
                streamProfileID, "STR_NO_ID", mRadioBGroup);

      ((BaseRadioButton)mOffButton).setFonts(
            FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Normal),
	    FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Normal),
	    FontManager.getInstance().getFont(ButtonProperties.SubMenu2Fontname_Act));  


        setID(id);

        CalculateButtonBigDimension();

    }



    public void Draw(int scaleX, int scaleY, float alpha, boolean needsFade , Drawer g){
        super.Draw(scaleX, scaleY, alpha, needsFade , g);
    }

    /**
     * This method calculates biggest dimensional region
     * around the button, including the On and Off buttons.
     */
    public void CalculateButtonBigDimension() {
        super.CalculateButtonBigDimension();

        int biggestWidth = 0;

        if (mOnButton != null) //not yet created while the super constructor runs
        {
           biggestWidth = mOnButton.getBigWidth() + mSpaceBetweenONOff + mOffButton.getWidth();
        }

        mButtonBigDimension.width  = Math.max(mButtonBigDimension.width, biggestWidth);

        if (mOnButton != null) //not yet created while the super constructor runs
        {
            mButtonBigDimension.height += mCaptionToOnOffDeltaY + 
                mOnButton.getHeight() ;
        }
    }



    /**
     * Redraws the button and repositions the radio buttons
     */
    public void Redraw(Drawer g) {
        super.Redraw(g);
        getRectangle(); //adjusting rectangles of the radio buttons
    }

    public void DrawWholeButton(boolean needsFade, Drawer g)
    {
        getRectangle(); //adjust rectangles of buttons
        super.DrawWholeButton(needsFade, g);
        
        float amplify = 1.f;
        switch( mOnButton.  GetButtonState())
        {
            case 0:
                amplify = 1.f;
                break;
            case 1:
                amplify = 1.f;
                break;
            case 2:
                amplify = 1.f;
                break;
            default:
                amplify = 1.f;
                break;
        }              
        
        float alpha = g.getAlpha();
        g.setAlpha(amplify * alpha);
        mOnButton. DrawWholeButton(needsFade, g);
        g.setAlpha(alpha);
        
        switch( mOffButton. GetButtonState() )
        {
            case 0:
                amplify = 1.f;
                break;
            case 1:
                amplify =  1.f;
                break;
            case 2:
                amplify =  1.f;
                break;
            default:
                amplify = 1.f;
                break;
        }

        float offAlpha = g.getAlpha();
        g.setAlpha(amplify *  offAlpha);
        mOffButton. DrawWholeButton(needsFade, g);
        g.setAlpha(offAlpha);    
    }

    /**
     * gets rectangle of the button and places the On and Off radio buttons in it.
     * If the caption is on top, the radio buttons are placed under it.
     * @return rectangle area of whole drawings.
     */
    public Rectangle getRectangle()      
    {
        Rectangle drawingRect = super.getRectangle();

        int whereToStartRButtonsX = 0;
        if (mIsOnOffCentered)
        {
            whereToStartRButtonsX = getStartingPoint(0, mBtnRect.width,
                    mOnButton.getWidth() + mOffButton.getWidth() + mSpaceBetweenONOff);
        }

        int whereOnButtonsY = 0;
        if (mIsCaptionOnTop)
        { //caption is on top so buttons should be placed under the textCaption
            whereOnButtonsY = mButtonText.getHeight() + mCaptionToOnOffDeltaY;
        }
       
        mOnButton.setRectangle(new Rectangle( drawingRect.x + whereToStartRButtonsX,
                drawingRect.y +
                whereOnButtonsY,  mOnButton.getWidth(),
                mOnButton.getHeight() ));


       mOffButton.setRectangle(new Rectangle(
               mOnButton.getX() + mOnButton.getWidth()+ mSpaceBetweenONOff,
                drawingRect.y +
                whereOnButtonsY,  mOffButton.getWidth(),
                mOffButton.getHeight()));

        return drawingRect;
    }

     /** Consideration to caption text is done in this nethod
      *
     * @return Area in which the caption text is drawn
     */
    public Rectangle GetTextDrawingArea() {
        int buttonsTopY = 0;
        if (mIsCaptionOnTop)
        {
            buttonsTopY = 0; //buttons are on pure buttonrecteangle
        }
        else
        {
            buttonsTopY = Math.max(mOnButton.getHeight(), mOffButton.getHeight()) +
                    mCaptionToOnOffDeltaY;// buttons are on top,
                     // so push the caption down
        }

        return super.GetTextDrawingArea
                (new Rectangle(mBtnRect. x, mBtnRect. y + buttonsTopY,
               mBtnRect.width, mBtnRect.height - mOnButton.getHeight()-
                    mCaptionToOnOffDeltaY));
    }

    private int calculateOnOffWidth()
    {
        return mOnButton.getWidth() + mSpaceBetweenONOff +
        mOffButton. getWidth();
    }

    public void SetButtonState( byte state) {
        super.SetButtonState(state);
    }

    /**
     * Factory method for instantiating OnOffRadioButton
    */
    public static Button CreateInstance(Hashtable properties)
    {
        byte id = ((Byte)properties.get("ID")).byteValue();
        
        String captionHeader = (String)properties.get("TextID");
        String onTextID = (String)properties.get("TextID_On");
        String offTextID = (String)properties.get("TextID_Off");
        String streamProfileID = (String)properties.get("ProfileID");
        String streamInfoID = (String)properties.get("StreamInfoID");
        int onNotifications = (Integer)properties.get("Notifications_On");
        int offNotifications = (Integer)properties.get("Notifications_Off");


         return new OnOffRadioButton(id, captionHeader,
                  onTextID, offTextID, streamProfileID,
                 streamInfoID, onNotifications, offNotifications);

    }  

}
