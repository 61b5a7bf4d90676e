/*
 * Quartic ease-out 1 - (t - 1)^4; for example, t = 0.5 gives 1 - 0.0625 = 0.9375.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutQuartInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        // The compound assignment runs first, so every later read of input sees t - 1.
        return 1 - (input -= 1) * input * input * input;
    }
}
