/*
 * The first half is the ease-in bounce compressed to half the time and height, the second half the
 * ease-out bounce shifted up by 0.5; both give 0.5 at input 0.5.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutBounceInterpolator implements TimeInterpolator {
    EaseOutBounceInterpolator out = new EaseOutBounceInterpolator();

    private static final float overshoot = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return 0.5f * (1 - out.getInterpolation(1 - 2 * (input)));
        } else {
            return 0.5f * (out.getInterpolation(2 * (input) - 1) + 1);
        }
    }
}
