// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

public interface Controller extends Clock, Duration
{
    int Unrealized = 100;
    int Prefetched = 500;
    int Started = 600;

    int getState();

    void prefetch();

    void close();

    Control[] getControls();

    Control getControl(String forName);

    void addControllerListener(ControllerListener listener);

    void removeControllerListener(ControllerListener listener);
}
