/*
 * Quadratic ease in and out: 0.5t² on the doubled input, then a mirrored parabola; 0.5 maps to
 * 0.5.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutQuadInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        if ((input *= 2) < 1) return 0.5f * input * input;
        return -0.5f * ((--input) * (input - 2) - 1);
    }
}
