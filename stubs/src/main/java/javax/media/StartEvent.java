// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

public class StartEvent extends TransitionEvent
{
    public StartEvent(Controller from, int previous, int current, int target, Time mediaTime, Time timeBaseTime)
    {
        super(from, previous, current, target);
    }
}
