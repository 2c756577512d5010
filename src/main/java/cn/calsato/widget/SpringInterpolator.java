/*
 * Damped sine curve: input 0 gives 0, input 0.2 overshoots to 1.25, and the 2^(-10·input) envelope
 * settles output near 1.
 */
package cn.calsato.widget;

import android.view.animation.Interpolator;

/**
 * 弹簧效果插值器：越过终点后衰减回弹
 */
public class SpringInterpolator implements Interpolator {
    private static final float CFLOAT_FACTOR = 0.4f;

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - CFLOAT_FACTOR / 4) * (2 * Math.PI) / CFLOAT_FACTOR) + 1);
    }
}
