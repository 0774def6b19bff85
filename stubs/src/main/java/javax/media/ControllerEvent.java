// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

import java.util.EventObject;

public class ControllerEvent extends EventObject implements MediaEvent
{
    public ControllerEvent(Controller from)
    {
        super(from);
    }
}
