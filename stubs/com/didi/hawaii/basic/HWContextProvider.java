/*
 * Stands in for the map SDK's context holder (com.didi.hawaii.basic.HWContextProvider): the
 * application context the SDK's helpers load their assets with. The SDK takes it when the map
 * starts; here it is the running application's.
 */
package com.didi.hawaii.basic;

import android.app.Application;
import android.content.Context;

public final class HWContextProvider {
    private static Context context;

    private HWContextProvider() {
    }

    public static void setContext(Context context) {
        HWContextProvider.context = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            try {
                Application app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                context = app;
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return context;
    }
}
