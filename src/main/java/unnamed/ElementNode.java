package unnamed;

/**
 * A node of an element tree (see Container2).
 */
public interface ElementNode
{
}
