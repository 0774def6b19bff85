// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

public class TransitionEvent extends ControllerEvent
{
    public TransitionEvent(Controller from, int previous, int current, int target)
    {
        super(from);
    }
}
