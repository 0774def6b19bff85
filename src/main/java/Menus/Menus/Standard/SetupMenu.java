/*
 * Defines a level-1 menu captioned "SET UP" under a given parent, with up to two buttons shown on
 * each side of the selection. InitializeP1Buttons builds its three text submenu buttons, and
 * horizontal movement shifts all button anchors together.
 */
package Menus.Menus.Standard;

import Common.Properties.ButtonProperties;

import Menus.Buttons.Button;
import Menus.Buttons.Implementations.ProjectButtons.TextSubMenuButton;
import Menus.Buttons.TextButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import unnamed.BookmarkMenuListener;

public class SetupMenu extends CurrentTemplateMenu implements BookmarkMenuListener {
   @Override
   public void initWARTemplateMenuSpecificVars() {
      // The count is copied again before the parent initialisation, because the button count may
      // have changed since the constructor copied it.
      this.mNumberOfShowableButtons = this.mNumberOfButtons;
      super.initWARTemplateMenuSpecificVars();
   }

   public SetupMenu(BaseMenu aParentMenu) {
      this.mMenuID = 1;
      this.setSelectedButton(0);
      this.menuLevel = 1;
      this.mParentMenu = aParentMenu;
      this.mParentButtonID = -4;
      this.mNumberOfShowableButtons = this.mNumberOfButtons;
      this.mMenuCaption = new TextButton("SET UP", ButtonProperties.TITLE_FONT);
      this.Num_Of_Btns_Before_Selecttion = 2;
      this.Num_Of_Btns_After_Selecttion = 2;
      // Narrows the inherited gap between buttons by 20.
      this.mSpaceBetweenButtons -= 20;
   }

   private void InitializeP1Buttons() {
      this.mNumberOfButtons = 3;
      this.buttonList = new Button[this.mNumberOfButtons];
      // Each button's byte ID equals its list position, from 0 to 2, so selection index and button
      // ID match.
      this.buttonList[0] = new TextSubMenuButton(this.getItemText(0), (byte)0, 4);
      this.buttonList[1] = new TextSubMenuButton(this.getItemText(1), (byte)1, 5);
      this.buttonList[2] = new TextSubMenuButton(this.getItemText(2), (byte)2, 11);
   }

   @Override
   public int[] listeningOn() {
      return new int[]{37, 39, 38, 40, 10};
   }

   public void initCrankTemplateMenuSpecificVars() {
      this.mFirstButtonAnimationIndex = 37;
      this.mOriginalButtonAnchorX = 0.2F;
      this.mOriginalButtonAnchorY = 0.5F;
      this.mNumberOfAnimationPoints = 17;
   }

   @Override
   public void updateBtnAnchor(boolean a_IsRight) {
      // Moves every button's X anchor by 0.05, so 0.2 becomes 0.25 going right or 0.15 going left;
      // there is no clamping, so repeated calls keep shifting the anchors.
      for(int i = 0; i < this.buttonList.length; ++i) {
         float f = this.buttonList[i].getAnchorX();
         if (a_IsRight) {
            f += 0.05F;
         } else {
            f -= 0.05F;
         }

         this.buttonList[i].SetAnchorX(f);
      }

   }
}
