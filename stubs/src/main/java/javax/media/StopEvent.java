// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

public class StopEvent extends TransitionEvent
{
    public StopEvent(Controller from, int previous, int current, int target, Time mediaTime)
    {
        super(from, previous, current, target);
    }
}
