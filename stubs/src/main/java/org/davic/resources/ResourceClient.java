// Stand-in of the Blu-ray player's BD-J platform (org.davic.resources), not the player's own class.
package org.davic.resources;

public interface ResourceClient
{
    boolean requestRelease(ResourceProxy proxy, Object requestData);

    void release(ResourceProxy proxy);

    void notifyRelease(ResourceProxy proxy);
}
