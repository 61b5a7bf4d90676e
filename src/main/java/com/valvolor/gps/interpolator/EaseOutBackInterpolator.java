/*
 * Back ease out: the value overshoots above 1, to about 1.1 near 0.58, then settles at 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutBackInterpolator implements TimeInterpolator {
    private static final float overshoot = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        return ((input -= 1) * input * ((overshoot + 1) * input + overshoot) + 1);
    }
}
