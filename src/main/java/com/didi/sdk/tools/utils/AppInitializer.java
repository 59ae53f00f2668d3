package com.didi.sdk.tools.utils;

import android.content.Context;

import com.didi.sdk.tools.utils.ktx.AppContextKtKt;

/**
 * Sets the tools up with the app's context (the tools' appContext and appResource). The config,
 * which callers may leave null, is not read.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init(Context context, Object config) {
        if (context != null) {
            AppContextKtKt.init(context);
        }
    }
}
