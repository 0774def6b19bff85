/*
 * Static helpers for the menu layer that read the shared current-menu index in AppStateStore, the
 * MenuRegistry.menus array and the template number in MenuProperties. They post menu
 * notifications, repaint a rectangle with whatever background the current template and menu call
 * for, and sync commentary toggle buttons with the active disc's stream profile. They also update
 * animation transition flags and gate menu sounds by studio and PU mode.
 */
package unnamed;

import Common.Properties.MenuProperties;

import Menus.Buttons.Button;
import Menus.Buttons.Implementations.ProjectButtons.CommentaryToggleButton;
import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Templates.CrankTemplateMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;
import Menus.Menus.Templates.RunDownTemplateMenu;
import Menus.Menus.Templates.WarTemplateMenu;
import Menus.Menus.Templates.WeedsTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;

public class MenuUtils {
    public static boolean isMenuNotInitialized() {
        return BdXlet.scene == null;
    }
    
    public static void postMenuEvent(final int eventType, final int val) {
        postMenuEvent(eventType, val, -1);
    }
    
    public static void postMenuEvent(final int eventType, final int val, final int subEvent) {
        postMenuEventWithData(eventType, val, subEvent, null);
    }
    
    /**
     * The shorter overloads end here, with subEvent -1 and null data filled in, and the
     * notification is dispatched through NotificationController's singleton.
     */
    public static void postMenuEventWithData(final int eventType, final int val, final int subEvent, final Object data) {
        NotificationController.getInstance().dispatchMessage(new MenuNotification(eventType, val, subEvent, data));
    }
    
    public static void ClearRect(final Rectangle rect) {
        drawMenuBackground(rect, BdXlet.mDrawer);
    }
    
    public static void drawMenuBackground(final Rectangle rect, final Drawer g) {
        // The value -1 means no menu is current, so nothing is drawn and the rectangle is left as
        // it is.
        if (AppStateStore.getInstance().getCurrentMenu() == -1) {
            return;
        }
        final BaseMenu menu = MenuRegistry.menus[AppStateStore.getInstance().getCurrentMenu()];
        boolean isMenuAvailable = false;
        // A missing menu object is treated as having its background available.
        if (menu == null) {
            isMenuAvailable = true;
        }
        else {
            isMenuAvailable = menu.IsMenuBgAvailableForCurrentAoPu();
        }
        // Template 5, or template 2 with a CurrentTemplateMenu, draws the Java-side background
        // first and then restores the menu's own mMenuBG image at that button's position.
        if (MenuProperties.getMenuTemplate() == 5 || (MenuProperties.getMenuTemplate() == 2 && menu != null && menu instanceof CurrentTemplateMenu)) {
            final Button menuBg = ((CurrentTemplateMenu)MenuRegistry.menus[AppStateStore.getInstance().getCurrentMenu()]).mMenuBG;
            MenuProperties.getInstance().DrawBGOnJava(rect);
            if (menuBg != null && isMenuAvailable) {
                g.restoreBackground(rect, menuBg.getX(), menuBg.getY(), ((CurrentTemplateMenu)MenuRegistry.menus[AppStateStore.getInstance().getCurrentMenu()]).mMenuBG.getImage());
            }
            else {
                g.clearRect(rect);
            }
        }
        else if (MenuAssets.tier1Underlay == null && MenuProperties.getMenuTemplate() != 3) {
            g.clearRect(rect);
        }
        else {
            ImageRegion bg = null;
            // The resume menu uses menuSlotAl, template 3 uses the current menu's own background,
            // and every other case uses the shared underlay.
            if (AppStateStore.getInstance().getCurrentMenu() == MenuProperties.RESUME_MENU) {
                bg = MenuAssets.menuSlotAl;
            }
            else if (MenuProperties.getMenuTemplate() == 3) {
                bg = MenuRegistry.menus[AppStateStore.getInstance().getCurrentMenu()].getBG();
            }
            else {
                bg = MenuAssets.tier1Underlay;
            }
            if (AppStateStore.getInstance().getCurrentMenu() == MenuProperties.RESUME_MENU && isMenuAvailable) {
                g.restoreBackground(rect, getItemBGPosition(AppStateStore.getInstance().getCurrentMenu()).x, getItemBGPosition(AppStateStore.getInstance().getCurrentMenu()).y, bg);
            }
            else if (MenuProperties.getMenuTemplate() == 3 && isMenuAvailable) {
                // Template 3 centres the image vertically on the item position: a position y of
                // 400 with an image 100 pixels high restores from y 350.
                g.restoreBackground(rect, getItemBGPosition(AppStateStore.getInstance().getCurrentMenu()).x, getItemBGPosition(AppStateStore.getInstance().getCurrentMenu()).y - bg.getHeight() / 2, bg);
            }
            else if (!MenuProperties.GetIsInPUMode()) {
                g.clearRect(rect);
            }
            else if (isMenuAvailable) {
                // Reached only in PU mode and drawn at menu 0's background position; when the
                // background is unavailable here, nothing is drawn at all.
                g.restoreBackground(rect, getBGPosition2().x, getBGPosition2().y, bg);
            }
        }
    }
    
    public static void updateAudioToggle(final CommentaryToggleButton btn) {
        final String selectedID = getCurrentAudioStreamId();
        // The button is switched on only when its stream ID matches the profile's current audio
        // stream; having no profile or no selection switches it off.
        if (selectedID != null && btn != null && selectedID.equals(btn.getStreamInfID())) {
            btn.SetIsOn(true);
        }
        else {
            btn.SetIsOn(false);
        }
    }
    
