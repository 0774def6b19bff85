/*
 * Callbacks for confirming, cancelling and selecting an entry given by an int.
 */
package unnamed;

public interface MenuActionListener {
    public void onConfirm();

    public void onCancel();

    public void onSelect(int n);
}
