/*
 * Draws a horizontal progress bar 1500 pixels wide for a playback range, with markers, bookmarks
 * and a movable cursor, and keeps it in step with a position inside that range. Callers set the
 * origin, move the position with seekTo or stepByDirection, then call updateView, which paints or
 * erases only the columns between the last drawn position and the new one. drawnPixels,
 * drawnPosition and the shared columnRect carry that state between calls. setActive fades the
 * cursor in and sets mode 0, and the nudge methods move it 6 pixels at a time. seekToCursor turns
 * the cursor's offset into a seek, and setInactive fades the cursor out.
 */
package unnamed;

import Menus.Buttons.ImageButton;
import Menus.Menus.Templates.Implementations.MovieBookMark;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

public class Timeline extends BaseWidget {

    /**
     * Screen point of the bar's left edge, shifted by PlaybackState.helpPoint in setOrigin;
     * markers, columns and the cursor are all placed relative to it, so it must be set before
     * anything is drawn.
     */
    private Point origin = null;

    /**
     * Positions are offsets from rangeStart, clamped to 0..rangeLength.
     */
    private long rangeStart = 0;
    private long rangeLength = 0;
    /**
     * Pixels per range unit. initialize sets it to 1500/rangeLength so the whole range spans 1500
     * pixels, e.g. a length of 3000 gives 0.5; a length of 0 gives Infinity through float
     * division.
     */
    private float zoom = 1.0f;
    /**
     * Current offset from rangeStart; drawnPosition is the offset the bar was last painted for,
     * and updateView compares the two to choose a scroll direction.
     */
    private long position = 0;
    private long drawnPosition = 0;
    /**
     * Set by resetRange so the next updateView draws every marker and bookmark at once; while it
     * is true, scrollRight skips its per-column marker redraw.
     */
    private boolean markersDirty = false;

    // Slider
    private int cursorValue = 0;  		// Clock-cursor value
    private int direction = 0; 			// 0/1 for play/rewind
    /**
     * Assigned only in setActive, as origin.y+13, so cursor drawing before setActive uses 0.
     */
    private int cursorY = 0;               // Y coordinate of cursor buttons

    private long pixelOffset = 0;

    /**
     * Scratch rectangle shared by the scroll and cursor-column methods; drawCursorIfOverlapped
     * reads whatever it currently holds, so callers set it first.
     */
    private Rectangle columnRect = null; // 1-pixel size Rectangle for drawing progress bar

    /**
     * Pixel offset from origin.x of the bar's painted end; the scroll methods update it after
     * painting, and setActive shows the cursor there.
     */
    public int drawnPixels = 0; // number of pixels of progressbar drawn

    private Playback player = Playback.getInstance();
    private int markerCount = 0;
    private int bookmarkCount = 0;

    // Markers
    private SecondOfDay markers[] = null;
    private SecondOfDay bookmarks[] = null;
    /**
     * Long seconds of the markers in array order, with each bookmark merged in by insertSorted;
     * null until initialize runs from the constructor.
     */
    private ArrayList sortedPositions = null;

    // Mark buttons
    private ImageButton markerButton = null;
    private ImageButton bookmarkButton = null;
    private ImageButton cursorButton = null;

    /**
     * Size of the progress-area snapshot taken in redrawCursorArea; null until one is taken, and
     * seekToCursor restores it only when it is set.
     */
    public Rectangle snapshotRect = null;

    /**
     * setRange must run before initialize, because initialize derives zoom from rangeLength; the
     * stop value becomes a length, e.g. 100 and 700 give 600.
     */
    public Timeline(long positionStart, long positionStop) {
        // Initialize
        origin = new Point();
        setRange(positionStart, positionStop - positionStart);

        // Initialize markers ...
        markerButton = new ImageButton(PlaybackState.tickChapters, 0.5f, 0.0f);
        bookmarkButton = new ImageButton(PlaybackState.tickBookmark, 0.5f, 0.0f);

        // Initialize slider ...
        cursorButton = new ImageButton(PlaybackState.tickProgressActivate, 0.5f, 0.5f);

        // Other initializations ...
        initialize();
    }

    /**
     * Re-initializes for a new range and flags the markers for a full redraw on the next
     * updateView. It calls BaseWidget's setInactive directly, so this class's cursor fade-out does
     * not run, and then sets mode 1.
     */
    public void resetRange(long positionStart, long positionStop)
    {
        setRange(positionStart, positionStop - positionStart);
        initialize();
        markersDirty = true;
        super.setInactive();
        PlaybackState.setMode(1);
    }

    /**
     * Stores the origin shifted by PlaybackState.helpPoint, so x and y are taken relative to that
     * point.
     */
    public void setOrigin(int x, int y) {
        origin.x = x + PlaybackState.helpPoint.x;
        origin.y = y + PlaybackState.helpPoint.y;
    }

