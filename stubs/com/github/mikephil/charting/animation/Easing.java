// Stand-in for MPAndroidChart 3.0's Easing: the easing options the app passes to animateXY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad(t -> t < 0.5f ? 2 * t * t : 1 - 2 * (1 - t) * (1 - t));

        final TimeInterpolator function;

        EasingOption(TimeInterpolator function) {
            this.function = function;
        }
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption easing) {
        return easing.function;
    }
}
