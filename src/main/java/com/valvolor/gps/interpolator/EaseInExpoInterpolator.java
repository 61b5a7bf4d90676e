/*
 * Exponential ease in, 2^(10(t−1)); zero is special-cased because the formula gives about 0.001
 * there.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInExpoInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return (input == 0) ? 0 : (float) Math.pow(2, 10 * (input - 1));
    }
}
