// Stand-in of the Blu-ray player's BD-J platform (org.davic.net), not the player's own class.
package org.davic.net;

public class InvalidLocatorException extends Exception
{
    public InvalidLocatorException()
    {
    }

    public InvalidLocatorException(String reason)
    {
        super(reason);
    }
}
