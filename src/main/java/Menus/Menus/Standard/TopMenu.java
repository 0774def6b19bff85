/*
 * Shows the top menu and manages a background shared across instances in the static
 * MenuProperties.ReferenceBG. Off the player it is loaded only while still unset, and painted each
 * time the menu is entered from its parent. If no image loaded, the screen is cleared and rendered
 * full-screen.
 */
package Menus.Menus.Standard;

import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Templates.Implementations.WarTopMenu;

import unnamed.BookmarkMenuListener;
import unnamed.MenuUtils;
import unnamed.MenuAssets;
import unnamed.ScreenUtil;

public class TopMenu extends WarTopMenu implements BookmarkMenuListener {
   public TopMenu(BaseMenu aParentMenu) {
      super(aParentMenu);
      if (!mIsOnPlayer && MenuProperties.ReferenceBG == null) {
         MenuAssets.loadBackground();
         if (MenuAssets.backgroundImage != null) {
            MenuProperties.ReferenceBG = new ImageButton(MenuAssets.backgroundImage, 0.0F, 0.0F);
         }
      }

   }

   @Override
   public void OnStart(StartState a_MenuStartInfo) {
      super.OnStart(a_MenuStartInfo);
      // A red frame is drawn after the superclass start, but only outside development mode.
      if (!MenuUtils.isDevelopmentMode()) {
         ScreenUtil.drawRedFrame();
      }

   }

   @Override
   public void OnStartFromParent(StartState a_MenuStartInfo) {
      // Skipped on the player and in PU mode; otherwise painting sits between beginDraw and
      // endDraw and precedes the superclass start.
      if (!mIsOnPlayer && !MenuProperties.GetIsInPUMode()) {
         this.mDrawer.beginDraw();
         if (MenuProperties.ReferenceBG != null) {
            MenuProperties.ReferenceBG.Draw(0, 0, this.mDrawer);
         } else {
            ScreenUtil.clearScreen();
            ScreenUtil.renderFullScreen();
         }

         this.mDrawer.endDraw();
      }

      super.OnStartFromParent(a_MenuStartInfo);
   }
}
