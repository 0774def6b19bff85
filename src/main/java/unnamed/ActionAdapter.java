/*
 * Supplies empty start, stop and update hooks taking a DiscManager2, for subclasses to override
 * selectively.
 */
package unnamed;

public class ActionAdapter
{

    public ActionAdapter()
    {
    }

    public void onStart(DiscManager2 discManager2)
    {
    }

    public void onStop(DiscManager2 discManager2)
    {
    }

    public void onUpdate(DiscManager2 discManager2)
    {
    }
}
