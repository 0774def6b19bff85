/*
 * Moves a button over count seek calls, either in a straight line between two points or by
 * stepping through an indexed list of anchor and drawing points. stop chooses the mode from
 * isRange and precomputes the per-step increment. Each seek then applies one increment. The call
 * with i equal to startIndex + count - 1 snaps exactly to the target, so rounding never leaves it
 * short.
 */
package unnamed;

import Menus.Buttons.Button;

import java.awt.Point;

public class PathAnimation extends ButtonRange {
    private TextSelection animationInfo;
    public TextAnchor step;
    public TextAnchor offset;
    public float stepSize;
    public float accumulated;

    public PathAnimation(Object drawable,
                         int startIndex,
                         int count,
                         boolean z,
                         TextSelection animationInfo) {
        super(drawable, startIndex, count, z, animationInfo);
        this.animationInfo = animationInfo;
    }

    /**
     * Splits the distance into count equal float steps. For example, from x 0 to 100 over 4 calls
     * gives 25 per step. offset starts at zero.
     */
    private void setupLinear() {
        this.step = new TextAnchor();
        this.step.x = (animationInfo.getEndPoint().x -
                       animationInfo.getStartPoint().x) /
                (count * 1.0f);
        this.step.y = (animationInfo.getEndPoint().y -
                       animationInfo.getStartPoint().y) /
                (count * 1.0f);
        this.offset = new TextAnchor();
    }

    /**
     * range is the signed index distance. When the anchor count equals half the points length, the
     * flag reverses direction. Otherwise a range whose size differs from the anchor count is
     * replaced by a full anchor-count sweep in the opposite direction.
     */
    private void setupPath() {
        int range = animationInfo.getToIndex() - animationInfo.getFromIndex();
        if (animationInfo.getAnchorCount() == animationInfo.getPoints().length / 2) {
            if (animationInfo.isFlagged()) {
                this.stepSize = -range / (count * 1.0f);
            } else {
                this.stepSize = range / (count * 1.0f);
            }
            this.accumulated = 0;
            return;
        } else {
            if (Math.abs(range) != animationInfo.getAnchorCount()) {
                if (range > 0) {
                    this.stepSize =
                            -animationInfo.getAnchorCount() / (count * 1.0f);
                } else {
                    this.stepSize =
                            animationInfo.getAnchorCount() / (count * 1.0f);
                }
            } else {
                this.stepSize = range / (count * 1.0f);
            }
        }
        this.accumulated = 0;
    }

    /**
     * The position is recomputed from the start point plus the running float offset rather than by
     * adding ints. This keeps truncation from accumulating across steps.
     */
    private void moveLinear(int i) {
        this.offset.x += this.step.x;
        this.offset.y += this.step.y;
        Point p = null;
        if (i == startIndex + count - 1) {
            p = new Point(animationInfo.getEndPoint().x,
                          animationInfo.getEndPoint().y);
        } else {
            p = new Point(
                    (int) (animationInfo.getStartPoint().x + this.offset.x),
                    (int) (animationInfo.getStartPoint().y + this.offset.y));
        }
        ((Button)button).AdjustDrawingPoint(p.x, p.y);
    }

    /**
     * The from index plus the accumulated fraction is truncated and wrapped into the points array.
     * For example, stepSize 1.5 gives from+1, from+3 and so on. The anchor and drawing point at
     * that same index are applied together.
     */
    private void movePath(int i) {
        int pIndex = 0;
        this.accumulated += stepSize;
        if (i == startIndex + count - 1) {
            pIndex = animationInfo.getToIndex();
        } else {
            pIndex = IndexHelper((int) (animationInfo.getFromIndex() +
                                        accumulated));
        }
        ((Button)button).SetAnchor(animationInfo.getAnchors()[pIndex].x,
                                  animationInfo.getAnchors()[pIndex].y);
        ((Button)button).AdjustDrawingPoint(animationInfo.getPoints()[pIndex].x,
                                        animationInfo.getPoints()[pIndex].y);
    }

    /**
     * Must run before seek, since step, offset and stepSize are only set here.
     */
    public void stop() {
        if (animationInfo.isRange()) {
            setupPath();
        } else {
            setupLinear();
        }
    }

    public void seek(int i) {
        if (animationInfo.isRange()) {
            movePath(i);
        } else {
            moveLinear(i);
        }
    }

    /**
     * Java's % keeps the sign of the dividend, so a negative result is shifted up. For example, -1
     * with 10 points becomes 9.
     */
    public int IndexHelper(int i) {
        int index = i % animationInfo.getPoints().length;
        if (index < 0) {
            index += animationInfo.getPoints().length;
        }
        return index;
    }

}
