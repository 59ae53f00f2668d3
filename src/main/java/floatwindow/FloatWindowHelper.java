package floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The app's floating window (shown over other apps while the driver takes orders): whether the
 * driver allows the app to draw over others, that permission's settings page, and whether the
 * window is showing now (its owner says so through setShowing).
 */
public final class FloatWindowHelper {

    private static final FloatWindowHelper INSTANCE = new FloatWindowHelper();

    private volatile boolean showing;

    private FloatWindowHelper() {
    }

    public static FloatWindowHelper getInstance() {
        return INSTANCE;
    }

    public static boolean hasPermission(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    /** Opens the app's settings page (where the overlay permission is granted). */
    public static void openSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no settings app
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
