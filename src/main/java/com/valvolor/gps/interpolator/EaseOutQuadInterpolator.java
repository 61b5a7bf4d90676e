/*
 * Quadratic ease-out, since (2 - t)·t equals 1 - (1 - t)²; for example, t = 0.5 gives 0.75.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutQuadInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return (2 - input) * input;
    }
}
