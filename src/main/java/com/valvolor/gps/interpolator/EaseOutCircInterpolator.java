/*
 * Quarter-circle ease out, sqrt(1 − (t − 1)²); e.g. 0.5 gives about 0.866.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseOutCircInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        return (float) Math.sqrt(1 - (input -= 1) * input);
    }

}
