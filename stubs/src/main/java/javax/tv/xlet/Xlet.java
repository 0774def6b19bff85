// Stand-in of the Blu-ray player's BD-J platform (javax.tv.xlet), not the player's own class.
package javax.tv.xlet;

public interface Xlet
{
    void initXlet(XletContext ctx) throws XletStateChangeException;

    void startXlet() throws XletStateChangeException;

    void pauseXlet();

    void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
