/*
 * Maps a progress value, expected in 0..1, to an eased value with quadratic ramps at both ends
 * joined by a linear middle, then clamps it to 0..1. With both ratios zero the input is returned
 * unchanged.
 */
package unnamed;

public class EaseInOutInterpolator implements FloatFunction {

    private float easeInRatio = 0.35f;
    private float easeOutRatio = 0.35f;

    public EaseInOutInterpolator() {
    }

    public EaseInOutInterpolator(float easeInRatio, float easeOutRatio) {
        this.easeInRatio = easeInRatio;
        this.easeOutRatio = easeOutRatio;
    }

    public float apply(float delta) {
        if (easeInRatio != 0 || easeOutRatio != 0) {
            // scale the curve so that it still ends at 1 after easing in and easing out
            float peakRatio = 1 / (1 - (easeInRatio / 2) - (easeOutRatio / 2));
            // With the default 0.35 ratios peakRatio is 1/0.65 ≈ 1.538, so 0.5 maps to 1.538 ×
            // (0.5 − 0.175) = 0.5, and ramp and middle both give 0.269 at 0.35.
            if (delta < easeInRatio) {
                // ease-in phase
                delta *= peakRatio * (delta / easeInRatio) / 2;
            } else if (delta > (1 - easeOutRatio)) {
                // ease-out phase
                float offset = delta - (1 - easeOutRatio);
                float currentRatio = offset / easeOutRatio;

                // At delta = 1, offset equals easeOutRatio and currentRatio is 1, so with default
                // ratios this gives 1.538 × 0.65 = 1.
                delta = peakRatio
                        * ((1 - easeInRatio / 2) - easeOutRatio + offset * (2 - (currentRatio)) / 2);
            } else {
                delta = peakRatio * (delta - easeInRatio / 2);
            }

            // Keeps the result in 0..1 for input outside that range or ratios whose ramps
            // overshoot.
            if (delta < 0) {
                delta = 0;
            } else if (delta > 1) {
                delta = 1;
            }
        }
        return delta;
    }
}
