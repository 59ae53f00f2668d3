/*
 * Gives a single static helper that casts any object to Activity.ScreenCaptureCallback.
 */
package com.didi.security.wireless.env.screen;

import android.app.Activity;

public final class ScreenCaptureCaster {
    public static Activity.ScreenCaptureCallback cast(Object object) {
        // A value that is not a ScreenCaptureCallback throws ClassCastException here, while null
        // passes through unchanged.
        return (Activity.ScreenCaptureCallback) object;
    }
}
