package util;

import android.content.Context;

/**
 * The screen's kind.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** A tablet: the screen's smallest width is 600dp or more. */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
