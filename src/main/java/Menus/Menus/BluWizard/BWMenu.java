/*
 * Drives a menu of item lists and command buttons. Arrow keys move one highlight either across two
 * rows of command buttons or through list headings and items. OK toggles the highlighted list or
 * item, or runs the highlighted button. After every key the whole panel is redrawn, unless the
 * action left the menu. Navigation state is held in currentSelectionIsButton, currentButtonIndex,
 * currentList and currentItem, and a null currentItem means the heading of currentList is
 * highlighted. Layout data (background position, button placements, item count) lives in static
 * fields that the static setters must fill before OnStart draws, and launching queues the active
 * items' playlists into one virtual playlist made in the constructor.
 */
package Menus.Menus.BluWizard;

import Common.Properties.MenuProperties;

import Menus.Menus.Base.BaseMenu;
import Menus.Menus.Base.StartState;
import Menus.Menus.Standard.TopMenu;
import Menus.Menus.Templates.CurrentTemplateMenu;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ButtonRow;
import unnamed.BookmarkMenuListener;
import unnamed.BdXlet;
import unnamed.FontManager;
import unnamed.ImageRegion;
import unnamed.ImageRepository;
import unnamed.MenuButton;
import unnamed.MenuEntry;
import unnamed.MenuItem;
import unnamed.MenuManager;
import unnamed.MenuRegistry;
import unnamed.MenuUtils;
import unnamed.NotificationController;
import unnamed.Placement;
import unnamed.AppStateStore;
import unnamed.PlaybackProject;
import unnamed.TextBlock;
import unnamed.VirtualPlaylist2;