    /**
     * Builds one SecondOfDay per marker time reported by the player. With a count of 0 the old
     * array is kept, but every loop is bounded by markerCount, so it is not read.
     */
    private void loadMarkers() {
        markerCount = player.getMarkerCount();
        //If there are any ...
        if (markerCount > 0) {
            markers = new SecondOfDay[markerCount];
            for (int i = 0; i < markerCount; i++) {
                markers[i] = new SecondOfDay(Playback.getMarkerTimes()[i], 3);
            }
        }
    }

    /**
     * Reads the bookmark count and records for the current movie; the loop expects
     * getSpecificBookmarks to return at least bookmarkCount entries. As with markers, a zero count
     * leaves the previous array in place but unread.
     */
    private void loadBookmarks() {
        MovieBookMark mark = MenuRegistry.getMovieBookMark();
        bookmarkCount = mark.getBookmarksNumber(player.getMovieId());
        //If there are any ...
        if (bookmarkCount > 0) {
            bookmarks = new SecondOfDay[bookmarkCount];
            PlaylistSaveData[] temp = mark.getSpecificBookmarks(player.getMovieId());
            for (int i = 0; i < bookmarkCount; i++)
                bookmarks[i] = new SecondOfDay(temp[i].getTimestamp());
        }
    }

    /**
     * Linear search for a marker whose seconds equal the timestamp exactly; when none matches, it
     * returns PlaybackState.currentIndex rather than a not-found value.
     */
    public int indexOfMarker(long timestamp)
    {
        for (int i = 0; i < markerCount; i++)
            if (timestamp == markers[i].getSeconds()) {
                return i;
            }

        return PlaybackState.currentIndex;
    }
    public ArrayList getSortedPositions()
    {
        return sortedPositions;
    }
    /**
     * Inserts before the first larger element, so equal values go after existing ones, and the
     * list stays ascending only if it already was. Example: [10, 30] with 20 stops at index 1,
     * appends a copy of 30 to get [10, 30, 30], shifts the elements down to index 2, then sets
     * index 1 to give [10, 20, 30].
     */
    public void insertSorted(SecondOfDay position)
    {
        boolean done = false;
        //Find the first position greater than the new one and insert before it
        for (int i = 0; i < sortedPositions.size(); i++)
        {
            Long temp = (Long)sortedPositions.get(i);
            if (position.getSeconds() < temp)
            {
                // Appending a copy of the last element grows the list by one so the shift has a
                // free slot; the loop then moves each element from i onward one place right.
                sortedPositions.add(sortedPositions.get(sortedPositions.size() - 1));
                for (int j = sortedPositions.size() - 1; j > i; j--)
                {
                    sortedPositions.set(j, sortedPositions.get(j-1));
                }
                sortedPositions.set(i, new Long (position.getSeconds()));
                done = true;
                break;
            }
        }

        // No larger element was found, which includes an empty list, so the value goes at the end.
        if (done == false){
            sortedPositions.add(new Long (position.getSeconds()));
        }
    }
    /**
     * Adds the markers in array order and then merges each bookmark with insertSorted, so the
     * result is ascending whenever the marker times are.
     */
    public void rebuildSortedPositions()
    {
        sortedPositions = new ArrayList();
        for (int i = 0; i < markerCount; i++)
        {
            sortedPositions.add(new Long (markers[i].getSeconds()));
        }
        for (int i = 0; i < bookmarkCount; i++)
            insertSorted(bookmarks[i]);
    }
    /**
     * Resets the position, drawn position, direction and mode, then sets zoom, then reloads
     * markers and bookmarks before rebuildSortedPositions reads both arrays and counts.
     * drawnPixels returns to 0 without anything being erased on screen.
     */
    private void initialize() {
        // Pixel position marker
        setPosition(0);
        drawnPosition = 0;

        setDirection(0); // fwd
        PlaybackState.setMode(1);

        // Determine Zoom factor
        setZoom(1500.0f / (rangeLength*1.0f));

        // Load markers ...
        loadMarkers();

        // Load bookmarks ...
        loadBookmarks();

        rebuildSortedPositions();

        // Initialize progress bar vars ...
        columnRect = new Rectangle();
        drawnPixels = 0;
    }

