/*
 * Sets an Activity window's brightness from a 0..255 value, clamped and scaled to the window's
 * 0..1 range; other contexts are ignored.
 */
package com.didichuxing.diface.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * The brightness of a page's window, 0..255 (255: as bright as the screen goes).
 */
public final class BrightnessUtils {

    private BrightnessUtils() {
    }

    public static void setWindowBrightness(Context context, int brightness) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // For example, 300 clamps to 255 and gives 1.0f, 128 gives about 0.502f, and -5 gives 0f.
        params.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
