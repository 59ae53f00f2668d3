package k6;

import android.content.Context;

/**
 * The status bar's height.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    /** The system's status bar height, or 24dp when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return context.getResources().getDimensionPixelSize(id);
        }
        return Math.round(24 * context.getResources().getDisplayMetrics().density);
    }
}
