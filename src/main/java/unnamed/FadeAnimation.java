/*
 * Fades a button between the two values of an easing point over a range of steps. stop resets the
 * progress and sets the per-step increment, so it must be called before seek. Each seek call
 * advances by one increment and passes the clamped fade level to the button.
 */
package unnamed;

import Menus.Buttons.Button;

public class FadeAnimation extends ButtonRange {
  private FloatPoint easing;
  public float stepSize;
  public float currentValue;

  public FadeAnimation(Object button, int index, int range, boolean asc, FloatPoint easing) {
    super(button, index, range, asc, easing);
    this.easing = easing;
  }

  public void stop() {
        // With X=0, Y=1 and count 4 the step is 0.25, so successive seeks give 0.25, 0.5 and 0.75,
        // and the last step gives exactly 1.
        this.stepSize = (this.easing.getY() - this.easing.getX()) / (this.count * 1.0f);
        this.currentValue = 0;
  }

    public void seek(int step) {
        float result;
        this.currentValue += this.stepSize;
        // The final step in the range uses the end value directly, which removes any float drift
        // built up by the repeated additions.
        if (step == this.startIndex + this.count - 1) {
            result = this.easing.getY();
        } else {
            result = this.easing.getX() + this.currentValue;
            if (result > 1) {
                result = 1;
            } else if (result < 0) {
                result = 0;
            }
        }
        ((Button)this.button).setFadeLevel(result);
  }
}
