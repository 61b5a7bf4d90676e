/*
 * Quarter-circle ease in, 1 − sqrt(1 − t²); e.g. 0.5 gives about 0.134.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInCircInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return (float) -(Math.sqrt(1 - input * input) - 1);
    }

}
