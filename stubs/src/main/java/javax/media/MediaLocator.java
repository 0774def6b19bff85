// Stand-in of the Blu-ray player's BD-J platform (javax.media), not the player's own class.
package javax.media;

import java.io.Serializable;

public class MediaLocator implements Serializable
{
    private final String locator;

    public MediaLocator(String locatorString)
    {
        locator = locatorString;
    }

    public String toExternalForm()
    {
        return locator;
    }

    public String toString()
    {
        return locator;
    }
}
