/*
 * Stands in for the fused positioning's v3 provider (com.didi.flp.v3.FusionLocationProviderV3),
 * the front of its native v3 engine, which is not here. f1.FusionLocationProvider.getInstance makes
 * it while the v3 strategy is on. No v3 fusion runs: it passes each fix on as
 * f1.DefaultLocationProvider does (a GCJ-02 copy to the listener).
 */
package com.didi.flp.v3;

import android.content.Context;

import f1.DefaultLocationProvider;

public class FusionLocationProviderV3 extends DefaultLocationProvider {
    public final Context context;

    public FusionLocationProviderV3(Context context) {
        this.context = context;
    }
}
