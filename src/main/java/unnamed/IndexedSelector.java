package unnamed;

/**
 * Abstract base that keeps the host menu element and lets subclasses read and replace an integer
 * index array.
 */
public abstract class IndexedSelector
{
    public MenuElement host;

    public IndexedSelector(final MenuElement tElement) {
        this.host = tElement;
    }

    public abstract int[] getIndices();

    public abstract void setIndices(final int[] p0);
}
