/*
 * Animation that advances through angles 1 to AngleCount, one per action, looping while the player
 * is on the expected angle.
 */
package unnamed;

public class AngleLoopPlayer extends Animation {
	public int AngleCount;
	public int mStartAngle;
	public void Play()
	{
		mStartAngle=1;
		super.Play();
	}
	public void setStreamsOnStart()
	{
		super.setStreamsOnStart();
		changeAngle(mStartAngle);
	}
	public void OnLeavePL()
	{
		mloopInfinitely = false;
		super.OnLeavePL();
	}
	public void DoNextAction()
	{
		int currAngle=PlayerRegisters.getCurrentAngle();
		// With AngleCount 3 the angle goes 1, 2, 3; at 3, or on a mismatch, looping stops and the
		// angle resets to 1.
		if ((mStartAngle==currAngle) &&(mStartAngle < AngleCount))
		{			
			mloopInfinitely = true;
			++mStartAngle;
		}
		else
		{
			mloopInfinitely = false;
			mStartAngle=1;
		}
		changeAngle(mStartAngle);
		super.DoNextAction();
	}
}
