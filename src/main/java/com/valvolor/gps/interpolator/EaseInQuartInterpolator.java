/*
 * Quartic ease in returning t⁴; e.g. 0.5 gives 0.0625.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInQuartInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return input * input * input * input;
    }
}
