// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

public class InvalidAngleException extends Exception
{
    public InvalidAngleException()
    {
    }

    public InvalidAngleException(String reason)
    {
        super(reason);
    }
}
