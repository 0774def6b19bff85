// Stand-in of the Blu-ray player's BD-J platform (javax.tv.media), not the player's own class.
package javax.tv.media;

import java.awt.Rectangle;

public class AWTVideoSize
{
    private final Rectangle source;
    private final Rectangle destination;

    public AWTVideoSize(Rectangle source, Rectangle dest)
    {
        this.source = new Rectangle(source);
        this.destination = new Rectangle(dest);
    }

    public Rectangle getSource()
    {
        return new Rectangle(source);
    }

    public Rectangle getDestination()
    {
        return new Rectangle(destination);
    }

    public String toString()
    {
        return "AWTVideoSize[" + source + " -> " + destination + "]";
    }
}
