/*
 * Quintic ease-out 1 + (t - 1)^5; for example, t = 0.5 gives 1 - 0.03125 = 0.96875.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutQuintInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        return 1 + ((input -= 1) * input * input * input * input);
    }
}
