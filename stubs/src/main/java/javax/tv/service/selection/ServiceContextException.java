// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service.selection), not the player's own class.
package javax.tv.service.selection;

public class ServiceContextException extends Exception
{
}
