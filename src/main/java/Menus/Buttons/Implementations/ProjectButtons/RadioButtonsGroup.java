package Menus.Buttons.Implementations.ProjectButtons;

import unnamed.BookmarkMenuListener;
import unnamed.RadioButtonGroup;
import unnamed.TextBlock;

/**
 * It encapsulates caption text and RadioButtonGroup
 */

public class RadioButtonsGroup  implements BookmarkMenuListener{
    
    /**
     * Caption text above RadioButtons
     */
    public TextBlock mCaptionText;
    /**
     * Actual RadioButton group
     */
    public RadioButtonGroup mRadioBGroup;

    /**Constructor
     * @param mCaptionText Header to caption text
     * @param mRadioBGroup Group of the radio buttons
     */
    public RadioButtonsGroup(TextBlock mCaptionText,RadioButtonGroup mRadioBGroup){
        this.mCaptionText = mCaptionText;
        this.mRadioBGroup = mRadioBGroup;
    }

}
