/*
 * Exponential ease-out 1 - 2^(-10t), returning exactly 1 at t = 1, where the formula alone gives
 * about 0.999.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutExpoInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return (input == 1) ? 1 : (float) (1 - Math.pow(2, -10 * input));
    }
}
