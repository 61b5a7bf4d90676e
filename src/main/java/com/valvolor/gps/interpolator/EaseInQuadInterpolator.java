/*
 * Quadratic ease in returning t²; e.g. 0.5 gives 0.25.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInQuadInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        return 1 * (input *= input);
    }

}
