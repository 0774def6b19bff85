/*
 * Draws one line of slider text centred over one of two playback areas, shared through a lazily
 * created instance. setString remembers the bounds of the previous text before replacing it, and
 * each render first restores the slider background over those bounds, then draws the new text;
 * layer 1 centres on the progress bounds, layer 2 on the chapter bounds.
 */
package unnamed;

import Common.Properties.ButtonProperties;

import java.awt.Rectangle;

public class OverlayText extends BaseWidget
{


	private TextBlock text = null;
	private String textString = null;

	private int positionX, positionY;

	private static OverlayText instance = null;

public Rectangle previousBounds = null;

	public OverlayText()
	{
		super();
		this.text = new TextBlock("", ButtonProperties.SLIDER_FONT);
	}

	public void Reset()
	{
		textString = null;
	}

	public static OverlayText getInstance()
	{
		if(instance == null)
		{
			instance = new OverlayText();
		}
		return instance;
	}

	public void setString(String text)
	{
		// No bounds are captured for the first string or after Reset, since textString is null
		// then.
		if(textString != null){
			previousBounds = new Rectangle(this.text.getRectangle());
		}
		textString = new String(text);
		this.text.setText(textString);
		this.text.horizontalAlign = 1;
	}

	public void renderLayer(int layer)
	{
		renderLayerAt(layer);
	}
	
	private void centerText(int layer){
	
		
		if(layer == 1){
			// Example: an area 200 wide at x 40 with text 60 wide gives 40 + (200 - 60) / 2 = 110;
			// any other layer value keeps the old position.
			positionX = PlaybackState.progressBounds.x + (PlaybackState.progressBounds.width - this.text.getWidth())/2;
			positionY = PlaybackState.progressBounds.y + (PlaybackState.progressBounds.height - this.text.getHeight())/2;
		}else if(layer == 2){
			positionX = PlaybackState.chapterBounds.x + (PlaybackState.chapterBounds.width - this.text.getWidth())/2;
			positionY = PlaybackState.chapterBounds.y + (PlaybackState.chapterBounds.height - this.text.getHeight())/2;
		}
	
	
	}

	private void renderLayerAt(int layer)
	{
		centerText(layer);
		if(previousBounds != null)
		{
			// redraw the slider over the area of the previous text
			if(layer == 1){
			mDrawer.restoreBackground(previousBounds, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
			}
			else if(layer == 2){
				mDrawer.restoreBackground(previousBounds, PlaybackState.controlsOrigin.x, PlaybackState.controlsOrigin.y, PlaybackState.slider);
			}
		}
		
		// The text is drawn 3 pixels below the centred position.
		text.Draw(positionX, positionY + 3, mDrawer);
	}
}
