package unnamed;

/**
 * The context of a ValueType.
 */
public interface MediaContext
{
}
