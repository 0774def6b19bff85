/*
 * Records the last key code on press and release; only a press dispatches it to
 * NotificationController.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class KeyInputHandler2 extends KeyInputHandler{
	public void onKeyPressed(KeyEvent e) {
        lastKeyCode = e.getKeyCode();
        NotificationController.getInstance().dispatch(lastKeyCode, null);
    }
	
	public void onKeyReleased(KeyEvent e) {
		lastKeyCode = e.getKeyCode();
    }

}
