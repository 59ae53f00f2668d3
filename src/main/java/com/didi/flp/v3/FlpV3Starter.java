package com.didi.flp.v3;

import android.content.Context;

import com.didichuxing.bigdata.dp.locsdk.common.cache.DAppContextCache;

/**
 * Sets up the v3 fused positioning when the location SDK's manager is made: the application
 * context that its parts work with.
 */
public final class FlpV3Starter {
    public static final FlpV3Starter INSTANCE = new FlpV3Starter();

    private FlpV3Starter() {
    }

    public void init(Context context) {
        DAppContextCache.INSTANCE.setAppContext(context);
    }
}
