/*
 * Sine ease-out sin(t·π/2), which rises from 0 to 1 and gives about 0.707 at t = 0.5.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutSineInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return ((float) Math.sin((input) * Math.PI / 2));
    }
}
