/*
 * Cubic ease out, (t − 1)³ + 1; e.g. 0.5 gives 0.875.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutCubicInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return ((input -= 1) * input * input + 1);
    }
}
