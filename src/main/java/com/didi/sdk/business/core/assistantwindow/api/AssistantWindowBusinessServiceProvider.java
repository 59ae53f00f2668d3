package com.didi.sdk.business.core.assistantwindow.api;

import android.app.Activity;

/**
 * The assistant's floating window (shown over other apps while the driver listens for orders).
 */
public interface AssistantWindowBusinessServiceProvider {

    /** Told whether the driver lets the app draw its window over other apps. */
    interface PermissionCheckCallback {
        void onGranted(Activity activity);

        void onDenied(Activity activity);
    }
}