    public static void updateSubtitleToggle(final CommentaryToggleButton btn) {
        final String selectedID = getCurrentSubtitlesStreamId();
        // Subtitles also need the profile's subtitles flag, so a matching stream with subtitles
        // turned off shows as off.
        if (selectedID != null && selectedID.equals(btn.getStreamInfID()) && getCurrentSubtitlesFlag()) {
            btn.SetIsOn(true);
        }
        else {
            btn.SetIsOn(false);
        }
    }
    
    public static String getCurrentAudioStreamId() {
        final PlaylistStreamSettings currentStreamProfile = getCurrentStreamProfile();
        if (currentStreamProfile != null) {
            return currentStreamProfile.getCurrentAudioStreamID();
        }
        return null;
    }
    
    public static String getCurrentSubtitlesStreamId() {
        final PlaylistStreamSettings currentStreamProfile = getCurrentStreamProfile();
        if (currentStreamProfile != null) {
            return currentStreamProfile.getCurrentSubtitlesStreamID();
        }
        return null;
    }
    
    public static boolean getCurrentSubtitlesFlag() {
        final PlaylistStreamSettings currentStreamProfile = getCurrentStreamProfile();
        if (currentStreamProfile != null) {
            return currentStreamProfile.getCurrentSubtitlesFlag();
        }
        return false;
    }
    
    private static PlaylistStreamSettings getCurrentStreamProfile() {
        // The profile is looked up by the active disc's default feature profile name, and the
        // three getters above return null or false when no profile is found.
        return StreamMatcher.getPLStreamProfile(PlaybackProject.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName());
    }
    
    public static int getStartingPoint(final int selectedItemInd, final int scrAreaHeight, final int listHeight) {
        // Uses integer division: selected item 5, area height 10 and list height 4 give 5 + 5 - 2
        // = 8.
        return selectedItemInd + scrAreaHeight / 2 - listHeight / 2;
    }
    
    public static void UpdateAnimationParameters() {
        // Values below 0.005, negative ones included, snap to zero so that the transition flags
        // below clear instead of staying set for a tiny residue.
        if (MenuProperties.mAnimationMeter < 0.005) {
            MenuProperties.mAnimationMeter = 0.0;
        }
        if (MenuProperties.mAnimationMeter == 0.0) {
            MenuProperties.Menu_Transition = false;
            MenuProperties.Button_Transition = false;
        }
        else {
            MenuProperties.Menu_Transition = true;
            MenuProperties.Button_Transition = true;
        }
        // Only templates 0 to 3 have a template-specific step; other template numbers, such as 5,
        // stop after setting the flags.
        switch (MenuProperties.getMenuTemplate()) {
            case 0: {
                WeedsTemplateMenu.UpdateAnimationParameters();
                break;
            }
            case 1: {
                CrankTemplateMenu.UpdateAnimationParameters();
                break;
            }
            case 2: {
                WarTemplateMenu.UpdateAnimationParameters();
                break;
            }
            case 3: {
                RunDownTemplateMenu.UpdateAnimationParameters();
                break;
            }
        }
    }
    
    public static Point getBGPosition2() {
        return getItemBGPosition(0);
    }
    
    public static Point getItemBGPosition(final int itemInd) {
        // Indexes MenuRegistry.menus directly with no range or null check.
        return MenuRegistry.menus[itemInd].getBGPosition();
    }
    
    public static void PlayExitSound() {
    }
    
    public static void PlayOkSound() {
        playOkSound(false);
    }
    
    public static void playOkSound(final boolean keepPlaying) {
        playSoundIfAllowed("activate", keepPlaying);
    }
    
    public static void PlayNavigationSound() {
        playSound("select");
    }
    
    public static void playActivateSound() {
        playSound("activate");
    }
    
    public static void playSelectSound() {
        playSound("select");
    }
    
    public static void playSound(final String sound) {
        playSoundIfAllowed(sound, false);
    }
    
    public static void playSoundIfAllowed(final String sound, final boolean keepPlaying) {
        final int studio = PlaybackProject.getInstance().Studio;
        // Playback is suppressed only when the studio is 1 or 2, PU mode is on and keepPlaying is
        // false, so keepPlaying true always plays.
        if (!(studio != 1 && studio != 2) && MenuProperties.GetIsInPUMode() && !keepPlaying) {
            return;
        }
        MenusAudioManager.playMenuAudio(sound);
    }
    
    public static String getItemText(final int menuId, final int itemId) {
        return MenuRegistry.menus[menuId].getItemText(itemId);
    }
    
    public static boolean isDevelopmentMode() {
        // Returns true when the DevelopmentMode setting is exactly 0.
        return ProjectSettings.getInstance().DevelopmentMode == 0;
    }
    
    public static boolean hasPiPStreams() {
        final Playlist activePl = PlaybackProject.getInstance().getActiveDisc().getCurrentPL();
        // True only for template 2 with an active playlist that has at least one PiP stream and a
        // player register check that passes.
        return MenuProperties.getMenuTemplate() == 2 && activePl != null && activePl.PiPStreams != null && activePl.PiPStreams.length > 0 && PlayerRegisters.isVersionAtLeast1();
    }
}
