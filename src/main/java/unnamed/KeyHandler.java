/*
 * Stores the key code of every press and release in lastKeyCode. Only presses are forwarded to the
 * NotificationController, with null as the second argument.
 */
package unnamed;

import java.awt.event.KeyEvent;

public class KeyHandler extends KeyRepeater
{
    public void keyPressed(final KeyEvent keyEvent) {
        this.lastKeyCode = keyEvent.getKeyCode();
        NotificationController.getInstance().dispatch(this.lastKeyCode, null);
    }

    public void keyReleased(final KeyEvent keyEvent) {
        this.lastKeyCode = keyEvent.getKeyCode();
    }
}
