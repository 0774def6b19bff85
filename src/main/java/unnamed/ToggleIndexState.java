/*
 * Exposes a MenuElement's X value to IndexedSelector as a one-element index array and writes the
 * first entry back.
 */
package unnamed;

public class ToggleIndexState extends IndexedSelector
{
    public ToggleIndexState(final MenuElement host) {
        super(host);
    }
    
    @Override
    public int[] getIndices() {
        return new int[] { this.host.getX() };
    }
    
    @Override
    public void setIndices(final int[] ind) {
        this.host.setX(ind[0]);
    }
}
