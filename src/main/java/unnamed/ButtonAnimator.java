/*
 * Plays a timed animation of menu buttons frame by frame and repaints them through the shared
 * Drawer. Callers reset, then add PlayerControl items (kept sorted by start position) and
 * ClickTarget overlays, then call play or end. Each frame gathers the buttons whose items are due,
 * seeks them to the frame, redraws them in one of two modes, clears the button list and waits out
 * the frame delay. The item, button and overlay lists, plus the clip, delay and screen-update
 * flag, are shared state between the setup calls and the frame loop, and stop() ends the loop from
 * another thread.
 */
package unnamed;

import Menus.Buttons.Button;

import java.awt.Rectangle;
import java.util.LinkedList;

public class ButtonAnimator implements PlaybackControl2 {
    /**
     * Taken from BdXlet.mDrawer when the object is built, so all animators draw on the same
     * surface.
     */
    private Drawer mDrawer = BdXlet.mDrawer;
    /**
     * Contexts of the items due in the current frame, cast to Button when drawn; filled per frame
     * by play and emptied after each redraw.
     */
    private LinkedList buttons;
    private LinkedList overlays;
    /**
     * PlayerControl items in ascending start position; play relies on this order to stop scanning
     * at the first item not yet due.
     */
    private LinkedList sortedItems;
    private boolean updateScreen;
    /**
     * Zero after construction; only reset (20) and setFrameDelay give it a value.
     */
    private long delay;
    /**
     * Last frame index the loop in play runs to; SharedState.MAX_VALUE makes the loop wrap and run
     * until stopped.
     */
    private int maxTime;
    private boolean stopRequested;
    private Rectangle clipRect;

    public ButtonAnimator() {
        sortedItems = new LinkedList();
        buttons = new LinkedList();
        overlays = new LinkedList();
        updateScreen = true;
        this.clipRect = null;
    }

    /**
     * Puts the item before the first one with a larger position, so equal positions keep insertion
     * order. Example: positions [0, 5, 10], adding 5 lands at index 2, after the existing 5.
     */
    private void insertSorted(PlayerControl targetControl) {
        int i = 0;
        int size = sortedItems.size();
        boolean inserted = false;
        if (size == 0) {
            inserted = false;
        }
        for (i = 0; i < size; i++) {
            PlayerControl playerControl = (PlayerControl)sortedItems.get(i);
            if (targetControl.getPosition() < playerControl.getPosition()) {
                inserted = true;
                sortedItems.add(i, targetControl);
                break;
            } else if (targetControl.getPosition() == playerControl.getPosition()) {
                inserted = false;
            }
        }
        if (!inserted) {
            sortedItems.add(targetControl);
        }
    }

    /**
     * Compares by identity, so two items sharing one context count as the same button.
     */
    private int indexOfButton(PlayerControl playerControl) {
        for (int i = 0; i < this.buttons.size(); i++) {
            if (playerControl.getContext() == this.buttons.get(i)) return i;
        }
        return -1;
    }

    private void clearButtons() {
        this.buttons.clear();
    }

    private void addButtonIfAbsent(PlayerControl playerControl) {
        if (indexOfButton(playerControl) == -1) {
            this.buttons.add(playerControl.getContext());
        }
    }

    private void clearSortedItems() {
        this.sortedItems.clear();
    }

    private void removeItemAt(int i) {
        this.sortedItems.remove(i);
    }

    private void clearOverlays() {
        this.overlays.clear();
    }

    /**
     * Keeps the largest duration seen, except that a duration equal to SharedState.MAX_VALUE pins
     * maxTime there.
     */
    private void updateMaxTime(PlayerControl pl) {
        if (pl.getDuration() == SharedState.MAX_VALUE) {
            maxTime = SharedState.MAX_VALUE;
        } else if (maxTime < pl.getDuration()) {
            maxTime = pl.getDuration();
        }
    }

