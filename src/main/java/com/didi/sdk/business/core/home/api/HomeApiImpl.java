/*
 * Provides one shared HomeApi that forwards every call to a delegate obtained from
 * ComponentRegistry when the instance is built. Each method checks the delegate for null first.
 * With no delegate, the void methods do nothing and getStateLiveData and getFragment return null.
 * getInstance returns the Holder's instance, which is created the first time Holder is used.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;

import callback.HomeCallback;
import registry.ComponentRegistry;
import request.Request;
import state.State;

public final class HomeApiImpl implements HomeApi {

    public static final HomeApiImpl getInstance() {
        return HomeApiImpl.Holder.INSTANCE;
    }

    /**
     * Set once in the constructor and never reassigned, so a null result from the registry leaves
     * this instance doing nothing for its whole life.
     */
    public final HomeApi delegate;

    // Used by Holder to create the shared instance.
    public HomeApiImpl(HomeStub marker) {
        // The marker argument is ignored, so the Holder can pass null.
        this();
    }

    public HomeApiImpl() {
        // Each construction, including direct use of this public constructor, asks the registry
        // for a delegate again.
        delegate = ComponentRegistry.of(HomeApi.class).build();
    }

    @Override
    public final void addCallback(HomeCallback callback) {
        if (delegate != null) {
            delegate.addCallback(callback);
        }

    }

    @Override
    public final void clear() {
        if (delegate != null) {
            delegate.clear();
        }

    }

    @Override
    public final void init(Context context) {
        if (delegate != null) {
            delegate.init(context);
        }

    }

    @Override
    public final void release() {
        if (delegate != null) {
            delegate.release();
        }

    }

    @Override
    public final void removeCallback(HomeCallback callback) {
        if (delegate != null) {
            delegate.removeCallback(callback);
        }

    }

    @Override
    public final void queryCalendarNotice(CalendarNoticeInfo arguments, ResultCallback callback) {
        if (delegate != null) {
            delegate.queryCalendarNotice(arguments, callback);
        }

    }

    @Override
    public final void registerTask(Request<?> task) {
        if (delegate != null) {
            delegate.registerTask(task);
        }

    }

    @Override
    public final void unregisterTask(Request<?> task) {
        if (delegate != null) {
            delegate.unregisterTask(task);
        }

    }

    /**
     * Callers must handle null here, since without a delegate there is no LiveData to observe.
     */
    @Override
    public final LiveData<State> getStateLiveData() {
        LiveData<State> liveData;
        if (delegate != null) {
            liveData = delegate.getStateLiveData();
        } else {
            liveData = null;
        }

        return liveData;
    }

    @Override
    public final void observeState(State listener) {
        if (delegate != null) {
            delegate.observeState(listener);
        }

    }

    @Override
    public final void reset() {
        if (delegate != null) {
            delegate.reset();
        }

    }

    @Override
    public final Fragment getFragment() {
        Fragment fragment;
        if (delegate != null) {
            fragment = delegate.getFragment();
        } else {
            fragment = null;
        }

        return fragment;
    }

    /**
     * The JVM initializes Holder, and so creates INSTANCE, once under the class initialization
     * lock, so concurrent first calls to getInstance all see the same instance.
     */
    public static final class Holder {
        public static final HomeApiImpl INSTANCE = new HomeApiImpl(null);
    }
}
