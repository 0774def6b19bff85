package unnamed;

/**
 * Filter that accepts nothing.
 *
 */
public class DefaultFilter extends BaseCommand {

    /**
     * @see unnamed.BaseCommand#accepts(unnamed.ItemState)
     */
    public boolean accepts(ItemState data) {
        return false;
    }
}
