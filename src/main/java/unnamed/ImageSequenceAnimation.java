/*
 * Steps a button through a range of image frames on each seek call, either once, looping back to
 * the start, or ping-ponging back and forth. stop must run before the first seek, because seek
 * does nothing until it sets started.
 */
package unnamed;

import Menus.Buttons.ImageButton;

public class ImageSequenceAnimation extends ButtonRange {
    private ImageSequence animationInfo;
    private float currentFrame;
    private boolean started;
    private float frameRate;
    public boolean forward = true;

    public ImageSequenceAnimation(Object drawable, int startIndex,
                                  int count, boolean z,
                                  ImageSequence animationInfo) {
        super(drawable, startIndex, count, z, animationInfo);
        this.animationInfo = animationInfo;
    }

    /**
     * Parks one frame before the start, so the next forward seek shows the start frame itself. The
     * direction is left as it was.
     */
    public void stop() {
        this.currentFrame = animationInfo.getStartFrame() - 1;
        this.started = true;
    }

    public void seek(int i) {
        if (this.started) {
            // Example with start 0 and end 5: after stop, seeks show frames 0, 1, 2, 3 and 4. At 4
            // the end test is true, and ping-pong mode turns back to frame 3.
            if (this.forward ? this.currentFrame >= animationInfo.getEndFrame() - 1
                             : this.currentFrame <= animationInfo.getStartFrame()) {
                if (animationInfo.isLooping()) {
                    if (animationInfo.isPingPong()) { //reverse the direction
                        this.forward = !this.forward;
                        if (this.forward) {
                            this.currentFrame = animationInfo.getStartFrame();
                        } else {
                            // End minus 2 skips the last frame, which was just shown, so it is not
                            // displayed twice at the turn.
                            this.currentFrame = animationInfo.getEndFrame() - 2;
                        }
                    } else {
                        this.currentFrame = animationInfo.getStartFrame();
                    }
                } else {
                    // A non-looping sequence stays on its last frame and no new image is set.
                    return;
                }
            } else {
                if (this.forward) {
                    this.currentFrame++;
                } else {
                    this.currentFrame--;
                }
            }
            ((ImageButton)button).setImage((ImageRegion)animationInfo.getFrames().
                                          get((int) this.currentFrame));
        }
    }


}
