package com.didi.flp.v3;

import com.didichuxing.bigdata.dp.locsdk.Config;

/**
 * Runs the v3 fused positioning (the VDR plugin) while the SDK locates with fused positioning on.
 */
public final class FlpV3Controller {
    public static final FlpV3Controller INSTANCE = new FlpV3Controller();

    private FlpV3Controller() {
    }

    public void start() {
        if (Config.isFlpEnabled()) {
            VDRLocationPlugin.Companion.getInstance().start();
        }
    }

    public void stop() {
        VDRLocationPlugin.Companion.getInstance().stop();
    }
}
