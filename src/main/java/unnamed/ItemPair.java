/*
 * Pairs a PrioritizedFilter with a KeyValuePair. Both are set only in the constructor and read
 * through getFirst and getSecond.
 */
package unnamed;

public class ItemPair
{
    private PrioritizedFilter first;
    private KeyValuePair second;

    public ItemPair(final PrioritizedFilter first, final KeyValuePair second) {
        this.first = first;
        this.second = second;
    }

    public PrioritizedFilter getFirst() {
        return this.first;
    }

    public KeyValuePair getSecond() {
        return this.second;
    }
}
