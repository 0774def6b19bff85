// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

public interface MediaEvent
{
    Object getSource();
}
