package com.didichuxing.tracklib.component.omega;

import android.util.Log;

import com.didichuxing.omega.sdk.Omega;

/**
 * The tracker SDK's analytics (Omega): an exception the SDK caught at one of its places is tracked
 * as an error of that place, named by its class and message, with its stack trace.
 */
public final class OmegaHelper {

    private OmegaHelper() {
    }

    public static void trackException(String where, Throwable e) {
        String name = e.getClass().getName();
        String category = e.getMessage() != null ? name + ": " + e.getMessage() : name;
        Omega.trackError(where, category, name, Log.getStackTraceString(e), null);
    }
}