    public void setZoom(float _zoom) {
        zoom = _zoom;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Only stores the values; zoom and markers change in initialize, so calling this alone leaves
     * zoom as it was.
     */
    public void setRange(long positionStart, long length) {
        rangeStart = positionStart;
        rangeLength = length;
    }

    private void setPosition(long _position) {
        position = _position;
    }

    private long getPosition() {
        return position;
    }

    /**
     * Converts an absolute value to an offset from rangeStart and clamps it to 0..rangeLength.
     * With rangeStart 100 and rangeLength 600: 50 gives 0, 800 gives 600, and 400 gives 300. Only
     * the position changes; updateView must be called to repaint.
     */
    public void seekTo(long ns) {
        long seconds = (ns-rangeStart);
        // Boundary checks
        if (seconds < 0)
            setPosition(0);
        else if (seconds > rangeLength)
            setPosition(rangeLength);
        else
            setPosition(seconds);
    }

    /**
     * True when a forward move stays within rangeLength; landing exactly on rangeLength is
     * allowed, as is landing on 0 when moving backward.
     */
    public boolean canMoveForward(int seconds) {
        return (getPosition()+seconds > rangeLength) ? false : true;
    }

    public boolean canMoveBackward(int seconds) {
        return (getPosition()-seconds < 0) ? false : true;
    }

    public void setDirection(int _direction) {
        direction = _direction;
    }

    /**
     * Moves one unit forward for direction 0 and one unit back for any other value, and does
     * nothing at either end of the range.
     */
    public void stepByDirection() {
        if (direction == 0) {
            if (canMoveForward(1))
                setPosition(getPosition()+1);
        } else {
            if (canMoveBackward(1))
                setPosition(getPosition()-1);
        }
    }

    public void setPixelOffset(long _pixelOffset) {
        pixelOffset = _pixelOffset;
    }

    public long getPixelOffset() {
        return pixelOffset;
    }

    /**
     * Converts the position to pixels by truncation, e.g. 1001 at zoom 0.5 gives 500. It paints
     * rightward or erases leftward only when the position differs from the drawn one; if they are
     * equal, nothing is scrolled.
     */
    public void updateView() {
        int pixelsTmp = (int)(getPosition() * getZoom());
        if (drawnPosition < getPosition()) {
            scrollRight(pixelsTmp);
        } else if (drawnPosition > getPosition()){
            scrollLeft(pixelsTmp);
        }

        // The full marker pass runs after scrolling, so the markers end up on top of any columns
        // just painted.
        if (markersDirty == true)
        {
            drawAllMarkerButtons(markerCount, markers, markerButton);
            drawAllMarkerButtons(bookmarkCount, bookmarks, bookmarkButton);
            markersDirty = false;
        }

    }
    /**
     * Redraws each item whose button overlaps areaRect, clipped to that area. In drag mode with
     * graphicsLevel other than 1, any overlap counts; otherwise the button must span the area's
     * whole width, which a button covering a 1-pixel column does. With isFirstOnly it stops after
     * the first button drawn. The clip is reset to the full screen after each draw.
     */
    private void drawMarkerButtonsFirstOnly(Rectangle areaRect, int itemCount, SecondOfDay item[], ImageButton button, boolean isFirstOnly) {
        int trgtX = button.getWidth() / 2;
        Rectangle itemRect = new Rectangle();
        itemRect.y = origin.y+5;
        itemRect.width = button.getWidth();
        itemRect.height = button.getHeight();
        boolean result;
        //Draw every vertical marker within the specified area
        int counter = 0;
        for (int i=0; i<itemCount; i++) {
            // Items sit at seconds*zoom from origin.x and are centred on that x by subtracting
            // half the button width.
            int x = (int) (item[i].getSeconds() * getZoom()) + origin.x;
            itemRect.x = x-trgtX;
            if (AppStateStore.graphicsLevel != 1 && PlaybackState.dragActive)
                result = itemRect.intersects(areaRect);
            else
                result = (x-button.getWidth()/2 <= areaRect.x && x+button.getWidth()/2 >= areaRect.x+areaRect.width) ? true :false;
            if (itemRect.intersects(areaRect)&&result) {
                mDrawer.setClip(areaRect);
                button.Draw(x, origin.y+5, false, mDrawer);
                mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
                if (isFirstOnly)
                    break;
            }
        }
    }
    // Redraws the marker buttons overlapping the given area
    private void drawMarkerButtons(Rectangle areaRect, int itemCount, SecondOfDay item[], ImageButton button) {
        drawMarkerButtonsFirstOnly(areaRect, itemCount, item, button, false);
    }
    /**
     * Draws every item without clipping; this is the full redraw that updateView runs when
     * markersDirty is set.
     */
    private void drawAllMarkerButtons(int itemCount, SecondOfDay item[], ImageButton button)
    {
        //Draw every vertical marker
        int counter = 0;
        for (int i=0; i<itemCount; i++) {
            int x = (int) (item[i].getSeconds() * getZoom()) + origin.x;
            button.Draw(x, origin.y+5, false, mDrawer);
        }
    }

    /**
     * Erases the bar from drawnPixels back to the new pixel count by restoring the slider
     * background, then repaints markers and, in mode 0, the cursor over the erased area. Example:
     * drawnPixels 500 and a new count of 497 restore columns 500 down to 497, four in all, because
     * the bound is inclusive.
     */
    private void scrollLeft(long pixelsTmp) {
        long scrollLength = drawnPixels-pixelsTmp; //pixels to be cleared,scrolled

        //When is keypress mode
        if (AppStateStore.graphicsLevel == 1||!PlaybackState.dragActive) {
            for (int i = 0; i <= scrollLength; i++) {
                columnRect.x = origin.x + drawnPixels-i;
                columnRect.y = origin.y;
                columnRect.width = 1;
                columnRect.height = 27;
                mDrawer.restoreBackground(columnRect, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
                // Columns are possibly overlapped by marker/bookmark buttons
                drawMarkerButtons(columnRect, markerCount, markers, markerButton);
                drawMarkerButtons(columnRect, bookmarkCount, bookmarks, bookmarkButton);
                //Redraw the cursor if it overlaps the column
                if (PlaybackState.getMode() == 0)
                    drawCursorIfOverlapped();
            }
        }
        //When is drag mode
        else{
            // Drag mode restores the same span in a single rectangle that starts at
            // drawnPixels-scrollLength and is scrollLength+1 wide.
            columnRect.x = origin.x + drawnPixels-(int)scrollLength;
            columnRect.y = origin.y;
            columnRect.width = (int)scrollLength+1;
            columnRect.height = 27;
            mDrawer.restoreBackground(columnRect, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
            // Columns are possibly overlapped by marker/bookmark buttons
            drawMarkerButtons(columnRect, markerCount, markers, markerButton);
            drawMarkerButtons(columnRect, bookmarkCount, bookmarks, bookmarkButton);
            //Redraw the cursor if it overlaps the column
            if (PlaybackState.getMode() == 0)
                drawCursorIfOverlapped();
        }

        // Recorded after drawing, so the next updateView measures from the erased end.
        drawnPosition = getPosition();
        drawnPixels = (int)pixelsTmp;
    }

    /**
     * Fills the rectangle with blue on BdXlet.imageGraphics and invalidates it so the drawer
     * repaints that region; the seeking state uses this in place of the bar images.
     */
    private void fillBlueRect(Rectangle columnRect, boolean withAlpha)
    {
        BdXlet.imageGraphics.setColor(Color.blue);
        if (withAlpha)
            BdXlet.imageGraphics.fillRect(columnRect.x, columnRect.y, columnRect.width, columnRect.height);
        else
            BdXlet.imageGraphics.fillRect(columnRect.x, columnRect.y, columnRect.width, columnRect.height);
        mDrawer.invalidate(columnRect);
    }
    /**
     * Paints columns from drawnPixels up to the new pixel count. The first 6 pixels use the left
     * cap image and pixels from rangeLength*zoom-6 onward use the right cap; each cap is drawn
     * whole but clipped to the column so only that slice shows. Other columns use the centre
     * image, or blue while seeking. Markers are redrawn over each column unless a full pass is
     * pending, and the cursor is redrawn in mode 0.
     */
    private void scrollRight(long pixelsTmp) {
        long scrollLength = pixelsTmp-drawnPixels; //pixels to be cleared,scrolled

        for (int i = 0; i < scrollLength; i++) {
            columnRect.x = origin.x + drawnPixels+i;
            columnRect.y = origin.y;
            columnRect.width = 1;
            columnRect.height = 27;
            //Left end of the bar
            if (drawnPixels+i < 6)
            {
                //While seeking draw a blue rectangle
                if (PlaybackState.seeking)
                    fillBlueRect(new Rectangle(columnRect.x, origin.y, columnRect.width, columnRect.height), true);
                else
                {
                    mDrawer.setClip(columnRect);
                    mDrawer.drawImage(PlaybackState.progressLeft, origin.x, origin.y, 1.0f);
                    mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
                }
            }
            //Right end of the bar
            else if (drawnPixels+i >= rangeLength*getZoom()-6)
            {
                if (PlaybackState.seeking)
                    fillBlueRect(new Rectangle(columnRect.x, origin.y, columnRect.width, columnRect.height), true);
                else
                {
                    // The right cap image starts 6 pixels before the bar's 1500-pixel end.
                    int pos = origin.x + 1500-6;
                    mDrawer.setClip(columnRect);
                    mDrawer.drawImage(PlaybackState.progressRight, pos, origin.y, 1.0f);

                    mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
                }
            }
            else
            {
                //Drag mode: draw the remaining segment at once
                if (AppStateStore.graphicsLevel != 1 && PlaybackState.dragActive)
                {
                    // Drag mode paints all remaining columns in one stretched image. Columns
                    // before the right cap count 1 and columns inside it count 2, e.g. drawnPixels
                    // 1490 with 8 columns and a cap start of 1494 gives 4 + 8 = 12.
                    int segLength = 0;
                    int j = i;
                    int expectLength = 0;
                    //Measure the remaining segment
                    for (j = i; j < scrollLength; j++)
                    {
                        if (drawnPixels+j < rangeLength*getZoom()-6)
                            segLength++;
                        else
                            segLength+=2;
                    }

                    if (PlaybackState.seeking)
                        fillBlueRect(new Rectangle(columnRect.x, columnRect.y, segLength, columnRect.height), false);
                    else
                        mDrawer.drawImage(PlaybackState.progressCenter,columnRect.x,columnRect.y,segLength,PlaybackState.progressCenter.getHeight());
                    columnRect.width = segLength;
                    if (!markersDirty)
                    {
                        drawMarkerButtons(columnRect, markerCount, markers, markerButton);
                        drawMarkerButtons(columnRect, bookmarkCount, bookmarks, bookmarkButton);
                    }
                    if (PlaybackState.getMode() == 0)
                        drawCursorIfOverlapped();
                    // Setting i to j-1 lets the loop's increment reach scrollLength, so the loop
                    // ends after this segment; the width goes back to 1 for the marker and cursor
                    // redraw below.
                    i = j-1;
                    columnRect.width = 1;
                }
                else if (PlaybackState.seeking)
                {
                    fillBlueRect(columnRect,false);
                }
                else
                    mDrawer.drawImage(PlaybackState.progressCenter, columnRect.x, columnRect.y, 1.0f);
            }
            if (!markersDirty)
            {
                drawMarkerButtons(columnRect, markerCount, markers, markerButton);
                drawMarkerButtons(columnRect, bookmarkCount, bookmarks, bookmarkButton);
            }
            if (PlaybackState.getMode() == 0)
                drawCursorIfOverlapped();
        }
        // drawnPixels plus scrollLength equals the new pixel count; nothing is recorded when there
        // was nothing to paint.
        if (scrollLength > 0) {
            drawnPosition = getPosition();
            drawnPixels = (int)(drawnPixels+scrollLength);
        }
    }

    /**
     * Reloads the bookmarks but adds only the last one to sortedPositions and the screen, so it
     * expects the newest bookmark to be last and one call per added bookmark; calling it again
     * inserts the same value a second time. In mode 0 the cursor is redrawn so it stays above the
     * new button.
     */
    public void drawLatestBookmark() {
        loadBookmarks();
        if (bookmarkCount == 0)
            return;
        insertSorted(bookmarks[bookmarkCount - 1]);
        // Redraw latest bookmark ...
        int absX = (int)(bookmarks[bookmarkCount-1].getSeconds() * getZoom()) + origin.x;
        bookmarkButton.Draw(absX, origin.y+5, false, mDrawer);
        if (PlaybackState.getMode() == 0)
            cursorButton.Redraw(false, mDrawer);
    }

    /**
     * Uses the shared columnRect set by the caller and repaints the cursor at full alpha, only
     * inside that column, at the stored cursorValue.
     */
    private void drawCursorIfOverlapped() {
        // if Cursor overlaps the column, redraw it within the column
        if (columnRect.intersects(cursorButton.getRectangle())) {
            mDrawer.setClip(columnRect);
            drawCursorAlpha(cursorValue, 1.0f);
            mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
        }
    }

    /**
     * Animates the cursor at newCursorVal: with fadeout true it ends shown, with false it ends
     * hidden. First it copies the screen area around the cursor, button size plus 10 on each side,
     * from BdXlet.frameImage to the origin of BdXlet.imageGraphics. Frames that paste this copy
     * back before drawing keep earlier frames from piling up. Each frame runs inside
     * beginDraw/endDraw and is paced by ScreenUtil.markTime and sleepRemaining with a delay of 20.
     */
    public void animateCursor(int newCursorVal, boolean fadeout) {
        // Runtime animation ...
        float alpha;
        float alphaMax = 10.0f;
        float alphaMin = 0.0f;
        int frameDelay = 20;
        int nextAlpha;
        int alphaStep = 4;

        // Sets the scale to 18/10 = 1.8 before the button size is read for the buffer.
        cursorButton.SetScale(18.0f/alphaMax);

        // Grab offscreen buffer graphics for cursor area
        int border = 10;
        int bufferWidth = cursorButton.getWidth()+2*border;
        int bufferHeight = cursorButton.getHeight()+2*border;
        Point oldLocation = new Point(newCursorVal+origin.x-bufferWidth/2-border, cursorY-bufferHeight/2-border);
        BdXlet.imageGraphics.clearRect(0, 0, bufferWidth, bufferHeight);
        BdXlet.imageGraphics.drawImage(
                BdXlet.frameImage,
                0, 0, bufferWidth, bufferHeight,
                oldLocation.x, oldLocation.y,
                oldLocation.x+bufferWidth, oldLocation.y+bufferHeight,
                null);
        if (fadeout) {
            //draw cursor image in different alpha mode
            for (nextAlpha = 0; nextAlpha <= 18; nextAlpha += alphaStep) {
                ScreenUtil.markTime();
                if (nextAlpha > 18)
                    nextAlpha = 18;
                alpha = nextAlpha * 1.0f/alphaMax;
                mDrawer.beginDraw();
                drawCursorAlpha(newCursorVal, alpha);
                mDrawer.endDraw();
                ScreenUtil.sleepRemaining(frameDelay);
             }
            //half cursor image shadow ...
            nextAlpha = 17;
            while (nextAlpha >= alphaMax) {
                ScreenUtil.markTime();
                if (nextAlpha < alphaMax)
                    nextAlpha = (int) alphaMax;
                alpha = nextAlpha * 1.0f/alphaMax;
                mDrawer.beginDraw();

                // Clear rect
                BdXlet.imageGraphics.clearRect(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight);

                // Paint background at cursor location
                BdXlet.imageGraphics.drawImage(
                        BdXlet.frameImage,
                        oldLocation.x, oldLocation.y, oldLocation.x+bufferWidth, oldLocation.y+bufferHeight,
                        0, 0, bufferWidth, bufferHeight,
                        null);

                mDrawer.invalidate(new Rectangle(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight));
                if(nextAlpha==alphaMax)
                    drawCursorAt(newCursorVal);
                else
                    drawCursorAlpha(newCursorVal,alpha);

                mDrawer.endDraw();
                ScreenUtil.sleepRemaining(frameDelay);
                nextAlpha -= alphaStep;
            }
            // Clear Rect
            mDrawer.beginDraw();
            BdXlet.imageGraphics.clearRect(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight);
            BdXlet.imageGraphics.drawImage(BdXlet.frameImage,oldLocation.x,oldLocation.y,oldLocation.x+bufferWidth,oldLocation.y+bufferHeight,
                                                   0,0,bufferWidth,bufferHeight,null);
            drawCursorAt(newCursorVal);
            mDrawer.invalidate(new Rectangle(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight));
            mDrawer.endDraw();

        } else {

            // Repaints the bar beneath the cursor first and then takes the background copy again,
            // so the fade-out erases down to the bar and not to the old cursor.
            redrawCursorArea();
            // Grab offscreen buffer graphics for cursor area
            oldLocation = new Point(newCursorVal+origin.x-bufferWidth/2-border,cursorY-bufferHeight/2-border);
            BdXlet.imageGraphics.clearRect(0,0,bufferWidth,bufferHeight);
            BdXlet.imageGraphics.drawImage(
                    BdXlet.frameImage,
                    0, 0, bufferWidth, bufferHeight,
                    oldLocation.x, oldLocation.y,
                    oldLocation.x+bufferWidth, oldLocation.y+bufferHeight,
                    null);
            //Draw fading image ...
            for (nextAlpha = (int)(alphaMax+1); nextAlpha <= 18; nextAlpha += alphaStep) {
                ScreenUtil.markTime();
                if(nextAlpha>18)
                    nextAlpha = 18;
                alpha = nextAlpha * 1.0f/alphaMax;
                mDrawer.beginDraw();
                drawCursorAlpha(newCursorVal, alpha);
                mDrawer.endDraw();
                ScreenUtil.sleepRemaining(frameDelay);
             }
            // Continues with 18, 14, 10, 6 and 2, each drawn on a restored background.
            nextAlpha = 18;
            while (nextAlpha >= 0) {
                ScreenUtil.markTime();
                if (nextAlpha <= 0)
                    nextAlpha = 0;
                alpha = nextAlpha * 1.0f/alphaMax;
                mDrawer.beginDraw();

                // Clear rect
                BdXlet.imageGraphics.clearRect(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight);

                // Paint background at cursor location
                BdXlet.imageGraphics.drawImage(
                        BdXlet.frameImage,
                        oldLocation.x, oldLocation.y, oldLocation.x+bufferWidth, oldLocation.y+bufferHeight,
                        0, 0, bufferWidth, bufferHeight,
                        null);

                mDrawer.invalidate(new Rectangle(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight));

                drawCursorAlpha(newCursorVal, alpha);

                mDrawer.endDraw();
                ScreenUtil.sleepRemaining(frameDelay);
                nextAlpha -= alphaStep;
            }
            // Clear Rect
            mDrawer.beginDraw();
            // Unlike the fade-in path, no cursor is drawn here, so the cursor ends hidden.
            BdXlet.imageGraphics.clearRect(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight);
            BdXlet.imageGraphics.drawImage(BdXlet.frameImage,oldLocation.x,oldLocation.y,oldLocation.x+bufferWidth,oldLocation.y+bufferHeight,
                                                   0,0,bufferWidth,bufferHeight,null);
            mDrawer.invalidate(new Rectangle(oldLocation.x, oldLocation.y, bufferWidth, bufferHeight));

            mDrawer.endDraw();
        }
    }

    /**
     * Stores x as the cursor's pixel offset from origin.x and draws the cursor at full alpha;
     * seekToCursor and setInactive read that stored offset later.
     */
    public void drawCursorAt(int x) {
        cursorValue = x;
        cursorButton.Draw(x+origin.x, cursorY, 1.0f, mDrawer);
    }

    private void drawCursorAlpha(int x, float alpha) {
        cursorValue = x;
        cursorButton.Draw(x+origin.x, cursorY, alpha, false, mDrawer);
    }

    /**
     * Repaints the bar under the cursor. With graphicsLevel other than 1 and a progress timer
     * present, it works from a snapshot of an area 1505 pixels wide starting 4 pixels left of the
     * origin. While PlaybackState.progressRunning is set, it rebuilds the bar under the cursor,
     * clears the flag, copies the area to the origin of BdXlet.imageGraphics and records
     * snapshotRect. It then pastes that copy back, clipped to the cursor rectangle grown 10 pixels
     * up and down. Otherwise it restores the slider background and rebuilds the columns directly.
     */
    private void redrawCursorArea() {
        if (AppStateStore.graphicsLevel != 1 && PlaybackState.progressTimer != null) {
            Point progressStart = new Point(origin.x-4, cursorY-cursorButton.getHeight()/2-5);
            int progressWidth = 1500+5;
            int progressHeight = cursorButton.getHeight()*2+10;
            Rectangle clipRect = new Rectangle(cursorButton.getRectangle());
            clipRect.y-=10;
            clipRect.height+=20;
            // If the progress timer is still running, refresh the snapshot buffer first
            if (PlaybackState.progressRunning) {
                mDrawer.restoreBackground(clipRect, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
                redrawCursorColumns();
                // Clearing the flag means the snapshot is taken once per timer run and reused by
                // later nudges.
                PlaybackState.progressRunning = false;

                BdXlet.imageGraphics.clearRect(0, 0, progressWidth, progressHeight);
                snapshotRect = new Rectangle(0, 0, progressWidth, progressHeight);
                BdXlet.imageGraphics.drawImage(BdXlet.frameImage,
                        0, 0, progressWidth, progressHeight,
                        progressStart.x, progressStart.y,
                        progressStart.x+progressWidth, progressStart.y+progressHeight,
                        null);
            }
            // Paint the snapshot buffer contents back to the progress area ...
            mDrawer.setClip(clipRect);
            BdXlet.imageGraphics.clearRect(progressStart.x, progressStart.y, progressWidth, progressHeight);
            BdXlet.imageGraphics.drawImage(BdXlet.frameImage,
                    progressStart.x, progressStart.y, progressStart.x+progressWidth, progressStart.y+progressHeight,
                    0, 0, progressWidth, progressHeight,
                    null);
            mDrawer.invalidate(clipRect);
            mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
        } else {
            // Draw part of the progress bar behind cursor
            mDrawer.restoreBackground(cursorButton.getRectangle(), PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
            // Overlay buttons overlapping
            redrawCursorColumns();
        }
    }

    /**
     * Walks each 1-pixel column under the cursor button. Columns past drawnPixels only get their
     * markers back, because the caller has already restored the background there. Painted columns
     * get the left cap, right cap or centre image as in scrollRight, or blue while seeking, and
     * then at most one marker and one bookmark each.
     */
    private void redrawCursorColumns() {
        for (int i = cursorButton.getX(); i < cursorButton.getX()+cursorButton.getWidth(); i++) {
            columnRect.x = i;
            columnRect.y = origin.y;
            columnRect.width = 1;
            columnRect.height = 27;

            //Column beyond the drawn progress: only restore markers
            if (i-origin.x > drawnPixels)
            {
                drawMarkerButtonsFirstOnly(columnRect, markerCount, markers, markerButton, true);
                drawMarkerButtonsFirstOnly(columnRect, bookmarkCount, bookmarks, bookmarkButton, true);
                continue;
            }
            //Left end of the bar
            if (i-origin.x < 6)
            {
                //While seeking draw a blue rectangle
                if (PlaybackState.seeking)
                    fillBlueRect(new Rectangle(columnRect.x, origin.y, columnRect.width, columnRect.height), true);
                else
                {
                    mDrawer.setClip(columnRect);
                    mDrawer.drawImage(PlaybackState.progressLeft, origin.x, origin.y, 1.0f);
                    mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
                }
            }
            //Right end of the bar
            else if (i-origin.x >= rangeLength*getZoom()-6)
            {
                if (PlaybackState.seeking)
                    fillBlueRect(new Rectangle(columnRect.x, origin.y, columnRect.width, columnRect.height), true);
                else
                {
                    int pos = origin.x + 1500-6;
                    mDrawer.setClip(columnRect);
                    mDrawer.drawImage(PlaybackState.progressRight, pos, origin.y, 1.0f);

                    mDrawer.setClip(new Rectangle(0, 0, BdXlet.getWidth(), BdXlet.getHeight()));
                }
            }
            else
            {
                if (PlaybackState.seeking)
                    fillBlueRect(new Rectangle(columnRect.x, origin.y, columnRect.width, columnRect.height), true);
                else
                    mDrawer.drawImage(PlaybackState.progressCenter, columnRect.x, columnRect.y, 1.0f);
            }

            drawMarkerButtonsFirstOnly(columnRect, markerCount, markers, markerButton, true);
            drawMarkerButtonsFirstOnly(columnRect, bookmarkCount, bookmarks, bookmarkButton, true);
        }
    }

    /**
     * Turns the cursor's pixel offset back into a range value by dividing by zoom, rounding up and
     * adding rangeStart; e.g. cursorValue 301 at zoom 0.5 gives 602 plus rangeStart. Any stored
     * snapshot is restored before the player seeks to the value converted by SecondOfDay.toNanos.
     */
    public void seekToCursor() {
        // Seek player to the cursor position ...
        long newTimeMS = (int)(Math.ceil(cursorValue/getZoom()))+rangeStart;
        //Draw snapshot if valid
        if (snapshotRect != null)
        {
            mDrawer.restoreSnapshot(snapshotRect);
        }
        player.seekTo(SecondOfDay.toNanos(newTimeMS));
    }

    /**
     * Steps 6 pixels forward for 0, clamped to 1500, or 6 pixels back for 1, clamped to 0; any
     * other direction yields 0.
     */
    private int stepCursorValue(int direction) {
        int newSliderValue = 0;
        if (direction == 0) {
            newSliderValue = cursorValue+6;
            if (newSliderValue > 1500)
                newSliderValue = 1500;
        } else if (direction == 1) {
            newSliderValue = cursorValue-6;
            if (newSliderValue < 0)
                newSliderValue = 0;
        }
        return newSliderValue;
    }

    /**
     * Returns without drawing when clamping leaves the value unchanged, e.g. at 1500; otherwise
     * erases the old cursor and draws the new one within a single beginDraw/endDraw pair.
     */
    public void nudgeCursorForward() {
        int newSliderValue = stepCursorValue(0);
        if (cursorValue == newSliderValue)
            return;
        mDrawer.beginDraw();
        // If new cursor location is different from old, redraw at old location and paint background at new location
        redrawCursorArea();
        // Draw new cursor location
        drawCursorAt(newSliderValue);
        mDrawer.endDraw();
    }

    /**
     * Same steps as nudgeCursorForward, moving toward 0.
     */
    public void nudgeCursorBackward() {
        int newSliderValue = stepCursorValue(1);
        if (cursorValue == newSliderValue)
            return;
        mDrawer.beginDraw();
        // If new cursor location is different from old, redraw at old location and paint background at new location
        redrawCursorArea();
        // Draw new cursor location ...
        drawCursorAt(newSliderValue);
        mDrawer.endDraw();
    }

    /**
     * cursorY must be set before the fade-in, whose buffer is centred on it. The cursor appears at
     * drawnPixels, the end of the painted bar, and mode 0 then lets scrolls and marker redraws
     * repaint it.
     */
    @Override
    public void setActive() {
        cursorY = this.origin.y+13;

        if (AppStateStore.graphicsLevel == 1)
            animateCursor(drawnPixels,true);
        else
            animateCursor(drawnPixels,true);
        super.setActive();
        PlaybackState.setMode(0);
    }

    /**
     * Fades the cursor out at its last offset; mode 1 then stops the scroll methods from
     * repainting it.
     */
    @Override
    public void setInactive() {
        if (AppStateStore.graphicsLevel == 1)
            animateCursor(cursorValue,false);
        else
            animateCursor(cursorValue,false);
        super.setInactive();
        PlaybackState.setMode(1);
    }
}
