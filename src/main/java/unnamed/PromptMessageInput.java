/*
 * Menu item tied to a time range that, while active, shows a message prompt through the registered
 * PromptMessageMenu, naming the owner's button at this item's index. It routes arrow and enter key
 * events to that menu. startAnimation starts a thread that shows the prompt once, idles until
 * animating is cleared, and then clears the prompt. Choosing a button can confirm, cancel or open
 * the popup menu for that button. A static lastSelectedIndex remembers the last item opened, so
 * rebinding to the same index does not prompt again, and passing just beyond the item's end at
 * normal rate opens the menu automatically.
 */
package unnamed;

import Common.Properties.MenuProperties;
import Menus.Menus.ProjectMenus.PromptMessageMenu;

import java.awt.Point;
import java.awt.Rectangle;

public class PromptMessageInput extends AbstractMenuItem {
    public static final Point FRAME_POSITION = new Point(1500, 100);
    public boolean frameDrawn;
    public Rectangle frameBounds;
    public Thread mAnimationThread;
    public ImageRegion[] frames;

    public volatile boolean animating;
    public PromptMessageMenu promptMenu = null;

    public static final double DEFAULT_SCALE = 1d;

    public boolean firstTime;
    public static int lastSelectedIndex = -1;

    public PromptMessageInput(BreakpointLookup owner) {
        super(owner);
        bounds.setLocation(FRAME_POSITION.x, FRAME_POSITION.y);

        promptMenu = (PromptMessageMenu) MenuRegistry.menus[MenuProperties.BLUWIZARD_PROMPT_MESSAGE];
        frameDrawn = false;
        firstTime = true;

    }

    public int[] listeningOn() {
        // receive maps key codes 10, 37, 38, 39 and 40 to the enter, left, up, right and down
        // actions.
        return new int[] { 39, 37, 10, 38, 40 };
    }

    public synchronized boolean receive(int eventId, Object data) {
        synchronized (RefreshEngine.lock) {
            // Keys are ignored until the prompt is shown and while the item is disabled or
            // inactive, yet the event is still reported as handled.
            if (enabled && active && frameDrawn) {
                switch (eventId) {
                case 10:
                    handleEnter();
                    break;
                case 37:
                    moveLeft();
                    break;
                case 39:

                    moveRight();
                    break;
                case 40:
                    moveDown();
                    break;
                case 38:

                    OnUp();
                    break;
                }
            }
        }
        return (true);
    }

    public void moveLeft() {
        promptMenu.onLeftAction();
    }

    public void moveRight() {
        promptMenu.onRightAction();
    }

    public void OnUp() {
        promptMenu.onUpAction();
    }

    public void moveDown() {
        promptMenu.onDownAction();
    }

    public void handleEnter() {
        int selectedID = promptMenu.getSelectedButtonID();

        // Buttons 0 and 2 confirm, 1 opens the menu and 3 cancels; any other id does nothing.
        switch (selectedID) {
        case 0:
            confirmPrompt();
            break;
        case 1:
            selectCurrent();
            break;
        case 2:
            confirmPrompt();
            break;
        case 3:
            cancelPrompt();
            break;
        }
    }

    public void cancelPrompt() {
        NotificationController.getInstance().dispatch(5003, Boolean.FALSE);
    }

    public void selectCurrent() {
        selectAndShow();
    }

    public void selectAndShow() {
        // The index is remembered so that a later setIndex with the same index turns off the
        // first-time prompt.
        lastSelectedIndex = index;
        // shows pu menu corresponding to index without back button
        showMenuWithBack(((ButtonMenuData) owner).buttonNames[index], false);
    }

    public void confirmPrompt() {
        firstTime = false;
        // This stops the prompt thread, which then clears the prompt, but it leaves the item
        // active.
        stopAnimation(false);
    }

    public void dismissPrompt() {
        NotificationController.getInstance().dispatch(5001, Boolean.FALSE);
    }

    public void clearPrompt() {
        promptMenu.ClearMenu();
        frameDrawn = false;
    }

