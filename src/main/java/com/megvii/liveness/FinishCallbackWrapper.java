/*
 * Adapts the SDK's request-finish listener interface to a FinishCallback by forwarding each result
 * string to the wrapped listener.
 */
package com.megvii.liveness;

import com.megvii.lv5.sdk.listener.MegliveRequestFinishCallback;

/**
 * Finish Callback Wrapper
 */
public class FinishCallbackWrapper implements MegliveRequestFinishCallback {
    public final FinishCallback listener;
    public FinishCallbackWrapper(DetectListenerHub hub, FinishCallback megliveSdkFinishCallback) {
        listener = megliveSdkFinishCallback;
    }

    @Override
    public void onFinish(String result) {
        // A null listener makes onFinish a no-op instead of throwing.
        if (listener != null) {
            listener.onFinish(result);
        }

    }
}
