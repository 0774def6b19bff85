package unnamed;

/**
 * An entry of a StreamRepository.
 */
public interface StreamEntry
{
}
