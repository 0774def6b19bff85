/*
 * Subclass of Widget that declares no members of its own.
 */
package unnamed;

public class ExtendedHandler extends Widget
{
}
