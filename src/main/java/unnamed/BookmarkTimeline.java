/*
 * Draws a horizontal playback progress bar with bookmark markers for the current feature playlist,
 * and lets the user cycle through, jump to and delete those bookmarks. Time maps to pixels through
 * a scale of bar width over range duration; setCurrentTime clamps an offset, and redraw grows or
 * shrinks the filled part of the bar by copying pixels from two shared offscreen buffers, one
 * holding background, filled bar and markers, the other only background and markers. Bookmarks
 * load from the menu's bookmark store into an array in store order and into a sorted list of
 * seconds, and selectedIndex points into the sorted list. A visible redraw (or renderBuffers) must
 * run first, because copyFromBuffer reads bufferRect, which only the rendering methods set.
 */
package unnamed;

import Common.Properties.ButtonProperties;
import Common.Properties.MenuProperties;

import Menus.Buttons.ImageButton;
import Menus.Menus.Standard.BookMark;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class BookmarkTimeline extends BaseWidget {

    /**
     * Screen position of the bar's left edge; the rendering methods move it to buffer-local
     * coordinates temporarily and then put it back.
     */
    private Point origin = null;
    private long startTime = 0;
    private long duration = 0;
    /**
     * Pixels per time unit, derived in initialize as bar width over duration.
     */
    private float scale = 1.0f;
    /**
     * Position relative to startTime, kept within 0..duration.
     */
    private long offset = 0;
    /**
     * Offset at the last incremental draw; redraw compares it with the current offset to choose
     * between growing and shrinking the fill.
     */
    private long lastDrawn = 0;
    private int direction = 0;
    private long markTime = 0;
    /**
     * Reused rectangle for the segment being filled or erased.
     */
    private Rectangle drawRect = null;
    /**
     * Width in pixels of the bar that is currently shown as filled.
     */
    public int drawnWidth = 0;
    private PlaybackController player = PlaybackController.getInstance();
    private int entryCount = 0;
    private int bookmarkCount = 0;
    private TimeOfDay[] entries = null;
    private TimeOfDay[] bookmarks = null;
    /**
     * Bookmark times in seconds as Long, kept in ascending order by insertBookmark.
     */
    private ArrayList bookmarkTimes = null;
    private ImageButton markButton = null;
    private ImageButton nextButton = null;
    private ImageButton cursorButton = null;
    private String plName = null;
    private BookMark bookMarkStore = null;
    /**
     * Store-order bookmark records, parallel to the bookmarks array.
     */
    private PlaylistSaveData[] specificBookmarks = null;

    private TextBlock timeLabel = null;
    private TimeOfDay currentTime = null;
    /**
     * Index into the sorted bookmarkTimes list, not into the store's order.
     */
    private int selectedIndex = 0;

    public boolean visible2 = false;
    public int topY = 10;
    public int bottomY = 160;
    public Rectangle topRect = null;
    public Rectangle bottomRect = null;
    /**
     * Screen rectangle that the offscreen buffers map onto; copyFromBuffer paints the buffers at
     * its corner.
     */
    public Rectangle bufferRect;

    /**
     * Shared by every instance: mainBuffer holds background, full bar and markers, while altBuffer
     * holds background and markers without the bar.
     */
    public static Image mainBuffer = null;
    public static Image altBuffer = null;
    public static Graphics2D mainGraphics = null;
    public static Graphics2D altGraphics = null;
    public static Drawer mainBufferDrawer = null;
    public static Drawer altBufferDrawer = null;

    private float counterAlpha = 0.9f;
    private ImageRegion markImage = null;
    public int paddingX = 180;
    public int paddingY = -5;
    public int offsetY = 0;

    public Rectangle clipRect = null;

    private boolean bookmarkMode = false;

    /**
     * Sets Colors.timelineWidth from the bar image before initialize runs, because initialize
     * divides that width by the duration to get the scale. Buttons are created only when their
     * icons exist, while the cursor button is always created.
     */
    public BookmarkTimeline(long startTime, long endTime) {
        origin = new Point();
        setRange(startTime, endTime - startTime);
        if (Colors.bookmarkIcon != null)
            markButton = new ImageButton(Colors.bookmarkIcon, 0.5f, 0.f);
        if (Colors.selectedBookmarkIcon != null)
            nextButton = new ImageButton(Colors.selectedBookmarkIcon, 0.5f, 0.f);
        cursorButton = new ImageButton(Colors.cursorIcon, 0.5f, 0.5f);
        timeLabel = new TextBlock("0", ButtonProperties.CounterFont);
        currentTime = new TimeOfDay(0, 3);
        markImage = Colors.timelineBar;
        Colors.timelineWidth = markImage.getWidth();
        initialize();

        // Sized to the bar width plus horizontal padding, and to the bar height plus room for a
        // button row above and below.
        if (Colors.useTimelineBuffers)
            prepareBuffers(Colors.timelineWidth + paddingX, markImage.getHeight()
                    + getButtonHeight() * 2 + paddingY);
    }

    public void setVisible(boolean flag) {
        visible2 = flag;
    }

    /**
     * Setting visible makes the next redraw rebuild the offscreen buffers and draw every marker;
     * bookmark mode is left off.
     */
    public void reset(long longTime1, long longTime2) {
        setRange(longTime1, longTime2 - longTime1);
        initialize();
        visible = true;
        super.setInactive();
        Colors.setRedrawMode(1);
        super.Reset();
        bookmarkMode = false;
    }

    public void setOrigin(int x, int y) {
        origin.x = x;
        origin.y = y;
    }

    /**
     * When the store is absent, the earlier playlist name and bookmarks stay in place. With zero
     * bookmarks the array is not rebuilt, but the count of zero keeps every loop from reading it.
     */
    private void loadBookmarks() {
        bookMarkStore = MenuRegistry.getBookMark();
        if (bookMarkStore == null)
            return;
        plName = PlaybackProject.getInstance().getActiveDisc().GetPL(
                FeaturePlaylist.getCurrentFeaturePLID()).Name;
        bookmarkCount = bookMarkStore.getBookmarksNumber(plName);
        if (bookmarkCount > 0) {
            bookmarks = new TimeOfDay[bookmarkCount];
            specificBookmarks = bookMarkStore.getSpecificBookmarks(plName);
            for (int i = 0; i < bookmarkCount; i++) {
                bookmarks[i] = new TimeOfDay(specificBookmarks[i]
                        .getTimestamp());
            }
        } else
            return;
    }

    /**
     * Linear search for an exact match in seconds; returns Colors.notFound when no entry matches.
     */
    public int indexOfTime(long l) {
        for (int i = 0; i < entryCount; i++) {
            if (l == entries[i].getSeconds())
                return i;
        }
        return Colors.notFound;
    }

    public ArrayList getBookmarkTimes() {
        return bookmarkTimes;
    }

    /**
     * Sorted insertion: the list grows by duplicating its last element, later items shift right,
     * and the new time goes at the first slot holding a larger value, so equal times go after
     * those already present. For example, [10, 30] with 20 gives [10, 30, 30], then [10, 20, 30].
     * An empty list, or a time no smaller than every entry, simply appends.
     */
    public void insertBookmark(TimeOfDay t) {
        Long time = null;
        boolean found = false;
        for (int i = 0; i < bookmarkTimes.size(); i++) {
            time = (Long) bookmarkTimes.get(i);
            if (t.getSeconds() < time.longValue()) {
                bookmarkTimes.add(bookmarkTimes.get(bookmarkTimes.size() - 1));
                for (int j = bookmarkTimes.size() - 1; j > i; j--) {
                    bookmarkTimes.set(j, bookmarkTimes.get(j - 1));
                }
                bookmarkTimes.set(i, new Long(t.getSeconds()));
                found = true;
                break;
            }
        }
        if (!found)
            bookmarkTimes.add(new Long(t.getSeconds()));
    }


    /**
     * Builds the sorted list from scratch, which is an insertion sort of the store-order array.
     */
    public void rebuildBookmarks() {
        bookmarkTimes = new ArrayList();
        for (int i = 0; i < bookmarkCount; i++)
            insertBookmark(bookmarks[i]);
    }

    /**
     * Example: a bar 600 pixels wide over a duration of 300 gives a scale of 2.0, so offset 150
     * lands 300 pixels right of origin. A duration of zero makes the float division yield
     * infinity.
     */
    private void initialize() {
        setOffset(0);
        lastDrawn = 0;
        setDirection(0);
        Colors.setRedrawMode(1);
        setScale(Colors.timelineWidth * 1.0f / (duration * 1.0f));

        loadBookmarks();
        rebuildBookmarks();

        drawRect = new Rectangle();
        drawnWidth = 0;
    }

    public void setScale(float f) {
        scale = f;
    }

    public float getScale() {
        return scale;
    }

    public void setRange(long l1, long l2) {
        startTime = l1;
        duration = l2;
    }

    private void setOffset(long l) {
        offset = l;
    }

    private long getOffset() {
        return offset;
    }


    /**
     * Ignored until the base reset is done. The offset is clamped to the range; for example, with
     * startTime 100 and duration 50, time 170 gives 50 and time 90 gives 0.
     */
    public void setCurrentTime(long l) {
        if (!isResetDone())
            return;

        currentTime.setTime(l);

        long l1 = l - startTime;

        if (l1 < 0L)
            setOffset(0L);
        else if (l1 > duration)
            setOffset(duration);
        else
            setOffset(l1);
    }

    /**
     * True when moving i units forward would not pass the end of the range.
     */
    public boolean canMoveForward(int i) {
        boolean flag = false;

        if (getOffset() + i <= duration) {
            flag = true;
        }
        return flag;
    }

    /**
     * True when moving i units back would not go below zero.
     */
    public boolean canMoveBackward(int i) {
        boolean flag = false;

        if (getOffset() - i >= 0L) {
            flag = true;
        }
        return flag;
    }

    public void setDirection(int i) {
        direction = i;
    }

    /**
     * A direction of 0 steps forward by one unit, and any other value steps backward; at either
     * bound the offset stays put.
     */
    public void step() {
        if (direction == 0) {
            if (canMoveForward(1))
                setOffset(getOffset() + 1L);
        } else if (canMoveBackward(1)) {
            setOffset(getOffset() - 1L);
        }
    }

    public void setMarkTime(long l) {
        markTime = l;
    }

    public long getMarkTime() {
        return markTime;
    }

    /**
     * Returns 0 without a bookmark icon, which also removes the vertical room that is reserved for
     * button rows.
     */
    public int getButtonWidth() {
        if (Colors.bookmarkIcon != null)
            return Colors.bookmarkIcon.getWidth();
        else
            return 0;
    }

    public int getButtonHeight() {
        if (Colors.bookmarkIcon != null)
            return Colors.bookmarkIcon.getHeight();
        else
            return 0;
    }


    /**
     * i is the cursor's pixel position, that is, the offset times the scale. Moving forward
     * extends the fill from the main buffer, while moving back erases the cursor with the unfilled
     * buffer, restores the left half of the cursor area from the filled buffer and then erases the
     * fill past i. When the offset has not changed, only the visible branch draws.
     */
    public void redraw() {
        int i;
        if (!isResetDone())
            return;

        if (visible) {
            renderBuffers();
        }

        i = (int) ((float) getOffset() * getScale());

        if (lastDrawn < getOffset()) {
            if (!visible)
                drawForwardHalf();
            drawForwardSegment(i);
            drawCursor(i);
        } else if (lastDrawn > getOffset()) {
            Colors.restoreBackground(cursorButton.getRectangle(), mDrawer);
            copyFromBuffer(cursorButton.getRectangle(), false, mDrawer);
            Rectangle tmp = cursorButton.getRectangle();
            tmp.width = tmp.width / 2;
            Colors.restoreBackground(tmp, mDrawer);
            copyFromBuffer(tmp, true, mDrawer);
            drawNewSegment(i);
            drawCursor(i);
        }
        // After a full rebuild, markers and cursor are drawn on top, and visible is cleared so
        // that later calls draw only increments.
        if (visible) {
            drawBookmarks(bookmarkCount, markButton, false, mDrawer);
            drawCursor(i);
            visible = false;
        }
    }

    public void DrawRect(Rectangle r) {

        BdXlet.sceneGraphics.drawRect(r.x, r.y, r.width, r.height);
    }


    /**
     * Erases the old cursor from the filled buffer, then repaints the right half (width/2+1,
     * starting just past that half) from the unfilled buffer, so only the part left of the cursor
     * looks filled.
     */
    private void drawForwardHalf() {
        Colors.restoreBackground(cursorButton.getRectangle(), mDrawer);
        copyFromBuffer(cursorButton.getRectangle(), true, mDrawer);
        Rectangle tmp = cursorButton.getRectangle();
        tmp.width = tmp.width / 2 + 1;
        tmp.x = tmp.x + tmp.width;
        Colors.restoreBackground(tmp, mDrawer);
        copyFromBuffer(tmp, false, mDrawer);
    }


    /**
     * Repaints the cursor and label where they already are, so that they sit above a marker that
     * was just drawn.
     */
    private void redrawCounter() {
        cursorButton.Redraw(mDrawer);
        timeLabel.Draw(timeLabel.getX(), timeLabel.getY(), counterAlpha,
                mDrawer);
    }


    /**
     * The cursor is centred at origin.x + i, half a cursor height below origin.y; the label is
     * centred on the cursor and then shifted 10 pixels up and left.
     */
    private void drawCursor(int i) {

        timeLabel.setText(currentTime.getTimeString());
        int j = origin.x + i;

        int k = origin.y + cursorButton.getHeight() / 2;

        cursorButton.Draw(j, k, false, mDrawer);

        int l, i1;

        l = cursorButton.getX() + (cursorButton.getWidth() - timeLabel.getWidth())
                / 2;

        i1 = cursorButton.getY()
                + (cursorButton.getHeight() - timeLabel.getHeight()) / 2;

        timeLabel.Draw(l - 10, i1 - 10, counterAlpha, mDrawer);
    }


    /**
     * Draws the first i sorted bookmarks; flag erases them, otherwise buttons are drawn, skipping
     * selectedIndex unless flag2 is true.
     */
    private void drawBookmarksSkipping(int i, ImageButton imagebutton,
                                       boolean flag, Drawer pbtDrawer, boolean flag2) {
        Object aobj[] = bookmarkTimes.toArray();
        for (int j = 0; j < i; j++) {
            long l1 = ((Long) aobj[j]).longValue();
            if (flag) {
                drawMark(l1, pbtDrawer);
            } else if (flag2 || !(j == selectedIndex))
                drawMarkButton(l1, false, pbtDrawer);
        }
    }

    /**
     * Same as drawBookmarksSkipping but never skips the selected bookmark.
     */
    private void drawBookmarks(int i, ImageButton imagebutton,
                               boolean flag, Drawer pbtDrawer) {
        Object aobj[] = bookmarkTimes.toArray();
        for (int j = 0; j < i; j++) {
            long l1 = ((Long) aobj[j]).longValue();
            if (flag) {
                drawMark(l1, pbtDrawer);
            } else
                drawMarkButton(l1, false, pbtDrawer);
        }
    }

    /**
     * Erases a marker: the button-sized rectangle centred on the bookmark's x is restored to the
     * background, and when the bookmark lies before the current offset the bar image is redrawn
     * inside that clip. Drawing always goes to mDrawer.
     */
    private void drawMark(long l1, Drawer pbtDrawer) {
        int i = (int) ((float) l1 * getScale());
        i += origin.x;
        Rectangle temp = new Rectangle(i - getButtonWidth() / 2, origin.y
                - getButtonHeight() + offsetY, getButtonWidth(),
                getButtonHeight());
        Colors.restoreBackground(temp, mDrawer);
        Rectangle oldClip = mDrawer.getClip();
        mDrawer.setClip(temp);
        mDrawer.drawImage(Colors.background,
                Colors.backgroundOrigin.x, Colors.backgroundOrigin.y, 1.0f);
        if (l1 < getOffset())
            mDrawer.drawImage(markImage, origin.x, origin.y, 1.0f);
        mDrawer.setClip(oldClip);
    }

    /**
     * x is origin.x + seconds × scale; for example, scale 2 and 45 seconds with origin.x 100 give
     * 190. flag picks the selected icon over the normal one.
     */
    private void drawMarkButton(long l1, boolean flag, Drawer pbtDrawer) {
        int i = (int) ((float) l1 * getScale());
        i += origin.x;
        if (flag)
            nextButton.Draw(i, origin.y - getButtonHeight() + offsetY, false, pbtDrawer);
        else
            markButton.Draw(i, origin.y - getButtonHeight() + offsetY, false, pbtDrawer);
    }

    /**
     * Erases the fill from pixel l1 up to drawnWidth, plus one column, using the unfilled buffer.
     * For example, drawnWidth 300 and l1 240 give x = origin.x + 240 and width 61, after which
     * drawnWidth becomes 240.
     */
    private void drawNewSegment(long l1) {
        long l2 = drawnWidth - l1;
        drawRect.x = origin.x + drawnWidth - (int) l2;
        drawRect.y = origin.y;
        drawRect.width = (int) l2 + 1;
        drawRect.height = markImage.getHeight();
        Colors.restoreBackground(drawRect, mDrawer);
        copyFromBuffer(drawRect, false, mDrawer);
        lastDrawn = getOffset();
        drawnWidth = (int) l1;
    }


    /**
     * Solid blue fill on the frame image, used instead of images when Colors.solidFill is set.
     */
    private void fillSegment(Rectangle r, boolean flag) {
        BdXlet.imageGraphics.setColor(Color.blue);
        if (flag)
            BdXlet.imageGraphics.fillRect(r.x, r.y, r.width, r.height);
        else
            BdXlet.imageGraphics.fillRect(r.x, r.y, r.width, r.height);

        mDrawer.invalidate(r);

    }


    /**
     * Static, so every instance loses its buffers; a garbage collection is requested even when no
     * buffers existed.
     */
    public static void releaseBuffers() {
        if (mainBuffer != null) {
            mainBufferDrawer.flush();
            altBufferDrawer.flush();
            mainGraphics.dispose();
            mainBuffer.flush();
            mainGraphics = null;
            mainBuffer = null;
            mainBufferDrawer = null;
            altGraphics.dispose();
            altBuffer.flush();
            altGraphics = null;
            altBuffer = null;
            altBufferDrawer = null;
        }
        System.gc();
    }

    /**
     * Outside a scene the images come from MainWindow; otherwise they come from BdXlet. Any
     * exception is only logged, which can leave the static fields partly set.
     */
    public static void prepareBuffers(int width, int height) {
        try {
            if (BdXlet.scene == null) {
                mainBuffer = MainWindow.newImage(width, height);
                altBuffer = MainWindow.newImage(width, height);
            } else {
                mainBuffer = BdXlet.createImage2(width, height);
                altBuffer = BdXlet.createImage2(width, height);
            }
            mainGraphics = (Graphics2D) mainBuffer.getGraphics();
            altGraphics = (Graphics2D) altBuffer.getGraphics();
            mainBufferDrawer = RenderFactory.create(mainBuffer, mainGraphics, BdXlet.imageGraphics);
            altBufferDrawer = RenderFactory.create(altBuffer, altGraphics, BdXlet.imageGraphics);
            mainBufferDrawer.setOffscreen(true);
            altBufferDrawer.setOffscreen(true);
        } catch (Exception e) {
            Logger.info(new StringBuffer("exception in PrepareBuffer: ").append(
                    e.toString()).toString());
        }

    }

    /**
     * The whole buffer is painted at bufferRect's corner, but the clip limits it to the given
     * rectangle; flag picks the filled buffer and false picks the unfilled one.
     */
    private void copyFromBuffer(Rectangle main, boolean flag, Drawer pbtDrawer) {
        Rectangle oldClip = pbtDrawer.getClip();
        pbtDrawer.setClip(main);
        if (flag)
            mainBufferDrawer.paintTo(bufferRect.x, bufferRect.y);
        else
            altBufferDrawer.paintTo(bufferRect.x, bufferRect.y);
        pbtDrawer.invalidate(main);
        pbtDrawer.setClip(oldClip);
    }


    /**
     * Clears both buffers fully, and does nothing when they have not been prepared.
     */
    private void refreshBuffers() {
        if (mainBufferDrawer != null) {
            mainBufferDrawer.beginDraw();
            mainBufferDrawer.clearRect(new Rectangle(0, 0, mainBuffer.getWidth(null), mainBuffer.getHeight(null)));
            altBufferDrawer.beginDraw();
            altBufferDrawer.clearRect(new Rectangle(0, 0, altBuffer.getWidth(null), altBuffer.getHeight(null)));
        }
    }

    /**
     * Saves the drawing state and moves origin into buffer coordinates, so that drawBookmarks and
     * the bar image land inside the buffers. For example, paddingX 180 gives origin.x 90, and
     * paddingY -5 with a 30-pixel button gives origin.y 30 + (-2) = 28.
     */
    private void renderBuffers() {
        long tempLastDrawn = lastDrawn;
        int tempDrawnWidth = drawnWidth;
        Point prevOrigin = new Point(origin);
        refreshBuffers();

        bufferRect = new Rectangle(origin.x - Colors.backgroundOrigin.x - paddingX
                / 2, origin.y - getButtonHeight() - paddingY / 2, Colors.timelineWidth
                + paddingX, markImage.getHeight() + getButtonHeight()
                * 2 + paddingY);

        //origin = localized to point 0,0
        origin.x = paddingX / 2;
        origin.y = getButtonHeight() + paddingY / 2;

        // Lazy creation for the case where the constructor did not prepare buffers.
        if (mainBufferDrawer == null)  // buffers not prepared yet
            prepareBuffers(bufferRect.width, bufferRect.height);

        // Offsets the background by the canvas origin so that the buffered background lines up
        // with the screen.
        Point newCanvasOrigin = new Point(origin.x - Colors.canvasOrigin.x,
                origin.y - Colors.canvasOrigin.y);

        mainBufferDrawer.beginDraw();
        altBufferDrawer.beginDraw();

        // main buffer: background, timeline bar and bookmarks
        Rectangle drawnClip = new Rectangle(0, 0, bufferRect.width,
                bufferRect.height);
        Rectangle oldClip = mainBufferDrawer.getClip();
        mainBufferDrawer.setClip(drawnClip);
        mainBufferDrawer.drawImage(Colors.background,
                newCanvasOrigin.x, newCanvasOrigin.y, 1.0f);
        mainBufferDrawer.drawImage(markImage, origin.x, origin.y, 1.0f);
        drawBookmarks(bookmarkCount, markButton, false, mainBufferDrawer);
        mainBufferDrawer.setClip(oldClip);

        // alternate buffer: background and bookmarks only
        drawnClip = new Rectangle(0, 0, bufferRect.width, bufferRect.height);
        oldClip = altBufferDrawer.getClip();
        altBufferDrawer.setClip(drawnClip);
        altBufferDrawer.drawImage(Colors.background,
                newCanvasOrigin.x, newCanvasOrigin.y, 1.0f);
        drawBookmarks(bookmarkCount, markButton, false, altBufferDrawer);
        altBufferDrawer.setClip(oldClip);

        // Puts back the state that was saved at the start, so the incremental drawing continues
        // unaffected.
        lastDrawn = tempLastDrawn;
        drawnWidth = tempDrawnWidth;
        origin = new Point(prevOrigin);

    }

    /**
     * Requires bufferRect to be set already; clears buffer-sized areas at topY and bottomY on the
     * scene drawer.
     */
    public void drawTopBottomRects() {
        if (Colors.useTimelineBuffers) {
            BdXlet.mDrawer.beginDraw();
            BdXlet.mDrawer.clearRect(new Rectangle(bufferRect.x, topY,
                    bufferRect.width, bufferRect.height));
            BdXlet.mDrawer.clearRect(new Rectangle(bufferRect.x, bottomY,
                    bufferRect.width, bufferRect.height));
            BdXlet.mDrawer.endDraw();
        }

    }


    /**
     * Draws the timeline band straight onto the frame image at vertical position i: background and
     * markers, plus the full bar when flag is true. The clip is kept as bottomRect when flag is
     * true and as topRect otherwise, and drawing state is restored afterwards because drawSegment
     * changes it.
     */
    private void renderBand(boolean flag, int i) {
        long tempLastDrawn = lastDrawn;
        int tempDrawnWidth = drawnWidth;
        Point prevOrigin = new Point(origin);

        bufferRect = new Rectangle(origin.x - paddingX / 2, origin.y
                - getButtonHeight() - paddingY / 2, Colors.timelineWidth + paddingX, markImage
                .getHeight()
                + getButtonHeight() * 2 + paddingY);

        origin.y = i;

        Drawer pbtDrawer = RenderFactory.create(BdXlet.frameImage,
                BdXlet.imageGraphics, BdXlet.sceneGraphics);

        pbtDrawer.beginDraw();
        Point newCanvasOrigin = new Point(origin.x - Colors.canvasOrigin.x, origin.y
                - Colors.canvasOrigin.y);

        Rectangle drawnClip = new Rectangle(origin.x - paddingX / 2, origin.y
                - getButtonHeight() - paddingY / 2, Colors.timelineWidth + paddingX, Colors.timelineFill
                .getHeight()
                + getButtonHeight() * 2 + paddingY);
        Rectangle oldClip = pbtDrawer.getClip();
        pbtDrawer.setClip(drawnClip);
        pbtDrawer.drawImage(Colors.background,
                newCanvasOrigin.x, newCanvasOrigin.y, 1.0f);
        drawBookmarks(bookmarkCount, markButton, false, pbtDrawer);

        if (flag) {
            drawSegment(Colors.timelineWidth, pbtDrawer);
            bottomRect = new Rectangle(drawnClip);
        } else {
            topRect = new Rectangle(drawnClip);
        }
        pbtDrawer.invalidate(drawnClip);
        pbtDrawer.setClip(oldClip);

        lastDrawn = tempLastDrawn;
        drawnWidth = tempDrawnWidth;
        origin = new Point(prevOrigin);
        pbtDrawer.flush();
    }

    /**
     * Moves the band's pixels on the frame image vertically so that the band lands on bufferRect's
     * row, clipped to bufferSize.
     */
    private void copyBand(Rectangle bufferSize, Rectangle bandSize, Drawer drawer) {
        Rectangle oldClip = drawer.getClip();
        drawer.setClip(bufferSize);
        BdXlet.imageGraphics.copyArea(bandSize.x, bandSize.y, bandSize.width, bandSize.height, 0, bufferRect.y - bandSize.y);
        drawer.invalidate(bufferSize);
        drawer.setClip(oldClip);
    }


    /**
     * l2 is the count of newly filled pixels; for example, drawnWidth 240 and l1 300 copy a
     * 60-pixel strip from the filled buffer. State advances only when l2 is positive, so a move
     * within one pixel leaves it unchanged.
     */
    private void drawForwardSegment(long l1) {
        long l2 = l1 - drawnWidth;
        drawRect.x = origin.x + drawnWidth;
        drawRect.y = origin.y;
        drawRect.width = (int) l2;
        drawRect.height = markImage.getHeight();
        Colors.restoreBackground(drawRect, mDrawer);
        copyFromBuffer(drawRect, true, mDrawer);
        if (l2 > 0L) {
            lastDrawn = getOffset();
            drawnWidth = (int) (drawnWidth + l2);
        }
    }


    /**
     * Paints the bar one column at a time from 0 to l1. The first 20 columns use the start image
     * and columns within 20 of duration × scale use the end image, each clipped to its column and
     * then reset to the full screen. Columns in between tile the fill image.
     */
    private void drawSegment(long l1, Drawer pbtDrawer) {
        drawnWidth = 0;
        long l2 = l1 - drawnWidth;
        for (int i = 0; i < l2; i++) {
            drawRect.x = origin.x + i;
            drawRect.y = origin.y;
            drawRect.width = 1;
            drawRect.height = markImage.getHeight();
            if (drawnWidth + i < 20) {
                if (Colors.solidFill)
                    fillSegment(new Rectangle(drawRect.x, origin.y,
                            drawRect.width, drawRect.height), true);
                else {
                    pbtDrawer.setClip(drawRect);
                    pbtDrawer.drawImage(Colors.timelineStart,
                            origin.x, origin.y, 1.0f);
                    pbtDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet
                            .getHeight()));
                }
            } else if (drawnWidth + i >= (float) duration * getScale() - 20.0F) {
                if (Colors.solidFill)
                    fillSegment(new Rectangle(drawRect.x, origin.y,
                            drawRect.width, drawRect.height), true);
                else {
                    int j = origin.x + Colors.timelineWidth - 20;
                    pbtDrawer.setClip(drawRect);
                    pbtDrawer.drawImage(Colors.timelineEnd, j, origin.y,
                            1.0f);
                    pbtDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet
                            .getHeight()));
                }
            } else {
                if (Colors.solidFill)
                    fillSegment(drawRect, false);
                else
                    pbtDrawer.drawImage(Colors.timelineFill, drawRect.x, drawRect.y,
                            1.0f);
            }
        }
        if (l2 > 0) {
            lastDrawn = getOffset();
            drawnWidth = (int) (drawnWidth + l2);
        }
    }


    /**
     * Treats the last record in the store's order as the new bookmark, so it is added to the
     * sorted list without a rebuild. Its button is drawn at origin.y + 5, which differs from
     * drawMarkButton's placement.
     */
    public void updateLastBookmark() {
        loadBookmarks();
        if (bookmarkCount == 0)
            return;
        insertBookmark(bookmarks[bookmarkCount - 1]);
        int timepos = (int) ((float) bookmarks[bookmarkCount - 1].getSeconds() * getScale());
        timepos += origin.x;
        markButton.Draw(timepos, origin.y + 5, false, mDrawer);
    }

    @Override
    public void setActive() {
        super.setActive();
    }

    @Override
    public void setInactive() {
        super.setInactive();
    }

    /**
     * Picks the bookmark closest to the chapter time at mainProgress: an exact match wins,
     * otherwise the nearer of the last smaller and the first larger time, with ties going to the
     * earlier one. For example, times [10, 40, 70] and time 50 give distances 10 and 20, which
     * selects index 1. With no bookmarks, selectedIndex becomes -1.
     */
    private void findNearestBookmark(int mainProgress) {
        selectedIndex = 0;
        int before = -1;
        int after = -1;
        long mainTime = PlaybackController.getChapterTimes()[mainProgress];
        long bookmarkTime;
        for (int i = 0; i < bookmarkCount; i++) {
            bookmarkTime = ((Long) bookmarkTimes.get(i)).longValue();
            if (mainTime < bookmarkTime) {
                after = i;
                break;
            } else if (mainTime > bookmarkTime) {
                before = i;
            } else {
                selectedIndex = i;
                return;
            }
        }
        if (before == -1)
            selectedIndex = after;
        else if (after == -1)
            selectedIndex = before;
        else {
            long distBefore = mainTime
                    - ((Long) bookmarkTimes.get(before)).longValue();
            long distAfter = ((Long) bookmarkTimes.get(after)).longValue()
                    - mainTime;
            if (distAfter >= distBefore)
                selectedIndex = before;
            else
                selectedIndex = after;
        }
    }


    /**
     * Entering the mode fails and returns false when the menu reports no bookmarks. Leaving it
     * erases every marker, redraws them in the normal style and redraws the cursor at the filled
     * width.
     */
    public boolean toggleBookmarkMode(int mainProgress) {
        bookmarkMode = !bookmarkMode;
        if (bookmarkMode) {
            if (MenuProperties.getBookMarksNumber() == 0) {
                bookmarkMode = false;
                return bookmarkMode;
            }
            findNearestBookmark(mainProgress);
            refreshBookmarkView();
        } else {
            mDrawer.beginDraw();
            drawBookmarks(bookmarkCount, markButton, true, mDrawer);
            drawBookmarks(bookmarkCount, markButton, false, mDrawer);
            drawCursor(drawnWidth);
            mDrawer.endDraw();
        }
        return bookmarkMode;
    }

    /**
     * Erases the selected marker and redraws it in the normal style.
     */
    public void highlightBookmark() {
        mDrawer.beginDraw();
        Long time = (Long) bookmarkTimes.get(selectedIndex);
        drawMark(time.longValue(), mDrawer);
        drawMarkButton(time.longValue(), false, mDrawer);
        mDrawer.endDraw();
    }

    /**
     * If the cursor already sits at the bookmark, only the counter is repainted above it. If the
     * cursor overlaps the selected button, it moves and the button and counter are then drawn
     * again so that they keep their stacking; otherwise it just moves.
     */
    public void moveToBookmark() {
        mDrawer.beginDraw();
        Long time = (Long) bookmarkTimes.get(selectedIndex);
        drawMark(time.longValue(), mDrawer);
        drawMarkButton(time.longValue(), true, mDrawer);
        if (currentTime.getSeconds() == time.longValue())
            redrawCounter();
        else if (cursorButton.getRectangle().intersects(nextButton.getRectangle())) {
            setCurrentTime(time);
            redraw();
            drawMark(time.longValue(), mDrawer);
            drawMarkButton(time.longValue(), true, mDrawer);
            redrawCounter();
        } else {
            setCurrentTime(time);
            redraw();
        }
        mDrawer.endDraw();
    }

    /**
     * Same steps as moveToBookmark without erasing or beginDraw/endDraw, so callers must wrap it
     * in a draw session.
     */
    public void showCurrentBookmark() {
        Long time = (Long) bookmarkTimes.get(selectedIndex);
        drawMarkButton(time.longValue(), true, mDrawer);
        if (currentTime.getSeconds() == time.longValue())
            redrawCounter();
        else if (cursorButton.getRectangle().intersects(nextButton.getRectangle())) {
            setCurrentTime(time);
            redraw();
            drawMarkButton(time.longValue(), true, mDrawer);
            redrawCounter();
        } else {
            setCurrentTime(time);
            redraw();
        }
    }

    /**
     * Erases every marker, draws all but the selected one normally, then draws the selected one
     * with its own icon and moves the cursor to it.
     */
    private void refreshBookmarkView() {
        mDrawer.beginDraw();
        drawBookmarks(bookmarkCount, markButton, true, mDrawer);
        drawBookmarksSkipping(bookmarkCount, markButton, false, mDrawer, false);
        drawMarkButton(((Long) bookmarkTimes.get(selectedIndex)).longValue(),
                true, mDrawer);
        showCurrentBookmark();
        mDrawer.endDraw();
    }


    /**
     * Selects the next bookmark in time order, wrapping from the last to the first; for example,
     * with 3 bookmarks index 2 becomes 0.
     */
    public void onHide() {
        if (selectedIndex < bookmarkCount - 1)
            selectedIndex++;
        else if (selectedIndex == bookmarkCount - 1)
            selectedIndex = 0;
        refreshBookmarkView();
    }


    /**
     * Selects the previous bookmark, wrapping from the first to the last; for example, with 3
     * bookmarks index 0 becomes 2.
     */
    public void onPause() {
        if (selectedIndex > 0)
            selectedIndex--;
        else if (selectedIndex == 0)
            selectedIndex = bookmarkCount - 1;
        refreshBookmarkView();
    }


    /**
     * Plays from the selected bookmark, converting seconds to nanoseconds. On the default feature
     * playlist it seeks and plays directly; otherwise it dispatches notification 2018 with the
     * playlist name and timestamp.
     */
    public void onShow() {
        Long time = (Long) bookmarkTimes.get(selectedIndex);
        String currPlaylistName = PlaybackProject.getInstance()
                .getCurrentPLName();
        if (PlaybackProject.getInstance().getActiveDisc()
                .IsDefaultFeaturePL(currPlaylistName)) {
            player.seekPosition(TimeOfDay.secondsToNanos(time.longValue()));
            player.Play();
        } else {
            PlaylistSaveData plToBeShown = new PlaylistSaveData();
            plToBeShown.setPlId(this.plName);
            plToBeShown.setTimestamp(TimeOfDay
                    .secondsToNanos(time.longValue()));
            NotificationController.getInstance().dispatch(
                    2018, plToBeShown);
        }
    }


    /**
     * Maps a sorted-list position to its store-order index by comparing whole seconds; returns -1
     * when none matches.
     */
    private int indexInBookmarks(int index) {
        for (int i = 0; i < bookmarkCount; i++) {
            if (((Long) bookmarkTimes.get(index)).longValue() == new TimeOfDay(specificBookmarks[i].getTimestamp())
                    .getSeconds())
                return i;
        }
        return -1;
    }

    /**
     * Like indexInBookmarks but compares nanosecond timestamps exactly, so times that are not
     * whole seconds do not match.
     */
    private int indexInSpecificBookmarks(int index) {
        for (int i = 0; i < bookmarkCount; i++) {
            if (TimeOfDay.secondsToNanos(((Long) bookmarkTimes.get(index)).longValue()) == specificBookmarks[i]
                    .getTimestamp())
                return i;
        }
        return -1;
    }


    /**
     * The store is told to delete by store-order index. Markers are erased and redrawn from the
     * old list before it is reloaded, then the buffers are re-rendered so that later incremental
     * draws no longer show the deleted marker.
     */
    public void deleteBookmark() {
        int index = indexInBookmarks(selectedIndex);
        bookMarkStore.DeleteBK(index, plName);
        mDrawer.beginDraw();
        drawBookmarks(bookmarkCount, markButton, true, mDrawer);
        drawBookmarksSkipping(bookmarkCount, markButton, false, mDrawer, false);
        loadBookmarks();
        rebuildBookmarks();
        renderBuffers();
        int currentBookmarksNum = MenuRegistry.getBookMark()
                .getBookmarksNumber(
                        PlaybackProject.getInstance().getActiveDisc().GetPL(
                                FeaturePlaylist.getCurrentFeaturePLID()).Name);
        // Keeps the selection in range when the last bookmark in order was deleted; with none
        // left, only the cursor is redrawn.
        if (selectedIndex >= currentBookmarksNum)
            selectedIndex--;
        if (currentBookmarksNum == 0) {
            drawCursor(drawnWidth);
            mDrawer.endDraw();
            return;
        }
        drawMarkButton(((Long) bookmarkTimes.get(selectedIndex)).longValue(),
                true, mDrawer);
        showCurrentBookmark();
        mDrawer.endDraw();
    }

}
