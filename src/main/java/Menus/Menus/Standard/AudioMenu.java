/*
 * Builds a second-level audio menu around a radio button group. On start, it copies the menu
 * background into each stream radio button, then marks the starting audio stream button from the
 * start state, and only then runs the template start. The menu subscribes to five event codes and
 * supplies crank and WAR layout values.
 */
package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.Implementations.StreamRadioButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;
import unnamed.PlaybackProject;
import unnamed.RadioButtonGroup;

/**
 * AudioMenu class.
 * This class is used to implement all audio menu behaviour.
 */

public class AudioMenu extends CurrentTemplateMenu implements BookmarkMenuListener
{

    /**
     * Passed to SetStartingAudioStreamButton; its button array also supplies the buttons that
     * receive the background image.
     */
    public RadioButtonGroup mRadioBGroup;

    /** Constructor */
    public AudioMenu(BaseMenu mParentMenu)
    {
        mMenuID = 4;
        setSelectedButton(0);
        menuLevel = 2;
        this.mParentMenu = mParentMenu;
        mParentButtonID = 0;
        mRadioBGroup = new RadioButtonGroup();
        mStreamSettingsID = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();

        mMenuCaption = new TextButton("AUDIO", ButtonProperties.TITLE_FONT);

        mStreamSettingsID = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
    }

    /** @inheritdoc */
    public void OnOK()
    {
        super.OnOK();
    }

    /** @inheritdoc **/
    public int[] listeningOn()
    {

        return new int[]{37,
                39,
                38,
                40,
                10};
    }

    /** @inheritdoc */
    public void OnStart(StartState inputData)
    {
        // Set background to buttons
        setBGImageToButtons();

        // Runs after the backgrounds are set and before the template start.
        SetStartingAudioStreamButton(inputData, mRadioBGroup);

        super.OnStart(inputData);
    }

    /**
     * Sets audio menu background image to audio menu buttons.
     */
    public void setBGImageToButtons()
    {
        Button mButtons[] = mRadioBGroup.getButtonArray();
        // Every button in the group must be a StreamRadioButton, or the cast below throws
        // ClassCastException.
        for (int i = 0; i < mButtons.length; i++)
        {
            ((StreamRadioButton) mButtons[i]).setBGImage(mMenuBG);
        }
    }

    public void initCrankTemplateMenuSpecificVars()
    {
        // Crank layout values: animation starts at point 30 of 16 points, with the anchor at 35%
        // across and mid-height.
        mFirstButtonAnimationIndex = 30;

        mOriginalButtonAnchorX = 0.35f;
        mOriginalButtonAnchorY = 0.5f;

        mNumberOfAnimationPoints = 16;
    }

    public void initWARTemplateMenuSpecificVars()
    {
        // All buttons are made showable before the superclass setup runs.
        mNumberOfShowableButtons = mNumberOfButtons;

        super.initWARTemplateMenuSpecificVars();
    }
}
