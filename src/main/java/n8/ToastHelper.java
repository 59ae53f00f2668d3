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
}
