// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

public class StreamNotAvailableException extends Exception
{
    public StreamNotAvailableException()
    {
    }

    public StreamNotAvailableException(String reason)
    {
        super(reason);
    }
}
