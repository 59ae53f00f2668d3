/*
 * Reads whether the app is debuggable and, only then, shows a short toast when an assertion is
 * false.
 */
package q50;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.widget.Toast;

import com.didichuxing.tracklib.SecurityTracker;

public class DebugUtils {
    public static boolean debuggable = false;

    /**
     * Must run before showToastIfNotMet; until then debuggable stays false and no toast appears,
     * and any failure here leaves the flag unchanged.
     */
    public static void initDebuggable(Context context) {
        try {
            debuggable =
                    context.getApplicationInfo() != null && (context.getApplicationInfo().flags &
                            ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Throwable ignored) {}
    }

    public static void showToastIfNotMet(boolean assertion, String message) {
        if (debuggable && !assertion) {
            // The toast is shown only when h() on the tracker instance returns non-null; h() is
            // called twice.
            if (SecurityTracker.getInstance() instanceof SecurityTracker) {
                if (((SecurityTracker) SecurityTracker.getInstance()).h() != null) {
                    Toast.makeText(((SecurityTracker) SecurityTracker.getInstance()).h(), message,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }

    public static void checkSilently(boolean assertion, String message) {
    }
}
