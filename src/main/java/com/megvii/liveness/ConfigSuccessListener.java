/*
 * Passes the loading page's pre-detect result to the private host's listener hub, which is held in
 * SdkPrivateHolder.core.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * The private host hears the loading page's preparation result (onPreDetectFinish).
 */
public class ConfigSuccessListener implements PreDetectListener {
    public final LoadingActivity activity;

    public ConfigSuccessListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyPreDetect(int resultType, String message) {
        // The hub is read on each call, so a hub set later is used; while there is none, the
        // result is dropped.
        DetectListenerHub hub = SdkPrivateHolder.core.listenerHub;
        if (hub != null) {
            hub.notifyPreDetect(resultType, message);
        }
    }
}
