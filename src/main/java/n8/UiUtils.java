package n8;

import android.content.Context;

/**
 * Screen sizes for the navigation popups.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /** Pixels of a dp size, rounded. */
    public static int dpToPxFloat(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
