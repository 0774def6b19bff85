// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.selection), not the player's own class.
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

import standin.Titles;

public abstract class ServiceContextFactory
{
    private static ServiceContextFactory instance;

    protected ServiceContextFactory()
    {
    }

    public static ServiceContextFactory getInstance()
    {
        synchronized (ServiceContextFactory.class)
        {
            if (instance == null)
            {
                instance = new ServiceContextFactory()
                {
                    // Ignores its argument, unlike JavaTV, which returns the context the given
                    // Xlet runs in.
                    public ServiceContext getServiceContext(XletContext context)
                    {
                        return Titles.context();
                    }
                };
            }
            return instance;
        }
    }

    public abstract ServiceContext getServiceContext(XletContext context) throws SecurityException, ServiceContextException;
}
