// Stand-in of the Blu-ray player's BD-J platform (javax.tv.locator), not the player's own class.
package javax.tv.locator;

public interface Locator
{
    String toExternalForm();
}
