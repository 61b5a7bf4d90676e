/*
 * Cubic ease in and out: the doubled input gives 0.5t³ up to the midpoint, then a mirrored cubic
 * that reaches 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutCubicInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        if ((input *= 2) < 1) return 0.5f * input * input * input;
        return 0.5f * ((input -= 2) * input * input + 2);
    }
}
