/*
 * Elastic ease in and out with period 0.45; input 0 and doubled inputs of 2 or more are pinned to
 * 0 and 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutElasticInterpolator implements TimeInterpolator {


    @Override
    public float getInterpolation(float input) {
        float period = 0.3f * 1.5f;
        float v = 0;

        if (input == 0) v = 0;
        else if ((input *= 2) >= 2) v = 1;
        else {
            float s = period / 4f;
            // The shift by 1 inside pow happens before sin reads input, as Java evaluates left to
            // right.
            if (input < 1)
                v = (float) (-0.5f * (Math.pow(2, 10 * (input -= 1)) * Math.sin((input - s) * (2 * Math.PI) / period)));
            else
                v = (float) (Math.pow(2, -10 * (input -= 1)) * Math
                        .sin((input - s) * (2 * Math.PI) / period) * 0.5f) + 1;
        }
        return v;
    }
}
