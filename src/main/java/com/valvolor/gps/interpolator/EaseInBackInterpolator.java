/*
 * Back ease in: the value dips below 0, to about -0.1 near 0.42, then rises to 1 at input 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInBackInterpolator implements TimeInterpolator {
    private static final float overshoot = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        return input * input * ((overshoot + 1) * input - overshoot);
    }
}
