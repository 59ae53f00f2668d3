package com.didi.sdk.tools.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes for images and shapes, from the screen's display metrics: dp to pixels, and the screen's
 * width and height in pixels (the size an ad or banner image is asked for).
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }
}
