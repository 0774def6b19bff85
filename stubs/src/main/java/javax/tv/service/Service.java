// Stand-in of the Blu-ray player's BD-J platform (javax.tv.service), not the player's own class.
package javax.tv.service;

public interface Service
{
}