public class BWMenu extends CurrentTemplateMenu implements
        BookmarkMenuListener {

    /**
     * Top-left corner of the background image, shared by every instance and used by each clear,
     * draw and restore, so setBgPos must run before the first draw or the x/y reads throw.
     */
    private static Point bgPos;

    private static Point contentPos;

    /**
     * Virtual playlist added to the active disc once per instance; playPls overwrites its playlist
     * names on each launch and then targets it by name.
     */
    private VirtualPlaylist2 sequencePl;

    private ImageRegion bgImage;

    private ImageRegion promptActivated;

    /**
     * Lets init load the images only once, although both the constructor and OnStart call it.
     */
    private boolean initialised;

    private ButtonRow currentList;

    /**
     * Highlighted item inside currentList; null while the heading of currentList or a button is
     * highlighted.
     */
    private MenuItem currentItem;

    /**
     * Key into the buttons map for the highlighted button; jumpNavToItems sets it to -1 while the
     * highlight is on the lists.
     */
    private int currentButtonIndex;

    /**
     * Chooses which pair of move methods handles the arrows, and whether OK runs a button action
     * or toggles a list or item.
     */
    private boolean currentSelectionIsButton;

    private static int numLists;

    /**
     * Total item count; isBottomObject treats global item index numItems - 1 as a bottom edge,
     * along with 14 and 28.
     */
    private static int numItems;

    /**
     * MenuButton for each button constant, keyed by Integer index and filled by setButtons; a
     * missing index makes get return null and the following getPosition throw.
     */
    private static HashMap buttons;

    public ImageRegion listSelected;

    public ImageRegion listActivated;

    public ImageRegion itemSelected;

    public ImageRegion itemActivated;

    public ImageRegion itemFavourited;

    public ImageRegion itemViewed;

    public ImageRegion buttonSelected;

    public ImageRegion buttonActivated;

    public ImageRegion xButtonSelected;

    public ImageRegion xButtonActivated;

    /**
     * Button identifiers, matched against MenuButton.getIndex. The move switches join them as
     * CLOSE_BTN alone above the lists, PREV_VIEWED to MAIN_MENU as the row under the lists, and
     * LAUNCH_PL to PROMPT_OFF as the row beneath that.
     */
    private final int CLOSE_BTN = 1;

    private final int PREV_VIEWED_BTN = 2;

    private final int SELECT_ALL_BTN = 3;

    private final int CLEAR_ALL_BTN = 4;

    private final int MAIN_MENU_BTN = 5;

    private final int LAUNCH_PL_BTN = 6;

    private final int ACTIVATE_BTN = 7;

    private final int PROMPT_ON_BTN = 8;

    private final int PROMPT_OFF_BTN = 9;

    /**
     * Cleared by actions that leave the menu (close, main menu, a successful launch, activate), so
     * that receive does not redraw over the next screen; only resetMenuState sets it back to true.
     */
    private boolean menuShouldRedraw = true;

    /**
     * Refreshed from MenuManager.getCombinedValue on every full draw and placed at
     * mDurationTimePosition.
     */
    public TextBlock mTotalDuration = null;

    public Point mDurationTimePosition = null;

    /**
     * Registers the sequence playlist with the active disc, loads the images and puts the
     * highlight on SELECT_ALL_BTN; the duration text starts as a single space in the counter font.
     */
    public BWMenu(BaseMenu mParentMenu) {
        this.mParentMenu = mParentMenu;
        initialised = false;
        sequencePl = new VirtualPlaylist2("VPL", PlaybackProject.getInstance()
                .getActiveDisc(), new String[0]);
        PlaybackProject.getInstance().getActiveDisc().AddPL(sequencePl);
        MenuManager.getInstance();
        init();
        resetMenuState();
        mTotalDuration = new TextBlock(" ", FontManager.getInstance().getFont(
                "fs_CounterFont"));
        mDurationTimePosition = new Point(1175, 873);
    }

    public void StopAnimationInsideButton(int prevSelectedButtonIndex) {

    }

    public void StartAnimationInsideSelectedButton() {

    }

    /**
     * The button and item paths each have their own moves, and neither wraps at an edge.
     */
    public void GoLeftOrRight(boolean isLeft) {

        if (currentSelectionIsButton) {
            moveLeftRightThroughButtons(isLeft);
        } else {
            moveLeftRightThroughItems(isLeft);
        }
    }

    /**
     * A heading moves by its list's neighbour names and an item by its own. If findByName returns
     * a ButtonRow, that list's heading is highlighted; any other entry is cast to MenuItem and its
     * viewer becomes currentList. A null result leaves the highlight unchanged.
     */
    private void moveLeftRightThroughItems(boolean isLeft) {

        MenuEntry selection = null;

        if (currentItem == null) {

            if (!isLeft) {
                selection = MenuManager.findByName(currentList.getRightNeighbour());
            } else {
                selection = MenuManager.findByName(currentList.getLeftNeighbour());
            }
        } else {

            if (!isLeft) {
                selection = MenuManager.findByName(currentItem.getRightNeighbour());
            } else {
                selection = MenuManager.findByName(currentItem.getLeftNeighbour());
            }
        }

        if (selection != null) {
            if (selection instanceof ButtonRow) {
                currentItem = null;
                currentList = (ButtonRow) selection;
            } else {
                currentItem = (MenuItem) selection;
                currentList = currentItem.viewer;
            }
        }
    }

    /**
     * No wrapping: left from PREV_VIEWED_BTN or LAUNCH_PL_BTN, right from MAIN_MENU_BTN or
     * PROMPT_OFF_BTN, and either way from CLOSE_BTN all fall to default and keep the index.
     */
    private void moveLeftRightThroughButtons(boolean isLeft) {

        if (isLeft) {
            switch (currentButtonIndex) {
            case CLEAR_ALL_BTN:
                currentButtonIndex = SELECT_ALL_BTN;
                break;
            case MAIN_MENU_BTN:
                currentButtonIndex = CLEAR_ALL_BTN;
                break;
            case ACTIVATE_BTN:
                currentButtonIndex = LAUNCH_PL_BTN;
                break;
            case PROMPT_OFF_BTN:
                currentButtonIndex = PROMPT_ON_BTN;
                break;
            case PROMPT_ON_BTN:
                currentButtonIndex = ACTIVATE_BTN;
                break;
            case SELECT_ALL_BTN:
                currentButtonIndex = PREV_VIEWED_BTN;
                break;
            default:
                break;
            }
        } else {
            switch (currentButtonIndex) {
            case LAUNCH_PL_BTN:
                currentButtonIndex = ACTIVATE_BTN;
                break;
            case ACTIVATE_BTN:
                currentButtonIndex = PROMPT_ON_BTN;
                break;
            case PROMPT_ON_BTN:
                currentButtonIndex = PROMPT_OFF_BTN;
                break;
            case PREV_VIEWED_BTN:
                currentButtonIndex = SELECT_ALL_BTN;
                break;
            case SELECT_ALL_BTN:
                currentButtonIndex = CLEAR_ALL_BTN;
                break;
            case CLEAR_ALL_BTN:
                currentButtonIndex = MAIN_MENU_BTN;
                break;
            default:
                break;
            }
        }
    }

    public int OnMouseMove(Point msPosition) {
        return 0;
    }

    /**
     * Clears the background rectangle in one draw pass, without animation; the flag is not read.
     */
    public void buttonsExitAnimation(boolean boolean1) {

        mDrawer.beginDraw();

        ClearRect(new Rectangle(bgPos.x, bgPos.y, bgImage.getWidth(), bgImage
                .getHeight()));

        mDrawer.endDraw();
    }

    public void buttonsIntroAnimation(boolean boolean1) {
        // Intentionally does nothing
    }

    public void init() {
        if (initialised) {
            return;
        }
        initImages();
        initialised = true;
    }

    public void onMouseClick(Point msPosition) {
    }

    /**
     * The same five codes that receive switches on: left, right, up, down and OK.
     */
    public int[] listeningOn() {

        int keys[] = new int[] { 37, 39, 38, 40, 10 };
        return keys;

    }

    /**
     * Returns true for every action, including codes the switch ignores, and those codes still
     * cause a redraw while menuShouldRedraw is set.
     */
    public boolean receive(int action, Object params) {

        switch (action) {
        case 37:// CURSOR LEFT
            GoLeftOrRight(true);
            break;
        case 39:// CURSOR RIGHT
            GoLeftOrRight(false);
            break;
        case 40:// CURSOR DOWN
            goUpOrDown(false);
            break;
        case 38:// CURSOR UP
            goUpOrDown(true);
            break;
        case 10:// OK
            OnOK();
            break;
        }

        if (menuShouldRedraw) {
            DrawWithoutAnimation();
        }

        return true;
    }

    public void OnOK() {

        if (currentSelectionIsButton) {

            handleButtonActions();

        } else {

            if (currentItem == null) {

                // A heading toggles its whole list: setAllVisible receives the inverse of the
                // list's current activated state.
                boolean listSelectionToChange = currentList.isActivated();
                currentList.setAllVisible(!listSelectionToChange);

            } else {

                // An item flips only its own activated state; the redraw after receive shows the
                // new marker.
                boolean itemSelectionToChange = currentItem.isActivated();
                currentItem.setActivated(!itemSelectionToChange);
            }
        }
    }

    private void handleButtonActions() {

        switch (currentButtonIndex) {
        case CLOSE_BTN:
            closeBW();
            menuShouldRedraw = false;
            break;
        case PREV_VIEWED_BTN:
            // Activates every item that getDisplayItems returns and leaves all other items as they
            // are; nothing is deactivated here.
            MenuItem viewedItems[] = MenuManager.getInstance()
                    .getDisplayItems();
            for (int i = 0; i < viewedItems.length; i++) {
                viewedItems[i].setActivated(true);
            }
            break;
        case SELECT_ALL_BTN:
            // SELECT_ALL and CLEAR_ALL both act on every item from getItems, setting activation to
            // true or false.
            MenuItem selectatableItems[] = MenuManager.getInstance().getItems();
            for (int i = 0; i < selectatableItems.length; i++) {
                selectatableItems[i].setActivated(true);
            }
            break;
        case CLEAR_ALL_BTN:
            MenuItem selectatableItems2[] = MenuManager.getInstance()
                    .getItems();
            for (int i = 0; i < selectatableItems2.length; i++) {
                selectatableItems2[i].setActivated(false);
            }
            break;
        case MAIN_MENU_BTN:
            goToMainMenu();
            menuShouldRedraw = false;
            break;
        // Redraw is suppressed only when something was launched; with no active items playPls
        // returns false and the menu redraws unchanged.
        case LAUNCH_PL_BTN:
            if (onLaunchPL()) {
                menuShouldRedraw = false;
            }
            break;
        case ACTIVATE_BTN:
            onActivateBW();
            menuShouldRedraw = false;
            break;
        // Only the MenuManager setting changes; drawPromptState moves the marker on the redraw
        // that follows.
        case PROMPT_ON_BTN:
            MenuManager.getInstance().setEnabled(true);
            break;
        case PROMPT_OFF_BTN:
            MenuManager.getInstance().setEnabled(false);
            break;
        default:
            break;
        }
    }

    private void closeBW() {
        onExit();
    }

    /**
     * Start state: no list or item, highlight on SELECT_ALL_BTN, redraw enabled. The constructor
     * and OnStart both call it, so a reopened menu drops the previous highlight and any cleared
     * redraw flag.
     */
    private void resetMenuState() {
        currentList = null;
        currentItem = null;
        currentSelectionIsButton = true;
        currentButtonIndex = SELECT_ALL_BTN;
        menuShouldRedraw = true;
    }

    private void goToMainMenu() {
        // Undoes the registration made in OnStart before the menu is taken down.
        NotificationController.getInstance().unregister(this);

        mDrawer.beginDraw();
        ClearRect(new Rectangle(bgPos.x, bgPos.y, bgImage.getWidth(), bgImage
                .getHeight()));

        // Outside PU mode, the grandparent menu's button at mParentMenu.mParentButtonID is set to
        // state 0 and the grandparent is redrawn inside the same draw pass as the clear.
        if (!MenuProperties.GetIsInPUMode()) {
            mParentMenu.mParentMenu.getButtonList()[mParentMenu.mParentButtonID]
                    .SetButtonState((byte) 0);
            mParentMenu.mParentMenu.DrawWithoutAnimation();
        }
        mDrawer.endDraw();
        // In PU mode the top menu becomes current with button list 0, and notification 2009
        // carries the top-menu playlist name on both branches. Menu event 3 is also posted for the
        // current menu only when mIsOnPlayer is false.
        if (MenuProperties.GetIsInPUMode()) {
            ExitPU();
            ((TopMenu) MenuRegistry.menus[0]).SetTopMenuButtonList(0);
            AppStateStore.getInstance().setCurrentMenu(0);

            if (!mIsOnPlayer) {
                NotificationController.getInstance().dispatch(
                        2009,
                        PlaybackProject.getInstance().getActiveDisc().aTopMenuPL.Name);
                MenuUtils.postMenuEvent(AppStateStore.getInstance().getCurrentMenu(), 3);
            } else {
                NotificationController.getInstance().dispatch(
                        2009,
                        PlaybackProject.getInstance().getActiveDisc().aTopMenuPL.Name);
            }
        } else {
            // Outside PU mode, leaving is a menu event 0 posted to the grandparent menu together
            // with this menu's mParentButtonID.
            MenuUtils.postMenuEvent(mParentMenu.mParentMenu.mMenuID,
                    0, mParentButtonID);
        }
    }

    private void goUpOrDown(boolean isUp) {

        if (currentSelectionIsButton) {
            moveUpDownThroughButtons(isUp);
        } else {
            moveUpDownThroughItems(isUp);
        }
    }

    /**
     * Up goes from item to item, then to the list heading, then to the previous list's last item,
     * and from a top heading to CLOSE_BTN. Down goes from heading to first item, through the
     * items, then to the next list's heading, and from a bottom-edge item to the buttons.
     */
    private void moveUpDownThroughItems(boolean isUp) {

        if (isUp) {
            if (currentItem == null) {
                // From the heading of one of the lists named in isTopObject, up leaves the lists
                // for CLOSE_BTN; from any other heading it goes to the last item of the previous
                // list.
                if (isTopObject()) {

                    currentList = null;
                    currentItem = null;
                    currentSelectionIsButton = true;
                    currentButtonIndex = CLOSE_BTN;

                } else {

                    currentList = currentList.getPrevious();
                    // The last item is found from the list's button count; a list with 5 buttons
                    // gives getItem(4).
                    currentItem = currentList.getItem(currentList.getButtons().length - 1);
                }
            } else {
                // if we have moved up to the first item in a list
                int initialIndex = currentList.getItem(0).getIndex();
                // Item indexes are global across lists, so the first item is found by comparing
                // with item 0 of this list rather than with 0; up from it highlights the heading.
                if (currentItem.getIndex() == initialIndex) {
                    currentItem = null;
                } else {
                    currentItem = currentItem.getPreviousItem();
                }
            }

        } else {

            if (currentItem == null) {
                currentItem = currentList.getItem(0);
            } else if (isBottomObject()) {
                dropNavToButtonsMenu();

            } else {
                // Down from a list's last item highlights the next list's heading, not its first
                // item.
                if (currentItem.equals(currentList
                        .getItem(currentList.getButtons().length - 1))) {
                    currentItem = null;
                    currentList = currentList.getNext();
                } else {
                    currentItem = currentItem.getNextItem();
                }
            }
        }
    }

    /**
     * True only for the heading (no item) of a list with one of the three names, which are
     * compared exactly and case-sensitively.
     */
    private boolean isTopObject() {

        if (currentItem == null && currentList != null) {
            if (currentList.getName().equals("Death From Above")
                    || (currentList.getName().equals("FX Comparisons"))
                    || (currentList.getName().equals("Deleted Scenes")))
                return true;
        }
        return false;
    }

    /**
     * True for global item indexes 14, 28 and numItems - 1; with numItems 40, items 14, 28 and 39
     * lead down to the buttons. currentItem must be non-null here.
     */
    private boolean isBottomObject() {
        if (currentItem.getIndex() != 14 && currentItem.getIndex() != 28
                && currentItem.getIndex() != numItems - 1)
            return false;
        return true;
    }

    /**
     * Lands on PREV_VIEWED_BTN whichever bottom-edge item was left, so down from item 28 and then
     * up returns to item 14.
     */
    private void dropNavToButtonsMenu() {
        currentList = null;
        currentItem = null;
        currentSelectionIsButton = true;
        currentButtonIndex = PREV_VIEWED_BTN;
    }

    /**
     * Up from the upper row jumps into the lists: PREV_VIEWED_BTN to list 2, item 14, and the
     * other three to list 5, item 28. The lower row moves up to the upper row. Down from CLOSE_BTN
     * enters list 0, down from the upper row reaches the lower row, and down from the lower row
     * does nothing.
     */
    private void moveUpDownThroughButtons(boolean isUp) {

        if (isUp) {
            switch (currentButtonIndex) {

            case PREV_VIEWED_BTN:
                jumpNavToItems(2, 14);
                break;
            case SELECT_ALL_BTN:
                jumpNavToItems(5, 28);
                break;
            case CLEAR_ALL_BTN:
                jumpNavToItems(5, 28);
                break;
            case MAIN_MENU_BTN:
                jumpNavToItems(5, 28);
                break;
            case ACTIVATE_BTN:
                currentButtonIndex = SELECT_ALL_BTN;
                break;
            case LAUNCH_PL_BTN:
                currentButtonIndex = PREV_VIEWED_BTN;
                break;
            case PROMPT_ON_BTN:
                currentButtonIndex = MAIN_MENU_BTN;
                break;
            case PROMPT_OFF_BTN:
                currentButtonIndex = MAIN_MENU_BTN;
                break;
            default:
                break;
            }
        } else {
            switch (currentButtonIndex) {
            case CLOSE_BTN:
                // Passes item index -1 with list 0; drawSelector shows the heading only if
                // getItemByIndex yields null for it.
                jumpNavToItems(0, -1);
                break;
            case PREV_VIEWED_BTN:
                currentButtonIndex = LAUNCH_PL_BTN;
                break;
            case SELECT_ALL_BTN:
                currentButtonIndex = ACTIVATE_BTN;
                break;
            case CLEAR_ALL_BTN:
                currentButtonIndex = ACTIVATE_BTN;
                break;
            case MAIN_MENU_BTN:
                currentButtonIndex = PROMPT_ON_BTN;
                break;
            default:
                break;
            }
        }
    }

    /**
     * List and item are looked up separately by global index and never checked against each other,
     * so the caller must pass an item that belongs to that list.
     */
    private void jumpNavToItems(int listIndex, int itemIndex) {
        currentSelectionIsButton = false;
        currentButtonIndex = -1;
        currentItem = MenuManager.getItemByIndex(itemIndex);
        currentList = MenuManager.getListByIndex(listIndex);
    }

    public void GoToChildAnimation() {
    }

    /**
     * Both flags are ignored; every call does the same full redraw.
     */
    public void DrawWithoutAnimation(boolean redrawBg, boolean load3BbuttonIMGs) {
        DrawWithoutAnimation();
    }

    /**
     * Later draws cover earlier ones: background, list and item markers, prompt marker, highlight,
     * then total duration, all inside one beginDraw/endDraw pair.
     */
    public void DrawWithoutAnimation() {

        BdXlet.mDrawer.beginDraw();

        // clear old state
        BdXlet.mDrawer.clearRect(new Rectangle(bgPos.x, bgPos.y,
                bgImage.getWidth(), bgImage.getHeight()));

        BdXlet.mDrawer.drawImage(bgImage, bgPos.x, bgPos.y, 1.0f);

        ButtonRow[] menuLists = MenuManager.getInstance().getLists();
        for (int i = 0; i < menuLists.length; i++) {
            if (menuLists[i].isActivated()) {
                BdXlet.mDrawer.drawImage(listActivated,
                        menuLists[i].getSelectionPosition().x,
                        menuLists[i].getSelectionPosition().y, 1.0f);
            }
        }

        MenuItem[] menuItems = MenuManager.getInstance().getItems();
        for (int i = 0; i < menuItems.length; i++) {
            if (menuItems[i].isActivated()) {
                BdXlet.mDrawer.drawImage(
                        itemActivated,
                        menuItems[i].getSelectionPosition().x,
                        menuItems[i].getSelectionPosition().y, 1.0f);
            }
            // The favourite and viewed markers do not depend on activation and use their own
            // positions, so one item can show all three markers.
            if (menuItems[i].isFavourite()) {
                BdXlet.mDrawer.drawImage(itemFavourited,
                        menuItems[i].getFavouritePosition().x,
                        menuItems[i].getFavouritePosition().y,
                        1.0f);
            }
            if (menuItems[i].isViewed()) {
                BdXlet.mDrawer.drawImage(itemViewed, menuItems[i]
                        .getViewedPosition().x, menuItems[i].getViewedPosition().y, 1.0f);
            }
        }

        drawPromptState();
        drawSelector();

        DrawTotalDuration(false);

        BdXlet.mDrawer.endDraw();

    }

    /**
     * With true, restores the background under the text's rectangle to erase it; with false, sets
     * the text from getCombinedValue and draws it in the counter font.
     */
    private void DrawTotalDuration(boolean bRedraw) {

        if (bRedraw) {
            mDrawer.restoreBackground(mTotalDuration.getRectangle(), bgPos.x, bgPos.y,
                    bgImage);
        } else {

            String newTimeStr = MenuManager.getInstance()
                    .getCombinedValue();
            mTotalDuration.setText(newTimeStr); // update
            mTotalDuration.Draw(mDurationTimePosition.x,
                    mDurationTimePosition.y, 1.0f, mDrawer);
        }
    }

    /**
     * Marks whichever of PROMPT_ON_BTN or PROMPT_OFF_BTN matches MenuManager.isEnabled, using the
     * same image at that button's position; both indexes must be present in buttons.
     */
    private void drawPromptState() {

        if (MenuManager.getInstance().isEnabled()) {
            Point buttonPosition = ((MenuButton) buttons.get(new Integer(
                    PROMPT_ON_BTN))).getPosition();
            BdXlet.mDrawer.drawImage(promptActivated,
                    buttonPosition.x, buttonPosition.y, 1.0f);
        } else {
            Point buttonPosition = ((MenuButton) buttons.get(new Integer(
                    PROMPT_OFF_BTN))).getPosition();

            BdXlet.mDrawer.drawImage(promptActivated,
                    buttonPosition.x, buttonPosition.y, 1.0f);
        }
    }

    /**
     * Fills every image field from the image repository; the background region also sets the size
     * of every clear.
     */
    private void initImages() {

        bgImage = ImageRepository
                .getInstance()
                .getRegion("m_SST1_AOPU_BLUWIZ_CONTENT");

        listSelected = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_ARROWL_A");
        listActivated = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_ARROWL_N");
        itemSelected = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_ARROWS_A");
        itemActivated = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_ARROWS_N");
        itemFavourited = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_STAR_A");
        itemViewed = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_EYE_A");
        buttonSelected = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_SEL_A");

        buttonActivated = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_SEL_N");

        xButtonSelected = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_X_A");

        xButtonActivated = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_ARROWS_A");

        promptActivated = ImageRepository.getInstance().getRegion(
                "m_SST1_AOPU_UNI_SEL_AAA");
    }

    /**
     * Heading, item or button: only one highlight image is drawn, chosen by the same state the
     * move methods change.
     */
    private void drawSelector() {
        if (!currentSelectionIsButton) {
            if (currentItem == null) {
                Point listSelectionPosition = currentList
                        .getSelectionPosition();
                BdXlet.mDrawer.drawImage(listSelected,
                        listSelectionPosition.x,
                        listSelectionPosition.y, 1.0f);
            } else {
                Point itemSelectionPosition = currentItem.getSelectionPosition();
                BdXlet.mDrawer.drawImage(itemSelected,
                        itemSelectionPosition.x,
                        itemSelectionPosition.y, 1.0f);
            }
        } else {
            // buttons must hold an entry for currentButtonIndex. CLOSE_BTN gets the X image, and
            // every other button gets the shared selection frame.
            Point buttonPosition = ((MenuButton) buttons.get(new Integer(
                    currentButtonIndex))).getPosition();
            if (currentButtonIndex != CLOSE_BTN) {
                BdXlet.mDrawer.drawImage(buttonSelected, buttonPosition.x,
                        buttonPosition.y, 1.0f);
            } else {

                BdXlet.mDrawer.drawImage(xButtonSelected, buttonPosition.x,
                        buttonPosition.y, 1.0f);
            }
        }
    }

    /**
     * init runs before the reset and the draw so the images exist, and the reset comes before the
     * draw so the highlight is drawn from the start state. Registration is last.
     */
    public void OnStart(StartState customInfo) {

        init();
        resetMenuState();
        DrawWithoutAnimation();
        NotificationController.getInstance().register(this);
    }

    public boolean onLaunchPL() {
        return playPls(MenuManager.getInstance().getActiveItems());
    }

    /**
     * Collects getPlName from each MenuItem in order: two active items give a two-name array for
     * the sequence playlist. An empty list returns false and targets nothing.
     */
    public boolean playPls(ArrayList PLNames) {
        if (PLNames.size() > 0) {

            String[] plNames = new String[PLNames.size()];
            for (int j = 0; j < PLNames.size(); j++) {
                plNames[j] = ((MenuItem) PLNames.get(j)).getPlName();

            }

            // The same virtual playlist is reused, so setting names replaces the previous launch's
            // sequence before it is targeted.
            sequencePl.setPlNames(plNames);

            OnOkTargetPL(sequencePl.Name);

            return true;
        } else {
            return false;
        }
    }

    /**
     * refreshActiveItems runs first on both branches, and then notification 5001 is sent with
     * true. In PU menu mode, ExitPU is called before the dispatch.
     */
    public void onActivateBW() {

        MenuManager.getInstance().refreshActiveItems();

        if (MenuProperties.GetIsInPUMenu()) {
            ExitPU();
            NotificationController.getInstance().dispatch(
                    5001,
                    new Boolean(true));
        } else {
            NotificationController.getInstance().dispatch(
                    5001,
                    new Boolean(true));

            // Outside the PU menu, the default feature playlist has Reset called on it and is then
            // targeted by name.
            PlaybackProject.getInstance().getActiveDisc()
                    .GetPL(
                            PlaybackProject.getInstance().getActiveDisc()
                                    .getDefaultFeaturePLName()).Reset();
            OnOkTargetPL(PlaybackProject.getInstance().getActiveDisc()
                    .getDefaultFeaturePLName());
        }
    }

    public Point getBgPos() {
        return bgPos;
    }

    /**
     * The setter is static but the getter is an instance method, so one value is shared by every
     * instance.
     */
    public static void setBgPos(Point bgPos) {
        BWMenu.bgPos = bgPos;
    }

    public Point getContentPos() {
        return contentPos;
    }

    public static void setContentPos(Point contentPos) {
        BWMenu.contentPos = contentPos;
    }

    public static int getNumLists() {
        return numLists;
    }

    public static void setNumLists(int numLists) {
        BWMenu.numLists = numLists;
    }

    public static MenuButton getButtonByIndex(int i) {

        // Returns null for an index that setButtons never supplied.
        return (MenuButton) buttons.get(new Integer(i));
    }

    /**
     * Creates the map on the first call and adds to it on later calls. A placement whose index
     * repeats replaces the earlier button, and entries with other indexes stay.
     */
    public static void setButtons(Placement buttons[]) {

        if (BWMenu.buttons == null) {
            BWMenu.buttons = new HashMap();
        }

        for (int i = 0; i < buttons.length; i++) {

            MenuButton button = new MenuButton(buttons[i]);
            BWMenu.buttons.put(new Integer(button.getIndex()), button);
        }
    }

    public static int getNumItems() {
        return numItems;
    }

    public static void setNumItems(int numItems) {
        BWMenu.numItems = numItems;
    }
}
