package com.didi.sdk.tools.utils;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

/**
 * Drawables the order cards build in code: the grab button's left-to-right gradient with round
 * corners.
 */
public final class SensorCollector {

    private SensorCollector() {
    }

    public static GradientDrawable createGradientDrawable(@ColorInt int startColor, @ColorInt int endColor, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        drawable.setCornerRadius(cornerRadius);
        return drawable;
    }
}
