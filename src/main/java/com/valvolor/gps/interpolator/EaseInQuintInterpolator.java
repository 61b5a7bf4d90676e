/*
 * Quintic ease in returning t⁵; e.g. 0.5 gives 0.03125.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInQuintInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return input * input * input * input * input;
    }

}
