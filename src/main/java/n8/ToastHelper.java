package n8;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the navigation pages.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showShortToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLongToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /** A toast of a string resource; duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void showToast(Context context, int resId, int duration) {
        if (context != null) {
            Toast.makeText(context, resId, duration).show();
        }
    }
}
