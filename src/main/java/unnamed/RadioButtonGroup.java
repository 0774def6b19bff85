/*
 * Keeps an ordered list of radio buttons so that selecting one enables it and switches every other
 * enabled button off through the given Drawer. Adding buttons registers this group on each button
 * and resets the animation range to the whole list, while selectButtonInRange narrows that range
 * first. disableOthers uses the range to decide which switch-offs may animate. Buttons are located
 * by indexOf, so selection depends on list position.
 */
package unnamed;

import Menus.Buttons.BaseRadioButton;
import Menus.Buttons.Button;

import java.util.ArrayList;

public class RadioButtonGroup {

    private ArrayList buttons = new ArrayList();
    private Drawer mDrawer = BdXlet.mDrawer;

    /**
     * Inclusive list indexes whose walk wraps past the end, so rangeStart 3 and rangeEnd 1 in a
     * five-button list cover 3, 4, 0, 1.
     */
    private int rangeStart = 0;
    private int rangeEnd = 0;

    private BaseRadioButton getButton(int index) {
        return (BaseRadioButton) buttons.get(index);
    }

    public ArrayList getButtons() {
        return buttons;
    }

    public Button[] getButtonArray() {

        Button[] bArray = new Button[buttons.size()];
        for (int i = 0; i < bArray.length; i++) {
            bArray[i] = (Button) buttons.get(i);
        }

        return bArray;  
    }

    // Do not call Animate for these methods
    public void addButtons(Button[] buttonArray) {
        for (int i = 0; i < buttonArray.length; i++) {
            this.buttons.add(buttonArray[i]);
            ((BaseRadioButton) buttonArray[i]).setRadioButtonGroup(this);
        }
        // After any add the range spans the whole list, so a later plain selection lets every
        // enabled button animate off.
        this.rangeStart = 0;
        this.rangeEnd = this.buttons.size() - 1;
    }

    public void addButton(BaseRadioButton button) {
        this.buttons.add(button);
        button.setRadioButtonGroup(this);
        this.rangeStart = 0;
        this.rangeEnd = this.buttons.size() - 1;
    }

    public void selectButton(BaseRadioButton button, boolean animateButton,
                             Drawer drawer) {
        this.selectIndex(this.buttons.indexOf(button), animateButton, drawer);
    }

    public void selectButtonInRange(BaseRadioButton button, boolean animateButton, int rangeStart, int rangeEnd, Drawer drawer) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.selectIndex(this.buttons.indexOf(button), animateButton, drawer);
    }

    public void selectIndex(int index, boolean animateButton, Drawer drawer) {
        this.getButton(index).SetIsEnabled(true, animateButton, false, drawer);
        this.disableOthers(index, animateButton, drawer);
    }

    public void selectButtonAnimated(BaseRadioButton button, boolean animate,
                                     Drawer drawer) {
        int index = this.buttons.indexOf(button);
        // The switch-offs are wrapped in a beginDraw and endDraw pair on the group's own drawer,
        // and only afterwards is the chosen button enabled with its animated call, the reverse
        // order of selectIndex.
        mDrawer.beginDraw();
        this.disableOthers(index, animate, drawer);
        mDrawer.endDraw();
        this.getButton(index).SetIsEnabledWithAnimation(true, animate,
                false, drawer);
    }

    public void selectIndexAnimated(int index, boolean animate, boolean state,
                                    Drawer drawer) {
        this.getButton(index).SetIsEnabled(true, animate, false, drawer);
        this.disableOthers(index, animate, drawer);
    }

    public void deselectOthers(BaseRadioButton exception, boolean animateButton,
                               Drawer drawer) {
        this.disableOthers(this.buttons.indexOf(exception), animateButton,
                           drawer);
    }

    private int IndexHelper(int index) {
        // Java's remainder keeps the sign, so in a five-button list -1 stays -1 here and becomes 4
        // below.
        index = index % this.buttons.size();
        if (index < 0) {
            index += this.buttons.size();
        }
        return index;
    }

    /**
     * Matches by getID rather than by position, walking from rangeStart for at most size steps and
     * stopping after rangeEnd; with five buttons, range 3 to 1 and index 2, it visits 3, 4, 0, 1
     * and returns false at 1.
     */
    private boolean containsIdInRange(int index, int rangeStart, int rangeEnd) {
        Button item = (Button) this.buttons.get(index);
        int j = rangeStart;
        for (int i = 0; i < this.buttons.size(); i++) {
            j = IndexHelper(j);
            Button item2 = (Button) this.buttons.get(j);
            if (item.getID() == item2.getID()) {
                return true;
            }
            if (j == rangeEnd) {
                return false;
            }
            j++;
        }
        return false;
    }

    public void disableOthers(int index, boolean animateButton, Drawer drawer) {
		Object enableButton = null;

        for (int i = 0; i < this.buttons.size(); i++) {
            // An index of -1 matches no position, so every enabled button is switched off.
            if (i != index) {
				final BaseRadioButton rb = (BaseRadioButton) this.getButton(i);
                // Buttons that are already off are not touched.
                if (rb.getIsEnabled()) {
                    // Only animate buttons inside the selection range; once cleared, the flag stays cleared
                    if (containsIdInRange(i, this.rangeStart, this.rangeEnd) &&
                        animateButton) {
						animateButton = true;
                    } else {
						animateButton = false;
					}
                    rb.SetIsEnabled(false, animateButton, false,
                                    drawer);
                }
            }
        }
    }

    public void disableAll(boolean animateButton, Drawer drawer) {
        // Passing -1 means no button is kept on.
        this.disableOthers( -1, animateButton, drawer);
    }

}
