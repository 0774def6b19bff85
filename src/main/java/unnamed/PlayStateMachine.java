/*
 * Tracks one shared step counter with an idle value and three active levels. start leaves idle,
 * increment and decrement move between levels one to three without leaving that range, and setIdle
 * returns any level to idle.
 */
package unnamed;

public class PlayStateMachine
{
	private static PlayStateMachine instance;

	private int state;

	private static final int STATE_IDLE = 0;

	private static final int STATE_ONE = 1;

	private static final int STATE_TWO = 2;

	private static final int STATE_THREE = 3;

	private PlayStateMachine()
	{
	}

	/**
	 * Lazily creates the single instance on the first call; every later call returns that same
	 * object.
	 */
	public static PlayStateMachine getInstance()
	{
		if (instance == null)
			instance = new PlayStateMachine();
		return instance;
	}

	public void notifyChange(int mode)
	{
		update();
	}

	public int getState()
	{
		return state;
	}

	private void update()
	{
	}

	public void clear()
	{
	}

	/**
	 * Stops at level one: from level one or idle the state stays unchanged.
	 */
	public void decrement()
	{
		switch (state)
		{
		case STATE_TWO:
			state = STATE_ONE;
			break;
		case STATE_THREE:
			state = STATE_TWO;
			break;
		default:
			break;
		}
		update();
	}

	/**
	 * Saturates at level three; from idle nothing changes, so start must run first.
	 */
	public void increment()
	{
		switch (state)
		{
		case STATE_ONE:
			state = STATE_TWO;
			break;
		case STATE_TWO:
			state = STATE_THREE;
			break;
		default:
			break;
		}
		update();
	}

	public void setIdle()
	{
		switch (state)
		{
		case STATE_ONE:
		case STATE_TWO:
		case STATE_THREE:
			state = STATE_IDLE;
			break;
		default:
			break;
		}
		update();
	}

	public void start()
	{
		switch (state)
		{
		case STATE_IDLE:
			state = STATE_ONE;
			break;
		default:
			break;
		}
		update();
	}

}
