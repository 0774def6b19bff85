package unnamed;

import Menus.Menus.Base.BaseMenu$1;

public interface MenuActionHandler {
    public boolean handleMenuAction(BaseMenu$1 buttonEvent);
}
