// Stand-in of the Blu-ray player's BD-J platform (javax.tv.xlet), not the player's own class.
package javax.tv.xlet;

/** Implemented by the player (here: standin.PlayerLauncher). */
public interface XletContext
{
    void notifyDestroyed();

    Object getXletProperty(String key);
}
