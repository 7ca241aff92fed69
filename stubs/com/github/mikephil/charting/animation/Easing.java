// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing (not served): the easing functions the callers name.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Only EaseOutCubic and EaseInOutQuad exist here, of the library's many easing curves.
 */
public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseOutCubic = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            input--;
            return input * input * input + 1f;
        }
    };

    public static final EasingFunction EaseInOutQuad = new EasingFunction() {
        @Override
        public float getInterpolation(float input) {
            input *= 2f;
            if (input < 1f) {
                return 0.5f * input * input;
            }
            return -0.5f * ((--input) * (input - 2f) - 1f);
        }
    };
}
