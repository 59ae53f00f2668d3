/*
 * Stand-in for a type of the MegLive v5 liveness SDK (outside code) that its tree lacks: the pages'
 * size helper, density-independent pixels to pixels on the screen of the context.
 */
package com.megvii.liveness;

import android.content.Context;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
