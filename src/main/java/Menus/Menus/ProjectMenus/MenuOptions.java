/*
 * Builds a two-button options menu: an image toggle for menu audio and a sub-menu button with
 * target 17. The toggle's state is read from MenusAudioManager.shouldPlayMenuAudio at construction
 * and again on each start. OnOkToggleTarget flips the selected toggle in place, redraws it, and
 * only then dispatches the toggle's notification.
 */
package Menus.Menus.ProjectMenus;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.Implementations.ProjectButtons.ImageToggleButton;
import Menus.Buttons.Implementations.ProjectButtons.SubMenuButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.MenuAssets;
import unnamed.MenusAudioManager;
import unnamed.NotificationController;
import unnamed.Toggleable;

public class MenuOptions extends CurrentTemplateMenu {
    public void initWARTemplateMenuSpecificVars() {
        mNumberOfShowableButtons = mNumberOfButtons;
        super.initWARTemplateMenuSpecificVars();
    }

    public MenuOptions(BaseMenu parent) {
        super();

        mMenuID = 30;

        setSelectedButton(0);

        mNumberOfButtons = 2;
        mNumberOfShowableButtons = mNumberOfButtons;

        mParentMenu = parent;
        mParentButtonID = 14;
        mMenuCaption = new TextButton("MENU\nOPTIONS", ButtonProperties.TITLE_FONT);
        mMenuCaption.setTextLinesAlignment(2);

        buttonList = new Button[mNumberOfButtons];

        buttonList[0] = new SubMenuButton("menu effects",
                                               (byte) 1,
                                               17);

        // Slot 0 ends up holding the audio toggle, whose on state starts from the current
        // menu-audio setting.
        buttonList[0] = new ImageToggleButton(MenuAssets.soundOnNormalA,
        		2019,
        		(byte) 0
              );
        ((ImageToggleButton)buttonList[0]).SetIsOn(MenusAudioManager.shouldPlayMenuAudio());
        buttonList[0].SetButtonState((byte) 0);

        // Target 17 matches the mMenuID that MenuEffects gives itself, and this button sits at
        // index 1, the value MenuEffects uses as mParentButtonID.
        buttonList[1] = new SubMenuButton("menu effects",
        		(byte) 1,
                17);

        //Do not add any FirstTears
        FirstTear = false;

        menuLevel = 2;

        init();
    }

    public int[] listeningOn() {
        return new int[]{37, 39, 38, 40, 10};
    }

    public void OnStart(StartState args) {
        //let's update the button state.
        ((Toggleable)getBtnByID(0)).SetIsOn(MenusAudioManager.shouldPlayMenuAudio());

        super.OnStart(args);
    }

    public void initCrankTemplateMenuSpecificVars() {
        mFirstButtonAnimationIndex = 37;
        mOriginalButtonAnchorX = 0.2f;
        mOriginalButtonAnchorY = 0.5f;
        mNumberOfAnimationPoints = 17;
    }

    public void updateBtnAnchor(boolean direction) {
        for (int i = 0; i < buttonList.length; ++i) {
            float prevAnchor = buttonList[i].getAnchorX();
            // Each call moves every button's X anchor by 0.05.
            float newAnchor = direction ? prevAnchor + 0.05f : prevAnchor - 0.05f;
            buttonList[i].SetAnchorX(newAnchor);
        }
    }

    public void OnOkToggleTarget() {
        // The selected button must implement Toggleable, or the cast throws ClassCastException.
        Toggleable toggleable = (Toggleable) buttonList[mSelectedButton];
        mDrawer.beginDraw();

        // The old image is cleared first so the toggle is not redrawn over its previous state.
        ClearRect(buttonList[mSelectedButton].getDrawnRect());

        toggleable
             .ToggleIsOn(false, mDrawer);
        buttonList[mSelectedButton].Redraw(mDrawer);

        mDrawer.endDraw();

        // Dispatched only after endDraw, once the new state is on screen.
        NotificationController.getInstance().dispatchMessage(
        		toggleable.getToggleNotificationStruct());

    }

    public void OnOK(){
    	super.OnOK();
    }

}
