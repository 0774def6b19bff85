/*
 * Holds one row of menu items, built from MenuListProps by looking each item up by name in
 * MenuManager and making this row the item's viewer. It reports whether every item is activated,
 * can switch all items together, and finds the rows before and after it by index through
 * MenuManager.
 */
package unnamed;

import java.awt.Point;
import java.util.ArrayList;

public class ButtonRow extends MenuEntry {
    private ArrayList buttons;
    private Point selectionPosition;

    private ButtonRow() {
    }

    public ButtonRow(MenuListProps state) {
        this.buttons = new ArrayList();
        for (int i = 0; i < state.BWItemProps.length; i++) {
            MenuItem child = MenuManager.findItemByName(state.BWItemProps[i].name);
            this.buttons.add(child);
            child.viewer = this;
        }
        this.location = new Point(state.positionX, state.positionY); //draw position
        this.selectionPosition = new Point(state.selectionPositionX, state.selectionPositionY); //selection position
        this.OnLeftName = state.OnLeftName;   //neighbour info
        this.OnRightName = state.OnRightName;
        this.index = state.index;
        this.name = state.name;
    }

    /**
     * Counts the leading activated items; selected is true only if none is inactive. Example:
     * three items with the second inactive stop the count at 1, so selected is false; an empty row
     * gives 0 == 0 and true.
     */
    public void updateReadyState() {
        int isReady = -1;
        do {
            isReady++;
        } while (isReady < this.buttons.size()
                && ((MenuItem) this.buttons.get(isReady)).isActivated());
        this.selected = isReady == this.buttons.size();
    }

    public void setAllVisible(boolean visible) {
        for (int i = 0; i < this.buttons.size(); i++) {
            ((MenuItem) this.buttons.get(i)).setActivated(visible);
        }
    }

    /**
     * Copies into a fresh array, so changes to the array do not touch the row.
     */
    public MenuItem[] getButtons() {
        MenuItem[] butons = new MenuItem[this.buttons.size()];
        for (int i = 0; i < butons.length; i++) {
            butons[i] = (MenuItem) this.buttons.get(i);
        }
        return butons;
    }

    public Point getPosition() {
        return this.location;
    }

    public Point getSelectionPosition() {
        return this.selectionPosition;
    }

    public MenuItem getItem(int position) {
        return (MenuItem) this.buttons.get(position);
    }

    /**
     * Null for the first row; neighbours come from MenuManager by index, not from OnLeftName.
     */
    public ButtonRow getPrevious() {
        if (this.index > 0) {
            return MenuManager.getListByIndex(this.index - 1);
        }
        return null;
    }

    /**
     * Null for the last row, judged against MenuManager's current list count.
     */
    public ButtonRow getNext() {
        if (this.index < MenuManager.getInstance().getListCount() - 1) {
            return MenuManager.getListByIndex(this.index + 1);
        }
        return null;
    }
}
