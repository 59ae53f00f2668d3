/*
 * Switches the activity's decor view between sticky immersive mode, which hides the status and
 * navigation bars, and the plain visible state.
 */
package com.didi.sdk.business.core.modesettings;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/** Hides the system bars while the full-screen listen-mode page shows, and brings them back. */
public final class DeviceWrapper {

    /**
     * Sticky: bars the driver swipes in hide again by themselves, and LAYOUT_STABLE keeps the
     * content from resizing.
     */
    public static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private DeviceWrapper() {
    }

    public static void hideSystemUi(@NonNull Activity activity) {
        // Without a window there is nothing to change.
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    public static void restoreSystemUi(@NonNull Activity activity) {
        if (activity.getWindow() != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
