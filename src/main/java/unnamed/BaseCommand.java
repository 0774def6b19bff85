package unnamed;

/**
 * Base of the item-state filters and commands: accepts every item unless overridden.
 */
public abstract class BaseCommand implements PrioritizedFilter
{
    public int priority;

    public BaseCommand()
    {
        priority = 0;
    }

    /** @Override */
    public boolean accepts( ItemState item )
    {
        return true;
    }

    /** @Override */
    public int getPriority()
    {
        return priority;
    }

    /** @Override */
    public void setPriority( int newPriority )
    {
        priority = newPriority;
    }
}
