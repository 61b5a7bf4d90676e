/*
 * Sine ease in, 1 − cos(πt/2); e.g. 0.5 gives about 0.293.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInSineInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return (float) (1 - Math.cos(input * (Math.PI / 2)));
    }

}
