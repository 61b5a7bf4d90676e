/*
 * Bounce ease out built from four parabolas of curvature 7.5625, split at 1/2.75, 2/2.75 and
 * 2.5/2.75. Each touches 1 and dips to 0.75, 0.9375 and 0.984375 in turn, ending at exactly 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutBounceInterpolator implements TimeInterpolator {
    private static final float overshoot = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        if (input < (1 / 2.75f)) {
            return (7.5625f * input * input);
        } else if (input < (2 / 2.75f)) {
            return (7.5625f * (input -= (1.5f / 2.75f)) * input + .75f);
        } else if (input < (2.5f / 2.75f)) {
            return (7.5625f * (input -= (2.25f / 2.75f)) * input + .9375f);
        } else {
            return (7.5625f * (input -= (2.625f / 2.75f)) * input + .984375f);
        }
    }
}
