/*
 * Static helpers that pace a loop against a stored timestamp and queue button animations on one
 * shared animator. resetTimer records a start time; remainingTime and sleepRemaining then measure
 * from it, so resetTimer should run first, because with lastTimeMillis still 0 the elapsed time is
 * huge and nothing is left to wait. Each animate method ignores a null button, wraps the button
 * and its target values in an animation object and adds that to mAnimator.
 */
package unnamed;

import Menus.Buttons.Button;

import java.awt.Point;

public class AnimationUtils {
    public static long lastTimeMillis = 0;
    /**
     * The reference is copied once when this class is initialized, so a later reassignment of
     * BdXlet.mAnimator is not seen here.
     */
    public static PlaybackControl2 mAnimator = BdXlet.mAnimator;

    public static void resetTimer() {
        lastTimeMillis = System.currentTimeMillis();
    }

    /**
     * Returns how much of targetMode has not yet passed since resetTimer, never negative: target
     * 100 with 30 ms elapsed gives 70, and 100 or more elapsed gives 0.
     */
    public static long remainingTime(long targetMode) {
        long delta = System.currentTimeMillis() - lastTimeMillis;
        if (delta < targetMode)
            return targetMode - delta;
        else
            return 0;
    }

    public static void sleepRemaining(long targetMode) {
        long sleepTime = remainingTime(targetMode);
        if (sleepTime != 0)
            sleep(sleepTime);
    }

    public static void sleep(long sleepTime) {
        // An interruption is swallowed, so the sleep may end early without the caller knowing.
        try {
            Thread.sleep(sleepTime);
        } catch (Exception ex) {
        }
    }

    public static void animateToPosition(Button button, float xf, float yf, int i, int delay, boolean removeOnFinish) {
        if (button == null)
            return;
        FadeAnimation fadeAnimation = new FadeAnimation(button, i, delay, removeOnFinish,
                new FloatPoint(xf, yf));
        mAnimator.add(fadeAnimation);
    }

    public static void animateScale(Button button, float xf, float yf, int i, int delay, boolean removeOnFinish) {
        if (button == null)
            return;
        ButtonScaler buttonScaler = new ButtonScaler(button, i, delay, removeOnFinish, new ScaleParams(xf, yf));
        mAnimator.add(buttonScaler);
    }

    public static void animatePath(Button button, Point from, Point to, int i, int delay, boolean removeOnFinish) {
        if (button == null)
            return;
        // The button is moved to the start point before queuing, so it begins at from and not
        // wherever it was.
        button.SetX(from.x);
        button.SetY(from.y);
        PathAnimation pathAnimation = new PathAnimation(button, i, delay, removeOnFinish, new TextSelection(from, to));
        mAnimator.add(pathAnimation);
    }

    public static void AddButtonAsBG(Button button, boolean reset) {
        if (button == null)
            return;
        ClickTarget clickTarget = new ClickTarget(button, button.getX(), button.getY());
        if (reset)
            clickTarget.deactivate();
        mAnimator.add(clickTarget);
    }
}
