/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the pages'
 * size helper, density-independent pixels to pixels on the screen of the context, and the screen's
 * size (the pages fill it: their view is the screen's size).
 */
package com.megvii.liveness;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    public static int viewWidth = screenWidth;
    public static int viewHeight = screenHeight;

    private ScreenUtils() {
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
