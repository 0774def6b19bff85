/*
 * Declares an empty subclass; everything it has comes from ConstantsHolder.
 */
package unnamed;

public class DefaultHelper extends ConstantsHolder
{
}
