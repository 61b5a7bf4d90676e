package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

/**
 * Period 0.3. At 0 the formula gives a tiny nonzero value, so both endpoints are forced.
 */
public class EaseInElasticInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        float v = 0;
        float period = 0.3f;
        if (input == 0) v = 0;
        else if (input == 1) v = 1;
        else {
            float s = period / 4.0f;
            input = input - 1;
            v = (float) -(Math.pow(2, 10 * input) * Math.sin((input - s) * (2 * Math.PI / period)));
        }
        return v;
    }

}
