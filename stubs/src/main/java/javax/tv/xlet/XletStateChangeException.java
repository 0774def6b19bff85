// Stand-in of the Blu-ray player's BD-J platform (javax.tv.xlet), not the player's own class.
package javax.tv.xlet;

public class XletStateChangeException extends Exception
{
    public XletStateChangeException()
    {
    }

    public XletStateChangeException(String s)
    {
        super(s);
    }
}