    private boolean isReady(PlayerControl playerControl, int currentTime) {
        if (currentTime >= playerControl.getPosition()) {
            return true;
        }
        return false;
    }

    /**
     * Duration is compared with the absolute frame index, so it acts as the last frame. Example:
     * position 3, duration 10 is seeked on frames 3 to 10 and removed at frame 11.
     */
    private boolean isExpired(PlayerControl control, int time) {
        if (time > control.getDuration()) {
            return true;
        }
        return false;
    }

    /**
     * The caller's clip is saved and restored around the redraw; modes other than counterA and
     * counterB draw nothing but still set and restore the clip.
     */
    private void redrawPhase(int mode) {
        Rectangle surrentClip = mDrawer.getClip();
        mDrawer.setClip(clipRect);
        if (mode == SharedState.counterB) {
            redrawEach();
        } else if (mode == SharedState.counterA) {
            redrawAll();
        }
        mDrawer.setClip(surrentClip);
    }

    //calculate the area that the buttons occupy, and refresh it
    private void redrawAll() {
        mDrawer.beginDraw();
        Rectangle bounds = null;
        // When any overlay is inactive, the full button boxes are added to the union too, and
        // those overlays are painted over the buttons afterwards.
        boolean nonOverlays = hasNonOverlayButtons();
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.get(i);
            Rectangle drawnRect = button.getDrawnRect();
            if (drawnRect != null) {
                if (bounds == null) {
                    bounds = new Rectangle(drawnRect);
                } else {
                    bounds.add(drawnRect);
                }
            }
        }
        if (nonOverlays) {
            for (int i = 0; i < buttons.size(); i++) {
                Button button = (Button) buttons.get(i);
                if (bounds == null) {
                    bounds = new Rectangle(button.getX(), button.getY(),
                                           button.getWidth(), button.getHeight());
                } else {
                    bounds.add(new Rectangle(
                            button.getX(), button.getY(),
                            button.getWidth(), button.getHeight()));
                }
            }
        }
        // Clears the union and repaints active overlays behind the buttons before the buttons draw
        // on top.
        repaintRegion(bounds, true);
        for (int i = 0; i < buttons.size(); i++) {
            Button button = (Button) buttons.get(i);
            button.Redraw(mDrawer);
        }
        if (nonOverlays) {
            repaintOverlays(bounds, false, false);
        }
        mDrawer.endDrawing(updateScreen);
    }

    /**
     * Each button gets its own begin/end cycle: clear its previous rectangle, repaint active
     * overlays there, draw it, then repaint inactive overlays over the union of its old and new
     * rectangles.
     */
    private void redrawEach() {
        Rectangle bounds = null;
        for (int i = 0; i < buttons.size(); i++) {
            mDrawer.beginDraw();
            Button button = (Button) buttons.get(i);
            bounds = button.getDrawnRect();
            repaintRegion(bounds, true);
            button.Redraw(mDrawer);
            if (bounds == null) {
                bounds = new Rectangle(button.getDrawnRect());
            } else {
                bounds.add(button.getDrawnRect());
            }
            repaintOverlays(bounds, false, false);
            mDrawer.endDrawing(updateScreen);
        }
    }

    private void repaintRegion(Rectangle region, boolean z) {
        repaintOverlays(region, true, z);
    }

    /**
     * Only overlays whose isActive() equals z are drawn, each clipped to the region cut down by
     * clipRect. Example: clipRect (0,0,100,100) and region (50,50,100,100) give a clip of
     * (50,50,50,50); a clipRect that misses the region leaves the whole region.
     */
    private void repaintOverlays(Rectangle region, boolean regionClear, boolean z) {
        if (region != null) {
            if (overlayCount() != 0) {
                if (regionClear) {
                    mDrawer.clearRect(region);
                }
                for (int i = 0; i < overlays.size(); i++) {
                    ClickTarget target = (ClickTarget) overlays.get(i);
                    if (target.isActive() == z) {
                        Rectangle clippedRepaintArea = null;
                        if (clipRect != null) {
                            if (clipRect.intersects(region)) {
                                clippedRepaintArea = clipRect.intersection(region);
                            } else {
                                clippedRepaintArea = region;
                            }
                        } else {
                            clippedRepaintArea = region;
                        }
                        Rectangle surrentClip = mDrawer.getClip();
                        mDrawer.setClip(clippedRepaintArea);
                        ((Button)target.getTarget()).Redraw(mDrawer);
                        mDrawer.setClip(surrentClip);
                    }
                }
            } else if (regionClear) {
                mDrawer.clearRect(region);
            }
        }
    }

    /**
     * True as soon as one overlay reports isActive() false.
     */
    private boolean hasNonOverlayButtons() {
        for (int i = 0; i < this.overlays.size(); i++) {
            if (!((ClickTarget) this.overlays.get(i)).isActive()) return true;
        }
        return false;
    }

    private int overlayCount() {
        return this.overlays.size();
    }

    /**
     * The flag is set before notifyAll so a frame waking early sees it on its next check; play
     * clears the flag when it acts on it.
     */
    public void stop() {
        this.stopRequested = true;
        synchronized(this) {
            notifyAll();
        }
    }

    public boolean reset() {
        clearSortedItems();
        clearButtons();
        clearOverlays();
        delay = 20L;
        maxTime = 0;
        updateScreen = true;
        clipRect = null;
        return true;
    }

    //runs the animation frames; the operation selects how the buttons are redrawn
    public void play(int operation) {
        // All items are stopped before the first frame, so each one is driven only by the seek
        // calls below.
        for (int i = 0; i < sortedItems.size(); i++) {
            ((PlayerControl) sortedItems.get(i)).stop();
        }
        for (int i = 0; i <= maxTime; i++) {
            if (stopRequested) {
                stopRequested = false;
                break;
            }
            // Frame indices wrap to 0 at SharedState.MAX_VALUE, so an endless maxTime loops until
            // stop().
            if (i >= SharedState.MAX_VALUE) {
                i = 0;
            }
            AnimationUtils.resetTimer();
            for (int k = 0; k < sortedItems.size(); k++) {
                PlayerControl playerControl = (PlayerControl)sortedItems.get(k);
                // The first item not yet due ends the scan, since sorted order means every later
                // item starts no earlier.
                if (isReady(playerControl, i)) {
                    if (isExpired(playerControl, i)) {
                        removeItemAt(k);
                        // Steps back so the element that shifted into slot k is checked too.
                        k--;
                    } else {
                        addButtonIfAbsent(playerControl);
                        playerControl.seek(i);
                    }
                } else {
                    break;
                }
            }
            redrawPhase(operation);
            // Emptied every frame so only items due in the next frame are drawn.
            clearButtons();
            // Waits on this object for whatever time AnimationUtils.remainingTime reports for the
            // delay, skipping a zero wait; stop() cuts the wait short.
            long remainingTime = AnimationUtils.remainingTime(delay);
            if (remainingTime != 0L) {
                synchronized(this) {
                    try {
                        wait(remainingTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs the same loop in the per-button redraw mode.
     */
    public void end() {
        play(SharedState.counterB);
    }

    public void add(PlayerControl playerControl) {
        insertSorted(playerControl);
        updateMaxTime(playerControl);
    }

    public void add(ClickTarget target) {
        overlays.add(target);
    }

    public void setFrameDelay(long delay) {
        this.delay = delay;
    }

    public void addSound(Integer activeTrack) {
    }

    /**
     * The flag is passed to endDrawing on every frame.
     */
    public void setLooping(boolean updateScreen) {
        this.updateScreen = updateScreen;
    }

    /**
     * Null means no extra clip; otherwise it bounds each redraw and each overlay repaint.
     */
    public void setDisplayArea(Rectangle clipRect) {
        this.clipRect = clipRect;
    }
}
