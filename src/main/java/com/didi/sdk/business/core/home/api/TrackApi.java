/*
 * Declares the tracking component's calls: setup with an app id and Context, start, clear, flush,
 * listener binding, and sending a uri with success and failure callbacks, optionally with a retry
 * count.
 */
package com.didi.sdk.business.core.home.api;

import annotations.AnnotationMarker;

import android.content.Context;

import annotation.RemoteApi;

@RemoteApi
public interface TrackApi {

    @AnnotationMarker
    void setup(String appId, Context context);

    @AnnotationMarker
    void start();

    @AnnotationMarker
    void clear();

    @AnnotationMarker
    void bindCallback(TrackEvents.Listener callback);

    @AnnotationMarker
    void flush();

    @AnnotationMarker
    void send(String uri, Callback callback);

    @AnnotationMarker
    void sendWithRetry(String uri, int retry , Callback callback);

    interface Callback {
        void onSuccess(Object result);
        void onFail(Object error);
    }
}
