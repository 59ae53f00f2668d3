/*
 * Declares the home component's operations: registering callbacks and request tasks, init, clear,
 * reset and release calls, a calendar notice query, state exposed as LiveData or through a
 * listener, and access to its Fragment.
 */
package com.didi.sdk.business.core.home.api;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.didi.sdk.business.core.home.api.model.CalendarNoticeInfo;

import annotation.RemoteApi;
import callback.HomeCallback;
import request.Request;
import state.State;

@RemoteApi
public interface HomeApi {

    void addCallback(HomeCallback callback);

    void clear();

    void init(Context context);

    void release();

    void removeCallback(HomeCallback callback);

    /**
     * Receives the Boolean outcome of queryCalendarNotice.
     */
    public interface ResultCallback {
        void onResult(Boolean result);
    }
    void queryCalendarNotice(CalendarNoticeInfo arguments, ResultCallback callback);

    void registerTask(Request<?> task);

    void unregisterTask(Request<?> task);

    LiveData<State> getStateLiveData();

    void observeState(State listener);

    void reset();

    Fragment getFragment();
}
