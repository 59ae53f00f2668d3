/*
 * Passes each onError call to SdkPrivateCore.reportError with the code and message, dropping the
 * method name.
 */
package com.megvii.liveness;

public class CallbackAdapter implements ErrorCallback {
    public final SdkPrivateCore listener;

    public CallbackAdapter(SdkPrivateCore listener) {
        this.listener = listener;
    }

    @Override
    public void onError(String method, int errorCode, String errorMsg) {
        listener.reportError(errorCode, errorMsg);
    }
}
