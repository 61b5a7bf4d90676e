/*
 * Quartic ease in and out on the doubled input, the second branch mirroring the first; e.g. 0.75
 * gives about 0.969.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutQuartInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        if ((input *= 2) < 1) return 0.5f * input * input * input * input;
        return -0.5f * ((input -= 2) * input * input * input - 2);
    }


}
