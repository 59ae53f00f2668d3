/*
 * Process-wide hub that holds three host listeners and relays SDK events to them. Each relay reads
 * its field once and does nothing when the field is null. The fields are public and set without a
 * lock. onResult gives the host a stop hook: when the host calls it, a DetectFinishRunnable is
 * posted to the detecting activity's handler, so finishing runs on that handler's thread.
 */
package com.megvii.liveness;

import com.evvemex.csg.lv5.sdk.base.DetectBaseActivity;
import com.megvii.lv5.sdk.listener.GetConfigCallback;
import com.megvii.lv5.sdk.listener.MegLiveVerifyLoadingCallback;
import com.megvii.lv5.sdk.manager.MegLiveDetectPrivateListener;

public class DetectListenerHub implements ConfigProvider, PreDetectListener, VerifyLoadingHandler {
    public static final class InstanceHolder {
        public static final DetectListenerHub instance = new DetectListenerHub();
    }
    public MegLiveDetectPrivateListener privateListener;
    public MegLiveVerifyLoadingCallback loadingCallback;
    public GetConfigCallback configCallback;

    public void notifyPreDetect(int resultType, String message) {
        DetectListenerHub holder = this;
        final MegLiveDetectPrivateListener listener = holder.privateListener;
        if (listener != null) {
            listener.onPreDetectFinish(resultType, message);
        }
    }

    @Override
    public void onResult(final VerifyLoadingHandler.LoadingStopper result) {
        final DetectListenerHub holder = this;
        final MegLiveVerifyLoadingCallback loadingCb = holder.loadingCallback;
        if (loadingCb != null) {
            loadingCb.onVerifyLoadingStart(new MegLiveVerifyLoadingCallback.StopVerifyLoadingCallback() {
                @Override
                public void stopVerifyLoading() {
                    DetectBaseActivity.LoadingStopper innerResult = (DetectBaseActivity.LoadingStopper) result;
                    innerResult.outer.mHandler.post(new DetectFinishRunnable(innerResult));
                }
            });
        }
    }
}
