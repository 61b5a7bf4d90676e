/*
 * Bounce that eases in, made by mirroring the ease-out bounce in time and value: f(t) = 1 − out(1
 * − t).
 */
package com.valvolor.gps.interpolator;

import android.animation.TimeInterpolator;

public class EaseInBounceInterpolator implements TimeInterpolator {
    EaseOutBounceInterpolator out = new EaseOutBounceInterpolator();

    private static final float overshoot = 1.70158f;

    @Override
    public float getInterpolation(float input) {
        return 1 - out.getInterpolation(1 - input);
    }


}