    public void showPrompt(String name, boolean clear) {
        promptMenu.setMessage(name);
        MenuUtils.postMenuEvent(22, -1);

        frameDrawn = true;

    }

    public synchronized void drawFrame(int index, boolean clear) {
        mDrawer.beginDraw();
        if (clear) // clear previous
            mDrawer.clearRect(new Rectangle(0, 0, bounds.width, bounds.height));

        mDrawer.drawImage(frames[index], 0, 0, 1.0f);
        mDrawer.present(false, FRAME_POSITION.x, FRAME_POSITION.y);

        Rectangle r = mDrawer.getBounds();
        // update current bounding box
        bounds.setBounds(FRAME_POSITION.x, FRAME_POSITION.y, r.width, r.height);
        frameDrawn = true;
    }

    public Thread createAnimationThread() {
        return new Thread() {
            public void run() {
                frameDrawn = false;
                // The prompt is shown only on the first pass and when the menu manager is enabled;
                // otherwise frameDrawn stays false and nothing is cleared afterwards.
                if (MenuManager.getInstance().isEnabled() && firstTime) {
                    String name = ((ButtonMenuData) owner).buttonNames[index];
                    showPrompt(name, frameDrawn);
                }

                while (animating) {
                    ScreenUtil.sleepMillis(80);
                }
                if (frameDrawn) {
                    clearPrompt();
                }
            }
        };
    }

    public boolean isAnimated() {
        return true;
    }

    public void setIndex(int index) {
        super.setIndex(index);
        // Example: after selectAndShow at index 2, rebinding to 2 suppresses the prompt, while
        // rebinding to 3 re-arms it and forgets the last selection.
        if (lastSelectedIndex == index)
            firstTime = false;
        else {
            firstTime = true;
            lastSelectedIndex = -1;
        }
    }

    public void initBuffer() {
        frames = MenuAssets.menuImagesC;
        super.initBuffer();
    }

    public synchronized void startAnimation() {
        // A disabled item starts no thread; enable restarts it later if the item is still active.
        if (!enabled)
            return;

        animating = true;
        mAnimationThread = createAnimationThread();
        mAnimationThread.start();
    }

    public synchronized void stopAnimation() {
        stopAnimation(true);
    }

    public synchronized void stopAnimation(boolean removeFromState) {
        if (enabled)
            NotificationController.getInstance().unregister(this);

        animating = false;
        if (mAnimationThread != null) {
            try {
                mAnimationThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mAnimationThread = null;
        }

        if (removeFromState)
            active = false;
    }

    public synchronized void disable() {
        stopAnimation(false);
        super.disable();
    }

    public synchronized void enable() {
        super.enable();
        // The prompt thread is restarted only when the item is active and nothing is currently
        // shown.
        if (active && !frameDrawn)
            startAnimation();
    }

    public int getHeightPx() {
        return 500;
    }

    public int getWidthPx() {
        return 500;
    }

    public boolean canActivate(double t) {
        // The item must be available in the owner's button list as well as inside its time range.
        boolean result = ((MenuItem) ((ButtonMenuData) owner).buttonItems.get(index)).isAvailable() && super.canActivate(t);
        return result;
    }

    public synchronized boolean deactivateAt(double t) {

        if (super.deactivateAt(t)) {
            // Auto-opening happens only while firstTime holds and the playback rate is exactly 1.
            if (firstTime && PlaybackController.getInstance().getRate() == 1f) {
                if (isPastEnd(t))
                    selectAndShow();
            }

            return true;
        }
        return false;
    }

    public boolean isPastEnd(double t) {
        double threshold = 1;
        // Example: with an out time of 10, t = 10.5 gives an offset of 0.5 and counts as just past
        // the end, while t = 12 or t = 9 does not.
        double offset = t - (owner.outTimes[index]);
        // true if t lies at most 1 past the end of the item's range
        return (offset >= 0 && offset <= threshold);
    }
}
