/*
 * Exponential ease in and out; both ends are pinned because the formula gives about 0.0005 at 0
 * and 0.9995 at 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutExpoInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        if (input == 0) return 0;
        if (input == 1) return 1;
        if ((input *= 2) < 1) return (float) 0.5 * (float) Math.pow(2, 10 * (input - 1));
        return (float) 0.5 * (float) (-Math.pow(2, -10 * (input - 1)) + 2);
    }
}
