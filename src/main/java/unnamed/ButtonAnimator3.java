/*
 * Animates a button's draw percentage in a straight line from the start point to the end point of
 * a FloatBounds over count steps. stop() computes the per-step increments and resets the running
 * offset. Each later seek(n) adds one increment, clamps the result to 0..1 and passes it to the
 * Button through setDrawPercent. At the last index of the range the exact end values are used, so
 * float drift cannot leave the button short of its target.
 */
package unnamed;

import Menus.Buttons.Button;

public class ButtonAnimator3 extends ButtonRange
{
    private FloatBounds source;
    public float stepX;
    public float stepY;
    public float currentX;
    public float currentY;

    public ButtonAnimator3(final Object o, final int n, final int n2, final boolean b, final FloatBounds source) {
        super(o, n, n2, b, source);
        this.source = source;
    }

    public void stop() {
        // Example: start 0.2, end 1.0 and count 4 give a step of 0.2. A count of zero divides by
        // float zero and gives infinite or NaN steps.
        this.stepX = (this.source.getEndX() - this.source.getStartX()) / (this.count * 1.0f);
        this.stepY = (this.source.getEndY() - this.source.getStartY()) / (this.count * 1.0f);
        this.currentX = 0.0f;
        this.currentY = 0.0f;
    }

    public void seek(final int n) {
        this.currentX += this.stepX;
        this.currentY += this.stepY;
        float percentX;
        float percentY;
        // The final index, startIndex + count - 1, takes the end values directly and skips the
        // 0..1 clamp.
        if (n == this.startIndex + this.count - 1) {
            percentX = this.source.getEndX();
            percentY = this.source.getEndY();
        }
        else {
            percentX = this.source.getStartX() + this.currentX;
            percentY = this.source.getStartY() + this.currentY;
            if (percentX > 1.0f) {
                percentX = 1.0f;
            }
            else if (percentX < 0.0f) {
                percentX = 0.0f;
            }
            if (percentY > 1.0f) {
                percentY = 1.0f;
            }
            else if (percentY < 0.0f) {
                percentY = 0.0f;
            }
        }
        ((Button)this.button).setDrawPercent(percentX, percentY);
    }
}
