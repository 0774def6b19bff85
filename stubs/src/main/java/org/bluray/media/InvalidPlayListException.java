// Stand-in of the Blu-ray player's BD-J platform (org.bluray.media), not the player's own class.
package org.bluray.media;

public class InvalidPlayListException extends Exception
{
    public InvalidPlayListException()
    {
    }

    public InvalidPlayListException(String reason)
    {
        super(reason);
    }
}
