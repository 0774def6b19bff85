/*
 * Sets up the subtitle-selection menu, whose radio buttons stand for subtitle streams of the
 * active disc's default feature stream profile. On each start, every button in the radio group
 * gets the menu background. The button matching the profile's current subtitle stream is then
 * enabled, and its ID is written into the start state before the superclass start runs. If
 * subtitles are off or no button matches, the "STR_NO_ID" button is chosen instead.
 */
package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;
import Menus.Buttons.Implementations.StreamRadioButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.PlaylistStreamSettings;
import unnamed.BookmarkMenuListener;
import unnamed.Logger;
import unnamed.StreamMatcher;
import unnamed.RadioButtonGroup;
import unnamed.PlaybackProject;

public class SubtitleMenu extends CurrentTemplateMenu implements BookmarkMenuListener {
   public RadioButtonGroup mRadioBGroup;

   public SubtitleMenu(BaseMenu aParentMenu) {
      this.mMenuID = 5;
      this.menuLevel = 2;
      this.setSelectedButton(0);
      this.mParentMenu = aParentMenu;
      this.mParentButtonID = 1;
      this.mRadioBGroup = new RadioButtonGroup();
      // Read once here; if it is null, SetStartingSubStreamButton logs an error and leaves the
      // start state unchanged.
      this.mStreamSettingsID = PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName();
      this.mMenuCaption = new TextButton("SUBTITLES", ButtonProperties.TITLE_FONT);
      this.Num_Of_Btns_Before_Selecttion = 1;
      this.Num_Of_Btns_After_Selecttion = 1;
      this.mSpaceBetweenButtons -= 10;
   }

   @Override
   public void init() {
      super.init();
   }

   @Override
   public int[] listeningOn() {
      return new int[]{37, 39, 40, 38, 10};
   }

   @Override
   public void OnStart(StartState a_MenuStartInfo) {
      this.setBGImageToButtons();
      // Runs before super.OnStart so the buttonId it writes into the start state is already set
      // when the base start reads it.
      this.SetStartingSubStreamButton(a_MenuStartInfo, this.mRadioBGroup);
      super.OnStart(a_MenuStartInfo);
   }

   public void setBGImageToButtons() {
      Button[] btnArr = this.mRadioBGroup.getButtonArray();

      // Each element is cast to StreamRadioButton, so a button of any other type in the group
      // throws ClassCastException.
      for(int i = 0; i < btnArr.length; ++i) {
         ((StreamRadioButton)btnArr[i]).setBGImage(this.mMenuBG);
      }

   }

   public void SetStartingSubStreamButton(StartState a_MenuStartInfo, RadioButtonGroup radioButtonGroup) {
      if (this.mStreamSettingsID == null) {
         Logger.error("Error due to Alex's fix");
      } else {
         PlaylistStreamSettings pls = StreamMatcher.getPLStreamProfile(this.mStreamSettingsID);
         BaseRadioButton selectedButton;
         // With the subtitles flag off, the "STR_NO_ID" button is picked; otherwise buttonList is
         // searched for a tag equal to the current subtitle stream ID.
         if (!pls.getCurrentSubtitlesFlag()) {
            selectedButton = (BaseRadioButton)this.getBtnByTag("STR_NO_ID");
         } else {
            String streamId = pls.getCurrentSubtitlesStreamID();
            selectedButton = (BaseRadioButton)this.getBtnByTag(this.buttonList, streamId);
         }

         // With no match, the whole group goes to disableAll, and the start falls back to
         // "STR_NO_ID", which must exist or getID throws.
         if (selectedButton == null) {
            radioButtonGroup.disableAll(false, this.mDrawer);
            a_MenuStartInfo.buttonId = this.getBtnByTag("STR_NO_ID").getID();
         } else {
            selectedButton.SetIsEnabled(true, this.mDrawer);
            a_MenuStartInfo.buttonId = selectedButton.getID();
         }
      }

   }

   public void initCrankTemplateMenuSpecificVars() {
      this.mFirstButtonAnimationIndex = 30;
      this.mOriginalButtonAnchorX = 0.4F;
      this.mOriginalButtonAnchorY = 0.5F;
      this.mNumberOfAnimationPoints = 16;
   }

   public void initWARTemplateMenuSpecificVars() {
      this.mNumberOfShowableButtons = this.mNumberOfButtons;
      super.initWARTemplateMenuSpecificVars();
   }
}
