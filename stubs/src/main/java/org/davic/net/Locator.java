// Stand-in of the Blu-ray player's BD-J platform (org.davic.net), not the player's own class.
package org.davic.net;

public class Locator implements javax.tv.locator.Locator
{
    protected String url;

    public Locator(String url)
    {
        this.url = url;
    }

    public String toExternalForm()
    {
        return url;
    }

    public String toString()
    {
        return url;
    }
}
