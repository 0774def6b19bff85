/*
 * Plain holder for a view's display and playback state: active, bounds, alpha, brightness,
 * visibility, speed, playing, started, ended, focus, and a layer with its own alpha. Each of these
 * has a getter and setter that just read and write the field, with no range checks. A second group
 * of protected fields has getters only, so they can be written only from this class, a subclass or
 * the same package.
 */
package unnamed;

import java.awt.Rectangle;

public class ViewState
{
	/**
	 * Every field starts at its Java default: false, 0, or null for bounds until setBounds is
	 * called.
	 */
	private boolean active;
	/**
	 * Kept by reference: setBounds stores the caller's Rectangle and getBounds returns that same
	 * object, so a change made through either side shows up in both.
	 */
	private Rectangle bounds;
	private int alpha;
	private int brightness;
	private boolean visible;
	private int speed;
	private boolean playing;
	private boolean started;
	private boolean ended;
	private boolean focused;
	private boolean layerOn;
	private int layerAlpha;

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

	//location coordinates
	public Rectangle getBounds()
	{
		return bounds;
	}

	public void setBounds(Rectangle bounds)
	{
		this.bounds = bounds;
	}

	public int getAlpha()
	{
		return alpha;
	}

	public void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	public int getBrightness()
	{
		return brightness;
	}

	public void setBrightness(int brightness)
	{
		this.brightness = brightness;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void setVisible(boolean b)
	{
		visible = b;
	}

	public int getSpeed()
	{
		return speed;
	}

	public void setSpeed(int speed)
	{
		this.speed = speed;
	}

	public boolean isPlaying()
	{
		return playing;
	}

	public void setPlaying(boolean playing)
	{
		this.playing = playing;
	}

	public boolean isStarted()
	{
		return started;
	}

	public void setStarted(boolean started)
	{
		this.started = started;
	}

	public boolean isEnded()
	{
		return ended;
	}

	public void setEnded(boolean ended)
	{
		this.ended = ended;
	}

	public boolean isFocused()
	{
		return focused;
	}

	public void setFocused(boolean focused)
	{
		this.focused = focused;
	}

	public boolean isLayerOn()
	{
		return layerOn;
	}

	public void setLayerOn(boolean layerOn)
	{
		this.layerOn = layerOn;
	}

	public int getLayerAlpha()
	{
		return layerAlpha;
	}

	/**
	 * Sets layerAlpha, which is kept apart from the alpha field set by setAlpha.
	 */
	public void setLayerAlpha(int alpha)
	{
		this.layerAlpha = alpha;
	}

	/** Settings read by CarouselButtonList */
	protected boolean showTitle;
	/**
	 * None of these fields has a setter here, so each keeps false or 0 until code in this package
	 * or a subclass writes it directly.
	 */
	protected boolean allFit;
	protected boolean pressed;
	protected int spacing;
	protected boolean expanded;
	protected int selectedIndex;
	protected boolean recount;
	protected boolean wrapping;
	protected int offset;
	protected boolean drawArrows;

	public boolean isShowTitle()
	{
		return showTitle;
	}

	public boolean isAllFit()
	{
		return allFit;
	}

	public boolean isPressed()
	{
		return pressed;
	}

	public int getSpacing()
	{
		return spacing;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public boolean isRecount()
	{
		return recount;
	}

	public boolean isWrapping()
	{
		return wrapping;
	}

	public int getOffset()
	{
		return offset;
	}

	public boolean isDrawArrows()
	{
		return drawArrows;
	}
}
