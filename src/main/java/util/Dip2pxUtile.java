/*
 * Reads the display metrics of the context's resources to turn dp into pixels and to give the
 * screen's size in pixels.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to pixels and the screen's size in pixels.
 */
public final class Dip2pxUtile {
    private Dip2pxUtile() {
    }

    /** dp in whole pixels. */
    public static int dpToPxFloat(Context context, float dp) {
        // Rounds to the nearest whole pixel: at density 2.75, 3 dp gives 8.25, which becomes 8.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
