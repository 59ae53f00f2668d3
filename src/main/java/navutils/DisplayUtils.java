package navutils;

import android.content.Context;

/**
 * Display sizes for the navigation panels.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Pixels of a dp size, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
