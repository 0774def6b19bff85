// Stand-in of the Blu-ray player's BD-J platform (org.havi.ui), not the player's own class.
package org.havi.ui;

public class HConfigurationException extends Exception
{
    public HConfigurationException()
    {
    }

    public HConfigurationException(String reason)
    {
        super(reason);
    }
}
