package unnamed;

public interface PrioritizedFilter
{
	/**
	 * Filter an itemstate.
	 *
	 * @param it
	 */
	boolean accepts( ItemState it );

	/**
	 * Get priority.
	 */
	int getPriority();

	/**
	 * Set priority.
	 */
	void setPriority( int newPrio );
}
