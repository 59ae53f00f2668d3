package app.debug;

import android.app.Activity;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;

/** Whether the web container's debug tools (its on-page log) are on: the app's debug mode. */
public final class DebugMode {

    private DebugMode() {
    }

    public static boolean isEnabled(Activity activity) {
        return activity != null && HybridSpiDepsApi.isDebugMode();
    }
}
