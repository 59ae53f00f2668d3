package com.didi.sdk.util;

import android.content.Context;

/** The screen's density and width, for converting map distances between dp and px. */
public final class DisplayUtil2 {

    private DisplayUtil2() {
    }

    /** Pixels per dp. */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float getScale(Context context) {
        return getDensity(context);
    }

    /** The factor that turns px into dp (pixels per dp). */
    public static float pxToDp(Context context) {
        return getDensity(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
