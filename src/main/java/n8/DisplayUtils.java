package n8;

import android.content.Context;

/**
 * Display sizes for the map scenes.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** Pixels of a dp size, rounded. */
    public static int dpToPxFloat(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
