/*
 * Circular ease in and out on the doubled input, each half a quarter circle of height 0.5; e.g.
 * 0.25 gives about 0.067.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutCircInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        if ((input *= 2) < 1) return (float) -0.5 * (float) (Math.sqrt(1 - input * input) - 1);
        return (float) 0.5 * (float) (Math.sqrt(1 - (input -= 2) * input) + 1);
    }

}
