package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

/**
 * Period 0.3. The formula already gives 0 at 0 but only about 1 at 1, so both ends
 * are forced.
 */
public class EaseOutElasticInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        float v;
        float period = 0.3f;
        if (input == 0) v = 0;
        else if (input == 1) v = 1;
        else {
            v = (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4.0f
            ) * (2 * Math.PI / period)) + 1);
        }
        return v;
    }

}
