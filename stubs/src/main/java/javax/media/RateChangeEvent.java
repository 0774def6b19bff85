// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

public class RateChangeEvent extends ControllerEvent
{
    private final float rate;

    public RateChangeEvent(Controller from, float newRate)
    {
        super(from);
        rate = newRate;
    }

    public float getRate()
    {
        return rate;
    }
}
