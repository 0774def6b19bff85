/*
 * Editable text that can hand back the next chained navigator for an integer argument.
 */
package unnamed;

public interface ChainedNavigator extends EditableText
{
    ChainedNavigator nextAt(int p0) throws CodedRuntimeException;
}
