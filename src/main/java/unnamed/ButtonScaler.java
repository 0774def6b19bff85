/*
 * Animates a button's scale across a range of frames, moving from the source's getScaleX() value
 * to its getScaleY() value. stop() must be called before the first seek(), because it works out
 * the per-frame step and resets the running offset. Each seek() then adds one step and applies the
 * new scale to the button.
 */
package unnamed;

import Menus.Buttons.Button;

public class ButtonScaler extends ButtonRange
{

	private ScaleParams source;

	public float current;

	public float step;

	public ButtonScaler(
		Object button, int startFrame, int count, boolean scaleParent, 
		ScaleParams src)
	{
		super(button, startFrame, count, scaleParent, src);
		source=src;
	}

	public void stop()
	{
		this.step=(source.getScaleY()-source.getScaleX())/(count*1.0f);
		current=0.0f;
	}

	public void seek(int position)
	{
		current = current+step;
		float y;
		// The last frame of the range uses the exact end scale, so rounding in the summed steps
		// cannot leave the button short; e.g. going from 1.0 to 2.0 over 4 frames gives a step of
		// 0.25.
		if(position == startIndex+count-1) {
			y = source.getScaleY();
		} else {
			y = source.getScaleX()+current;
			// A shrinking animation can push the summed scale below zero, so it is held at 0.
			y=(y<0)?0:y;
		}
		Button nButton=(Button)button;
		nButton.SetScale(y);
		if(source.hasSize()) {
			nButton.AdjustDrawingPoint(source.getWidth(), source.getHeight());
		}
	}
}
