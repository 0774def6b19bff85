/*
 * Abstract view contract: subclasses implement accessors for origin, clip, alpha, colour index,
 * margins, media, paging and selection, plus paintView, which draws into a Graphics2D within the
 * given bounds. The static offset, scale, zoom, visibility, dirty and lastMode fields belong to
 * the class and not to any view, so every instance of every subclass reads and writes the same
 * values.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class GameView {
    public static float offsetX = 0f;
    public static float offsetY = 0f;
    /**
     * scaleX and scaleY have no initializer, so they stay 0f until assigned, unlike zoomX and
     * zoomY, which start at 1.0f.
     */
    public static float scaleX;
    public static float scaleY;
    /**
     * The state codes run from 0 to 6; this class does not tie them to getMode or any other
     * member.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_ENDED = 5;
    public static final int STATE_ERROR = 6;
	public static float zoomX = 1.0f;
	public static float zoomY = 1.0f;
    public static boolean visible = true;
    public static boolean dirty = false;
	public static int lastMode = 0;

    public abstract void setOrigin(final Point pt);

    public abstract Point getOrigin();

    public abstract void setClipRect(final Rectangle bounds);

    public abstract Rectangle getClipRect();

    public abstract void setAlpha(float alpha);

    public abstract float getAlpha();

    public abstract void setColorIndex(int idx);

    public abstract int getColorIndex();

    public abstract void setHighlighted(boolean active);

    public abstract boolean isHighlighted();

    /**
     * Arguments run top, left, bottom, right; only top and left have getters here.
     */
    public abstract void setMargins(int top, int left, int bottom, int right);

    public abstract int getMarginTop();

    public abstract int getMarginLeft();

    public abstract void setImagePath(String path);

    public abstract void setLabels(String key, String val);

    public abstract void setFontName(String font);

    public abstract void playSound(String soundId, boolean prefetch, boolean loop);

    public abstract void playMedia(String mediaId, String mediaType, boolean queued, boolean loop);

    public abstract void setCaption(String caption);

    public abstract void refresh();

    public abstract void setDirection(int dir);

    public abstract void setPageIndex(int page);

    public abstract void setOverlayMode(int mode);

    public abstract void setTitleText(String title);

    public abstract void setVolume(float vol);

    public abstract void setMuted(boolean muted);

    public abstract void setEnabled(boolean enabled);

    public abstract int getPageCount();
    
    public abstract int getRowCount();
    
    public abstract int getColumnCount();

    public abstract BitmapFont getCurrentItem();

    public abstract BitmapFont getSelectedItem();

    public abstract int getTimeLeft();

    public abstract float getVolume();

    public abstract boolean isMuted();

    public abstract boolean isEnabled();

    public abstract int getMode();
    
    public abstract int getFrameCount();

    public abstract void setSelectedIndex(int idx);

    /**
     * The bounds are passed separately from getClipRect, so nothing in this class links the two
     * rectangles.
     */
    public abstract void paintView(Graphics2D g,Rectangle bounds);

}
