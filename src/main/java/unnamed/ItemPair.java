package unnamed;

public class ItemPair
{
    private PairedItem first;
    private KeyValuePair second;

    public ItemPair(final PairedItem first, final KeyValuePair second) {
        this.first = first;
        this.second = second;
    }

    public PairedItem getFirst() {
        return this.first;
    }

    public KeyValuePair getSecond() {
        return this.second;
    }
}
