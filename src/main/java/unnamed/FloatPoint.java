/*
 * Float x and y pair fixed at construction and exposed as a ButtonOwner.
 */
package unnamed;

public class FloatPoint implements ButtonOwner
{
	private float x,y;
	
	public FloatPoint(float xx,float yy)
	{
		x=xx;
		y=yy;
	}
	
	public float getY()
	{
		return y;
	}
	public float getX()
	{
		return x;
	}
}
