package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.loading.LoadingActivity;

/**
 * Ends the loading page of the public controller (DetectController2) and, when the preparation
 * passed, opens the liveness page of the prepared type.
 */
public class SuccessListener implements LoadingResultListener {
    public final LoadingActivity activity;

    public SuccessListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingFinished(String token, int resultCode, String message) {
        LoadingActivity.postToUiThread(activity);
        activity.finish();
        if (resultCode == 1000) {
            DetectController2 owner = DetectController2.InstanceHolder.instance;
            LivenessSdk.checkAndStart(activity.appContext, LivenessManager.Holder.INSTANCE.livenessType,
                    owner.config, null);
        }
    }
}
