/*
 * Back ease in and out with the overshoot scaled by 1.525: the first half dips below 0 and the
 * second overshoots above 1 before settling at 1.
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInOutBackInterpolator implements TimeInterpolator {
    private static final float overshoot = 1.70158f * 1.525f;

    @Override
    public float getInterpolation(float input) {
        if ((input *= 2) < 1) {
            return 0.5f * (input * input * ((overshoot + 1) * input - overshoot));
        }
        return 0.5f * ((input -= 2) * input * ((overshoot + 1) * input + overshoot) + 2);
    }
}
