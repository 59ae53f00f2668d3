package com.didi.sdk.foundation.net;

/**
 * A {@link NetRequestCallback} that ignores both results; subclasses override the ones they need.
 */
public class NetRequestCallbackAdapter<T> implements NetRequestCallback<T> {

    @Override
    public void onReceiveResponse(String requestId, T response) {
    }

    @Override
    public void onReceiveError(String requestId, BaseNetResponse error) {
    }
}
