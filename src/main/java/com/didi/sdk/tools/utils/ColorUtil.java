package com.didi.sdk.tools.utils;

/**
 * Color arithmetic.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** The color with its alpha set to this fraction (0..1, clamped) of full opacity. */
    public static int applyAlpha(int color, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        return (Math.round(a * 255) << 24) | (color & 0x00FFFFFF);
    }
}
