/*
 * Callback contract for reacting to a menu start-state event with a boolean result.
 */
package unnamed;

import Menus.Menus.Base.StartState;

public interface MenuActionHandler {
    public boolean handleMenuAction(StartState buttonEvent);
}
