package unnamed;

/**
 * A navigation history entry: the menu stack at the time and the item state.
 */
public class KeyValuePair
{
    private ItemList2 key;
    private ItemState value;

    public KeyValuePair(ItemList2 menuStack, ItemState state)
    {
        key = new ItemList2(menuStack);
        value = state;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof KeyValuePair))
            return false;
        KeyValuePair other = (KeyValuePair) o;
        return key.equals(other.key) && (value == null ? other.value == null : value.equals(other.value));
    }

    public int hashCode()
    {
        return value == null ? 0 : value.hashCode();
    }
}
