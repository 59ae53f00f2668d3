package util;

import android.content.Context;

/**
 * Display sizes for the navigation panels' animations.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    /** Same as dpToPx, under the name the guidance panels call. */
    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The widths, in pixels, of a space, of a unit's character (a CJK one) and of a digit in text of
     * the given size (sp), in that order.
     */
    public static int[] getTextWidths(Context context, int textSizeSp) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(textSizeSp * context.getResources().getDisplayMetrics().scaledDensity);
        return new int[] {Math.round(paint.measureText(" ")), Math.round(paint.measureText("分")),
                Math.round(paint.measureText("0"))};
    }

    /** A screen under 640dp high counts as small. */
    public static boolean isSmallScreen(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels / metrics.density < 640;
    }

    /** The height of the system's status bar, 0 where the system names none. */
    public static int statusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
