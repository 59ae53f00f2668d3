/*
 * Provides one shared TrackApi that forwards each call to a delegate fetched from
 * ComponentRegistry at construction, in the same way as the HomeApi forwarder. Every method skips
 * the call when the delegate is null, and in that case the send callbacks are never invoked.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import registry.ComponentRegistry;

public final class TrackApiImpl implements TrackApi {

    public static final TrackApiImpl getInstance() {
        return TrackApiImpl.Holder.INSTANCE;
    }

    /**
     * Final and assigned only in the constructor, so a missing delegate stays missing for this
     * instance.
     */
    public final TrackApi delegate;

    // Used by Holder to create the shared instance.
    public TrackApiImpl(DeviceWrapper marker) {
        // The marker is ignored, so the Holder can pass null.
        this();
    }

    public TrackApiImpl() {
        delegate = ComponentRegistry.of(TrackApi.class).build();
    }

    @Override
    public final void setup(String appId, Context context) {
        if (delegate != null) {
            delegate.setup(appId, context);
        }

    }

    @Override
    public final void start() {
        if (delegate != null) {
            delegate.start();
        }

    }

    @Override
    public final void clear() {
        if (delegate != null) {
            delegate.clear();
        }

    }

    @Override
    public final void bindCallback(TrackEvents.Listener callback) {
        if (delegate != null) {
            delegate.bindCallback(callback);
        }

    }

    @Override
    public final void flush() {
        if (delegate != null) {
            delegate.flush();
        }

    }

    @Override
    public final void send(String uri, Callback callback) {
        if (delegate != null) {
            delegate.send(uri, callback);
        }

    }

    @Override
    public final void sendWithRetry(String uri, int retry, Callback callback) {
        if (delegate != null) {
            delegate.sendWithRetry(uri, retry, callback);
        }

    }

    /**
     * INSTANCE is created on first access to Holder, which getInstance triggers, so the registry
     * is not consulted until then.
     */
    public static final class Holder {
        public static final TrackApiImpl INSTANCE = new TrackApiImpl(null);
    }
}
