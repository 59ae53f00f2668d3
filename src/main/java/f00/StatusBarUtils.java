package f00;

import android.app.Activity;
import android.view.Window;

/**
 * The status bar of a page.
 */
public class StatusBarUtils {

    /** Keeps the status bar's colour and gives it the alpha (0 transparent, 255 opaque). */
    public static void setStatusBarAlpha(Activity activity, int alpha) {
        Window window = activity.getWindow();
        window.setStatusBarColor((alpha << 24) | (window.getStatusBarColor() & 0x00FFFFFF));
    }
}
