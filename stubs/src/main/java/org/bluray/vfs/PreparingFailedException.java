// Stand-in of the Blu-ray player's BD-J platform (org.bluray.vfs), not the player's own class.
package org.bluray.vfs;

public class PreparingFailedException extends Exception
{
    public PreparingFailedException()
    {
    }

    public PreparingFailedException(String reason)
    {
        super(reason);
    }
}
