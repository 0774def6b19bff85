// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service), not the player's own class.
package javax.tv.service;

import javax.tv.locator.InvalidLocatorException;
import javax.tv.locator.Locator;

import standin.Titles;

public abstract class SIManager
{
    protected SIManager()
    {
    }

    public static SIManager createInstance()
    {
        return new SIManager()
        {
            public Service getService(Locator locator) throws InvalidLocatorException, SecurityException
            {
                return Titles.find(locator);
            }
        };
    }

    public abstract Service getService(Locator locator) throws InvalidLocatorException, SecurityException;
}
