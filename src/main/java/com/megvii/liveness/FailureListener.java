/*
 * Passes the loading page's pre-detect result to the DetectController2 instance held in its
 * InstanceHolder; ConfigSuccessListener does the same for the private host.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * The public controller (DetectController2) hears the loading page's preparation result.
 */
public class FailureListener implements PreDetectListener {
    public final LoadingActivity activity;

    public FailureListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyPreDetect(int resultType, String message) {
        DetectController2.InstanceHolder.instance.notifyPreDetect(resultType, message);
    }
}
