/*
 * Stands in for the AlphaFace face SDK's entry (an engine, native): the SDK's init result and its
 * error callback. The engine has nothing to load here, so an init callback hears at once that the
 * SDK is ready (100000); the error callback the app sets is kept (the engine reports nothing).
 */
package com.didichuxing.sdk.alphaface;

import com.didichuxing.sdk.alphaface.callback.ErrorCallback;

public final class AlphaFace {

    /** Hears the engine's init result: 100000 when it is ready. */
    public interface InitCallback {
        void onResult(int code, String msg);
    }

    public static final int INIT_OK = 100000;

    private static volatile ErrorCallback errorCallback;

    private AlphaFace() {
    }

    public static void setCallback(InitCallback callback) {
        if (callback != null) {
            callback.onResult(INIT_OK, "ok");
        }
    }

    public static void setCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public static ErrorCallback getErrorCallback() {
        return errorCallback;
    }
}
