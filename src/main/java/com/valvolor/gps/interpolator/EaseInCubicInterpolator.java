/*
 * Cubic ease in returning t³; e.g. 0.5 gives 0.125.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInCubicInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return input * input * input;
    }
}
