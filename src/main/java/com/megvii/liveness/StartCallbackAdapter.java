package com.megvii.liveness;

/**
 * Notes in the private controller's log that a detection's preparation started.
 */
public class StartCallbackAdapter implements StartCallback {
    public final SdkPrivateCore core;

    public StartCallbackAdapter(SdkPrivateCore core) {
        this.core = core;
    }

    @Override
    public void onStart(String token) {
        core.log("start " + token);
    }
}
