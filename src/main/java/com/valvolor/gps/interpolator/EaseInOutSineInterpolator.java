/*
 * Sine ease in and out, 0.5(1 − cos(πt)); e.g. 0.25 gives about 0.146.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutSineInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return (float) -0.5 * (float) (Math.cos(Math.PI * input) - 1);
    }

}
