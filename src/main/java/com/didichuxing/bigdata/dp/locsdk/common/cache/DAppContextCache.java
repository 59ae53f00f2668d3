package com.didichuxing.bigdata.dp.locsdk.common.cache;

import android.content.Context;

/**
 * The application context of the location SDK, for its parts that are not handed one (the fused
 * positioning's downloads, the drift upload); FlpV3Starter sets it as the SDK's manager is made.
 */
public final class DAppContextCache {
    public static final DAppContextCache INSTANCE = new DAppContextCache();

    private volatile Context appContext;

    private DAppContextCache() {
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context context) {
        this.appContext = context == null ? null : context.getApplicationContext();
    }
}
